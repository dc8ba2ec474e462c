/*
 * Shows the system splash screen, starts MainActivity right away and finishes itself, so pressing
 * back from MainActivity does not return here.
 */
package com.lorravia.eyelashesconstructor.splash;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.splashscreen.SplashScreen;

import com.lorravia.eyelashesconstructor.main.MainActivity;

public class SplashActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        SplashScreen splashScreen = SplashScreen.installSplashScreen(this);
        super.onCreate(savedInstanceState);
        // The condition always returns true, so the splash stays drawn until this activity
        // finishes.
        splashScreen.setKeepOnScreenCondition(() -> true);
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
