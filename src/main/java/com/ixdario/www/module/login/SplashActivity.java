/*
 * Startup screen that restores the saved login and routes from it. initData reads the first stored
 * UserInfoORM and user record and puts both on the application object. When the user info exists,
 * it copies the uid and sig into the UserInfo singleton and opens MainActivity; otherwise it opens
 * LoginActivity.
 */
package com.ixdario.www.module.login;

import com.ixdario.www.MainActivity;
import com.ixdario.www.R;
import com.ixdario.www.app.RWMApplication;
import com.ixdario.www.base.BaseActivity;
import com.ixdario.www.baping.LoginActivity;
import com.ixdario.www.data.UserInfoORM;
import com.ixdario.www.db.UserDao;
import com.ixdario.www.db.UserInfoDao;
import com.ixdario.www.timchat.model.UserInfo;

/**
 * Launcher. Restores the stored account and shop record into the application, then opens
 * MainActivity when an account is stored, else the login screen, and closes.
 */
public class SplashActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    protected void initViews() {
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void initData() {
        UserInfoORM userInfoORM = new UserInfoDao(this).queryOne();
        RWMApplication.getInstance().setUserInfoORM(userInfoORM);
        // Stored even when null; only the UserInfoORM decides the route, not this record.
        RWMApplication.getInstance().setUserORM(new UserDao(this).queryOne());
        if (userInfoORM != null) {
            // Copied before leaving, so the singleton already holds the id and signature when
            // MainActivity starts.
            UserInfo.getInstance().setId(userInfoORM.getUid());
            UserInfo.getInstance().setUserSig(userInfoORM.getSig());
            readyGoThenKill(MainActivity.class);
        } else {
            readyGoThenKill(LoginActivity.class);
        }
    }
}
