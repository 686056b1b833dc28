/*
 * Drives the live broadcast screens under Robolectric against a trade server that is started
 * before each test and stopped after it, with the teacher who runs broadcast 1 logged in. Each
 * test builds an intent that carries a broadcast id and its chat room, starts the anchor or
 * audience screen, and waits for the server's answers. It then checks views, private fields read
 * by reflection, toasts, result codes and the lines the anchor's recorder listener logs. The
 * broadcast id picks the case: 1 is live, 2 and 3 show notices, 4 has ended and 9 does not exist.
 */
package com.alreto.www.zhihuijiaoyu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.alivc.player.AliVcMediaPlayer;
import com.alreto.www.zhihuijiaoyu.module.MyApp;
import com.alreto.www.zhihuijiaoyu.module.school.live.LiveAnchorActivity;
import com.alreto.www.zhihuijiaoyu.module.school.live.LiveAudienceActivity;
import com.alreto.www.zhihuijiaoyu.utils.TokenUtils;
import com.tencent.imsdk.TIMGroupManager;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import tradeserver.TradeServer;

/** The live screens, started with a broadcast id and its chat room as nothing routes to them. */
@RunWith(RobolectricTestRunner.class)
public class LiveJobsTest {
    /** What the anchor screen's recorder listener logs when the push connection opens or closes. */
    private static final String PUSHING = "Start live stream connection!";
    private static final String STOPPED = "Live stream connection is closed!";
    /**
     * A fresh server for each test; tearDown stops it so no state carries into the next test.
     */
    private TradeServer server;

    @Before
    public void setUp() throws Exception {
        server = Phone.server();
        // This account runs broadcast 1: the anchor test with it succeeds, while 13800000004 is
        // refused on the same room.
        Phone.login("13800000002", "teacher123");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static Intent room(Class<? extends Activity> screen, int id) {
        // The id goes in as a string, and the chat room is "room" plus the id, so id 1 gives
        // liveId "1" and chatroomId "room1", the group the anchor tests look up in
        // TIMGroupManager.
        return new Intent(MyApp.getContext(), screen).putExtra("liveId", "" + id).putExtra("chatroomId", "room" + id);
    }

    private static Object field(Object owner, String name) throws Exception {
        // getDeclaredField searches only the runtime class itself, not its superclasses, so the
        // field must be declared on the activity class.
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void tap(Activity a, int id) {
        // performClick runs the listener at once; the settle afterwards lets the work that
        // listener posted run before the test checks anything.
        a.findViewById(id).performClick();
        Phone.settle();
    }

    /** Runs the main looper one task at a time until the condition holds, so what comes after is still queued. */
    private static void stepUntil(BooleanSupplier done) throws InterruptedException {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // The loop is capped at 1000 passes. An idle looper sleeps 10 ms so background threads can
        // post, which bounds the wait on idle passes to about ten seconds before the assertion
        // below fails.
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            if (looper.isIdle()) {
                Thread.sleep(10);
            } else {
                // One task at a time, never a full idle, so callbacks queued after the condition
                // (such as the player's prepared callback, which hides the notice) have not run
                // yet when the caller checks.
                looper.runOneTask();
            }
        }
        assertTrue(done.getAsBoolean());
    }

    /** How often the anchor screen's recorder listener heard this. */
    private static long recorder(String event) {
        // ShadowLog keeps every line logged during the test, so the count is cumulative: one push
        // opened gives 1, and a later reopen gives 2.
        return ShadowLog.getLogsForTag("LiveAnchorActivity").stream().filter(l -> l.msg.equals(event)).count();
    }

    /** Starts the anchor screen, checks that it counts down 3, 2, 1 and waits for the answer to 2909. */
    private static LiveAnchorActivity broadcast(int id) {
        // Only create runs here, so the watcher is on the countdown text before start and resume,
        // and every value the countdown writes is recorded.
        ActivityController<LiveAnchorActivity> controller = Robolectric.buildActivity(LiveAnchorActivity.class, room(LiveAnchorActivity.class, id)).create();
        List<String> counted = countdown(controller.get());
        controller.start().resume().visible();
        // Three values must be recorded and the latest dialog closed; the dialog closes once the
        // screen has its server answer.
        Phone.waitFor(() -> counted.size() == 3 && !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(Arrays.asList("3", "2", "1"), counted);
        Phone.settle();
        return controller.get();
    }

    /**
     * Collects, in order, every text the countdown view takes, through afterTextChanged on
     * whichever thread sets the text.
     */
    private static List<String> countdown(LiveAnchorActivity anchor) {
        List<String> counted = new ArrayList<>();
        ((TextView) anchor.findViewById(R.id.countdown_txtv)).addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void afterTextChanged(Editable s) {
                counted.add(s.toString());
            }
        });
        return counted;
    }

    @Test
    public void theAudienceJoinsTheRoomAndWatches() throws Exception {
        ActivityController<LiveAudienceActivity> controller = Robolectric.buildActivity(LiveAudienceActivity.class, room(LiveAudienceActivity.class, 1)).create();
        // The loading dialog is already showing after create alone, before start and resume.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        LiveAudienceActivity audience = controller.start().resume().visible().get();
        // The anchor's name in the title shows that the room answer has been bound to the views.
        Phone.waitFor(() -> text(audience, R.id.tv_live_username).equals("王老师"));
        Phone.settle();

        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        ListView messages = audience.findViewById(R.id.message_list);
        // The first chat row is the anchor's entry message, built from the same name.
        assertEquals("王老师：进入了直播间", messages.getAdapter().getItem(0));
        // Asks the server for the same broadcast directly, so the play URL the screen stored can
        // be compared with the server's value.
        JSONObject room = Phone.trade("2908", new JSONObject().put("broadcastId", "1")).getJSONObject("data");
        assertEquals(room.getString("playUrl"), field(audience, "url"));
        assertTrue(((AliVcMediaPlayer) field(audience, "mPlayer")).isPlaying());
        assertEquals(View.GONE, audience.findViewById(R.id.tv_notice).getVisibility());
    }

    @Test
    public void theAudienceSeesTheBroadcastStatus() throws Exception {
        // Broadcasts 2 and 3 (statuses 0 and 2) show a notice until the player has prepared the stream.
        String[] notices = {"主播迟到了", "直播暂停"};
        for (int id : new int[]{2, 3}) {
            // Without visible() and with stepUntil instead of waitFor, the notice is checked
            // before the player's prepare callback can hide it; the settle below then drains the
            // rest of the queue.
            LiveAudienceActivity audience = Robolectric.buildActivity(LiveAudienceActivity.class, room(LiveAudienceActivity.class, id)).create().start().resume().get();
            stepUntil(() -> text(audience, R.id.tv_live_username).equals("王老师"));
            assertEquals(View.VISIBLE, audience.findViewById(R.id.tv_notice).getVisibility());
            // Id 2 maps to notices[0] and id 3 to notices[1].
            assertEquals(notices[id - 2], text(audience, R.id.tv_notice));
            Phone.settle();
        }

        LiveAudienceActivity ended = Phone.launch(LiveAudienceActivity.class, room(LiveAudienceActivity.class, 4));
        Phone.waitFor(ended::isFinishing);
        assertEquals("直播已经结束", Phone.toast());
        // An ended broadcast finishes the screen with result code 10, and the anchor screen uses
        // the same code.
        assertEquals(10, shadowOf(ended).getResultCode());

        LiveAudienceActivity missing = Phone.launch(LiveAudienceActivity.class, room(LiveAudienceActivity.class, 9));
        Phone.waitFor(missing::isFinishing);
        assertEquals("直播不存在", Phone.toast());
    }

    @Test
    public void theAudienceLikesHidesAndCloses() throws Exception {
        LiveAudienceActivity audience = Phone.launch(LiveAudienceActivity.class, room(LiveAudienceActivity.class, 1));
        audience.findViewById(R.id.like_image).performClick();
        // The heart view is added at once, inside the click, before any settle.
        assertEquals(1, ((ViewGroup) audience.findViewById(R.id.periscope_layout)).getChildCount());
        Phone.settle();

        int[] hidden = {R.id.toolbar, R.id.message_view, R.id.comment_image};
        CheckBox hide = audience.findViewById(R.id.checkbox_hide);
        // The checkbox toggles all three views together: the first click hides them and the second
        // shows them again.
        hide.performClick();
        for (int id : hidden) {
            assertEquals(View.GONE, audience.findViewById(id).getVisibility());
        }
        hide.performClick();
        for (int id : hidden) {
            assertEquals(View.VISIBLE, audience.findViewById(id).getVisibility());
        }

        tap(audience, R.id.img_bt_close);
        assertTrue(audience.isFinishing());
    }

    @Test
    public void theAnchorCountsDownThenPushesToThePublishUrl() throws Exception {
        LiveAnchorActivity anchor = broadcast(1);

        assertTrue(ShadowToast.showedToast("直播开始！"));
        // Starting the broadcast leaves the chat room's group in the IM cache; finishing the
        // broadcast removes it.
        assertNotNull(TIMGroupManager.getInstance().getGroupCacheInfo("room1"));
        JSONObject push = Phone.trade("2909", new JSONObject().put("broadcastId", "1")).getJSONObject("data");
        assertEquals(push.getString("publishUrl"), field(anchor, "pushUrl"));
        // Exactly one push connection was opened, to the publish URL that the 2909 answer gave.
        assertEquals(1, recorder(PUSHING));
        assertFalse(anchor.isFinishing());
    }

    @Test
    public void theAnchorLeavesAnEndedOrForeignBroadcast() throws Exception {
        // Even an ended broadcast counts down all three values before it finishes.
        LiveAnchorActivity ended = broadcast(4);
        Phone.waitFor(ended::isFinishing);
        assertEquals("直播已经结束", Phone.toast());
        assertEquals(10, shadowOf(ended).getResultCode());

        Phone.login("13800000004", "teacher123");
        LiveAnchorActivity foreign = broadcast(1);
        Phone.waitFor(foreign::isFinishing);
        assertEquals("只有主播可以操作", Phone.toast());
        // No push connection was opened in this test, neither for the ended broadcast nor for the
        // one owned by the other teacher.
        assertEquals(0, recorder(PUSHING));
    }

    @Test
    public void closingBeforeTheStartJustCloses() {
        ActivityController<LiveAnchorActivity> controller = Robolectric.buildActivity(LiveAnchorActivity.class, room(LiveAnchorActivity.class, 1)).create();
        List<String> counted = countdown(controller.get());
        LiveAnchorActivity anchor = controller.start().resume().visible().get();
        tap(anchor, R.id.live_close);
        assertTrue(anchor.isFinishing());
        // The close confirmation view is not in the hierarchy, so closing before the start offered
        // no choice and the screen simply finished.
        assertNull(anchor.findViewById(R.id.live_close_confirm));
        // The countdown thread runs on: let it end here rather than in the next test.
        controller.pause().stop().destroy();
        // The countdown keeps posting values after destroy; waiting for all three keeps those
        // posts from landing in a later test.
        Phone.waitFor(() -> counted.size() == 3);
        Phone.settle();
    }

    @Test
    public void afterTheStartCloseOffersContinueFinishOrLeave() throws Exception {
        LiveAnchorActivity anchor = broadcast(1);
        tap(anchor, R.id.live_close);
        View end = anchor.findViewById(R.id.live_close_confirm);
        assertTrue(end.isShown());
        // The close screen hides the camera surface, and the push is stopped once, as the STOPPED
        // count shows.
        assertEquals(View.INVISIBLE, anchor.findViewById(R.id.live_surface_container).getVisibility());
        assertEquals("王老师", text(anchor, R.id.tv_username));
        assertEquals(1, recorder(STOPPED));
        // leaving the app and coming back keeps the push stopped while the close screen shows
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(anchor);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(anchor);
        // PUSHING stays at 1 after the pause and resume, so resuming did not restart the push
        // while the close screen was up.
        assertEquals(1, recorder(PUSHING));

        // Continuing hides the close screen, shows the surface again and reopens the push, which
        // brings the count to 2.
        tap(anchor, R.id.live_close_confirm);
        assertFalse(end.isShown());
        assertEquals(View.VISIBLE, anchor.findViewById(R.id.live_surface_container).getVisibility());
        assertEquals(2, recorder(PUSHING));

        tap(anchor, R.id.live_close);
        // A stale token makes the server refuse the finish request: the screen shows the
        // login-expired toast and stays open.
        TokenUtils.setToken(MyApp.getContext(), "stale");
        tap(anchor, R.id.live_close_finish);
        Phone.waitFor(() -> "登录已失效，请重新登录".equals(Phone.toast()));
        assertFalse(anchor.isFinishing());

        // Logging in again restores a valid token, so this finish succeeds: the group is removed
        // and the server reports status 3 for broadcast 1.
        Phone.login("13800000002", "teacher123");
        tap(anchor, R.id.live_close_finish);
        Phone.waitFor(anchor::isFinishing);
        assertEquals("直播结束", Phone.toast());
        assertNull(TIMGroupManager.getInstance().getGroupCacheInfo("room1"));
        assertEquals(3, Phone.trade("2908", new JSONObject().put("broadcastId", "1")).getJSONObject("data").getInt("status"));

        LiveAnchorActivity other = broadcast(2);
        tap(other, R.id.live_close);
        // This button leaves without ending the broadcast, so broadcast 2 keeps status 0 on the
        // server.
        tap(other, R.id.img_finish_confirmed);
        assertTrue(other.isFinishing());
        assertEquals(0, Phone.trade("2908", new JSONObject().put("broadcastId", "2")).getJSONObject("data").getInt("status"));
    }
}
