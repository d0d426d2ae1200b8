/*
 * Shows one doctor's profile, patient comments and follow state, and lets the user toggle
 * following or open a one-to-one chat. initData reads the doctor id passed in the "id" extra into
 * did. doctorInfoRequest then fills the views and the comment list, and stores the doctor's user
 * id in id for chat. A tap on collect disables the button and calls delCollect or addCollect,
 * depending on the button's current text. Both post uid and did, update the text only on code 100,
 * and re-enable the button in onAfter.
 */
package com.ixdario.www.baping;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;

import com.base.gaom.baselib.adapter.CommonAdapter;
import com.base.gaom.baselib.adapter.ViewHolder;
import com.base.gaom.baselib.glidutil.GlideUtil;
import com.base.gaom.baselib.httputil.INetCallBack;
import com.base.gaom.baselib.log.KLog;
import com.base.gaom.baselib.permission.PermissionRequest;
import com.base.gaom.baselib.view.MyListView;
import com.gyf.barlibrary.ImmersionBar;
import com.ixdario.www.R;
import com.ixdario.www.base.BaseActivity;
import com.ixdario.www.data.CollectData;
import com.ixdario.www.data.YsDetailData;
import com.ixdario.www.net.HttpService;
import com.ixdario.www.timchat.ui.ChatActivity;
import com.tencent.imsdk.TIMConversationType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

public class YSDetailActivity extends BaseActivity {
    @InjectView(R.id.image)
    ImageView image;
    @InjectView(R.id.collect)
    TextView collect;
    @InjectView(R.id.name1)
    TextView name1;
    @InjectView(R.id.address)
    TextView address;
    @InjectView(R.id.hos_name)
    TextView hos_name;
    @InjectView(R.id.shanchang)
    TextView shanchang;
    @InjectView(R.id.answer)
    TextView answer;
    @InjectView(R.id.zixun)
    TextView zixun;
    @InjectView(R.id.profile)
    TextView profile;
    @InjectView(R.id.comment_num)
    TextView comment_num;

    /**
     * This list is not injected. It is looked up in initViews, and setAdapter uses it when the
     * info response arrives.
     */
    MyListView listview2;
    /**
     * The doctor id from the launching intent. It is sent as "did" by the info, add and delete
     * requests.
     */
    String did;

    /**
     * The doctor's user id, taken from the info response. It stays null until then, so comment
     * ignores taps made before the data loads.
     */
    String id;

    @Override
    protected int getLayoutId() {
        return R.layout.item_ys_detail;
    }

    @Override
    protected void initViews() {
        // Colours the status bar behind the toolbar with dark icons. The matching destroy call is
        // in onDestroy.
        ImmersionBar.with(this).titleBar(R.id.toolbar).statusBarDarkFont(true).init();
        setTitle("医生详情");
        listview2 = (MyListView) findViewById(R.id.listview2);
    }

    @Override
    protected void initListener() {
        collect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button stays disabled until the request's onAfter re-enables it, so repeated
                // taps cannot send overlapping requests.
                collect.setEnabled(false);
                // The button text is the only record of the follow state. "已收藏" is set after
                // follow == 1 or a successful add, and it selects delete; any other text selects
                // add.
                if ("已收藏".equals(collect.getText().toString())) {
                    delCollect();
                } else {
                    addCollect();
                }
            }
        });
    }

    @Override
    protected void initData() {
        did = getIntent().getStringExtra("id");
        doctorInfoRequest();
    }

    /**
     * Opens a C2C chat whose identify is the doctor's user id. It refuses with a toast when that
     * id equals the current user's uid. The audio permission must be granted first; if it is
     * refused, nothing happens.
     */
    public void comment(View view) {
        if (!TextUtils.isEmpty(id)) {
            if (id.equals(getUid())) {
                showToast("不能和自己聊天!");
            } else {
                PermissionRequest.requestPermission321Audio(this, new PermissionRequest.PermissionCallback() {
                    @Override
                    public void onSuccessful() {
                        KLog.e("gaom ", " chat uid " + id);
                        Intent intent = new Intent(YSDetailActivity.this, ChatActivity.class);
                        intent.putExtra("identify", id);
                        intent.putExtra("type", TIMConversationType.C2C);
                        startActivity(intent);
                    }

                    @Override
                    public void onFailure() {

                    }
                });
            }
        }
    }

    private void doctorInfoRequest() {
        HashMap<String, String> params = new HashMap<>();
        // Both the viewer's uid and the doctor's did are sent, so the response can report whether
        // this user follows this doctor.
        params.put("uid", getUid());
        params.put("did", did);
        post(HttpService.getDoctorInfo, params, YsDetailData.class, false, new INetCallBack<YsDetailData>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(YsDetailData bean) {
                // Any exception thrown while filling the views is caught and printed, such as a
                // null info object; null address or skill lists show none. Views not yet set keep
                // their old content.
                try {
                    dismissDialog();
                    if (bean != null && bean.getData() != null) {
                        List<YsDetailData.DataBean.CommentBean> comment = bean.getData().getComment();
                        // The comment list is bound before info is read. If a later step throws,
                        // the comments stay on screen.
                        setAdapter(comment);
                        YsDetailData.DataBean.InfoBean item = bean.getData().getInfo();
                        // Kept for comment, which opens the chat with this id.
                        id = item.getId();
                        name1.setText(item.getName() + " | " + item.getTypename());
                        hos_name.setText(item.getHos_name());
                        // The feedback value is shown as a percentage, e.g. a feedback of 95 shows
                        // "95%".
                        answer.setText(item.getFeedback() + "%");
                        zixun.setText(item.getAnswer());
                        profile.setText("简介：" + item.getIntroduction());

                        // Cleared first because the address loop below appends. Without this, a
                        // second response would add to the old text.
                        address.setText("");
                        // The count comes from the list size, e.g. three comments show "3条评论". A
                        // null or empty list shows "0条评论".
                        if (comment != null && comment.size() > 0) {
                            comment_num.setText(comment.size() + "条评论");
                        } else {
                            comment_num.setText("0条评论");
                        }
                        // The null check is part of the loop condition, so a null list appends
                        // nothing. Each entry is followed by a space, e.g. ["A","B"] gives "A B ".
                        for (int i = 0; item.getAddress() != null && i < item.getAddress().size(); i++) {
                            address.append(item.getAddress().get(i) + " ");
                        }
                        // The label is set first and skill names are appended after it, which also
                        // clears the text from any earlier response.
                        shanchang.setText("擅长：");
                        for (int i = 0; item.getShanchang() != null && i < item.getShanchang().size(); i++) {
                            shanchang.append(item.getShanchang().get(i).getClass_name() + " ");
                        }

                        GlideUtil.getInstance().loadImage(image, item.getHead());
                        // Only a follow value of 1 shows the followed state. Any other value shows
                        // "+收藏" with the plain background.
                        if (bean.getData().getFollow() == 1) {
                            collect.setText("已收藏");
                            collect.setBackgroundResource(R.drawable.collect_bg2);
                        } else {
                            collect.setText("+收藏");
                            collect.setBackgroundResource(R.drawable.collect_bg);
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onAfter(Object o) {

            }

            @Override
            public void onError(int code, Exception e) {
                // Only the dialog is closed on error, so the views keep whatever they showed
                // before.
                dismissDialog();
            }
        });
    }

    private void addCollect() {
        showProgressDialog1();
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", getUid());
        params.put("did", did);
        post(HttpService.addCollect, params, CollectData.class, false, new INetCallBack<CollectData>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(CollectData bean) {
                try {
                    dismissDialog();
                    if (bean != null) {
                        // Only code 100 switches the button to the followed state. Any other code
                        // leaves "+收藏", so the next tap tries to add again.
                        if (bean.getCode() == 100) {
                            collect.setText("已收藏");
                            collect.setBackgroundResource(R.drawable.collect_bg2);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onAfter(Object o) {
                // Re-enables the button that the click handler disabled. onError does not do this
                // itself.
                collect.setEnabled(true);
                dismissDialog();
            }

            @Override
            public void onError(int code, Exception e) {
            }
        });
    }

    private void delCollect() {
        showProgressDialog1();
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", getUid());
        params.put("did", did);
        post(HttpService.delCollect, params, CollectData.class, false, new INetCallBack<CollectData>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(CollectData bean) {
                try {
                    dismissDialog();
                    if (bean != null) {
                        // This mirrors addCollect: code 100 restores the unfollowed text and
                        // background, and other codes leave the button as it was.
                        if (bean.getCode() == 100) {
                            collect.setText("+收藏");
                            collect.setBackgroundResource(R.drawable.collect_bg);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onAfter(Object o) {
                collect.setEnabled(true);
                dismissDialog();
            }

            @Override
            public void onError(int code, Exception e) {
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImmersionBar.with(this).destroy();
    }

    public ArrayList<YsDetailData.DataBean.CommentBean> eventDataArrayList;

    /**
     * Each call builds a new adapter over the given list, so a later response replaces the rows.
     * Every row shows the star rating, user name, time, content and avatar of one comment.
     */
    protected void setAdapter(List<YsDetailData.DataBean.CommentBean> sampleEntities) {
        listview2.setAdapter(new CommonAdapter<YsDetailData.DataBean.CommentBean>(this, sampleEntities, R.layout.item_collect_list) {

            @Override
            public void convert(ViewHolder helper, YsDetailData.DataBean.CommentBean item) {
                MaterialRatingBar ratingBar = helper.getView(R.id.ratingbar);
                ratingBar.setRating(item.getCt_star());
                TextView name = helper.getView(R.id.name);
                TextView time = helper.getView(R.id.time);
                TextView des = helper.getView(R.id.des);
                ImageView image = helper.getView(R.id.image);
                name.setText(item.getUsername());
                time.setText(item.getCt_ctime());
                des.setText(item.getCt_content());
                GlideUtil.getInstance().loadImage(image, item.getUserhead());
            }
        });
        listview2.setVisibility(View.VISIBLE);

        listview2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            }
        });

    }

}
