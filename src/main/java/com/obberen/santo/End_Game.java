/*
 * Shows the end-of-game screen by inflating its layout when the activity is created, with no other
 * logic or state.
 */
package com.obberen.santo;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class End_Game extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_end__game);
    }
}
