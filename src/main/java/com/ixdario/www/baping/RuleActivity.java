/*
 * A static screen that sets only its layout and title, with no listeners and no loading.
 */
package com.ixdario.www.baping;

import com.ixdario.www.R;
import com.ixdario.www.base.BaseActivity;

/**
 * 任务规则: the task rules text (TaskInfoActivity 规则).
 */
public class RuleActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_rule;
    }

    @Override
    protected void initViews() {
        setTitle("任务规则");
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void initData() {
    }
}
