package com.alreto.www.zhihuijiaoyu.im.business;

import com.alreto.www.zhihuijiaoyu.GlobalConstants;
import com.alreto.www.zhihuijiaoyu.utils.LogUtil;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMManager;

/**
 * 登录腾讯云通讯
 */
public class LoginBusiness {
    private static final String TAG = "LoginBusiness";

    /**
     * Logs in to Tencent IM with the user id and signature the trade server gave at login.
     */
    public static void loginIm() {
        // GlobalConstants.userid and sign must already be set. Both results are only logged, so a
        // failed login is not retried here and no caller is told.
        TIMManager.getInstance().login(GlobalConstants.userid, GlobalConstants.sign, new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                LogUtil.e(TAG, "IM login failed: " + code + " " + desc);
            }

            @Override
            public void onSuccess() {
                LogUtil.d(TAG, "IM login succeeded: " + GlobalConstants.userid);
            }
        });
    }
}
