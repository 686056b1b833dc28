/*
 * Asks the server through MyHttpUtils trade 1001 for the newest build of one client type. If that
 * build's versionCode is above this build's, it shows a dialog whose 立即更新 button opens the
 * download url with ACTION_VIEW.
 */
package com.alreto.www.zhihuijiaoyu.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.alreto.www.zhihuijiaoyu.BuildConfig;
import com.alreto.www.zhihuijiaoyu.interfaze.callback.AESdecodeCallBack;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 检查版本更新: trade 1001 answers the latest version of the app for a client type (1 Android);
 * a version code above BuildConfig.VERSION_CODE offers the download.
 */
public class CheckAppVersionUtils {

    public static void checkVersion(final Activity activity, int type) {
        JSONObject json = new JSONObject();
        try {
            // put fails only for a null name or a non-finite number, so an int value never reaches
            // the catch.
            json.put("type", type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MyHttpUtils.doNetWork("1001", json, new AESdecodeCallBack() {
            @Override
            public void onResponse(String response, int id) {
                JSONObject data = null;
                try {
                    JSONObject result = new JSONObject(response);
                    // Only code 0 yields data; any other code, or a response that cannot be
                    // parsed, leaves data null and shows no dialog.
                    if (result.getInt("code") == 0) {
                        data = result.getJSONObject("data");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // A missing versionCode reads as 0. For example, a server value of 12 against
                // build 11 shows the dialog, while 11 or lower does nothing. A finishing activity
                // is skipped because its window can no longer show a dialog.
                if (data == null || activity.isFinishing()
                        || data.optInt("versionCode") <= BuildConfig.VERSION_CODE) {
                    return;
                }
                final String url = data.optString("url");
                new AlertDialog.Builder(activity)
                        .setTitle("发现新版本 " + data.optString("versionName"))
                        .setMessage(data.optString("note"))
                        .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Hands the url to whichever installed app handles ACTION_VIEW for
                                // it.
                                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                            }
                        })
                        .setNegativeButton("以后再说", null)
                        .show();
            }
        });
    }
}
