/*
 * Exercises the goods tab and the screens it opens against the stub server. Each test calls shop()
 * to get a fresh shop that carries the seed shelf and categories. Screen state is read through
 * visible view texts, and server state through the live JSON arrays that Store.get().per(uid, key)
 * returns. Helpers bind RecyclerView rows, open a row's popup menu through reflection, and
 * synthesize touch events for drag sorting. settle and progressShowing wait until the OkGo calls
 * and their loading dialogs are done.
 */
package com.ixdario.www.goods;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.base.gaom.baselib.eventutil.RxBus;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ixdario.www.AppTestBase;
import com.ixdario.www.MainActivity;
import com.ixdario.www.R;
import com.ixdario.www.data.GFGoodsData;
import com.ixdario.www.event.UpGoodsEvent;
import com.ixdario.www.function.helper.ItemTouchHelperAdapter;
import com.ixdario.www.module.good.ControlGoodsActivity;
import com.ixdario.www.module.good.GoodInfoActivity;
import com.ixdario.www.module.good.GoodsGroupHomeActivity;
import com.ixdario.www.module.good.GoodsGroupListActivity;
import com.ixdario.www.module.good.GoodsListChangeActivity;
import com.ixdario.www.module.good.GoodsManageActivity;
import com.ixdario.www.module.good.ModifyGoodActivity;
import com.ixdario.www.module.home.GoodsFragment;
import com.lzy.okgo.OkGo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.List;

import stubserver.Store;
import stubserver.StubServer;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The 商品 tab, prices, the row menu, categories, sorting and bulk actions. */
public class GoodsTest extends AppTestBase {

    /** The server's shelf row of gid, or null. */
    private static JsonObject good(String uid, String gid) {
        // Returns the server's own stored object, not a copy, so changing it changes what the
        // server answers later.
        for (JsonElement e : Store.get().per(uid, "shelf")) {
            if (e.getAsJsonObject().get("gid").getAsString().equals(gid)) return e.getAsJsonObject();
        }
        return null;
    }

    private static String order(String uid, String key, String id) {
        StringBuilder sb = new StringBuilder();
        // Joins one field of each stored row, in stored order, with a trailing comma, for example
        // "2,3,1,".
        for (JsonElement e : Store.get().per(uid, key)) sb.append(e.getAsJsonObject().get(id).getAsString()).append(',');
        return sb.toString();
    }

    private static View row(RecyclerView list, int position) {
        // Waits until the adapter has the position, then scrolls to it so a view holder is bound.
        // findViewHolderForAdapterPosition returns null for an unbound position.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > position);
        list.scrollToPosition(position);
        shadowOf(getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Holds the handle of the row at from, then moves it down onto the row at to and lets go. */
    private static void drag(RecyclerView list, int from, int to) {
        View row = row(list, from), handle = row.findViewById(R.id.handle);
        // The touch starts at the horizontal middle of the handle and the vertical middle of the
        // row, in the list's coordinates.
        float x = handle.getLeft() + handle.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        // The target is one pixel past the middle of the target row, using the dragged row's
        // height. Example: 100px rows with the source at top 0 and the target at top 100 give y=50
        // and end=151.
        float end = row(list, to).getTop() + row.getHeight() / 2f + 1;
        long down = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // Holding for longer than the long-press timeout lets the drag start from the handle.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(800));
        // Moves 8px per step and idles 20ms after each step, so the drag advances gradually. With
        // y=50 and end=151 that is 13 moves.
        for (float at = y; at < end; at += 8) {
            list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x, at + 8, 0));
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, end, 0));
        // Idling after the release lets the drop settle and the list's move callbacks run.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** The 商品 tab of a started MainActivity, once its shelf has loaded. */
    private static GoodsFragment goodsTab(MainActivity main) {
        click(main, R.id.tab_goods);
        GoodsFragment f = null;
        // Takes the GoodsFragment from among the activity's fragments once the tab is clicked.
        for (Fragment x : main.getSupportFragmentManager().getFragments()) if (x instanceof GoodsFragment) f = (GoodsFragment) x;
        RecyclerView menu = f.getView().findViewById(R.id.m_list_menu);
        // The seed shelf has two categories, so two menu rows mean the shelf has loaded.
        waitFor(() -> menu.getAdapter().getItemCount() == 2);
        return f;
    }

    private static Dialog dialog() {
        // Idling first lets a dialog posted by the last click be shown before the latest dialog is
        // read.
        shadowOf(getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    /** Opens the row's menu and taps the entry with this label. */
    private static void menu(GoodsFragment f, View row, String label) {
        row.findViewById(R.id.right_iv).performClick();
        // The fragment's menuPopupWindow holds an object whose popupWindow field is the
        // PopupWindow. Its content is a vertical layout of TextViews, so menu entries are matched
        // by their label.
        Object hint = ReflectionHelpers.getField(f, "menuPopupWindow");
        PopupWindow popup = ReflectionHelpers.getField(hint, "popupWindow");
        assertTrue(popup.isShowing());
        ViewGroup items = (ViewGroup) popup.getContentView();
        for (int i = 0; i < items.getChildCount(); i++) {
            if (((TextView) items.getChildAt(i)).getText().toString().equals(label)) {
                items.getChildAt(i).performClick();
                shadowOf(getMainLooper()).idle();
                // Tapping an entry must also close the popup.
                assertFalse(popup.isShowing());
                return;
            }
        }
        // The failure message lists the labels that were on offer.
        throw new AssertionError("no menu entry " + label + " in " + texts(items));
    }

    @Test
    public void goodsTabShowsShelfAndOpensDetail() {
        shop();
        MainActivity main = start(MainActivity.class);
        GoodsFragment f = goodsTab(main);
        RecyclerView menu = f.getView().findViewById(R.id.m_list_menu), list = f.getView().findViewById(R.id.m_list_content);
        String first = texts(row(list, 0));
        // Row 0 of the first category shows name, spec, price with two decimals and monthly sales;
        // row 2 is marked 违规.
        assertTrue(first, first.contains("冰红茶") && first.contains("500ml") && first.contains("￥3.00") && first.contains("月售12份"));
        assertTrue(texts(row(list, 2)).contains("违规"));
        // Switching to the second category shows its two goods, the second of which is out of
        // stock.
        row(menu, 1).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals(2, list.getAdapter().getItemCount());
        assertTrue(texts(row(list, 1)).contains("饼干") && texts(row(list, 1)).contains("缺货"));

        row(list, 0).findViewById(R.id.right_dish_item).performClick();
        Intent i = nextStarted(main);
        assertEquals(GoodInfoActivity.class.getName(), i.getComponent().getClassName());
        GoodInfoActivity info = follow(i);
        assertTrue(texts(info.getWindow().getDecorView()).contains("薯片"));
        // the detail shows the shelf's photo, which the shelf carries as goods_photo
        GFGoodsData.DataBean.AllBean dish = ReflectionHelpers.getField(info, "dish");
        assertEquals("/uploads/g201.png", dish.getGoodsphoto());
    }

    @Test
    public void priceDialogRefusesEmptyAndZeroAndSavesPrice() {
        String uid = shop();
        GoodsFragment f = goodsTab(start(MainActivity.class));
        RecyclerView list = f.getView().findViewById(R.id.m_list_content);
        row(list, 0).findViewById(R.id.ll_et).performClick();
        Dialog d = dialog();
        EditText et = d.findViewById(R.id.et_money);
        // The dialog opens with the current price. One tap on add goes from 3.00 to 3.1, that is,
        // plus 0.1 with trailing zeros dropped.
        assertEquals("3.00", et.getText().toString());
        d.findViewById(R.id.add).performClick();
        assertEquals("3.1", et.getText().toString());
        // A lone "." is not a number, so add and delete leave it as it is.
        et.setText(".");
        d.findViewById(R.id.add).performClick();
        d.findViewById(R.id.delete).performClick();
        assertEquals(".", et.getText().toString());
        et.setText("");
        // An empty field is refused. "0." reads as zero and is refused too, and the dialog stays
        // open.
        d.findViewById(R.id.sure).performClick();
        assertEquals("请输入价格!", toast());
        et.setText("0.");
        d.findViewById(R.id.sure).performClick();
        assertEquals("价格需大于0!", toast());
        assertTrue(d.isShowing());
        et.setText("4.5");
        d.findViewById(R.id.sure).performClick();
        waitForToast("成功");
        // After saving, no loading dialog is still showing.
        for (Dialog shown : ShadowDialog.getShownDialogs()) assertFalse(shown instanceof ProgressDialog && shown.isShowing());
        assertEquals("4.5", good(uid, "101").get("price").getAsString());
        assertTrue(texts(row(list, 0)).contains("￥4.5"));

        // a price that is not saved does not stay on the row
        StubServer.DOWN.add("/public/business/Goods/editGoodsPrice");
        // With the price route listed in StubServer.DOWN the save fails. Once all calls have
        // ended, the row must still show the last saved 4.5 rather than 5. The finally block
        // restores the route for later tests.
        try {
            row(list, 0).findViewById(R.id.ll_et).performClick();
            ((EditText) dialog().findViewById(R.id.et_money)).setText("5");
            ShadowDialog.getLatestDialog().findViewById(R.id.sure).performClick();
            okhttp3.Dispatcher calls = com.lzy.okgo.OkGo.getInstance().getOkHttpClient().dispatcher();
            // Waits for the call to end and then idles, so the failure callback has run before the
            // row is checked.
            waitFor(() -> calls.runningCallsCount() == 0);
            shadowOf(getMainLooper()).idle();
            assertTrue(texts(row(list, 0)).contains("￥4.5"));
        } finally {
            StubServer.DOWN.remove("/public/business/Goods/editGoodsPrice");
        }
    }

    @Test
    public void rowMenuRecommendsStocksEditsAndDeletes() {
        String uid = shop();
        MainActivity main = start(MainActivity.class);
        GoodsFragment f = goodsTab(main);
        RecyclerView list = f.getView().findViewById(R.id.m_list_content);
        // The 荐 badge view is hidden until the good is recommended; recommending sets the server's
        // is_com to "1".
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.jian).getVisibility());
        menu(f, row(list, 0), "推荐");
        waitFor(() -> "1".equals(good(uid, "101").get("is_com").getAsString()));
        waitFor(() -> row(list, 0).findViewById(R.id.jian).getVisibility() == View.VISIBLE);

        menu(f, row(list, 0), "暂时缺货");
        // Confirms the out-of-stock dialog. The server stores is_stock "2" for out of stock and
        // "1" after restocking.
        dialog().findViewById(R.id.dialog_tv_right).performClick();
        waitFor(() -> texts(row(list, 0)).contains("缺货"));
        assertEquals("2", good(uid, "101").get("is_stock").getAsString());
        menu(f, row(list, 0), "已补货");
        waitFor(() -> "1".equals(good(uid, "101").get("is_stock").getAsString()));

        menu(f, row(list, 0), "修改");
        Intent edit = nextStarted(main);
        assertEquals(ModifyGoodActivity.class.getName(), edit.getComponent().getClassName());
        ModifyGoodActivity m = follow(edit);
        // Waits for the category spinner to get an adapter, meaning the form has loaded before it
        // is edited.
        waitFor(() -> ((android.widget.Spinner) m.findViewById(R.id.cate)).getAdapter() != null);
        setText(m, R.id.name, "冰绿茶");
        setText(m, R.id.et_money, "3.5");
        click(m, R.id.image_sure_tv);
        waitFor(m::isFinishing);
        assertEquals("冰绿茶", good(uid, "101").get("goods_name").getAsString());
        // Robolectric does not return the edit screen's result by itself, so it is fed back to the
        // main screen, which then refreshes the row.
        shadowOf(main).receiveResult(edit, shadowOf(m).getResultCode(), shadowOf(m).getResultIntent());
        shadowOf(getMainLooper()).idle();
        assertTrue(texts(row(list, 0)).contains("冰绿茶") && texts(row(list, 0)).contains("￥3.5"));

        // Deleting the second row (gid 102) after confirming leaves two rows and removes the good
        // on the server.
        menu(f, row(list, 1), "删除");
        dialog().findViewById(R.id.dialog_tv_right).performClick();
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertEquals(null, good(uid, "102"));
    }

    @Test
    public void categoriesAddRenameDeleteAndSort() {
        String uid = shop();
        MainActivity main = start(MainActivity.class);
        GoodsFragment f = goodsTab(main);
        f.getView().findViewById(R.id.manage_g).performClick();
        Intent i = nextStarted(main);
        assertEquals(GoodsGroupHomeActivity.class.getName(), i.getComponent().getClassName());
        GoodsGroupHomeActivity home = follow(i);
        RecyclerView cates = home.findViewById(R.id.main_view);
        // The category manager lists three categories once loaded.
        waitFor(() -> cates.getAdapter().getItemCount() == 3);

        // Adding 水果 grows the list from 3 to 4; renaming that new row to 鲜果 reaches the server's
        // category list.
        click(home, R.id.add);
        Dialog d = dialog();
        ((EditText) d.findViewById(R.id.dialog_et)).setText("水果");
        d.findViewById(R.id.dialog_tv_right).performClick();
        waitFor(() -> cates.getAdapter().getItemCount() == 4);
        row(cates, 3).findViewById(R.id.et).performClick();
        d = dialog();
        ((EditText) d.findViewById(R.id.dialog_et)).setText("鲜果");
        d.findViewById(R.id.dialog_tv_right).performClick();
        waitFor(() -> Store.get().per(uid, "shelfCates").toString().contains("鲜果"));
        // a category that still holds goods stays
        row(cates, 0).findViewById(R.id.del).performClick();
        // The first category still has goods, so deleting it is refused with a toast and the count
        // stays at 4.
        waitForToast("该分类下还有商品,无法删除");
        assertEquals(4, cates.getAdapter().getItemCount());
        // The new, empty category can be deleted, bringing both the screen and the server back to
        // three.
        row(cates, 3).findViewById(R.id.del).performClick();
        waitFor(() -> cates.getAdapter().getItemCount() == 3);
        assertEquals(3, Store.get().per(uid, "shelfCates").size());

        click(home, R.id.image_sure_tv);
        // The confirm button of the manager opens the sort screen.
        GoodsGroupListActivity sort = follow(nextStarted(home));
        RecyclerView list = sort.findViewById(R.id.main_view);
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        // two drags in one visit, each held on the handle past a long press
        drag(list, 0, 1);
        // Both drags move the same category down one place. Starting from 1,2,3 the first gives
        // 2,1,3 and the second gives 2,3,1, which is the stored order asserted below.
        drag(list, 1, 2);
        click(sort, R.id.image_sure_tv);
        waitFor(sort::isFinishing);
        assertEquals("2,3,1,", order(uid, "shelfCates", "id"));
        // After the save, the goods tab's first category becomes 零食.
        waitFor(() -> texts(row(f.getView().findViewById(R.id.m_list_menu), 0)).contains("零食"));
    }

    @Test
    public void sortGoodsSavesOrder() {
        String uid = shop();
        MainActivity main = start(MainActivity.class);
        GoodsFragment f = goodsTab(main);
        f.getView().findViewById(R.id.chang_g).performClick();
        Intent i = nextStarted(main);
        assertEquals(GoodsListChangeActivity.class.getName(), i.getComponent().getClassName());
        GoodsListChangeActivity a = follow(i);
        assertTrue(texts(a.getWindow().getDecorView()).contains("商品排序(饮料)"));
        RecyclerView list = a.findViewById(R.id.main_view);
        ((ItemTouchHelperAdapter) list.getAdapter()).onItemMove(0, 1);
        click(a, R.id.image_sure_tv);
        waitForToast("成功");
        // The saved order starts with 102 and then 101; 103 stays third.
        assertTrue(order(uid, "shelf", "gid").startsWith("102,101,103,"));
        // The goods tab reloads, so its first row becomes 矿泉水 (gid 102).
        waitFor(() -> texts(row(f.getView().findViewById(R.id.m_list_content), 0)).contains("矿泉水"));
    }

    @Test
    public void bulkActionsChangeTheShelf() {
        String uid = shop();
        MainActivity main = start(MainActivity.class);
        GoodsFragment f = goodsTab(main);
        f.getView().findViewById(R.id.down_g).performClick();
        Intent i = nextStarted(main);
        assertEquals(ControlGoodsActivity.class.getName(), i.getComponent().getClassName());
        ControlGoodsActivity a = follow(i);
        RecyclerView list = a.findViewById(R.id.m_list_content);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);
        // The bulk delete with nothing ticked is refused.
        click(a, R.id.manage_g);
        assertEquals("请勾选商品!", toast());

        TextView all = a.findViewById(R.id.image_sure_tv);
        // Select-all changes its label to 取消全选; setting the price then puts 7 on every good in the
        // list.
        all.performClick();
        assertEquals("取消全选", all.getText().toString());
        click(a, R.id.chang_g);
        Dialog d = dialog();
        ((EditText) d.findViewById(R.id.et_money)).setText("7");
        d.findViewById(R.id.sure).performClick();
        waitFor(() -> "7".equals(good(uid, "103").get("price").getAsString()));
        assertEquals("7", good(uid, "101").get("price").getAsString());

        waitFor(() -> !progressShowing() && list.getAdapter().getItemCount() == 3); // the reload after the change is in
        // Ticks only the first row (gid 101). Choosing down and entering 2 lowers 7 to 5, while
        // 102 keeps 7.
        row(list, 0).findViewById(R.id.right_iv).performClick();
        click(a, R.id.down_g);
        d = dialog();
        d.findViewById(R.id.down).performClick();
        ((EditText) d.findViewById(R.id.et_money)).setText("2");
        d.findViewById(R.id.sure).performClick();
        waitFor(() -> "5".equals(good(uid, "101").get("price").getAsString()));
        assertEquals("7", good(uid, "102").get("price").getAsString());

        waitFor(() -> !progressShowing() && list.getAdapter().getItemCount() == 3);
        row(list, 0).findViewById(R.id.right_iv).performClick();
        // Ticks the first row again and bulk-deletes it after confirming, which removes 101 from
        // the server.
        click(a, R.id.manage_g);
        dialog().findViewById(R.id.dialog_tv_right).performClick();
        waitFor(() -> good(uid, "101") == null);
        // the shelf behind shows the change
        RecyclerView shelf = f.getView().findViewById(R.id.m_list_content);
        // The goods tab behind also reloads: two rows, the first at ￥7.
        waitFor(() -> shelf.getAdapter().getItemCount() == 2 && texts(row(shelf, 0)).contains("￥7"));
    }

    /**
     * Route paths of the shelf load and the category load, used to break or rewrite those answers.
     */
    private static final String SHELF = "/public/business/Goods/getShopsManage", CATES = "/public/business/Goods/getMyCate";

    /** Lets every request under way answer into the screens. */
    private static void settle() {
        okhttp3.Dispatcher calls = OkGo.getInstance().getOkHttpClient().dispatcher();
        // Counts queued calls as well as running ones, so a request that has not started yet also
        // holds the wait.
        waitFor(() -> calls.runningCallsCount() + calls.queuedCallsCount() == 0);
        shadowOf(getMainLooper()).idle();
    }

    private static boolean progressShowing() {
        // A ProgressDialog still showing means some request's loading dialog is still up.
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d instanceof ProgressDialog && d.isShowing()) return true;
        return false;
    }

    @Test
    public void bulkScreenWithoutGoodsAndOnceClosed() {
        String uid = shop();
        // Built but not set up yet, so the shelf route can be taken down before the first load.
        ActivityController<ControlGoodsActivity> c = Robolectric.buildActivity(ControlGoodsActivity.class);
        StubServer.DOWN.add(SHELF);
        try {
            c.setup();
            settle();
            // the load failed: select-all and the bottom buttons have nothing to act on
            click(c.get(), R.id.image_sure_tv);
            click(c.get(), R.id.manage_g);
            assertEquals("请勾选商品!", toast());
        } finally {
            StubServer.DOWN.remove(SHELF);
        }
        // With the route back, an UpGoodsEvent on RxBus makes the live screen reload to three
        // rows.
        RxBus.getDefault().post(new UpGoodsEvent());
        RecyclerView list = c.get().findViewById(R.id.m_list_content);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);
        // The fragment is kept so its list can be inspected after the activity is destroyed.
        Fragment f = c.get().getSupportFragmentManager().findFragmentById(R.id.id_content);
        // closed, the screen no longer reloads on goods changes
        c.pause().stop().destroy();
        // Empties the server shelf in place. A reload by the destroyed screen would change
        // dishMenuList, so its staying at 2 shows none happened.
        JsonArray shelf = Store.get().per(uid, "shelf");
        while (shelf.size() > 0) shelf.remove(0);
        RxBus.getDefault().post(new UpGoodsEvent());
        settle();
        assertEquals(2, ((List<?>) ReflectionHelpers.getField(f, "dishMenuList")).size());
        // an empty shelf: select-all has nothing to select
        c = Robolectric.buildActivity(ControlGoodsActivity.class).setup();
        settle();
        click(c.get(), R.id.image_sure_tv);
        // On an empty shelf the select-all label stays 全选.
        assertEquals("全选", text(c.get().getWindow().getDecorView(), R.id.image_sure_tv));
        c.pause().stop().destroy();
    }

    @Test
    public void bulkScreenRowsAndPriceDialogs() {
        String uid = shop();
        // Blanks the spec of gid 201 in the server's row, so its row in the second category shows
        // an empty spec.
        good(uid, "201").addProperty("spec", "");
        ActivityController<ControlGoodsActivity> c = Robolectric.buildActivity(ControlGoodsActivity.class).setup();
        ControlGoodsActivity a = c.get();
        Fragment f = a.getSupportFragmentManager().findFragmentById(R.id.id_content);
        RecyclerView menu = a.findViewById(R.id.m_list_menu), list = a.findViewById(R.id.m_list_content);
        assertEquals("500ml", text(row(list, 0), R.id.guige));
        row(menu, 1).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals("薯片", text(row(list, 0), R.id.name));
        assertEquals("", text(row(list, 0), R.id.guige));

        // a lone "." in the set-price field: the steps leave it
        row(list, 0).findViewById(R.id.right_iv).performClick();
        click(a, R.id.chang_g);
        // The dialogs are read from the fragment's fields rather than from ShadowDialog.
        Dialog d = ReflectionHelpers.getField(f, "modifyPriceDialog");
        EditText et = d.findViewById(R.id.et_money);
        et.setText(".");
        d.findViewById(R.id.add).performClick();
        d.findViewById(R.id.delete).performClick();
        assertEquals(".", et.getText().toString());
        d.dismiss();

        // lowered once, the next adjust-price dialog raises, as its highlighted button shows
        click(a, R.id.down_g);
        d = ReflectionHelpers.getField(f, "updownPriceDialog");
        // Choosing down with 1 takes 201's price from 6.00 to 5.00.
        d.findViewById(R.id.down).performClick();
        ((EditText) d.findViewById(R.id.et_money)).setText("1");
        d.findViewById(R.id.sure).performClick();
        waitFor(() -> texts(row(list, 0)).contains("5.00"));
        row(list, 0).findViewById(R.id.right_iv).performClick();
        click(a, R.id.down_g);
        d = ReflectionHelpers.getField(f, "updownPriceDialog");
        ((EditText) d.findViewById(R.id.et_money)).setText("1");
        // Confirming without choosing a direction raises the price, taking 5.00 back to 6.00.
        d.findViewById(R.id.sure).performClick();
        waitFor(() -> !"5.00".equals(good(uid, "201").get("price").getAsString()));
        assertEquals("6.00", good(uid, "201").get("price").getAsString());
        c.pause().stop().destroy();
    }

    @Test
    public void categorySortScreenClosesItsDialogAndStopsListening() throws Exception {
        shop();
        ActivityController<GoodsGroupListActivity> c = Robolectric.buildActivity(GoodsGroupListActivity.class);
        // The category route answers with a failure carrying 系统繁忙; after it arrives, no loading
        // dialog may still be showing.
        withRoute(CATES, answer -> StubServer.fail("系统繁忙"), () -> {
            c.setup();
            settle();
            assertFalse(progressShowing());
        });
        // once finished, a goods change no longer reloads it
        c.get().finish();
        c.pause().stop().destroy();
        RxBus.getDefault().post(new UpGoodsEvent());
        settle();
        // cateDataList stays empty: the only load failed, and no reload happens after the destroy.
        assertEquals(0, ((List<?>) ReflectionHelpers.getField(c.get(), "cateDataList")).size());
    }

    @Test
    public void goodsManageActivityShowsTheShelf() {
        shop();
        Activity a = start(GoodsManageActivity.class);
        RecyclerView list = a.findViewById(R.id.m_list_content);
        // The goods manage screen lists the three goods of the first category, with 矿泉水 second.
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        assertTrue(texts(a.getWindow().getDecorView()).contains("商品管理"));
        assertTrue(texts(row(list, 1)).contains("矿泉水"));
    }
}
