/*
 * Robolectric tests of the menu screen, driven through PantallaTest: abrir builds and resumes a
 * new MainActivity, tocar taps a view found by its text, and siguiente runs the main looper and
 * returns the next Intent the app started. Scores and volume live in the "recordUsuario"
 * preferences the game also saves into, and musica points at the last MediaPlayer created, so
 * checks after reopening the menu read the new screen's player.
 */
package com.obberen.santo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends PantallaTest {

    /**
     * Checks that the player is playing at exactly the given left volume (zero tolerance) and that
     * the mute button shows the icon built from the given drawable resource.
     */
    static void suena(float volumen, int icono, MainActivity menu) {
        assertTrue( musica.isPlaying() );
        assertEquals( volumen, shadowOf( musica ).getLeftVolume(), 0 );
        assertEquals( icono, shadowOf( ((ImageButton) menu.findViewById( R.id.imageButtonMute )).getDrawable() ).getCreatedFromResId() );
    }

    @Test
    public void startShowsScoresAndLoopsMusicAtSavedVolume() {
        MainActivity menu = abrir( MainActivity.class );
        // With nothing stored yet, both scores read zero.
        assertEquals( "Récord: 0", texto( menu, R.id.textViewRecordMain ) );
        assertEquals( "Puntuación total: 0", texto( menu, R.id.textViewTotalMain ) );
        assertTrue( musica.isLooping() );
        // No stored "Volumen" means full volume.
        suena( 1, R.drawable.ic_vol_100, menu );
        // With a network present, no connection dialog appears.
        assertNull( ShadowDialog.getLatestDialog() );

        // commit writes synchronously, so the menu opened next sees these values; a stored
        // "Volumen" of 1 gives half volume.
        prefs().edit().putInt( "record", 7 ).putInt( "total", 30 ).putInt( "Volumen", 1 ).commit();
        menu = abrir( MainActivity.class );
        assertEquals( "Récord: 7", texto( menu, R.id.textViewRecordMain ) );
        assertEquals( "Puntuación total: 30", texto( menu, R.id.textViewTotalMain ) );
        suena( 0.5f, R.drawable.ic_vol_50, menu );
    }

    @Test
    public void offlineStartAndPlayShowConnectionError() {
        // Clearing the active network makes the connectivity check find no connection.
        shadowOf( (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService( Context.CONNECTIVITY_SERVICE ) ).setActiveNetworkInfo( null );
        MainActivity menu = abrir( MainActivity.class );
        TextView titulo = ShadowDialog.getLatestDialog().findViewById( androidx.appcompat.R.id.alertTitle );
        assertEquals( "Falla de conexión a Internet", titulo.getText().toString() );

        ShadowDialog.getLatestDialog().dismiss();
        tocar( menu, "Jugar" );
        // Play is refused while offline: the dialog shows again, nothing is started and the menu
        // stays open.
        assertTrue( ShadowDialog.getLatestDialog().isShowing() );
        assertNull( siguiente() );
        assertFalse( menu.isFinishing() );
    }

    @Test
    public void volumeCyclesFullHalfMuteAndIsKept() {
        // Built through a controller so this same screen can later be stopped and restarted.
        ActivityController<MainActivity> control = Robolectric.buildActivity( MainActivity.class ).setup();
        MainActivity menu = control.get();
        View mute = menu.findViewById( R.id.imageButtonMute );
        // Each tap steps full, half, mute, then full again; the mute step stores 0 under
        // "Volumen", and the default of -1 tells a missing key apart.
        mute.performClick();
        suena( 0.5f, R.drawable.ic_vol_50, menu );
        mute.performClick();
        suena( 0, R.drawable.ic_vol_0, menu );
        assertEquals( 0, prefs().getInt( "Volumen", -1 ) );
        mute.performClick();
        suena( 1, R.drawable.ic_vol_100, menu );

        // Left at half, the level must hold both after a stop and restart of this screen and in a
        // newly opened menu.
        mute.performClick();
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
        // The dialog's button dismisses through a message on the main looper, so the looper is run
        // before checking.
        esperar();
        assertFalse( dialogo.isShowing() );
    }

    /**
     * Taps the named button on a new menu and expects a view Intent carrying the given address.
     */
    static void abreDireccion(String boton, String direccion) {
        tocar( abrir( MainActivity.class ), boton );
        Intent intent = siguiente();
        assertEquals( Intent.ACTION_VIEW, intent.getAction() );
        assertEquals( direccion, intent.getDataString() );
    }

    @Test
    public void moreAppsOpensTheStore() {
        abreDireccion( "Más apps", "https://play.google.com/store/apps/developer?id=Estudio+Ejemplo" );
    }

    @Test
    public void rateOpensTheAppPage() {
        abreDireccion( "Califica", "https://play.google.com/store/apps/details?id=com.obberen.santo" );
    }

    @Test
    public void suggestionOpensMailChooser() {
        tocar( abrir( MainActivity.class ), "Sugerencias" );
        // The started Intent wraps the mail Intent in its EXTRA_INTENT extra, as a chooser does.
        Intent correo = siguiente().getParcelableExtra( Intent.EXTRA_INTENT );
        assertEquals( Intent.ACTION_SENDTO, correo.getAction() );
        assertEquals( Uri.fromParts( "mailto", "sugerencias@correo.example", null ), correo.getData() );
        assertEquals( "Sugerencia de Quien quiere ser Santo", correo.getStringExtra( Intent.EXTRA_SUBJECT ) );
        assertEquals( "Mi sugerencia es ", correo.getStringExtra( Intent.EXTRA_TEXT ) );
    }

    @Test
    public void shareSendsStoredRecord() {
        prefs().edit().putInt( "record", 9 ).commit();
        tocar( abrir( MainActivity.class ), "Compartir" );
        Intent intent = siguiente();
        assertEquals( Intent.ACTION_SEND, intent.getAction() );
        // The share text carries the stored record followed by a line break.
        assertTrue( intent.getStringExtra( Intent.EXTRA_TEXT ).contains( "superar mi puntuación de: 9\n" ) );
    }

    @Test
    public void playStopsMusicOpensGameAndFinishes() {
        MainActivity menu = abrir( MainActivity.class );
        tocar( menu, "Jugar" );
        // Play stops the music and finishes the menu, which is why Back from the game starts the
        // menu anew.
        assertFalse( musica.isPlaying() );
        abre( MainJuego.class );
        assertTrue( menu.isFinishing() );
    }
}
