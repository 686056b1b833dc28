/*
 * Each task runs on its own new thread through one shared OkHttpClient. tasks maps an id to its
 * TaskInfo and calls maps it to the Call in flight, so stopTask can cancel it. addTask registers
 * and starts a task, startTask builds a Range request from the size of the .tmp part, download
 * streams into the part and updates the TaskInfo counters, and post hands each event to the main
 * thread. A stopped or failed task stays in tasks and can be started again, while a finished one
 * is removed.
 */
package com.alreto.www.zhihuijiaoyu.manager.download;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads files over HTTP into a folder, one task per id. A running task writes to
 * "name.tmp" and renames it when complete, so the file only exists once it is whole; a stopped task
 * resumes from where it was when the server honours a Range request, else it starts over.
 * Listener events arrive on the main thread; a finished task leaves the manager.
 */
public class DownLoadManager {
    private static DownLoadManager instance;
    private final OkHttpClient client = new OkHttpClient();
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Map<String, TaskInfo> tasks = new ConcurrentHashMap<>();
    private final Map<String, Call> calls = new ConcurrentHashMap<>();
    /**
     * Read on the main thread when each event runs, so events posted while it is null are dropped;
     * one listener serves every task.
     */
    private DownLoadListener listener;

    /** The one manager; callers after the first may pass null. */
    public static synchronized DownLoadManager getInstance(Context context) {
        if (instance == null) {
            instance = new DownLoadManager();
        }
        return instance;
    }

    public void setAllTaskListener(DownLoadListener listener) {
        this.listener = listener;
    }

    /**
     * Adds and starts a task: 1 when added, -1 when the file is already there, 0 when a task with
     * this id is already known.
     */
    public int addTask(String taskId, String url, String fileName, String filePath) {
        // Checked before the file, so a known id returns 0 even when its file exists; a stopped
        // task is still known and must be restarted with startTask rather than added again.
        if (tasks.containsKey(taskId)) {
            return 0;
        }
        // Only the finished name is checked; a leftover .tmp part does not count, and startTask
        // resumes from it.
        if (new File(filePath, fileName).exists()) {
            return -1;
        }
        TaskInfo info = new TaskInfo(taskId, url, fileName, filePath);
        tasks.put(taskId, info);
        startTask(taskId);
        return 1;
    }

    public TaskInfo getTaskInfo(String taskId) {
        return tasks.get(taskId);
    }

    public void startTask(String taskId) {
        final TaskInfo info = tasks.get(taskId);
        // onDownloading keeps a second start from opening a second request that writes to the same
        // part.
        if (info == null || info.onDownloading) {
            return;
        }
        info.onDownloading = true;
        final File part = new File(info.getFilePath(), info.getFileName() + ".tmp");
        // The Range starts at the part's current length, e.g. 4096 bytes already saved gives
        // "bytes=4096-", and an empty part asks for "bytes=0-".
        Request request = new Request.Builder().url(info.getUrl())
                .header("Range", "bytes=" + part.length() + "-").build();
        Call call = client.newCall(request);
        // Stored before the thread starts so a stopTask issued right away finds and cancels it;
        // execute on a cancelled call then fails, and the task reports stop.
        calls.put(taskId, call);
        post(info, "start", false);
        new Thread(new Runnable() {
            @Override
            public void run() {
                download(info, part, call);
            }
        }).start();
    }

    public void stopTask(String taskId) {
        Call call = calls.remove(taskId);
        if (call != null) {
            call.cancel();
        }
    }

    private void download(TaskInfo info, File part, Call call) {
        boolean resumed = false;
        try (Response response = call.execute()) {
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code());
            }
            // A 206 status means the server honoured the Range, so the bytes are appended to the
            // part; any other 2xx carries the whole file, and the part is rewritten from the
            // start.
            resumed = response.code() == 206;
            long done = resumed ? part.length() : 0;
            // e.g. 1000 bytes saved and a 206 body of 9000 gives fileSize 10000, downloadSize 1000
            // and a starting progress of 10.
            info.fileSize = done + response.body().contentLength();
            info.downloadSize = done;
            int shown = -1;
            try (InputStream in = response.body().byteStream();
                 FileOutputStream out = new FileOutputStream(part, resumed)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                    info.downloadSize += n;
                    // Posts only when the whole percent changes, so a task sends at most about a
                    // hundred progress events however many buffers it reads.
                    if (info.getProgress() != shown) {
                        shown = info.getProgress();
                        post(info, "progress", resumed);
                    }
                }
            }
            // The finished name appears only here, all at once; if the rename fails, the task
            // reports an error and the part stays in place.
            if (!part.renameTo(new File(info.getFilePath(), info.getFileName()))) {
                throw new IOException("cannot rename " + part);
            }
            info.onDownloading = false;
            // The task leaves both maps before success is posted, so afterSuccess finds it gone
            // and the same id can be added again.
            tasks.remove(info.getTaskID());
            calls.remove(info.getTaskID());
            post(info, "success", resumed);
        } catch (IOException e) {
            info.onDownloading = false;
            calls.remove(info.getTaskID());
            // Cancellation surfaces as an IOException, and isCanceled tells a stop from a real
            // failure. The task stays in tasks with its part kept, so startTask can resume it; a
            // failure before the response leaves breakpoint false.
            post(info, call.isCanceled() ? "stop" : "error", resumed);
        }
    }

    private void post(final TaskInfo info, final String event, final boolean breakpoint) {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                switch (event) {
                    case "start":
                        listener.onStart(info);
                        break;
                    case "progress":
                        listener.onProgress(info, breakpoint);
                        break;
                    case "stop":
                        listener.onStop(info, breakpoint);
                        break;
                    case "error":
                        listener.onError(info);
                        break;
                    // Reached only by "success": onSuccess and afterSuccess run back to back in
                    // the same main-thread step.
                    default:
                        listener.onSuccess(info);
                        listener.afterSuccess(info);
                        break;
                }
            }
        });
    }
}
