/*
 * Shows one tab of orders, filtered by the type the fragment was created with. The list is fetched
 * ten rows at a time, with pull-to-refresh and load-more. The fragment is built by newInstance,
 * which stores the type; initListener reads it back. findView then builds the adapter and the
 * swipe layout, and initData loads the first page and subscribes to RefreshListEvent. The shared
 * nextPage and isRefresh values choose the page to ask for and how a failure is handled. Each
 * row's action button opens a confirmation dialog kept in alertDialog. A successful action posts
 * RefreshListEvent, so every subscribed list reloads page 1.
 */
package com.ixdario.www.module.home;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.base.gaom.baselib.adapter.CommonAdapter;
import com.base.gaom.baselib.adapter.ViewHolder;
import com.base.gaom.baselib.baseutil.KeyBoardUtils;
import com.base.gaom.baselib.eventutil.RxBus;
import com.base.gaom.baselib.httputil.INetCallBack;
import com.base.gaom.baselib.log.KLog;
import com.base.gaom.baselib.permission.PermissionRequest;
import com.base.gaom.baselib.view.BaseLoadingPage;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gyf.barlibrary.ImmersionBar;
import com.ixdario.www.R;
import com.ixdario.www.base.BaseFragment;
import com.ixdario.www.data.ButtonData;
import com.ixdario.www.data.CommonData;
import com.ixdario.www.data.OrderData;
import com.ixdario.www.event.ChangeOrderNumEvent;
import com.ixdario.www.event.RefreshListEvent;
import com.ixdario.www.event.RefreshMoneyEvent;
import com.ixdario.www.module.map.LocMarkerActivity;
import com.ixdario.www.module.order.OrderInfoActivity;
import com.ixdario.www.net.HttpService;
import com.ixdario.www.util.TimeUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Implements the adapter's load-more callback, so reaching the end of the list calls
 * onLoadMoreRequested for the next page.
 */
public class OrderListFragment extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener {


    /**
     * Holds the most recently built confirmation dialog. The two buttons made by getConfirmView
     * dismiss whatever this field holds at the moment they are clicked.
     */
    AlertDialog alertDialog;

    Toolbar mToolbar;
    private RecyclerView mRecyclerView;
    /**
     * Empty view handed to handView with each result. Tapping it calls orderListRequest with
     * nextPage and isRefresh as they are, so it repeats the last page request rather than
     * resetting to page 1.
     */
    private View notDataView;
    /**
     * Filter read from the "type" argument. "-1" is sent to the server as an empty type, and while
     * it is null orderListRequest does nothing.
     */
    private String type;

    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Subscription to RefreshListEvent, created in initData and disposed in onDestroyView.
     */
    private Disposable refreshList;


    @Override
    protected void immersionInit() {
        // Lets ImmersionBar adjust the toolbar for the status bar and asks for dark status bar
        // icons.
        ImmersionBar.with(this)
                .titleBar(mToolbar,false)
                .statusBarDarkFont(true)
                .init();
    }

    @Override
    public boolean setLazy() {
        // Answers false when the base class asks about lazy loading.
        return false;
    }

    private BaseQuickAdapter pullToRefreshAdapter;

    public static OrderListFragment newInstance(String type){
        // Stores the tab type in the arguments Bundle, where initListener reads it back under the
        // same "type" key.
        OrderListFragment f = new OrderListFragment();
        Bundle args = new Bundle();
        args.putString("type", type);
        f.setArguments(args);
        return f;
    }


    @Override
    protected void initListener() {
        // Reads the type that newInstance put into the arguments.
        type = getArguments().getString("type");
    }

    @Override
    protected void findView(View view) {
        KLog.e("jdoe","findView");
        mToolbar = (Toolbar) view.findViewById(R.id.toolbar);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.id_stickynavlayout_innerscrollview);
        // Inflated with the list's parent only for layout parameters; the false argument leaves it
        // unattached, so handView decides where it appears.
        notDataView = LayoutInflater.from(mContext).inflate(R.layout.empty, (ViewGroup) mRecyclerView.getParent(), false);
        notDataView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                orderListRequest();
            }
        });

        // initAdapter uses mRecyclerView, so it has to run after the lookup above.
        initAdapter();
        initSwipeRefresh(view);

    }

    private void initSwipeRefresh(View view) {
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.refresh);
        swipeRefreshLayout.setProgressBackgroundColorSchemeResource(android.R.color.white);
        swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        // The spinner appears between offsets 50 and 100 when pulled, with no scaling.
        swipeRefreshLayout.setProgressViewOffset(false, 50, 100);
        SwipeRefreshLayout.OnRefreshListener listener = new SwipeRefreshLayout.OnRefreshListener(){

            @Override
            public void onRefresh() {
                // A refresh always restarts at page 1. isRefresh makes a failure show a toast
                // instead of rolling back a page number.
                nextPage = 1;
                isRefresh = true;
                orderListRequest();
            }
        };
        swipeRefreshLayout.setOnRefreshListener(listener);
    }

    @Override
    protected View initCustomView(LayoutInflater inflater) {
        // Inflated with no parent, so the base class receives a detached view for the fragment
        // body.
        return inflater.inflate(R.layout.fragment_comment_list, null);
    }

    @Override
    protected void initData() {
        // The first load uses whatever nextPage and isRefresh hold at this point.
        orderListRequest();

        // Any RefreshListEvent reloads page 1. The order actions below post this event on success,
        // so each tab reloads after an action. Exceptions are caught here so one failed reload
        // does not end the subscription, which ends with the view (onDestroyView).
        refreshList = RxBus.getDefault().toObservable(RefreshListEvent.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<RefreshListEvent>() {
                    @Override
                    public void accept(RefreshListEvent event) throws Exception {
                        try {
                            refreshListRequest();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void onDestroyView() {
        // refreshList is only assigned in initData, so this expects initData to have run for this
        // view.
        refreshList.dispose();
        super.onDestroyView();
    }

    private void initAdapter() {

        // The adapter starts with an empty list. convert runs for each bound row, and rows are
        // reused, so every view it touches gets a value in both branches of each check.
        pullToRefreshAdapter = new BaseQuickAdapter<OrderData.DataBean, BaseViewHolder>(R.layout.item_order_list, new ArrayList()) {
            @Override
            protected void convert(BaseViewHolder holder, final OrderData.DataBean item) {

                // The top spacer is shown only on the row at layout position 0.
                if (holder.getLayoutPosition() == 0) {
                    holder.getView(R.id.pace).setVisibility(View.VISIBLE);
                } else {
                    holder.getView(R.id.pace).setVisibility(View.GONE);
                }
                holder.getView(R.id.fl_loc).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The map screen opens only when a latitude is present. Longitude and
                        // village name are passed as they are.
                        if (!TextUtils.isEmpty(item.getLat())){
                            Intent i = new Intent(getActivity(), LocMarkerActivity.class);
                            i.putExtra("lng",item.getLng());
                            i.putExtra("lat",item.getLat());
                            i.putExtra("name",item.getVillage());
                            startActivity(i);
                        }
                    }
                });

                //拨打电话
                holder.getView(R.id.fl_tel).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Dialing waits for the call-phone permission callback. A refused
                                // permission does nothing.
                                PermissionRequest.requestPermissionCALL_PHONE(getActivity(),new PermissionRequest.PermissionCallback() {
                                    @Override
                                    public void onSuccessful() {
                                        // ACTION_DIAL opens the dialer with the number filled in,
                                        // and an empty user_tel skips it.
                                        if (!TextUtils.isEmpty(item.getUser_tel())) {
                                            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + item.getUser_tel()));
                                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            startActivity(intent);
                                        }
                                    }

                                    @Override
                                    public void onFailure() {

                                    }
                                });
                            }
                        });
                holder.getView(R.id.item_view).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A tap anywhere on the row opens the order details for this order id.
                        readyGoWithValue(OrderInfoActivity.class, "id", item.getId());
                    }
                });
                // The nested status list is filled only when all_status has entries, else emptied.
                if (item.getAll_status() != null && item.getAll_status().size() > 0) {
                    ListView listview_1 = holder.getView(R.id.listview_1);
                    // A new inner adapter is built on every bind. Inside its convert, item means
                    // the status entry, not the order.
                    listview_1.setAdapter(new CommonAdapter<OrderData.DataBean.AllStatus>(getActivity(), item.getAll_status(), R.layout.item_kf_list_item) {
                        @Override
                        public void convert(ViewHolder helper, OrderData.DataBean.AllStatus item) {
                            TextView name1 = helper.getView(R.id.name1);
                            TextView name2 = helper.getView(R.id.name2);
                            // Each status line shows its action time as "yyyy-MM-dd HH:mm" and its
                            // description.
                            name1.setText(TimeUtils.formatData("yyyy-MM-dd HH:mm", item.getAction_time()));
                            name2.setText(item.getStatus_desc());
                        }
                    });
                    listview_1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                            // Here item is the outer order, so tapping a status line opens the
                            // same details as tapping the row.
                            readyGoWithValue(OrderInfoActivity.class, "id", item.getId());
                        }
                    });
                } else {
                    ((ListView) holder.getView(R.id.listview_1)).setAdapter(null);
                }
                TextView kuaidi = holder.getView(R.id.kuaidi);
                TextView addressTv = holder.getView(R.id.address);
                TextView state = holder.getView(R.id.state);
                // Cleared first because a reused row would keep its old text. The village and
                // building number are appended with no separator: village "A" and building "3"
                // show "A3".
                addressTv.setText("");
                // The kuaidi label is shown only when replace_send_type is exactly "1"; empty or
                // any other value hides it.
                if (TextUtils.isEmpty(item.getReplace_send_type()) || !item.getReplace_send_type().equals("1")) {
                    //正常
                    kuaidi.setVisibility(View.GONE);
                } else {
                    kuaidi.setVisibility(View.VISIBLE);
                }
                if (!TextUtils.isEmpty(item.getVillage())) {
                    addressTv.append(item.getVillage());
                }
                if (!TextUtils.isEmpty(item.getBuilding_number())) {
                    addressTv.append(item.getBuilding_number());
                }
                // Cleared first so a row without total_money shows no price. A money value of
                // "12.5" shows as "￥12.5".
                holder.setText(R.id.price, "");
                if (!TextUtils.isEmpty(item.getTotal_money())) {
                    holder.setText(R.id.price, "￥" + item.getTotal_money());
                }
                // Resets the text and the default colour before the switch. Only status "1" overrides
                // the colour, and a recycled row could otherwise keep that accent colour.
                state.setText("");
                state.setTextColor(ContextCompat.getColor(getActivity(), R.color.text_color_nine));
                if (!TextUtils.isEmpty(item.getOrder_status())) {
                    // Status "1" shows "待接单" in the accent colour, "2" shows "已送达", and "4" shows
                    // "送货中". Status "3" and any other value show the server's order_dec text.
                    switch (item.getOrder_status()) {
                        case "1":
                            holder.setText(R.id.state, "待接单");
                            state.setTextColor(ContextCompat.getColor(getActivity(), R.color.oldColorPrimary));
                            break;
                        case "2":
                            holder.setText(R.id.state, "已送达");
                            break;
                        case "3":
                            holder.setText(R.id.state, item.getOrder_dec());
                            break;
                        case "4":
                            holder.setText(R.id.state, "送货中");
                            break;
                        default:
                            holder.setText(R.id.state, item.getOrder_dec());
                            break;
                    }
                }
                // Only statuses "1", "4", "5", "6" and "7" show the action button; all other rows
                // hide it. The label chosen here later picks the request that the dialog sends.
                if (!TextUtils.isEmpty(item.getOrder_status()) && item.getOrder_status().equals("1")) {
                    //显示接单
                    holder.getView(R.id.ll_btn).setVisibility(View.VISIBLE);
                    TextView btn_receive = holder.getView(R.id.btn_receive);
                    btn_receive.setText("接单");
                    holder.getView(R.id.ll_btn).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // getConfirmView runs before alertDialog is assigned. Its buttons read
                            // the field only when clicked, and by then it holds this dialog.
                            alertDialog = new AlertDialog.Builder(getActivity()).setView(getConfirmView("请确认接单", "确认接单", item.getId())).create();
                            alertDialog.show();
                            alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                    // Closes the soft keyboard whenever the dialog goes away,
                                    // whichever button dismissed it.
                                    KeyBoardUtils.closeKeybord(getActivity());
                                }
                            });
                        }
                    });
                } else if (!TextUtils.isEmpty(item.getOrder_status()) && item.getOrder_status().equals("4")) {
                    //显示送达
                    holder.getView(R.id.ll_btn).setVisibility(View.VISIBLE);
                    TextView btn_receive = holder.getView(R.id.btn_receive);
                    btn_receive.setText("送达");
                    holder.getView(R.id.ll_btn).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The label "确认送达" matches none of the substrings checked in
                            // getConfirmView, so confirming here falls through to
                            // finshOrderRequest.
                            alertDialog = new AlertDialog.Builder(getActivity()).setView(getConfirmView("请送达商品后再点击，避免买家误会\n确认送达后，钱款将存入你的余额", "确认送达", item.getId())).create();
                            alertDialog.show();
                            alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                    KeyBoardUtils.closeKeybord(getActivity());
                                }
                            });
                        }
                    });
                } else if (!TextUtils.isEmpty(item.getOrder_status()) && (item.getOrder_status().equals("5") || item.getOrder_status().equals("6") || item.getOrder_status().equals("7"))) {
                    //取消骑手
                    holder.getView(R.id.ll_btn).setVisibility(View.VISIBLE);
                    TextView btn_receive = holder.getView(R.id.btn_receive);
                    btn_receive.setText("取消骑手");
                    holder.getView(R.id.ll_btn).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The label "取消骑手" does not contain "接单", so confirming reaches the
                            // cancelRider branch.
                            alertDialog = new AlertDialog.Builder(getActivity()).setView(getConfirmView("是否确认取消骑手?", "取消骑手", item.getId())).create();
                            alertDialog.show();
                            alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                    KeyBoardUtils.closeKeybord(getActivity());
                                }
                            });
                        }
                    });
                } else {
                    // Statuses without an action hide the button row. A reused row would otherwise
                    // keep a stale listener.
                    holder.getView(R.id.ll_btn).setVisibility(View.GONE);
                }
            }
        };
        // Scrolling to the end calls onLoadMoreRequested on this fragment.
        pullToRefreshAdapter.setOnLoadMoreListener(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(pullToRefreshAdapter);
    }


    /**
     * Builds the dialog body with the tip text and a confirm button labelled btn. oid is captured
     * for the request that the label selects.
     */
    private View getConfirmView(String tip, final String btn, final String oid) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_onekey, null);
        TextView dialog_tv_right = (TextView) view.findViewById(R.id.dialog_tv_right);
        TextView tipTV = (TextView) view.findViewById(R.id.dialog_tv_keyword);
        dialog_tv_right.setText(btn);
        tipTV.setText(tip);
        view.findViewById(R.id.dialog_tv_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        view.findViewById(R.id.dialog_tv_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order on substrings of the label: "退款" goes to refundRequest, then
                // "接单" to accOrderRequest, then "取消骑手" to cancelRider, and anything else to
                // finishing the order. For example, "确认接单" contains "接单" and goes to
                // accOrderRequest.
                if (btn.contains("退款")) {
                    refundRequest(oid);
                } else if (btn.contains("接单")) {
                    accOrderRequest(oid);
                } else if (btn.contains("取消骑手")) {
                    cancelRider(oid);
                } else {
                    finshOrderRequest(oid);
                }
                // The dialog closes as soon as the request starts. Progress and result are then
                // shown by the progress dialog and toast of the chosen request.
                alertDialog.dismiss();
            }
        });
        return view;
    }

    @Override
    public void onLoadMoreRequested() {
        isRefresh = false;
        // Going from page 1 to 2 bumps nextPage before the request. If it fails, onError lowers it
        // back to 1, so the next load-more asks for page 2 again.
        nextPage++;
        orderListRequest();
    }

    private void orderListRequest() {
        KLog.e("jdoe","orderListRequest");
        // Nothing is requested until initListener has set type.
        if (type == null) {
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        if (!type.equals("-1")) {
            params.put("type", type);
        } else {
            // The "-1" tab sends an empty type rather than the value itself.
            params.put("type", "");
        }
        // Page size is fixed at 10, with page taken from nextPage, so page 3 asks for rows 21 to
        // 30.
        params.put("num", "10");
        params.put("page", nextPage + "");
        params.put("bid", getUid());
        // The false flag is passed to the base class's post along with OrderData as the expected
        // result class.
        post(HttpService.getOrderList, params, OrderData.class, false, new INetCallBack<OrderData>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(OrderData bean) {
                // An answer that did not parse counts as a failed request. A response for a view
                // already gone is skipped.
                if (bean == null) {
                    onError(-1, null);
                    return;
                }
                if (pullToRefreshAdapter == null || swipeRefreshLayout ==null) {
                    return;
                }
                showRightPage(BaseLoadingPage.ResultState.STATE_SUCCESS);
                // Every successful page, load-more included, posts this tab's type with the
                // server's count so listeners can show the order total.
                RxBus.getDefault().post(new ChangeOrderNumEvent(type,bean.getCountNum()));
                // handView receives the adapter, the server code, the page's rows and the empty
                // view. It combines them with the refresh state itself.
                handView(pullToRefreshAdapter,null,bean.getCode(),bean.getData(),notDataView);
                // Posted to the layout's queue, so the spinner stops on the main thread after the
                // current work.
                swipeRefreshLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                });



            }

            @Override
            public void onAfter(Object obj) {

            }

            @Override
            public void onError(int code, Exception e) {
                // The spinner stops and the failure is told; a failed next page goes back to its
                // number and its row offers a retry.
                swipeRefreshLayout.setRefreshing(false);
                showRightPage(BaseLoadingPage.ResultState.STATE_SUCCESS);
                if (isRefresh) {
                    showToast("加载失败");
                } else {
                    // Undoes the increment made in onLoadMoreRequested, and loadMoreFail leaves
                    // the footer ready to retry.
                    nextPage--;
                    pullToRefreshAdapter.loadMoreFail();
                }
            }
        });
    }



    /**
     * Marks order oid as delivered; only oid is sent. Code 100 reloads the lists and posts
     * RefreshMoneyEvent, since delivery moves the payment into the balance as the dialog tip says.
     */
    private void finshOrderRequest(String oid) {
        showProgressDialog1();
        HashMap<String, String> params = new HashMap<>();
        params.put("oid", oid);
        post(HttpService.finshOrder, params, ButtonData.class, false, new INetCallBack<ButtonData>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(ButtonData bean) {
                dismissDialog();
                if (bean != null) {
                    // Code 100 counts as success. The server's info message is toasted for any
                    // code, but nothing is shown when the answer is null.
                    if (bean.getCode() == 100) {
                        RxBus.getDefault().post(new RefreshListEvent());
                        RxBus.getDefault().post(new RefreshMoneyEvent());
                    }
                    showToast(bean.getInfo());
                }
            }

            @Override
            public void onAfter(Object obj) {

            }

            @Override
            public void onError(int code, Exception e) {
                // A failed request only closes the progress dialog, with no toast.
                dismissDialog();
            }
        });
    }

    /**
     * Sends this account's bid with order_id and reloads the lists when the server answers code
     * 100.
     */
    private void refundRequest(String oid) {
        showProgressDialog1();
        HashMap<String, String> params = new HashMap<>();
        params.put("bid", getUid());
        params.put("order_id", oid);
        post(HttpService.refund, params, CommonData.class, false, new INetCallBack<CommonData>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(CommonData bean) {
                dismissDialog();
                if (bean != null) {
                    if (bean.getCode() == 100) {
                        RxBus.getDefault().post(new RefreshListEvent());
                    }
                    showToast(bean.getInfo());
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

    /**
     * Accepts order oid for this account. On code 100 it reloads the lists and opens the details
     * screen for the accepted order.
     */
    private void accOrderRequest(final String oid) {
        showProgressDialog1();
        HashMap<String, String> params = new HashMap<>();
        params.put("bid", getUid());
        params.put("oid", oid);
        post(HttpService.accOrder, params, CommonData.class, false, new INetCallBack<CommonData>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(CommonData bean) {
                dismissDialog();
                if (bean != null) {
                    if (bean.getCode() == 100) {
                        RxBus.getDefault().post(new RefreshListEvent());
                        readyGoWithValue(OrderInfoActivity.class, "id", oid);
                    }
                    showToast(bean.getInfo());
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

    /**
     * Asks the server to cancel the rider on order oid for this account, then reloads the lists on
     * code 100.
     */
    private void cancelRider(final String oid) {
        showProgressDialog1();
        HashMap<String, String> params = new HashMap<>();
        params.put("bid", getUid());
        params.put("oid", oid);
        post(HttpService.cancelRider, params, CommonData.class, false, new INetCallBack<CommonData>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(CommonData bean) {
                dismissDialog();
                if (bean != null) {
                    if (bean.getCode() == 100) {
                        RxBus.getDefault().post(new RefreshListEvent());
                    }
                    showToast(bean.getInfo());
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

    /**
     * Same reset as a swipe refresh: page 1 and refresh mode, so a failure shows a toast. The
     * RefreshListEvent subscription calls this.
     */
    public void refreshListRequest() {
        isRefresh = true;
        nextPage = 1;
        orderListRequest();
    }
}
