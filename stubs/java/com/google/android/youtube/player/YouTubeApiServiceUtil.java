// Stand-in for the YouTube Android Player API service check
// (com.google.android.youtube.player.YouTubeApiServiceUtil), which no registry here serves: the
// stand-in player is always there.
package com.google.android.youtube.player;

import android.content.Context;

public final class YouTubeApiServiceUtil {

    private YouTubeApiServiceUtil() {
    }

    public static YouTubeInitializationResult isYouTubeApiServiceAvailable(Context context) {
        return YouTubeInitializationResult.SUCCESS;
    }
}
