package com.alreto.www.zhihuijiaoyu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.alreto.www.zhihuijiaoyu.module.MyApp;
import com.alreto.www.zhihuijiaoyu.utils.MD5Utils;
import com.alreto.www.zhihuijiaoyu.utils.TokenUtils;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import tradeserver.TradeServer;

/** MyHttpUtils and AESdecodeCallBack against the trade server: login, stale token, password reset. */
@RunWith(RobolectricTestRunner.class)
public class TradeProtocolTest {
    private TradeServer server;

    @Before
    public void setUp() throws Exception {
        server = Phone.server();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static JSONObject login(String mobile, String password) throws Exception {
        // The password goes through MD5Utils before it is sent; schoolCode and txim are the same
        // for every login here.
        return Phone.trade("1203", new JSONObject().put("mobile", mobile).put("schoolCode", "10000215")
                .put("password", MD5Utils.encrypt(password)).put("txim", 1));
    }

    @Test
    public void loginChecksThePassword() throws Exception {
        JSONObject ok = login("13800000001", "parent123");
        assertEquals(0, ok.getInt("code"));
        assertFalse(ok.getJSONObject("data").getString("token").isEmpty());
        assertEquals("育林教育学校", ok.getJSONObject("data").getJSONObject("school").getString("name"));

        JSONObject refused = login("13800000001", "wrong");
        assertEquals(-1, refused.getInt("code"));
        assertEquals("密码错误", refused.getString("message"));
    }

    @Test
    public void aStaleTokenIsRefusedWithCode4() throws Exception {
        // Stores a token the server never issued, so the 1304 request sent next must be refused
        // with code 4.
        TokenUtils.setToken(MyApp.getContext(), "stale-token");
        assertEquals(4, Phone.trade("1304", new JSONObject().put("schoolCode", "10000215")).getInt("code"));
    }

    @Test
    public void theTextedCodeResetsThePasswordOnce() throws Exception {
        JSONObject sent = Phone.trade("1102", new JSONObject().put("mobile", "13800000002").put("type", 2));
        assertEquals(0, sent.getInt("code"));
        // Keeps every digit of the text, so the text must hold no digit besides the code.
        String code = server.smsTo("13800000002").replaceAll("\\D", "");
        // Any six digits other than the real code: 000000, or 111111 when the code is itself
        // 000000.
        String wrong = code.equals("000000") ? "111111" : "000000";

        // Tried before the real code, so the reset that follows shows that a refused attempt
        // leaves the real code usable.
        JSONObject refused = Phone.trade("1201", new JSONObject().put("mobile", "13800000002")
                .put("password", MD5Utils.encrypt("changed1")).put("verificationCode", wrong));
        assertEquals(-1, refused.getInt("code"));
        assertEquals("验证码错误", refused.getString("message"));

        JSONObject reset = Phone.trade("1201", new JSONObject().put("mobile", "13800000002")
                .put("password", MD5Utils.encrypt("changed1")).put("verificationCode", code));
        assertEquals(0, reset.getInt("code"));
        // The new password logs in and the old one no longer does.
        assertEquals(0, login("13800000002", "changed1").getInt("code"));
        assertEquals(-1, login("13800000002", "teacher123").getInt("code"));
    }
}
