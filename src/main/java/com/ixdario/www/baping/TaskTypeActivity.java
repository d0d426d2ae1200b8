/*
 * Offers three task halls. Buttons a, b and c open TaskListActivity with extra "t" set to "1", "2"
 * or "3", and that screen uses the value for its title and its request type. ButterKnife binds the
 * buttons in onCreate.
 */
package com.ixdario.www.baping;

import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gyf.barlibrary.ImmersionBar;
import com.ixdario.www.R;
import com.ixdario.www.base.BaseActivity;

public class TaskTypeActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_task_type;
    }

    @Override
    protected void initViews() {


        ImmersionBar.with(this).titleBar(R.id.toolbar).statusBarDarkFont(true).init();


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
        // Must follow super.onCreate, because inject looks up a, b and c among the activity's
        // views, so those views have to exist by then.
        ButterKnife.inject(this);
    }

    @OnClick({R.id.a, R.id.b, R.id.c})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.a:
                readyGoWithValue(TaskListActivity.class, "t", "1");
                break;
            case R.id.b:
                readyGoWithValue(TaskListActivity.class, "t", "2");
                break;
            case R.id.c:
                readyGoWithValue(TaskListActivity.class, "t", "3");
                break;
        }
    }


}
