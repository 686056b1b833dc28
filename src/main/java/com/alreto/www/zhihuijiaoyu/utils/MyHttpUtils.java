package com.alreto.www.zhihuijiaoyu.utils;

import com.alreto.www.zhihuijiaoyu.api.AppInterface;
import com.alreto.www.zhihuijiaoyu.interfaze.callback.AESdecodeCallBack;
import com.alreto.www.zhihuijiaoyu.module.MyApp;
import com.alreto.www.zhihuijiaoyu.utils.base64.Base64;
import com.zhy.http.okhttp.OkHttpUtils;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Sends one trade to the server: a form POST to {@link AppInterface#BaseUrl} with the trade code,
 * the stored token and the JSON body AES-encrypted as Base64 text. The request is tagged with its
 * trade code, so OkHttpUtils.cancelTag(code) cancels it. The answer comes back encrypted the same
 * way and {@link AESdecodeCallBack} decrypts it.
 */
public class MyHttpUtils {
    private static final String AES_KEY = "Zhjy@Trade#2017!";
    private static final String AES = "AES/ECB/PKCS5Padding";

    /**
     * json must not be null. With no saved token the token param is "". Two pending requests with
     * the same code share a tag, so cancelTag cancels both.
     */
    public static void doNetWork(String tradeCode, JSONObject json, AESdecodeCallBack callBack) {
        OkHttpUtils.post()
                .url(AppInterface.BaseUrl)
                .tag(tradeCode)
                .addParams("tradeCode", tradeCode)
                .addParams("token", TokenUtils.getToken(MyApp.getContext()))
                .addParams("data", encrypt(json.toString()))
                .build()
                .execute(callBack);
    }

    /**
     * Gives URL-safe Base64 on one line, the only form decrypt reads back.
     */
    public static String encrypt(String text) {
        return Base64.encode(crypt(Cipher.ENCRYPT_MODE, text.getBytes(StandardCharsets.UTF_8)));
    }

    public static String decrypt(String text) {
        return new String(crypt(Cipher.DECRYPT_MODE, Base64.decode(text)), StandardCharsets.UTF_8);
    }

    /**
     * Both directions use the same key and transformation, so decrypt reads only text made with
     * those settings. Any key, padding or cipher failure comes out as IllegalStateException naming
     * the direction.
     */
    private static byte[] crypt(int mode, byte[] input) {
        try {
            Cipher cipher = Cipher.getInstance(AES);
            // AES takes keys of 16, 24 or 32 bytes only, so AES_KEY must keep a UTF-8 length of
            // one of these.
            cipher.init(mode, new SecretKeySpec(AES_KEY.getBytes(StandardCharsets.UTF_8), "AES"));
            return cipher.doFinal(input);
        } catch (Exception e) {
            throw new IllegalStateException("AES " + (mode == Cipher.ENCRYPT_MODE ? "encrypt" : "decrypt") + " failed", e);
        }
    }
}
