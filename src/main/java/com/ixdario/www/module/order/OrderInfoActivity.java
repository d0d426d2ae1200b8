/*
 * Shows one order's details to the seller and lets them act on it according to its status. The
 * order id arrives as an intent extra; setRequest fetches the order, fills the views, and picks
 * which action buttons show and what they do. Each action opens a confirm dialog built by
 * getConfirmView, whose right button chooses the request from its label. After a successful action
 * the page re-fetches the same order, so setRequest must leave every button in a complete state
 * each time it runs. Printing goes through BtService when a Bluetooth printer is ready, and back
 * navigation runs through goSplashAct.
 */
package com.ixdario.www.module.order;

import android.app.NotificationManager;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.base.gaom.baselib.adapter.CommonAdapter;
import com.base.gaom.baselib.adapter.ViewHolder;
import com.base.gaom.baselib.baseutil.ActivityCollector;
import com.base.gaom.baselib.baseutil.DialogUtil;
import com.base.gaom.baselib.baseutil.KeyBoardUtils;
import com.base.gaom.baselib.eventutil.RxBus;
import com.base.gaom.baselib.httputil.INetCallBack;
import com.base.gaom.baselib.permission.PermissionRequest;
import com.base.gaom.baselib.view.MyListView;
import com.gyf.barlibrary.ImmersionBar;
import com.ixdario.www.R;
import com.ixdario.www.app.RWMApplication;
import com.ixdario.www.base.BaseActivity;
import com.ixdario.www.data.ButtonData;
import com.ixdario.www.data.CommonData;
import com.ixdario.www.data.OrderInfoData;
import com.ixdario.www.data.UserORM;
import com.ixdario.www.event.RefreshListEvent;
import com.ixdario.www.event.RefreshMoneyEvent;
import com.ixdario.www.module.login.SplashActivity;
import com.ixdario.www.module.map.LocMarkerActivity;
import com.ixdario.www.module.mine.PrinterSettingActivity;
import com.ixdario.www.module.printer.BtService;
import com.ixdario.www.module.printer.bt.BtUtil;
import com.ixdario.www.module.printer.print.PrintUtil;
import com.ixdario.www.net.HttpService;
import com.squareup.picasso.Picasso;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;

public class OrderInfoActivity extends BaseActivity {

    @InjectView(R.id.btn_reback)
    TextView btn_reback;
    @InjectView(R.id.ll_loading)
    View ll_loading;
    /**
     * Filled in initViews; BluetoothAdapter.getDefaultAdapter returns null on a device without
     * Bluetooth, and checkBluePrinter passes the value on as it is.
     */
    private BluetoothAdapter bluetoothAdapter;

    /**
     * Shared handler for the four ids bound by the view injector; any other id falls through to
     * default and does nothing.
     */
    @OnClick({R.id.ps_call, R.id.fl_tel, R.id.fl_loc, R.id.head_back})
    public void onClick(View view) {

        switch (view.getId()) {

            case R.id.fl_loc: // 定位
                // data is only set after a successful fetch, so a tap before then is ignored. lat
                // and lng are the strings copied from that same fetch.
                if (data != null) {
                    Intent i = new Intent(OrderInfoActivity.this, LocMarkerActivity.class);
                    i.putExtra("lng", lng);
                    i.putExtra("lat", lat);
                    i.putExtra("name", data.getVillage());
                    startActivity(i);
                }
                break;

            case R.id.fl_tel: // 打电话给用户
                // ACTION_DIAL only opens the dialer with the number filled in; the user still
                // places the call. TEL starts as an empty string, so a tap before the order loads
                // does nothing. A denied permission is ignored.
                PermissionRequest.requestPermissionCALL_PHONE(OrderInfoActivity.this, new PermissionRequest.PermissionCallback() {
                    @Override
                    public void onSuccessful() {
                        if (!TextUtils.isEmpty(TEL)) {
                            Intent intent = new Intent(Intent.ACTION_DIAL,
                                    Uri.parse("tel:" + TEL));
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        }
                    }

                    @Override
                    public void onFailure() {

                    }
                });
                break;

            case R.id.head_back:
                // Same exit path as the hardware back key in dispatchKeyEvent.
                goSplashAct();
                break;

            case R.id.ps_call://打给配送员电话
                PermissionRequest.requestPermissionCALL_PHONE(OrderInfoActivity.this, new PermissionRequest.PermissionCallback() {
                    @Override
                    public void onSuccessful() {
                        // ps_TEL is only set when the order has rider info, so it stays empty and
                        // nothing happens for orders without a rider.
                        if (!TextUtils.isEmpty(ps_TEL)) {
                            Intent intent = new Intent(Intent.ACTION_DIAL,
                                    Uri.parse("tel:" + ps_TEL));
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        }
                    }

                    @Override
                    public void onFailure() {

                    }
                });
                break;

            default:
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_info;
    }

    /**
     * 检测蓝牙打印机连接状态
     */
    private boolean checkBluePrinter() {
        // The && short-circuits, so the bonded-printer check only runs when Bluetooth is on. The
        // print button treats false as "show the connect-printer dialog".
        return BtUtil.isOpen(bluetoothAdapter) && PrintUtil.isBondPrinter(this, bluetoothAdapter);
    }

    /**
     * One dialog at a time is kept here; the buttons made in getConfirmView dismiss whatever this
     * field holds when they are tapped, so it must be assigned before the dialog is shown.
     */
    AlertDialog alertDialog;

    @Override
    protected void initViews() {
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        try {
            Intent intent = getIntent();
            Bundle bundle = intent.getExtras();
            // Opened from a notification, the extras carry the notification id under "tag", and it
            // is cancelled so the notice disappears once its order is open. getInt returns 0 when
            // "tag" is missing.
            if (bundle != null) {
                int tagId = bundle.getInt("tag");
                NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                Log.e("OtherActivity", "tag = tagId = " + tagId);
                nm.cancel(tagId);
            }
        } catch (Exception e) {
        }
        // Sent as "oid" by setRequest; if the extra is missing it is null.
        id = getIntent().getStringExtra("id");

        ImmersionBar.with(this)
                .titleBar(R.id.toolbar)
                .statusBarDarkFont(true, 0.2f)
                .init();
        setTitle("订单详情");
    }

    @Override
    protected void initListener() {
    }

    /**
     * Goes through decimal strings to avoid binary floating-point error, e.g. mul(0.1, 3)
     * multiplies "0.1" by "3.0" and gives 0.3, where 0.1 * 3 gives 0.30000000000000004.
     */
    public double mul(double d1, double d2) {
        BigDecimal bd1 = new BigDecimal(Double.toString(d1));
        BigDecimal bd2 = new BigDecimal(Double.toString(d2));
        return bd1.multiply(bd2).doubleValue();
    }

    /**
     * Divides with scale decimal places, rounding halves up, e.g. div(10, 3, 2) gives 3.33 and
     * div(2, 3, 2) gives 0.67. A zero divisor throws ArithmeticException.
     */
    public double div(double d1, double d2, int scale) {
        BigDecimal bd1 = new BigDecimal(Double.toString(d1));
        BigDecimal bd2 = new BigDecimal(Double.toString(d2));
        return bd1.divide(bd2, scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * Replaces the list adapter on every call, and each re-fetch calls this again. The adapter is
     * also kept in serviceWayItemAdapter.
     */
    protected void setAdapter(List<OrderInfoData.DataBean.OrderGoodsBean> orderGoods) {
        listview.setAdapter(serviceWayItemAdapter = new CommonAdapter<OrderInfoData.DataBean.OrderGoodsBean>(OrderInfoActivity.this, orderGoods, R.layout.item_goods_order_list) {
            @Override
            public void convert(ViewHolder helper, OrderInfoData.DataBean.OrderGoodsBean item) {
                TextView name = helper.getView(R.id.name);
                TextView guige = helper.getView(R.id.guige);
                TextView num = helper.getView(R.id.num);
                TextView price = helper.getView(R.id.price);
                name.setText(item.getGoods_name());
                num.setText("x" + item.getGoods_num());
                guige.setText(item.getGoods_spec());
                // The line total is unit price times count through mul, e.g. price 2.5 and count 3
                // show "￥7.5".
                price.setText("￥" + mul(item.getMarket_pric(), item.getGoods_num()));
                ImageView head = helper.getView(R.id.head);
                if(!TextUtils.isEmpty(item.getGoods_img())){
                    // Image paths starting with "http" are used as they are; any other path is
                    // taken as relative to HttpService.IMG. An empty path shows the default goods
                    // icon without a network load.
                    if(item.getGoods_img().startsWith("http")){
                        loadImageForView(head, item.getGoods_img());
                    }else {
                        loadImageForView(head, HttpService.IMG + item.getGoods_img());
                    }
                }else {
                    head.setImageResource(R.drawable.icon_good);
                }
            }
        });
        listview.setVisibility(View.VISIBLE);
    }


    /**
     * Loads through the application context, so the request is not tied to this activity. The
     * default goods icon is shown while loading and on failure, and the image is scaled to 150×150
     * and centre-cropped into the view.
     */
    private void loadImageForView(ImageView image, String goods_photo) {
        Picasso.with(RWMApplication.getInstance().getApplicationContext())
                .load(goods_photo)
                .placeholder(R.drawable.icon_good)
                .error(R.drawable.icon_good)
                .noFade()
                .resize(150, 150)
                .centerCrop()
                .into(image);
    }

    @Override
    protected void initData() {
        // The first fetch of the order; every later fetch comes from reStartActivity after a
        // successful action.
        setRequest();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the ImmersionBar state set up in initViews after the activity itself has been
        // torn down.
        ImmersionBar.with(this).destroy();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @InjectView fields and the @OnClick handler once super.onCreate has run; until
        // then every view field is null.
        ButterKnife.inject(this);
    }

    /**
     * The right button picks the request from its label, tested in this order. A label containing
     * "退款" calls refundRequest, one containing "接单" (as "确认接单" does) calls accOrderRequest, and
     * one containing "取消骑手" calls cancelRider. Any other label, such as "确认送达", falls to
     * finshOrderRequest. The request is started before the dialog is dismissed, so its progress
     * dialog can already be up.
     */
    private View getConfirmView(String tip, final String btn, final String oid) {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_onekey, null);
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
                // A new label that happens to contain one of these substrings would be routed to
                // that request, so label and action must be kept in step.
                if (btn.contains("退款")) {
                    refundRequest(oid);
                } else if (btn.contains("接单")) {
                    accOrderRequest(oid);
                } else if (btn.contains("取消骑手")) {
                    cancelRider(oid);
                } else {
                    finshOrderRequest(oid);
                }
                alertDialog.dismiss();
            }
        });
        return view;
    }

    /**
     * Fetches the order by id, posted as "oid". The loading overlay is hidden once the views have
     * been filled in for a code-100 response, or with a message when the fetch fails.
     */
    private void setRequest() {
        // Shown on every fetch, including each re-fetch after an action.
        ll_loading.setVisibility(View.VISIBLE);
        HashMap<String, String> params = new HashMap<>();
        params.put("oid", id);
        post(HttpService.findOrderInfo, params, OrderInfoData.class, false, new INetCallBack<OrderInfoData>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(final OrderInfoData bean) {
                if (bean != null) {
                    if (bean.getCode() == 100) {
                        // Kept for the location button and as the print payload; it keeps the
                        // previous order data until a later fetch succeeds.
                        data = bean.getData();

                        if (bean.getData().getOrderStatus() != null && !TextUtils.isEmpty(bean.getData().getOrderStatus().getStatus())) {
                            // The status is compared as a string: "1", "2" and "4" show fixed
                            // labels, while "3" and any other code show the server's status_desc.
                            // When the status object or its status is missing, the label is left
                            // as it was.
                            switch (bean.getData().getOrderStatus().getStatus()) {
                                case "1":
                                    state.setText("待接单");
                                    break;
                                case "2":
                                    state.setText("已送达");
                                    break;
                                case "3":
                                    state.setText(bean.getData().getOrderStatus().getStatus_desc());
                                    break;
                                case "4":
                                    state.setText("送货中");
                                    break;

                                default:
                                    state.setText(bean.getData().getOrderStatus().getStatus_desc());
                                    break;
                            }
                        }

                        // A zero amount hides the whole discount row; any other amount is shown as
                        // a minus.
                        if (bean.getData().getErect_money() == 0) {
                            rl_lijian.setVisibility(View.GONE);
                        } else {
                            lijian.setText("-￥" + bean.getData().getErect_money());
                            rl_lijian.setVisibility(View.VISIBLE);
                        }

                        // A fee of exactly "0" shows the free-delivery text in grey, and any other
                        // fee shows as "+￥" plus the fee in dark text. An empty or null fee leaves
                        // the price view as it was.
                        if (!TextUtils.isEmpty(bean.getData().getFee())) {
                            if(bean.getData().getFee().equals("0")){
                                price.setText("免配送费");
                                price.setTextColor(Color.parseColor("#666666"));
                            }else{
                                price.setText("+￥"+bean.getData().getFee());
                                price.setTextColor(Color.parseColor("#2b2b2b"));
                            }

                        }
                        // Copied into fields so the dial and location handlers in onClick can use
                        // them after this callback returns.
                        TEL = bean.getData().getUser_tel();
                        lat = bean.getData().getLat();
                        lng = bean.getData().getLng();

                        rename.setText(bean.getData().getUsername());
                        retel.setText(bean.getData().getUser_tel());
                        // Village and building number are joined with no separator.
                        address.setText(bean.getData().getVillage() + bean.getData().getBuilding_number());
                        orderId.setText(bean.getData().getId());
                        // The shop name comes from the logged-in user held locally, not from the
                        // order response; with no user the view keeps its old text.
                        UserORM userORM = getUserORM();
                        if (userORM != null) {
                            shop_name.setText(userORM.getNick_name());
                        }

                        if (TextUtils.isEmpty(bean.getData().getComplement_money())) {
                            // This row is looked up by id on each fetch because it has no injected
                            // field.
                            findViewById(R.id.rl_buchajia).setVisibility(View.GONE);
                        } else {
                            findViewById(R.id.rl_buchajia).setVisibility(View.VISIBLE);
                            buchujia.setText("+￥" + bean.getData().getComplement_money());
                        }

                        // A status of "0" shows "是(" then the name, phone and count joined by "/"
                        // and "个)" in blue; any other value shows "否" in grey.
                        if (bean.getData().getReplace_send_status().equals("0")) {
                            kuaidiInfo.setText("是(" + bean.getData().getReplace_send().getName() + "/" + bean.getData().getReplace_send().getTel() + "/" + bean.getData().getReplace_send().getNumber() + "个)");
                            kuaidiInfo.setTextColor(ContextCompat.getColor(OrderInfoActivity.this, R.color.c_blue));
                        } else {
                            kuaidiInfo.setText("否");
                            kuaidiInfo.setTextColor(ContextCompat.getColor(OrderInfoActivity.this, R.color.text_color_nine));
                        }
                        // Without rider info the rider block is hidden and ps_TEL keeps its
                        // previous value.
                        if (bean.getData().getRider_info() != null) {
                            ps_id.setText(bean.getData().getRider_info().getRider_code());
                            ps_name.setText(bean.getData().getRider_info().getRider_name());
                            ps_tel.setText(bean.getData().getRider_info().getRider_mobile());
                            ps_TEL = bean.getData().getRider_info().getRider_mobile();
                            ll_ps.setVisibility(View.VISIBLE);
                        } else {
                            ll_ps.setVisibility(View.GONE);
                        }

                        // An empty remark hides the remark block; the block is not made visible
                        // again here when a later fetch has a remark.
                        if (TextUtils.isEmpty(bean.getData().getU_remark())) {
                            des.setVisibility(View.GONE);
                        } else {
                            des_tv.setText(bean.getData().getU_remark());
                        }

                        // Html.fromHtml renders the item count in red after the total, e.g. total
                        // 30 and goods_sum 2 show "￥30(2件)" with "2件" in red.
                        tvTotalMoney.setText(Html.fromHtml("￥" + bean.getData().getTotal_money() + "(<font color='#fb2a35'>" + bean.getData().getGoods_sum() + "件</font>)"));
                        setAdapter(bean.getData().getOrderGoods());

                        // Printing is offered for every status except "1". The print request goes
                        // to BtService with action "action_print_data", and the whole order bean
                        // travels as the "data" extra. A missing status object or status reads as
                        // no status.
                        final String status = bean.getData().getOrderStatus() != null ? bean.getData().getOrderStatus().getStatus() : null;
                        if (!"1".equals(status)) {
                            btn_print.setVisibility(View.VISIBLE);
                            btn_print.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if (!checkBluePrinter()) {
                                        DialogUtil.show2Btn(OrderInfoActivity.this, "请连接打印机", "调试打印机设置并确保连接成功。", "去连接", new DialogInterface.OnClickListener() {

                                            @Override
                                            public void onClick(DialogInterface dialogInterface, int i) {
                                                dialogInterface.dismiss();
                                                readyGo(PrinterSettingActivity.class);
                                            }
                                        }, "我知道了", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialogInterface, int i) {
                                                dialogInterface.dismiss();
                                            }
                                        });
                                    } else {
                                        Intent intent = new Intent(OrderInfoActivity.this, BtService.class);
                                        intent.setAction("action_print_data");
                                        intent.putExtra("data", data);
                                        startService(intent);
                                    }
                                }
                            });
                        } else {
                            btn_print.setVisibility(View.GONE);
                        }

                        // Chooses the action buttons by status: "1" offers accept, "5", "6" and
                        // "7" offer cancelling the rider, and "4" offers both delivered and
                        // refund. Any other status hides both. Each branch sets both buttons'
                        // visibility because this runs again after every action, and a new
                        // listener replaces the one from the previous fetch.
                        if ("1".equals(status)) {
                            btn_receive.setText("接单");
                            btn_receive.setVisibility(View.VISIBLE);
                            btn_reback.setVisibility(View.GONE);
                            btn_receive.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // The field is assigned before show so that getConfirmView's
                                    // buttons dismiss this dialog. Dismissing also closes the soft
                                    // keyboard.
                                    alertDialog = new AlertDialog.Builder(OrderInfoActivity.this)
                                            .setView(getConfirmView("请确认接单", "确认接单", bean.getData().getId())).create();
                                    // The confirm dialog's buttons need this field to dismiss it,
                                    // which is why it is set before show.
                                    alertDialog.show();

                                    alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                        @Override
                                        public void onDismiss(DialogInterface dialog) {
                                            KeyBoardUtils.closeKeybord(OrderInfoActivity.this);
                                        }
                                    });

                                }
                            });
                        } else if ("5".equals(status)
                                || "6".equals(status)
                                || "7".equals(status)) {
                            btn_receive.setText("取消骑手");
                            btn_receive.setVisibility(View.VISIBLE);
                            btn_reback.setVisibility(View.GONE);
                            btn_receive.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // Same pattern as accepting. The label "取消骑手" is what
                                    // getConfirmView matches to call cancelRider.
                                    alertDialog = new AlertDialog.Builder(OrderInfoActivity.this)
                                            .setView(getConfirmView("是否确认取消骑手?", "取消骑手", bean.getData().getId())).create();
                                    alertDialog.show();

                                    alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                        @Override
                                        public void onDismiss(DialogInterface dialog) {
                                            KeyBoardUtils.closeKeybord(OrderInfoActivity.this);
                                        }
                                    });

                                }
                            });
                        } else if ("4".equals(status)) {
                            // Only status "4" shows the refund button as well; the label "确认送达"
                            // matches no keyword in getConfirmView and so finishes the order.
                            btn_receive.setText("送达");
                            btn_receive.setVisibility(View.VISIBLE);
                            btn_reback.setVisibility(View.VISIBLE);
                            btn_receive.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    alertDialog = new AlertDialog.Builder(OrderInfoActivity.this)
                                            .setView(getConfirmView("请送达商品后再点击，避免买家误会\n确认送达后，钱款将存入你的余额", "确认送达", bean.getData().getId())).create();
                                    alertDialog.show();

                                    alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                        @Override
                                        public void onDismiss(DialogInterface dialog) {
                                            KeyBoardUtils.closeKeybord(OrderInfoActivity.this);
                                        }
                                    });
                                }
                            });
                            btn_reback.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // The label "立即退款" contains "退款", so this dialog's confirm
                                    // button calls refundRequest.
                                    alertDialog = new AlertDialog.Builder(OrderInfoActivity.this)
                                            .setView(getConfirmView("点击立即退款，订单金额将全部退还买家", "立即退款", bean.getData().getId())).create();
                                    alertDialog.show();

                                    alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                        @Override
                                        public void onDismiss(DialogInterface dialog) {
                                            KeyBoardUtils.closeKeybord(OrderInfoActivity.this);
                                        }
                                    });
                                }
                            });
                        } else {
                            btn_receive.setVisibility(View.GONE);
                            btn_reback.setVisibility(View.GONE);
                        }

                        // Hidden only after every view and button has been updated for the new
                        // order.
                        ll_loading.setVisibility(View.GONE);
                    } else {
                        ll_loading.setVisibility(View.GONE);
                        // A non-100 code keeps the old views and shows the server's message.
                        showToast(bean.getInfo());
                    }
                }
            }

            @Override
            public void onError(int code, Exception e) {
                // Network or parse failures show a generic failure toast and leave the previous
                // order data on screen.
                ll_loading.setVisibility(View.GONE);
                showToast("加载失败");
            }

            @Override
            public void onAfter(Object obj) {

            }
        });
    }

    @InjectView(R.id.state)
    TextView state;
    @InjectView(R.id.order_id)
    TextView orderId;
    @InjectView(R.id.address)
    TextView address;
    @InjectView(R.id.rename)
    TextView rename;
    @InjectView(R.id.rl_lijian)
    View rl_lijian;
    @InjectView(R.id.lijian)
    TextView lijian;
    @InjectView(R.id.buchujia)
    TextView buchujia;
    @InjectView(R.id.retel)
    TextView retel;
    @InjectView(R.id.ps_id)
    TextView ps_id;
    @InjectView(R.id.ps_name)
    TextView ps_name;
    @InjectView(R.id.ll_ps)
    View ll_ps;
    @InjectView(R.id.ps_tel)
    TextView ps_tel;
    @InjectView(R.id.listview)
    MyListView listview;
    @InjectView(R.id.price)
    TextView price;
    @InjectView(R.id.tv_total_money)
    TextView tvTotalMoney;
    @InjectView(R.id.kuaidi_info)
    TextView kuaidiInfo;
    @InjectView(R.id.des)
    View des;
    @InjectView(R.id.des_tv)
    TextView des_tv;
    @InjectView(R.id.btn_receive)
    TextView btn_receive;
    @InjectView(R.id.btn_print)
    TextView btn_print;
    @InjectView(R.id.shop_name)
    TextView shop_name;

    /**
     * The user's and the rider's phone numbers, used by the dial handlers in onClick. Both start
     * empty, so a tap before loading does nothing.
     */
    private String TEL = "";
    private String ps_TEL = "";
    private String lat;
    private String lng;
    String id;
    String type;
    /**
     * Set in setAdapter each time the goods list is rebuilt.
     */
    CommonAdapter serviceWayItemAdapter;
    /**
     * The last successfully fetched order; it is null until the first code-100 response.
     */
    OrderInfoData.DataBean data;

    /**
     * Marks the order as finished, posting only "oid". On code 100 it posts both the list and
     * money refresh events before re-fetching, since finishing credits the seller's balance. The
     * server's info is shown as a toast for any code, while a network error only closes the
     * progress dialog.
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
                    if (bean.getCode() == 100) {
                        // RxBus events let other screens refresh their order lists and balance
                        // without holding a reference to this activity.
                        RxBus.getDefault().post(new RefreshListEvent());
                        RxBus.getDefault().post(new RefreshMoneyEvent());
                        reStartActivity();
                    }
                    showToast(bean.getInfo());
                }
            }

            @Override
            public void onError(int code, Exception e) {
                dismissDialog();
            }

            @Override
            public void onAfter(Object obj) {

            }
        });
    }

    /**
     * Refunds the order, posting the seller id as "bid" and the order as "order_id", unlike the
     * "oid" key used by the other requests. On code 100 it posts only the list refresh and
     * re-fetches, and the server's info is toasted for any code.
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
                        reStartActivity();
                    }
                    showToast(bean.getInfo());
                }
            }

            @Override
            public void onError(int code, Exception e) {
                dismissDialog();
            }

            @Override
            public void onAfter(Object obj) {

            }
        });
    }

    /**
     * Accepts the order with "bid" and "oid". On code 100 it refreshes lists elsewhere and
     * re-fetches here, so the buttons switch to the next status. A network error only closes the
     * progress dialog.
     */
    private void accOrderRequest(String oid) {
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
                        reStartActivity();
                    }
                    showToast(bean.getInfo());
                }
            }

            @Override
            public void onError(int code, Exception e) {
                dismissDialog();
            }

            @Override
            public void onAfter(Object obj) {

            }
        });
    }

    /**
     * Cancels the rider with "bid" and "oid", with the same success, toast and error handling as
     * accOrderRequest.
     */
    private void cancelRider(String oid) {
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
                        reStartActivity();
                    }
                    showToast(bean.getInfo());
                }
            }

            @Override
            public void onError(int code, Exception e) {
                dismissDialog();
            }

            @Override
            public void onAfter(Object obj) {

            }
        });
    }

    /**
     * Runs setRequest again inside the same activity instance rather than recreating it, so every
     * view and button is overwritten from the new response.
     */
    private void reStartActivity() {
        setRequest();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the key-down event is taken over; returning true stops default back handling from
        // also finishing the activity. The matching key-up still goes to super.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            goSplashAct();
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * With a non-empty "type" extra and no more than one activity on the ActivityCollector stack,
     * SplashActivity is opened so the user is not left with nothing; otherwise this activity
     * finishes. Any exception also ends in finish.
     */
    private void goSplashAct() {
        try {
            String type = getIntent().getStringExtra("type");
            if (!TextUtils.isEmpty(type)) {
                if (ActivityCollector.getStackSize() <= 1) {
                    readyGo(SplashActivity.class);
                } else {
                    finish();
                }
            } else {
                finish();
            }
        } catch (Exception e ) {
            e.printStackTrace();
            finish();
        }
    }
}
