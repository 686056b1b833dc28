/*
 * Runs the tabbed main screen the way logged-in users would, against a trade server started before
 * each test. A helper logs in and builds the screen; the home page then waits for its 1305 answer,
 * which fills a header and seven sections. Taps on tabs, icons, sections, rows and tiles are
 * checked through the tap and routes helpers from OlderHomeJobsTest, which reduce the intent each
 * tap starts to "Screen {extras}". Other tests cover the introduction overlay, whose shown state
 * lives in the "config" preferences, recreation with and without a user, the version check dialog,
 * pull to refresh, the unread badge, a 1305 answer that arrives after the page's view is gone, and
 * the role-based layouts of the home and mine tabs.
 */
package com.alreto.www.zhihuijiaoyu;

import static com.alreto.www.zhihuijiaoyu.OlderHomeJobsTest.panel;
import static com.alreto.www.zhihuijiaoyu.OlderHomeJobsTest.routes;
import static com.alreto.www.zhihuijiaoyu.OlderHomeJobsTest.tap;
import static com.alreto.www.zhihuijiaoyu.OlderHomeJobsTest.text;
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
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alreto.www.zhihuijiaoyu.entity.IconBean;
import com.alreto.www.zhihuijiaoyu.module.CourseActivity;
import com.alreto.www.zhihuijiaoyu.module.Main2Activity;
import com.alreto.www.zhihuijiaoyu.module.MyApp;
import com.alreto.www.zhihuijiaoyu.utils.CheckAppVersionUtils;
import com.bumptech.glide.request.Request;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;

import tradeserver.TradeServer;

/** Issue 7: the main screen, its home tab and its mine tab, run as the seed's users would. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenJobsTest {
    /**
     * A fresh server for each test; tearDown stops it after the posted work has settled.
     */
    private TradeServer server;

    @Before
    public void setUp() throws Exception {
        server = Phone.server();
    }

    @After
    public void tearDown() {
        Phone.settle(); // ButterKnife re-enables clicks in a post
        server.stop();
    }

    /** Logs in and starts the main screen as the login screen does. */
    private static ActivityController<Main2Activity> main(String mobile, String password) throws Exception {
        Phone.login(mobile, password);
        // setup() runs create through visible in one call; the empty intent carries no extras, as
        // from the login screen.
        ActivityController<Main2Activity> controller = Robolectric.buildActivity(Main2Activity.class, new Intent()).setup();
        Phone.settle();
        return controller;
    }

    /** The home tab's page once 1305 has filled it: the header and seven sections. */
    private static View home(Main2Activity main) {
        ViewGroup content = main.findViewById(R.id.content);
        // Eight children means the header at index 0 plus the seven sections at 1..7, so the 1305
        // answer has been fully applied.
        Phone.waitFor(() -> content.getChildCount() == 8);
        // Takes the first fragment in the manager's list as the home page.
        return main.getSupportFragmentManager().getFragments().get(0).getView();
    }

    /** Taps a tab and returns the one tab fragment shown. */
    private static Fragment tab(Main2Activity main, int id) {
        main.findViewById(id).performClick();
        Phone.settle();
        Fragment shown = null;
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            // Skips null entries and fragments outside the tab container. The assertion fails if
            // more than one tab fragment is visible, and null is returned if none is.
            if (fragment != null && fragment.getId() == R.id.frameLayout && !fragment.isHidden()) {
                assertNull(shown);
                shown = fragment;
            }
        }
        return shown;
    }

    /** The first row (or horizontal list) of section s (1..7) of the home page. */
    private static View item(View home, int s) {
        // Section s sits at child index s, because index 0 is the header; its list's first child
        // is either a row or a horizontal RecyclerView.
        return ((ViewGroup) ((ViewGroup) home.findViewById(R.id.content)).getChildAt(s).findViewById(R.id.list)).getChildAt(0);
    }

    @Test
    public void mainScreenShowsTheIntroductionOnceSwitchesTabsAndExitsOnTheSecondBack() throws Exception {
        Main2Activity main = main("13800000001", "parent123").get();
        ImageView intro = main.findViewById(R.id.iv_introduce);
        View skip = main.findViewById(R.id.tv_jump);
        assertEquals("HomeFragmentNew", tab(main, R.id.rb_home).getClass().getSimpleName()); // the tab it opens on
        int[] pages = {R.mipmap.school_0, R.mipmap.school_1, R.mipmap.school_2, R.mipmap.school_3,
                R.mipmap.school_4, R.mipmap.school_5, R.mipmap.school_6};
        // Seven introduction pages, each tap moving to the next. The skip label shows on the first
        // six (i below 6) and is gone on the seventh, and the tap on the seventh hides the
        // overlay.
        for (int i = 0; i < pages.length; i++) {
            assertEquals(View.VISIBLE, intro.getVisibility());
            assertEquals(pages[i], shadowOf(intro.getDrawable()).getCreatedFromResId());
            assertEquals(i < 6 ? View.VISIBLE : View.GONE, skip.getVisibility());
            intro.performClick();
            Phone.settle();
        }
        assertEquals(View.GONE, intro.getVisibility());

        assertEquals("DiscoverFragment", tab(main, R.id.rb_discover).getClass().getSimpleName());
        // The discover tab has its own one-page introduction, which a single tap dismisses.
        assertEquals(R.mipmap.discover_in, shadowOf(intro.getDrawable()).getCreatedFromResId());
        intro.performClick();
        assertEquals(View.GONE, intro.getVisibility());
        assertEquals("TeachFragment", tab(main, R.id.rb_teach).getClass().getSimpleName());
        // MyApp.isTeach is true while the teach tab is shown and false again after switching to
        // home.
        assertTrue(MyApp.isTeach);
        assertEquals("HomeFragmentNew", tab(main, R.id.rb_home).getClass().getSimpleName());
        assertFalse(MyApp.isTeach);
        assertEquals(View.GONE, intro.getVisibility());
        tab(main, R.id.rb_discover);
        // Both introductions stay hidden on later visits to their tabs, so each shows only once.
        assertEquals(View.GONE, intro.getVisibility());

        // The first back press only shows a toast; the second, made right after it, finishes the
        // screen.
        main.onBackPressed();
        assertEquals("再按一次退出程序", Phone.toast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());

        // a second first run: "跳过" hides the overlay, and a later start shows none
        MyApp.getContext().getSharedPreferences("config", 0).edit().clear().commit();
        main = main("13800000001", "parent123").get();
        assertEquals(View.VISIBLE, main.findViewById(R.id.iv_introduce).getVisibility());
        main.findViewById(R.id.tv_jump).performClick();
        assertEquals(View.GONE, main.findViewById(R.id.iv_introduce).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.tv_jump).getVisibility());
        main = main("13800000001", "parent123").get();
        assertEquals(View.GONE, main.findViewById(R.id.iv_introduce).getVisibility());
    }

    @Test
    public void aRecreatedMainScreenKeepsOneOfEachTabAndOneWithoutTheUserStillOpens() throws Exception {
        ActivityController<Main2Activity> controller = main("13800000001", "parent123");
        tab(controller.get(), R.id.rb_teach);
        // recreate() stands for a rotation, so the tab fragments come back from the saved state
        // rather than being created again.
        controller.recreate(); // a rotation: the tabs come back from the saved state
        Phone.settle();
        // tab() asserts that at most one tab fragment is visible, so this also checks that
        // recreation left no duplicate TeachFragment showing.
        assertEquals("TeachFragment", tab(controller.get(), R.id.rb_teach).getClass().getSimpleName());
        assertEquals("HomeFragmentNew", tab(controller.get(), R.id.rb_home).getClass().getSimpleName());

        // back after the process was gone: the user is not known, the screen says so and opens
        MyApp.setEntity1203(null);
        Main2Activity main = Robolectric.buildActivity(Main2Activity.class, new Intent()).setup().get();
        assertEquals("无法获取用户信息", Phone.toast());
        assertEquals("HomeFragmentNew", tab(main, R.id.rb_home).getClass().getSimpleName());
    }

    @Test
    public void aNewerServerVersionOffersTheUpdateAndTheSameVersionShowsNothing() throws Exception {
        Phone.login("13800000001", "parent123");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CheckAppVersionUtils.checkVersion(activity, 1);
        // Two checks are made, with 1 and 2, yet exactly one dialog shows, titled with the
        // server's version.
        CheckAppVersionUtils.checkVersion(activity, 2);
        Phone.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        Phone.settle();
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("发现新版本 2.7.0", shadowOf(dialog).getTitle().toString());
        // The positive button starts an ACTION_VIEW intent whose data is the server's download
        // address for the package.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Phone.settle();
        Intent download = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW + " https://www.example.com/yljy-hd.apk", download.getAction() + " " + download.getDataString());
    }

    @Test
    public void homeTabBuildsThePageFrom1305AndRoutesItsBannerIconsAndSections() throws Exception {
        ActivityController<Main2Activity> controller = main("13800000002", "teacher123");
        Main2Activity main = controller.get();
        View home = home(main);
        View top = home.findViewById(R.id.linear_top);
        TextView title = top.findViewById(R.id.tv_title);
        assertEquals("育林教育学校", title.getText().toString());
        ViewPager banner = (ViewPager) ((ViewGroup) home.findViewById(R.id.convenientBanner)).getChildAt(0);
        // The banner has three pages, and the first page opens the web screen with that news
        // item's url extra.
        assertEquals(3, banner.getAdapter().getCount());
        assertEquals("Web {url=https://www.example.com/yljy/news/1}", tap(main, banner.getChildAt(0)));

        // thirteen icons: nine slots, the tenth says "更多" and opens the rest
        routes(main, home, R.id.one_ll, "OfficialWeb {}", R.id.two_ll, "ShowRoom {}",
                R.id.three_ll, "ChatJump {}", R.id.four_ll, "Enrol {}",
                R.id.five_ll, "CloudClass {}", R.id.six_ll, "Class {HOMEPAGE_CENTER=0}",
                R.id.seven_ll, "LiveMain {}", R.id.eight_ll, "Notice {}",
                R.id.nine_ll, "Course {type=3}");
        assertEquals("更多", text(home, R.id.tv_ten));
        // Thirteen icons in all: nine fill the slots, and the tenth slot, labelled "更多", opens a
        // dialog grid that holds the remaining four.
        home.findViewById(R.id.ten_ll).performClick();
        GridView more = ShadowDialog.getLatestDialog().findViewById(R.id.gridview);
        StringBuilder notes = new StringBuilder();
        for (int i = 0; i < more.getAdapter().getCount(); i++) {
            notes.append(((IconBean) more.getAdapter().getItem(i)).note).append(' ');
        }
        assertEquals("课件 视频 考试 绑定孩子 ", notes.toString());
        // one of them opens its screen as the icons above do, and the dialog closes
        more.performItemClick(more.getChildAt(0), 0, 0);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        Intent course = Phone.next(main);
        assertEquals(CourseActivity.class.getName() + " 4", course.getComponent().getClassName() + " " + course.getIntExtra("type", 0));

        // the seven sections in the seed's order: "more" of each, rows with their subtitles, horizontal lists
        String[] parts = {"CloudClass {}", "Class {HOMEPAGE_CENTER=0}", "LiveMain {}",
                "Course {type=3}", "Course {type=4}", "Course {type=2}", "Notice {}"};
        ViewGroup content = home.findViewById(R.id.content);
        // Each section's "more" link opens that section's own screen, with index s-1 into parts.
        for (int s = 1; s <= 7; s++) {
            assertEquals(parts[s - 1], tap(main, content.getChildAt(s).findViewById(R.id.tv_more)));
        }
        // Each string is title|subtitle|content for sections 1, 2, 3 and 7, so an empty view shows
        // as an empty segment between the bars.
        String[] subtitles = {"标题2001||名称2001", "标题301|育林教育学校|名称301|", "标题1|名称1|", "标题1|名称1|2026-12-02"};
        int[] rows = {1, 2, 3, 7};
        for (int r = 0; r < 4; r++) {
            View row = item(home, rows[r]);
            assertEquals(subtitles[r], text(row, R.id.tv_title) + "|" + text(row, R.id.s_title) + "|" + text(row, R.id.tv_content));
        }
        assertEquals("CloudClassDetial {description=名称2001, id=2001, ifTeacher=true, photoUrl=, title=标题2001}",
                tap(main, item(home, 1)));
        assertEquals("ClassDetial {description=名称301, id=301, photoUrl=, title=标题301}", tap(main, item(home, 2)));
        // A row of section 3 starts no screen.
        item(home, 3).performClick();
        Phone.settle();
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals("NoticeDetial {id=1, title=标题1}", tap(main, item(home, 7)));
        String[] items = {"CourseDetail {id=1003, type=3}", "CourseDetail {id=1009, type=4}",
                "VideoDetail {id=1002, name=, photoUrl=, type=2}"};
        // Sections 4 to 6 are horizontal RecyclerViews with two items each, and the first item
        // opens the detail screen for that section's type.
        for (int s = 4; s <= 6; s++) {
            RecyclerView list = (RecyclerView) item(home, s);
            assertEquals(2, list.getAdapter().getItemCount());
            assertEquals(items[s - 4], tap(main, list.getChildAt(0)));
        }

        // scrolling fades the title bar in
        assertEquals(0, Color.alpha(title.getCurrentTextColor()));
        home.findViewById(R.id.scrollView).scrollTo(0, top.getBottom() / 2);
        assertEquals(127, Color.alpha(title.getCurrentTextColor()));
        home.findViewById(R.id.scrollView).scrollTo(0, top.getBottom() * 2);
        assertEquals(255, Color.alpha(title.getCurrentTextColor()));

        // pull to refresh rebuilds the page without duplicates
        home.findViewById(R.id.scrollView).scrollTo(0, 0);
        // The old header is kept so the wait below can tell when a rebuilt page has replaced child
        // 0.
        View header = content.getChildAt(0);
        ViewGroup swipe = home.findViewById(R.id.swipRefresh);
        Phone.pull(swipe, true);
        // Robolectric draws no frames: end the spinner's animation as the next frame would
        Method animationEnd = View.class.getDeclaredMethod("onAnimationEnd");
        animationEnd.setAccessible(true);
        animationEnd.invoke(swipe.getChildAt(1)); // the spinner, brought in front of the page by the pull
        Phone.waitFor(() -> content.getChildAt(0) != header);
        Phone.settle();
        // Still eight children after the refresh, so the rebuild replaced the old sections instead
        // of adding to them.
        assertEquals(8, content.getChildCount());

        // no unread chat messages: the badge hides
        home.findViewById(R.id.mail_num).setVisibility(View.VISIBLE);
        controller.pause().resume();
        assertEquals(View.INVISIBLE, home.findViewById(R.id.mail_num).getVisibility());

        // a 1305 answer that comes after the page's view is gone only closes its dialog
        Fragment page = main.getSupportFragmentManager().getFragments().get(0);
        // Detaching and attaching the page again asks for 1305 and shows a loading dialog;
        // detaching once more removes the view before the answer comes, and the answer must then
        // only close that dialog.
        main.getSupportFragmentManager().beginTransaction().detach(page).commitNow();
        main.getSupportFragmentManager().beginTransaction().attach(page).commitNow();
        Dialog loading = ShadowDialog.getLatestDialog();
        main.getSupportFragmentManager().beginTransaction().detach(page).commitNow();
        Phone.waitFor(() -> !loading.isShowing());
    }

    @Test
    public void iconCountsAndRolesPickTheSlotsAndTheirScreens() throws Exception {
        // the parent's ten icons fill ten slots; "3" asks the service desk, "13" finds a bound child
        Main2Activity main = main("13800000001", "parent123").get();
        // The parent's ten icons fill all ten slots, so the second row of slots stays visible.
        View home = home(main);
        assertEquals(View.VISIBLE, home.findViewById(R.id.two).getVisibility());
        assertEquals("绑定孩子", text(home, R.id.tv_ten));
        routes(main, home, R.id.three_ll, "ChoseService {}", R.id.nine_ll, "Examination {}",
                R.id.ten_ll, "BindList {}");

        // a teacher's five icons leave the second row out; a teacher other than "12" asks the desk too
        main = main("13800000004", "teacher123").get();
        home = home(main);
        // Five icons fit in the first row, so the second row is gone.
        assertEquals(View.GONE, home.findViewById(R.id.two).getVisibility());
        routes(main, home, R.id.one_ll, "ChoseService {}", R.id.three_ll, "Course {type=4}",
                R.id.four_ll, "Course {type=2}", R.id.five_ll, "BindPhone {Activity=mine}");

        // a user bound to no school: 1305 refuses and the page says why
        Phone.login("13800000003", "newuser123");
        main = Phone.launch(Main2Activity.class, new Intent());
        Phone.waitFor(() -> "请先绑定学校".equals(Phone.toast()));
        // A refused 1305 leaves the content empty: no header and no sections.
        assertEquals(0, ((ViewGroup) main.findViewById(R.id.content)).getChildCount());
        // a pull is refused the same way, and its spinner stops
        SwipeRefreshLayout swipe = main.findViewById(R.id.swipRefresh);
        // The toast count is taken first, so the wait below sees a new toast from the pull rather
        // than the earlier one.
        int toasts = ShadowToast.shownToastCount();
        Phone.pull(swipe, true);
        Method animationEnd = View.class.getDeclaredMethod("onAnimationEnd");
        animationEnd.setAccessible(true);
        animationEnd.invoke(swipe.getChildAt(1));
        Phone.waitFor(() -> ShadowToast.shownToastCount() > toasts);
        assertEquals("请先绑定学校", Phone.toast());
        // The refused refresh also stops the spinner.
        assertFalse(swipe.isRefreshing());
    }

    @Test
    public void mineTabShowsTheUserAndRoutesEachTileOfItsRole() throws Exception {
        Main2Activity main = main("13800000001", "parent123").get();
        View mine = tab(main, R.id.rb_mine).getView();
        assertEquals("李晓明家长", text(mine, R.id.tv_name));
        // The avatar's tag is a Glide request, which shows a load was started even though images
        // do not decode here.
        assertTrue(mine.findViewById(R.id.iv_icon).getTag() instanceof Request);
        panel(mine, false);
        routes(main, mine, R.id.tv_message, "MessageNotification {type=main}",
                R.id.iv_icon, "PersonalMessage {}",
                R.id.student_homework, "HomeworkManage {INTENT_POST=1, title=我的作业}",
                R.id.student_exam, "ExamManage {title=我的考试}", R.id.student_data, "DataBank {HOMEPAGE_CENTER=1}",
                R.id.student_growUp, "GrowUp {}", R.id.student_mydownload, "Download {}",
                R.id.student_consult, "ChoseService {}", R.id.student_bundling, "BindPhone {Activity=mine}",
                R.id.sign_up, "Enrol {}", R.id.student_setMessage, "MessageNotification {INTENT_POST=1}",
                R.id.student_set, "Set {}");

        // the teacher panel: its own cases (the tiles that share a case with the student's are not repeated)
        main = main("13800000004", "teacher123").get();
        mine = tab(main, R.id.rb_mine).getView();
        // The teacher account shows the teacher panel and hides the student panel.
        panel(mine, true);
        routes(main, mine, R.id.teacher_homework, "HomeworkManage {INTENT_POST=2, title=作业管理}",
                R.id.teacher_exam, "ExamManage {title=考试管理}",
                R.id.teacher_setMessage, "MessageNotification {INTENT_POST=2}");
    }
}
