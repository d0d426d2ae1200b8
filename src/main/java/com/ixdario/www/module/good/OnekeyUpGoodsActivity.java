/*
 * Hosts a single OneKeyUpFragment, placed in id_content when the views are initialized. The
 * intent's "type" extra is passed into the fragment, so its goods request uses that type.
 */
package com.ixdario.www.module.good;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.ixdario.www.R;
import com.ixdario.www.base.BaseActivity;

public class OnekeyUpGoodsActivity extends BaseActivity {

	private String type;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_custom;
	}

	@Override
	protected void initViews() {
		type = getIntent().getStringExtra("type");
		init();
	}

	@Override
	protected void initListener() {

	}

	@Override
	protected void initData() {

	}

	private FragmentManager fragmentManager;

	private void init() {
		fragmentManager = getSupportFragmentManager();
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		OneKeyUpFragment fragment = OneKeyUpFragment.newInstance(type);
		transaction.replace(R.id.id_content, fragment);
		transaction.commit();

	}


}
