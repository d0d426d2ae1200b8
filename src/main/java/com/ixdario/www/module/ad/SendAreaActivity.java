/*
 * Screen titled "1公里配送" (1 km delivery) with a switch and a call button. The switch's starting
 * state comes from the "switch" intent extra. Tapping login asks for the CALL_PHONE permission
 * through PermissionRequest and, once granted, opens the dialer with TEL filled in. ButterKnife
 * sets sb_persionaere and the click binding through SendAreaActivity$$ViewInjector.
 */
package com.ixdario.www.module.ad;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import butterknife.InjectView;
import butterknife.OnClick;

import com.base.gaom.baselib.permission.PermissionRequest;
import com.gyf.barlibrary.ImmersionBar;
import com.ixdario.www.R;
import com.ixdario.www.base.BaseActivity;
import com.kyleduo.switchbutton.SwitchButton;

/**
 * Describe: 配送范围
 */
public class SendAreaActivity extends BaseActivity {
    @InjectView(R.id.sb_persionaere)
    SwitchButton sb_persionaere;
    private final String TEL = "400-000-0000";
    @Override
    protected int getLayoutId() {
        return R.layout.activity_send_area;
    }

    @Override
    protected void initViews() {
        ImmersionBar.with(this)
                .titleBar(R.id.toolbar)
                .statusBarDarkFont(true,0.2f).init();
        setTitle("1公里配送");


        // Only the exact string "true" checks the switch; "false", "TRUE" or any other value
        // leaves it unchecked.
        if(getIntent().getStringExtra("switch").equals("true")){
            sb_persionaere.setChecked(true);
        }else{
            sb_persionaere.setChecked(false);

        }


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

    }

    @OnClick({R.id.login})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.login:
                PermissionRequest.requestPermissionCALL_PHONE(SendAreaActivity.this, new PermissionRequest.PermissionCallback() {
                    @Override
                    public void onSuccessful() {
                        // ACTION_DIAL opens the dialer with the number filled in but does not
                        // place the call; FLAG_ACTIVITY_NEW_TASK starts it in its own task.
                        Intent intent = new Intent(Intent.ACTION_DIAL , Uri.parse("tel:" + TEL));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }

                    @Override
                    public void onFailure() {

                    }
                });
                break;
        }
    }


}
