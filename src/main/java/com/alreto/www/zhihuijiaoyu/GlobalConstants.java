/*
 * Holds app-wide values: the SharedPreferences file and key names for the signed-in user, screen
 * size slots, and in-memory copies of the user's sign, id, icon and name. Those four copies are
 * read from the runtime file once, when the class loads. loginout clears the stored token and
 * those four stored entries.
 */
package com.alreto.www.zhihuijiaoyu;

import com.alreto.www.zhihuijiaoyu.module.MyApp;
import com.alreto.www.zhihuijiaoyu.utils.ShowSP;
import com.alreto.www.zhihuijiaoyu.utils.TokenUtils;

/**
 * 常量
 */
public class GlobalConstants {
    public static final String SHARED_PREF_RUNTIME = "runtime";
    public static final String SHARED_PREF_RUNTIME_USERID = "userid";
    public static final String SHARED_PREF_RUNTIME_SIGN = "sign";
    public static final String SHARED_PREF_RUNTIME_USERICON = "icon";
    public static final String SHARED_PREF_RUNTIME_USERNAME = "username";
    /**
     * Both stay 0 until assigned; CourseDetailAdapter uses Screenwidth as the cover image height.
     */
    public static int Screenheight = 0;
    public static int Screenwidth = 0;
    //当前用户
    public static String sign = ShowSP.getString(SHARED_PREF_RUNTIME, SHARED_PREF_RUNTIME_SIGN, null);
    public static String userid = ShowSP.getString(SHARED_PREF_RUNTIME, SHARED_PREF_RUNTIME_USERID, "");
    public static String icon = ShowSP.getString(SHARED_PREF_RUNTIME, SHARED_PREF_RUNTIME_USERICON, "");
    public static String name = ShowSP.getString(SHARED_PREF_RUNTIME, SHARED_PREF_RUNTIME_USERNAME, "");

    /**
     * Writes only to storage; the static sign, userid, icon and name fields keep their current
     * values.
     */
    public static void loginout() {
        TokenUtils.setToken(MyApp.getContext(), "");
        ShowSP.setString(GlobalConstants.SHARED_PREF_RUNTIME, GlobalConstants.SHARED_PREF_RUNTIME_SIGN, null);
        ShowSP.setString(GlobalConstants.SHARED_PREF_RUNTIME, GlobalConstants.SHARED_PREF_RUNTIME_USERID, "");
        ShowSP.setString(GlobalConstants.SHARED_PREF_RUNTIME, GlobalConstants.SHARED_PREF_RUNTIME_USERICON, "");
        ShowSP.setString(GlobalConstants.SHARED_PREF_RUNTIME, GlobalConstants.SHARED_PREF_RUNTIME_USERNAME, "");
    }
}
