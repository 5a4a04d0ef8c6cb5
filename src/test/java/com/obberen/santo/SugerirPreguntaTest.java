/*
 * Robolectric tests of the question-suggestion form. Each database write shows up in Android's log
 * under the tag FirebaseDatabase as "path = value", so the tests read what a submit sent from that
 * log.
 */
package com.obberen.santo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SugerirPreguntaTest extends PantallaTest {

    /**
     * Fills the three fields of a new form and taps Enviar, returning the form so its finishing
     * state can be checked.
     */
    static SugerirPregunta enviar(String pregunta, String respuesta, String fuente) {
        SugerirPregunta form = abrir( SugerirPregunta.class );
        ((EditText) form.findViewById( R.id.EditTextPregunta )).setText( pregunta );
        ((EditText) form.findViewById( R.id.EditTextRespuesta )).setText( respuesta );
        ((EditText) form.findViewById( R.id.EditTextReferencia )).setText( fuente );
        tocar( form, "Enviar" );
        return form;
    }

    @Test
    public void menuOpensFormAndFinishes() {
        MainActivity menu = abrir( MainActivity.class );
        tocar( menu, "Sugerir pregunta" );
        abre( SugerirPregunta.class );
        assertTrue( menu.isFinishing() );
    }

    @Test
    public void missingFieldShowsToastAndWritesNothing() {
        // Each case leaves one field empty; the last item is the field named in the toast.
        String[][] casos = {{"", "r", "f", "Pregunta"}, {"p", "", "f", "Respuesta"}, {"p", "r", "", "Fuente"}};
        for (String[] caso : casos) {
            assertFalse( enviar( caso[0], caso[1], caso[2] ).isFinishing() );
            assertEquals( "Falta introducir " + caso[3], ShadowToast.getTextOfLatestToast() );
        }
        // No log line means none of the incomplete forms wrote anything.
        assertTrue( ShadowLog.getLogsForTag( "FirebaseDatabase" ).isEmpty() );
    }

    @Test
    public void fullFormWritesUnderNewKeyAndReturnsToMenu() {
        assertTrue( enviar( "¿Quién?", "San Pedro", "Hechos" ).isFinishing() );
        assertEquals( "Datos enviados correctamente", ShadowToast.getTextOfLatestToast() );
        abre( MainActivity.class );
        // A second submit checks that each one gets its own key.
        enviar( "p", "r", "f" );

        List<ShadowLog.LogItem> log = ShadowLog.getLogsForTag( "FirebaseDatabase" );
        // The first line reads "sugerencias/<key>/pregunta = ...", so the key is the second part
        // when split on slashes.
        String clave = log.get( 0 ).msg.split( "/" )[1];
        String[] campos = {"pregunta = ¿Quién?", "respuesta = San Pedro", "fuente = Hechos", "usuario = "};
        for (int i = 0; i < 4; i++) {
            assertEquals( "sugerencias/" + clave + "/" + campos[i], log.get( i ).msg );
        }
        // Four fields per submit, two submits.
        assertEquals( 8, log.size() );
        assertFalse( log.get( 4 ).msg.contains( clave ) );
    }

    @Test
    public void backReturnsToMenu() {
        vuelveAlMenu( abrir( SugerirPregunta.class ) );
    }
}
