/*
 * Registers a new account by phone number in two requests, the first for an SMS code and the
 * second for the form itself. Both clickable views go through one onClick that checks the inputs
 * before it sends either request. A code result of 100 means success. On success the first request
 * starts a 60-second countdown on the get-code text, and the second request replaces the stored
 * user record, sets the user in RWMApplication and UserInfo, and opens MainActivity. Any other
 * code shows the server's info text as a toast.
 */
package com.ixdario.www.baping;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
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
import com.ixdario.www.data.CommonData;
import com.ixdario.www.data.UserInfoData;
import com.ixdario.www.data.UserInfoORM;
import com.ixdario.www.db.UserInfoDao;
import com.ixdario.www.function.SendTime;
import com.ixdario.www.net.HttpService;
import com.ixdario.www.timchat.model.UserInfo;

import java.util.HashMap;

public class RegisterActivity extends BaseActivity {

    @InjectView(R.id.pw)
    EditText    password;
    @InjectView(R.id.pw2)
    EditText       pw2;
    @InjectView(R.id.tel)
    EditText account;

    @InjectView(R.id.sms)
    EditText sms;

    @InjectView(R.id.tv_get_code_reg)
    TextView        tv_get_code_reg;
    /** The get-code countdown; onDestroy cancels it. */
    SendTime sendTime;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register_a;
    }

    @Override
    protected void initViews() {
        ImmersionBar.with(this)
                .titleBar(R.id.toolbar)
                .statusBarDarkFont(true)
                .init();
        setTitle("注册");
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImmersionBar.with(this).destroy();
        if (sendTime != null) {
            sendTime.cancel();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The ButterKnife binding must run before onClick reads account, sms, password or pw2.
        ButterKnife.inject(this);
    }

    /**
     * 发送验证码
     */
    private void sendCodeRequest(String username) {
        // Sends the typed phone number and the fixed type "register" to the getPhoneCode endpoint.
        HashMap<String, String> params = new HashMap<>();
        params.put("phone", username);
        params.put("type", "register");
        post(HttpService.getPhoneCode, params, CommonData.class, false, new INetCallBack<CommonData>() {

            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(CommonData bean) {
                dismissDialog();
                if (bean != null) {
                    // A code of 100 is success. Any other code shows bean.getInfo(), and a null
                    // bean does nothing beyond closing the dialog.
                    if (bean.getCode() == 100) {
                        // Counts down 60000 ms in 1000 ms ticks on tv_get_code_reg, which is 60
                        // ticks.
                        sendTime = new SendTime(60000, 1000, tv_get_code_reg, RegisterActivity.this);
                        sendTime.start();
                        showToast("验证码发送成功!");
                    } else {
                        showToast(bean.getInfo());
                    }
                }
            }

            @Override
            public void onAfter(Object obj) {

            }

            @Override
            public void onError(int code, Exception e) {
                // A failed request only closes the dialog. It shows no toast and starts no
                // countdown.
                dismissDialog();
            }
        });
    }

    /**
     * Both views lead here. The view id chooses between requesting a code and submitting the
     * registration.
     */
    @OnClick({R.id.fl_up, R.id.tv_get_code_reg})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_get_code_reg:
                String telString = account.getText().toString();
                // The phone number must be non-empty and must pass checkPhoneNum before a code is
                // requested.
                if (TextUtils.isEmpty(telString)) {
                    Toast.makeText(this, "手机号码为空!", Toast.LENGTH_SHORT).show();
                    return;
                } else if (!checkPhoneNum(telString)) {
                    Toast.makeText(this, "手机号码格式不正确!", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Reads the field again instead of reusing telString, and both give the same text.
                sendCodeRequest(account.getText().toString());
                break;
            case R.id.fl_up:
                String telString1 = account.getText().toString();
                if (TextUtils.isEmpty(telString1)) {
                    Toast.makeText(this, "手机号码为空!", Toast.LENGTH_SHORT).show();
                    return;
                } else if (!checkPhoneNum(telString1)) {
                    Toast.makeText(this, "手机号码格式不正确!", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Checks run in a fixed order: phone empty, phone format, SMS code, password,
                // confirmation, and then whether the two passwords match. The first check that
                // fails shows a toast and stops.
                if (TextUtils.isEmpty(sms.getText().toString())) {
                    showToast("请输入短信验证码!");
                    return;
                }
                if (TextUtils.isEmpty(password.getText().toString())) {
                    Toast.makeText(this, "请输入密码!", Toast.LENGTH_SHORT).show();
                    return;
                } else if (TextUtils.isEmpty(pw2.getText().toString())) {
                    Toast.makeText(this, "请输入密码!", Toast.LENGTH_SHORT).show();
                    return;
                } else if (!password.getText().toString().equals(pw2.getText().toString())) {
                    Toast.makeText(this, "密码不一致!", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The request runs only when every check above has passed.
                doRegisterRequest();
                break;
        }
    }

    private void doRegisterRequest() {
        showProgressDialog1();
        HashMap<String, String> params = new HashMap<>();
        // The confirmation field is not sent. Only one copy of the password goes to
        // submitRegister, along with the fixed utype "user".
        params.put("phone", account.getText().toString());
        params.put("utype", "user");
        params.put("phonecode", sms.getText().toString());
        params.put("password", password.getText().toString());
        post(HttpService.submitRegister, params, UserInfoData.class, false, new INetCallBack<UserInfoData>() {

            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(UserInfoData bean) {
                dismissDialog();
                if (bean != null) {
                    if (bean.getCode() == 100) {
                        UserInfoDao userDao = new UserInfoDao(getApplicationContext());
                        // Deletes every stored user record before adding the new one, so only this
                        // account stays stored.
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
                        // The address list must hold at least three entries, in the order
                        // province, city, area. With a null list or one of two entries, pro, city
                        // and area stay unset.
                        if (bean.getData().getAddress() != null && bean.getData().getAddress().size() > 2) {
                            userORM.setPro(bean.getData().getAddress().get(0));
                            userORM.setCity(bean.getData().getAddress().get(1));
                            userORM.setArea(bean.getData().getAddress().get(2));
                        }
                        userDao.add(userORM);
                        // The record is set on the application first, and the two lines after it
                        // read the uid and sig back through getUserInfoORM.
                        RWMApplication.getInstance().setUserInfoORM(userORM);
                        UserInfo.getInstance().setId(getUserInfoORM().getUid());
                        UserInfo.getInstance().setUserSig(getUserInfoORM().getSig());
                        showToastShort("注册成功!");
                        KeyBoardUtils.closeKeybord(RegisterActivity.this);
                        // Returns RESULT_OK to whatever started this screen for a result, then
                        // opens MainActivity.
                        setResult(Activity.RESULT_OK, new Intent());
                        Intent intent = new Intent(RegisterActivity.this, MainActivity.class);
                        startActivity(intent);
                        finish();
                        // Also closes LoginActivity, so pressing back from MainActivity does not
                        // return to login.
                        finishActivity(LoginActivity.class);
                    } else {
                        // A non-100 code leaves the form as it is and shows the server's message.
                        showToast(bean.getInfo());
                    }
                }
            }

            @Override
            public void onAfter(Object obj) {

            }

            @Override
            public void onError(int code, Exception e) {
                dismissDialog();
            }
        });
    }
}
