/*
 * Wraps the YouTube player fragment so that the hosting activity can set, load, play and pause
 * videos. onCreate starts player initialisation with the API key. Until onInitializationSuccess
 * stores the player, every control does nothing, and a video id set in the meantime is only
 * remembered, then loaded once the player arrives. The host is registered as the player's
 * fullscreen, state-change and playback listener, so it must be a ViewActivity.
 */
package com.valtadex.bestmusic;

import android.os.Bundle;

import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerFragment;

public class VideoFragment extends YouTubePlayerFragment implements YouTubePlayer.OnInitializedListener {
    /**
     * Null until initialisation succeeds and again after a failure. The control methods check for
     * null first; isplaying instead catches the exception.
     */
    public YouTubePlayer player;
    private String videoId;

    public static VideoFragment newInstance() {
        return new VideoFragment();
    }

    // создание (запускается один раз)
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initialize(getResources().getString(R.string.google_api_key), this);
    }

    // уничтожение (запускается один раз)
    @Override
    public void onDestroy() {
        if (player != null) {
            player.release();
        }
        super.onDestroy();
    }

    // установка Id видео
    public void setVideoId(String videoId) {
        // если ссылка отличатеся, то загружаем новую, если плеер готов
        if (videoId != null && !videoId.equals(this.videoId)) {
            this.videoId = videoId;
            if (player != null) {
                player.loadVideo(videoId);
            }
        }
    }

    // установка Id видео
    public void setVideoIdLoad(String videoId) {
        // если ссылка отличатеся, то загружаем новую, если плеер готов
        if (videoId != null && !videoId.equals(this.videoId)) {
            this.videoId = videoId;
            if (player != null) {
                player.loadVideo(videoId);
            }
        }
    }

    public void pause(){
        if (player != null) {
            player.pause();
        }
    }

    public String getVideoId() {
        return videoId;
    }

    public void play() {
        if (player != null) {
            player.play();
        }
    }

    public void load(){
        if(player!=null){
            player.loadVideo(videoId);
        }
    }

    public void fullScreenmode(){
        if(player!=null){
            player.setFullscreen(true);
        }
    }

    /**
     * Returns false when there is no player, since the null dereference is caught, and also when
     * the call fails.
     */
    public Boolean isplaying(){
        try{
            return player.isPlaying();
        }catch(Exception e){
            return false;
        }

    }



    // успешный запуск
    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player, boolean wasRestored) {
        VideoFragment.this.player = player;
        player.addFullscreenControlFlag(YouTubePlayer.FULLSCREEN_FLAG_CONTROL_ORIENTATION);
        player.setOnFullscreenListener((ViewActivity) getActivity());
        player.setPlayerStateChangeListener((ViewActivity) getActivity());
        player.setPlaybackEventListener((ViewActivity) getActivity());
        // A restored player keeps its own video, so the remembered id is loaded only on a fresh
        // start.
        if (!wasRestored && videoId != null) {
            player.loadVideo(videoId);
        }
    }

    // неудачный запуск
    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider,
                                        YouTubeInitializationResult result) {
        // With player cleared, every control method quietly does nothing.
        player = null;
    }

}
