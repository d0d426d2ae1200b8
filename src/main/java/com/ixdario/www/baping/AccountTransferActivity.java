/*
 * Shows the user's paged transfer history (withdrawals, credits and debits) in a RecyclerView.
 * initViews builds the empty-state view and the adapter. initData makes the first request, and
 * each load-more event advances nextPage and requests again. Each request posts bid, page and a
 * page size of 10 to revenueInfo. The response goes to the base class's handView together with the
 * empty view, and onAfter passes the result to loadMoreFailed. Tapping a credit row opens its
 * order details.
 */
package com.ixdario.www.baping;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.base.gaom.baselib.httputil.INetCallBack;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gyf.barlibrary.ImmersionBar;
import com.ixdario.www.R;
import com.ixdario.www.base.BaseActivity;
import com.ixdario.www.data.AccountData;
import com.ixdario.www.module.order.OrderInfoActivity;
import com.ixdario.www.net.HttpService;
import com.ixdario.www.util.TimeUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The load-more interface lets the adapter call onLoadMoreRequested when the list is scrolled to
 * its end.
 */
public class AccountTransferActivity extends BaseActivity implements
        BaseQuickAdapter.RequestLoadMoreListener {

    private RecyclerView mRecyclerView;
    private View notDataView;
    private BaseQuickAdapter pullToRefreshAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_account_transfer;
    }

    @Override
    protected void initViews() {
        ImmersionBar.with(this)
                .titleBar(R.id.toolbar)
                .statusBarDarkFont(true)
                .init();
        setTitle("转账记录");

        mRecyclerView = (RecyclerView) findViewById(R.id.main_view);
        // Inflated against the RecyclerView's parent only for layout params and not attached
        // (false); it is handed to handView as the empty state.
        notDataView = LayoutInflater.from(mContext).inflate(R.layout.empty, (ViewGroup) mRecyclerView.getParent(), false);
        // Tapping the empty view repeats the request with the current nextPage.
        notDataView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                transferListRequest();
            }
        });
        initAdapter();
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        transferListRequest();
    }

    private void initAdapter() {
        // Starts with an empty list; rows arrive through handView and are AccountData.DataBean
        // items.
        pullToRefreshAdapter = new BaseQuickAdapter<AccountData.DataBean, BaseViewHolder>(R.layout.item_account_list, new ArrayList()) {
            @Override
            protected void convert(final BaseViewHolder holder, final AccountData.DataBean item) {
                TextView priceTv=(TextView)holder.getView(R.id.price);
                // Holders are recycled, so order id, name, price and time are blanked first. Branches
                // that set nothing would otherwise show a previous row's text.
                holder.setText(R.id.order_id,"");
                holder.setText(R.id.name,"");
                priceTv.setText("");
                holder.setText(R.id.time,"");

                // Action types: "1" is a withdrawal, "0" is credited with a plus sign in blue, and
                // "2", "3" and "4" are debits with a minus sign. Any other value, or none, leaves
                // name, order id and price blank.
                if("1".equals(item.getAction_type())){
                    TextView nameTv =(TextView)holder.getView(R.id.name) ;
                    nameTv.setText("提现");

                    // Res_type values "0", "1" and "2" each append a different channel label in
                    // brackets; an empty or other value appends nothing.
                    if(!TextUtils.isEmpty(item.getRes_type())){
                        if(item.getRes_type().equals("0")){
                            nameTv.append("(支付宝)");
                        }else if(item.getRes_type().equals("1")){
                            nameTv.append("(微信)");
                        }else if(item.getRes_type().equals("2")){
                            nameTv.append("(银行卡)");
                        }
                    }
                    // Withdrawals show the amount with a minus sign in oldColorPrimary, for
                    // example amount "50" gives "-￥50".
                    if(!TextUtils.isEmpty(item.getAmount())){
                        priceTv.setText("-￥"+item.getAmount());
                        priceTv.setTextColor(ContextCompat.getColor(AccountTransferActivity.this,R.color.oldColorPrimary));
                    }else{
                        priceTv.setText("");
                    }

                    // For withdrawals the description goes into the order id field, and the name
                    // keeps the withdrawal label.
                    if(item.getAction_desc()!=null && !TextUtils.isEmpty(item.getAction_desc().getDesc()))
                        holder.setText(R.id.order_id,item.getAction_desc().getDesc());

                }else if("0".equals(item.getAction_type())){

                    if(!TextUtils.isEmpty(item.getAmount())){
                        priceTv.setText("+￥"+item.getAmount());
                        // Credits are the only type drawn in bluetext with a plus sign, for
                        // example "+￥50".
                        priceTv.setTextColor(ContextCompat.getColor(AccountTransferActivity.this,R.color.bluetext));
                    }else{
                        priceTv.setText("");
                    }

                    // Order id and name are set only when a description exists; an oid without a
                    // description stays blank.
                    if(item.getAction_desc()!=null && !TextUtils.isEmpty(item.getAction_desc().getDesc())){
                        holder.setText(R.id.order_id,"订单:"+item.getAction_desc().getOid());

                        holder.setText(R.id.name,item.getAction_desc().getDesc());
                    }

                }else if("2".equals(item.getAction_type())){


                    // Type "2" is a debit: minus sign, oldColorPrimary, and order id plus
                    // description like a credit.
                    if(!TextUtils.isEmpty(item.getAmount())){
                        priceTv.setText("-￥"+item.getAmount());
                        priceTv.setTextColor(ContextCompat.getColor(AccountTransferActivity.this,R.color.oldColorPrimary));
                    }else{
                        priceTv.setText("");
                    }

                    if(item.getAction_desc()!=null && !TextUtils.isEmpty(item.getAction_desc().getDesc())){

                        holder.setText(R.id.order_id,"订单:"+item.getAction_desc().getOid());

                        holder.setText(R.id.name,item.getAction_desc().getDesc());
                    }

                }else if("3".equals(item.getAction_type())||"4".equals(item.getAction_type())){


                    // Types "3" and "4" render exactly as type "2".
                    if(!TextUtils.isEmpty(item.getAmount())){
                        priceTv.setText("-￥"+item.getAmount());
                        priceTv.setTextColor(ContextCompat.getColor(AccountTransferActivity.this,R.color.oldColorPrimary));
                    }else{
                        priceTv.setText("");
                    }

                    if(item.getAction_desc()!=null && !TextUtils.isEmpty(item.getAction_desc().getDesc())){

                        holder.setText(R.id.order_id,"订单:"+item.getAction_desc().getOid());

                        holder.setText(R.id.name,item.getAction_desc().getDesc());
                    }

                }


                // The timestamp is formatted by TimeUtils.stampToDate only when present; otherwise
                // the field keeps the blank set above.
                if(!TextUtils.isEmpty(item.getTimestemp())){
                    holder.setText(R.id.time,TimeUtils.stampToDate(item.getTimestemp()));
                }
            }
        };
        // Registers this activity as the adapter's load-more listener.
        pullToRefreshAdapter.setOnLoadMoreListener(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(pullToRefreshAdapter);
        pullToRefreshAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(final BaseQuickAdapter adapter, final View view, final int position) {
                // Any exception, such as a null action type or action_desc, is printed and the tap
                // does nothing.
                try {
                    final List<AccountData.DataBean> data = adapter.getData();
                    // Only credit rows (type "0") navigate, passing the oid as the "id" extra to
                    // OrderInfoActivity.
                    if(data.get(position).getAction_type().equals("0")){
                        readyGoWithValue(OrderInfoActivity.class,"id",data.get(position).getAction_desc().getOid());

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }
        });

    }

    @Override
    public void onLoadMoreRequested() {
        // Marks the coming response as a load-more page before nextPage advances, since the
        // request reads nextPage when it builds its params.
        isRefresh = false;
        nextPage++;
        transferListRequest();
    }

    private void transferListRequest() {

        // The user id is sent under the key "bid", and "num" fixes the page size at 10.
        HashMap<String, String> params = new HashMap<>();
        params.put("bid", getUid() + "");
        params.put("page", nextPage + "");
        params.put("num", "10");

        post(HttpService.revenueInfo, params, AccountData.class, false, new INetCallBack<AccountData>() {

            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(AccountData bean) {
                // A null body only dismisses the dialog here; the list keeps its current rows.
                if (bean != null) {
                    handView(pullToRefreshAdapter, null, bean.getCode(), bean.getData(), notDataView);
                } else {
                    dismissDialog();
                }
            }

            @Override
            public void onAfter(Object bean) {
                // Passes the response to loadMoreFailed so the adapter can handle the outcome of a
                // load-more request.
                loadMoreFailed(pullToRefreshAdapter, bean);
            }

            @Override
            public void onError(int errorType, Exception ex) {
                // Errors only dismiss the dialog; the adapter's rows are not touched here.
                dismissDialog();
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImmersionBar.with(this).destroy();  //必须调用该方法，防止内存泄漏
    }
}
