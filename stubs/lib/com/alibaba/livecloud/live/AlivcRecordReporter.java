/* Stand-in for the Alibaba live recorder's statistics reporter (see AlivcMediaRecorder); nothing reads it. */
package com.alibaba.livecloud.live;

public class AlivcRecordReporter {

    AlivcRecordReporter() {
    }
}
