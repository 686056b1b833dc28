/*
 * Stand-in for the Alibaba live recorder (com.alibaba.livecloud.live), a camera and streaming engine
 * that cannot run here. It lets the app's code run and keeps the recorder's state: the settings
 * and preview it was prepared with, the camera in use, whether it is pushing and to which URL. The
 * listeners hear of the preview session starting and ending and of the push connection opening
 * and closing.
 */
package com.alibaba.livecloud.live;

import android.content.Context;
import android.view.Surface;

import java.util.HashMap;
import java.util.Map;

public class AlivcMediaRecorder {
    /** Connection statuses given to OnNetworkStatusListener.onConnectionStatusChange. */
    private static final int CONNECTION_START = 1;
    private static final int CONNECTION_CLOSED = 4;
    /** The error OnLiveRecordErrorListener gets for a push with no URL. */
    private static final int ERROR_ILLEGAL_ARGUMENT = -22;

    private final AlivcRecordReporter recordReporter = new AlivcRecordReporter();
    private final Map<String, Object> configure = new HashMap<>();
    private Context context;
    private Surface previewSurface;
    private int previewWidth;
    private int previewHeight;
    private int cameraFacing;
    private int flags;
    private float zoom = 1f;
    private float focusX;
    private float focusY;
    private boolean prepared;
    private boolean recording;
    private String pushUrl;
    private OnRecordStatusListener recordStatusListener;
    private OnNetworkStatusListener networkStatusListener;
    private OnLiveRecordErrorListener recordErrorListener;

    AlivcMediaRecorder() {
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    public AlivcRecordReporter getRecordReporter() {
        return recordReporter;
    }

    public void setOnRecordStatusListener(OnRecordStatusListener listener) {
        recordStatusListener = listener;
    }

    public void setOnNetworkStatusListener(OnNetworkStatusListener listener) {
        networkStatusListener = listener;
    }

    public void setOnRecordErrorListener(OnLiveRecordErrorListener listener) {
        recordErrorListener = listener;
    }

    public void addFlag(int flag) {
        flags |= flag;
    }

    public void removeFlag(int flag) {
        flags &= ~flag;
    }

    /** Opens the camera given by "camera-facing" onto the preview surface. */
    public void prepare(Map<String, Object> configure, Surface surface) {
        this.configure.clear();
        this.configure.putAll(configure);
        Object facing = configure.get("camera-facing");
        cameraFacing = facing instanceof Integer ? (Integer) facing : 0;
        previewSurface = surface;
        prepared = true;
        if (recordStatusListener != null) {
            recordStatusListener.onDeviceAttach();
            recordStatusListener.onSessionAttach();
        }
    }

    public void setPreviewSize(int width, int height) {
        previewWidth = width;
        previewHeight = height;
    }

    public void switchCamera() {
        cameraFacing = cameraFacing == 0 ? 1 : 0;
    }

    public void focusing(float x, float y) {
        focusX = x;
        focusY = y;
    }

    public void autoFocus(float x, float y) {
        focusing(x, y);
    }

    /** Multiplies the zoom by scale, kept between 1 and "max-zoom-level" when that is set. */
    public void setZoom(float scale) {
        Object max = configure.get("max-zoom-level");
        float maxZoom = max instanceof Integer ? (Integer) max : Float.MAX_VALUE;
        zoom = Math.max(1f, Math.min(maxZoom, zoom * scale));
    }

    public void startRecord(String url) {
        if (url == null || url.isEmpty()) {
            if (recordErrorListener != null) {
                recordErrorListener.onError(ERROR_ILLEGAL_ARGUMENT);
            }
            return;
        }
        if (recording && url.equals(pushUrl)) {
            return;
        }
        stopRecord();
        pushUrl = url;
        recording = true;
        if (networkStatusListener != null) {
            networkStatusListener.onConnectionStatusChange(CONNECTION_START);
        }
    }

    public void stopRecord() {
        if (!recording) {
            return;
        }
        recording = false;
        if (networkStatusListener != null) {
            networkStatusListener.onConnectionStatusChange(CONNECTION_CLOSED);
        }
    }

    /** Stops pushing and closes the camera; the recorder is not used again. */
    public void release() {
        stopRecord();
        if (prepared && recordStatusListener != null) {
            recordStatusListener.onSessionDetach();
            recordStatusListener.onDeviceDetach();
        }
        prepared = false;
        previewSurface = null;
        context = null;
    }
}
