/*
 * Decodes the song list handed over as JSON in the intent, shows the current song's title and
 * artist, and passes its videoId to a VideoFragment added at start. When a video ends and
 * BebePreference.isContinue is on, it moves to the next entry; at the last entry it stays put. The
 * other player callbacks do nothing.
 */
package com.valtadex.bestmusic;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.youtube.player.YouTubePlayer;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valtadex.bestmusic.model.selMediaRepo;

import java.util.ArrayList;
import java.util.List;

/**
 * Player screen. Plays the song at "video_postion" of the "video_list" JSON in VideoFragment and,
 * while BebePreference.isContinue is on, goes on to the next song of the list when one ends.
 * Favourites (SaveYouTube) carry the same videoId, title, artist and image keys, so both lists
 * read as selMediaRepo.
 */
public class ViewActivity extends AppCompatActivity implements YouTubePlayer.OnFullscreenListener,
        YouTubePlayer.PlayerStateChangeListener, YouTubePlayer.PlaybackEventListener {

    VideoFragment videoFragment;
    List<selMediaRepo> mVideoList;
    int mPosition;
    TextView txtTitle, txtArtist;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view);
        txtTitle = findViewById(R.id.txt_view_title);
        txtArtist = findViewById(R.id.txt_view_artist);

        Bundle bundle = getIntent().getExtras();
        mVideoList = new Gson().fromJson(bundle.getString("video_list"), new TypeToken<ArrayList<selMediaRepo>>() {}.getType());
        // The key is read as spelled here and falls back to the first song. The index must lie
        // inside the decoded list, or get throws.
        mPosition = bundle.getInt("video_postion", 0);

        videoFragment = VideoFragment.newInstance();
        getFragmentManager().beginTransaction().add(R.id.video_container, videoFragment).commit();
        playAt(mPosition);
    }

    void playAt(int position) {
        // Stored before the lookup so onVideoEnded counts from the song now shown.
        mPosition = position;
        selMediaRepo song = mVideoList.get(position);
        txtTitle.setText(song.getTitle());
        txtArtist.setText(song.getArtist());
        videoFragment.setVideoId(song.getVideoId());
    }

    @Override
    public void onVideoEnded() {
        // With three songs and position 2, the test 2 + 1 < 3 fails, so nothing follows the last
        // song.
        if (BebePreference.isContinue(this) && mPosition + 1 < mVideoList.size()) {
            playAt(mPosition + 1);
        }
    }

    @Override
    public void onFullscreen(boolean isFullscreen) {
    }

    @Override
    public void onLoading() {
    }

    @Override
    public void onLoaded(String videoId) {
    }

    @Override
    public void onAdStarted() {
    }

    @Override
    public void onVideoStarted() {
    }

    @Override
    public void onError(YouTubePlayer.ErrorReason errorReason) {
    }

    @Override
    public void onPlaying() {
    }

    @Override
    public void onPaused() {
    }

    @Override
    public void onStopped() {
    }

    @Override
    public void onBuffering(boolean isBuffering) {
    }

    @Override
    public void onSeekTo(int newPositionMillis) {
    }
}
