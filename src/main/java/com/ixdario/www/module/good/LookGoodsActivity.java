/*
 * Hosts a single SelectAllGoodsFragment. The private init, run from initViews, places a new
 * instance into the id_content container of the activity_custom layout.
 */
package com.ixdario.www.module.good;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.ixdario.www.R;
import com.ixdario.www.base.BaseActivity;

/**
 * 查看商品
 */
public class LookGoodsActivity extends BaseActivity {
    private FragmentManager fragmentManager;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_custom;
    }

    @Override
    protected void initViews() {
        init();
    }

    private void init(){
        fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        SelectAllGoodsFragment fragment = new SelectAllGoodsFragment();
        // Replace swaps out whatever the container holds, so only this fragment is shown there
        // after commit.
        transaction.replace(R.id.id_content, fragment);
        transaction.commit();
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {

    }

}
