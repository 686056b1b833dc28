/*
 * Drives the account screens under Robolectric against a TradeServer from Phone.server(), which is
 * created before each test and stopped after it. Each test works a screen as a user would, by
 * typing into fields and clicking, then uses Phone's helpers to wait, read the intent a screen
 * started, or read the latest toast. Saved state is checked directly through TokenUtils and the
 * preferences that ShowSP reads. The tests rely on accounts the server knows: a parent, a teacher
 * and a user without a school, each with a fixed number and password.
 */
package com.alreto.www.zhihuijiaoyu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.alreto.www.zhihuijiaoyu.module.FindPassActivity;
import com.alreto.www.zhihuijiaoyu.module.LoginActivity;
import com.alreto.www.zhihuijiaoyu.module.Main2Activity;
import com.alreto.www.zhihuijiaoyu.module.MyApp;
import com.alreto.www.zhihuijiaoyu.module.RegisterActivity;
import com.alreto.www.zhihuijiaoyu.module.StartActivity;
import com.alreto.www.zhihuijiaoyu.module.mine.DownloadActivity;
import com.alreto.www.zhihuijiaoyu.module.school.HomeFragmentNew;
import com.alreto.www.zhihuijiaoyu.utils.ShowSP;
import com.alreto.www.zhihuijiaoyu.utils.TokenUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import okhttp3.Dispatcher;
import tradeserver.TradeServer;

/** The account jobs from the splash screen: splash routing, login, binding a school, finding a password. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
    /**
     * These are granted before the splash screen starts, so it can go straight to routing instead
     * of asking for them.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};
    private TradeServer server;

    @Before
    public void setUp() throws Exception {
        // Each test gets its own server, and tearDown stops it.
        server = Phone.server();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The splash screen with its permissions granted: the screen it opens. */
    private static Intent splash() {
        // Granting has to happen before the launch, since the splash screen is started right
        // after.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        return Phone.next(Phone.launch(StartActivity.class, new Intent()));
    }

    private static String runtime(String key) {
        // Login writes the user's values to the runtime preferences file. A missing key reads as
        // null.
        return ShowSP.getString("runtime", key, null);
    }

    @Test
    public void splashWithoutATokenOpensLogin() {
        // A fresh run has no saved token, so the splash screen routes to login.
        assertEquals(LoginActivity.class.getName(), splash().getComponent().getClassName());
    }

    @Test
    public void splashLogsInBySavedTokenAndFallsBackWhenOffline() throws Exception {
        // The account logs in with the server first, so the splash screen has a saved token to
        // use.
        Phone.login("13800000001", "parent123");
        // Clearing the in-memory school data makes the next assertions show that the splash screen
        // fetched it again.
        MyApp.setEntity1203(null);
        assertEquals(Main2Activity.class.getName(), splash().getComponent().getClassName());
        assertEquals("育林教育学校", MyApp.getEntity1203().getData().getSchool().getName());
        assertEquals("13800000001", runtime("userid"));
        assertEquals("李晓明家长", runtime("username"));
        assertFalse(runtime("sign").isEmpty());

        // With the server stopped, the splash screen still opens the download screen. Once the
        // entity1203 value is removed from the config preferences, it opens login instead.
        server.stop();
        assertEquals(DownloadActivity.class.getName(), splash().getComponent().getClassName());
        // putString with null removes the key.
        ShowSP.getInstance(RuntimeEnvironment.getApplication()).putString("entity1203", null);
        assertEquals(LoginActivity.class.getName(), splash().getComponent().getClassName());
    }

    @Test
    public void splashWithAStaleTokenShowsTheMessageAndOpensLogin() {
        // A token the server does not accept leads to a toast and the login screen.
        TokenUtils.setToken(RuntimeEnvironment.getApplication(), "stale");
        assertEquals(LoginActivity.class.getName(), splash().getComponent().getClassName());
        assertEquals("登录已失效，请重新登录", Phone.toast());
    }

    /** The user denies on the system's permission screen; "never ask again" too, or not. */
    private static void deny(Activity start, ShadowActivity.PermissionsRequest request, boolean never) {
        // Every requested permission is answered as denied.
        int[] denied = new int[request.requestedPermissions.length];
        java.util.Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        for (String permission : request.requestedPermissions) {
            // After a denial, a false rationale flag is how Android marks a permission as never to
            // be asked again, and true lets it be asked again.
            shadowOf(start.getPackageManager()).setShouldShowRequestPermissionRationale(permission, !never);
        }
        // The permission request runs as an activity started for result. Answering it with the
        // names and results is how the denial reaches the screen.
        Intent dialog = shadowOf(start).getNextStartedActivityForResult().intent;
        shadowOf(start).receiveResult(dialog, Activity.RESULT_OK, new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, request.requestedPermissions)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, denied));
        // Lets the screen react, including making any new request, before the caller checks.
        Phone.settle();
    }

    @Test
    public void aDeniedPermissionIsAskedAgainUnlessNeverToBeAsked() {
        Activity start = Phone.launch(StartActivity.class, new Intent());
        // The request may come after launch, so the test waits until one has been made.
        Phone.waitFor(() -> shadowOf(start).getLastRequestedPermission() != null);
        ShadowActivity.PermissionsRequest first = shadowOf(start).getLastRequestedPermission();
        deny(start, first, false);
        ShadowActivity.PermissionsRequest again = shadowOf(start).getLastRequestedPermission();
        // A new request object means the screen asked again, and it used the same request code.
        assertNotSame(first, again);
        assertEquals(first.requestCode, again.requestCode);
        // never to be asked again: the system would deny each request at once, so none is sent
        deny(start, again, true);
        // The same object means no further request was made.
        assertSame(again, shadowOf(start).getLastRequestedPermission());
    }

    private static LoginActivity typeLogin(String mobile, String password) {
        LoginActivity login = Phone.launch(LoginActivity.class, new Intent());
        ((EditText) login.findViewById(R.id.et_userName)).setText(mobile);
        ((EditText) login.findViewById(R.id.et_passWord)).setText(password);
        return login;
    }

    /** Taps login as a user would: the button ignores a second tap within a second. */
    private static void tapLogin(Activity login) throws InterruptedException {
        // 1100 ms is past the one-second guard, even when this tap follows an earlier one in the
        // same test.
        Thread.sleep(1100);
        login.findViewById(R.id.tv_login).performClick();
        Phone.settle();
    }

    @Test
    public void loginChecksItsFieldsBeforeSendingAnything() throws Exception {
        // Each case is a mobile number, a password and the expected toast: an empty number, an
        // empty password, then a ten-digit number that fails the format check.
        String[][] cases = {{"", "parent123", "手机号不能为空！"}, {"13800000001", "", "密码不能为空！"},
                {"1380000000", "parent123", "请输入正确的手机号！"}};
        for (String[] c : cases) {
            LoginActivity login = typeLogin(c[0], c[1]);
            tapLogin(login);
            assertEquals(c[2], Phone.toast());
            // No loading dialog and no new screen, so the field check stopped the login before any
            // request was sent.
            assertNull(ShadowDialog.getLatestDialog());
            assertNull(shadowOf(login).getNextStartedActivity());
        }
    }

    @Test
    public void loginWithAWrongPasswordShowsTheServersMessage() throws Exception {
        LoginActivity login = typeLogin("13800000001", "wrong");
        tapLogin(login);
        // The answer comes back from the server on another thread, so the test waits for the toast
        // with the server's text.
        Phone.waitFor(() -> "登录失败！密码错误".equals(Phone.toast()));
        // A failed login saves no token.
        assertTrue(TokenUtils.getToken(login).isEmpty());
    }

    @Test
    public void loginOpensTheMainScreenOnItsHomeTab() throws Exception {
        LoginActivity login = typeLogin("13800000002", "teacher123");
        tapLogin(login);
        Intent main = Phone.next(login);
        // Login closes itself after starting the main screen.
        assertTrue(login.isFinishing());
        assertFalse(TokenUtils.getToken(login).isEmpty());
        assertEquals("13800000002", runtime("userid"));

        // The intent from login is launched here so the main screen can be checked: its first
        // fragment is home, it is visible, and its title bar shows the school name.
        Main2Activity screen = Phone.launch(Main2Activity.class, main);
        HomeFragmentNew home = (HomeFragmentNew) screen.getSupportFragmentManager().getFragments().get(0);
        assertTrue(home.isVisible());
        TextView title = home.getView().findViewById(R.id.linear_top).findViewById(R.id.tv_title);
        assertEquals("育林教育学校", title.getText().toString());
    }

    @Test
    public void aUserWithoutASchoolIsBoundAndLoggedInAgain() throws Exception {
        LoginActivity login = typeLogin("13800000003", "newuser123");
        tapLogin(login);
        // This account has no school, so it goes through binding and a second login before the
        // main screen opens, which the school name then confirms.
        assertEquals(Main2Activity.class.getName(), Phone.next(login).getComponent().getClassName());
        assertEquals("育林教育学校", MyApp.getEntity1203().getData().getSchool().getName());
    }

    @Test
    public void aFailedSchoolBindingClosesTheLoadingDialog() throws Exception {
        // refused: this build's school code is one the server does not know
        Bundle meta = shadowOf(MyApp.getContext().getPackageManager())
                .getInternalMutablePackageInfo(MyApp.getContext().getPackageName()).applicationInfo.metaData;
        // Kept so the real channel value can be put back once this case is done.
        String channel = meta.getString("UMENG_CHANNEL");
        meta.putString("UMENG_CHANNEL", "zy");
        LoginActivity login = typeLogin("13800000003", "newuser123");
        tapLogin(login);
        // The latest dialog is the loading dialog from the tap. Waiting until it is hidden shows
        // that the failure closed it.
        Phone.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals("登录失败！", Phone.toast());
        meta.putString("UMENG_CHANNEL", channel);

        // lost: the login is answered, then the network goes before the binding
        ShadowToast.reset();
        // Waits past the one-second guard since the previous tap.
        Thread.sleep(1100);
        login.findViewById(R.id.tv_login).performClick();
        // Polls OkHttp's dispatcher every 10 ms until no call is running, which is the moment
        // between the login answer and the binding request.
        Dispatcher calls = OkHttpUtils.getInstance().getOkHttpClient().dispatcher();
        while (calls.runningCallsCount() > 0) {
            Thread.sleep(10);
        }
        // Phone.offline(true) cuts the network for the request that follows.
        Phone.offline(true);
        Phone.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals("登录失败！", Phone.toast());
        // Neither failure opens another screen.
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void loginLinksOpenFindPasswordAndRegister() {
        LoginActivity login = Phone.launch(LoginActivity.class, new Intent());
        // Each link starts its own screen, and Phone.next reads them in the order they were
        // started.
        login.findViewById(R.id.tv_loss).performClick();
        assertEquals(FindPassActivity.class.getName(), Phone.next(login).getComponent().getClassName());
        login.findViewById(R.id.tv_register).performClick();
        assertEquals(RegisterActivity.class.getName(), Phone.next(login).getComponent().getClassName());
    }

    private static FindPassActivity findPass(String mobile, String code, String password, String again) {
        FindPassActivity find = Phone.launch(FindPassActivity.class, new Intent());
        ((EditText) find.findViewById(R.id.et_userName)).setText(mobile);
        ((EditText) find.findViewById(R.id.et_code)).setText(code);
        ((EditText) find.findViewById(R.id.et_passWord)).setText(password);
        ((EditText) find.findViewById(R.id.et_passWord_again)).setText(again);
        return find;
    }

    @Test
    public void findPasswordChecksItsFields() {
        // Each case is a mobile number, a code, a password, the repeated password and the expected
        // toast. Each case makes one field wrong while the fields checked before it are valid.
        String[][] cases = {{"", "1", "a", "a", "请输入手机号！"}, {"1380000000", "1", "a", "a", "手机号格式错误！"},
                {"13800000001", "", "a", "a", "验证码不能为空！"}, {"13800000001", "1", "", "a", "密码不能为空！"},
                {"13800000001", "1", "a", "", "请再次输入密码！"}, {"13800000001", "1", "a", "b", "两次密码不同！"}};
        for (String[] c : cases) {
            FindPassActivity find = findPass(c[0], c[1], c[2], c[3]);
            find.findViewById(R.id.tv_complete).performClick();
            assertEquals(c[4], Phone.toast());
            // A failed check leaves the screen open.
            assertFalse(find.isFinishing());
        }
    }

    @Test
    public void theTextedCodeResetsThePassword() throws Exception {
        FindPassActivity find = findPass("", "", "", "");
        TextView getCode = find.findViewById(R.id.tv_getCode);
        getCode.performClick(); // no phone yet: nothing is sent and no countdown blocks the next tap
        assertEquals("请输入手机号！", Phone.toast());
        // Lets the first tap's work finish before the real request is made.
        Phone.settle();
        ((EditText) find.findViewById(R.id.et_userName)).setText("13800000001");
        getCode.performClick();
        // Waits until the server has a texted code for the number and the button shows its
        // countdown, such as "59s".
        Phone.waitFor(() -> server.smsTo("13800000001") != null && getCode.getText().toString().matches("\\d+s"));
        // Keeps only the digits of the message as the code.
        String code = server.smsTo("13800000001").replaceAll("\\D", "");

        ((EditText) find.findViewById(R.id.et_code)).setText(code.equals("000000") ? "111111" : "000000");
        ((EditText) find.findViewById(R.id.et_passWord)).setText("fresh456");
        ((EditText) find.findViewById(R.id.et_passWord_again)).setText("fresh456");
        // The code typed above is picked to differ from the texted one, so the server must refuse
        // it.
        find.findViewById(R.id.tv_complete).performClick();
        Phone.waitFor(() -> "验证码错误".equals(Phone.toast()));
        assertFalse(find.isFinishing());

        ((EditText) find.findViewById(R.id.et_code)).setText(code);
        find.findViewById(R.id.tv_complete).performClick();
        // With the real code the reset succeeds and the screen closes.
        Phone.waitFor(() -> "密码找回成功".equals(Phone.toast()));
        assertTrue(find.isFinishing());
        // Logging in with the new password returns code 0, which shows the reset took effect.
        assertEquals(0, Phone.login("13800000001", "fresh456").getCode());
    }
}
