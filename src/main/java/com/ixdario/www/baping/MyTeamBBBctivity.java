/*
 * Shows member counts for one team type and lets the user open the member list for one of three
 * groups. The type "t" comes from the launching intent (MyTeamAAAActivity sends "1" or "2");
 * initData posts it with the token to getMyMember and writes the three counts into the bound
 * TextViews. Each button starts MyTeamListActivity with t and a group code "1", "2" or "3". The
 * request reads t, so it depends on initViews having run before initData.
 */
package com.ixdario.www.baping;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.base.gaom.baselib.httputil.INetCallBack;
import com.gyf.barlibrary.ImmersionBar;
import com.ixdario.www.R;
import com.ixdario.www.base.BaseActivity;
import com.ixdario.www.data.MyTeamAData;
import com.ixdario.www.net.HttpService;

import java.util.HashMap;

public class MyTeamBBBctivity extends BaseActivity {
@InjectView(R.id.tv_a_num)
TextView tvANum;
    @InjectView(R.id.tv_b_num)
    TextView tvBNum;
    @InjectView(R.id.tv_c_num)
    TextView tvCNum;
    /**
     * Null when the intent has no "t" extra; that null is then stored as the request's type value,
     * since HashMap accepts null values.
     */
    String t;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_myteambbb;
    }

    @Override
    protected void initViews() {
        ImmersionBar.with(this).titleBar(R.id.toolbar).statusBarDarkFont(true).init();
        setTitle("我的团队");
        // Read here so both memberCountRequest and the click handler use the same value.
        t=getIntent().getStringExtra("t");
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        memberCountRequest();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImmersionBar.with(this).destroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.inject(this);
    }

    @OnClick({R.id.a, R.id.b, R.id.c})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.a:
                // readyGoWithValue2 gets t and the group code; MyTeamListActivity reads its extras
                // "a" and "b" and maps "1", "2" or other to its title.
                readyGoWithValue2(MyTeamListActivity.class,t,"1");
                break;
            case R.id.b:
                readyGoWithValue2(MyTeamListActivity.class,t,"2");
                break;
            case R.id.c:
                readyGoWithValue2(MyTeamListActivity.class,t,"3");
                break;
        }
    }

    private void memberCountRequest(){
        HashMap<String, String> map = new HashMap<>();
        // String concatenation turns a null token into the text "null" instead of failing.
        map.put("token", ""+getToken());
        map.put("type", t);
        post(HttpService.getMyMember, map, MyTeamAData.class, false, new INetCallBack<MyTeamAData>() {

            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(MyTeamAData bean) {

                try {
                    if(bean!=null){
                        // Each count is shown with a fixed suffix, so a seniorVip of 5 displays as
                        // "5人"; a null getData() throws here and is caught below, which only
                        // dismisses the dialog.
                        tvANum.setText(bean.getData().getSeniorVip()+"人");
                        tvBNum.setText(bean.getData().getRegularVip()+"人");
                        tvCNum.setText(bean.getData().getMember()+"人");
                    }else{
                        dismissDialog();
                    }



                }catch (Exception e){
                    dismissDialog();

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

}
