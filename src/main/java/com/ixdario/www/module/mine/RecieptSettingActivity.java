package com.ixdario.www.module.mine;

import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.base.gaom.baselib.eventutil.RxBus;
import com.base.gaom.baselib.httputil.INetCallBack;
import com.google.gson.Gson;
import com.ixdario.www.R;
import com.ixdario.www.base.BaseActivity;
import com.ixdario.www.data.CommonData;
import com.ixdario.www.data.QuData;
import com.ixdario.www.data.UserORM;
import com.ixdario.www.event.UpShopStateEvent;
import com.ixdario.www.module.SettingActivity;
import com.ixdario.www.module.ad.SendAreaActivity;
import com.ixdario.www.module.map.SelectAreaActivity;
import com.ixdario.www.net.HttpService;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 接单设置: opens or closes the shop (openShop / closeShop, then UpShopStateEvent so the 店铺 tab
 * follows), the delivery screen, and the covered areas: those saved before (getSet), then those
 * chosen on the map (result 222), sent with set.
 */
public class RecieptSettingActivity extends BaseActivity {

    private static final int REQUEST_AREA = 111;

    private CompoundButton shopSwitch;
    private TextView shopState;
    private TextView areaNum;
    /** The areas saved for the shop, handed to the map screen as the ones already chosen. */
    private QuData quData;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_reciept_setting;
    }

    @Override
    protected void initViews() {
        setTitle("接单设置");
        shopSwitch = (CompoundButton) findViewById(R.id.shop_switch);
        shopState = (TextView) findViewById(R.id.shop_state);
        areaNum = (TextView) findViewById(R.id.area_num);
    }

    @Override
    protected void initListener() {
        // A click has already toggled the switch: checked asks to open, unchecked to close.
        shopSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setShop(shopSwitch.isChecked());
            }
        });
        findViewById(R.id.send_area).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserORM user = getUserORM();
                readyGoWithValue(SendAreaActivity.class, "switch",
                        user != null && "1".equals(user.getIs_delivery()) ? "true" : "false");
            }
        });
        findViewById(R.id.select_area).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(RecieptSettingActivity.this, SelectAreaActivity.class);
                if (quData != null) {
                    intent.putExtra("info", quData);
                }
                startActivityForResult(intent, REQUEST_AREA);
            }
        });
    }

    @Override
    protected void initData() {
        statusShop();
        getSet();
    }

    private void getSet() {
        HashMap<String, String> params = new HashMap<>();
        params.put("bid", getUid());
        post(HttpService.getSet, params, AreaData.class, false, new INetCallBack<AreaData>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(AreaData bean) {
                if (bean != null && bean.code == 100 && bean.data != null && !bean.data.isEmpty()) {
                    quData = new QuData();
                    quData.setDataList(bean.data);
                    areaNum.setText("已选" + bean.data.size() + "个小区");
                }
            }

            @Override
            public void onAfter(Object o) {
            }

            @Override
            public void onError(int code, Exception e) {
            }
        });
    }

    private void statusShop() {
        HashMap<String, String> params = new HashMap<>();
        params.put("bid", getUid());
        post(HttpService.statusShop, params, SettingActivity.Data.class, false, new INetCallBack<SettingActivity.Data>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(SettingActivity.Data bean) {
                if (bean != null && bean.getCode() == 100) {
                    shopSwitch.setChecked(bean.getStatus() == 1);
                    shopState.setText(bean.getInfo());
                }
            }

            @Override
            public void onAfter(Object o) {
            }

            @Override
            public void onError(int code, Exception e) {
            }
        });
    }

    private void setShop(final boolean open) {
        showProgressDialog1();
        HashMap<String, String> params = new HashMap<>();
        params.put("bid", getUid());
        post(open ? HttpService.openShop : HttpService.closeShop, params, CommonData.class, false, new INetCallBack<CommonData>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(CommonData bean) {
                dismissDialog();
                if (bean != null && bean.getCode() == 100) {
                    showToast(bean.getInfo());
                    RxBus.getDefault().post(new UpShopStateEvent());
                    statusShop();
                } else {
                    shopSwitch.setChecked(!open);
                    if (bean != null) {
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
                shopSwitch.setChecked(!open);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_AREA && resultCode == 222 && data != null) {
            setAreas((QuData) data.getSerializableExtra("info"), data.getStringExtra("lng"),
                    data.getStringExtra("lat"), data.getStringExtra("n"));
        }
    }

    /** Sends the chosen areas (name, lat, lng, citycode each) and the device position. */
    private void setAreas(final QuData areas, String lng, String lat, final String n) {
        HashMap<String, String> params = new HashMap<>();
        params.put("bid", getUid());
        params.put("lng", lng == null ? "" : lng);
        params.put("lat", lat == null ? "" : lat);
        params.put("area", new Gson().toJson(areas.getDataList()));
        submit(HttpService.set, params, new Runnable() {
            @Override
            public void run() {
                quData = areas;
                areaNum.setText("已选" + n + "个小区");
            }
        });
    }

    /** getSet's answer: the areas saved for the shop. */
    static class AreaData {
        int code;
        ArrayList<QuData.Data> data;
    }
}
