// Stand-in for the YouTube Android Player API fragment
// (com.google.android.youtube.player.YouTubePlayerFragment), which no registry here serves: it
// shows a plain dark box, draws no picture, and hands out a stand-in YouTubePlayer.
package com.google.android.youtube.player;

import android.app.Fragment;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class YouTubePlayerFragment extends Fragment implements YouTubePlayer.Provider {

    // Reports success on the main looper with a new player, as the real one does asynchronously.
    @Override
    public void initialize(String apiKey, YouTubePlayer.OnInitializedListener listener) {
        new Handler(Looper.getMainLooper()).post(
                () -> listener.onInitializationSuccess(this, new YouTubePlayer(), false));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout box = new FrameLayout(getActivity());
        box.setBackgroundColor(Color.rgb(0x20, 0x20, 0x20));
        int height = (int) (200 * getResources().getDisplayMetrics().density);
        box.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        return box;
    }
}
