/*
 * Extends VideoView so that start and pause are reported through OnPlayStateListener. It also
 * keeps the MediaPlayer that the prepared callback receives, for looping and size queries.
 * mediaPlayer is assigned only inside the wrapper that setOnPreparedListener installs. Until that
 * wrapper has fired, setLooping does nothing and both size getters return 0.
 */
package com.tencent.mq;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * VideoView that reports play and pause and keeps its prepared MediaPlayer.
 */
public class MyVideoView extends VideoView {
    /**
     * May be null; start and pause then only play or pause.
     */
    private OnPlayStateListener onPlayStateListener;
    private MediaPlayer mediaPlayer;

    public MyVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnPlayStateListener(OnPlayStateListener onPlayStateListener) {
        this.onPlayStateListener = onPlayStateListener;
    }

    @Override
    public void start() {
        super.start();
        if (onPlayStateListener != null) {
            // Sent after super.start() on every call, even when playback was already running.
            onPlayStateListener.onStateChanged(true);
        }
    }

    @Override
    public void pause() {
        super.pause();
        if (onPlayStateListener != null) {
            onPlayStateListener.onStateChanged(false);
        }
    }

    @Override
    public void setOnPreparedListener(final MediaPlayer.OnPreparedListener listener) {
        super.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mediaPlayer = mp;
                // The wrapper is installed even for a null listener, so the player is still
                // captured.
                if (listener != null) {
                    listener.onPrepared(mp);
                }
            }
        });
    }

    /**
     * A call made before preparation is dropped, not remembered for later.
     */
    public void setLooping(boolean looping) {
        if (mediaPlayer != null) {
            mediaPlayer.setLooping(looping);
        }
    }

    public int getVideoWidth() {
        return mediaPlayer == null ? 0 : mediaPlayer.getVideoWidth();
    }

    public int getVideoHeight() {
        return mediaPlayer == null ? 0 : mediaPlayer.getVideoHeight();
    }

    public interface OnPlayStateListener {
        void onStateChanged(boolean isPlaying);
    }
}
