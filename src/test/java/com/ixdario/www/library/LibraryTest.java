/*
 * Robolectric tests for the shop's goods-listing flows: the tier buttons and one-key listing,
 * choosing goods from the library at a price, scanning a bar code into a listing or into hand
 * entry, and TestActivity's shortcut buttons. Most tests get a shop uid from shop(), then check
 * the outcome both on screen and in that shop's "shelf" array in the Store, read through the shelf
 * helper. The goodUp, scanner, library, look and oneKey helpers build the navigation paths.
 * library and look first clear BaseRequest's static CACHE, so the goods list is fetched from the
 * server instead of coming from a cached answer. StubServer.DOWN and withRoute fail or replace one
 * route for the span of a block, which gives the failure, empty and blank-spec cases.
 */
package com.ixdario.www.library;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.hardware.Camera;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.base.gaom.baselib.baseutil.BtnUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;
import com.ixdario.www.AppTestBase;
import com.ixdario.www.MainActivity;
import com.ixdario.www.R;
import com.ixdario.www.data.GetGoodsData;
import com.ixdario.www.function.zxing.activity.CaptureActivity;
import com.ixdario.www.module.TestActivity;
import com.ixdario.www.module.good.GoodUpActivity;
import com.ixdario.www.module.good.HandUpGoodActivity;
import com.ixdario.www.module.good.LookGoodsActivity;
import com.ixdario.www.module.good.OnekeyUpGoodsActivity;
import com.ixdario.www.module.good.ScanUpGoodActivity;
import com.lzy.okgo.request.BaseRequest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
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

/** Listing goods: tier counts, one-key listing, the library, scanning, and TestActivity's buttons. */
public class LibraryTest extends AppTestBase {

    /** The shop's shelf row of good gid on the server, as "name price", or null. */
    private static String shelf(String uid, String gid) {
        // Scans the whole shelf; the first entry with a matching gid wins, and null means the good
        // isn't listed, which the tests assert after taking a good off.
        for (JsonElement e : Store.get().per(uid, "shelf")) {
            if (e.getAsJsonObject().get("gid").getAsString().equals(gid)) {
                return e.getAsJsonObject().get("goods_name").getAsString() + " " + e.getAsJsonObject().get("price").getAsString();
            }
        }
        return null;
    }

    private static View row(RecyclerView list, int position) {
        // Waiting for more than position items and then idling the main looper lets the
        // RecyclerView lay out, so findViewHolderForAdapterPosition finds a bound holder instead
        // of returning null.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > position);
        shadowOf(getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** A camera preview frame (NV21, the camera's preview size) showing the bar code as EAN-13. */
    private static void showBarcode(CaptureActivity capture, String code) throws Exception {
        // The activity's private camera field is read by reflection, because the frame has to
        // match that camera's preview size for the scanner to decode it.
        Camera camera = ReflectionHelpers.getField(capture, "camera");
        Camera.Size size = camera.getParameters().getPreviewSize();
        // The code is drawn as EAN-13 at the full preview width and half the preview height.
        BitMatrix m = new MultiFormatWriter().encode(code, BarcodeFormat.EAN_13, size.width, size.height / 2);
        // NV21 holds width*height luminance bytes plus half as many chroma bytes, so a 640x480
        // preview takes 460800 bytes; filling with 128 makes the chroma plane neutral.
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        java.util.Arrays.fill(frame, (byte) 128);
        for (int y = 0; y < size.height; y++) {
            for (int x = 0; x < size.width; x++) {
                // The bar code band starts a quarter of the way down and spans m.getHeight() rows;
                // at height 480 that is rows 120 to 359, read from matrix row y minus 120, and
                // every other pixel becomes white (255).
                boolean black = y >= size.height / 4 && y < size.height / 4 + m.getHeight() && m.get(x, y - size.height / 4);
                frame[y * size.width + x] = black ? 0 : (byte) 255;
            }
        }
        // Sending the frame through the shadow camera's preview callback runs the scanner's
        // decoding as if the camera had delivered it.
        shadowOf(camera).invokePreviewCallback(frame);
    }

    private MainActivity main;

    /** The 商品 tab's 上架 button opens 商品上架. */
    private GoodUpActivity goodUp() {
        // main is kept in a field so tiersCountAndOneKeyListsTheCheckedGoods can read the goods
        // tab after the one-key screen finishes.
        main = start(MainActivity.class);
        click(main, R.id.tab_goods);
        click(main, R.id.add_g);
        Intent i = nextStarted(main);
        assertEquals(GoodUpActivity.class.getName(), i.getComponent().getClassName());
        return follow(i);
    }

    /** 商品上架 → 扫码: camera permission, then the scanner. */
    private CaptureActivity scanner() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        GoodUpActivity up = goodUp();
        click(up, R.id.hand);
        Intent i = nextStarted(up);
        // The scanner gets type "info2", the same extra that TestActivity's scan button sends.
        assertEquals("info2", i.getStringExtra("type"));
        return follow(i);
    }

    @Test
    public void tiersCountAndOneKeyListsTheCheckedGoods() {
        String uid = shop();
        GoodUpActivity up = goodUp();
        // Waiting for tier 3's "6件" label marks the counts as loaded; tiers 1 and 2 then show 1
        // and 3 goods.
        waitFor(() -> text(up, R.id.tv_onkey_3).contains("6件"));
        assertEquals("一键上架（热销商品，1件）", text(up, R.id.tv_onkey_1));
        assertEquals("一键上架（日常品类，3件）", text(up, R.id.tv_onkey_2));
        click(up, R.id.onkey_2);
        Activity onekey = follow(nextStarted(up));
        // All 3 goods of tier 2 start checked, as the button's count shows.
        waitFor(() -> text(onekey, R.id.onekey_btn).equals("立即上架（3 件商品）"));
        RecyclerView goods = onekey.findViewById(R.id.m_list_content);
        // Row 0 is already on the seed shelf, so it is marked "已存在".
        assertEquals("已存在", ((TextView) row(goods, 0).findViewById(R.id.state)).getText().toString());
        row(goods, 2).findViewById(R.id.right_iv).performClick(); // 纯牛奶 unchecked
        assertEquals("立即上架（2 件商品）", text(onekey, R.id.onekey_btn));
        // Submitting asks for confirmation first; dialog_tv_right confirms, after which the screen
        // finishes.
        click(onekey, R.id.onekey_btn);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_tv_right).performClick();
        waitFor(onekey::isFinishing);
        // The two goods still checked land on the shelf at their default prices; gid 105,
        // unchecked, does not.
        assertEquals("可乐 3.00", shelf(uid, "104"));
        assertEquals("纸巾 15.00", shelf(uid, "301"));
        assertEquals(null, shelf(uid, "105"));
        waitFor(() -> texts(main.getWindow().getDecorView()).contains("可乐")); // the 商品 tab reloads
    }

    @SuppressWarnings("unchecked")
    private LookGoodsActivity library() throws Exception {
        ((Map<String, Object>) getStatic(BaseRequest.class, "CACHE")).clear();
        // Reaches the library through goodUp's select button and checks that the started intent
        // targets LookGoodsActivity.
        GoodUpActivity up = goodUp();
        click(up, R.id.select);
        Intent i = nextStarted(up);
        assertEquals(LookGoodsActivity.class.getName(), i.getComponent().getClassName());
        return follow(i);
    }

    /** Types the price into the row's price dialog and confirms; returns the dialog. */
    private static Dialog price(View row, String text) {
        // Tapping the row's ll_et opens the price dialog, which is picked up as the latest dialog.
        row.findViewById(R.id.ll_et).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        ((TextView) d.findViewById(R.id.et_money)).setText(text);
        d.findViewById(R.id.sure).performClick();
        // Idling lets the effects of the confirm click run before the caller checks the dialog and
        // the row.
        shadowOf(getMainLooper()).idle();
        return d;
    }

    @Test
    public void libraryListsAtTheChosenPriceAndTakesOff() throws Exception {
        String uid = shop();
        LookGoodsActivity look = library();
        RecyclerView goods = look.findViewById(R.id.m_list_content);
        // Row 1 (可乐) isn't on the shelf yet, so its button reads "上架".
        View cola = row(goods, 1);
        assertEquals("上架", ((TextView) cola.findViewById(R.id.et_money)).getText().toString());
        // After a price is set, the row shows "￥ 3.5" with a space, unlike the unedited "￥3.00"
        // seen in the refusal test.
        price(cola, "3.5");
        assertEquals("￥ 3.5", ((TextView) cola.findViewById(R.id.right_dish_account)).getText().toString());
        // Listing sends the chosen price, so the shelf holds 3.5 and not the default 3.00.
        cola.findViewById(R.id.fl_up).performClick();
        waitForToast("上架成功");
        assertEquals("下架", ((TextView) cola.findViewById(R.id.et_money)).getText().toString());
        assertEquals("可乐 3.5", shelf(uid, "104"));
        row(goods, 0).findViewById(R.id.fl_up).performClick(); // 矿泉水, on the seed shelf
        waitForToast("下架成功");
        // Taking a good off removes its shelf entry completely.
        assertEquals(null, shelf(uid, "102"));
    }

    @Test
    public void libraryPriceDialogRefusesEmptyZeroAndUnparseable() throws Exception {
        shop();
        LookGoodsActivity look = library();
        View cola = row((RecyclerView) look.findViewById(R.id.m_list_content), 1);
        // Each refused input leaves the dialog open; empty and zero each toast a reason.
        assertTrue(price(cola, "").isShowing());
        assertEquals("请输入价格!", toast());
        assertTrue(price(cola, "0").isShowing());
        assertEquals("价格需大于0!", toast());
        assertTrue(price(cola, ".").isShowing());
        // For "." the test checks only that the row keeps its original "￥3.00".
        assertEquals("￥3.00", ((TextView) cola.findViewById(R.id.right_dish_account)).getText().toString());
    }

    @Test
    public void scannedLibraryGoodIsListedAtItsPrice() throws Exception {
        String uid = shop();
        CaptureActivity capture = scanner();
        // A code the library knows leads to ScanUpGoodActivity with the good's name, category and
        // price filled in.
        showBarcode(capture, "6901000002039");
        waitFor(capture::isFinishing);
        Intent i = nextStarted(capture);
        assertEquals(ScanUpGoodActivity.class.getName(), i.getComponent().getClassName());
        ScanUpGoodActivity scan = follow(i);
        assertEquals("巧克力", text(scan, R.id.name));
        assertEquals("分类：零食", text(scan, R.id.type));
        assertEquals("￥ 12.00", text(scan, R.id.right_dish_account));
        click(scan, R.id.fl_up);
        waitForToast("上架成功");
        // Listing finishes the screen, and the shelf gains gid 203 at the library price.
        assertTrue(scan.isFinishing());
        assertEquals("巧克力 12.00", shelf(uid, "203"));
    }

    @Test
    public void unknownBarcodeGoesToHandListingWhichChecksItsFields() throws Exception {
        String uid = shop();
        CaptureActivity capture = scanner();
        // An unknown code leads to hand entry instead, carrying the scanned bar code.
        showBarcode(capture, "6901000009991");
        waitFor(capture::isFinishing);
        HandUpGoodActivity hand = follow(nextStarted(capture));
        assertEquals("条形码：6901000009991", text(hand, R.id.bar_code));
        // The fields are checked in order: the name first, then a price above zero.
        click(hand, R.id.sure);
        assertEquals("请输入商品名称!", toast());
        setText(hand, R.id.name, "酸奶");
        setText(hand, R.id.et_money, "0");
        click(hand, R.id.sure);
        assertEquals("价格需大于0!", toast());
        setText(hand, R.id.et_money, "5.5");
        click(hand, R.id.sure);
        waitForToast("上架成功");
        assertTrue(hand.isFinishing());
        boolean listed = false;
        // The shelf is searched by bar_code and price instead of by gid, and has() is checked
        // first because not every shelf entry carries a bar_code.
        for (JsonElement e : Store.get().per(uid, "shelf")) {
            listed |= e.getAsJsonObject().has("bar_code") && e.getAsJsonObject().get("bar_code").getAsString().equals("6901000009991")
                    && e.getAsJsonObject().get("price").getAsString().equals("5.5");
        }
        assertTrue(listed);
    }

    @Test
    public void testActivityOpensScannerLibraryAndHandListing() {
        TestActivity t = start(TestActivity.class);
        click(t, R.id.zhuangtai);
        Intent scan = nextStarted(t);
        assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());
        assertEquals("info2", scan.getStringExtra("type"));
        click(t, R.id.kuaidi);
        assertEquals(LookGoodsActivity.class.getName(), nextStarted(t).getComponent().getClassName());
        click(t, R.id.hand);
        Intent hand = nextStarted(t);
        assertEquals(HandUpGoodActivity.class.getName(), hand.getComponent().getClassName());
        // The hand button passes a GetGoodsData under "type" whose code is "123".
        assertEquals("123", ((GetGoodsData) hand.getSerializableExtra("type")).getData().getCode());
    }

    /**
     * Route prefix shared by the library, hot-goods and hot-listing endpoints, used with
     * StubServer.DOWN and withRoute.
     */
    private static final String LIB = "/public/business/Goods/";

    /** Blanks the spec of the second category's first good (薯片) in a library or one-key answer. */
    @SuppressWarnings("unchecked")
    private static Object blankSpec(Object answer) {
        ((JsonArray) ((Map<String, Object>) answer).get("data")).get(1).getAsJsonObject()
                .getAsJsonArray("all").get(0).getAsJsonObject().addProperty("spec", "");
        // The answer map is changed in place and returned, so withRoute serves the edited answer;
        // data[1] is the second category and its "all"[0] is that category's first good.
        return answer;
    }

    /** After the menu's second category is chosen, the first goods row shows 薯片 with no spec left from the row before. */
    private static void secondCategoryHasNoSpec(Activity a) {
        RecyclerView goods = a.findViewById(R.id.m_list_content);
        // The first category's first row shows the spec "550ml"; that row is the one checked again
        // after the switch.
        assertEquals("550ml", ((TextView) row(goods, 0).findViewById(R.id.guige)).getText().toString());
        row((RecyclerView) a.findViewById(R.id.m_list_menu), 1).performClick();
        waitFor(() -> "薯片".equals(((TextView) row(goods, 0).findViewById(R.id.name)).getText().toString()));
        // The reused first row must now show an empty spec, not the stale "550ml" from the first
        // category.
        assertEquals("", ((TextView) row(goods, 0).findViewById(R.id.guige)).getText().toString());
    }

    @SuppressWarnings("unchecked")
    private static LookGoodsActivity look() throws Exception {
        ((Map<String, Object>) getStatic(BaseRequest.class, "CACHE")).clear();
        // Starts LookGoodsActivity directly, without going through goodUp.
        return start(LookGoodsActivity.class);
    }

    @Test
    public void libraryShowsFailureAndEmptyAnswerAndClearsStaleSpecs() throws Exception {
        shop();
        StubServer.DOWN.add(LIB + "getShopsLibrary");
        try {
            LookGoodsActivity look = look();
            // With the library route down, the screen shows "加载失败".
            waitFor(() -> texts(look.getWindow().getDecorView()).contains("加载失败"));
        } finally {
            StubServer.DOWN.remove(LIB + "getShopsLibrary");
        }
        withRoute(LIB + "getShopsLibrary", a -> StubServer.ok(new JsonArray()), () -> {
            LookGoodsActivity look = look();
            // An empty data array shows the empty prompt "从官方商品库选择".
            waitFor(() -> texts(look.getWindow().getDecorView()).contains("从官方商品库选择"));
        });
        withRoute(LIB + "getShopsLibrary", LibraryTest::blankSpec, () -> secondCategoryHasNoSpec(look()));
    }

    private static Activity oneKey() {
        // The "type" extra "2" selects the tier that the one-key screen loads.
        return start(OnekeyUpGoodsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OnekeyUpGoodsActivity.class).putExtra("type", "2"));
    }

    @Test
    public void oneKeyRefusesSubmitWithoutGoodsClosesProgressOnRefusalAndClearsStaleSpecs() throws Exception {
        shop();
        StubServer.DOWN.add(LIB + "getHotGoods");
        try {
            Activity onekey = oneKey();
            // With the hot-goods route down, nothing is loaded or checked, so submitting toasts
            // "请勾选商品!".
            click(onekey, R.id.onekey_btn);
            assertEquals("请勾选商品!", toast());
        } finally {
            StubServer.DOWN.remove(LIB + "getHotGoods");
        }
        withRoute(LIB + "goodsGroundingHot", a -> StubServer.fail("上架失败"), () -> {
            Activity onekey = oneKey();
            waitFor(() -> text(onekey, R.id.onekey_btn).equals("立即上架（3 件商品）"));
            // Resetting BtnUtils.lastClickTime to 0 keeps the click time from the earlier part of
            // the test from affecting this click.
            setStatic(BtnUtils.class, "lastClickTime", 0L);
            click(onekey, R.id.onekey_btn);
            ShadowDialog.getLatestDialog().findViewById(R.id.dialog_tv_right).performClick();
            waitForToast("上架失败");
            // After the refusal toast, the latest dialog (the progress shown during the request)
            // is closed.
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        });
        withRoute(LIB + "getHotGoods", LibraryTest::blankSpec, () -> secondCategoryHasNoSpec(oneKey()));
    }

    /** In a price dialog, plus and minus leave a lone "." as it is; "12.5." is confirmed. */
    private static void loneDotThenTrailingDot(Dialog d) {
        TextView money = d.findViewById(R.id.et_money);
        money.setText(".");
        // Plus and minus leave a lone "." unchanged.
        d.findViewById(R.id.add).performClick();
        d.findViewById(R.id.delete).performClick();
        assertEquals(".", money.getText().toString());
        // A trailing dot, as in "12.5.", is accepted and the dialog closes; the callers then
        // expect "￥ 12.5".
        money.setText("12.5.");
        d.findViewById(R.id.sure).performClick();
        assertFalse(d.isShowing());
    }

    @Test
    public void priceDialogsKeepALoneDotAndDropOnlyATrailingDot() throws Exception {
        shop();
        View cola = row((RecyclerView) look().findViewById(R.id.m_list_content), 1);
        cola.findViewById(R.id.ll_et).performClick();
        loneDotThenTrailingDot(ShadowDialog.getLatestDialog());
        assertEquals("￥ 12.5", ((TextView) cola.findViewById(R.id.right_dish_account)).getText().toString());
        // The bean's price "12.00" is the only field set, which is enough to open the scan
        // screen's price dialog under the same rules.
        GetGoodsData bean = new GetGoodsData();
        bean.setData(new GetGoodsData.DataBean());
        bean.getData().setPrice("12.00");
        ScanUpGoodActivity scan = start(ScanUpGoodActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ScanUpGoodActivity.class).putExtra("type", bean));
        click(scan, R.id.ll_et);
        loneDotThenTrailingDot(ShadowDialog.getLatestDialog());
        assertEquals("￥ 12.5", text(scan, R.id.right_dish_account));
    }
}
