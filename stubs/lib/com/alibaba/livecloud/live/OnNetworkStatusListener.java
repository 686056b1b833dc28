/* Stand-in for the Alibaba live recorder's network listener (see AlivcMediaRecorder). */
package com.alibaba.livecloud.live;

public interface OnNetworkStatusListener {
    void onNetworkBusy();

    void onNetworkFree();

    void onConnectionStatusChange(int status);

    /** Returns whether to keep trying. */
    boolean onNetworkReconnectFailed();
}
