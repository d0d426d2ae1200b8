/*
 * Team entry screen with two choices, each opening MyTeamBBBctivity with the extra "t" set to "1"
 * for R.id.a or "2" for R.id.b. Views and clicks are bound by ButterKnife.inject in onCreate,
 * which runs after super.onCreate and needs the layout's ids to be present by then. The two count
 * fields are bound but not written to here.
 */
package com.ixdario.www.baping;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.gyf.barlibrary.ImmersionBar;
import com.ixdario.www.R;
import com.ixdario.www.base.BaseActivity;

public class MyTeamAAAActivity extends BaseActivity {

    /**
     * Package-private rather than private so the generated injector in the same package can assign
     * them.
     */
    @InjectView(R.id.tv_a_num)
    TextView tvANum;
    @InjectView(R.id.tv_b_num)
    TextView tvBNum;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_myteamaaa;
    }

    @Override
    protected void initViews() {
        ImmersionBar.with(this).titleBar(R.id.toolbar).statusBarDarkFont(true).init();
        setTitle("我的团队");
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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must follow super.onCreate; injecting earlier would find no views and the required
        // lookups would throw.
        ButterKnife.inject(this);
    }

    @OnClick({R.id.a, R.id.b})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.a:
                // readyGoWithValue carries the pair "t" → "1"; MyTeamBBBctivity reads it back with
                // getStringExtra("t").
                readyGoWithValue(MyTeamBBBctivity.class,"t","1");
                break;
            case R.id.b:
                readyGoWithValue(MyTeamBBBctivity.class,"t","2");
                break;
        }
    }
}
