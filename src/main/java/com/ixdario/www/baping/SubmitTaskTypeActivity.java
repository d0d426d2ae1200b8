/*
 * Shows a task hall menu with three choices. Each choice opens SubmitTaskListActivity with the
 * extra "t" set to a type code. The click binding comes from ButterKnife in onCreate.
 */
package com.ixdario.www.baping;

import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gyf.barlibrary.ImmersionBar;
import com.ixdario.www.R;
import com.ixdario.www.base.BaseActivity;

public class SubmitTaskTypeActivity extends BaseActivity {


    @Override
    protected int getLayoutId() {
        return R.layout.activity_subtask_type;
    }

    @Override
    protected void initViews() {
        ImmersionBar.with(this)
                .titleBar(R.id.toolbar)
                .statusBarDarkFont(true)
                .init();
        setTitle("任务大厅");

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
        // Without this call the listeners on a, b and c would never be set, and taps would do
        // nothing.
        ButterKnife.inject(this);
    }

    @OnClick({R.id.a, R.id.b, R.id.c})
    public void onClick(View view) {
        // View a passes "1", b passes "2" and c passes "3". SubmitTaskListActivity uses this value
        // for its title and sends it as the task type in its request.
        switch (view.getId()) {
            case R.id.a:
                readyGoWithValue(SubmitTaskListActivity.class,"t", "1");
                break;
            case R.id.b:
                readyGoWithValue(SubmitTaskListActivity.class,"t", "2");
                break;
            case R.id.c:
                readyGoWithValue(SubmitTaskListActivity.class,"t", "3");
                break;
        }
    }
}
