/*
 * Account security screen. The submit button runs modifyPwd, which checks the three password
 * fields in order and posts the old, new and repeated password with the user id. The Alipay and
 * WeChat rows both open BindAlipayActivity, the WeChat one with a "wx" extra.
 */
package com.ixdario.www.module.mine;

import android.view.View;
import android.widget.EditText;

import com.ixdario.www.R;
import com.ixdario.www.base.BaseActivity;
import com.ixdario.www.module.good.BindAlipayActivity;
import com.ixdario.www.net.HttpService;

import java.util.HashMap;

/**
 * 账号安全: changes the password (modifyPwd) and opens the bound Alipay or WeChat account.
 */
public class AccountSafeActivity extends BaseActivity {

    private EditText oldPwd;
    private EditText newPwd;
    private EditText rePwd;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_account_safe;
    }

    @Override
    protected void initViews() {
        setTitle("账号安全");
        oldPwd = (EditText) findViewById(R.id.old_pwd);
        newPwd = (EditText) findViewById(R.id.new_pwd);
        rePwd = (EditText) findViewById(R.id.re_pwd);
    }

    @Override
    protected void initListener() {
        findViewById(R.id.submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                modifyPwd();
            }
        });
        findViewById(R.id.alipay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                readyGo(BindAlipayActivity.class);
            }
        });
        findViewById(R.id.wechat).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same activity as the Alipay row; the "wx" extra is the only difference between
                // the two launches.
                readyGoWithValue(BindAlipayActivity.class, "wx", "wx");
            }
        });
    }

    @Override
    protected void initData() {
    }

    private void modifyPwd() {
        String old = oldPwd.getText().toString().trim();
        String pwd = newPwd.getText().toString().trim();
        String re = rePwd.getText().toString().trim();
        // Checks stop at the first failure: an empty old password, then a new one shorter than six
        // characters after trimming (so "abc12" is rejected), then a repeat that differs.
        if (old.isEmpty()) {
            showToast("请输入原密码");
            return;
        }
        if (pwd.length() < 6) {
            showToast("新密码不能少于6位");
            return;
        }
        if (!pwd.equals(re)) {
            showToast("两次输入的密码不一致");
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("bid", getUid());
        params.put("oldpass", old);
        params.put("password", pwd);
        // The repeat is sent as well, though it has already been checked to match.
        params.put("repass", re);
        submit(HttpService.modifyPwd, params);
    }
}
