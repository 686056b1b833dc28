/*
 * Runs work on a shared cached thread pool, which grows as tasks arrive and reuses idle threads.
 * It can also post work to the main thread's queue, where it runs after whatever is already
 * queued.
 */
package com.alreto.www.zhihuijiaoyu.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 线程切换
 */
public class ThreadUtil {
    private static final ExecutorService BACK = Executors.newCachedThreadPool();
    private static final Handler UI = new Handler(Looper.getMainLooper());

    public static void runOnBackThread(Runnable runnable) {
        BACK.execute(runnable);
    }

    public static void runOnUiThread(Runnable runnable) {
        UI.post(runnable);
    }
}
