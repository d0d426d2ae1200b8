/*
 * Shows the details of one task as a vertical list of images. initViews reads the task id from the
 * "id" extra and sets the title and a rules link. initData then posts getTaskInfo with that id.
 * When the reply's data holds at least one image path, setAdapter fills the list with one image
 * row per path, each loaded from HttpService.IMG plus that path.
 */
package com.ixdario.www.baping;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.base.gaom.baselib.adapter.CommonAdapter;
import com.base.gaom.baselib.adapter.ViewHolder;
import com.base.gaom.baselib.glidutil.GlideUtil;
import com.base.gaom.baselib.httputil.INetCallBack;
import com.base.gaom.baselib.view.MyListView;
import com.gyf.barlibrary.ImmersionBar;
import com.ixdario.www.R;
import com.ixdario.www.base.BaseActivity;
import com.ixdario.www.data.TaskInfoData;
import com.ixdario.www.net.HttpService;

import java.util.HashMap;
import java.util.List;

public class TaskInfoActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_taskinfo;
    }

    @Override
    protected void initViews() {


        ImmersionBar.with(this).titleBar(R.id.toolbar).statusBarDarkFont(true).init();
        // If the extra is missing, id stays null, and getTaskInfo then sends it as the text
        // "null".
        id = getIntent().getStringExtra("id");
        listview = (MyListView) findViewById(R.id.listview);

        setTitle("普通VIP任务1（影视）");
        // The right-hand "规则" text opens RuleActivity.
        setRightText("规则", new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                readyGo(RuleActivity.class);

            }
        });


    }
    MyListView listview;
    @Override
    protected void initListener() {


    }
    String  id ;
    @Override
    protected void initData() {

        getTaskInfo();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the ImmersionBar state that initViews set up.
        ImmersionBar.with(this).destroy();
    }


    /**
     * Sets a new adapter on each call. A row whose path is empty or null gets no image load call,
     * and taps on rows do nothing.
     */
    protected void setAdapter(final List<String> sampleEntities) {

        listview.setAdapter(new CommonAdapter<String>(this, sampleEntities, R.layout.item_ad_list) {
            @Override
            public void convert(ViewHolder helper, String item) {

                ImageView image = (ImageView) helper.getView(R.id.image);
                if (!TextUtils.isEmpty(item)) {

                    GlideUtil.getInstance().loadLocalImage(TaskInfoActivity.this,image, HttpService.IMG + item);
                }

            }
        });

        listview.setVisibility(View.VISIBLE);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {



            }
        });

    }

    private void getTaskInfo() {

        HashMap<String, String> params = new HashMap<>();
        params.put("token", "" + getToken());
        params.put("bid", "" + getUid());
        params.put("tid", "" + id);
        // type is fixed at 1 and num at 10 for this request, while tid carries the id from the
        // intent.
        params.put("type", "" + 1);
        params.put("num",  "10");

        post(HttpService.getTaskInfo, params, TaskInfoData.class, false, new INetCallBack<TaskInfoData>() {
            @Override
            public void onStart() {


            }

            @Override
            public void onSuccess(TaskInfoData bean) {

                // The image list is shown whenever it has at least one entry, whatever the reply
                // code. An empty or null list leaves the screen unchanged, and a null reply only
                // closes the dialog.
                if (bean != null) {
                    if (bean.getData().getUrl() != null&&bean.getData().getUrl().size()>0) {

                        setAdapter(bean.getData().getUrl());
                    }

                } else {

                    dismissDialog();
                }

            }

            @Override
            public void onAfter(Object object) {

            }

            @Override
            public void onError(int code, Exception e) {
                // Errors only close the progress dialog.
                dismissDialog();
            }
        });
    }

}
