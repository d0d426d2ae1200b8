/*
 * Wraps OkGo POST requests: callers pass a URL, form parameters and a callback, and receive
 * lifecycle events in order, start before sending, then success or error, then after. One overload
 * hands the raw Response to a BaseNetCallBack. The other adds utype=user to the parameters, parses
 * the body with Gson into a given class and delivers it to an INetCallBack. Both tag the request
 * with the Context and key the OkGo cache by URL. getUrl only renders a query string for logging.
 */
package com.ixdario.www.net;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.base.gaom.baselib.BaseApp;
import com.base.gaom.baselib.httputil.BaseNetCallBack;
import com.base.gaom.baselib.httputil.INetCallBack;
import com.base.gaom.baselib.log.KLog;
import com.google.gson.Gson;
import com.ixdario.www.baping.LoginActivity;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.request.BaseRequest;

import java.util.HashMap;
import java.util.Iterator;

import okhttp3.Call;
import okhttp3.Response;

public class HttpUtil {
    private static final String TAG = "gaom";

    /**
     * Raw-response overload: the callback's onSuccess is triggered from convertSuccess, not from
     * onSuccess. It receives the Response and the URL, and each caller parses the body itself.
     */
    public static <T> void post(Context context, final String url, HashMap<String, String> params, final BaseNetCallBack<T> callBack) {

      KLog.printNetRequest("gaom", params, url);//打印请求参数,请求地址

        OkGo.post(url)
                .params(params)               // 添加POST上传参数
                .tag(context)
                .cacheKey(url)
                .cacheMode(CacheMode.DEFAULT)
                .execute(new AbsCallback<T>() {

                    @Override
                    public void onSuccess(T responseClass, Call call, Response response) {
                    }

                    @Override
                    public T convertSuccess(Response response) throws Exception {
                        // peekBody copies the body without consuming it, so the Response passed to
                        // callBack.onSuccess still has a readable body after logging.
                        String data = response.peekBody(Long.MAX_VALUE).string();
                        KLog.printNetResponse("gaom", url, data);

                        callBack.onSuccess(response, url);
                        // Returning null means the AbsCallback onSuccess above only ever receives
                        // null; success handling happens in the call just before this.
                        return null;
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        callBack.onError(response);
                    }

                    @Override
                    public void onAfter(T t, Exception e) {
                        super.onAfter(t, e);
                            callBack.onAfter();
                    }

                    @Override
                    public void onBefore(BaseRequest request) {
                        super.onBefore(request);
                        callBack.onStart();
                    }
                });
    }

    /**
     * Typed overload: the body is parsed into responseClass, and callBack.onSuccess gets the
     * parsed object, which is null when parsing fails.
     */
    public static <T> void post(Context context, final String url, HashMap<String, String> params,
                                final Class<T> responseClass, final boolean isShowDialog, final INetCallBack<T> callBack) {

        try {


            if (params != null) {

                // Writes utype=user into the caller's own map, so a map reused for another call
                // already carries it. A null map skips both this and the logging.
                params.put("utype", "user");
                KLog.e("gaom", "请求地址:   " + url);
                KLog.e("gaom", "请求参数:   " + getUrl(params, url));
            }
            OkGo.post(url)
                    .params(params)               // 添加POST上传参数
                    .tag(context)
                    .cacheKey(url)
                    .cacheMode(CacheMode.DEFAULT)
                    .execute(new AbsCallback<T>() {

                        @Override
                        public void onSuccess(T t, Call call, Response response) {
                            callBack.onSuccess(t);
                        }

                        @Override
                        public T convertSuccess(Response response) throws Exception {
                            String data = response.body().string();
                            String s = "";
                            // Keeps the last path segment, slash included, as the log tag. For
                            // example, .../Api/Login/Login gives /Login, and a URL with no slash
                            // leaves the tag empty.
                            if (url.lastIndexOf("/") != -1) {
                                s = url.substring(url.lastIndexOf("/"));
                            }
                            Log.e("gaom",s+"请求成功返回json串:   " + data);
                            KLog.e("gaom", "--------------------------------------------开始打印,请求成功,返回数据----------------------------------------------------");
                            KLog.json("gaom",String.valueOf(data));
                            KLog.e("gaom", "--------------------------------------------结束打印,请求成功,返回数据----------------------------------------------------");
                            T t1=null;
                            try{
                                // A malformed body is caught and logged, and t1 stays null. Gson
                                // also returns null for an empty body, so onSuccess and onAfter
                                // can both receive null.
                                t1 = new Gson().fromJson(data,responseClass);
                            }catch (Exception e){
                                e.printStackTrace();
                                KLog.e("gaom", s+"失败的解析json串:   ");
                                KLog.e("gaom", "--------------------------------------------开始打印,失败的解析,返回数据----------------------------------------------------");
                                KLog.json("gaom",String.valueOf(data));
                                KLog.e("gaom", "--------------------------------------------结束打印,失败的解析,返回数据----------------------------------------------------");
                            }
                            return t1;
                        }

                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            super.onError(call, response, e);
                            // Passes the HTTP status when a response exists, and -1 when the
                            // request failed before any response arrived.
                            callBack.onError(response != null ? response.code() : -1, e);
                        }

                        @Override
                        public void onAfter(T t, Exception e) {
                            super.onAfter(t, e);
                            callBack.onAfter(t);
                        }

                        @Override
                        public void onBefore(BaseRequest request) {
                            super.onBefore(request);
                            if (isShowDialog) {
                            }
                            callBack.onStart();
                        }
                    });
        } catch (Exception e) {
            // Only catches exceptions thrown while building and queuing the request; failures
            // during the request itself arrive through onError.
            e.printStackTrace();
        }
    }

    static String getUrl(HashMap<String, String> params, String url) {
        if (params != null) {
            Iterator<String> it = params.keySet().iterator();
            StringBuffer sb = null;
            while (it.hasNext()) {
                String key = it.next();
                String value = params.get(key);


                if (sb == null) {
                    sb = new StringBuffer();
                    sb.append("?");
                } else {
                    sb.append("&");
                }
                sb.append(key);
                sb.append("=");
                sb.append(value);
            }
            if (sb == null) {
                return "";
            }
            url += sb.toString();
        }
        return url;
    }

    /**
     * Opens LoginActivity, then clears the stored user info. NEW_TASK is needed because the start
     * comes from a non-Activity context, and CLEAR_TOP drops any activities stacked above an
     * existing LoginActivity.
     */
    private static void restartApplication() {
        Log.e("gaom ", "restartApplication");
        Intent i = new Intent();
        i.setClass(BaseApp.getInstance().getApplicationContext(), LoginActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        BaseApp.getInstance().getBaseContext().startActivity(i);
        Log.e("gaom ", "startActivity");
        BaseApp.getInstance().clearUserInfo();
    }
}
