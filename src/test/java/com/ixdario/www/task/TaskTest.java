/*
 * Robolectric tests walk the task screens of the app, starting from the task tab of MainActivity
 * or from an activity started directly. They open screens through the base-class helpers and check
 * titles, row texts and the intents that taps start. The logIn step puts the seed account into
 * RWMApplication before every test, and one test clears that account to get a refused list. A
 * server failure is forced by adding an API path to StubServer.DOWN and removing it again in a
 * finally block, so later tests find the server up. Expected texts join one row's views with
 * newlines.
 */
package com.ixdario.www.task;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixdario.www.AppTestBase;
import com.ixdario.www.MainActivity;
import com.ixdario.www.R;
import com.ixdario.www.app.RWMApplication;
import com.ixdario.www.baping.MyTeamAAAActivity;
import com.ixdario.www.baping.MyTeamBBBctivity;
import com.ixdario.www.baping.MyTeamListActivity;
import com.ixdario.www.baping.RuleActivity;
import com.ixdario.www.baping.SubmitTaskListActivity;
import com.ixdario.www.baping.SubmitTaskTypeActivity;
import com.ixdario.www.baping.TaskInfoActivity;
import com.ixdario.www.baping.TaskListActivity;
import com.ixdario.www.baping.TaskTypeActivity;
import com.ixdario.www.data.UserInfoORM;
import com.ixdario.www.function.html5.WebActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Task halls, task detail and rules, accepted tasks, the task banner, the team. */
public class TaskTest extends AppTestBase {

    /** The seed account, as LoginActivity keeps it in memory. */
    @Before
    public void logIn() {
        // A new account object is set before every test, so a test that clears or swaps the
        // account cannot carry that change into the next one.
        UserInfoORM u = new UserInfoORM();
        u.setUid("1001");
        u.setToken("token1001");
        RWMApplication.getInstance().setUserInfoORM(u);
    }

    /**
     * Every list screen used here (halls, accepted tasks, team members) keeps its rows in the
     * RecyclerView with id main_view.
     */
    private static RecyclerView list(Activity a) {
        return a.findViewById(R.id.main_view);
    }

    private static String title(Activity a) {
        return ((TextView) a.findViewById(R.id.title)).getText().toString();
    }

    /**
     * i counts the row views currently attached, not adapter positions, so after a scroll index 0
     * may not be the first item; returns what nextStarted reports for the activity after the
     * click.
     */
    private static Intent tapRow(Activity a, int i) {
        list(a).getChildAt(i).performClick();
        return nextStarted(a);
    }

    /**
     * Buttons b1, b2 and b3 of this tab lead to the hall types, the accepted task types and the
     * free hall.
     */
    private static MainActivity taskTab() {
        MainActivity main = start(MainActivity.class);
        click(main, R.id.tab_task);
        return main;
    }

    @Test
    public void hallsAreTitledPagedAndShowRemainingOnlyForStatus3() {
        MainActivity main = taskTab();
        TaskTypeActivity type = open(main, R.id.b1);
        TaskListActivity high = open(type, R.id.a);
        assertEquals("高级任务大厅", title(high));
        // A row reads name, taken count, remaining count or 已领完, then reward; task 1 shows its
        // remaining count while task 3 shows 已领完.
        String first = rows(high, 10);
        assertTrue(first, first.startsWith("高级VIP任务1（阅读）\n已领3份\n剩余19份\n5.00\n"));
        assertTrue(first, first.contains("高级VIP任务3（阅读）\n已领9份\n已领完\n"));
        // Scrolling to row 10 asks for the next page; 10 + 2 rows makes 12, after which the footer
        // reads 没有更多了 and the adapter holds exactly 12.
        list(high).scrollToPosition(10);
        rows(high, 12);
        list(high).scrollToPosition(12);
        waitFor(() -> texts(list(high)).contains("高级VIP任务12（影视）\n已领36份\n剩余8份\n5.00\n没有更多了"));
        assertEquals(12, ((BaseQuickAdapter) list(high).getAdapter()).getData().size());
        assertEquals("普通任务大厅", title(open(type, R.id.b)));
        // The free hall sits under b3 then c, not under the type screen opened from b1.
        TaskListActivity free = open(open(main, R.id.b3), R.id.c);
        assertEquals("自由任务大厅", title(free));
        assertTrue(rows(free, 2).contains("自由任务2（分享）\n已领6份\n已领完\n"));
    }

    @Test
    public void taskRowShowsItsImagesAndRules() {
        Intent hall = new Intent(RuntimeEnvironment.getApplication(), TaskListActivity.class).putExtra("t", "1");
        TaskListActivity list = start(TaskListActivity.class, hall);
        rows(list, 10);
        // The row at index 1 carries task id 102 in the detail intent.
        Intent info = tapRow(list, 1);
        assertEquals("102", info.getStringExtra("id"));
        TaskInfoActivity task = follow(info);
        ListView images = task.findViewById(R.id.listview);
        // The image list is filled only after the detail loads, so the test waits for an adapter
        // holding 2 images.
        waitFor(() -> images.getAdapter() != null && images.getAdapter().getCount() == 2);
        RuleActivity rule = open(task, R.id.image_sure_tv);
        assertTrue(texts(rule.getWindow().getDecorView()).contains("同一任务每人只能领取一次"));
    }

    @Test
    public void acceptedTaskRowOpensTaskAndEmptyHallShowsEmptyView() {
        SubmitTaskTypeActivity type = open(taskTab(), R.id.b2);
        SubmitTaskListActivity accepted = open(type, R.id.a);
        // The accepted list reuses the hall title of its tier.
        assertEquals("高级任务大厅", title(accepted));
        rows(accepted, 1);
        Intent info = tapRow(accepted, 0);
        assertEquals(TaskInfoActivity.class.getName(), info.getComponent().getClassName());
        assertEquals("101", info.getStringExtra("id"));
        // page 2 fails (the one accepted task leaves no scroll to reach it, so it is asked as the adapter asks)
        StubServer.DOWN.add("/api/Task/getMyAcceptTaskList");
        try {
            // The load-more callback is called directly, because one row gives no scroll that
            // would trigger it.
            accepted.onLoadMoreRequested();
            waitFor(() -> texts(list(accepted)).contains("加载失败"));
        } finally {
            StubServer.DOWN.remove("/api/Task/getMyAcceptTaskList");
        }
        // nextPage has no getter and is read by reflection; after the failed second page it must
        // still be 1.
        assertEquals(1, (int) ReflectionHelpers.getField(accepted, "nextPage"));
        // Tier c has no accepted tasks, so the empty view with its retry text shows.
        SubmitTaskListActivity none = open(type, R.id.c);
        waitFor(() -> texts(list(none)).contains("暂无数据，点击重试"));
    }

    @Test
    public void bannerShowsTheAdsAndALinkedPageOpensWeb() {
        MainActivity main = taskTab();
        // The banner's first child holds the ViewPager, and the casts follow that nesting.
        ViewPager pager = (ViewPager) ((ViewGroup) ((ViewGroup) main.findViewById(R.id.convenientBanner2)).getChildAt(0)).getChildAt(0);
        // Waits until both ads are loaded and both pages are attached as children.
        waitFor(() -> pager.getAdapter().getCount() == 2 && pager.getChildCount() == 2);
        pager.getChildAt(1).performClick();
        // A tap on the second ad must start nothing.
        assertNull(nextStarted(main));
        pager.getChildAt(0).performClick();
        // A tap on the first ad must open WebActivity with a url ending in that ad's page image.
        Intent web = nextStarted(main);
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertTrue(web.getStringExtra("url"), web.getStringExtra("url").endsWith("/uploads/adv1_page.png"));
    }

    @Test
    public void teamCountsAndMembersOfALevelAndTier() {
        MyTeamBBBctivity counts = open(start(MyTeamAAAActivity.class), R.id.a);
        TextView senior = counts.findViewById(R.id.tv_a_num);
        // The counts load asynchronously: 2 senior, 3 in tier b and 12 in tier c.
        waitFor(() -> "2人".equals(senior.getText().toString()));
        assertEquals("3人", ((TextView) counts.findViewById(R.id.tv_b_num)).getText().toString());
        assertEquals("12人", ((TextView) counts.findViewById(R.id.tv_c_num)).getText().toString());
        MyTeamListActivity members = open(counts, R.id.c);
        assertEquals("普通会员", title(members));
        String first = rows(members, 10);
        // The row is phone, join time in January 2020, then level; (?s) lets .* run across the
        // newlines of the later rows.
        assertTrue(first, first.matches("(?s)13900001006\n2020-01-\\d\\d \\d\\d:\\d\\d:\\d\\d\n普通用户\n.*"));
        list(members).scrollToPosition(10);
        // Tier c holds 12 members, the same figure as tv_c_num: 10 on the first page and 2 after
        // the scroll.
        rows(members, 12);
        MyTeamListActivity vip = open(counts, R.id.a);
        assertEquals("高级VIP", title(vip));
        assertTrue(rows(vip, 2).contains("13900001002"));
        // The VIP list must show no ordinary members.
        assertFalse(texts(list(vip)).contains("普通"));
    }

    @Test
    public void refusedListShowsEmptyViewAndATapOnItAsksAgain() {
        UserInfoORM account = RWMApplication.getInstance().getUserInfoORM();
        // With no account the list request is refused, so the hall shows its retry empty view.
        RWMApplication.getInstance().setUserInfoORM(null);
        TaskListActivity hall = open(open(taskTab(), R.id.b1), R.id.a);
        waitFor(() -> texts(list(hall)).contains("暂无数据，点击重试"));
        // The account is restored before the retry tap so that the second request succeeds.
        RWMApplication.getInstance().setUserInfoORM(account);
        ((ViewGroup) list(hall).getChildAt(0)).getChildAt(0).performClick();
        // The tap on the empty view asked again, so the first page of the hall now loads.
        assertTrue(rows(hall, 10).startsWith("高级VIP任务1（阅读）"));
    }
}
