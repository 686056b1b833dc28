/*
 * Runs the login screen. The phone and password are checked locally, then request "1203" is posted
 * with the phone, the school code, the MD5 of the password and a txim flag. On success the reply
 * is parsed into Entity1203. Its signature, user id, icon and name are stored both in
 * GlobalConstants and in ShowSP's "runtime" store, the IM login is started and the token is saved.
 * A user whose school name is empty goes through either BindCodeActivity or request "1302"
 * followed by a fresh login. Everyone else lands in Main2Activity. DialogUtils' static show and
 * dismiss carry one loading dialog across these calls.
 */
package com.alreto.www.zhihuijiaoyu.module;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.alreto.www.zhihuijiaoyu.GlobalConstants;
import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.api.AppInterface;
import com.alreto.www.zhihuijiaoyu.entity.Entity1203;
import com.alreto.www.zhihuijiaoyu.im.business.LoginBusiness;
import com.alreto.www.zhihuijiaoyu.interfaze.callback.AESdecodeCallBack;
import com.alreto.www.zhihuijiaoyu.utils.ClickUtils;
import com.alreto.www.zhihuijiaoyu.utils.DialogUtils;
import com.alreto.www.zhihuijiaoyu.utils.LogUtil;
import com.alreto.www.zhihuijiaoyu.utils.MD5Utils;
import com.alreto.www.zhihuijiaoyu.utils.MyHttpUtils;
import com.alreto.www.zhihuijiaoyu.utils.MyUtils;
import com.alreto.www.zhihuijiaoyu.utils.ShowSP;
import com.alreto.www.zhihuijiaoyu.utils.TokenUtils;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends BaseActivity {
    
  @BindView(R.id.tv_login) TextView tvLogin;
  @BindView(R.id.tv_register) TextView tvRegister;
  @BindView(R.id.tv_loss) TextView tvLoss;
  @BindView(R.id.et_userName) EditText etUserName;
  @BindView(R.id.et_passWord) EditText etPassWord;
  /**
   * Used as the tag of the log lines in the network callbacks.
   */
  private String TAG = getClass ().getSimpleName ();
  private InputMethodManager manager;
  
  
  private int REQUEST_COD_READ_PHONE_STATE = 0;
  /**
   * The time of the last back press that showed the exit hint. It starts at 0, so the first press
   * always shows the hint.
   */
  private long firstTime = 0L;
  
  
  @Override protected void onCreate (Bundle savedInstanceState) {
    super.onCreate (savedInstanceState);
    setContentView (R.layout.activity_login);
    ButterKnife.bind (this);
    isHideTop (true);
    initView ();
  }
  
  private void initView () {
    manager = (InputMethodManager) LoginActivity.this.getSystemService (INPUT_METHOD_SERVICE);
    
  }
  
  @OnClick( {R.id.tv_login, R.id.tv_loss, R.id.tv_register})
  public void onClick (View view) {
    switch (view.getId ()) {
      case R.id.tv_loss:
        startActivity (new Intent (this, FindPassActivity.class));
        break;
      case R.id.tv_register:
        startActivity (new Intent (this, RegisterActivity.class));
        break;
      case R.id.tv_login:
        // Validation and login run only when ClickUtils.isFastClick() returns true. Otherwise the
        // tap is ignored.
        if (ClickUtils.isFastClick ()) {
        //用户密码验证非空
        if (TextUtils.isEmpty (etUserName.getText ())) {
          Toast.makeText (context, "手机号不能为空！", Toast.LENGTH_SHORT).show ();
        } else if (TextUtils.isEmpty (etPassWord.getText ())) {
          Toast.makeText (context, "密码不能为空！", Toast.LENGTH_SHORT).show ();
        } else if (!MyUtils.isMobileNO (etUserName.getText ().toString ().trim ())) {
          Toast.makeText (context, "请输入正确的手机号！", Toast.LENGTH_SHORT).show ();
        } else {
          login ();
          }
          
        }
        break;
    }
    
  }
    
  
  @Override
  public void onBackPressed() {
    long secondTime = System.currentTimeMillis();
    // Example: a press at 10000 ms shows the hint and stores 10000. A press at 11500 ms is 1500 ms
    // later, which is not over 2000, so the screen closes. A press at 12500 ms or later would show
    // the hint again instead.
    if (secondTime - firstTime > 2000L) {
        Toast.makeText(context, "再按一次退出程序", Toast.LENGTH_SHORT).show();
        firstTime = secondTime;
    } else {
        super.onBackPressed();
    }
  }
  
  // 登录
  public void login () {
    // The dialog opened here is closed by whichever callback ends the flow. On the paths to
    // BindCodeActivity and Main2Activity it may still be open, and onDestroy dismisses it.
    DialogUtils.show (LoginActivity.this);
    JSONObject json = new JSONObject ();
    try {
      json.put ("mobile", etUserName.getText ().toString ().trim ());
      json.put ("schoolCode", AppInterface.getSchoolCode(LoginActivity.this));
      json.put ("password", MD5Utils.encrypt (etPassWord.getText ().toString ().trim ()));
      json.put("txim", 1);
    } catch (JSONException e) {
      e.printStackTrace ();
    }
    MyHttpUtils.doNetWork ("1203", json, new AESdecodeCallBack () {
      @Override public void onError (Call call, Exception e, int id) {
        super.onError (call, e, id);
        DialogUtils.dismiss ();
        LogUtil.v (TAG, "Exception:" + e.getMessage ());
      }
      
      @Override public void onResponse (String response, int id) {
        // An empty reply only closes the dialog, with no message.
        if (TextUtils.isEmpty (response)) { DialogUtils.dismiss (); return; }
        Entity1203 entity1203 = new Gson ().fromJson (response, Entity1203.class);
        // Codes -1 and 4 are both treated as a failed login and show the server's message. The
        // stored session values are left untouched.
        if (entity1203.getCode () == -1 || entity1203.getCode () == 4) {
          DialogUtils.dismiss ();
          Toast.makeText (context, "登录失败！" + entity1203.getMessage (), Toast.LENGTH_SHORT).show ();
          return;
        }
        // The whole raw reply is kept under "entity1203", besides the separate fields below.
        ShowSP.getInstance (context).putString ("entity1203", response);
        // Each value is written both to GlobalConstants for the running process and to the
        // "runtime" store, so it can be read back later.
        GlobalConstants.sign = entity1203.getData ().getUsersig ();
        ShowSP.setString ("runtime", "sign", GlobalConstants.sign);
        GlobalConstants.userid = entity1203.getData ().getIdentifier ();
        ShowSP.setString ("runtime", "userid", GlobalConstants.userid);
        GlobalConstants.icon = entity1203.getData ().getUser ().getPhotoUrl ();
        ShowSP.setString ("runtime", "icon", GlobalConstants.icon);
        GlobalConstants.name = entity1203.getData ().getUser ().getName ();
        ShowSP.setString ("runtime", "username", GlobalConstants.name);

        //登录IM
        LoginBusiness.loginIm ();

        // The token is saved before the school check, so both branches below already have it.
        TokenUtils.setToken(context, entity1203.getData().getToken());
        // An empty school name marks an account not yet bound to a school. In this branch
        // LoginActivity is not finished, so it stays on the back stack.
        if(TextUtils.isEmpty(entity1203.getData().getSchool().getName())){
          // When MyApp.isAll is set, the user enters the code in BindCodeActivity. Otherwise
          // bindCode() binds the school code from AppInterface and logs in again.
          if(MyApp.isAll){
            DialogUtils.dismiss ();
            startActivity(new Intent(context, BindCodeActivity.class));
          }else{
            bindCode();
          }
        }else{
          
          // The parsed entity is handed to MyApp before Main2Activity starts. finish() then takes
          // the login screen off the back stack.
          MyApp.myApp.setEntity1203(entity1203);
          TokenUtils.setToken(context,entity1203.getData ().getToken ());
          startActivity (new Intent (LoginActivity.this, Main2Activity.class));
          finish ();
  
        }
        

      }
    });
  }
  
  /**
   * Sends request "1302" with the school code from AppInterface. Any code other than -1 triggers
   * login() again, which rebuilds its request from the current text fields.
   */
  private void bindCode(){
    JSONObject json = new JSONObject ();
    try {
      json.put ("schoolCode", AppInterface.getSchoolCode(LoginActivity.this));
    } catch (JSONException e) {
      e.printStackTrace ();
    }
    MyHttpUtils.doNetWork ("1302", json, new AESdecodeCallBack () {
      @Override
      public void onError (Call call, Exception e, int id) {
        super.onError (call, e, id);
        LogUtil.v (TAG, "Exception:" + e.getMessage ());
        DialogUtils.dismiss ();
        Toast.makeText (context, "登录失败！", Toast.LENGTH_SHORT).show ();
      }
        
      @Override
      public void onResponse (String response, int id) {
        LogUtil.v (TAG, "response:" + response);
        // login() below shows the loading dialog again; a refusal or a bad answer ends here.
        DialogUtils.dismiss ();
      try {
        JSONObject jsonObject = new JSONObject (response);
        // A reply without "code" or "message", or one that is not JSON, ends in the catch and
        // shows the same failure toast as code -1.
        int  code = jsonObject.getInt ("code");
        jsonObject.getString ("message");
        if (code==-1) {
          Toast.makeText (context, "登录失败！", Toast.LENGTH_SHORT).show ();
        }else{
          login();
        }
      } catch (JSONException e) {
        e.printStackTrace ();
        Toast.makeText (context, "登录失败！", Toast.LENGTH_SHORT).show ();
        }
        
      }
    });
  }
  
  @Override
  protected void onDestroy () {
    super.onDestroy ();
    // Closes a loading dialog still open when the screen goes away, for example after the jump to
    // BindCodeActivity or Main2Activity.
    DialogUtils.dismiss ();
  }
  
  @Override public boolean onTouchEvent (MotionEvent event) {
    
    // On ACTION_DOWN outside any view that consumes it, the keyboard of the focused field is
    // hidden. The null checks cover having no focus, or a focused view with no window.
    if (event.getAction () == MotionEvent.ACTION_DOWN) {
      if (getCurrentFocus () != null)
      if (getCurrentFocus ().getWindowToken () != null) {
        manager.hideSoftInputFromWindow (this.getCurrentFocus ().getWindowToken (), InputMethodManager.HIDE_NOT_ALWAYS);
      }
    }
    return super.onTouchEvent (event);
    }
}
