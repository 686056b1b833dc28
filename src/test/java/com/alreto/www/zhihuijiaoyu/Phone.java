package com.alreto.www.zhihuijiaoyu;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.alreto.www.zhihuijiaoyu.api.AppInterface;
import com.alreto.www.zhihuijiaoyu.entity.Entity1203;
import com.alreto.www.zhihuijiaoyu.interfaze.callback.AESdecodeCallBack;
import com.alreto.www.zhihuijiaoyu.module.MyApp;
import com.alreto.www.zhihuijiaoyu.utils.MD5Utils;
import com.alreto.www.zhihuijiaoyu.utils.MyHttpUtils;
import com.alreto.www.zhihuijiaoyu.utils.TokenUtils;
import com.google.gson.Gson;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.function.BooleanSupplier;

import butterknife.internal.DebouncingOnClickListener;

import okhttp3.Call;
import tradeserver.TradeServer;

/** Test helper: the in-process trade server the app is pointed at, and waiting as the phone does. */
public final class Phone {
    private Phone() {
    }

    /** Starts a trade server with the seed's state and points the app's addresses at it. */
    public static TradeServer server() throws Exception {
        // ButterKnife turns clicks back on in a queued task after each tap; a test that ended right
        // after a tap dropped that task with its looper, so turn them on as a fresh phone has them
        Field clicks = DebouncingOnClickListener.class.getDeclaredField("enabled");
        // The field is static, so it is set with a null receiver once private access is allowed.
        clicks.setAccessible(true);
        clicks.setBoolean(null, true);
        TradeServer server = TradeServer.start();
        AppInterface.url = server.url();
        AppInterface.BaseUrl = AppInterface.url + "/app/trade";
        AppInterface.H5 = AppInterface.url + "/htmlpage/XXXQ/";
        AppInterface.YXH5 = AppInterface.url + "/htmlpage/YXBK/";
        AppInterface.BMH5 = AppInterface.url + "/static/app/studentApplication.html?token=";
        return server;
    }

    /** Takes the phone off the network (every trade then fails to connect), or puts it back on. */
    public static void offline(boolean off) throws IOException {
        try (ServerSocket gone = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            String nowhere = "http://127.0.0.1:" + gone.getLocalPort() + "/appServer";
            // Going back online rebuilds BaseUrl from url in the same way server() does. A socket
            // is still opened and closed in that case but not used.
            AppInterface.BaseUrl = (off ? nowhere : AppInterface.url) + "/app/trade";
        }
    }

    /** Runs the main looper until the condition holds; fails after ten seconds. */
    public static void waitFor(BooleanSupplier condition) {
        // 1000 rounds of a 10 ms sleep come to at least ten seconds. The looper is idled before
        // each check, so a condition that already holds returns without sleeping.
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("timed out");
    }

    /** Logs in as the login screen does (1203): the token and the user are kept as the app keeps them. */
    public static Entity1203 login(String mobile, String password) throws Exception {
        JSONObject answer = trade("1203", new JSONObject().put("mobile", mobile).put("schoolCode", "10000215")
                .put("password", MD5Utils.encrypt(password)).put("txim", 1));
        Entity1203 entity = new Gson().fromJson(answer.toString(), Entity1203.class);
        // Later trades use this stored token. Putting another value here makes the server reject
        // them.
        TokenUtils.setToken(MyApp.getContext(), entity.getData().getToken());
        MyApp.setEntity1203(entity);
        return entity;
    }

    /** Starts a screen as the system would and lets its first answers arrive. */
    public static <T extends Activity> T launch(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        settle();
        return activity;
    }

    /** Runs the main looper for a while, so that answers from the trade server arrive. */
    public static void settle() {
        // About 300 ms of idling gives no guarantee that an answer has arrived. Use waitFor when
        // the test needs a particular result.
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // This runs tasks that were posted during the last sleep.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The next screen an activity starts (the system's permission dialog aside), waited for. */
    public static Intent next(Activity from) {
        final Intent[] found = new Intent[1];
        waitFor(() -> {
            Intent started = shadowOf(from).getNextStartedActivity();
            // getNextStartedActivity removes each intent from the queue. Intents without a
            // component are dropped and keep the loop going.
            found[0] = started != null && started.getComponent() != null ? started : null;
            return found[0] != null;
        });
        return found[0];
    }

    /** The text of the last toast shown, or null. */
    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Drags a finger down (or up) across a view, as a pull to refresh (or to load more). */
    public static void pull(View view, boolean down) {
        // All events share the down time t. The moves follow 10 ms apart, and the up comes at t +
        // 60.
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        // The finger moves between y 10 and 300 in five steps of 58: 68, 126, 184, 242 and 300.
        float from = down ? 10 : 300;
        float to = down ? 300 : 10;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, from, 0));
        for (int i = 1; i <= 5; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, x, from + (to - from) * i / 5, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, x, to, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Sends one trade through MyHttpUtils and returns the decrypted answer. */
    public static JSONObject trade(String code, JSONObject body) throws Exception {
        // These one-slot arrays let the anonymous callback hand back its results, because locals
        // cannot be assigned from inside it.
        final String[] answer = new String[1];
        final Exception[] error = new Exception[1];
        MyHttpUtils.doNetWork(code, body, new AESdecodeCallBack() {
            @Override
            public void onResponse(String response, int id) {
                answer[0] = response;
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                error[0] = e;
            }
        });
        waitFor(() -> answer[0] != null || error[0] != null);
        if (error[0] != null) {
            // The exception from the callback is thrown as it is, so a connection failure shows up
            // in the test.
            throw error[0];
        }
        return new JSONObject(answer[0]);
    }
}
