/*
 * Robolectric tests of the game screen: a perfect run to the Santo screen, an early wrong answer,
 * the end-of-game share text and rank, and Back. Right answers come from the first slot of each
 * block of four in respuestas, since MainJuego takes that option as correct and only shuffles the
 * buttons; taps find a button by its text, so the shuffle does not matter.
 */
package com.obberen.santo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainJuegoTest extends PantallaTest {

    @Test
    public void rightAnswersLeadToSantoAndSaveScores() {
        // A stored total of 5 shows the game adds to it: 5 + 15 = 20 below.
        prefs().edit().putInt( "total", 5 ).commit();
        MainJuego juego = abrir( MainJuego.class );
        String[] respuestas = juego.getResources().getStringArray( R.array.respuestas );
        for (int n = 1; n <= 15; n++) {
            assertEquals( "Pregunta " + n, texto( juego, R.id.textViewNumPregunta ) );
            // Before answering question n the score shows n - 1 points.
            assertEquals( (n - 1) + " puntos", texto( juego, R.id.textViewPuntos ) );
            tocar( juego, respuestas[(n - 1) * 4] );
        }
        // After the 15th right answer numero is 16, past the 15 questions, so the Santo text
        // replaces the question and the game ends.
        assertEquals( "Te han declarado Santo, felicidades!!!", texto( juego, R.id.textViewNumPregunta ) );
        assertEquals( "Puntos totales: 15", texto( juego, R.id.textViewPuntos ) );
        assertEquals( juego.getString( R.string.fin_santo ), texto( juego, R.id.textViewPregunta ) );
        assertEquals( View.GONE, juego.findViewById( R.id.buttonRespuesta1 ).getVisibility() );
        assertEquals( View.VISIBLE, juego.findViewById( R.id.buttonCompartir ).getVisibility() );

        MainActivity menu = abrir( MainActivity.class );
        assertEquals( "Récord: 15", texto( menu, R.id.textViewRecordMain ) );
        assertEquals( "Puntuación total: 20", texto( menu, R.id.textViewTotalMain ) );
    }

    @Test
    public void wrongAnswerOpensEndGameKeepingHigherRecord() {
        // One right answer then a wrong one saves max(1, 10) = 10 as record and 3 + 1 = 4 as
        // total.
        prefs().edit().putInt( "record", 10 ).putInt( "total", 3 ).commit();
        MainJuego juego = abrir( MainJuego.class );
        tocar( juego, "San Pedro" );
        tocar( juego, "Diez" );
        abre( End_Game.class );
        assertEquals( 10, prefs().getInt( "record", 0 ) );
        assertEquals( 4, prefs().getInt( "total", 0 ) );
        assertTrue( buscar( abrir( End_Game.class ), "Fin del juego" ).isShown() );
    }

    @Test
    public void endShareTellsPointsAndRank() {
        MainJuego juego = abrir( MainJuego.class );
        // A wrong first answer ends the game with 0 points at numero 1, which shares as Siervo de
        // Dios.
        tocar( juego, "San Pablo" );
        abre( End_Game.class );
        tocar( juego, "Compartir" );
        Intent intent = siguiente();
        assertEquals( Intent.ACTION_SEND, intent.getAction() );
        String texto = intent.getStringExtra( Intent.EXTRA_TEXT );
        assertTrue( texto.contains( "declarado *Siervo de Dios*" ) && texto.contains( "puntuación total de: 0\n" ) );

        TextView rango = juego.findViewById( R.id.textViewRango );
        ImageView foto = juego.findViewById( R.id.imageViewRango );
        // With points held at 3, numero 10, 15, 17 and 16 give these ranks; picture and rank text
        // show only for 16.
        int[] numeros = {10, 15, 17, 16};
        String[] rangos = {"Venerable", "Beato", "Siervo de Dios", "Santo"};
        for (int i = 0; i < numeros.length; i++) {
            new MenuGeneralApps().CompartirEndGame( juego, 3, numeros[i], rango, foto );
            assertTrue( siguiente().getStringExtra( Intent.EXTRA_TEXT ).contains( "*" + rangos[i] + "*" ) );
            assertEquals( numeros[i] == 16 ? View.VISIBLE : View.INVISIBLE, foto.getVisibility() );
            assertEquals( foto.getVisibility(), rango.getVisibility() );
        }
    }

    @Test
    public void backReturnsToMenu() {
        vuelveAlMenu( abrir( MainJuego.class ) );
    }
}
