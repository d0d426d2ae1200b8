/*
 * Changes one shelf good's name, spec, price and category. initViews fills the fields from the
 * "info" extra. initData fetches the shop's categories into cates and the spinner, preselecting
 * the one whose id equals the "itemid" extra. save validates the input and posts the edits with
 * the chosen category id. On success it passes the server's copy of the good back and closes.
 * cates is written by the fetch callback and read by save.
 */
package com.ixdario.www.module.good;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;

import com.base.gaom.baselib.httputil.INetCallBack;
import com.ixdario.www.R;
import com.ixdario.www.base.BaseActivity;
import com.ixdario.www.data.CateData;
import com.ixdario.www.data.GFGoodsData;
import com.ixdario.www.net.HttpService;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Edits a good of the shelf (extra "info", its row "pos", its category "itemid"): name, spec, price and
 * category, saved with modifyGood. On success the result is 100 with "itemid" (the good's category now),
 * "pos" and "dish" (the changed good).
 */
public class ModifyGoodActivity extends BaseActivity {

    /**
     * The good being edited; its gid identifies it in the modifyGood request.
     */
    private GFGoodsData.DataBean.AllBean dish;
    private EditText name, spec, price;
    private Spinner cate;
    /**
     * Filled once by the getMyCate reply; spinner position i maps to cates.get(i), which save
     * relies on to turn the selection into an id.
     */
    private final ArrayList<CateData.DataBean> cates = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_modify_good;
    }

    @Override
    protected void initViews() {
        dish = (GFGoodsData.DataBean.AllBean) getIntent().getSerializableExtra("info");
        setTitle("修改商品");
        name = (EditText) findViewById(R.id.name);
        spec = (EditText) findViewById(R.id.guige);
        price = (EditText) findViewById(R.id.et_money);
        cate = (Spinner) findViewById(R.id.cate);
        name.setText(dish.getGoods_name());
        spec.setText(dish.getSpec());
        price.setText(dish.getPrice());
    }

    @Override
    protected void initListener() {
        setRightText("保存", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                save();
            }
        });
    }

    @Override
    protected void initData() {
        HashMap<String, String> params = new HashMap<>();
        params.put("bid", getUid());
        post(HttpService.getMyCate, params, CateData.class, false, new INetCallBack<CateData>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(CateData bean) {
                // CateData's code is text, so it is compared with the string "100". On any other
                // reply the spinner stays empty and save keeps the original category.
                if (bean == null || !"100".equals(bean.getCode())) return;
                cates.addAll(bean.getData());
                ArrayList<String> names = new ArrayList<>();
                // Stays 0 when no id matches the extra, so the first category is preselected.
                int selected = 0;
                for (int i = 0; i < cates.size(); i++) {
                    names.add(cates.get(i).getName());
                    if (cates.get(i).getId().equals(getIntent().getStringExtra("itemid"))) selected = i;
                }
                cate.setAdapter(new ArrayAdapter<>(ModifyGoodActivity.this, android.R.layout.simple_spinner_dropdown_item, names));
                cate.setSelection(selected);
            }

            @Override
            public void onAfter(Object obj) {
            }

            @Override
            public void onError(int code, Exception e) {
            }
        });
    }

    private void save() {
        String goodsName = name.getText().toString().trim();
        String money = price.getText().toString();
        if (TextUtils.isEmpty(goodsName)) {
            showToast("请输入商品名称!");
            return;
        }
        // Tested before parsing so that an empty field gets the enter-a-price message; other
        // unparsable text ends in the catch below and returns with no message.
        if (TextUtils.isEmpty(money)) {
            showToast("请输入价格!");
            return;
        }
        if (money.endsWith(".")) money = money.replace(".", "");
        try {
            if (Double.parseDouble(money) <= 0) {
                showToast("价格需大于0!");
                return;
            }
        } catch (Exception e) {
            return;
        }
        // Until the categories have loaded, or if loading failed, the good keeps the category it
        // arrived with in the "itemid" extra.
        String gcid = cates.isEmpty() ? getIntent().getStringExtra("itemid") : cates.get(cate.getSelectedItemPosition()).getId();
        showProgressDialog1();
        HashMap<String, String> params = new HashMap<>();
        params.put("gid", dish.getGid());
        params.put("bid", getUid());
        params.put("goods_name", goodsName);
        params.put("spec", spec.getText().toString().trim());
        params.put("sale_pric", money);
        params.put("gcid", gcid);
        post(HttpService.modifyGood, params, Data.class, false, new INetCallBack<Data>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(Data bean) {
                dismissDialog();
                if (bean == null) return;
                // Shown whatever the code; only 100 sets a result and closes.
                showToast(bean.info);
                if (bean.code == 100) {
                    Intent data = new Intent();
                    // Read from the returned good rather than the spinner, so the caller gets the
                    // category the server reports back.
                    data.putExtra("itemid", bean.data.getGcid());
                    // -1 when the caller gave no position.
                    data.putExtra("pos", getIntent().getIntExtra("pos", -1));
                    data.putExtra("dish", bean.data);
                    // The result code is 100 rather than RESULT_OK, so the caller must test for
                    // 100.
                    setResult(100, data);
                    finish();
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

    /** modifyGood's answer: the changed good in data. */
    static class Data {
        int code;
        String info;
        GFGoodsData.DataBean.AllBean data;
    }
}
