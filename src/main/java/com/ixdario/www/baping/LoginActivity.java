/*
 * Phone-and-password login screen whose buttons reach onClick through the generated injector. The
 * login button runs login, which checks the inputs and then calls pwdLoginRequest, which posts
 * them while a progress dialog shows. On server code 100 the reply becomes a UserInfoORM that
 * replaces the stored user in the database, is set on the application and fills the chat UserInfo
 * singleton. MainActivity then opens and this screen finishes. Any other reply, or an error, only
 * closes the dialog and shows a toast.
 */
package com.ixdario.www.baping;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.base.gaom.baselib.baseutil.KeyBoardUtils;
import com.base.gaom.baselib.httputil.INetCallBack;
import com.gyf.barlibrary.ImmersionBar;
import com.ixdario.www.MainActivity;
import com.ixdario.www.R;
import com.ixdario.www.app.RWMApplication;
import com.ixdario.www.base.BaseActivity;
import com.ixdario.www.data.UserInfoData;
import com.ixdario.www.data.UserInfoORM;
import com.ixdario.www.db.UserInfoDao;
import com.ixdario.www.net.HttpService;
import com.ixdario.www.timchat.model.UserInfo;

import java.util.HashMap;

public class LoginActivity extends BaseActivity {


    @InjectView(R.id.tel)
    EditText   account;
    @InjectView(R.id.sms)
    EditText   password;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills account and password and wires the three buttons. The lookups go by view id, so
        // the layout's views must already exist when this runs.
        ButterKnife.inject(this);
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login_a;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImmersionBar.with(this).destroy();
    }

    //登陆
    private void login() {
        String phone = account.getText().toString();
        String pwd = password.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            Toast.makeText(getActivity(), "请输入手机号!", Toast.LENGTH_LONG).show();
            return;
        }
        // Fewer than 11 characters is rejected outright, and exactly 11 must also pass
        // checkPhoneNum. For example, a 10-character entry fails on length alone, while an entry
        // longer than 11 is not rejected by this check.
        if (phone.length() < 11 || (phone.length() == 11 && !checkPhoneNum(phone))) {
            Toast.makeText(getActivity(), "手机号格式不正确!", Toast.LENGTH_LONG).show();
            return;
        }
        // The password only has to be non-empty; no length or format rule applies.
        if (TextUtils.isEmpty(pwd)) {
            Toast.makeText(getActivity(), "请输入密码!", Toast.LENGTH_LONG).show();
            return;
        }

        pwdLoginRequest();
    }

    /**
     * Returns the activity itself so toasts and the keyboard helper receive it as their context.
     */
    private LoginActivity getActivity() {
        return this;
    }

    private void pwdLoginRequest() {
        // The progress dialog opened here is closed by dismissDialog in both onSuccess and
        // onError.
        showProgressDialog1();
        HashMap<String, String> map = new HashMap<>();
        map.put("utype", "user");
        // The values are read from the fields again rather than passed in from login.
        map.put("phone", account.getText().toString());
        map.put("password", password.getText().toString());

        post(HttpService.login, map, UserInfoData.class, false, new INetCallBack<UserInfoData>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(UserInfoData bean) {
                dismissDialog();
                if (bean != null) {
                    // 100 is the only code treated as success; any other code shows the server's
                    // info text.
                    if (bean.getCode() == 100) {
                        UserInfoDao userDao = new UserInfoDao(getApplicationContext());
                        // Clearing the table before add leaves only the newly logged-in user
                        // stored.
                        userDao.deleteAll();
                        UserInfoORM userORM = new UserInfoORM();
                        userORM.setUid(bean.getData().getId());
                        userORM.setSig(bean.getData().getSig());
                        userORM.setName(bean.getData().getName());
                        userORM.setPhone(bean.getData().getPhone());
                        userORM.setHead(bean.getData().getHead());
                        userORM.setSex(bean.getData().getSex());
                        userORM.setToken(bean.getData().getToken());
                        userORM.setBirthday(bean.getData().getBirthday());

                        userORM.setAid(bean.getData().getArea());
                        userORM.setPid(bean.getData().getPro());
                        userORM.setCid(bean.getData().getCity());
                        // The address list needs at least three entries, taken in order as
                        // province, city and area. With fewer, only the id fields set above are
                        // filled.
                        if (bean.getData().getAddress() != null && bean.getData().getAddress().size() > 2) {
                            userORM.setPro(bean.getData().getAddress().get(0));
                            userORM.setCity(bean.getData().getAddress().get(1));
                            userORM.setArea(bean.getData().getAddress().get(2));
                        }
                        userDao.add(userORM);
                        RWMApplication.getInstance().setUserInfoORM(userORM);


                        // The chat id and signature are read through getUserInfoORM after the new
                        // record was set on the application.
                        UserInfo.getInstance().setId(getUserInfoORM().getUid());
                        UserInfo.getInstance().setUserSig(getUserInfoORM().getSig());

                        showToastShort("登录成功!");
                        KeyBoardUtils.closeKeybord(getActivity());
                        // RESULT_OK is set before finish, so a caller that started this screen for
                        // a result sees success.
                        setResult(RESULT_OK, new Intent());
                        Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                        startActivity(intent);
                        finish();
                    } else {
                        showToast(bean.getInfo());
                    }
                } else {
                    showToast("登录失败!");
                }
            }

            @Override
            public void onAfter(Object o) {

            }

            @Override
            public void onError(int what, Exception e) {
                dismissDialog();
                showToast("登录失败!");
            }
        });
    }

    @OnClick({R.id.forget_pw, R.id.login, R.id.register_now})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.forget_pw:
                readyGo(ForgetActivity.class);
                break;
            case R.id.login:
                login();
                break;
            case R.id.register_now :
                // Registration opens through an explicit intent built with the application
                // context, while the forgot-password screen goes through readyGo.
                Intent intent = new Intent(getApplicationContext(),RegisterActivity.class);
                startActivity(intent);
                break;
        }
    }
}
