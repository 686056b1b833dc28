/*
 * Builds the server endpoint strings and maps the app's distribution channel to a school code. The
 * root url comes from the JVM system property appServer and falls back to Base1. Every derived
 * endpoint is concatenated from it once, when the class loads. getSchoolCode reads the
 * UMENG_CHANNEL meta-data from the app's manifest and returns the code listed for that channel, or
 * an empty string.
 */
package com.alreto.www.zhihuijiaoyu.api;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.alreto.www.zhihuijiaoyu.utils.LogUtil;

public class AppInterface {
    /**
     * Alternative root addresses; only Base1 is used in this class, as the fallback for url.
     */
    public static String Base1 = "http://app.server.example/appServer";
    public static String Base2 = "http://203.0.113.1:8080/appServer";
    public static String Base3 = "http://203.0.113.2/appServer";
    public static String Base4 = "http://10.0.1.10:8081/appServer";
    /**
     * Setting the appServer system property before this class is first used points every endpoint
     * at another server.
     */
    public static String url = System.getProperty("appServer", Base1);
    /**
     * Derived once at class load, so assigning url later does not update BaseUrl or the other
     * endpoints below. For example, with the fallback root, BaseUrl is Base1 followed by
     * /app/trade.
     */
    public static String BaseUrl = url + "/app/trade";
    /**
     * UpLoad and UpLoad2 share the appUpload prefix but target different actions.
     */
    public static String UpLoad = url + "/appUpload/file";//上传附件
    public static String UpLoad2 = url + "/appUpload/addClassNCourse";//上传附件
    /**
     * H5 and YXH5 end with a slash, ready for a page path to be appended.
     */
    public static String H5 = url + "/htmlpage/XXXQ/";
    public static String YXH5 = url + "/htmlpage/YXBK/";
    /**
     * Ends with token=, so a token value can be appended directly.
     */
    public static String BMH5 = url + "/static/app/studentApplication.html?token=";//报名H5

    /**
     * Returns the school code for the build's channel. The lookup uses the app's own package name;
     * if NameNotFoundException is thrown, the stack trace is printed and the empty default is
     * returned.
     */
    public static String getSchoolCode(Context context) {
        // Empty unless a case below sets it.
        String code = "";
        try {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // Read from the application's meta-data entry UMENG_CHANNEL.
            String channel = appInfo.metaData.getString("UMENG_CHANNEL");
            // Logs the package name, not the channel, under the tag devlog.
            LogUtil.v("devlog", context.getPackageName());
            // Exact, case-sensitive string match; for example, channel zy yields 10000146 and yljy
            // yields 10000215.
            switch (channel) {
                // This channel keeps the empty code, the same result as an unlisted channel.
                case "zhihuijiaoyu":
                    code = "";
                    break;
                case "zy":
                    code = "10000146";
                    break;
                case "yjy":
                    code = "10000016";
                    break;
                case "lxhs":
                    code = "10000024";
                    break;
                case "qmyk":
                    code = "10000026";
                    break;
                case "ddms":
                    code = "10000027";
                    break;
                case "smhs":
                    code = "10000043";
                    break;
                case "sthy":
                    code = "10000147";
                    break;
                // qzjy and ymb both return 10000035.
                case "qzjy":
                    code = "10000035";
                    break;
                case "fghs":
                    code = "10000099";
                    break;
                case "hhl":
                    code = "10000148";
                    break;
                case "hmys":
                    code = "10000014";
                    break;
                case "yxyk":
                    code = "10000154";
                    break;
                case "zcwj":
                    code = "10000166";
                    break;
                case "ydjy":
                    code = "10000011";
                    break;
                case "jdms":
                    code = "10000157";
                    break;
                case "dbms":
                    code = "10000159";
                    break;
                case "myg":
                    code = "10000095";
                    break;
                case "jrhs":
                    code = "10000032";
                    break;
                case "fhhs":
                    code = "10000097";
                    break;
                case "xjyx":
                    code = "10000168";
                    break;
                case "yxhs":
                    code = "10000167";
                    break;
                case "ays":
                    code = "10000170";
                    break;
                case "ldhs":
                    code = "10000001";
                    break;
                case "yrys":
                    code = "10000158";
                    break;
                case "sjms":
                    code = "10000046";
                    break;
                case "zsys":
                    code = "10000066";
                    break;
                case "jltms":
                    code = "10000008";
                    break;
                case "bmh":
                    code = "10000113";
                    break;
                case "wphs":
                    code = "10000015";
                    break;
                case "jdjy":
                    code = "10000175";
                    break;
                case "xrjy":
                    code = "10000174";
                    break;
                case "jdgj":
                    code = "10000176";
                    break;
                case "jtys":
                    code = "10000178";
                    break;
                case "hbhs":
                    code = "10000177";
                    break;
                case "xmxys":
                    code = "10000030";
                    break;
                case "kt100":
                    code = "10000107";
                    break;
                case "yyms":
                    code = "10000185";
                    break;
                case "ymb":
                    code = "10000035";
                    break;
                case "mghs":
                    code = "10000189";
                    break;
                case "jxs":
                    code = "10000190";
                    break;
                case "gmhs":
                    code = "10000191";
                    break;
                case "xchs":
                    code = "10000199";
                    break;
                case "dyhs":
                    code = "10000198";
                    break;
                case "hxdl":
                    code = "10000197";
                    break;
                case "cqhs":
                    code = "10000049";
                    break;
                case "dshs":
                    code = "10000196";
                    break;
                case "shms":
                    code = "10000074";
                    break;
                case "tsjy":
                    code = "10000186";
                    break;
                case "ylhs":
                    code = "10000208";
                    break;
                case "ddhs":
                    code = "10000209";
                    break;
                case "xxbt":
                    code = "10000195";
                    break;
                case "zm":
                    code = "10000211";
                    break;
                case "ymhs":
                    code = "10000213";
                    break;
                case "gths":
                    code = "10000210";
                    break;
                case "xlhs":
                    code = "10000135";
                    break;
                case "jhys":
                    code = "10000212";
                    break;
                case "gdjy":
                    code = "10000114";
                    break;
                case "yljy":
                    code = "10000215";
                    break;
                // Unlisted channels fall through with code still empty.
                default:
                    break;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // The empty string is the result for the zhihuijiaoyu channel, for unlisted channels and
        // for a failed lookup.
        return code;
    }
}
