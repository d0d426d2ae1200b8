/*
 * Shows one product's details from the item passed in the launching intent. initViews reads the
 * item and normalises its photo field, and initData later fills the name, spec, price and image.
 * Image paths are turned into full URLs and loaded with Picasso, with a default icon for empty,
 * loading and failed images.
 */
package com.ixdario.www.module.good;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.gyf.barlibrary.ImmersionBar;
import com.ixdario.www.R;
import com.ixdario.www.app.RWMApplication;
import com.ixdario.www.base.BaseActivity;
import com.ixdario.www.data.GFGoodsData;
import com.ixdario.www.net.HttpService;
import com.squareup.picasso.Picasso;

public class GoodInfoActivity extends BaseActivity {
    GFGoodsData.DataBean.AllBean dish;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_good_info;
    }

    @Override
    protected void initViews() {
        // Precondition: the intent must carry a GFGoodsData.DataBean.AllBean under "info";
        // initData reads the same object.
        dish = (GFGoodsData.DataBean.AllBean) getIntent().getSerializableExtra("info");
        // The item may carry its photo in either goodsphoto or goods_photo; copying the second
        // into the first lets initData read only goodsphoto.
        if (TextUtils.isEmpty(dish.getGoodsphoto())) dish.setGoodsphoto(dish.getGoods_photo());
        ImmersionBar.with(this).titleBar(R.id.toolbar)
                .statusBarDarkFont(true, 0.2f)
                .init();
        setTitle("商品详情");
    }

    @Override
    protected void initListener() {

    }
    //加载Img
    private void loadImageForView(ImageView image, String goods_photo) {
        // Loads through the application context; icon_good is used both while loading and when
        // loading fails, and noFade shows the result without the fade-in.
        Picasso.with(RWMApplication.getInstance().getApplicationContext())
                .load(goods_photo)
                .placeholder(R.drawable.icon_good)
                .error(R.drawable.icon_good)
                .noFade()
                .into(image);
    }
    @Override
    protected void initData() {
        TextView name = (TextView) findViewById(R.id.name);
        TextView num = (TextView) findViewById(R.id.num);
        TextView price = (TextView) findViewById(R.id.price);
        name.setText(dish.getGoods_name());
        num.setText(dish.getSpec());
        // The price is shown as the yuan sign followed by getPrice() as is, with no formatting.
        price.setText("￥"+dish.getPrice());
        ImageView head = (ImageView) findViewById(R.id.image);
        if(!TextUtils.isEmpty(dish.getGoodsphoto())){
            // Values starting with "http" (which includes "https") are used as full URLs; any
            // other path is appended to HttpService.IMG, so "a.jpg" loads IMG + "a.jpg".
            if(dish.getGoodsphoto().startsWith("http")){
                loadImageForView(head,dish.getGoodsphoto());
            }else {
                loadImageForView(head,HttpService.IMG+dish.getGoodsphoto());
            }
        }else {
            // With no photo at all the default icon is set directly and no request is made.
            head.setImageResource(R.drawable.icon_good);
        }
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
}
