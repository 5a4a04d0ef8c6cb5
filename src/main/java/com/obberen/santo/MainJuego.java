package com.obberen.santo;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The game. The questions of the "preguntas" array are asked in order, each with its four options
 * of "respuestas" (the right one first) shuffled over the buttons. A right answer adds a point, a
 * wrong one ends the game and opens End_Game; the right answer to the last question makes numero 16,
 * the Santo screen.
 */
public class MainJuego extends AppCompatActivity {

    TextView txtNumPregunta, txtPuntos, txtPregunta, txtRango;
    ImageView imgRango;
    Button btnCompartir;
    Button[] btnRespuestas = new Button[4];
    String[] preguntas, respuestas;
    String respuestaCorrecta;
    int numero = 1;
    int puntos = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.activity_main_juego );

        txtNumPregunta = findViewById( R.id.textViewNumPregunta );
        txtPuntos = findViewById( R.id.textViewPuntos );
        txtPregunta = findViewById( R.id.textViewPregunta );
        txtRango = findViewById( R.id.textViewRango );
        imgRango = findViewById( R.id.imageViewRango );
        btnCompartir = findViewById( R.id.buttonCompartir );
        btnRespuestas[0] = findViewById( R.id.buttonRespuesta1 );
        btnRespuestas[1] = findViewById( R.id.buttonRespuesta2 );
        btnRespuestas[2] = findViewById( R.id.buttonRespuesta3 );
        btnRespuestas[3] = findViewById( R.id.buttonRespuesta4 );

        preguntas = getResources().getStringArray( R.array.preguntas );
        respuestas = getResources().getStringArray( R.array.respuestas );
        mostrarPregunta();
    }

    private void mostrarPregunta() {
        boolean santo = numero > preguntas.length;
        new MenuGeneralApps().llenarMarcador( santo ? getString( R.string.fin_santo ) : preguntas[numero - 1], txtNumPregunta, txtPuntos, txtPregunta, numero, puntos );
        if (santo) {
            terminarJuego();
            return;
        }

        List<String> opciones = new ArrayList<>( Arrays.asList( respuestas ).subList( (numero - 1) * 4, numero * 4 ) );
        respuestaCorrecta = opciones.get( 0 );
        Collections.shuffle( opciones );
        for (int i = 0; i < btnRespuestas.length; i++) {
            btnRespuestas[i].setText( opciones.get( i ) );
        }
    }

    public void onRespuesta(View view) {
        if (((Button) view).getText().toString().equals( respuestaCorrecta )) {
            puntos++;
            numero++;
            mostrarPregunta();
        } else {
            terminarJuego();
            startActivity( new Intent( this, End_Game.class ) );
        }
    }

    /**
     * Hides the answers, shows the share button and saves the game once: "record" keeps the higher
     * score and "total" grows by this game's points.
     */
    private void terminarJuego() {
        for (Button btn : btnRespuestas) {
            btn.setVisibility( View.GONE );
        }
        btnCompartir.setVisibility( View.VISIBLE );

        SharedPreferences sharedPref = getSharedPreferences( "recordUsuario", MODE_PRIVATE );
        sharedPref.edit()
                .putInt( "record", Math.max( puntos, sharedPref.getInt( "record", 0 ) ) )
                .putInt( "total", sharedPref.getInt( "total", 0 ) + puntos )
                .apply();
    }

    public void onCompartir(View view) {
        new MenuGeneralApps().CompartirEndGame( this, puntos, numero, txtRango, imgRango );
    }

    @Override
    public void onBackPressed() {
        // The menu finished itself when the game opened, so it is started again.
        new MenuGeneralApps().onMenuPrincipal( this );
        finish();
    }
}
