package com.base.gaom.baselib.httputil;

/**
 * Callback of HttpUtil.post: onStart before the request, onSuccess with the parsed bean (null when
 * parsing failed), onError when the request failed (code -1 when no answer came), onAfter always.
 */
public interface INetCallBack<T> {

    void onStart();

    void onSuccess(T bean);

    void onAfter(Object bean);

    void onError(int code, Exception e);
}
