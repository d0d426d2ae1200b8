/*
 * Drives shop entry, the shop tab and the shop settings screens end to end. Each test logs in or
 * starts a screen directly, clicks and types into views, and waits for the asynchronous server
 * answers. It then asserts on views, started intents, toasts and the records held by Store. Store
 * is shared state that tests change (new accounts, passwords, shop areas, the offered version),
 * and resetServer restores it after each test. The open helper chains screens by clicking, taking
 * the next started intent and starting it. shopStateRequests measures how many shop tabs still
 * listen for UpShopStateEvent by counting the requests one event causes.
 */
package com.ixdario.www.shop;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ListView;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.services.poisearch.PoiSearch;
import com.base.gaom.baselib.eventutil.RxBus;
import com.google.gson.JsonObject;
import com.ixdario.www.AppTestBase;
import com.ixdario.www.MainActivity;
import com.ixdario.www.R;
import com.ixdario.www.app.RWMApplication;
import com.ixdario.www.baping.LoginActivity;
import com.ixdario.www.data.QuData;
import com.ixdario.www.data.UserORM;
import com.ixdario.www.db.UserDao;
import com.ixdario.www.event.UpShopStateEvent;
import com.ixdario.www.function.html5.WebActivity;
import com.ixdario.www.module.ad.AdListActivity;
import com.ixdario.www.module.ad.ApplyActivity;
import com.ixdario.www.module.ad.SendAreaActivity;
import com.ixdario.www.module.good.BindAlipayActivity;
import com.ixdario.www.module.good.RankShopActivity;
import com.ixdario.www.module.map.SelectAreaActivity;
import com.ixdario.www.module.mine.AccountSafeActivity;
import com.ixdario.www.module.mine.CancelBindAlipayActivity;
import com.ixdario.www.module.mine.RecieptSettingActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicInteger;

import stubserver.ShopRoutes;
import stubserver.Sms;
import stubserver.Store;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Shop entry, the 店铺 tab and the shop settings, against the server stand-in. */
public class ShopTest extends AppTestBase {

    /** Passwords, shop records and the offered version change here; the next test starts from the seed. */
    @After
    public void resetServer() {
        // JUnit runs this even after a failed assertion, so a half-finished test cannot leave a
        // changed record for the next one.
        Store.get().reset();
    }

    /** Logs in through the login screen; MainActivity then fetches the shop record. */
    private static MainActivity login(String phone) {
        LoginActivity login = start(LoginActivity.class);
        setText(login, R.id.tel, phone);
        setText(login, R.id.sms, "123456");
        click(login, R.id.login);
        // The next screen is started only once the login answer arrives, so the test waits for the
        // login screen to finish before taking its intent.
        waitFor(login::isFinishing);
        MainActivity m = follow(nextStarted(login));
        waitFor(() -> RWMApplication.getInstance().getUserORM() != null);
        return m;
    }

    private static MainActivity shopTab() {
        // Always the seeded account; its shop uid is 1001, as the WeChat link and the Store
        // lookups below expect.
        MainActivity m = login("13800000000");
        click(m, R.id.tab_shop);
        return m;
    }

    /** Clicks id and starts the screen it opened, checking its class. */
    private static <T extends Activity> T open(Activity from, int id, Class<T> cls) {
        click(from, id);
        Intent next = nextStarted(from);
        // Checking the class first makes wrong navigation fail here rather than in a later lookup
        // on the wrong screen.
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return follow(next);
    }

    private static boolean dialogShowing() {
        // getLatestDialog is null when no dialog has been shown, hence the check before isShowing.
        return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing();
    }

    @Test
    public void adsOpenTheirPageAndLoginWithoutShopRecord() {
        AdListActivity a = start(AdListActivity.class);
        RecyclerView list = a.findViewById(R.id.main_view);
        // Without a login the list holds two ads and the button offers login.
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("登录", text(a, R.id.image_sure_tv));
        // Idling lets the RecyclerView lay out, so the view holder at position 1 exists before it
        // is clicked.
        shadowOf(getMainLooper()).idle();
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent web = nextStarted(a);
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://www.app-site.example/public/static/html/ad2.html", web.getStringExtra("url"));
        click(a, R.id.image_sure_tv);
        assertEquals(LoginActivity.class.getName(), nextStarted(a).getComponent().getClassName());
    }

    @Test
    public void applicationIsReviewedThenAdmittedShopOpensMain() {
        Store.Account acc = Store.get().newAccount("13911112222", "123456");
        login("13911112222");
        // A new account has no shop yet, so its record reports is_enter "2".
        assertEquals("2", RWMApplication.getInstance().getUserORM().getIs_enter());
        ActivityController<AdListActivity> c = Robolectric.buildActivity(AdListActivity.class).setup();
        AdListActivity a = c.get();
        RecyclerView list = a.findViewById(R.id.main_view);
        // Logged in, the list holds three items; scrolling to the third brings the apply controls
        // into view.
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        list.scrollToPosition(2);
        shadowOf(getMainLooper()).idle();
        assertEquals("退出", text(a, R.id.image_sure_tv));
        assertEquals("申请入驻", text(a, R.id.apply));

        ApplyActivity apply = open(a, R.id.apply, ApplyActivity.class);
        setText(apply, R.id.shop_name, "新店");
        setText(apply, R.id.tel, "1391111");
        setText(apply, R.id.address, "望京西路1号");
        click(apply, R.id.submit);
        // The seven-digit number is refused with a toast before anything is submitted; the full
        // number at 380 goes through.
        assertEquals("请输入正确的手机号", toast());
        setText(apply, R.id.tel, "13911112222");
        click(apply, R.id.submit);
        waitFor(apply::isFinishing);

        // Pausing and resuming makes the screen ask for the application's state again, which now
        // reads as under review.
        c.pause().resume();
        waitFor(() -> text(a, R.id.apply).equals("审核中"));
        // Approving on the server makes the same button lead to MainActivity, and the stored
        // record's is_enter becomes "1".
        ShopRoutes.approve(acc.uid);
        click(a, R.id.apply);
        waitFor(a::isFinishing);
        assertEquals(MainActivity.class.getName(), nextStarted(a).getComponent().getClassName());
        assertEquals("1", new UserDao(a).queryOne().getIs_enter());
        assertFalse(dialogShowing());
    }

    @Test
    public void logoutOnShopEntryClearsTheShopRecord() {
        // The record is written straight into the local database with is_enter "2" and no token,
        // so the screen starts as if the shop had been left mid-entry.
        UserORM u = new UserORM();
        u.setUid(Store.get().newAccount("13922223333", "123456").uid);
        u.setIs_enter("2");
        new UserDao(RWMApplication.getInstance()).add(u);
        AdListActivity a = start(AdListActivity.class);
        // the screen asks for the record's state first; its answer fills the token
        waitFor(() -> RWMApplication.getInstance().getUserORM() != null && RWMApplication.getInstance().getUserORM().getToken() != null);
        click(a, R.id.image_sure_tv);
        assertEquals(LoginActivity.class.getName(), nextStarted(a).getComponent().getClassName());
        // Logout clears both the in-memory user and the stored row.
        assertNull(RWMApplication.getInstance().getUserORM());
        assertNull(new UserDao(a).queryOne());
    }

    @Test
    public void shopTabShowsTheShopOpensPagesAndLogsOut() {
        MainActivity m = shopTab();
        // Shop state and WeChat binding come from separate answers, so both texts are awaited
        // together before the rest is read.
        waitFor(() -> text(m, R.id.shopstate).equals("营业中") && text(m, R.id.wx_state).equals("已绑定"));
        assertEquals("小宠宠物店", text(m, R.id.servicelist_thr_name));
        assertEquals("(09:00 - 21:00)", text(m, R.id.open_time));
        assertEquals("V 1.0", text(m, R.id.version));
        // The non-null tag under R.id.glide_tag shows that an image load was attached to the
        // header view.
        assertTrue(m.findViewById(R.id.servicelist_header).getTag(R.id.glide_tag) != null);

        click(m, R.id.guanyu);
        Intent web = nextStarted(m);
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://www.app-site.example/public/static/html/about.html", web.getStringExtra("url"));
        click(m, R.id.rl_wx);
        // The WeChat page's address carries the shop's uid, 1001.
        assertTrue(nextStarted(m).getStringExtra("url").endsWith("letterorder.html?uid=1001"));

        click(m, R.id.logout);
        assertEquals(LoginActivity.class.getName(), nextStarted(m).getComponent().getClassName());
        // Logout both starts LoginActivity and finishes MainActivity.
        assertTrue(m.isFinishing());
        assertNull(RWMApplication.getInstance().getUserORM());
        assertNull(new UserDao(m).queryOne());
    }

    @Test
    public void updateCheckSaysLatestElseOffersTheNewVersion() throws Exception {
        MainActivity m = shopTab();
        click(m, R.id.rl_update);
        // With the seeded version the check answers that the app is current.
        waitForToast("已经是最新版了!");
        // per returns the stored version object, seeding it on first use; editing it in place
        // changes what the next check receives.
        JsonObject v = Store.get().per("app", "version", () -> Store.get().seedObject("version"));
        // A code of 2 with edition 1.1 makes the next check offer an update and name 1.1 in the
        // dialog.
        v.addProperty("appup_code", 2);
        v.addProperty("appup_edition", "1.1");
        click(m, R.id.rl_update);
        waitFor(() -> {
            AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
            return d.isShowing() && texts(d.getWindow().getDecorView()).contains("发现新版本 1.1");
        });
        // 立即更新 opens the install grant's setting (the app declares the grant), and installs once it is given
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        ShadowActivity.IntentForResult ask = shadowOf(m).getNextStartedActivityForResult();
        // The positive button opens the unknown-sources setting for this package rather than
        // installing at once.
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, ask.intent.getAction());
        assertEquals("package:com.ixdario.www", ask.intent.getDataString());
        Application app = RuntimeEnvironment.getApplication();
        String[] declared = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
        // The app declares REQUEST_INSTALL_PACKAGES in its manifest.
        assertTrue(Arrays.asList(declared).contains(Manifest.permission.REQUEST_INSTALL_PACKAGES));
        shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(true);
        // The result comes back as RESULT_CANCELED, yet with installs now allowed the app is
        // expected to start the ACTION_VIEW install intent.
        shadowOf(m).receiveResult(ask.intent, Activity.RESULT_CANCELED, null);
        shadowOf(getMainLooper()).idle();
        assertEquals(Intent.ACTION_VIEW, nextStarted(m).getAction());
    }

    /** The statusShop requests that one UpShopStateEvent brings, from every shop tab listening. */
    private static int shopStateRequests() throws Exception {
        okhttp3.Dispatcher calls = com.lzy.okgo.OkGo.getInstance().getOkHttpClient().dispatcher();
        // Waiting for earlier calls to finish keeps them from being counted as answers to the
        // event.
        waitFor(() -> calls.runningCallsCount() == 0);
        AtomicInteger n = new AtomicInteger();
        // The route's answer passes through unchanged; each request to it only increments the
        // counter.
        withRoute("/public/business/Goods/statusShop", answer -> {
            n.incrementAndGet();
            return answer;
        }, () -> {
            RxBus.getDefault().post(new UpShopStateEvent());
            // The count is read only after every request the event set off has finished.
            waitFor(() -> calls.runningCallsCount() == 0);
        });
        return n.get();
    }

    @Test
    public void shopTabStopsListeningWithItsScreen() throws Exception {
        shop();
        // Shop tabs left from earlier screens in this test still answer the event, so their count
        // is taken as the baseline.
        int others = shopStateRequests();
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        click(c.get(), R.id.tab_shop);
        // A new MainActivity on its shop tab adds exactly one request per event; after it is
        // destroyed the count is back to the baseline.
        assertEquals(others + 1, shopStateRequests());
        c.pause().stop().destroy();
        assertEquals(others, shopStateRequests());
    }

    @Test
    public void shopOpensAndClosesAndTheTabFollowsDeliveryDials() {
        MainActivity m = shopTab();
        waitFor(() -> text(m, R.id.shopstate).equals("营业中"));
        RecieptSettingActivity r = open(m, R.id.jiedan, RecieptSettingActivity.class);
        CompoundButton sw = r.findViewById(R.id.shop_switch);
        waitFor(sw::isChecked);
        // Each switch click changes the shop's state on the server, and MainActivity's label
        // follows: off gives 休息中, on gives 营业中 again.
        click(r, R.id.shop_switch);
        waitForToast("店铺已关闭");
        waitFor(() -> text(m, R.id.shopstate).equals("休息中"));
        click(r, R.id.shop_switch);
        waitForToast("店铺已开启");
        waitFor(() -> text(m, R.id.shopstate).equals("营业中"));

        // With CALL_PHONE granted, the call button is expected to start an ACTION_DIAL intent
        // directly.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        SendAreaActivity s = open(r, R.id.send_area, SendAreaActivity.class);
        assertTrue(((CompoundButton) s.findViewById(R.id.sb_persionaere)).isChecked());
        click(s, R.id.login);
        Intent dial = nextStarted(s);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:400-000-0000", dial.getDataString());
    }

    @Test
    public void areasAreLocatedSearchedChosenAndSaved() {
        MainActivity m = shopTab();
        RecieptSettingActivity r = open(m, R.id.jiedan, RecieptSettingActivity.class);
        click(r, R.id.select_area);
        // The recorded request intent both starts the map screen and later pairs the returned
        // result with r.
        ShadowActivity.IntentForResult forResult = shadowOf(r).getNextStartedActivityForResult();
        SelectAreaActivity s = follow(forResult.intent);
        ListView nearby = s.findViewById(R.id.listview_poi);
        // Nearby places load asynchronously after the map screen starts, so the list is awaited
        // before the first one is picked.
        waitFor(() -> nearby.getAdapter().getCount() > 0);
        shadowOf(nearby).performItemClick(0);
        ListView chosen = s.findViewById(R.id.listview_select);
        assertEquals(1, chosen.getAdapter().getCount());

        click(s, R.id.ll_pi);
        setText(s, R.id.et_search, "南湖");
        // The cancel button runs the keyword search when the box holds text.
        click(s, R.id.cancel);
        ListView found = s.findViewById(R.id.address_search2);
        waitFor(() -> found.getVisibility() == View.VISIBLE && found.getAdapter().getCount() > 0);
        shadowOf(found).performItemClick(0);
        assertEquals(View.GONE, s.findViewById(R.id.searchLL).getVisibility());
        // One nearby area plus one found by search gives two; deleting position 0 removes the
        // nearby one, so the area saved below is the searched one.
        assertEquals(2, chosen.getAdapter().getCount());
        chosen.getAdapter().getView(0, null, chosen).findViewById(R.id.delete).performClick();
        assertEquals(1, chosen.getAdapter().getCount());

        click(s, R.id.save);
        // The screen finishes with result code 222 and the chosen count, as the string "1", in
        // extra n.
        assertEquals(222, shadowOf(s).getResultCode());
        Intent result = shadowOf(s).getResultIntent();
        assertEquals("1", result.getStringExtra("n"));
        // The result is delivered to r by hand; it then saves the areas, toasts success and shows
        // the count.
        shadowOf(r).receiveResult(forResult.intent, 222, result);
        waitForToast("设置成功");
        assertEquals("已选1个小区", text(r, R.id.area_num));
        // The server's shop record now lists the searched area first.
        JsonObject shop = Store.get().per("1001", "shop", JsonObject::new);
        assertEquals("南湖东园", shop.getAsJsonArray("areas").get(0).getAsJsonObject().get("name").getAsString());

        // reopened, the saved areas are counted and handed to the map screen as chosen
        RecieptSettingActivity again = open(m, R.id.jiedan, RecieptSettingActivity.class);
        // A fresh settings screen counts the areas saved on the server and passes them to the map
        // screen as already chosen.
        waitFor(() -> text(again, R.id.area_num).equals("已选1个小区"));
        click(again, R.id.select_area);
        SelectAreaActivity s2 = follow(shadowOf(again).getNextStartedActivityForResult().intent);
        ListView chosen2 = s2.findViewById(R.id.listview_select);
        assertEquals(1, chosen2.getAdapter().getCount());
        assertTrue(texts(chosen2.getAdapter().getView(0, null, chosen2)).contains("南湖东园"));
    }

    @Test
    public void emptyKeywordAndAreaChosenTwiceAreRefused() {
        QuData.Data area = new QuData.Data();
        area.setName("南湖东园");
        area.setLat("40.002");
        area.setLng("116.477");
        QuData info = new QuData();
        // The info extra preloads the chosen list with the area the search will return, to
        // exercise the duplicate check.
        info.setDataList(new ArrayList<>(java.util.Collections.singletonList(area)));
        SelectAreaActivity s = start(SelectAreaActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SelectAreaActivity.class).putExtra("info", info));
        click(s, R.id.ll_pi);
        click(s, R.id.cancel);
        // A search with an empty box only toasts a prompt.
        assertEquals("请输入搜索内容!", toast());
        setText(s, R.id.et_search, "南湖");
        click(s, R.id.cancel);
        ListView found = s.findViewById(R.id.address_search2);
        waitFor(() -> found.getVisibility() == View.VISIBLE && found.getAdapter().getCount() > 0);
        shadowOf(found).performItemClick(0);
        // Picking an area already chosen is refused with a toast and the chosen list stays at one.
        assertEquals("小区已选择!", toast());
        assertEquals(1, ((ListView) s.findViewById(R.id.listview_select)).getAdapter().getCount());
    }

    @Test
    public void mapMovedDuringItsZoomSearchesThereAndFailedSearchesEnd() {
        SelectAreaActivity s = start(SelectAreaActivity.class);
        ListView nearby = s.findViewById(R.id.listview_poi);
        waitFor(() -> nearby.getAdapter().getCount() > 0);
        // Without an info extra the map starts from its default spot, whose first nearby place is
        // 望京新城.
        assertTrue(texts(nearby.getAdapter().getView(0, null, nearby)).contains("望京新城"));
        // the user moves the map while it zooms in: the nearby list follows the map
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1500));
        // The looper is advanced 1500 ms into the zoom, then the camera is moved; the nearby list
        // is expected to follow the new centre.
        AMap map = ((MapView) s.findViewById(R.id.mapview)).getMap();
        map.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(40.002, 116.477)));
        waitFor(() -> texts(nearby.getAdapter().getView(0, null, nearby)).contains("南湖东园"));

        // searches that fail (the SDK's error code, no result) end their loading
        ReflectionHelpers.callInstanceMethod(s, "doSearchQuery", ReflectionHelpers.ClassParameter.from(double.class, 116.477),
                ReflectionHelpers.ClassParameter.from(double.class, 40.002), ReflectionHelpers.ClassParameter.from(String.class, "北京市"));
        // doSearchQuery has just been called by reflection on the same coordinates; its search's
        // listener is then handed a null result and code 1900, as a failed search would report.
        PoiSearch.OnPoiSearchListener nearbyDone = ReflectionHelpers.getField(ReflectionHelpers.getField(s, "poiSearch"), "listener");
        nearbyDone.onPoiSearched(null, 1900);
        // After the failure the loading view is hidden and the empty view shown.
        assertEquals(View.GONE, s.findViewById(R.id.load).getVisibility());
        assertEquals(View.VISIBLE, s.findViewById(R.id.empty).getVisibility());
        click(s, R.id.ll_pi);
        setText(s, R.id.et_search, "南湖");
        s.findViewById(R.id.cancel).performClick();
        // Keyword searches use a second search object, poiSearch2, whose listener gets the same
        // failure and swaps its own loading and empty views.
        PoiSearch.OnPoiSearchListener keywordDone = ReflectionHelpers.getField(ReflectionHelpers.getField(s, "poiSearch2"), "listener");
        keywordDone.onPoiSearched(null, 1900);
        assertEquals(View.GONE, s.findViewById(R.id.loadview2).getVisibility());
        assertEquals(View.VISIBLE, s.findViewById(R.id.empty2).getVisibility());
    }

    @Test
    public void accountSafetyUnbindsAlipayAndChangesPassword() {
        MainActivity m = shopTab();
        AccountSafeActivity safe = open(m, R.id.anquan, AccountSafeActivity.class);
        BindAlipayActivity b = open(safe, R.id.alipay, BindAlipayActivity.class);
        // The Alipay binding's name and time arrive from the server and are awaited before the
        // buttons are used.
        waitFor(() -> text(b, R.id.name).equals("小宠"));
        assertTrue(text(b, R.id.time).endsWith(" 绑定"));
        assertFalse(dialogShowing());
        click(b, R.id.bind);
        // The unbind screen is started only after a server answer, so the test waits for the start
        // to be recorded.
        waitFor(() -> shadowOf(b).peekNextStartedActivity() != null);
        assertFalse(dialogShowing());
        CancelBindAlipayActivity cancel = follow(nextStarted(b));
        // The unbind screen fills in the account's phone number.
        assertEquals("13800000000", text(cancel, R.id.tel));
        click(cancel, R.id.get_code);
        waitForToast("验证码已发送");
        setText(cancel, R.id.code, "x");
        click(cancel, R.id.submit);
        // A wrong code is refused by the server; Sms.last then supplies the code actually sent to
        // this phone.
        waitForToast("验证码错误");
        setText(cancel, R.id.code, Sms.last("13800000000"));
        click(cancel, R.id.submit);
        waitForToast("解绑成功");
        // A successful unbind finishes the unbind screen and the binding screen behind it, and
        // removes ali from the shop record.
        assertTrue(cancel.isFinishing() && b.isFinishing());
        assertFalse(Store.get().per("1001", "shop", JsonObject::new).has("ali"));

        setText(safe, R.id.old_pwd, "123456");
        setText(safe, R.id.new_pwd, "654321");
        setText(safe, R.id.re_pwd, "654320");
        click(safe, R.id.submit);
        // Mismatched new passwords are refused with a toast.
        assertEquals("两次输入的密码不一致", toast());
        setText(safe, R.id.re_pwd, "654321");
        click(safe, R.id.submit);
        waitForToast("密码修改成功");
        // The changed password is stored under the phone's account; resetServer restores the seed
        // afterwards.
        assertEquals("654321", Store.get().byPhone("13800000000").password);
    }

    @Test
    public void wechatScreenOfAShopWithNothingBoundLoads() {
        shop();
        // The wx extra puts the binding screen in its WeChat mode.
        BindAlipayActivity b = start(BindAlipayActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BindAlipayActivity.class).putExtra("wx", "wx"));
        waitFor(() -> !dialogShowing());
        assertEquals("绑定微信", text(b, R.id.title));
        // With nothing bound the screen loads, closes its loading dialog and leaves the name
        // empty.
        assertEquals("", text(b, R.id.name));
    }

    @Test
    public void rankingShowsTheAreasTopShops() {
        RankShopActivity a = start(RankShopActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                RankShopActivity.class).putExtra("code", "110105").putExtra("area", "朝阳区"));
        // The title takes the area name from the area extra.
        assertEquals("好店排行榜(朝阳区前10)", text(a, R.id.title));
        RecyclerView list = a.findViewById(R.id.main_view);
        // The adapter may be set only once the answer arrives, so a null adapter is waited out
        // before counting four shops.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 4);
        shadowOf(getMainLooper()).idle();
        assertTrue(texts(list.findViewHolderForAdapterPosition(0).itemView).startsWith("小宠宠物店\n20起送"));
        // The shop at position 3 is labelled 第4名, one above its list index.
        assertEquals("第4名", text(list.findViewHolderForAdapterPosition(3).itemView, R.id.rank));
        assertFalse(dialogShowing());
    }

    @Test
    public void rankingOfAnAreaWithoutOneClosesItsDialog() {
        // For an area whose ranking holds nothing, the test checks only that the loading dialog
        // closes.
        start(RankShopActivity.class, new Intent(RuntimeEnvironment.getApplication(), RankShopActivity.class)
                .putExtra("code", "110101").putExtra("area", "东城区"));
        waitFor(() -> !dialogShowing());
    }

}
