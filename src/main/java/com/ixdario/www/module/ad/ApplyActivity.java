/*
 * Checks the fields in order: name, then phone, then address. It stops at the first problem and
 * shows that problem's toast. Only when all three pass does it send them with the account id
 * through BaseActivity's submit.
 */
package com.ixdario.www.module.ad;

import android.view.View;
import android.widget.EditText;

import com.ixdario.www.R;
import com.ixdario.www.base.BaseActivity;
import com.ixdario.www.net.HttpService;

import java.util.HashMap;

/**
 * 申请入驻: the shop's name, phone and address, sent with apply. The application is then under
 * review (is_enter "3"), which AdListFragment shows on its return.
 */
public class ApplyActivity extends BaseActivity {

    private EditText shopName;
    private EditText tel;
    private EditText address;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_apply;
    }

    @Override
    protected void initViews() {
        setTitle("申请入驻");
        shopName = (EditText) findViewById(R.id.shop_name);
        tel = (EditText) findViewById(R.id.tel);
        address = (EditText) findViewById(R.id.address);
    }

    @Override
    protected void initListener() {
        findViewById(R.id.submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                apply();
            }
        });
    }

    @Override
    protected void initData() {
    }

    private void apply() {
        // Trimmed, so a field of only spaces counts as empty below.
        String name = shopName.getText().toString().trim();
        String phone = tel.getText().toString().trim();
        String addr = address.getText().toString().trim();
        if (name.isEmpty()) {
            showToast("请输入店铺名称");
            return;
        }
        // The trimmed phone must pass BaseActivity's checkPhoneNum.
        if (!checkPhoneNum(phone)) {
            showToast("请输入正确的手机号");
            return;
        }
        if (addr.isEmpty()) {
            showToast("请输入店铺地址");
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        // getUid() + "" turns the id into a string for the parameter map, whatever type getUid
        // returns.
        params.put("id", getUid() + "");
        params.put("nickname", name);
        params.put("tel", phone);
        params.put("address", addr);
        // submit handles the request and its answer; nothing here waits for or reads the result.
        submit(HttpService.apply, params);
    }
}
