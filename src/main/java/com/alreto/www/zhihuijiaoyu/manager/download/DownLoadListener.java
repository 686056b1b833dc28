package com.alreto.www.zhihuijiaoyu.manager.download;

/**
 * Download events, delivered on the main thread.
 */
public interface DownLoadListener {
    void onStart(TaskInfo sqlDownLoadInfo);

    /**
     * isSupportBreakpoint is true when the server answered 206 and the bytes are appended to the
     * partial file.
     */
    void onProgress(TaskInfo sqlDownLoadInfo, boolean isSupportBreakpoint);

    /**
     * Sent after stopTask cancelled the call. The task stays known, so it can be started again.
     */
    void onStop(TaskInfo sqlDownLoadInfo, boolean isSupportBreakpoint);

    void onError(TaskInfo sqlDownLoadInfo);

    void onSuccess(TaskInfo sqlDownLoadInfo);

    /** After onSuccess, once the task is gone from the manager. */
    void afterSuccess(TaskInfo sqlDownLoadInfo);
}
