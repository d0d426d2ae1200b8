// Stand-in for OkGo 2.x (com.lzy.okgo.callback.AbsCallback): the request callback. onBefore runs on
// the calling thread, convertSuccess on okhttp's worker thread, everything else on the main thread.
package com.lzy.okgo.callback;

import com.lzy.okgo.request.BaseRequest;

import okhttp3.Call;
import okhttp3.Response;

public abstract class AbsCallback<T> {

    public void onBefore(BaseRequest request) {
    }

    /** Turns a 2xx response into the result; an exception here is reported through onError. */
    public abstract T convertSuccess(Response response) throws Exception;

    public abstract void onSuccess(T t, Call call, Response response);

    public void onCacheSuccess(T t, Call call) {
    }

    /** response is null when no response arrived (connection failure, timeout). */
    public void onError(Call call, Response response, Exception e) {
    }

    /** Last callback of every request: t is the result on success, e the error otherwise. */
    public void onAfter(T t, Exception e) {
    }
}
