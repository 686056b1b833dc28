/*
 * Checks the older home screen, the personal centre, the messages screen and the settings screen
 * against a trade server started before each test. It also provides the static helpers that
 * MainScreenJobsTest imports: tap turns a click into "Screen {extras}" for the intent it started,
 * routes applies tap over pairs of id and expected string, text reads a TextView, and panel checks
 * which role panel is visible. Each test logs in, launches a screen, waits for the server's lists,
 * and compares text, routes, fragments, cache size and stored login data.
 */
package com.alreto.www.zhihuijiaoyu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alreto.www.zhihuijiaoyu.entity.Entity1203;
import com.alreto.www.zhihuijiaoyu.entity.Entity1303.DataBean.MessageListBean;
import com.alreto.www.zhihuijiaoyu.fragment.MessageFragment;
import com.alreto.www.zhihuijiaoyu.fragment.NoticeFragmnet;
import com.alreto.www.zhihuijiaoyu.module.LoginActivity;
import com.alreto.www.zhihuijiaoyu.module.Main2Activity;
import com.alreto.www.zhihuijiaoyu.module.MainActivity;
import com.alreto.www.zhihuijiaoyu.module.MessageNotificationActivity;
import com.alreto.www.zhihuijiaoyu.module.MineActivity;
import com.alreto.www.zhihuijiaoyu.module.MyApp;
import com.alreto.www.zhihuijiaoyu.module.SetActivity;
import com.alreto.www.zhihuijiaoyu.utils.ShowSP;
import com.alreto.www.zhihuijiaoyu.utils.TokenUtils;
import com.bumptech.glide.request.Request;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.TreeMap;

import tradeserver.TradeServer;

/** Issue 6: the older home screen, the personal centre, messages and settings, run as a user would. */
@RunWith(RobolectricTestRunner.class)
public class OlderHomeJobsTest {
    /**
     * A fresh server for each test, stopped in tearDown after the posted work settles.
     */
    private TradeServer server;

    @Before
    public void setUp() throws Exception {
        server = Phone.server();
        // Empties MyApp.activities before each test so screens from an earlier test are not in it
        // when logout finishes the listed screens.
        MyApp.activities.clear();
    }

    @After
    public void tearDown() {
        Phone.settle(); // ButterKnife re-enables clicks in a post
        server.stop();
    }

    /** Taps a view and returns "Screen {extras}" of the screen it starts from this activity. */
    static String tap(Activity from, View view) {
        view.performClick();
        // Whatever screen the click started is taken through Phone.next.
        Intent next = Phone.next(from);
        // A TreeMap sorts the extras by key, which makes the string stable, for example "Class
        // {HOMEPAGE_CENTER=1, INTENT_POST=1}".
        TreeMap<String, Object> extras = new TreeMap<>();
        // An intent without extras gives an empty key array, so its extras print as "{}".
        for (String key : next.getExtras() == null ? new String[0] : next.getExtras().keySet().toArray(new String[0])) {
            extras.put(key, next.getExtras().get(key));
        }
        // Everything up to the last dot goes, then every "Activity" in the name is removed:
        // ".module.CourseDetailActivity" with id 1003 and type 3 becomes "CourseDetail {id=1003,
        // type=3}".
        return next.getComponent().getShortClassName().replaceFirst(".*\\.", "").replace("Activity", "") + " " + extras;
    }

    /** Taps each view id under root in turn and checks the screen it opens: id, "Screen {extras}", ... */
    static void routes(Activity from, View root, Object... pairs) {
        // Pairs alternate a view id and the expected string; an odd-length list would overrun the
        // array at i + 1.
        for (int i = 0; i < pairs.length; i += 2) {
            assertEquals(pairs[i + 1], tap(from, root.findViewById((Integer) pairs[i])));
        }
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The student panel shows for role type 1, the teacher panel for 2. */
    static void panel(View root, boolean teacher) {
        assertEquals(teacher ? View.GONE : View.VISIBLE, root.findViewById(R.id.student_linear).getVisibility());
        assertEquals(teacher ? View.VISIBLE : View.GONE, root.findViewById(R.id.teacher_linear).getVisibility());
    }

    /** Scrolls the list to its top (or end) and pulls down (or up) from there. */
    private static void pull(PullToRefreshListView list, boolean down) {
        // canScrollList(-1) asks whether the list can still scroll up, and 1 whether it can scroll
        // down. Steps of 200 px move it to the top or the end first, so the pull starts from an
        // edge.
        while (list.getRefreshableView().canScrollList(down ? -1 : 1)) {
            list.getRefreshableView().scrollListBy(down ? -200 : 200);
        }
        Phone.pull(list, down);
    }

    private static String title(ListView list, int position) {
        // The position must be a message row; in the pull list, row 0 is the header, so messages
        // start at 1.
        return ((MessageListBean) list.getItemAtPosition(position)).getTitle();
    }

    @Test
    public void mainActivityShowsTheSchoolAndItsMessagesAndRoutesItsTiles() throws Exception {
        // the login data, with a school logo and an "Android" background
        JsonObject login = new Gson().toJsonTree(Phone.login("13800000001", "parent123")).getAsJsonObject();
        JsonObject data = login.getAsJsonObject("data");
        data.getAsJsonObject("school").addProperty("photoUrl", server.url() + "/files/logo.png");
        data.getAsJsonArray("schoolDetailList").get(1).getAsJsonObject().addProperty("content", server.url() + "/files/bg.png");
        MyApp.setEntity1203(new Gson().fromJson(login, Entity1203.class));

        MainActivity main = Phone.launch(MainActivity.class, new Intent());
        View root = main.getWindow().getDecorView();
        assertEquals("育林教育学校", text(root, R.id.tv_name));
        assertNotNull(main.findViewById(R.id.iv_icon).getTag());
        assertNotNull(main.findViewById(R.id.iv_bg).getTag());
        ListView list = main.findViewById(R.id.listView);
        // Five message rows are shown, newest first: notice 17 at the top and notice 13 at the
        // bottom.
        Phone.waitFor(() -> list.getCount() == 5);
        assertEquals("学校通知17 学校通知13", title(list, 0) + " " + title(list, 4));

        routes(main, root, R.id.tv_more, "MessageNotification {type=main}",
                R.id.official_button, "OfficialWeb {}", R.id.show_room_button, "ShowRoom {}",
                R.id.class_button, "Class {HOMEPAGE_CENTER=0}", R.id.apply_button, "Info {}",
                R.id.cloud_button, "CloudClass {}", R.id.information_button, "DataBank {}",
                R.id.mine_button, "Mine {}");
        main.findViewById(R.id.live_button).performClick();
        assertEquals("正在努力开发中", Phone.toast());
        // The live button only shows a toast and starts no screen.
        assertNull(shadowOf(main).getNextStartedActivity());

        main.onBackPressed();
        assertEquals("再按一次退出程序", Phone.toast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void mineActivityShowsTheUserAndRoutesEachPanelsTiles() throws Exception {
        Phone.login("13800000001", "parent123");
        MineActivity mine = Phone.launch(MineActivity.class, new Intent());
        View root = mine.getWindow().getDecorView();
        assertEquals("李晓明家长", text(root, R.id.tv_name));
        // Glide is asked for the round avatar (pictures do not decode on this host, see the report)
        View avatar = mine.findViewById(R.id.iv_icon);
        assertTrue(avatar.getTag() instanceof Request);
        panel(root, false);
        routes(mine, root, R.id.student_class, "Class {HOMEPAGE_CENTER=1, INTENT_POST=1}",
                R.id.student_homework, "HomeworkManage {INTENT_POST=1, title=我的作业}",
                R.id.student_exam, "ExamManage {title=我的考试}",
                R.id.student_course, "CourseManage {HOMEPAGE_CENTER=1, INTENT_POST=1, title=我的课程}",
                R.id.student_data, "DataBank {HOMEPAGE_CENTER=1}", R.id.student_growUp, "GrowUp {}",
                R.id.student_message, "MessageNotification {INTENT_POST=1}",
                R.id.student_integral, "Examination {}", R.id.student_mydownload, "Download {}",
                R.id.tv_setting, "Set {}");

        // the avatar opens the profile; coming back loads the avatar again
        avatar.performClick();
        ShadowActivity.IntentForResult profile = shadowOf(mine).getNextStartedActivityForResult();
        // The avatar opens the profile screen for a result with request code 5.
        assertEquals(".module.PersonalMessageActivity 5", profile.intent.getComponent().getShortClassName() + " " + profile.requestCode);
        avatar.setTag(null);
        // The tag was cleared first, so a new Request tag can only come from the result handling
        // reloading the avatar.
        shadowOf(mine).receiveResult(profile.intent, Activity.RESULT_OK, null);
        assertTrue(avatar.getTag() instanceof Request);
        Phone.settle();
        mine.findViewById(R.id.btn_back).performClick();
        assertTrue(mine.isFinishing());

        Phone.login("13800000004", "teacher123");
        mine = Phone.launch(MineActivity.class, new Intent());
        root = mine.getWindow().getDecorView();
        panel(root, true);
        // The teacher panel passes INTENT_POST=2, where the student panel passes 1.
        routes(mine, root, R.id.teacher_class, "Class {HOMEPAGE_CENTER=1, INTENT_POST=2}",
                R.id.teacher_homework, "HomeworkManage {INTENT_POST=2, title=作业管理}",
                R.id.teacher_exam, "ExamManage {title=考试管理}",
                R.id.teacher_course, "CourseManage {INTENT_POST=2, title=课程管理}",
                R.id.teacher_data, "DataBank {HOMEPAGE_CENTER=1}",
                R.id.teacher_message, "MessageNotification {INTENT_POST=2}",
                R.id.teacher_integral, "Examination {}", R.id.teacher_mydownload, "Download {}");
    }

    @Test
    public void messagesOpenOnTheTabTheCallerNamesAndPageThe1303Messages() throws Exception {
        Phone.login("13800000001", "parent123");
        MessageNotificationActivity screen = Phone.launch(MessageNotificationActivity.class,
                new Intent().putExtra("type", "main"));
        RadioGroup tabs = screen.findViewById(R.id.radioGroup);
        Fragment messages = screen.getSupportFragmentManager().getFragments().get(0);
        assertTrue(messages instanceof MessageFragment);
        assertEquals(tabs.getChildAt(0).getId(), tabs.getCheckedRadioButtonId());
        PullToRefreshListView pulled = screen.findViewById(R.id.listView);
        ListView list = pulled.getRefreshableView(); // its row 0 is the pull header
        // One header row plus the first page of 15.
        Phone.waitFor(() -> list.getCount() == 1 + 15);
        // A pull up loads the next page, which holds two more rows (17 in all); a second pull up
        // finds nothing more and shows the "all loaded" toast.
        pull(pulled, false);
        Phone.waitFor(() -> list.getCount() == 1 + 17);
        pull(pulled, false);
        Phone.waitFor(() -> "数据加载完了".equals(Phone.toast()));
        // Pulling down reloads only the first page, back to 15 rows with notice 17 at the top.
        pull(pulled, true);
        Phone.waitFor(() -> list.getCount() == 1 + 15);
        assertEquals("学校通知17", title(list, 1));

        tabs.getChildAt(1).performClick();
        Phone.settle();
        Fragment notices = screen.getSupportFragmentManager().getFragments().get(1);
        assertTrue(notices instanceof NoticeFragmnet);
        // Switching tabs hides one fragment and shows the other rather than replacing it.
        assertTrue(messages.isHidden() && !notices.isHidden());
        tabs.getChildAt(0).performClick();
        Phone.settle();
        assertTrue(!messages.isHidden() && notices.isHidden());
        screen.findViewById(R.id.back_image).performClick();
        assertTrue(screen.isFinishing());

        // INTENT_POST=1 opens the screen on the second tab, the notices.
        ActivityController<MessageNotificationActivity> controller = Robolectric.buildActivity(
                MessageNotificationActivity.class, new Intent().putExtra("INTENT_POST", 1)).setup();
        for (int round = 0; round < 2; round++) { // then a rotation brings the saved tab back
            screen = controller.get();
            tabs = screen.findViewById(R.id.radioGroup);
            assertEquals(tabs.getChildAt(1).getId(), tabs.getCheckedRadioButtonId());
            List<Fragment> shown = new ArrayList<>(screen.getSupportFragmentManager().getFragments());
            // The fragment list may hold null slots, so they are removed before counting.
            shown.removeAll(Collections.singleton(null));
            assertEquals(1, shown.size());
            assertTrue(shown.get(0) instanceof NoticeFragmnet);
            // The second pass checks the recreated screen, which must bring back the saved tab
            // with still only one notices fragment.
            controller.recreate();
        }
    }

    @Test
    public void settingsClearTheCacheAndLogOut() throws Exception {
        Phone.login("13800000001", "parent123");
        File cached = new File(MyApp.getContext().getCacheDir(), "page.html");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            // 3 × 1024 × 1024 / 2 = 1,572,864 bytes, which is 1.5 × 1,048,576, so the screen shows
            // "1.50M".
            out.write(new byte[3 * 1024 * 1024 / 2]);
        }
        MainActivity main = Phone.launch(MainActivity.class, new Intent());
        Main2Activity main2 = Phone.launch(Main2Activity.class, new Intent());
        SetActivity set = Phone.launch(SetActivity.class, new Intent());
        View root = set.getWindow().getDecorView();
        assertEquals("1.50M", text(root, R.id.cacheSize));
        set.findViewById(R.id.clean_cache).performClick();
        // The confirmation must be accepted before the cache is cleared; afterwards the size reads
        // "0K" and the file is gone.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Phone.settle();
        assertEquals("0K", text(root, R.id.cacheSize));
        assertFalse(cached.exists());

        routes(set, root, R.id.password_set, "ChangePassDetial {}", R.id.idea_feedback, "IdeaFeedBack {}",
                R.id.about_us, "AboutUs {}", R.id.school, "UnBind {}");

        // A user id is stored first so the test can check that logout clears it.
        ShowSP.setString(GlobalConstants.SHARED_PREF_RUNTIME, GlobalConstants.SHARED_PREF_RUNTIME_USERID, "13800000001");
        set.findViewById(R.id.logout).performClick();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确定退出登录吗？", shadowOf(ask).getMessage().toString());
        // Accepting logout starts the login screen, finishes all three launched screens, and
        // empties both the token and the stored user id.
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(LoginActivity.class.getName(), Phone.next(set).getComponent().getClassName());
        assertTrue(main.isFinishing() && main2.isFinishing() && set.isFinishing());
        assertEquals("", TokenUtils.getToken(MyApp.getContext()));
        assertEquals("", ShowSP.getString(GlobalConstants.SHARED_PREF_RUNTIME, GlobalConstants.SHARED_PREF_RUNTIME_USERID, null));
    }
}
