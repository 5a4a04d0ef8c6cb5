/*
 * Collects a suggested question, answer, source and an optional user name, and stores them as one
 * new entry under "sugerencias" in Firebase Realtime Database. onEnviar validates the three
 * required fields, then enviarFirebase writes the entry, shows a confirmation, starts a new main
 * menu and closes this form. The back button also starts a new main menu, because the menu
 * finishes itself before opening this screen. A banner ad is loaded when the screen is created.
 */
package com.obberen.santo;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

public class SugerirPregunta extends AppCompatActivity {
    EditText edTextPregunta, edTextRespuesta, edTextFuente, edTextUsuario;
    String txtPregunta, txtRespuesta, txtFuente, txtUsuario;
    /**
     * The shared default database instance is taken when the activity object is built.
     */
    FirebaseDatabase database = FirebaseDatabase.getInstance();
    DatabaseReference databaseReference;

    private AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.activity_sugerir_pregunta );

        MobileAds.initialize( this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {

            }
        } );

        mAdView = findViewById( R.id.adView );
        mAdView.loadAd( new AdRequest.Builder().build() );

        edTextPregunta = findViewById( R.id.EditTextPregunta );
        edTextRespuesta = findViewById( R.id.EditTextRespuesta );
        edTextFuente = findViewById( R.id.EditTextReferencia );
        edTextUsuario = findViewById( R.id.EditTextUsuario );

        // getRoot() on the root reference stays at the root, so entries go under the top-level
        // "sugerencias" node.
        databaseReference = database.getReference().getRoot().child( "sugerencias" );
    }

    public void onEnviar(View view) {
        // The fields are copied into instance state because enviarFirebase reads them from there.
        txtPregunta = edTextPregunta.getText().toString();
        txtRespuesta = edTextRespuesta.getText().toString();
        txtFuente = edTextFuente.getText().toString();
        txtUsuario = edTextUsuario.getText().toString();

        // The checks run in order, and only the first missing field is reported. Only an exactly
        // empty string fails, so spaces alone pass, and the user name is never required.
        if (txtPregunta.equals( "" )) {
            mensajeError( "Falta introducir Pregunta" );
            return;
        }

        if (txtRespuesta.equals( "" )) {
            mensajeError( "Falta introducir Respuesta" );
            return;
        }

        if (txtFuente.equals( "" )) {
            mensajeError( "Falta introducir Fuente" );
            return;
        }
        enviarFirebase();

    }//fin de onEnviar

    private void enviarFirebase() {
        // push() creates a child with a unique key, so that all four fields land under that
        // single entry, while databaseReference stays on "sugerencias".
        DatabaseReference entrada = databaseReference.push();
        // Each setValue is a separate write with no listener, so the toast and the return to the
        // menu follow at once, without waiting for the server.
        entrada.child( "pregunta" ).setValue( txtPregunta );
        entrada.child( "respuesta" ).setValue( txtRespuesta );
        entrada.child( "fuente" ).setValue( txtFuente );
        entrada.child( "usuario" ).setValue( txtUsuario );

        Toast.makeText( this, "Datos enviados correctamente", Toast.LENGTH_SHORT ).show();

        new MenuGeneralApps().onMenuPrincipal( this );
        finish();
    }

    public void mensajeError(String mensaje) {
        Toast toast = Toast.makeText( this, mensaje, Toast.LENGTH_SHORT );
        // Centering makes the validation message appear over the form rather than at the bottom.
        toast.setGravity( Gravity.CENTER, 0, 0 );
        toast.show();
    }


    @Override
    public void onBackPressed() {

        new MenuGeneralApps().onMenuPrincipal( this );
        finish();
    }
}
