/*
 * Runs the main menu. It loads the stored record, total score and volume level from one
 * preferences file, plays looping background music, and keeps an interstitial ad loaded for the
 * next game. The volume button cycles a level from 0 to 2, which cambiaSonido applies to the
 * player and icon and writes back to preferences. Starting a game rechecks connectivity first, and
 * only when online does it stop the music, hand the ad to MenuGeneralApps and finish this
 * activity. The other buttons delegate to MenuGeneralApps for the about, store, contact, share,
 * rating and suggestion screens.
 */
package com.obberen.santo;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MainActivity extends AppCompatActivity {

    TextView txtRecord, txtTotal;
    /**
     * Best score read from the "record" key (default 0); it is passed into the share text by
     * onCompartir.
     */
    int record;
    int totalPuntos;
    private InterstitialAd mInterstitialAd;
    /**
     * Written by checaConexionInternet and read right after it by onJuego, so it reflects the most
     * recent check.
     */
    private boolean isNetworkConn;
    private static final String NET_TAG = "NetworkStatus";
    private MediaPlayer mediaPlayer;

    /**
     * Raw audio resource that cargarMusica loops as menu music.
     */
    private int mainSong = R.raw.main;

    /**
     * Volume level, where 0 is mute, 1 is half and 2 is full; any other value is ignored by
     * onSonido and cambiaSonido. It is stored under "Volumen".
     */
    public int vol;


    ImageButton volBtn;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView( R.layout.activity_main );

        //esto permite que la pantalla se mantenga encendida mientras se esta en esta actividad.
        getWindow().addFlags( WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON );

        // The completion listener is empty, so nothing waits on initialization before the ad
        // request below.
        MobileAds.initialize( this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {

            }
        } );


        // The ad starts loading here so that it may already be loaded when onJuego passes it to
        // onJuegoNuevo; if it is not, the game simply opens without it.
        mInterstitialAd = new InterstitialAd( this );
        mInterstitialAd.setAdUnitId( "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX" );
        mInterstitialAd.loadAd( new AdRequest.Builder().build() );


        txtRecord = findViewById( R.id.textViewRecordMain );
        txtTotal = findViewById( R.id.textViewTotalMain );
        volBtn = findViewById( R.id.imageButtonMute );



        // The order matters: the text views must be found before cargarSharedPreferences writes to
        // them, and both vol and the player must exist before cambiaSonido uses them.
        cargarSharedPreferences();
        cargarMusica();
        // When offline, this shows the connection dialog as soon as the menu opens.
        checaConexionInternet();
        cambiaSonido();


    }


    @Override
    protected void onStop() {
        // The player is released here, so every return to this activity has to create a new one,
        // as onRestart does.
        mediaPlayer.stop();
        mediaPlayer.release();

        super.onStop();
    }

    @Override
    protected void onRestart() {
        // onStop released the player, so a new one is created here, at the saved volume.
        cargarMusica();
        cambiaSonido();

        super.onRestart();
    }

    private void cargarMusica() {
        mediaPlayer = MediaPlayer.create( this, mainSong );
        // Looping keeps the menu music playing until onStop or onJuego stops it.
        mediaPlayer.setLooping( true );
        mediaPlayer.start();

    }


    public void onAcercaDe(View view) {
        new MenuGeneralApps().AcercaDe( this );

    }

    public void onMasApps(View view) {
        new MenuGeneralApps().MasApps( this );
    }

    public void onSugerencia(View view) {
        new MenuGeneralApps().Contacto( this );
    }

    public void onCompartir(View view) {
        new MenuGeneralApps().Compartir( this, record );
    }

    public void onCalifica(View view) {
        new MenuGeneralApps().Califica( this );
    }

    /**
     * This menu finishes itself; the suggestion screen starts a fresh MainActivity when it sends
     * or goes back.
     */
    public void onSugerirPregunta(View view) {
        new MenuGeneralApps().SugerirPregunta( this );
        finish();
    }

    public void onJuego(View view) {
        // When there is no connection this shows the error dialog and the tap does nothing else.
        checaConexionInternet();

        if (isNetworkConn) {
            mediaPlayer.stop();
            new MenuGeneralApps().onJuegoNuevo( this, mInterstitialAd );
            finish();
        }
    }


    public void onSonido(View view) {
        // vol is reloaded from preferences before the step, so the cycle always starts from the
        // saved level.
        cargarSharedPreferences();

        // The cycle runs full to half to mute and back to full; for example, a saved 2 becomes 1,
        // which sets the volume to 0.5 and shows the 50 icon.
        switch (vol) {
            case 0:
                vol = 2;
                cambiaSonido();
                break;
            case 1:
                vol = 0;
                cambiaSonido();
                break;
            case 2:
                vol = 1;
                cambiaSonido();
                break;
        }
        cambiaSonido();
    }

    /**
     * Applies vol to both channels of the player, swaps the button icon and saves the level; a
     * value outside 0 to 2 changes nothing and saves nothing.
     */
    public void cambiaSonido() {
        switch (vol) {
            case 0:
                mediaPlayer.setVolume( 0, 0 );
                volBtn.setImageResource( R.drawable.ic_vol_0 );
                guardarPreferencias();
                break;
            case 1:
                mediaPlayer.setVolume( 0.5f, 0.5f );
                volBtn.setImageResource( R.drawable.ic_vol_50 );
                guardarPreferencias();
                break;
            case 2:
                mediaPlayer.setVolume( 1, 1 );
                volBtn.setImageResource( R.drawable.ic_vol_100 );
                guardarPreferencias();
                break;
        }
    }

    public void guardarPreferencias() {
        // This is the same file that holds the record and total; only the volume key is written,
        // so the scores are left as they are.
        SharedPreferences sharedPref = getSharedPreferences( "recordUsuario", MODE_PRIVATE );
        SharedPreferences.Editor editor = sharedPref.edit();

        editor.putInt( "Volumen", vol );//Guarda el archivo XML
        // apply() writes in the background and does not report failure.
        editor.apply();

    }

    public void checaConexionInternet() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService( Context.CONNECTIVITY_SERVICE );
        // getActiveNetworkInfo returns null when no network is active, which is why null counts as
        // offline.
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // A network that is still connecting also counts as online.
        if (activeNetwork != null && activeNetwork.isConnectedOrConnecting()) {
            // connected to the internet
            isNetworkConn = true;
        } else {
            // not connected to the internet
            isNetworkConn = false;
            mensajeErrorInternet();
        }
    }


    private void mensajeErrorInternet() {
        AlertDialog.Builder builder = new AlertDialog.Builder( this );
        builder.setTitle( "Falla de conexión a Internet" )
                .setMessage( "No se detecto una conexión estable a Internet. Es necesaria una conexión estable a Internet para poder ejecutar correctamente a Quien quiere ser Santo" )
                .setPositiveButton( "Aceptar", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                } );
        builder.create().show();
    }

    public void cargarSharedPreferences() {
        SharedPreferences sharedPref = getSharedPreferences( "recordUsuario", MODE_PRIVATE );

        record = sharedPref.getInt( "record", 0 );
        totalPuntos = sharedPref.getInt( "total", 0 );
        txtRecord.setText( "Récord: " + record );
        txtTotal.setText( "Puntuación total: " + totalPuntos );
        // With nothing saved, the default of 2 makes the first launch play at full volume.
        vol = sharedPref.getInt( "Volumen", 2 );
    }

}
