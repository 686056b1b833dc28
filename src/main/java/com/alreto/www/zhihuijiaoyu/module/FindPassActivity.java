/*
 * Runs the password reset screen. Tapping the get-code button checks the phone number locally and
 * posts request "1102" to have a verification code sent. It also starts a background loop that
 * posts one message per second to a main-thread Handler, which counts the button label down from
 * 60s. The isFree flag, shared by the click handler and that Handler, blocks further sends until
 * the label reaches 0s. The complete button checks every field and posts request "1201" with the
 * phone, the MD5 of the new password and the code, and closes the screen when the server accepts
 * it.
 */
package com.alreto.www.zhihuijiaoyu.module;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.interfaze.callback.AESdecodeCallBack;
import com.alreto.www.zhihuijiaoyu.utils.DialogUtils;
import com.alreto.www.zhihuijiaoyu.utils.LogUtil;
import com.alreto.www.zhihuijiaoyu.utils.MD5Utils;
import com.alreto.www.zhihuijiaoyu.utils.MyHttpUtils;
import com.alreto.www.zhihuijiaoyu.utils.MyUtils;
import com.alreto.www.zhihuijiaoyu.utils.ThreadUtil;
import com.alreto.www.zhihuijiaoyu.view.CustomProgress;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class FindPassActivity extends BaseActivity {
    @BindView(R.id.back)
    ImageView      ivBack;
    @BindView(R.id.et_userName)
    EditText       etUserName;
     @BindView(R.id.et_code)
    EditText       etCode;
    @BindView(R.id.tv_getCode)
    TextView       tvGetCode;
     @BindView(R.id.et_passWord)
    EditText       etPassWord;
    @BindView(R.id.et_passWord_again)
    EditText       etPassWordAgain;
    @BindView(R.id.tv_complete)
    TextView       tvComplete;
    /**
     * Used only as the tag of the log lines in getCode's callbacks.
     */
    private String TAG = getClass().getSimpleName();
    private InputMethodManager manager;
    /**
     * True while no countdown is running. It is set to false by the get-code click and back to
     * true by the Handler once it shows "0s".
     */
    private boolean            isFree = true;


    @Override
    protected void onCreate (Bundle savedInstanceState) {
        super.onCreate (savedInstanceState);
        setContentView (R.layout.activity_find_pass);
        ButterKnife.bind (this);
        isHideTop (true);
        // Kept so onTouchEvent can hide the keyboard without looking up the service on every
        // touch.
        manager = (InputMethodManager) getSystemService (INPUT_METHOD_SERVICE);
        
        
    }
    
    /**
     * Wired to the back, get-code and complete views by FindPassActivity_ViewBinding, which calls
     * this method for all three.
     */
    @OnClick( {R.id.tv_getCode, R.id.back, R.id.tv_complete})
    public void onClick (View view) {
        switch (view.getId ()) {
            case R.id.tv_getCode:
                if (isFree) {
                    // A phone number that fails the checks sends nothing and starts no countdown.
                    if (!getCode ()) break;
                    // Cleared before the loop starts, so a second tap during the countdown falls
                    // through the isFree check and sends nothing.
                    isFree = false;
                    ThreadUtil.runOnBackThread (new Runnable () {
                        @Override
                        public void run () {
                            // The loop sleeps before each message, so "60s" appears one second
                            // after the tap and "0s" after 61 seconds. Once the activity is
                            // finishing, the loop stops posting.
                            for (int i = 60; i >= 0 && !isFinishing (); i--) {
                                try {
                                    Thread.sleep (1000);
                                } catch (InterruptedException e) {
                                    e.printStackTrace ();
                                }
                                // The Handler reads only obj and never checks what, so 200 has no
                                // effect on how the message is handled.
                                Message msg = Message.obtain ();
                                msg.what = 200;
                                msg.obj = i;
                                handler.sendMessage (msg);
                            }
                        }
                    });
                }
                break;
            case R.id.back:
                finish();
                break;
            case R.id.tv_complete:
                // The checks run in order, and only the first failure is shown: empty phone, bad
                // phone format, empty code, empty password, then empty repeat.
                if (TextUtils.isEmpty(etUserName.getText())){
                    Toast.makeText(this, "请输入手机号！", Toast.LENGTH_SHORT).show();
                }else if(!MyUtils.isMobileNO(etUserName.getText().toString())){
                    Toast.makeText(this, "手机号格式错误！", Toast.LENGTH_SHORT).show();
                }else if(TextUtils.isEmpty(etCode.getText())){
                    Toast.makeText(this, "验证码不能为空！", Toast.LENGTH_SHORT).show();
                }else if(TextUtils.isEmpty(etPassWord.getText())){
                    Toast.makeText(this, "密码不能为空！", Toast.LENGTH_SHORT).show();
                }else if(TextUtils.isEmpty(etPassWordAgain.getText())){
                    Toast.makeText(this, "请再次输入密码！", Toast.LENGTH_SHORT).show();
                }else{
                    String pass = etPassWord.getText().toString();
                    String passAg = etPassWordAgain.getText().toString();
                    // The two entries are compared as typed, untrimmed, while findPass trims
                    // before hashing. So "abc " and "abc" are rejected here as different.
                    if (!pass.equals(passAg)){
                        Toast.makeText(this, "两次密码不同！", Toast.LENGTH_SHORT).show();
                    }else{
                        findPass();
                    }
                }
                break;
        }
    }
    
    /**
     * Called only after onClick's checks pass. The loading dialog is dismissed in both the error
     * and the response callback.
     */
    private void findPass () {
        final CustomProgress dialog = DialogUtils.getLoadingDialog (this, "找回密码", true);
    
        JSONObject jsonObject = new JSONObject ();
        try {
            jsonObject.put ("mobile", etUserName.getText ().toString ().trim ());
            // Only the MD5 digest of the trimmed password is sent, never the plain text.
            jsonObject.put ("password", MD5Utils.encrypt (etPassWord.getText ().toString ().trim()));
            jsonObject.put ("verificationCode", etCode.getText().toString().trim ());
        } catch (JSONException e) {
            e.printStackTrace ();
        }
        MyHttpUtils.doNetWork ("1201", jsonObject, new AESdecodeCallBack () {
            @Override
            public void onError (Call call, Exception e, int id) {
                super.onError (call, e, id);
                dialog.dismiss ();
            }
        
            @Override
            public void onResponse (String response, int id) {
                super.onResponse (response, id);
                dialog.dismiss ();
                try {
                    JSONObject jsonObject1 = new JSONObject (response);
                    // Only code -1 counts as a refusal and shows the server's message. Any other
                    // code is treated as success and closes the screen. A body that is not JSON is
                    // only logged.
                    if(jsonObject1.getInt ("code")==-1){
                        Toast.makeText(FindPassActivity.this, jsonObject1.getString("message"), Toast.LENGTH_SHORT).show();
                    }else{
                        Toast.makeText(FindPassActivity.this, "密码找回成功", Toast.LENGTH_SHORT).show();
                        finish ();
                    }
                    
                    
                } catch (JSONException e) {
                    e.printStackTrace ();
                }
                
            }
        });
    
    }
    
    
    /**
     * Created with the no-argument constructor while the activity field is initialised on the main
     * thread, so handleMessage runs there and can touch tvGetCode.
     */
    Handler handler = new Handler () {
        @Override
        public void handleMessage (Message msg) {
            super.handleMessage (msg);
            tvGetCode.setText (msg.obj.toString () + "s");
            // The text just set is compared instead of the number itself: obj 0 gives "0s", which
            // restores the label and re-enables sending.
            if (tvGetCode.getText ().toString ().equals ("0s")) {
                tvGetCode.setText ("发送");
                isFree = true;
            }
            
        }
    };
    
    /*获取验证码*/
    private boolean getCode () {
        // Returns false without any request when the phone is empty or fails MyUtils.isMobileNO,
        // and the caller then skips the countdown.
        if (TextUtils.isEmpty(etUserName.getText())){
            Toast.makeText(this, "请输入手机号！", Toast.LENGTH_SHORT).show();
            return false;
        }else if(!MyUtils.isMobileNO(etUserName.getText().toString())){
            Toast.makeText(this, "手机号格式错误！", Toast.LENGTH_SHORT).show();
            return false;
        }else {
            final CustomProgress dialog = DialogUtils.getLoadingDialog (this, "获取验证码", true);
            final JSONObject json = new JSONObject ();
            try {
                json.put ("mobile", etUserName.getText ().toString ().trim());
                // The type value 2 is sent with every code request made from this screen.
                json.put ("type", 2);
            } catch (JSONException e) {
                e.printStackTrace ();
            }
            MyHttpUtils.doNetWork ("1102", json, new AESdecodeCallBack () {
                @Override
                public void onError (Call call, Exception e, int id) {
                    super.onError (call, e, id);
                    LogUtil.v (TAG, "Exception:" + e.getMessage ());
                    dialog.dismiss ();
                }
                
                @Override
                public void onResponse (String response, int id) {
                    super.onResponse (response, id);
                    LogUtil.v (TAG, "response:" + response);
                    dialog.dismiss ();
    
                    try {
                        JSONObject jsonObject = new JSONObject (response);
                        // Only code -1 is shown to the user. Success gives no message, because the
                        // countdown on the button already signals that the code was sent.
                        if ( jsonObject.getInt ("code")==-1) {
                            Toast.makeText (context, jsonObject.getString ("message"), Toast.LENGTH_SHORT).show ();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace ();
                    }
        
                }
            });
        }
        // Reached as soon as the request is queued, before any reply. So the countdown starts even
        // if the server later refuses with code -1.
        return true;
        
    }
    
    
    @Override
    public boolean onTouchEvent (MotionEvent event) {
        // A touch that no child view consumes reaches here. On ACTION_DOWN it hides the keyboard
        // of the focused field, and both null checks guard the case where nothing has focus.
        if (event.getAction () == MotionEvent.ACTION_DOWN) {
            if (getCurrentFocus () != null)
                if (getCurrentFocus ().getWindowToken () != null) {
                    manager.hideSoftInputFromWindow (this.getCurrentFocus ().getWindowToken (), InputMethodManager.HIDE_NOT_ALWAYS);
                }
        }
        return super.onTouchEvent (event);
        }
}
