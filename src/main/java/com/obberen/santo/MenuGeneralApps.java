/*
 * Collects stateless helpers that the activities create on demand to open screens, dialogs and
 * share messages through intents. The store, rating, email and share actions hand off to other
 * apps, and a failure while sharing becomes a toast instead of a crash. onJuegoNuevo decides
 * whether a loaded interstitial is shown before the game screen, and the game screen then starts
 * either directly or once the shown ad is closed. CompartirEndGame and llenarMarcador turn a
 * question number and points into a rank, scoreboard text and share text.
 */
package com.obberen.santo;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.Random;

public class MenuGeneralApps {

    public void MasApps(Context contexto) {
        Uri uri = Uri.parse("https://play.google.com/store/apps/developer?id=Estudio+Ejemplo");
        // ACTION_VIEW on a web URI lets the system pick the store app or a browser.
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        contexto.startActivity(intent);
    }

    public void Contacto(Context contexto) {
        // ACTION_SENDTO with a mailto URI limits the chooser to email apps, and the subject and
        // body are prefilled.
        Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", "sugerencias@correo.example", null));
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Sugerencia de Quien quiere ser Santo");
        emailIntent.putExtra(Intent.EXTRA_TEXT, "Mi sugerencia es ");
        contexto.startActivity(Intent.createChooser(emailIntent, "Selecciona Aplicación"));

    }

    public void AcercaDe(Context contexto) {
        String acercaDe = contexto.getString(R.string.acerca_de);
        String acercaDe2 = contexto.getString(R.string.acerca_de_2);


        AlertDialog.Builder builder = new AlertDialog.Builder(contexto);
        // The message is the two string resources joined by a version label. Because the dialog is
        // not cancelable, only the Accept button closes it.
        builder.setMessage(acercaDe + "-Ver: 2.1\n" + acercaDe2)
                .setCancelable(false)
                .setPositiveButton("Aceptar", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        builder.create().show();

    }

    public void Compartir(Context contexto, int record) {
        try {

            // setAction replaces ACTION_MAIN, so the intent that is sent is ACTION_SEND with plain
            // text.
            Intent sendIntent = new Intent(Intent.ACTION_MAIN);
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.setType("text/plain");
            String shareBody = "*¿Puedes superar mi récord?*" + "\n\n"+"Te invito a decargar el juego *¿Quién quiere ser Santo?* y superar mi puntuación de: " + record + "\n\n" + "https://play.google.com/store/apps/details?id=com.obberen.santo";
            sendIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
            contexto.startActivity(sendIntent);


        } catch (Exception e) {
            // Any exception, such as no app being able to handle the share, is shown as a short
            // toast with its text.
            Toast.makeText(contexto, "Error\n" + e.toString(), Toast.LENGTH_SHORT).show();
        }
    }

    public void CompartirEndGame(Context contexto, int record, int numero, TextView rangoRec, ImageView fotoRangoRec) {
        try {
            // The same chained setup as in Compartir gives a plain-text ACTION_SEND intent.
            Intent shareIntent = new Intent(Intent.ACTION_MAIN).setAction(Intent.ACTION_SEND).setType("text/plain");


            // Rank by numero, the question reached: 1–5 is Siervo de Dios, 6–10 is Venerable,
            // 11–15 is Beato, 16 is Santo. Any other value (0, negative, above 16) keeps the
            // default Siervo de Dios.
            String rango = "Siervo de Dios";
            if (numero >= 1 && numero <= 5) {
                rango = "Siervo de Dios";
            } else if (numero >= 6 && numero <= 10) {
                rango = "Venerable";
            } else if (numero >= 11 && numero <= 15) {
                rango = "Beato";
            } else if (numero == 16) {
                // Only the final question reveals the rank label and the image, and this happens
                // before the share starts, so it happens even if sharing fails.
                rangoRec.setVisibility(TextView.VISIBLE);
                fotoRangoRec.setVisibility(ImageView.VISIBLE);
                rango = "Santo";
            }

            // For example, numero 12 and record 900 share the rank Beato with a total score of
            // 900.
            shareIntent.putExtra(Intent.EXTRA_TEXT, "*¿Crees poder superarme?*" + "\n\nHe sido declarado *" + rango + "*, en el juego *¿Quién quiere ser Santo?*" + "\nCon una puntuación total de: " + record + "\n\n" + "Te invito a decargar la aplicación y superar mi récord" + "\n https://play.google.com/store/apps/details?id=com.obberen.santo");
            contexto.startActivity(shareIntent);
        } catch (Exception e) {
            Toast.makeText(contexto, "Error\n" + e.toString(), Toast.LENGTH_SHORT).show();
        }
    }

    public void Califica(Context contexto) {
        Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=com.obberen.santo");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        contexto.startActivity(intent);
    }

    public void SugerirPregunta(Context contexto) {
        // This opens the suggestion form; MainActivity finishes itself right after this call.
        contexto.startActivity(new Intent(contexto, SugerirPregunta.class));

    }

    public void onMenuPrincipal(Context contexto) {
        // This starts a new menu instance; callers finish themselves afterwards so that the old
        // screen does not stay behind it.
        contexto.startActivity(new Intent(contexto, MainActivity.class));
    }

    public void onJuegoNuevo(Context contexto, InterstitialAd mInterstitialAd) {

        if (mInterstitialAd.isLoaded()) {
            // nextInt(5) gives 0 to 4, and only 1 or 3 shows the ad, so a loaded ad is shown on
            // about two of five starts.
            int numAleatorio = new Random().nextInt(5);
            Log.e("TAG", "onJuegoNuevo: " + numAleatorio);
            if (numAleatorio == 1 || numAleatorio == 3) {
                mInterstitialAd.show();
                Log.e("TAG", "The interstitial loaded yet.");
                // In this branch the game starts only from onAdClosed, after the next ad has been
                // requested for later use.
                mInterstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        mInterstitialAd.loadAd(new AdRequest.Builder().build());
                        contexto.startActivity(new Intent(contexto, MainJuego.class));
                    }

                });

            } else {
                contexto.startActivity(new Intent(contexto, MainJuego.class));
            }
        } else {
            Log.e("TAG", "The interstitial wasn't loaded yet.");
            contexto.startActivity(new Intent(contexto, MainJuego.class));
        }
    }

    public void llenarMarcador(String pregunta, TextView numPregunta, TextView numPuntos, TextView txtPregunta, int numero, int puntos) {
        // Any number other than 16 is a normal question: for example, numero 3 and puntos 500
        // display "Pregunta 3" and "500 puntos".
        if (numero != 16) {
            numPregunta.setText("Pregunta " + numero);
            numPuntos.setText(puntos + " puntos");
            txtPregunta.setText(pregunta);
        } else {//Panatalla final solo despliega un mensaje de felicitacion
            numPregunta.setText("Te han declarado Santo, felicidades!!!");
            numPuntos.setText("Puntos totales: " + puntos);
            txtPregunta.setText(pregunta);

        }
    }
}
