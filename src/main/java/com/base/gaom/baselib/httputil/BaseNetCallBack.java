/*
 * Wraps the handling of an OkHttp Response. onStart reads the subclass's first generic type
 * argument into mModelClass by reflection, and onSuccess then reads the body and parses it with
 * Gson into bean whenever that class is known. onStart, onSuccess, onError and onAfter each
 * forward to their protected hook on the main thread: they call it directly when already there,
 * and otherwise post it through a main-looper Handler. onStart must run before onSuccess, because
 * mModelClass is only set there; if it is skipped, onSuccessOk runs with no parsing. Subclasses
 * must implement onSuccessOk and may override the other hooks.
 */
package com.base.gaom.baselib.httputil;

import android.os.Handler;
import android.os.Looper;

import com.base.gaom.baselib.log.KLog;
import com.google.gson.Gson;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Response;

public abstract class BaseNetCallBack<T> {

    public T bean;

    public T getBean() {
        return bean;
    }

    private Handler mHandler = new Handler(Looper.getMainLooper());
    private Class<T> mModelClass;

    public Class<T> getModelClass() {
        return mModelClass;
    }

    /**
     * Returns the type argument at position from the nearest parameterized superclass of clazz, or
     * null when there is none or position is out of range; for a subclass of
     * BaseNetCallBack<User>, position 0 gives User and position 1 gives null.
     */
    public Type getType(Class<?> clazz, int position) {
        Type[] type = this.getType(clazz);

        return type != null && position >= 0 && type.length > position ? type[position] : null;
    }

    private Type[] getType(Class<?> clazz) {
        Type[] type = null;
        if (clazz != null) {
            Type genType = clazz.getGenericSuperclass();
            // The type arguments sit on the nearest superclass that carries them; a raw subclass has none.
            if (!(genType instanceof ParameterizedType)) {
                return clazz == BaseNetCallBack.class ? null : getType(clazz.getSuperclass());
            }
            type = ((ParameterizedType) genType).getActualTypeArguments();
        }
        return type;
    }


    /**
     * 开始请求 回调
     */
    public void onStart() {
        // Only a plain Class is kept: for BaseNetCallBack<List<User>> the argument is a
        // ParameterizedType, so mModelClass stays null and onSuccess skips parsing.
        Type type = getType(this.getClass(), 0);
        if (type instanceof Class) {
            mModelClass = (Class<T>) type;
        }

        if (isMainLooper()) {
            onStartOk();
        } else {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    onStartOk();
                }
            });
        }
    }

    protected <T> T parseActModel(String result, Class<T> modelClass) {
        return new Gson().fromJson(result, modelClass);
    }

    /**
     * 请求成功回调
     */
    public void onSuccess(final Response response, final String url) {
        if (null != mModelClass) {
            try {
                // OkHttp lets a response body be read only once, so after parsing, onSuccessOk
                // receives a response whose body is already consumed.
                String s = response.body().string();
                bean = parseActModel(s, mModelClass);
            } catch (IOException | RuntimeException e) {
                e.printStackTrace();
                // When reading or parsing fails, the request has failed: onErrorOk runs, not onSuccessOk.
                KLog.e("gaom", url + "失败的解析json串 e.msg = " + e.getMessage());
                onError(response);
                return;
            }
        }
        if (isMainLooper()) {
            onSuccessOk(response);
        } else {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    onSuccessOk(response);
                }
            });
        }
    }

    /**
     * 请求结束回调
     */
    public void onAfter() {
        if (isMainLooper()) {
            onAfterOk();
        } else {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    onAfterOk();
                }
            });
        }
    }

    /**
     * 错误回调
     */
    public void onError(final Response res) {
        if (isMainLooper()) {
            onErrorOk(res);
        } else {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    onErrorOk(res);
                }
            });
        }
    }

    private boolean isMainLooper() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    protected void onStartOk() {

    }

    protected void onAfterOk() {

    }

    protected abstract void onSuccessOk(Response response);

    protected void onErrorOk(Response res) {

    }


}
