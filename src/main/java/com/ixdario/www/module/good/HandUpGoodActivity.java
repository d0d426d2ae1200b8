/*
 * Puts a good on the shelf by hand when only its bar code is known. initViews reads the
 * GetGoodsData extra and shows its code. The confirm button runs handUpGoods, which checks the
 * name and price, then posts the bar code, name, spec, price and user id. A reply code of 100
 * posts UpGoodsEvent on RxBus and closes the screen.
 */
package com.ixdario.www.module.good;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.base.gaom.baselib.eventutil.RxBus;
import com.base.gaom.baselib.httputil.INetCallBack;
import com.gyf.barlibrary.ImmersionBar;
import com.ixdario.www.R;
import com.ixdario.www.base.BaseActivity;
import com.ixdario.www.data.CommonData;
import com.ixdario.www.data.GetGoodsData;
import com.ixdario.www.event.UpGoodsEvent;
import com.ixdario.www.net.HttpService;

import java.util.HashMap;

/**
 * Lists a good the goods library lacks: the bar code comes in the "type" extra (GetGoodsData,
 * data.code); name, spec and price are typed in and sent with handUpGoods.
 */
public class HandUpGoodActivity extends BaseActivity {

    private GetGoodsData getGoodsData;
    private EditText name, guige, etMoney;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_hand_up;
    }

    @Override
    protected void initViews() {
        // Set up here and torn down by the destroy() call in onDestroy.
        ImmersionBar.with(this).titleBar(R.id.toolbar).statusBarDarkFont(true, 0.2f).init();
        setTitle("手动上架");
        name = (EditText) findViewById(R.id.name);
        guige = (EditText) findViewById(R.id.guige);
        etMoney = (EditText) findViewById(R.id.et_money);
        // Must be present, because its data code is read right below and again when handUpGoods
        // builds the request.
        getGoodsData = (GetGoodsData) getIntent().getSerializableExtra("type");
        ((TextView) findViewById(R.id.bar_code)).setText("条形码：" + getGoodsData.getData().getCode());
    }

    @Override
    protected void initListener() {
        findViewById(R.id.sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                handUpGoods();
            }
        });
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImmersionBar.with(this).destroy();
    }

    private void handUpGoods() {
        String goodsName = name.getText().toString().trim();
        String money = etMoney.getText().toString();
        if (TextUtils.isEmpty(goodsName)) {
            showToast("请输入商品名称!");
            return;
        }
        // A trailing dot is cut, so input such as "12." is sent as "12".
        if (money.endsWith(".")) {
            money = money.substring(0, money.length() - 1);
        }
        // Empty input makes parseDouble throw, which lands in the catch and asks for a price; "0"
        // parses but fails the greater-than-zero check.
        try {
            if (Double.parseDouble(money) <= 0) {
                showToast("价格需大于0!");
                return;
            }
        } catch (NumberFormatException e) {
            showToast("请输入价格!");
            return;
        }
        // Both onSuccess and onError dismiss this dialog, so it does not stay up after a failed
        // request.
        showProgressDialog1();
        HashMap<String, String> params = new HashMap<>();
        params.put("bar_code", getGoodsData.getData().getCode());
        params.put("goods_name", goodsName);
        params.put("spec", guige.getText().toString().trim());
        // The text is sent, not the parsed double, so "12.50" goes out as "12.50".
        params.put("sale_pric", money);
        params.put("id", getUid());
        post(HttpService.handUpGoods, params, CommonData.class, false, new INetCallBack<CommonData>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(CommonData bean) {
                dismissDialog();
                if (bean != null) {
                    // Only 100 counts as success. The info message is shown for every non-null
                    // reply, and on success that happens after finish() has been called.
                    if (bean.getCode() == 100) {
                        RxBus.getDefault().post(new UpGoodsEvent());
                        finish();
                    }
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
