package com.obberen.santo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    static MediaPlayer musica;

    /** Tells the host that media exists and keeps the last player the app creates. */
    @Before
    public void conMusica() {
        ShadowMediaPlayer.setMediaInfoProvider( ds -> new ShadowMediaPlayer.MediaInfo() );
        ShadowMediaPlayer.setCreateListener( (player, shadow) -> musica = player );
    }

    static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences( "recordUsuario", Context.MODE_PRIVATE );
    }

    static <T extends Activity> T abrir(Class<T> pantalla) {
        return Robolectric.buildActivity( pantalla ).setup().get();
    }

    static String texto(Activity pantalla, int id) {
        return ((TextView) pantalla.findViewById( id )).getText().toString();
    }

    /** Clicks the view that shows the given text, as a person taps a button. */
    static void tocar(Activity pantalla, String texto) {
        ArrayList<View> vistas = new ArrayList<>();
        pantalla.getWindow().getDecorView().findViewsWithText( vistas, texto, View.FIND_VIEWS_WITH_TEXT );
        vistas.get( 0 ).performClick();
    }

    static void esperar() {
        shadowOf( Looper.getMainLooper() ).idle();
    }

    static Intent siguiente() {
        esperar();
        return shadowOf( RuntimeEnvironment.getApplication() ).getNextStartedActivity();
    }

    static void abre(Class<?> pantalla) {
        assertEquals( pantalla.getName(), siguiente().getComponent().getClassName() );
    }

    static void suena(float volumen, int icono, MainActivity menu) {
        assertTrue( musica.isPlaying() );
        assertEquals( volumen, shadowOf( musica ).getLeftVolume(), 0 );
        assertEquals( icono, shadowOf( ((ImageButton) menu.findViewById( R.id.imageButtonMute )).getDrawable() ).getCreatedFromResId() );
    }

    @Test
    public void startShowsScoresAndLoopsMusicAtSavedVolume() {
        MainActivity menu = abrir( MainActivity.class );
        assertEquals( "Récord: 0", texto( menu, R.id.textViewRecordMain ) );
        assertEquals( "Puntuación total: 0", texto( menu, R.id.textViewTotalMain ) );
        assertTrue( musica.isLooping() );
        suena( 1, R.drawable.ic_vol_100, menu );
        assertNull( ShadowDialog.getLatestDialog() );

        prefs().edit().putInt( "record", 7 ).putInt( "total", 30 ).putInt( "Volumen", 1 ).commit();
        menu = abrir( MainActivity.class );
        assertEquals( "Récord: 7", texto( menu, R.id.textViewRecordMain ) );
        assertEquals( "Puntuación total: 30", texto( menu, R.id.textViewTotalMain ) );
        suena( 0.5f, R.drawable.ic_vol_50, menu );
    }

    @Test
    public void offlineStartAndPlayShowConnectionError() {
        shadowOf( (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService( Context.CONNECTIVITY_SERVICE ) ).setActiveNetworkInfo( null );
        MainActivity menu = abrir( MainActivity.class );
        TextView titulo = ShadowDialog.getLatestDialog().findViewById( androidx.appcompat.R.id.alertTitle );
        assertEquals( "Falla de conexión a Internet", titulo.getText().toString() );

        ShadowDialog.getLatestDialog().dismiss();
        tocar( menu, "Jugar" );
        assertTrue( ShadowDialog.getLatestDialog().isShowing() );
        assertNull( siguiente() );
        assertFalse( menu.isFinishing() );
    }

    @Test
    public void volumeCyclesFullHalfMuteAndIsKept() {
        ActivityController<MainActivity> control = Robolectric.buildActivity( MainActivity.class ).setup();
        MainActivity menu = control.get();
        menu.findViewById( R.id.imageButtonMute ).performClick();
        suena( 0.5f, R.drawable.ic_vol_50, menu );
        menu.findViewById( R.id.imageButtonMute ).performClick();
        suena( 0, R.drawable.ic_vol_0, menu );
        assertEquals( 0, prefs().getInt( "Volumen", -1 ) );

        menu.findViewById( R.id.imageButtonMute ).performClick();
        suena( 1, R.drawable.ic_vol_100, menu );
        assertEquals( 2, prefs().getInt( "Volumen", -1 ) );

        menu.findViewById( R.id.imageButtonMute ).performClick();
        control.stop().restart();
        suena( 0.5f, R.drawable.ic_vol_50, menu );
        suena( 0.5f, R.drawable.ic_vol_50, abrir( MainActivity.class ) );
    }

    @Test
    public void aboutShowsVersionAndClosesOnAceptar() {
        tocar( abrir( MainActivity.class ), "Acerca de" );
        AlertDialog dialogo = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue( shadowOf( dialogo ).getMessage().toString().contains( "-Ver: 2.1\nResponde quince preguntas" ) );
        dialogo.getButton( AlertDialog.BUTTON_POSITIVE ).performClick();
        esperar();
        assertFalse( dialogo.isShowing() );
    }

    @Test
    public void moreAppsOpensTheStore() {
        tocar( abrir( MainActivity.class ), "Más apps" );
        Intent intent = siguiente();
        assertEquals( Intent.ACTION_VIEW, intent.getAction() );
        assertEquals( "https://play.google.com/store/apps/developer?id=Estudio+Ejemplo", intent.getDataString() );
    }

    @Test
    public void rateOpensTheAppPage() {
        tocar( abrir( MainActivity.class ), "Califica" );
        Intent intent = siguiente();
        assertEquals( Intent.ACTION_VIEW, intent.getAction() );
        assertEquals( "https://play.google.com/store/apps/details?id=com.obberen.santo", intent.getDataString() );
    }

    @Test
    public void suggestionOpensMailChooser() {
        tocar( abrir( MainActivity.class ), "Sugerencias" );
        Intent correo = siguiente().getParcelableExtra( Intent.EXTRA_INTENT );
        assertEquals( Intent.ACTION_SENDTO, correo.getAction() );
        assertEquals( "mailto", correo.getScheme() );
        assertEquals( "sugerencias@correo.example", correo.getData().getSchemeSpecificPart() );
        assertEquals( "Sugerencia de Quien quiere ser Santo", correo.getStringExtra( Intent.EXTRA_SUBJECT ) );
        assertEquals( "Mi sugerencia es ", correo.getStringExtra( Intent.EXTRA_TEXT ) );
    }

    @Test
    public void shareSendsStoredRecord() {
        prefs().edit().putInt( "record", 9 ).commit();
        tocar( abrir( MainActivity.class ), "Compartir" );
        Intent intent = siguiente();
        assertEquals( Intent.ACTION_SEND, intent.getAction() );
        assertTrue( intent.getStringExtra( Intent.EXTRA_TEXT ).contains( "superar mi puntuación de: 9\n" ) );
    }

    @Test
    public void playStopsMusicOpensGameAndFinishes() {
        MainActivity menu = abrir( MainActivity.class );
        tocar( menu, "Jugar" );
        assertFalse( musica.isPlaying() );
        abre( MainJuego.class );
        assertTrue( menu.isFinishing() );
    }
}
