/*
 * Screen titled "商品上架" (product listing) whose three buttons lead to other flows: zhuangtai opens
 * CaptureActivity with type "info2", kuaidi opens LookGoodsActivity, and hand opens
 * HandUpGoodActivity with a hand-built goods object. Clicks reach onClick only through the
 * ButterKnife.inject call in onCreate, which applies TestActivity$$ViewInjector.
 */
package com.ixdario.www.module;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gyf.barlibrary.ImmersionBar;
import com.ixdario.www.R;
import com.ixdario.www.base.BaseActivity;
import com.ixdario.www.data.GetGoodsData;
import com.ixdario.www.function.zxing.activity.CaptureActivity;
import com.ixdario.www.module.good.HandUpGoodActivity;
import com.ixdario.www.module.good.LookGoodsActivity;

public class TestActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_test;
    }

    @Override
    protected void initViews() {
        ImmersionBar.with(this)
                .titleBar(R.id.toolbar)
                .statusBarDarkFont(true,0.2f).init();
        setTitle("商品上架");
        // The back arrow in the shared header is hidden, so this screen offers no back control in
        // its toolbar.
        findViewById(R.id.head_back).setVisibility(View.GONE);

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
        // Releases the ImmersionBar state set up in initViews for this activity.
        ImmersionBar.with(this).destroy();

    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call the @OnClick bindings are never attached and none of the three buttons
        // respond.
        ButterKnife.inject(this);
    }

    @OnClick({R.id.zhuangtai, R.id.kuaidi, R.id.hand})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.zhuangtai:
                readyGoWithValue(CaptureActivity.class,"type","info2");
                break;
            case R.id.kuaidi:
                readyGo(LookGoodsActivity.class);
                break;
            case R.id.hand:
                // Only data.code is filled, with "123"; every other field of the bean keeps its
                // default value when HandUpGoodActivity reads the "type" extra.
                GetGoodsData bean=new GetGoodsData();
                GetGoodsData.DataBean dataBean=new GetGoodsData.DataBean();
                dataBean.setCode("123");
                bean.setData(dataBean);
                Intent i=new Intent(TestActivity.this, HandUpGoodActivity.class);
                i.putExtra("type", bean);
                startActivity(i);
                break;
        }
    }
}
