/*
 * Sends messages to android.util.Log at error level, under the tag KLog unless one is given. It
 * also formats request and response lines for network logging. One static flag, set by init,
 * switches all output on or off.
 */
package com.base.gaom.baselib.log;

import android.util.Log;

import java.util.HashMap;

/**
 * Log helper; prints until init(false) turns it off.
 */
public class KLog {

    private static final String TAG = "KLog";
    private static boolean showLog = true;

    public static void init(boolean isShowLog) {
        showLog = isShowLog;
    }

    public static void e(Object msg) {
        e(TAG, msg);
    }

    public static void e(String tag, Object msg) {
        if (showLog) {
            // String.valueOf turns a null msg into "null" rather than failing.
            Log.e(tag, String.valueOf(msg));
        }
    }

    public static void json(String tag, String json) {
        e(tag, json);
    }

    //打印请求参数,请求地址
    public static void printNetRequest(String tag, HashMap<String, String> params, String url) {
        e(tag, "请求地址:   " + url + "  请求参数:   " + params);
    }

    public static void printNetResponse(String tag, String url, String body) {
        e(tag, url + "  返回数据:   " + body);
    }
}
