/*
 * Builds the about screen in code, with no layout file: it reads the installed version name from
 * the package manager and shows it with the app name, centred in one TextView that is the whole
 * content.
 */
package com.lorravia.eyelashesconstructor.about;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.lorravia.eyelashesconstructor.R;

/**
 * A plain screen with the app's name and version.
 */
public class AboutActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String version;
        try {
            // A NameNotFoundException for the app's own package is rethrown as
            // IllegalStateException, so the screen fails to open rather than show no version.
            version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
        TextView text = new TextView(this);
        text.setGravity(Gravity.CENTER);
        text.setText(getString(R.string.about_text, getString(R.string.app_name), version));
        setContentView(text);
    }
}
