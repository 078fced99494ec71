package com.zoho.assist.activities;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Where the app starts on its first run: it goes on to the start screen, passing on whether the
 * stored sign-in was found invalid ("invalidAuth").
 */
public class LandingPageActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent start = new Intent(this, StartScreen.class);
        // Defaults to false when the intent that started this screen has no such extra.
        start.putExtra("invalidAuth", getIntent().getBooleanExtra("invalidAuth", false));
        startActivity(start);
        // Finished, so going back from the start screen does not return here.
        finish();
    }
}
