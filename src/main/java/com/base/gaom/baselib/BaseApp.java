package com.base.gaom.baselib;

import android.app.Application;

import com.lzy.okgo.OkGo;

/**
 * Base Application: publishes itself for getInstance and sets up OkGo before any request.
 */
public class BaseApp extends Application {

    private static BaseApp instance;

    public static BaseApp getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        //必须在全局Application先调用
        OkGo.init(this);
    }

    /**
     * Called when the session is lost; the app clears its stored user here.
     */
    public void clearUserInfo() {
    }
}
