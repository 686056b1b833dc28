/* Stand-in for the Alibaba live recorder's error listener (see AlivcMediaRecorder). */
package com.alibaba.livecloud.live;

public interface OnLiveRecordErrorListener {
    void onError(int errorCode);
}
