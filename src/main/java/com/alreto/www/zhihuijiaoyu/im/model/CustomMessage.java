package com.alreto.www.zhihuijiaoyu.im.model;

import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMMessage;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

/**
 * 自定义消息: a user action in a live room, e.g. type 1 with the number of likes, carried as
 * {"userAction":type,"actionParam":count}.
 */
public class CustomMessage {
    /**
     * Each instance builds one message, and getMessage returns that same object every time.
     */
    private final TIMMessage message = new TIMMessage();

    public CustomMessage(int type, int count) {
        JSONObject json = new JSONObject();
        try {
            // A receiver must read these exact keys: "userAction" for the type and "actionParam"
            // for the count.
            json.put("userAction", type);
            json.put("actionParam", count);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        TIMCustomElem elem = new TIMCustomElem();
        // The JSON is sent as UTF-8 bytes, so receivers must decode it with the same charset.
        elem.setData(json.toString().getBytes(StandardCharsets.UTF_8));
        message.addElement(elem);
    }

    public TIMMessage getMessage() {
        return message;
    }
}
