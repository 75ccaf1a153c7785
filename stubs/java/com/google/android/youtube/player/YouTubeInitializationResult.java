// Stand-in for the YouTube Android Player API result codes
// (com.google.android.youtube.player.YouTubeInitializationResult), which no registry here serves.
package com.google.android.youtube.player;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;

public enum YouTubeInitializationResult {
    SUCCESS,
    SERVICE_MISSING;

    public boolean isUserRecoverableError() {
        return this == SERVICE_MISSING;
    }

    // A plain notice; there is no YouTube app to install, so requestCode is not used.
    public Dialog getErrorDialog(Activity activity, int requestCode) {
        return new AlertDialog.Builder(activity)
                .setMessage("YouTube service is not available.")
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }
}
