package com.obberen.santo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

/** What the screen tests share: the host told that media exists, and a person's taps. */
public abstract class PantallaTest {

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

    /** The first shown view whose text holds the given text. */
    static View buscar(Activity pantalla, String texto) {
        ArrayList<View> vistas = new ArrayList<>();
        pantalla.getWindow().getDecorView().findViewsWithText( vistas, texto, View.FIND_VIEWS_WITH_TEXT );
        return vistas.get( 0 );
    }

    static void tocar(Activity pantalla, String texto) {
        buscar( pantalla, texto ).performClick();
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

    /** Back starts the menu again, which finished itself, and closes the screen. */
    static void vuelveAlMenu(Activity pantalla) {
        pantalla.onBackPressed();
        abre( MainActivity.class );
        assertTrue( pantalla.isFinishing() );
    }
}
