package com.base.gaom.baselib.httputil;

/**
 * Callback of HttpUtil.post: onStart before the request, onSuccess with the parsed bean (null when
 * parsing failed), onError only when the server answered with an error, onAfter always.
 */
public interface INetCallBack<T> {

    void onStart();

    void onSuccess(T bean);

    void onAfter(Object obj);

    void onError(int code, Exception e);
}
