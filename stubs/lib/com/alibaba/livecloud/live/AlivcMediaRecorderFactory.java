/* Stand-in for the Alibaba live recorder's factory (see AlivcMediaRecorder). */
package com.alibaba.livecloud.live;

public class AlivcMediaRecorderFactory {

    public static AlivcMediaRecorder createMediaRecorder() {
        return new AlivcMediaRecorder();
    }
}
