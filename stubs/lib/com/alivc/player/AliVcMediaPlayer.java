/*
 * Stand-in for the Alibaba player (com.alivc.player), a video engine that cannot run here. It lets
 * the app's code run and keeps the player's state: prepareAndPlay "prepares" the URL (an empty one
 * is an error), tells the prepared listener on the main thread and is then playing; pause, play,
 * stop, reset and destroy move between the states. No picture is decoded and a live stream never
 * completes.
 */
package com.alivc.player;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Surface;
import android.view.SurfaceView;

public class AliVcMediaPlayer implements MediaPlayer {
    /** The error the error listener gets for a URL that is empty. */
    private static final int ERROR_INVALID_URL = 1;

    private enum State {
        IDLE, PREPARING, PLAYING, PAUSED, STOPPED, DESTROYED
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Context context;
    private SurfaceView surfaceView;
    private Surface surface;
    private State state = State.IDLE;
    /** Counts prepares, so a stop or reset cancels a prepare still on its way. */
    private int prepareCount;
    private String url;
    private VideoScalingMode scalingMode = VideoScalingMode.VIDEO_SCALING_MODE_SCALE_TO_FIT;
    private MediaType mediaType = MediaType.Vod;
    private int decoder;
    private int maxBufferDuration;
    private boolean nativeLog;
    private MediaPlayerPreparedListener preparedListener;
    private MediaPlayerErrorListener errorListener;
    private MediaPlayerInfoListener infoListener;
    private MediaPlayerCompletedListener completedListener;

    public AliVcMediaPlayer(Context context, SurfaceView surfaceView) {
        this.context = context;
        this.surfaceView = surfaceView;
    }

    public void setPreparedListener(MediaPlayerPreparedListener listener) {
        preparedListener = listener;
    }

    public void setErrorListener(MediaPlayerErrorListener listener) {
        errorListener = listener;
    }

    public void setInfoListener(MediaPlayerInfoListener listener) {
        infoListener = listener;
    }

    public void setCompletedListener(MediaPlayerCompletedListener listener) {
        completedListener = listener;
    }

    public void setVideoScalingMode(VideoScalingMode mode) {
        scalingMode = mode;
    }

    public void setDefaultDecoder(int decoder) {
        this.decoder = decoder;
    }

    public void setMediaType(MediaType type) {
        mediaType = type;
    }

    public void setMaxBufferDuration(int duration) {
        maxBufferDuration = duration;
    }

    public void enableNativeLog() {
        nativeLog = true;
    }

    public void setVideoSurface(Surface surface) {
        this.surface = surface;
    }

    /** Nothing is drawn, so a new surface size needs no work. */
    public void setSurfaceChanged() {
    }

    public void prepareAndPlay(final String url) {
        if (state == State.DESTROYED) {
            return;
        }
        this.url = url;
        state = State.PREPARING;
        final int prepare = ++prepareCount;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (prepare != prepareCount || state != State.PREPARING) {
                    return;
                }
                if (TextUtils.isEmpty(url)) {
                    state = State.IDLE;
                    if (errorListener != null) {
                        errorListener.onError(ERROR_INVALID_URL, "url is empty");
                    }
                    return;
                }
                state = State.PLAYING;
                if (preparedListener != null) {
                    preparedListener.onPrepared();
                }
            }
        });
    }

    public boolean isPlaying() {
        return state == State.PLAYING;
    }

    public void pause() {
        if (state == State.PLAYING) {
            state = State.PAUSED;
        }
    }

    /** Resumes after pause. */
    public void play() {
        if (state == State.PAUSED) {
            state = State.PLAYING;
        }
    }

    public void stop() {
        if (state != State.DESTROYED) {
            prepareCount++;
            state = State.STOPPED;
        }
    }

    public void reset() {
        if (state != State.DESTROYED) {
            prepareCount++;
            state = State.IDLE;
            url = null;
        }
    }

    /** Frees the player; it does nothing afterwards. */
    public void destroy() {
        prepareCount++;
        state = State.DESTROYED;
        context = null;
        surfaceView = null;
        surface = null;
    }
}
