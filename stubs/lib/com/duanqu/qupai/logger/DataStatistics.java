/*
 * Stand-in for the live SDK's statistics logger (com.duanqu.qupai.logger), which the registry does
 * not serve. While started, it asks its listener for a report every period, on a background thread.
 */
package com.duanqu.qupai.logger;

public class DataStatistics {

    public interface ReportListener {
        void onInfoReport();
    }

    private final int periodMs;
    private volatile ReportListener reportListener;
    private Thread reportThread;

    public DataStatistics(int periodMs) {
        this.periodMs = periodMs;
    }

    public void setReportListener(ReportListener listener) {
        reportListener = listener;
    }

    public synchronized void start() {
        if (reportThread != null) {
            return;
        }
        reportThread = new Thread(new Runnable() {
            @Override
            public void run() {
                while (!Thread.currentThread().isInterrupted()) {
                    try {
                        Thread.sleep(periodMs);
                    } catch (InterruptedException e) {
                        return;
                    }
                    ReportListener listener = reportListener;
                    if (listener != null) {
                        listener.onInfoReport();
                    }
                }
            }
        }, "DataStatistics");
        reportThread.setDaemon(true);
        reportThread.start();
    }

    public synchronized void stop() {
        if (reportThread != null) {
            reportThread.interrupt();
            reportThread = null;
        }
    }
}
