// Stand-in for the YouTube Android Player API player
// (com.google.android.youtube.player.YouTubePlayer), which no registry here serves: it plays
// nothing, it keeps the loaded video id and a playing flag and reports to its listeners.
package com.google.android.youtube.player;

public class YouTubePlayer {
    public static final int FULLSCREEN_FLAG_CONTROL_ORIENTATION = 1;

    private String videoId;
    private boolean playing;
    private OnFullscreenListener fullscreenListener;
    private PlayerStateChangeListener stateListener;
    private PlaybackEventListener playbackListener;

    YouTubePlayer() {
    }

    public void loadVideo(String videoId) {
        this.videoId = videoId;
        playing = true;
        if (stateListener != null) {
            stateListener.onLoading();
            stateListener.onLoaded(videoId);
            stateListener.onVideoStarted();
        }
        if (playbackListener != null) {
            playbackListener.onPlaying();
        }
    }

    public String getVideoId() {
        return videoId;
    }

    public void play() {
        playing = true;
        if (playbackListener != null) {
            playbackListener.onPlaying();
        }
    }

    public void pause() {
        playing = false;
        if (playbackListener != null) {
            playbackListener.onPaused();
        }
    }

    public boolean isPlaying() {
        return playing;
    }

    public void release() {
        playing = false;
        fullscreenListener = null;
        stateListener = null;
        playbackListener = null;
    }

    public void setFullscreen(boolean fullscreen) {
        if (fullscreenListener != null) {
            fullscreenListener.onFullscreen(fullscreen);
        }
    }

    // There are no player controls to configure.
    public void addFullscreenControlFlag(int flag) {
    }

    public void setOnFullscreenListener(OnFullscreenListener listener) {
        fullscreenListener = listener;
    }

    public void setPlayerStateChangeListener(PlayerStateChangeListener listener) {
        stateListener = listener;
    }

    public void setPlaybackEventListener(PlaybackEventListener listener) {
        playbackListener = listener;
    }

    public interface Provider {

        void initialize(String apiKey, OnInitializedListener listener);
    }

    public interface OnInitializedListener {

        void onInitializationSuccess(Provider provider, YouTubePlayer player, boolean wasRestored);

        void onInitializationFailure(Provider provider, YouTubeInitializationResult result);
    }

    public interface OnFullscreenListener {

        void onFullscreen(boolean isFullscreen);
    }

    public interface PlayerStateChangeListener {

        void onLoading();

        void onLoaded(String videoId);

        void onAdStarted();

        void onVideoStarted();

        void onVideoEnded();

        void onError(ErrorReason reason);
    }

    public interface PlaybackEventListener {

        void onPlaying();

        void onPaused();

        void onStopped();

        void onBuffering(boolean isBuffering);

        void onSeekTo(int newPositionMillis);
    }

    public enum ErrorReason {
        NOT_PLAYABLE,
        NETWORK_ERROR,
        INTERNAL_ERROR,
        UNKNOWN
    }
}
