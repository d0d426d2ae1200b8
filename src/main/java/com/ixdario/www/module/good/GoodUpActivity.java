/*
 * Screen for putting goods on sale. On open it asks the server how many goods each of three
 * one-key tiers would list and writes the counts into the tier labels. The tier buttons open
 * OnekeyUpGoodsActivity with type "1" to "3". The select button opens LookGoodsActivity, and the
 * hand button opens the scanner once camera permission is granted. goodsGroundingAll posts a bulk
 * listing request and broadcasts UpGoodsEvent over RxBus when it succeeds; Data is the shape of
 * the count response.
 */
package com.ixdario.www.module.good;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.base.gaom.baselib.eventutil.RxBus;
import com.base.gaom.baselib.httputil.INetCallBack;
import com.base.gaom.baselib.permission.PermissionRequest;
import com.gyf.barlibrary.ImmersionBar;
import com.ixdario.www.R;
import com.ixdario.www.base.BaseActivity;
import com.ixdario.www.data.CommonData;
import com.ixdario.www.event.UpGoodsEvent;
import com.ixdario.www.function.zxing.activity.CaptureActivity;
import com.ixdario.www.net.HttpService;

import java.util.HashMap;

public class GoodUpActivity extends BaseActivity {

    @InjectView(R.id.tv_onkey_2)
    TextView tv_onkey_2;
    @InjectView(R.id.tv_onkey_1)
    TextView tv_onkey_1;

    @InjectView(R.id.tv_onkey_3)
    TextView tv_onkey_3;

    /**
     * Starts at 150 and is replaced by the hot-tier count once getNumRequest succeeds.
     */
    int num=150;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_good_up;
    }

    @Override
    protected void initViews() {
        ImmersionBar.with(this).titleBar(R.id.toolbar)
                .statusBarDarkFont(true, 0.2f)
                .init();
        setTitle("商品上架");
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
         // Tier counts are fetched on every open; until they arrive the labels keep their layout
         // text.
         getNumRequest();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImmersionBar.with(this).destroy();
    }

    /**
     * Response of getNumGoods: code 100 means success, and hot, hot_m and hot_h are the counts
     * shown on tiers 1, 2 and 3.
     */
    public static class Data {

        private int code;
        private DataBean data;

        public int getCode() {
            return code;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public DataBean getData() {
            return data;
        }

        public void setData(DataBean data) {
            this.data = data;
        }

        public static class DataBean {

            private int hot;
            private int hot_m;
            private int hot_h;

            public int getHot() {
                return hot;
            }

            public void setHot(int hot) {
                this.hot = hot;
            }

            public int getHot_m() {
                return hot_m;
            }

            public void setHot_m(int hot_m) {
                this.hot_m = hot_m;
            }

            public int getHot_h() {
                return hot_h;
            }

            public void setHot_h(int hot_h) {
                this.hot_h = hot_h;
            }
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the three tier labels and the five click targets through
        // GoodUpActivity$$ViewInjector.
        ButterKnife.inject(this);
    }

    @OnClick({R.id.onkey_1, R.id.onkey_2,R.id.onkey_3,R.id.select,R.id.hand})
    public void onClick(View view) {
        // One handler serves all five buttons, so the id picks the action.
        switch (view.getId()){
            case R.id.onkey_1:
                Intent intent = new Intent(this,OnekeyUpGoodsActivity.class);
                // The type extra is the tier number, matching the label order tv_onkey_1 to
                // tv_onkey_3.
                intent.putExtra("type","1");
                startActivity(intent);
                break;
            case R.id.onkey_2:
                Intent intent1 = new Intent(this,OnekeyUpGoodsActivity.class);
                intent1.putExtra("type","2");
                startActivity(intent1);
                break;
            case R.id.onkey_3:
                Intent intent2 = new Intent(this,OnekeyUpGoodsActivity.class);
                intent2.putExtra("type","3");
                startActivity(intent2);
                break;
            case R.id.select:
                readyGo(LookGoodsActivity.class);
                break;
            case R.id.hand:
                // The scanner needs the camera, so it opens only from the permission callback; a
                // refusal does nothing.
                PermissionRequest.requestPermission321CAMERA(this,new PermissionRequest.PermissionCallback() {
                    @Override
                    public void onSuccessful() {
                        // The scanner gets "info2" under "type".
                        readyGoWithValue(CaptureActivity.class, "type", "info2");
                    }
                    @Override
                    public void onFailure() {

                    }
                });

                break;
            default:
                break;
        }

    }


    /**
     * 一键上架
     */
    private void goodsGroundingAll() {
        showProgressDialog1();
        HashMap<String, String> params = new HashMap<String,String>();
        params.put("bid",getUid());
        post(HttpService.goodsGroundingAll, params, CommonData.class, false, new INetCallBack<CommonData>() {
            @Override
            public void onStart() {

            }
            @Override
            public void onSuccess(CommonData bean) {
                // The dialog is closed first, whatever the response.
                dismissDialog();
                if(bean != null){
                    if(bean.getCode()==100){
                        // The event fires only on code 100, but the server's info text is toasted
                        // for any non-null response, success or not.
                        RxBus.getDefault().post(new UpGoodsEvent());//上架成功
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

    /**
     * 获取可上架数量
     */
    private void getNumRequest() {
        showProgressDialog1();
        HashMap<String, String> params = new HashMap<String,String>();
        params.put("bid",getUid());
        post(HttpService.getNumGoods, params, Data.class, false, new INetCallBack<Data>() {
            @Override
            public void onStart() {

            }
            @Override
            public void onSuccess(Data bean) {
                dismissDialog();
                if(bean != null && bean.getCode() == 100){
                    // Label updates are skipped when tv_onkey_1 is not bound; the other two labels
                    // are bound in the same inject call, so this one check stands for all three.
                    if(tv_onkey_1 != null){
                        num = bean.getData().getHot();
                        // %s formats the int count, so hot = 12 puts "12" before the trailing unit
                        // character.
                        tv_onkey_1.setText(String.format("一键上架（热销商品，%s件）",bean.getData().getHot()));
                        tv_onkey_2.setText(String.format("一键上架（日常品类，%s件）",bean.getData().getHot_m()));
                        tv_onkey_3.setText(String.format("一键上架（品类齐全，%s件）",bean.getData().getHot_h()));
                    }
                }
            }
            @Override
            public void onAfter(Object obj) {
            }
            @Override
            public void onError(int code, Exception e) {
                // Errors only close the dialog, leaving the labels and num unchanged.
                dismissDialog();
            }
        });
    }
}
