package com.alreto.www.zhihuijiaoyu.manager.download;

/**
 * One download: where from, where to, and how far it has got.
 */
public class TaskInfo {
    private final String taskID;
    private final String url;
    private final String fileName;
    private final String filePath;
    /**
     * These fields are written by the download thread and read by listeners on the main thread.
     */
    volatile long downloadSize;
    volatile long fileSize;
    volatile boolean onDownloading;

    TaskInfo(String taskID, String url, String fileName, String filePath) {
        this.taskID = taskID;
        this.url = url;
        this.fileName = fileName;
        this.filePath = filePath;
    }

    public String getTaskID() {
        return taskID;
    }

    public String getUrl() {
        return url;
    }

    public String getFileName() {
        return fileName;
    }

    public String getFilePath() {
        return filePath;
    }

    /** Percent done, 0 to 100; 0 while the size is not yet known. */
    public int getProgress() {
        // Multiplying before dividing keeps whole percents: 250 of 1000 gives 25. While the size
        // is unknown, 0 also avoids a division by zero.
        return fileSize <= 0 ? 0 : (int) (downloadSize * 100 / fileSize);
    }

    public boolean isOnDownloading() {
        return onDownloading;
    }
}
