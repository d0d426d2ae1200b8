/*
 * Application subclass that, on creation, publishes itself and the application context through
 * static fields, initializes app info and foreground tracking, and turns logging off. In the main
 * process only, it also registers an instant-messaging offline push listener. It keeps the
 * logged-in user objects and a shared vaccination-record list in memory for screens to reach
 * through getInstance(). clearUserInfo ends a session: it deletes stored users, drops the
 * in-memory user info, posts a logout event and clears the push alias.
 */
package com.ixdario.www.app;

import android.content.Context;
import android.os.SystemClock;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.base.gaom.baselib.BaseApp;
import com.base.gaom.baselib.eventutil.RxBus;
import com.base.gaom.baselib.log.KLog;
import com.bumptech.glide.request.target.ViewTarget;
import com.ixdario.www.R;
import com.ixdario.www.data.FangyiData;
import com.ixdario.www.data.UserInfoORM;
import com.ixdario.www.data.UserORM;
import com.ixdario.www.db.UserInfoDao;
import com.ixdario.www.event.LoginOutEvent;
import com.ixdario.www.timchat.utils.Foreground;
import com.tencent.imsdk.TIMGroupReceiveMessageOpt;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMOfflinePushListener;
import com.tencent.imsdk.TIMOfflinePushNotification;
import com.tencent.qalsdk.sdk.MsfSdkUtils;

import java.util.ArrayList;
import java.util.Set;

public class RWMApplication extends BaseApp {

    private static Context context;

    private UserORM userORM;//全局登录信息
    /**
     * Taken from milliseconds since boot and cast to int, so it varies between process starts.
     */
    private int requestCode = (int) SystemClock.uptimeMillis();

    private UserInfoORM userInfoORM;//全局登录信息

    public static RWMApplication instance;

    public static Context getContext() {
        return context;
    }

    public UserORM getUserORM() {
        return userORM;
    }

    public void setUserORM(UserORM userORM) {
        this.userORM = userORM;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // getInstance() and getContext() return null until these assignments run in onCreate.
        instance = this;
        AppInfo.init(getApplicationContext());
        context = getApplicationContext();
        Foreground.init(this);
        // The Application is created once per process, so this check keeps the push listener in
        // the main process only.
        if (MsfSdkUtils.isMainProcess(this)) {
            TIMManager.getInstance().setOfflinePushListener(new TIMOfflinePushListener() {
                @Override
                public void handleNotification(TIMOfflinePushNotification notification) {
                    // Offline notifications are shown only when the group's receive option is
                    // ReceiveAndNotify; any other option leaves the notification unshown.
                    if (notification.getGroupReceiveMsgOpt() == TIMGroupReceiveMessageOpt.ReceiveAndNotify) {
                        //消息被设置为需要提醒
                        notification.doNotify(getApplicationContext(), R.mipmap.ic_launcher);
                    }
                }
            });
        }
        //关闭Log
        KLog.init(false);
        // Glide's view tags use a dedicated resource id, so they don't clash with other setTag
        // calls on the same views.
        ViewTarget.setTagId(R.id.glide_tag);//Glide使用独立的tag id


    }
    public void setAlias(String alias,Context context){
        // The alias sent to JPush is the given alias prefixed with "goods_", for example "42"
        // becomes "goods_42"; the callback does not inspect the result code.
        JPushInterface.setAlias(context,"goods_"+alias, new TagAliasCallback() {
            @Override
            public void gotResult(int i, String s, Set<String> set) {

            }
        });

    }

    public void setAlias(String alias){
    }

    public static RWMApplication getInstance() {
        return instance;
    }

    @Override
    public void clearUserInfo() {
        UserInfoDao userInfoDao = new UserInfoDao(getApplicationContext());
        //删除所有用户
        userInfoDao.deleteAll();
        // getUserInfoORM() returns null afterwards; userORM is not reset by this method.
        RWMApplication.getInstance().setUserInfoORM(null);
        // Subscribers to LoginOutEvent run after the database rows are already deleted.
        RxBus.getDefault().post(new LoginOutEvent());
        // An empty alias clears this device's alias.
        JPushInterface.setAlias(getApplicationContext(), "", null);
    }


    public UserInfoORM getUserInfoORM() {
        return userInfoORM;
    }

    public void setUserInfoORM(UserInfoORM userInfoORM) {
        this.userInfoORM = userInfoORM;
    }

    /**
     * Shared mutable list that FangyijiluActivity takes by reference and edits in place, so its
     * records last as long as the process.
     */
    public ArrayList<FangyiData> fangyiData = new ArrayList<>();

}
