/*
 * Displays the bundled license page from the app's assets in a WebView.
 */
package com.valtadex.bestmusic;

import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

public class licenseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_license);
        WebView wView = findViewById(R.id.wview);
        wView.loadUrl("file:///android_asset/Olicense.html");

    }
}
