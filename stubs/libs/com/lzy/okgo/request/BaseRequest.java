// Stand-in for OkGo 2.x (com.lzy.okgo.request.BaseRequest): request settings and execute(), which
// sends the request through OkGo's okhttp3 client and routes the outcome to the callback.
package com.lzy.okgo.request;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.AbsCallback;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public abstract class BaseRequest<R extends BaseRequest> {

    /** Last converted result per cache key, for FIRST_CACHE_THEN_REQUEST. */
    private static final Map<String, Object> CACHE = new ConcurrentHashMap<>();

    protected final String url;
    protected final Map<String, String> params = new LinkedHashMap<>();
    protected Object tag;
    protected String cacheKey;
    protected CacheMode cacheMode = CacheMode.DEFAULT;

    protected BaseRequest(String url) {
        this.url = url;
    }

    protected abstract Request buildRequest();

    @SuppressWarnings("unchecked")
    private R self() {
        return (R) this;
    }

    /** Adds the params; a null map adds nothing. */
    public R params(Map<String, String> params) {
        if (params != null) this.params.putAll(params);
        return self();
    }

    public R tag(Object tag) {
        this.tag = tag;
        return self();
    }

    public R cacheKey(String cacheKey) {
        this.cacheKey = cacheKey;
        return self();
    }

    public R cacheMode(CacheMode cacheMode) {
        this.cacheMode = cacheMode;
        return self();
    }

    public <T> void execute(final AbsCallback<T> callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        callback.onBefore(this);
        final Call call = OkGo.getInstance().getOkHttpClient().newCall(buildRequest());
        // In this stub the cached result lives only in this process's memory, keyed by the cache
        // key or else the bare URL, so it is gone after a restart. OkGo itself stores its cache in
        // a database and keeps it across restarts.
        final String key = cacheKey == null ? url : cacheKey;
        final boolean useCache = cacheMode == CacheMode.FIRST_CACHE_THEN_REQUEST;
        if (useCache) {
            @SuppressWarnings("unchecked")
            final T cached = (T) CACHE.get(key);
            if (cached != null) main.post(() -> callback.onCacheSuccess(cached, call));
        }
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                if (!c.isCanceled()) fail(main, callback, c, null, e);
            }

            @Override
            public void onResponse(Call c, Response response) {
                if (c.isCanceled()) {
                    response.close();
                    return;
                }
                if (!response.isSuccessful()) {
                    fail(main, callback, c, buffered(response),
                            new IllegalStateException("HTTP " + response.code() + " " + response.message()));
                    return;
                }
                final T result;
                try {
                    result = callback.convertSuccess(response);
                } catch (Exception e) {
                    fail(main, callback, c, response, e);
                    return;
                } finally {
                    response.close();
                }
                if (useCache && result != null) CACHE.put(key, result);
                main.post(() -> {
                    callback.onSuccess(result, c, response);
                    callback.onAfter(result, null);
                });
            }
        });
    }

    private static <T> void fail(Handler main, AbsCallback<T> callback, Call call, Response response, Exception e) {
        main.post(() -> {
            callback.onError(call, response, e);
            callback.onAfter(null, e);
        });
    }

    /** A copy of an error response whose body can still be read on the main thread. */
    private static Response buffered(Response response) {
        ResponseBody body = response.body();
        try {
            byte[] bytes = body == null ? new byte[0] : body.bytes();
            return response.newBuilder()
                    .body(ResponseBody.create(body == null ? null : body.contentType(), bytes)).build();
        } catch (IOException e) {
            return response;
        } finally {
            response.close();
        }
    }
}
