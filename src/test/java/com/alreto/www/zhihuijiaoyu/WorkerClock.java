package com.alreto.www.zhihuijiaoyu;

import android.os.Looper;
import android.os.SystemClock;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowPausedSystemClock;

/**
 * Test host: the phone's clock as Robolectric keeps it, except that SystemClock.sleep on a worker
 * thread really sleeps (Robolectric's only moves its clock on), so the screens' once-a-second
 * refresh threads wait as on a phone instead of spinning.
 */
@Implements(value = SystemClock.class, isInAndroidSdk = false)
public class WorkerClock extends ShadowPausedSystemClock {
    @Implementation
    protected static void sleep(long millis) {
        // On the main thread Robolectric's paused clock only moves time on, so UI code never
        // blocks the test.
        if (Looper.getMainLooper().isCurrentThread()) {
            ShadowPausedSystemClock.sleep(millis);
            return;
        }
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            // Thread.sleep cleared the interrupt when it threw; setting it again lets the thread's
            // own loop see it and end.
            Thread.currentThread().interrupt();
        }
    }
}
