/*
 * parseNetworkResponse reads the body as text through StringCallback, passes it to
 * MyHttpUtils.decrypt and hands the result on as the response string; onError and onResponse here
 * only log. Subclasses that override onError call super to keep the failure log, as
 * MessageFragment does.
 */
package com.alreto.www.zhihuijiaoyu.interfaze.callback;

import com.alreto.www.zhihuijiaoyu.utils.LogUtil;
import com.alreto.www.zhihuijiaoyu.utils.MyHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Decrypts the server's answer before onResponse, so callers receive the plain JSON text.
 */
public class AESdecodeCallBack extends StringCallback {
    private static final String TAG = "AESdecodeCallBack";

    @Override
    public String parseNetworkResponse(Response response, int id) throws Exception {
        return MyHttpUtils.decrypt(super.parseNetworkResponse(response, id));
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        LogUtil.e(TAG, call.request().tag() + " failed: " + e);
    }

    @Override
    public void onResponse(String response, int id) {
        LogUtil.v(TAG, response);
    }
}
