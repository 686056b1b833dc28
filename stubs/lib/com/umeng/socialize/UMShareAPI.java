/*
 * Stand-in for the Umeng share SDK (com.umeng.socialize), a sharing service that cannot be reached
 * here. Nothing is shared through it, so no result from another app is waited for.
 */
package com.umeng.socialize;

import android.content.Context;
import android.content.Intent;

public class UMShareAPI {
    private static UMShareAPI instance;
    private Context context;

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        instance.context = context.getApplicationContext();
        return instance;
    }

    /** A share's answer from another app would arrive here; none is ever pending. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void release() {
        context = null;
    }
}
