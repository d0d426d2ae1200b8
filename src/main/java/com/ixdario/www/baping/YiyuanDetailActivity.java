/*
 * Shows one hospital's details. The "id" extra from the starting intent is posted with the user id
 * to the hospital-detail endpoint, and the reply fills the title, the address text, a one-image
 * banner and a list of doctors. The telephone, latitude, longitude and hospital record kept from
 * that reply are what the address and tel handlers read later, so until the reply arrives both
 * handlers do nothing. Tapping a doctor row opens that doctor's detail screen by id.
 */
package com.ixdario.www.baping;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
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
import com.base.gaom.baselib.permission.PermissionRequest;
import com.base.gaom.baselib.view.MyListView;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.gyf.barlibrary.ImmersionBar;
import com.ixdario.www.R;
import com.ixdario.www.base.BaseActivity;
import com.ixdario.www.data.YiyuanDetailData;
import com.ixdario.www.module.map.LocMarkerActivity;
import com.ixdario.www.net.HttpService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class YiyuanDetailActivity extends BaseActivity {

    CommonAdapter commonAdapter;
    @InjectView(R.id.convenientBanner)
    ConvenientBanner convenientBanner;
    public List<String> loopList = new ArrayList<>();
    @InjectView(R.id.address)
    TextView address;
    /**
     * Hospital record from the last successful reply; it is null until then, and address() reads
     * its name for the map marker.
     */
    YiyuanDetailData.DataBean.HinfoBean item;
    MyListView listview2;
    String lng;
    String lat;
    String tel;
    /**
     * Hospital id taken from the "id" intent extra and sent as the request's "id" parameter.
     */
    String did;
    public ArrayList<YiyuanDetailData.DataBean.DlistBean> eventDataArrayList;

    @Override
    protected int getLayoutId() {
        return R.layout.item_yiyuan_detail;
    }

    @Override
    protected void initViews() {
        // Pads the view with id toolbar below the status bar and uses dark status-bar icons;
        // onDestroy releases this again.
        ImmersionBar.with(this).titleBar(R.id.toolbar).statusBarDarkFont(true).init();
        // Placeholder title, replaced by the hospital name once the reply arrives.
        setTitle("医院详情");
        listview2 = (MyListView) findViewById(R.id.listview2);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        // did must be set before the request, because hospitalDetailRequest copies it into the
        // params.
        did = getIntent().getStringExtra("id");
        hospitalDetailRequest();
    }

    /**
     * Takes a View, as layout click handlers do. An empty lat means no reply has filled it, so
     * nothing happens. lat is assigned only after item in the reply handler, so item is non-null
     * inside the callback.
     */
    public void address(View view) {
        if (!TextUtils.isEmpty(lat)) {
            // The map screen opens only after location permission is granted; on refusal nothing
            // happens.
            PermissionRequest.requestPermission321LOCATION(this, new PermissionRequest.PermissionCallback() {
                @Override
                public void onSuccessful() {
                    Intent i = new Intent(YiyuanDetailActivity.this, LocMarkerActivity.class);
                    i.putExtra("lng", lng);
                    i.putExtra("lat", lat);
                    i.putExtra("name", item.getHos_name());
                    startActivity(i);
                }

                @Override
                public void onFailure() {

                }
            });
        }
    }

    /**
     * ACTION_DIAL only opens the dialer with the number filled in, so no call is placed without
     * the user; an empty number skips it.
     */
    public void tel(View view) {
        if (!TextUtils.isEmpty(tel)) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_DIAL);
            intent.setData(Uri.parse("tel:" + tel));
            startActivity(intent);
        }
    }

    private void hospitalDetailRequest() {
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", getUid());
        params.put("id", did);
        post(HttpService.getHospitalDetail, params, YiyuanDetailData.class, false, new INetCallBack<YiyuanDetailData>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(YiyuanDetailData bean) {
                // Any exception while filling the views, such as a null hospital record, is caught
                // and printed. Fields set before it keep their new values, and later ones stay as
                // they were.
                try {
                    dismissDialog();
                    if (bean != null) {
                        if (bean.getData() != null) {
                            List<YiyuanDetailData.DataBean.DlistBean> doctors = bean.getData().getDlist();
                            // The doctor list is bound first, so it shows even if the hospital
                            // record below is missing.
                            setAdapter(doctors);
                            item = bean.getData().getHinfo();
                            tel = item.getHos_telephone();
                            lat = item.getLat();
                            lng = item.getLog();
                            address.setText(item.getAddress());
                            setTitle(item.getHos_name());
                            // A fresh list holding only the hospital's head image, so the banner
                            // gets exactly one page here.
                            loopList = new ArrayList<>();
                            loopList.add(bean.getData().getHinfo().getHos_head());
                            initBanner();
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
                // Only hides the dialog; the screen keeps its placeholder title and empty fields.
                dismissDialog();

            }
        });
    }

    /**
     * Banner page holder. createView builds an ImageView with a white background and a placeholder
     * image, and UpdateUI then loads the page's URL into that same view through Glide.
     */
    public class NetworkImageHolderView implements Holder<String> {
        private ImageView imageView;

        @Override
        public View createView(Context context) {
            //你可以通过layout文件来创建，也可以像我一样用代码创建，不一定是Image，任何控件都可以进行翻页
            imageView = new ImageView(context);
            imageView.setBackgroundColor(ContextCompat.getColor(YiyuanDetailActivity.this, R.color.white));
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);

            imageView.setImageResource(R.drawable.place_img);
            return imageView;
        }

        @Override
        public void UpdateUI(Context context, final int position, String data) {
            GlideUtil.getInstance().loadBannerImage(imageView, data);
        }
    }

    //开始翻页
    private void initBanner() {
        convenientBanner.setPages(
                new CBViewHolderCreator<NetworkImageHolderView>() {
                    @Override
                    public NetworkImageHolderView createHolder() {
                        return new NetworkImageHolderView();
                    }
                }, loopList)
                //设置指示器的方向
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL)
                //设置指示器的图标
                .setPageIndicator(new int[]{R.drawable.indicate_c, R.drawable.indicate_e})
                .setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {

                    }
                });
        // Each page change animates for 1000 ms, and the banner advances every 3000 ms.
        convenientBanner.setScrollDuration(1000);
        convenientBanner.startTurning(3000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImmersionBar.with(this).destroy();  //必须调用该方法，防止内存泄漏
    }

    /**
     * Replaces the list adapter with one built over the given doctors and shows the list.
     * commonAdapter is kept so the click listener reads the same data the rows were drawn from.
     */
    protected void setAdapter(List<YiyuanDetailData.DataBean.DlistBean> sampleEntities) {
        listview2.setAdapter(commonAdapter = new CommonAdapter<YiyuanDetailData.DataBean.DlistBean>(YiyuanDetailActivity.this, sampleEntities, R.layout.item_yslist) {
            @Override
            public void convert(ViewHolder holder, YiyuanDetailData.DataBean.DlistBean item) {
                TextView name1 = (TextView) holder.getView(R.id.name1);
                TextView name2 = (TextView) holder.getView(R.id.name2);
                TextView name3 = (TextView) holder.getView(R.id.name3);
                TextView name4 = (TextView) holder.getView(R.id.name4);
                TextView name5 = (TextView) holder.getView(R.id.name5);
                TextView state1 = (TextView) holder.getView(R.id.state1);
                TextView state2 = (TextView) holder.getView(R.id.state2);
                ImageView image = (ImageView) holder.getView(R.id.image);
                // The convert parameter named item shadows the hospital field, so everything here
                // reads the doctor row.
                name1.setText(item.getName() + " | " + item.getTypename());
                name2.setText(item.getHos_name());
                name3.setText("注册时间    " + item.getCtime());
                name4.setText("咨询数" + item.getAnswer() + "    24小时回复率" + item.getFeedback() + "%");
                // Each specialty is followed by a space; for example, two specialties named A and
                // B give "擅长：A B ".
                String str = "擅长：";
                for (int i = 0; i < item.getShanchang().size(); i++) {
                    str += item.getShanchang().get(i).getClass_name() + " ";
                }
                name5.setText(str);
                GlideUtil.getInstance().loadImage(image, item.getHead());
            }
        });
        listview2.setVisibility(View.VISIBLE);
        listview2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                try {
                    // The position indexes the adapter's data directly; a failed lookup is caught
                    // and printed instead of crashing.
                    List<YiyuanDetailData.DataBean.DlistBean> data = commonAdapter.getmDatas();
                    readyGoWithValue(YSDetailActivity.class, "id", data.get(position).getId());
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

        });
    }
}
