/*
 * Drives the 我的 tab and the screens it opens under Robolectric. meTab logs the seed account in and
 * shows the tab, and open clicks an entry, checks where the started intent points and builds that
 * activity. Tests then check what the screen shows, plus the records kept under uid "1001" in
 * Store and the local UserInfoDao. pickDay and the record tests idle the main looper after each
 * dialog click so that posted callbacks run before asserting. The profile test puts back the name,
 * birthday and sex it changed in a finally block, even when an assertion fails.
 */
package com.ixdario.www.me;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixdario.www.AppTestBase;
import com.ixdario.www.MainActivity;
import com.ixdario.www.R;
import com.ixdario.www.app.RWMApplication;
import com.ixdario.www.baping.AddCwInfoActivity;
import com.ixdario.www.baping.AdListActivity;
import com.ixdario.www.baping.FangyijiluActivity;
import com.ixdario.www.baping.FeedbackActivity;
import com.ixdario.www.baping.InfoActivity;
import com.ixdario.www.baping.LoginActivity;
import com.ixdario.www.baping.MyChongwuListActivity;
import com.ixdario.www.db.UserInfoDao;
import com.ixdario.www.module.login.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

import stubserver.StubServer;
import stubserver.Store;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The 我的 tab and the screens it opens, against the server stand-in. */
public class MeTest extends AppTestBase {

    /** Logs the seed account in through the login screen and opens MainActivity's 我的 tab. */
    private ActivityController<MainActivity> meTab() {
        LoginActivity login = start(LoginActivity.class);
        setText(login, R.id.tel, "13800000000");
        setText(login, R.id.sms, "123456");
        click(login, R.id.login);
        // Login finishes only after the async login call succeeds, so nextStarted is read after
        // this wait and returns the MainActivity intent that login launched.
        waitFor(login::isFinishing);
        // MainActivity is built from the intent login started, so it receives whatever extras
        // login passed; setup runs create, start and resume before the tab click.
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class, nextStarted(login)).setup();
        click(c.get(), R.id.tab_me);
        return c;
    }

    /** Clicks an entry of the 我的 tab and starts the screen it opens. */
    private static <T extends Activity> ActivityController<T> open(Activity from, int id, Class<T> cls) {
        click(from, id);
        Intent next = nextStarted(from);
        // A wrong navigation fails here instead of quietly building an unrelated activity from the
        // intent.
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(cls, next).setup();
    }

    private static BaseQuickAdapter<?, ?> list(Activity a) {
        // Assumes the screen's main_view is a RecyclerView backed by a BaseQuickAdapter; both the
        // activity list and the pet list screens use it.
        return (BaseQuickAdapter<?, ?>) ((RecyclerView) a.findViewById(R.id.main_view)).getAdapter();
    }

    /** Picks a day in the date picker that the view opens. */
    private static void pickDay(Activity a, int id, int year, int month, int day) {
        click(a, id);
        DatePickerDialog d = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog months are zero-based, so pickDay(info, id, 1995, 6, 15) sets month 5
        // (June) and the screen later stores "1995-06-15".
        d.updateDate(year, month - 1, day);
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs the callbacks the positive button posted, so the chosen date is applied
        // before the caller continues.
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void meTabShowsAccountAndLogoutLeavesNoAccount() {
        MainActivity m = meTab().get();
        // The name arrives from an async profile load, so the test waits for it before checking
        // the other fields.
        waitFor(() -> text(m, R.id.name).equals("小宠"));
        assertEquals("13800000000", text(m, R.id.tel));
        // A non-null glide_tag on the header shows an image load was bound to it.
        assertNotNull(m.findViewById(R.id.servicelist_header).getTag(R.id.glide_tag));

        click(m, R.id.logout);
        assertEquals(LoginActivity.class.getName(), nextStarted(m).getComponent().getClassName());
        assertTrue(m.isFinishing());
        // Logout must clear both the stored UserInfoDao row and the in-memory user on the
        // application; the Splash check then shows a fresh start routes to login.
        assertNull(new UserInfoDao(m).queryOne());
        assertNull(RWMApplication.getInstance().getUserInfoORM());
        assertEquals(LoginActivity.class.getName(), nextStarted(start(SplashActivity.class)).getComponent().getClassName());
    }

    @Test
    public void serviceNumberDialogOpensDialer() {
        MainActivity m = meTab().get();
        ResolveInfo dialer = new ResolveInfo();
        dialer.activityInfo = new ActivityInfo();
        dialer.activityInfo.packageName = "dialer";
        dialer.activityInfo.name = "Dialer";
        // Registers an activity for exactly this ACTION_DIAL intent, so the dial intent the dialog
        // fires resolves to a handler.
        shadowOf(m.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_DIAL, Uri.parse("tel:4008001234")), dialer);
        click(m, R.id.lxkf);
        // The service-number dialog shows after an async step, so the test polls until an
        // AlertDialog is the latest dialog.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(texts(d.getWindow().getDecorView()).contains("客服电话:4008001234"));
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        Intent dial = nextStarted(m);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4008001234", dial.getDataString());
    }

    @Test
    public void feedbackIsSentAndEmptyTextRefused() {
        FeedbackActivity f = open(meTab().get(), R.id.yjfk, FeedbackActivity.class).get();
        // Only spaces counts as empty, so the content is trimmed before the empty check and
        // nothing is sent.
        setText(f, R.id.content, "   ");
        click(f, R.id.submit);
        assertEquals("请输入反馈内容!", toast());
        setText(f, R.id.content, "希望多些医生");
        click(f, R.id.submit);
        waitForToast("提交成功");
        assertTrue(f.isFinishing());
        // Sent feedback is kept in the per-user "feedback" collection for uid 1001.
        assertTrue(Store.get().per("1001", "feedback").toString().contains("希望多些医生"));
    }

    @Test
    public void infoShowsAndSavesAndTheTabShowsTheName() {
        ActivityController<MainActivity> main = meTab();
        InfoActivity info = open(main.get(), R.id.info, InfoActivity.class).get();
        try {
            waitFor(() -> text(info, R.id.phone).equals("13800000000"));
            assertEquals("小宠", text(info, R.id.name));
            assertEquals("1990-01-01", text(info, R.id.birthday));
            setText(info, R.id.name, "阿黄主人");
            // Choosing woman is stored as sex "2", as checked further on.
            click(info, R.id.woman);
            pickDay(info, R.id.birthday, 1995, 6, 15);
            click(info, R.id.image_sure_tv);
            waitForToast("修改成功");
            assertTrue(info.isFinishing());
            // Pausing and resuming MainActivity makes the 我的 tab reread the saved name; without it
            // the tab would still show 小宠.
            main.pause().resume();
            assertEquals("阿黄主人", text(main.get(), R.id.name));
            assertEquals("阿黄主人", new UserInfoDao(info).queryOne().getName());
            assertEquals("1995-06-15", Store.get().byUid("1001").profile.get("birthday").getAsString());
            assertEquals("2", Store.get().byUid("1001").profile.get("sex").getAsString());

            // The finished InfoActivity is still usable in the test, which uses it to check the
            // empty-name rule.
            setText(info, R.id.name, "");
            click(info, R.id.image_sure_tv);
            assertEquals("请输入昵称!", toast());
        } finally {
            // Runs even if an assertion fails, putting back the profile values this test changed.
            Store.get().byUid("1001").profile.addProperty("name", "小宠");
            Store.get().byUid("1001").profile.addProperty("birthday", "1990-01-01");
            Store.get().byUid("1001").profile.addProperty("sex", "1");
        }
    }

    @Test
    public void activitiesComeTenAPage() {
        AdListActivity a = open(meTab().get(), R.id.rmhd, AdListActivity.class).get();
        // The first page holds 10 activities, whose image URLs are built by StubServer.img.
        waitFor(() -> list(a).getData().size() == 10);
        assertEquals(StubServer.img("/uploads/activity1.png"), list(a).getData().get(0));
        RecyclerView rv = a.findViewById(R.id.main_view);
        // Adding the list path to DOWN makes that route fail, so the load-more request for page
        // two fails and the footer shows 加载失败.
        StubServer.DOWN.add("/Api/Activity/ActivityList");
        try {
            rv.scrollToPosition(list(a).getItemCount() - 1);
            waitFor(() -> texts(rv).contains("加载失败"));
        } finally {
            // Removing the path before the retry lets the next load succeed.
            StubServer.DOWN.remove("/Api/Activity/ActivityList");
        }
        // Tapping the failed footer retries the page; two more items arrive, for 12 in all, after
        // which the footer reads 没有更多了.
        rv.findViewHolderForAdapterPosition(list(a).getItemCount() - 1).itemView.performClick();
        waitFor(() -> list(a).getData().size() == 12);
        rv.scrollToPosition(list(a).getItemCount() - 1);
        shadowOf(getMainLooper()).idle();
        assertEquals(StubServer.img("/uploads/activity12.png"), list(a).getData().get(11));
        assertTrue(texts(rv).contains("没有更多了"));
    }

    @Test
    public void petIsAddedWithPhotoThenEditedAndListed() throws Exception {
        ActivityController<MyChongwuListActivity> listC = open(meTab().get(), R.id.wdcw, MyChongwuListActivity.class);
        MyChongwuListActivity pets = listC.get();
        // A new account has no pets, so the list shows its 暂无 empty view.
        waitFor(() -> texts(pets.findViewById(R.id.main_view)).contains("暂无"));

        AddCwInfoActivity add = open(pets, R.id.image_sure_tv, AddCwInfoActivity.class).get();
        Spinner kind = add.findViewById(R.id.kind);
        // The kind spinner fills from an async load of 4 kinds; selecting before then would have
        // no effect.
        waitFor(() -> kind.getCount() == 4);
        // With every field blank, the first error is the missing name.
        click(add, R.id.image_sure_tv);
        assertEquals("请输入宠物名字!", toast());
        setText(add, R.id.name, "阿黄");
        pickDay(add, R.id.birthday, 2019, 5, 1);
        // Spinner position 1 is saved as p_class "2".
        kind.setSelection(1);
        AdapterView<?> grid = add.findViewById(R.id.photos);
        // Tapping the first grid cell opens the system content picker, answered below with a file
        // URI.
        grid.performItemClick(null, 0, 0);
        Intent pick = shadowOf(add).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "dog.png");
        // A short byte array written to the cache dir, later compared byte-for-byte with the
        // uploaded file.
        byte[] bytes = {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3};
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(bytes);
        }
        shadowOf(add).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // The grid grows to two items once the picked photo is added.
        waitFor(() -> grid.getAdapter().getCount() == 2);
        click(add, R.id.image_sure_tv);
        waitForToast("添加成功");
        assertTrue(add.isFinishing());

        listC.pause().resume();
        waitFor(() -> list(pets).getData().size() == 1);
        String shown = texts(pets.findViewById(R.id.main_view));
        assertTrue(shown, shown.contains("阿黄") && shown.contains("生日:2019-05-01"));
        String head = Store.get().per("1001", "pets").get(0).getAsJsonObject().get("p_head").getAsString();
        // The stored p_head path resolves through StubServer.upload to exactly the bytes picked,
        // so the photo was uploaded unchanged.
        assertArrayEquals(bytes, StubServer.upload(head));
        assertEquals("2", Store.get().per("1001", "pets").get(0).getAsJsonObject().get("p_class").getAsString());

        ((RecyclerView) pets.findViewById(R.id.main_view)).getLayoutManager().findViewByPosition(0).performClick();
        // Tapping the pet row starts AddCwInfoActivity in edit mode, built by hand from that
        // intent.
        Intent edit = nextStarted(pets);
        AddCwInfoActivity e = Robolectric.buildActivity(AddCwInfoActivity.class, edit).setup().get();
        assertEquals("编辑宠物", text(e, R.id.title));
        assertEquals("阿黄", text(e, R.id.name));
        Spinner kind2 = e.findViewById(R.id.kind);
        // The saved kind is restored asynchronously, so the test waits for position 1 before
        // saving.
        waitFor(() -> kind2.getSelectedItemPosition() == 1);
        setText(e, R.id.name, "大黄");
        click(e, R.id.image_sure_tv);
        waitForToast("修改成功");
        listC.pause().resume();
        waitFor(() -> texts(pets.findViewById(R.id.main_view)).contains("大黄"));
        assertEquals(1, list(pets).getData().size());
        // The edit sends no new photo, so the stored head path must stay the same.
        assertEquals(head, Store.get().per("1001", "pets").get(0).getAsJsonObject().get("p_head").getAsString());
    }

    @Test
    public void recordsAreAddedWithThePickerAndRemovedByTap() {
        // A bare intent with no extras opens the add-pet screen only to reach its 防疫 entry.
        AddCwInfoActivity add = Robolectric.buildActivity(AddCwInfoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AddCwInfoActivity.class)).setup().get();
        FangyijiluActivity f = open(add, R.id.fangyi, FangyijiluActivity.class).get();
        RecyclerView rv = f.findViewById(R.id.main_view);
        shadowOf(getMainLooper()).idle();
        // Rows list the four categories in order, each followed by its 添加 button.
        assertTrue(texts(rv).contains("狂犬病疫苗\n添加\n传染病疫苗\n添加\n体内驱虫\n添加\n体外驱虫"));
        // Position 1 is the second category, 传染病疫苗.
        View row = rv.getLayoutManager().findViewByPosition(1);
        row.findViewById(R.id.add).performClick();
        DatePickerDialog d = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Month 4 is May in the zero-based picker, giving "2020-05-01" in category 1 only.
        d.updateDate(2020, 4, 1);
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals(Arrays.asList("2020-05-01"), dates(f, 1));
        assertTrue(dates(f, 0).isEmpty());
        AdapterView<?> inner = rv.getLayoutManager().findViewByPosition(1).findViewById(R.id.listview);
        // Tapping a date in a category's inner list removes that record.
        inner.performItemClick(null, 0, 0);
        shadowOf(getMainLooper()).idle();
        assertTrue(dates(f, 1).isEmpty());
        assertFalse(texts(rv).contains("2020-05-01"));
        int year = java.util.Calendar.getInstance().get(java.util.Calendar.YEAR);
        rv.getLayoutManager().findViewByPosition(0).findViewById(R.id.add).performClick();
        DatePickerDialog now = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The picker's max date is not before now, so future dates cannot be chosen.
        assertTrue(now.getDatePicker().getMaxDate() >= System.currentTimeMillis());
        // 2 January of the current year is picked, and the record is expected as year-01-02.
        now.updateDate(year, 0, 2);
        now.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals(Arrays.asList(year + "-01-02"), dates(f, 0));
    }

    /**
     * Returns the reg_time of each record in the given category, in list order, read from the
     * application-wide fangyiData and not from the screen.
     */
    private static java.util.List<String> dates(Activity f, int category) {
        java.util.List<String> out = new java.util.ArrayList<>();
        for (com.ixdario.www.data.FangyiData.DataBean b : RWMApplication.getInstance().fangyiData.get(category).getData()) {
            out.add(b.getReg_time());
        }
        return out;
    }
}
