/*
 * Exercises the teach tab of the main screen and the course, member, picker, category and exam
 * screens, each against a trade server started from the seed before every test. Tests log in
 * through Phone, launch screens with Robolectric, drive them with taps, pulls and long presses,
 * and then check rows, toasts, dialogs, started intents and results. Private helpers find
 * fragments across the main screen's and the teach tab's managers, unwrap the list's header
 * adapter, and shift row indexes past the header. The token the app keeps is shared state, and
 * some tests switch users or spoil the token mid-test to reach refusal paths.
 */
package com.alreto.www.zhihuijiaoyu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alreto.www.zhihuijiaoyu.api.AppInterface;
import com.alreto.www.zhihuijiaoyu.entity.Entity1605;
import com.alreto.www.zhihuijiaoyu.entity.Entity1802;
import com.alreto.www.zhihuijiaoyu.entity.Entity2719;
import com.alreto.www.zhihuijiaoyu.module.CourseDetailActivity;
import com.alreto.www.zhihuijiaoyu.module.EditCloudClassTitleActivity;
import com.alreto.www.zhihuijiaoyu.module.FiltrateActivity;
import com.alreto.www.zhihuijiaoyu.module.Main2Activity;
import com.alreto.www.zhihuijiaoyu.module.MemberActivity;
import com.alreto.www.zhihuijiaoyu.module.MyApp;
import com.alreto.www.zhihuijiaoyu.module.SchoolExamWebActivity;
import com.alreto.www.zhihuijiaoyu.module.StudentWordsActivity;
import com.alreto.www.zhihuijiaoyu.module.school.CloudClassActivity;
import com.alreto.www.zhihuijiaoyu.module.school.clazz.AddClassActivity;
import com.alreto.www.zhihuijiaoyu.module.school.clazz.AddStudentTeacherActivity;
import com.alreto.www.zhihuijiaoyu.module.teach.MineClassFragment;
import com.alreto.www.zhihuijiaoyu.module.teach.MineCouresFragment;
import com.alreto.www.zhihuijiaoyu.module.teach.TeachFragment;
import com.alreto.www.zhihuijiaoyu.utils.TokenUtils;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import tradeserver.TradeServer;

/** The teach tab, its course list, and the class management screens, against the trade server. */
@RunWith(RobolectricTestRunner.class)
public class TeachJobsTest {
    /**
     * Set per test in setUp and stopped in tearDown, so one test's deletions never reach the next.
     */
    private TradeServer server;

    @Before
    public void setUp() throws Exception {
        // Phone.server also repoints AppInterface's static addresses at this server, so it must
        // run before any screen or trade is started.
        server = Phone.server();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The main screen after logging in, on its teach tab. */
    private static Main2Activity teachTab(String mobile, String password) throws Exception {
        // Logging in first stores the token and user the app keeps, before the main screen exists.
        Phone.login(mobile, password);
        Main2Activity main = Phone.launch(Main2Activity.class, new Intent());
        // The teach radio button shows the teach tab; settle lets its first trade answers arrive.
        main.findViewById(R.id.rb_teach).performClick();
        Phone.settle();
        return main;
    }

    /** The teach tab sits in the main screen's manager, its class and course lists in its own. */
    private static FragmentManager manager(Main2Activity main, Class<?> type) {
        // manager and fragment recurse: for any type but TeachFragment, the manager comes from
        // fragment(main, TeachFragment.class), which stops at the activity's own manager; if the
        // teach tab is absent, that lookup yields null and getChildFragmentManager throws.
        return type == TeachFragment.class ? main.getSupportFragmentManager() : fragment(main, TeachFragment.class).getChildFragmentManager();
    }

    /**
     * Returns the first fragment of the type in the matching manager, or null when none is there.
     */
    private static <T extends Fragment> T fragment(Main2Activity main, Class<T> type) {
        for (Fragment f : manager(main, type).getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        return null;
    }

    private static long count(Main2Activity main, Class<?> type) {
        // Counting every instance, not just the first, is how tests notice a tab added twice after
        // a rebuild.
        return manager(main, type).getFragments().stream().filter(type::isInstance).count();
    }

    /** The course list of the teach tab's course tab. */
    private static PullToRefreshListView courseTab(Main2Activity main) {
        // The course list fragment is looked up only after the click has settled.
        fragment(main, TeachFragment.class).getView().findViewById(R.id.rb_course).performClick();
        Phone.settle();
        return (PullToRefreshListView) fragment(main, MineCouresFragment.class).getView().findViewById(R.id.listView);
    }

    private static ListAdapter rows(PullToRefreshListView list) {
        // The pull-to-refresh list wraps its adapter with header rows; the wrapped adapter holds
        // only data rows, so getCount is the number of loaded items, 15 for a first page. The cast
        // throws if the adapter is not wrapped.
        return ((HeaderViewListAdapter) list.getRefreshableView().getAdapter()).getWrappedAdapter();
    }

    /** Scrolls the list to its end (or start) and pulls from there: load more (or reload). */
    private static void pull(PullToRefreshListView list, boolean down) {
        ListView view = list.getRefreshableView();
        // For a pull down, canScrollList(-1) asks whether the list can still move toward its start
        // and a negative scroll moves it there; for a pull up the signs flip. The loop ends at the
        // edge, so the drag begins where it counts as a reload or a load more.
        while (view.canScrollList(down ? -1 : 1)) {
            view.scrollListBy(down ? -view.getHeight() : view.getHeight());
        }
        Phone.pull(list, down);
    }

    private static void longPress(PullToRefreshListView list, int index) {
        ListView view = list.getRefreshableView();
        // Position is index + 1 because position 0 is the header; the id argument gets the data
        // index. The view is null, and a missing listener throws.
        view.getOnItemLongClickListener().onItemLongClick(view, null, index + 1, index);
        Phone.settle();
    }

    private static void tap(PullToRefreshListView list, int index) {
        // Same offset as longPress: data row 0 is list position 1.
        list.getRefreshableView().performItemClick(null, index + 1, index);
        Phone.settle();
    }

    private static int icon(ImageView view) {
        // Robolectric records the resource a drawable was created from, which tests compare with
        // R.drawable ids.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    private static String texts(View view) {
        // Depth-first: a TextView, including subclasses such as EditText, yields its text plus "|"
        // and is not descended; a ViewGroup yields its children's texts in order; any other view
        // yields "". A group holding TextViews "A" and "B" gives "A|B|".
        if (view instanceof TextView) {
            return ((TextView) view).getText() + "|";
        }
        StringBuilder all = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                all.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return all.toString();
    }

    @Test
    public void theTeachTabSwitchesTabsAndShowsAddForHighRoleTeachersOnly() throws Exception {
        // Teacher 13800000002 gets the add button on the class tab; teacher 13800000004 at the end
        // does not.
        Main2Activity main = teachTab("13800000002", "teacher123");
        View teach = fragment(main, TeachFragment.class).getView();
        View add = teach.findViewById(R.id.iv_add);
        assertEquals(View.VISIBLE, add.getVisibility());

        courseTab(main);
        assertEquals(View.GONE, add.getVisibility());
        assertTrue(fragment(main, MineCouresFragment.class).isVisible());
        assertTrue(fragment(main, MineClassFragment.class).isHidden());
        teach.findViewById(R.id.rb_class).performClick();
        Phone.settle();
        assertEquals(View.VISIBLE, add.getVisibility());
        assertTrue(fragment(main, MineCouresFragment.class).isHidden());

        // Add opens AddClassActivity with JumpType 2; a cancelled result is then fed back to the
        // main screen before the tabs are checked for duplicates.
        add.performClick();
        Intent addClass = Phone.next(main);
        assertEquals(AddClassActivity.class.getName(), addClass.getComponent().getClassName());
        assertEquals(2, addClass.getIntExtra("JumpType", 0));
        shadowOf(main).receiveResult(addClass, Activity.RESULT_CANCELED, null);
        Phone.settle();
        // built again: one class list, and after switching only the course list shows
        assertEquals(1, count(main, MineClassFragment.class));
        courseTab(main);
        assertTrue(fragment(main, MineClassFragment.class).isHidden());
        assertEquals(1, count(main, MineCouresFragment.class));
        // switching away and back rebuilds the tabs in place of the old ones
        TeachFragment tab = fragment(main, TeachFragment.class);
        // Detaching and then attaching with commitNow tears down and recreates the teach tab's
        // view, so its tab setup runs again.
        main.getSupportFragmentManager().beginTransaction().detach(tab).commitNow();
        main.getSupportFragmentManager().beginTransaction().attach(tab).commitNow();
        Phone.settle();
        assertEquals(1, count(main, MineClassFragment.class));
        assertEquals(1, count(main, MineCouresFragment.class));
        // The course tab chosen before the rebuild is still the one shown.
        assertTrue(fragment(main, MineCouresFragment.class).isVisible());

        // A second login replaces the kept token and user, and a new main screen is launched for
        // that teacher.
        Main2Activity other = teachTab("13800000004", "teacher123");
        assertEquals(View.GONE, fragment(other, TeachFragment.class).getView().findViewById(R.id.iv_add).getVisibility());
    }

    @Test
    public void theCourseListPagesAndOpensACourseAfterMakingItsGroup() throws Exception {
        Main2Activity main = teachTab("13800000002", "teacher123");
        PullToRefreshListView list = courseTab(main);
        // The seed gives this teacher 17 courses: a first page of 15, then 2 more.
        assertEquals(15, rows(list).getCount());
        // A long press on row 1 opens the delete dialog for this teacher; it is dismissed unused.
        longPress(list, 1);
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        // a failed page is asked for again by the next pull
        Phone.offline(true);
        pull(list, false);
        // The failed load more is seen by its dialog closing; the list keeps 15 rows, and the same
        // page is asked for once back online.
        Phone.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        Phone.offline(false);
        pull(list, false);
        Phone.waitFor(() -> rows(list).getCount() == 17);
        pull(list, false);
        // A third pull finds no further page: the toast shows and the count stays 17.
        Phone.waitFor(() -> "数据加载完了".equals(Phone.toast()));
        assertEquals(17, rows(list).getCount());
        // Pulling down reloads from the first page in place of the old rows, so the count returns
        // to 15, not 32.
        pull(list, true);
        Phone.waitFor(() -> rows(list).getCount() == 15);

        // Tapping row 0 starts CourseDetailActivity with course 2001 and the group id TG2001.
        tap(list, 0);
        Intent detail = Phone.next(main);
        assertEquals(CourseDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(2001, detail.getIntExtra("id", 0));
        assertEquals("TG2001", detail.getStringExtra("groupId"));
        // The intent is launched as its own activity to check that the detail screen lists "课程01"
        // in its recycler.
        CourseDetailActivity shown = Phone.launch(CourseDetailActivity.class, detail);
        RecyclerView recycler = shown.findViewById(R.id.recyclerView);
        Phone.waitFor(() -> recycler.getAdapter() != null && texts(recycler).contains("课程01"));

        tap(list, 1);
        Intent other = Phone.next(main);
        assertEquals(2002, other.getIntExtra("id", 0));
        // The default passed is true, so this passes only if the extra was set to false for course
        // 2002.
        assertFalse(other.getBooleanExtra("ifTeacher", true));
    }

    @Test
    public void aLongPressDeletesACourseForItsTeacherOrAHighRoleUser() throws Exception {
        // For teacher 13800000004 a long press on row 0 opens no dialog at all.
        Main2Activity main = teachTab("13800000004", "teacher123");
        PullToRefreshListView list = courseTab(main);
        longPress(list, 0);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        longPress(list, 1);
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(ask).getMessage().toString().contains("课程02"));
        // Confirming deletes "课程02": the list drops to 14 rows and "课程03" moves up into row 1.
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Phone.waitFor(() -> "删除成功".equals(Phone.toast()));
        assertEquals(14, rows(list).getCount());
        assertEquals("课程03", ((Entity1605.DataBean.CourseListBean) rows(list).getItem(1)).getName());

        // The dialog for row 2 is opened first; then the other teacher logs in and trade 2710
        // removes course 2004 directly, so confirming meets a course already gone.
        longPress(list, 2);
        Phone.login("13800000002", "teacher123");
        Phone.trade("2710", new JSONObject().put("courseId", 2004));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Phone.waitFor(() -> "课程不存在".equals(Phone.toast()));
        // A stale token turns the next delete into an expired login; both failed deletes leave 14
        // rows.
        TokenUtils.setToken(MyApp.getContext(), "stale");
        longPress(list, 2);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Phone.waitFor(() -> "登录已失效，请重新登录".equals(Phone.toast()));
        assertEquals(14, rows(list).getCount());
    }

    @Test
    public void anEmptyCourseListShowsThePanelThatReloadsOrOpensTheCloudClass() throws Exception {
        Phone.login("13800000002", "teacher123");
        // Trade 2710 for each id from 2001 to 2017 empties this teacher's courses before the main
        // screen loads them.
        for (int id = 2001; id <= 2017; id++) {
            Phone.trade("2710", new JSONObject().put("courseId", id));
        }
        Main2Activity main = teachTab("13800000002", "teacher123");
        PullToRefreshListView list = courseTab(main);
        View panel = fragment(main, MineCouresFragment.class).getView().findViewById(R.id.linear_noclass);
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertEquals(View.GONE, list.getVisibility());

        // Tapping the panel shows a new latest dialog and keeps the panel, since the list is still
        // empty; no end-of-data toast appears, so the tap reloads rather than loading more.
        Dialog before = ShadowDialog.getLatestDialog();
        panel.performClick();
        Phone.settle();
        assertTrue(ShadowDialog.getLatestDialog() != before);
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertFalse("数据加载完了".equals(Phone.toast()));

        // go_look inside the panel opens CloudClassActivity.
        panel.findViewById(R.id.go_look).performClick();
        assertEquals(CloudClassActivity.class.getName(), Phone.next(main).getComponent().getClassName());
    }

    @Test
    public void membersPageReloadAndOpenAMemberOrTheAddScreens() throws Exception {
        Phone.login("13800000002", "teacher123");
        // Class 301's seed members span two pages: 15, then 5 more.
        MemberActivity members = Phone.launch(MemberActivity.class, new Intent().putExtra("classId", 301));
        PullToRefreshListView list = members.findViewById(R.id.listView);
        assertEquals(15, rows(list).getCount());
        Phone.offline(true); // a page that fails is asked for again by the next pull
        pull(list, false);
        Phone.settle();
        Phone.offline(false);
        pull(list, false);
        Phone.waitFor(() -> rows(list).getCount() == 20);
        // The toast comes with the page that reaches 20 rows; after reset, a further pull shows it
        // again while the count stays 20.
        assertEquals("数据加载完毕", Phone.toast());
        ShadowToast.reset();
        pull(list, false);
        Phone.waitFor(() -> "数据加载完毕".equals(Phone.toast()));
        assertEquals(20, rows(list).getCount());

        tap(list, 0);
        Intent member = Phone.next(members);
        assertEquals(StudentWordsActivity.class.getName(), member.getComponent().getClassName());
        assertEquals("老师01", ((Entity2719.DataBean.MemberListBean) member.getSerializableExtra("list")).getName());
        // Result code 1 from the member screen makes the list reload its first page, back to 15
        // rows.
        shadowOf(members).receiveResult(member, 1, null);
        Phone.waitFor(() -> rows(list).getCount() == 15);

        pull(list, false);
        Phone.waitFor(() -> rows(list).getCount() == 20);
        pull(list, true);
        Phone.waitFor(() -> rows(list).getCount() == 15);

        // ivMore opens a popup whose button2 starts AddStudentTeacherActivity with which = 1 and
        // the class id, and closes the popup.
        members.ivMore.performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.button2).performClick();
        Intent add = Phone.next(members);
        assertEquals(AddStudentTeacherActivity.class.getName(), add.getComponent().getClassName());
        assertEquals(1, add.getIntExtra("which", -1));
        assertEquals(301, add.getIntExtra("classId", 0));
        assertFalse(popup.isShowing());

        // Class 302 has no members, so the tip view shows in place of the list.
        MemberActivity empty = Phone.launch(MemberActivity.class, new Intent().putExtra("classId", 302));
        assertEquals(View.VISIBLE, empty.findViewById(R.id.tipsfornone).getVisibility());
        assertEquals(View.GONE, empty.findViewById(R.id.listView).getVisibility());
    }

    @Test
    public void filtrateSelectsUsersAndReturnsTheirIds() throws Exception {
        Phone.login("13800000002", "teacher123");
        FiltrateActivity pick = Phone.launch(FiltrateActivity.class, new Intent().putExtra("courseId", 2001));
        PullToRefreshListView list = pick.findViewById(R.id.filtrate_listView);
        // Course 2001 offers three users to pick.
        assertEquals(3, rows(list).getCount());
        ImageView all = pick.findViewById(R.id.checkbox);
        all.performClick();
        Phone.settle();
        assertEquals(R.drawable.checked_black, icon(all));
        // Child 1, not 0, is taken as the first data row, matching the header offset used by tap
        // and longPress.
        View firstRow = list.getRefreshableView().getChildAt(1);
        assertEquals(R.drawable.checked_black, icon((ImageView) firstRow.findViewById(R.id.iv_check)));
        // Unchecking the first row after select all leaves only the other two ids, 102 and 103, in
        // the result.
        firstRow.performClick();
        Phone.settle();
        pick.findViewById(R.id.tv_sure).performClick();
        assertEquals(5, shadowOf(pick).getResultCode());
        assertEquals(Arrays.asList(102, 103), shadowOf(pick).getResultIntent().getIntegerArrayListExtra("list"));
        assertTrue(pick.isFinishing());

        // With kaoshi = 1 the picker lists class 301's 20 members; select all tapped twice ends
        // unchecked, shown as checked_gray.
        FiltrateActivity exam = Phone.launch(FiltrateActivity.class, new Intent().putExtra("kaoshi", 1).putExtra("classId", 301));
        PullToRefreshListView classList = exam.findViewById(R.id.filtrate_listView);
        assertEquals(20, rows(classList).getCount());
        all = exam.findViewById(R.id.checkbox);
        all.performClick();
        Phone.settle();
        all.performClick();
        Phone.settle();
        assertEquals(R.drawable.checked_gray, icon(all));
        // Back finishes with RESULT_CANCELED and no result intent.
        exam.findViewById(R.id.back_image).performClick();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(exam).getResultCode());
        assertNull(shadowOf(exam).getResultIntent());

        FiltrateActivity none = Phone.launch(FiltrateActivity.class, new Intent().putExtra("courseId", 2002));
        assertEquals(View.VISIBLE, none.findViewById(R.id.tipsfornone).getVisibility());
    }

    private static EditCloudClassTitleActivity editCategories() {
        // Two categories, id 1 "语文" and id 2 "数学", are parsed from JSON and passed as the
        // entity1802 extra, so each launch starts with these two rows.
        Entity1802 categories = new Gson().fromJson("{\"code\":0,\"data\":{\"commonDictionaryList\":["
                + "{\"id\":1,\"showValue\":\"语文\"},{\"id\":2,\"showValue\":\"数学\"}]}}", Entity1802.class);
        return Phone.launch(EditCloudClassTitleActivity.class, new Intent().putExtra("entity1802", categories));
    }

    private static EditText row(EditCloudClassTitleActivity edit, int index) {
        // Each ListView child is cast to the row's EditText; index 2 exists only after tv_add adds
        // a row.
        return (EditText) ((ListView) edit.findViewById(R.id.listView)).getChildAt(index);
    }

    @Test
    public void editingCategoriesSendsOnlyChangedOrNewNames() throws Exception {
        Phone.login("13800000002", "teacher123");
        EditCloudClassTitleActivity edit = editCategories();
        // tv_add adds an empty third row and hides itself.
        edit.findViewById(R.id.tv_add).performClick();
        Phone.settle();
        assertEquals(View.GONE, edit.findViewById(R.id.tv_add).getVisibility());
        TextView done = edit.findViewById(R.id.tv_right);
        // With names untouched and the new row empty, done sends nothing: it toasts and the screen
        // stays open.
        done.performClick();
        Phone.settle();
        assertEquals("没有对分类进行修改", Phone.toast());
        assertFalse(edit.isFinishing());

        // Row 0 is renamed, row 1 set to a single space and the new row 2 filled; done then
        // finishes with result code 10.
        row(edit, 0).setText("国学");
        row(edit, 1).setText(" ");
        row(edit, 2).setText("美术");
        done.performClick();
        Phone.waitFor(edit::isFinishing);
        assertEquals(10, shadowOf(edit).getResultCode());

        // Teacher 13800000004 is refused with a toast and the screen stays; a stale token after
        // that gives the expired-login toast.
        Phone.login("13800000004", "teacher123");
        EditCloudClassTitleActivity refused = editCategories();
        row(refused, 1).setText("算术");
        refused.findViewById(R.id.tv_right).performClick();
        Phone.waitFor(() -> "没有权限修改分类".equals(Phone.toast()));
        assertFalse(refused.isFinishing());
        TokenUtils.setToken(MyApp.getContext(), "stale");
        refused.findViewById(R.id.tv_right).performClick();
        Phone.waitFor(() -> "登录已失效，请重新登录".equals(Phone.toast()));
        assertFalse(refused.isFinishing());

        // Back with unsent edits asks for confirmation; the positive button finishes the screen.
        refused.onBackPressed();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("是否放弃修改云课堂分类？", shadowOf(ask).getMessage().toString());
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Phone.settle();
        assertTrue(refused.isFinishing());
    }

    @Test
    public void theExamPageLoadsAndItsStarCollectsAndUncollects() throws Exception {
        // This test runs as the parent account.
        Phone.login("13800000001", "parent123");
        SchoolExamWebActivity exam = Phone.launch(SchoolExamWebActivity.class,
                new Intent().putExtra("id", 1).putExtra("name", "期中考试").putExtra("isCollection", 0));
        // The expected address is built on YXH5 as Phone.server set it, so it follows the test
        // server; the title comes from the name extra.
        assertEquals(AppInterface.YXH5 + "/1/1", shadowOf((WebView) exam.findViewById(R.id.webview)).getLastLoadedUrl());
        assertEquals("期中考试", exam.tvTitle.getText().toString());
        assertEquals(View.VISIBLE, exam.ivMore.getVisibility());
        // isCollection 0 shows the unfilled class_b icon.
        assertEquals(R.drawable.class_b, icon(exam.ivMore));

        Thread.sleep(1000); // the star drops taps less than a second apart
        exam.ivMore.performClick();
        // Collecting switches to starfillblack and sets result code 10; the second tap uncollects
        // and restores class_b.
        Phone.waitFor(() -> "收藏成功".equals(Phone.toast()));
        assertEquals(R.drawable.starfillblack, icon(exam.ivMore));
        assertEquals(10, shadowOf(exam).getResultCode());

        Thread.sleep(1000); // the star drops taps less than a second apart
        exam.ivMore.performClick();
        Phone.waitFor(() -> "取消收藏成功".equals(Phone.toast()));
        assertEquals(R.drawable.class_b, icon(exam.ivMore));
    }
}
