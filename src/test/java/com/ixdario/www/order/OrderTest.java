/*
 * Covers the 订单 tab list, the order detail screen, receipt printing and the transfer history, each
 * test starting from shop(), whose returned uid is appended to order ids such as "20180714142001".
 * row scrolls a RecyclerView and idles so the holder at a position is bound, and confirmAction and
 * confirm drive the two-button confirm dialog the order actions open. Failing routes are made by
 * adding paths to StubServer.DOWN and removing them in finally, and withRoute rewrites one route's
 * answer. Assertions compare rendered text from texts, started intents and the per-user Store
 * collections.
 */
package com.ixdario.www.order;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.base.gaom.baselib.eventutil.RxBus;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ixdario.www.AppTestBase;
import com.ixdario.www.MainActivity;
import com.ixdario.www.R;
import com.ixdario.www.event.RefreshListEvent;
import com.ixdario.www.module.map.LocMarkerActivity;
import com.ixdario.www.module.order.OrderInfoActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.Map;

import stubserver.Store;
import stubserver.StubServer;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The 订单 tab, order detail, receipt printing and the transfer history. */
public class OrderTest extends AppTestBase {

    static RecyclerView.ViewHolder row(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition returns null for positions not laid out, so the list
        // scrolls first; with 10 loaded items, position 10 is the load-more footer and reaching it
        // starts the next page.
        list.scrollToPosition(position);
        shadowOf(getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position);
    }

    /** Taps the row's action button, cancels once, then confirms. */
    static void confirmAction(View row) {
        // The first tap's dialog is dismissed with the left button, and the second tap must open a
        // new dialog, so the latest dialog is read again before confirming.
        row.findViewById(R.id.ll_btn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_tv_left).performClick();
        row.findViewById(R.id.ll_btn).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        d.findViewById(R.id.dialog_tv_right).performClick();
        // Idling lets the confirm handler's posted work run before the caller waits on toasts.
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void orderTabPagesActsAndOpens() {
        String uid = shop();
        // CALL_PHONE is granted so the phone taps start ACTION_DIAL intents.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        MainActivity main = start(MainActivity.class);
        click(main, R.id.tab_order);
        RecyclerView list = main.findViewById(R.id.id_stickynavlayout_innerscrollview);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        waitFor(() -> adapter.getData().size() == 10);
        // The order_num badge shows the pending count, 4 before any order is accepted.
        assertEquals("4", ((android.widget.TextView) main.findViewById(R.id.order_num)).getText().toString());
        // Reaching the footer loads the next page, 3 more orders for 13.
        row(list, 10);
        waitFor(() -> adapter.getData().size() == 13);
        // The listener is read from SwipeRefreshLayout's private mListener field and called
        // directly, as a pull gesture would; refreshing resets the list to the first page of 10.
        SwipeRefreshLayout.OnRefreshListener pull = ReflectionHelpers.getField(main.findViewById(R.id.refresh), "mListener");
        pull.onRefresh();
        waitFor(() -> adapter.getData().size() == 10);

        View first = row(list, 0).itemView;
        String shown = texts(first);
        assertTrue(shown, shown.contains("待接单") && shown.contains("示例小区1号楼101") && shown.contains("￥2.5")
                && shown.contains("代取快递") && shown.contains("接单") && shown.contains("用户已下单"));
        first.findViewById(R.id.fl_tel).performClick();
        Intent dial = nextStarted(main);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13000000001", dial.getDataString());
        first.findViewById(R.id.fl_loc).performClick();
        Intent map = nextStarted(main);
        assertEquals(LocMarkerActivity.class.getName(), map.getComponent().getClassName());
        assertEquals("39.9000", map.getStringExtra("lat"));
        first.findViewById(R.id.item_view).performClick();
        assertEquals("20180714142001" + uid, nextStarted(main).getStringExtra("id"));

        // Accepting shows a toast, opens the detail screen and lowers the pending count from 4 to
        // 3; the row updates in place, so the list keeps 10 items.
        confirmAction(first);
        waitForToast("接单成功");
        Intent detail = nextStarted(main);
        assertEquals(OrderInfoActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("20180714142001" + uid, detail.getStringExtra("id"));
        waitFor(() -> "3".equals(((android.widget.TextView) main.findViewById(R.id.order_num)).getText().toString()));
        assertTrue(texts(row(list, 0).itemView).contains("等待骑手接单"));
        assertEquals(10, adapter.getData().size());

        // The same button then cancels the rider, and after that marks the order delivered, after
        // which it is hidden.
        confirmAction(row(list, 0).itemView);
        waitForToast("已取消骑手，请自行配送");
        waitFor(() -> texts(row(list, 0).itemView).contains("送货中"));
        confirmAction(row(list, 0).itemView);
        waitForToast("订单已送达");
        waitFor(() -> texts(row(list, 0).itemView).contains("已送达"));
        assertEquals(View.GONE, row(list, 0).itemView.findViewById(R.id.ll_btn).getVisibility());
    }

    @Test
    public void orderTabFailsRecyclesAndStopsWithItsScreen() {
        String uid = shop();
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        click(c.get(), R.id.tab_order);
        RecyclerView list = c.get().findViewById(R.id.id_stickynavlayout_innerscrollview);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        waitFor(() -> adapter.getData().size() == 10);
        SwipeRefreshLayout swipe = c.get().findViewById(R.id.refresh);
        SwipeRefreshLayout.OnRefreshListener pull = ReflectionHelpers.getField(swipe, "mListener");
        StubServer.DOWN.add("/public/business/Order/getOrderList");
        try {
            // a failed refresh stops the spinner and says so; a failed next page is offered again
            swipe.setRefreshing(true);
            pull.onRefresh();
            waitForToast("加载失败");
            assertFalse(swipe.isRefreshing());
            // A failed next page leaves the footer as a 加载失败 TextView that can be tapped to retry.
            waitFor(() -> ((TextView) row(list, 10).itemView).getText().toString().equals("加载失败"));
        } finally {
            StubServer.DOWN.remove("/public/business/Order/getOrderList");
        }
        // The route is back up here, so tapping the footer reloads the page and the list reaches
        // 13.
        row(list, 10).itemView.performClick();
        waitFor(() -> adapter.getData().size() == 13);

        // a row bound again to an order with no status steps shows none
        Store.get().per(uid, "orders").get(0).getAsJsonObject().add("history", new JsonArray());
        pull.onRefresh();
        waitFor(() -> adapter.getData().size() == 10);
        ListView steps = row(list, 0).itemView.findViewById(R.id.listview_1);
        assertTrue(steps.getAdapter() == null || steps.getAdapter().getCount() == 0);

        // once the screen is gone, its list no longer reloads on the refresh event
        row(list, 10);
        waitFor(() -> adapter.getData().size() == 13);
        c.pause().stop().destroy();
        RxBus.getDefault().post(new RefreshListEvent());
        // Waits until OkGo has no running calls, so a reload started by the event would already
        // have finished before the count is checked.
        okhttp3.Dispatcher calls = com.lzy.okgo.OkGo.getInstance().getOkHttpClient().dispatcher();
        waitFor(() -> calls.runningCallsCount() == 0);
        shadowOf(getMainLooper()).idle();
        assertEquals(13, adapter.getData().size());
    }

    static OrderInfoActivity detail(String oid) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), OrderInfoActivity.class).putExtra("id", oid);
        OrderInfoActivity a = start(OrderInfoActivity.class, i);
        // ll_loading is hidden once the order has loaded and bound.
        waitFor(() -> a.findViewById(R.id.ll_loading).getVisibility() == View.GONE);
        return a;
    }

    static String shown(android.app.Activity a) {
        return texts(a.getWindow().getDecorView());
    }

    /** Taps the screen's button and confirms in the dialog; waits for the reloaded order. */
    static void confirm(OrderInfoActivity a, int button, String toast) {
        click(a, button);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_tv_right).performClick();
        waitForToast(toast);
        // After the action the screen reloads the order; the wait keeps callers from reading the
        // old state.
        waitFor(() -> a.findViewById(R.id.ll_loading).getVisibility() == View.GONE);
    }

    @Test
    public void orderDetailShowsActsAndCalls() {
        String uid = shop();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        // Order ...002 is being delivered with no rider, so it offers refund, delivered and print.
        OrderInfoActivity a = detail("20180714142002" + uid);
        String s = shown(a);
        assertTrue(s, s.contains("送货中") && s.contains("20180714142002" + uid) && s.contains("薯片") && s.contains("x2")
                && s.contains("+￥2") && s.contains("￥17(3件)") && s.contains("李四") && s.contains("测试小店")
                && s.contains("送达") && s.contains("立即退款") && s.contains("打印") && !s.contains("骑手"));
        confirm(a, R.id.btn_reback, "退款成功");
        s = shown(a);
        assertTrue(s, s.contains("已退款") && !s.contains("立即退款") && !s.contains("送达"));

        // Order ...004 has rider 赵, with call buttons for both the rider and the customer.
        OrderInfoActivity r = detail("20180714142004" + uid);
        assertTrue(shown(r).contains("骑手赵") && shown(r).contains("取消骑手"));
        click(r, R.id.ps_call);
        assertEquals("tel:13200000004", nextStarted(r).getDataString());
        click(r, R.id.fl_tel);
        assertEquals("tel:13000000004", nextStarted(r).getDataString());
        // On this screen btn_receive first cancels the rider, then marks the order delivered, and
        // is hidden after that.
        confirm(r, R.id.btn_receive, "已取消骑手，请自行配送");
        assertTrue(shown(r).contains("送货中") && !shown(r).contains("骑手赵"));
        confirm(r, R.id.btn_receive, "订单已送达");
        assertTrue(shown(r).contains("已送达"));
        assertEquals(View.GONE, r.findViewById(R.id.btn_receive).getVisibility());

        // the same order accepted from two screens: the second is refused and keeps its state
        OrderInfoActivity first = detail("20180714142003" + uid), second = detail("20180714142003" + uid);
        // Printing is hidden while order ...003 still waits to be accepted.
        assertEquals(View.GONE, first.findViewById(R.id.btn_print).getVisibility());
        confirm(first, R.id.btn_receive, "接单成功");
        assertTrue(shown(first).contains("等待骑手接单"));
        // The second screen still holds the old state, so its accept is refused with a prompt to
        // refresh and it keeps showing 待接单.
        click(second, R.id.btn_receive);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_tv_right).performClick();
        waitForToast("订单状态已变更，请刷新");
        assertTrue(shown(second).contains("待接单"));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void orderWithoutStatusShows() throws Exception {
        String uid = shop();
        // The answer is taken as a Map whose "data" is a JsonObject; removing orderStatus checks
        // that the screen still shows the items and the print button.
        withRoute("/public/business/Order/findOrderInfo", answer -> {
            ((JsonObject) ((Map<String, Object>) answer).get("data")).remove("orderStatus");
            return answer;
        }, () -> {
            String s = shown(detail("20180714142002" + uid));
            assertTrue(s, s.contains("薯片") && s.contains("打印"));
        });
    }

    @Test
    public void printReceiptWithPrinterElseAskToConnect() throws Exception {
        String uid = shop();
        android.app.Application app = RuntimeEnvironment.getApplication();
        OrderInfoActivity a = detail("20180714142002" + uid);
        // With no printer set up, printing asks to connect, and the positive button opens the
        // printer settings screen.
        click(a, R.id.btn_print);
        android.support.v7.app.AlertDialog ask = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(texts(ask.getWindow().getDecorView()).contains("请连接打印机"));
        ask.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals(com.ixdario.www.module.mine.PrinterSettingActivity.class.getName(), nextStarted(a).getComponent().getClassName());

        // Bluetooth is turned on, a paired printer's socket is captured and its address saved as
        // the default, so the next print goes to that socket.
        android.bluetooth.BluetoothAdapter adapter = Printing.adapterOff();
        shadowOf(adapter).setState(android.bluetooth.BluetoothAdapter.STATE_ON);
        Printing.Capture socket = Printing.capture(Printing.pairedPrinter(adapter));
        com.ixdario.www.module.printer.print.PrintUtil.setDefaultBluetoothDeviceAddress(app, Printing.ADDRESS);
        click(a, R.id.btn_print);
        // The print service is run with action_print_data, and the captured socket text is polled
        // until the receipt's order number appears.
        Printing.runService(app, "action_print_data");
        waitFor(() -> socket.text().contains("订单号：20180714142002" + uid));
        assertTrue(socket.text().contains("薯片") && socket.text().contains("李四收"));
    }

    @Test
    public void transfersShowByTypeAndCreditOpensOrder() {
        String uid = shop();
        com.ixdario.www.baping.AccountTransferActivity a = start(com.ixdario.www.baping.AccountTransferActivity.class);
        RecyclerView list = a.findViewById(R.id.main_view);
        waitFor(() -> ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == 5);
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < 5; i++) s.append(texts(row(list, i).itemView));
        assertTrue(s.toString(), s.toString().contains("订单收入\n订单:20180714142005" + uid) && s.toString().contains("+￥12.5")
                && s.toString().contains("提现(支付宝)\n提现到支付宝") && s.toString().contains("-￥100") && s.toString().contains("提现(微信)")
                && s.toString().contains("配送费") && s.toString().contains("-￥3") && s.toString().contains("平台服务费")
                && s.toString().contains("-￥2") && s.toString().contains("2018-07-14"));
        // Row 1 is a withdrawal and opens nothing; row 0 is order income and opens that order.
        row(list, 1).itemView.performClick();
        assertEquals(null, nextStarted(a));
        row(list, 0).itemView.performClick();
        Intent open = nextStarted(a);
        assertEquals(OrderInfoActivity.class.getName(), open.getComponent().getClassName());
        OrderInfoActivity info = follow(open);
        waitFor(() -> shown(info).contains("已送达"));

        detail("20180714142002" + uid);
        // Marking order ...002 delivered adds an income transfer of +￥17 at the top, so the
        // history grows from 5 to 6.
        confirm(detail("20180714142002" + uid), R.id.btn_receive, "订单已送达");
        com.ixdario.www.baping.AccountTransferActivity again = start(com.ixdario.www.baping.AccountTransferActivity.class);
        RecyclerView list2 = again.findViewById(R.id.main_view);
        waitFor(() -> ((BaseQuickAdapter<?, ?>) list2.getAdapter()).getData().size() == 6);
        assertTrue(texts(row(list2, 0).itemView).contains("订单:20180714142002" + uid));
        assertTrue(texts(row(list2, 0).itemView).contains("+￥17"));
    }

    @Test
    public void transferWithNoTypeShowsABlankRow() {
        JsonObject none = new JsonObject();
        none.addProperty("amount", "1");
        // A transfer with only an amount and no type is added after the 5 seeded ones, so it is
        // row 5 and renders with no text.
        stubserver.Store.get().per(shop(), "transfers").add(none);
        com.ixdario.www.baping.AccountTransferActivity a = start(com.ixdario.www.baping.AccountTransferActivity.class);
        RecyclerView list = a.findViewById(R.id.main_view);
        waitFor(() -> ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == 6);
        assertEquals("", texts(row(list, 5).itemView));
    }
}
