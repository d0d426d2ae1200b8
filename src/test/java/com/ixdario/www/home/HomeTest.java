/*
 * Robolectric tests that drive the app's main screen and its doctor, favourites, chat and hospital
 * screens against StubServer and its Store, checking what each screen shows and which intent it
 * starts. Before each test, logIn puts user 1001 on the application. After each test, noFavourites
 * empties that user's "collect" array in the Store, so a favourite added by one test doesn't carry
 * into the next. Helpers from AppTestBase start activities, follow started intents and wait for
 * asynchronous loads. The local tap and doctor helpers wrap the waits that must come before a
 * click or a read. Some tests add a route to StubServer.DOWN inside try/finally, so the route is
 * restored even when an assertion throws.
 */
package com.ixdario.www.home;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ListView;

import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.Marker;
import com.base.gaom.baselib.eventutil.RxBus;
import com.google.gson.JsonArray;
import com.ixdario.www.AppTestBase;
import com.ixdario.www.MainActivity;
import com.ixdario.www.R;
import com.ixdario.www.app.RWMApplication;
import com.ixdario.www.baping.HomeFragment;
import com.ixdario.www.baping.TaskFragment;
import com.ixdario.www.baping.YSCollectListActivity;
import com.ixdario.www.baping.YSDetailActivity;
import com.ixdario.www.baping.YSListActivity;
import com.ixdario.www.baping.YiYuanListActivity;
import com.ixdario.www.baping.YiyuanDetailActivity;
import com.ixdario.www.data.UserInfoORM;
import com.ixdario.www.event.LoginOutEvent;
import com.ixdario.www.function.html5.WebActivity;
import com.ixdario.www.module.map.LocMarkerActivity;
import com.ixdario.www.net.HttpService;
import com.ixdario.www.timchat.ui.ChatActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import stubserver.Store;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main screen, the home tab, doctors, favourites, chat and hospitals. */
public class HomeTest extends AppTestBase {

    /** The seed account, as LoginActivity keeps it in memory. */
    @Before
    public void logIn() {
        // The id and token go straight onto the application, so screens that read the current user
        // see 1001 without a login screen; chatWithOneselfIsRefused relies on this id matching
        // doctor "1001".
        UserInfoORM u = new UserInfoORM();
        u.setUid("1001");
        u.setToken("token1001");
        RWMApplication.getInstance().setUserInfoORM(u);
    }

    @After
    public void noFavourites() {
        // Items are removed from the array returned by the same Store.per call that
        // favouritesListFromMeTabOpensTheDoctor adds to; removing index 0 until empty works for
        // any length, including zero.
        JsonArray ids = Store.get().per("1001", "collect");
        while (ids.size() > 0) ids.remove(0);
    }

    /**
     * The doctor list and the favourites list both hold their rows in the RecyclerView with id
     * main_view.
     */
    private static RecyclerView list(Activity a) {
        return a.findViewById(R.id.main_view);
    }

    /** Waits until the ListView holds n rows; taps row i and returns the started intent. */
    private static Intent tap(Activity a, ListView lv, int n, int i) {
        // Waiting for the exact count n, not just a non-null adapter, keeps the tap from landing
        // before the asynchronous load has filled the list.
        waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == n);
        // performItemClick needs a row view, so the adapter builds a fresh one for position i; i
        // is passed as both the position and the id.
        lv.performItemClick(lv.getAdapter().getView(i, null, lv), i, i);
        return nextStarted(a);
    }

    private static YSDetailActivity doctor(String id) {
        YSDetailActivity d = start(YSDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), YSDetailActivity.class).putExtra("id", id));
        // The collect label stays empty until the detail answer arrives, so a non-empty label
        // means later reads of the button reflect the server's state.
        waitFor(() -> text(d, R.id.collect).length() > 0);
        return d;
    }

    @Test
    public void tabsSwitchByShowHideAndLogoutClosesMain() {
        MainActivity main = start(MainActivity.class);
        Fragment home = main.getSupportFragmentManager().findFragmentById(R.id.main_content);
        assertTrue(home instanceof HomeFragment);
        // Switching tabs hides the home fragment rather than replacing it, so the same fragment
        // object is checked again after switching back.
        click(main, R.id.tab_task);
        assertTrue(home.isHidden());
        click(main, R.id.tab_home);
        assertFalse(home.isHidden());
        // After the round trip, the task fragment is second in the manager's list and hidden,
        // which shows both fragments stay added.
        assertTrue(main.getSupportFragmentManager().getFragments().get(1) instanceof TaskFragment);
        assertTrue(main.getSupportFragmentManager().getFragments().get(1).isHidden());
        // Posting LoginOutEvent on the default RxBus is enough to make MainActivity finish;
        // waitFor covers delivery that doesn't happen inside this call.
        RxBus.getDefault().post(new LoginOutEvent());
        waitFor(main::isFinishing);
    }

    @Test
    public void homeShowsBannersAndKnowledgeThatOpenWebPages() {
        MainActivity main = start(MainActivity.class);
        // The banner's ViewPager is the first child of the first child of convenientBanner; a
        // count of 2 pages means the banner data has loaded.
        ViewPager pager = (ViewPager) ((ViewGroup) ((ViewGroup) main.findViewById(R.id.convenientBanner)).getChildAt(0)).getChildAt(0);
        waitFor(() -> pager.getAdapter().getCount() == 2);
        ListView knowledge = main.findViewById(R.id.listview2);
        // Each knowledge row's text is the title and the date joined by a newline; row 0 opens
        // WebActivity with knowledgeUrl plus "/id/7".
        Intent web = tap(main, knowledge, 2, 0);
        assertTrue(texts(knowledge).contains("猫咪换季掉毛怎么办\n2020-04-01"));
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(HttpService.knowledgeUrl + "/id/7", web.getStringExtra("url"));
        click(main, R.id.zhishill);
        assertEquals(HttpService.moreNewsListH5, nextStarted(main).getStringExtra("url"));
    }

    @Test
    public void doctorsComeTenAPageAndARowOpensItsDetail() {
        YSListActivity doctors = open(start(MainActivity.class), R.id.ysll);
        assertTrue(rows(doctors, 10).startsWith("王医生 | 主任医师\n朝阳宠物医院\n注册时间    2020-01-01\n咨询数10    24小时回复率90%\n擅长：猫科 \n"));
        list(doctors).getChildAt(0).performClick();
        YSDetailActivity detail = follow(nextStarted(doctors));
        waitFor(() -> text(detail, R.id.comment_num).equals("1条评论"));
        assertEquals("王医生 | 主任医师", text(detail, R.id.name1));
        assertTrue(texts(detail.findViewById(R.id.listview2)).contains("小明\n很耐心\n2020-02-01"));
        // With the doctor list route down, scrolling to position 10 (just past the first page of
        // 10) starts the next-page load, which fails and shows "加载失败"; finally restores the route.
        StubServer.DOWN.add("/Api/DoctorList/index");
        try {
            list(doctors).scrollToPosition(10);
            waitFor(() -> texts(list(doctors)).contains("加载失败"));
        } finally {
            StubServer.DOWN.remove("/Api/DoctorList/index");
        }
        // Clicking the failure row at position 10 retries; with the route back, the list reaches
        // 13 rows, so the second page held 3, and scrolling to 13 shows "没有更多了".
        list(doctors).findViewHolderForAdapterPosition(10).itemView.performClick();
        rows(doctors, 13);
        list(doctors).scrollToPosition(13);
        waitFor(() -> texts(list(doctors)).contains("没有更多了"));
    }

    @Test
    public void favouriteIsKeptAfterReopeningAndRemoved() {
        // The wait also needs the button enabled again, so the next step never clicks while the
        // favourite request is still pending.
        YSDetailActivity d = doctor("2");
        assertEquals("+收藏", text(d, R.id.collect));
        click(d, R.id.collect);
        waitFor(() -> text(d, R.id.collect).equals("已收藏") && d.findViewById(R.id.collect).isEnabled());
        // A new detail activity for the same id shows the favourite as kept on the server, not in
        // the first activity.
        YSDetailActivity again = doctor("2");
        assertEquals("已收藏", text(again, R.id.collect));
        click(again, R.id.collect);
        waitFor(() -> text(again, R.id.collect).equals("+收藏") && again.findViewById(R.id.collect).isEnabled());
        assertEquals("+收藏", text(doctor("2"), R.id.collect));
    }

    @Test
    public void favouritesListFromMeTabOpensTheDoctor() {
        // Seeding "3" before MainActivity starts makes the favourites list's first load return
        // that doctor; noFavourites removes it afterwards.
        Store.get().per("1001", "collect").add("3");
        MainActivity main = start(MainActivity.class);
        click(main, R.id.tab_me);
        YSCollectListActivity mine = open(main, R.id.wdsc);
        assertEquals("我的收藏", text(mine, R.id.title));
        assertTrue(rows(mine, 1).startsWith("张医生 | 主治医师\n"));
        list(mine).getChildAt(0).performClick();
        assertEquals("3", nextStarted(mine).getStringExtra("id"));
    }

    @Test
    public void chatWithTheDoctorShowsTheSentMessage() {
        // These permissions are granted before ChatActivity starts, so no permission prompt comes
        // into the test.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // The doctor's id reaches the chat screen as the "identify" extra.
        ChatActivity chat = open(doctor("4"), R.id.chat);
        assertEquals("4", chat.getIntent().getStringExtra("identify"));
        setText(chat, R.id.input, "猫咪不吃饭");
        click(chat, R.id.send);
        waitFor(() -> texts(chat.findViewById(R.id.list)).contains("猫咪不吃饭"));
        // Sending clears the input once the message appears in the list.
        assertEquals("", text(chat, R.id.input));
    }

    @Test
    public void chatWithOneselfIsRefused() {
        // Doctor id 1001 equals the uid set in logIn, so the chat button shows a toast and starts
        // nothing.
        YSDetailActivity self = doctor("1001");
        click(self, R.id.chat);
        assertEquals("不能和自己聊天!", toast());
        assertEquals(null, nextStarted(self));
    }

    @Test
    public void hospitalDetailDialsShowsMapAndOpensDoctor() {
        YiYuanListActivity hospitals = open(start(MainActivity.class), R.id.yyll);
        assertTrue(rows(hospitals, 2).contains("海淀宠物医院\n北京市海淀区中关村大街2号\n无夜诊\n有专家"));
        list(hospitals).getChildAt(0).performClick();
        YiyuanDetailActivity h = follow(nextStarted(hospitals));
        // The title changing to the hospital's name marks the detail load as finished.
        waitFor(() -> text(h, R.id.title).equals("朝阳宠物医院"));
        assertEquals("北京市朝阳区建国路1号", text(h, R.id.address));
        // The phone button builds an ACTION_DIAL intent with a tel: URI, which opens the dialer
        // without placing a call.
        click(h, R.id.tel);
        Intent dial = nextStarted(h);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:01065000001", dial.getDataString());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocMarkerActivity map = open(h, R.id.address);
        // The map screen's first marker carries the hospital's title and coordinates, compared
        // within 1e-6 degrees.
        Marker marker = ((MapView) map.findViewById(R.id.map)).getMap().getMapScreenMarkers().get(0);
        assertEquals("朝阳宠物医院", marker.getTitle());
        assertEquals(39.9087, marker.getPosition().latitude, 1e-6);
        assertEquals(116.4605, marker.getPosition().longitude, 1e-6);

        // The hospital's doctor list holds 7 rows; row 1 opens the detail of doctor "3".
        Intent doctor = tap(h, h.findViewById(R.id.listview2), 7, 1);
        assertEquals(YSDetailActivity.class.getName(), doctor.getComponent().getClassName());
        assertEquals("3", doctor.getStringExtra("id"));
    }
}
