/*
 * Serves as the launch screen. When started with a "url" extra, it opens that address with an
 * ACTION_VIEW intent and closes. Otherwise it shows its layout and, after 250 ms, starts
 * MainActivity and finishes itself.
 */
package com.valtadex.bestmusic;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

public class LoginActivity extends AppCompatActivity {

    @Override
    protected void onStart() {
        super.onStart();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if(getIntent().getExtras() != null) {
            try {
                String url = getIntent().getExtras().getString("url");
                // If the extra is absent or empty, control falls through to the delayed launch
                // below.
                if (!url.equals("") && url !=  null) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(intent);
                    // The return skips setContentView and the delayed MainActivity start, so only
                    // the URL is opened.
                    finish();
                    return;
                }
            } catch (Exception e) {

            }
        }
        setContentView(R.layout.activity_login);
            // finish runs after MainActivity starts, so this screen is not left on the back stack.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                    startActivity(intent);
                    finish();
                }
            }, 250);

    }


}
