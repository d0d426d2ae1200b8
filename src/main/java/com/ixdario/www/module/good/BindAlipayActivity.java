/*
 * Shows which WeChat or Alipay account is bound for withdrawals and starts the unbind flow. The
 * mode comes from the launching intent: any non-null "wx" extra means WeChat, otherwise Alipay. On
 * open, initData asks the server for the binding state and fills the name, bind time and, for
 * WeChat, the avatar. Clicking bind first fetches the account's phone number, then opens
 * CancelBindAlipayActivity with it and passes the same mode on.
 */
package com.ixdario.www.module.good;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.base.gaom.baselib.glidutil.GlideUtil;
import com.base.gaom.baselib.httputil.INetCallBack;
import com.gyf.barlibrary.ImmersionBar;
import com.ixdario.www.R;
import com.ixdario.www.base.BaseActivity;
import com.ixdario.www.data.CancelTelData;
import com.ixdario.www.data.CheckAlipayData;
import com.ixdario.www.module.mine.CancelBindAlipayActivity;
import com.ixdario.www.net.HttpService;
import com.ixdario.www.util.TimeUtils;

import java.util.HashMap;

public class BindAlipayActivity extends BaseActivity {

    @InjectView(R.id.header)
    ImageView header;
    @InjectView(R.id.tv_result)
    TextView tv_result;
    @InjectView(R.id.name)
    TextView name;
    @InjectView(R.id.time)
    TextView time;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_bind_alipay;
    }

    @Override
    protected void initViews() {
        ImmersionBar.with(this).titleBar(R.id.toolbar)
                .statusBarDarkFont(true, 0.2f)
                .init();
        // Only presence matters here, not the value; the same check is repeated in both request
        // callbacks so title, labels and forwarded extras stay in one mode.
        if(getIntent().getStringExtra("wx") != null){
            setTitle("绑定微信");
            tv_result.setText("注：解绑后无法通过微信提现");
        }else{
            setTitle("绑定支付宝");
            tv_result.setText("注：解绑后无法通过支付宝提现");
        }
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        checkoutAliAuthRequest();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImmersionBar.with(this).destroy();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @InjectView fields and the bind click through the generated
        // BindAlipayActivity$$ViewInjector.
        ButterKnife.inject(this);
    }
    @OnClick(R.id.bind)
    public void onClick() {
        // The unbind screen needs the phone number, so the click only starts that request;
        // navigation happens in its success callback.
        getPhoneRequest();
    }

    /**
     * 获取手机号
     */
    private void getPhoneRequest() {
        showProgressDialog1();
        HashMap<String, String> params = new HashMap<String,String>();
        // The server identifies the account by the "bid" parameter, taken from the logged-in user
        // id.
        params.put("bid",getUid());
        post(HttpService.getPhone, params, CancelTelData.class, false, new INetCallBack<CancelTelData>() {
            @Override
            public void onStart() {

            }
            @Override
            public void onSuccess(CancelTelData bean) {
                // Code 100 is the success code; a null response or any other code just closes the
                // progress dialog and stays on this screen.
                if(bean == null || bean.getCode() != 100) {
                    dismissDialog();
                    return;
                }else  if(bean.getCode() == 100){
                    dismissDialog();
                    // The phone goes under "tel", and "wx" is copied only when this screen itself
                    // was opened in WeChat mode, so the next screen picks the same account type.
                    String phone = bean.getData().getPhone();
                    Intent intent = new Intent();
                    intent.setClass(BindAlipayActivity.this, CancelBindAlipayActivity.class);
                    intent.putExtra("tel",phone);
                    if(getIntent().getStringExtra("wx") != null){
                        intent.putExtra("wx","wx");
                    }
                    startActivity(intent);
                } else {
                    showToastError(bean.getInfo());
                    return;
                }
            }
            @Override
            public void onAfter(Object obj) {

            }
            @Override
            public void onError(int code, Exception e) {
                // Network failures only close the dialog; no message is shown.
                dismissDialog();
            }
        });
    }

    private void checkoutAliAuthRequest() {
        showProgressDialog1();
        HashMap<String, String> params = new HashMap<String,String>();
        params.put("bid",getUid());
        post(HttpService.checkoutAliAuth, params, CheckAlipayData.class, false, new INetCallBack<CheckAlipayData>() {
            @Override
            public void onStart() {

            }
            @Override
            public void onSuccess(CheckAlipayData bean) {
                // A null response closes the dialog and leaves the fields at their layout
                // defaults.
                if(bean == null ) {
                    dismissDialog();
                    return;
                }else if(bean.getCode()==100){
                    dismissDialog();
                    if(getIntent().getStringExtra("wx") != null){
                        // WeChat details are shown only when is_zs is null and a wx object came (none
                        // while WeChat is unbound); the avatar, nickname and bind time all come from it.
                        if(bean.getData().getIs_zs() == null && bean.getData().getWx() != null){
                            GlideUtil.getInstance().loadImage(header,bean.getData().getWx().getHeadimgurl());
                            name.setText(bean.getData().getWx().getNickname());
                            // The bind time is formatted with the pattern shown and the suffix
                            // appended, so the label reads as the formatted date followed by that
                            // word.
                            time.setText(TimeUtils.formatData("yyyy-MM-dd HH:mm:ss",bean.getData().getWx().getBind_time()) +" 绑定");
                        }
                    }else{
                        // The Alipay branch sets only name and time; the header image keeps
                        // whatever the layout shows.
                        if(bean.getData().getAli() != null){
                            name.setText(bean.getData().getAli().getAli_name());
                            time.setText(TimeUtils.formatData("yyyy-MM-dd HH:mm:ss",bean.getData().getAli().getAli_bind_time()) + " 绑定");
                        }
                    }

                }else{
                    // A non-100 code shows the server's info text as a toast.
                    showToast(bean.getInfo());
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
