/*
 * Unbinds a payment account through chained requests that all go through request. Tapping get_code
 * asks for a voice code to the phone from extra "tel". Submit checks the typed code with
 * checkPhoneAlipay, and only when that answers code 100 does relieve post the unbind for the
 * current uid. On success the screen toasts, finishes any open BindAlipayActivity and then itself.
 */
package com.ixdario.www.module.mine;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.base.gaom.baselib.httputil.INetCallBack;
import com.ixdario.www.R;
import com.ixdario.www.base.BaseActivity;
import com.ixdario.www.data.CommonData;
import com.ixdario.www.module.good.BindAlipayActivity;
import com.ixdario.www.net.HttpService;

import java.util.HashMap;

/**
 * 解绑: a code is sent to the bound phone (extra "tel"); once it checks out, the Alipay account, or
 * the WeChat one with extra "wx", is unbound (relieveAliAuth / relieveWxAuth).
 */
public class CancelBindAlipayActivity extends BaseActivity {

    private String tel;
    private boolean wx;
    private EditText code;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cancel_bind_alipay;
    }

    @Override
    protected void initViews() {
        tel = getIntent().getStringExtra("tel");
        // Only presence matters: any value of "wx", even an empty string, selects WeChat.
        wx = getIntent().getStringExtra("wx") != null;
        setTitle(wx ? "解绑微信" : "解绑支付宝");
        ((TextView) findViewById(R.id.tel)).setText(tel);
        code = (EditText) findViewById(R.id.code);
    }

    @Override
    protected void initListener() {
        findViewById(R.id.get_code).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HashMap<String, String> params = new HashMap<>();
                params.put("tel", tel);
                // next is null, so the server's info is toasted whatever the code, and nothing
                // follows.
                request(HttpService.sendVoiceCode, params, null);
            }
        });
        findViewById(R.id.submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String sms = code.getText().toString().trim();
                // Trimmed first, so a code of only spaces counts as empty and no request is sent.
                if (sms.isEmpty()) {
                    showToast("请输入验证码");
                    return;
                }
                HashMap<String, String> params = new HashMap<>();
                params.put("tel", tel);
                params.put("code", sms);
                request(HttpService.checkPhoneAlipay, params, new Runnable() {
                    @Override
                    public void run() {
                        relieve();
                    }
                });
            }
        });
    }

    @Override
    protected void initData() {
    }

    private void relieve() {
        HashMap<String, String> params = new HashMap<>();
        params.put("bid", getUid());
        request(wx ? HttpService.relieveWxAuth : HttpService.relieveAliAuth, params, new Runnable() {
            @Override
            public void run() {
                showToast("解绑成功");
                // Closing BindAlipayActivity as well means going back does not land on that screen
                // after the unbind.
                finishActivity(BindAlipayActivity.class);
                finish();
            }
        });
    }

    /** Posts, shows the server's info unless code 100 leads on to next. */
    private void request(String url, HashMap<String, String> params, final Runnable next) {
        showProgressDialog1();
        post(url, params, CommonData.class, false, new INetCallBack<CommonData>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(CommonData bean) {
                // Dismissed before the null check, so an unreadable body still clears the dialog,
                // with no message shown.
                dismissDialog();
                if (bean == null) {
                    return;
                }
                // When next runs, no toast is shown here; relieve's success step shows 解绑成功
                // itself.
                if (bean.getCode() == 100 && next != null) {
                    next.run();
                } else {
                    showToast(bean.getInfo());
                }
            }

            @Override
            public void onAfter(Object o) {
            }

            @Override
            public void onError(int code, Exception e) {
                // A failed request only closes the dialog, so the user can tap again.
                dismissDialog();
            }
        });
    }
}
