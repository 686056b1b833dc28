package com.alreto.www.zhihuijiaoyu;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alreto.www.zhihuijiaoyu.api.AppInterface;
import com.alreto.www.zhihuijiaoyu.interfaze.callback.AESdecodeCallBack;
import com.alreto.www.zhihuijiaoyu.utils.MyHttpUtils;

import org.json.JSONObject;

import java.util.function.BooleanSupplier;

import okhttp3.Call;
import tradeserver.TradeServer;

/** Test helper: the in-process trade server the app is pointed at, and waiting as the phone does. */
public final class Phone {
    private Phone() {
    }

    /** Starts a trade server with the seed's state and points the app's addresses at it. */
    public static TradeServer server() throws Exception {
        TradeServer server = TradeServer.start();
        AppInterface.url = server.url();
        AppInterface.BaseUrl = AppInterface.url + "/app/trade";
        AppInterface.H5 = AppInterface.url + "/htmlpage/XXXQ/";
        AppInterface.YXH5 = AppInterface.url + "/htmlpage/YXBK/";
        AppInterface.BMH5 = AppInterface.url + "/static/app/studentApplication.html?token=";
        return server;
    }

    /** Runs the main looper until the condition holds; fails after ten seconds. */
    public static void waitFor(BooleanSupplier condition) {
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

    /** Sends one trade through MyHttpUtils and returns the decrypted answer. */
    public static JSONObject trade(String code, JSONObject body) throws Exception {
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
            throw error[0];
        }
        return new JSONObject(answer[0]);
    }
}
