/*
 * Shows an about screen: on creation it reads the installed package's version name into a text
 * view and wires four text views to click actions. Three of them fire ACTION_VIEW intents (a store
 * details page, a developer listing on the web and a YouTube video URI), and the fourth opens
 * licenseActivity. Nothing set up here outlives onCreate except the two version fields.
 */
package com.valtadex.bestmusic;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class AppinfoActivity extends AppCompatActivity{

    /**
     * Filled from PackageInfo in onCreate; if the package lookup fails it stays null, and that
     * null is what the version text view receives.
     */
    String versionName;
    int versionCode;


    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_appinfo);

        try {
            // The lookup uses the app's own package name; on NameNotFoundException the stack trace
            // is printed and the rest of the screen is still built.
            PackageInfo i = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_META_DATA);

            versionName = i.versionName;
            versionCode = i.versionCode;
            Log.e("","device_version : " + i.versionName+"   "+i.versionCode);

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        TextView txtver = this.findViewById(R.id.txtver);
        txtver.setText(versionName);

        this.findViewById(R.id.txtreview).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The market: scheme is handled by a store app; if no installed activity resolves
                // it, startActivity throws ActivityNotFoundException.
                Intent intent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=com.valtadex.bestmusic"));
                startActivity(intent);
            }
        });
        this.findViewById(R.id.txtmoreapp).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/dev?id=8370568419543188230"));
                startActivity(intent);
            }
        });

        this.findViewById(R.id.txtusing).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The video id goes both into the vnd.youtube: URI and, as the VIDEO_ID extra,
                // onto the same intent.
                Intent intentVideo = new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:" + "tUxi9MwnE_U"));
                intentVideo.putExtra("VIDEO_ID", "tUxi9MwnE_U");
                startActivity(intentVideo);
            }
        });
        this.findViewById(R.id.txtopenlisence).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), licenseActivity.class);
                // SINGLE_TOP reuses a licenseActivity already at the top of the stack instead of
                // stacking a second copy on repeated taps.
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
            }
        });

    }

    @Override
    public void finish() {
        super.finish();
    }

}
