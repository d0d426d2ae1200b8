/*
 * Lets a user reset a password by phone number. onClick validates the form. sendCodeRequest asks
 * the server for an SMS code and starts a countdown on the get-code text. changePwdRequest submits
 * the phone, the code and the new password. ButterKnife binds the fields in onCreate, and both
 * clicks and requests read those bound fields. Both requests treat a response code of 100 as
 * success and otherwise show the server's info text.
 */
package com.ixdario.www.baping;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.base.gaom.baselib.httputil.INetCallBack;
import com.gyf.barlibrary.ImmersionBar;
import com.ixdario.www.R;
import com.ixdario.www.base.BaseActivity;
import com.ixdario.www.data.CommonData;
import com.ixdario.www.function.SendTime;
import com.ixdario.www.net.HttpService;

import java.util.HashMap;

/**
 * 忘记密码
 */

public class ForgetActivity extends BaseActivity {
    @InjectView(R.id.tel)
    EditText account;
    @InjectView(R.id.pw)
    EditText password;
    @InjectView(R.id.pw2)
    EditText pw2;
    @InjectView(R.id.sms)
    EditText sms;
    @InjectView(R.id.tv_get_code_reg)
    TextView tv_get_code_reg;
    /**
     * The countdown on the get-code button. Each successful send replaces it, and the old one is
     * cancelled first so two timers never drive the same TextView; onDestroy cancels it too.
     */
    SendTime sendTime;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_forget_a;
    }

    @Override
    protected void initViews() {
        // Uses the toolbar as the immersive title bar with dark status-bar text; onDestroy
        // releases it with destroy.
        ImmersionBar.with(this).titleBar(R.id.toolbar).statusBarDarkFont(true).init();
        setTitle("找回密码");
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

    /**
     * The progress dialog opened here is closed in both onSuccess and onError; a null bean closes
     * it without doing anything more.
     */
    private void changePwdRequest() {
        showProgressDialog1();
        HashMap<String, String> param = new HashMap<>();
        param.put("phone", account.getText().toString());
        param.put("phonecode", sms.getText().toString());
        // pw2 is not sent; it is only compared with password in onClick before this request is
        // made.
        param.put("password", password.getText().toString());

        post(HttpService.forgetPassSubmit, param, CommonData.class, false, new INetCallBack<CommonData>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(CommonData bean) {
                dismissDialog();
                if (bean != null) {
                    if (bean.getCode() == 100) {
                        showToast("密码修改成功!");
                        // On success the screen closes itself, and finishActivity is then called
                        // with this class as well.
                        finish();//修改成功直接返回
                        finishActivity(ForgetActivity.class);
                    } else {
                        showToast(bean.getInfo());
                    }
                }
            }

            @Override
            public void onAfter(Object o) {

            }

            @Override
            public void onError(int code, Exception e) {
                dismissDialog();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding happens after super.onCreate and before any click can arrive, since onClick and
        // both requests read the injected EditText fields.
        ButterKnife.inject(this);
    }

    @OnClick({R.id.fl_up, R.id.tv_get_code_reg})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_get_code_reg:
                // Only the phone number is checked here, first for emptiness and then with
                // checkPhoneNum; only a number passing both is sent.
                String account1 = account.getText().toString();
                if (TextUtils.isEmpty(account1)) {
                    Toast.makeText(this, "手机号码为空!", Toast.LENGTH_SHORT).show();
                } else if (!checkPhoneNum(account1)) {
                    Toast.makeText(this, "手机号码格式不正确!", Toast.LENGTH_SHORT).show();
                } else {
                    sendCodeRequest(account.getText().toString());
                }
                break;
            case R.id.fl_up:
                String username = account.getText().toString();
                // Checks run in order and stop at the first failure: phone empty, phone format,
                // code empty, new password empty, confirmation empty, then mismatch. For example,
                // "abc" and "abd" pass every emptiness check and stop at the mismatch toast.
                if (TextUtils.isEmpty(username)) {
                    Toast.makeText(this, "手机号码为空!", Toast.LENGTH_SHORT).show();
                } else if (!checkPhoneNum(username)) {
                    Toast.makeText(this, "手机号码格式不正确!", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(sms.getText().toString())) {
                    showToast("请输入短信验证码!");
                } else if (TextUtils.isEmpty(password.getText().toString())) {
                    Toast.makeText(this, "请输入新密码!", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(pw2.getText().toString())) {
                    Toast.makeText(this, "请输入密码!", Toast.LENGTH_SHORT).show();
                } else if (!password.getText().toString().equals(pw2.getText().toString())) {
                    Toast.makeText(this, "密码不一致!", Toast.LENGTH_SHORT).show();
                } else {
                    changePwdRequest();
                }
                break;
        }
    }

    private void sendCodeRequest(String tel) {
        HashMap<String, String> param = new HashMap<>();
        // The number is sent as typed, with the type field fixed to forgetpass for this screen.
        param.put("phone", tel);
        param.put("type", "forgetpass");

        post(HttpService.getPhoneCode, param, CommonData.class, false, new INetCallBack<CommonData>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(CommonData bean) {
                dismissDialog();
                if (bean != null) {
                    if (bean.getCode() == 100) {
                        // Any error from cancelling the previous timer is swallowed, so the new
                        // countdown still starts.
                        try {
                            if (sendTime != null) {
                                sendTime.cancel();
                            }
                        } catch (Exception e) {

                        }
                        // 1000 * 60 gives 60000 as the first argument and 1000 as the second; the
                        // countdown runs on tv_get_code_reg with this activity as context.
                        sendTime = new SendTime(1000 * 60, 1000, tv_get_code_reg, ForgetActivity.this);
                        sendTime.start();
                        showToast("验证码发送成功!");
                    } else {
                        showToast(bean.getInfo());
                    }
                }
            }

            @Override
            public void onAfter(Object o) {

            }

            @Override
            public void onError(int code, Exception e) {
                dismissDialog();
            }
        });
    }
}
