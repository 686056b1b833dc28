/*
 * Launch screen that loads emoji data in the background, asks for runtime permissions after a
 * 1.5-second pause, and then routes the user according to the saved token. Once all permissions
 * are granted, start() sends a user without a token to login and otherwise calls tokenLogin.
 * tokenLogin posts request "1304" and picks the next screen from the reply code: login on -1 or 4,
 * school binding when the school name is empty, or the main screen after storing IM and user data.
 * If the network fails, it replays a reply cached by an earlier success and opens the download
 * screen, or it falls back to login when nothing is cached.
 */
package com.alreto.www.zhihuijiaoyu.module;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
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
import com.alreto.www.zhihuijiaoyu.im.emoji.CustomFaceConversionUtil;
import com.alreto.www.zhihuijiaoyu.im.emoji.FaceConversionUtil;
import com.alreto.www.zhihuijiaoyu.interfaze.callback.AESdecodeCallBack;
import com.alreto.www.zhihuijiaoyu.module.mine.DownloadActivity;
import com.alreto.www.zhihuijiaoyu.utils.ClickUtils;
import com.alreto.www.zhihuijiaoyu.utils.LogUtil;
import com.alreto.www.zhihuijiaoyu.utils.MyHttpUtils;
import com.alreto.www.zhihuijiaoyu.utils.ShowSP;
import com.alreto.www.zhihuijiaoyu.utils.ThreadUtil;
import com.alreto.www.zhihuijiaoyu.utils.TokenUtils;
import com.zhy.m.permission.MPermissions;
import com.zhy.m.permission.PermissionDenied;
import com.zhy.m.permission.PermissionGrant;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class StartActivity extends BaseActivity {

    @BindView(R.id.button)
    TextView button;
    private String TAG = this.getClass().getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
        ButterKnife.bind(this);
        isHideTop(true);
        // The emoji files are parsed on their own thread, so onCreate returns at once; routing
        // never waits for this thread to finish.
        new Thread(new Runnable() {
            @Override
            public void run() {
                FaceConversionUtil.getInstace().getFileText(StartActivity.this);
                CustomFaceConversionUtil.getInstace().getFileText(StartActivity.this);
            }
        }).start();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs from onStart, so each time the activity starts again, including after being
        // stopped, another delayed permission request is scheduled.
        initView();
    }

    private void initView() {
        ThreadUtil.runOnBackThread(new Runnable() {
            @Override
            public void run() {
                // The 1.5-second pause keeps the splash visible, and checkPermission is then
                // called from this background thread.
                SystemClock.sleep(1500);
                checkPermission();
            }
        });
    }

    @OnClick(R.id.button)
    public void onClick() {
        // The button is the way to retry the permission request after requestSdcardFailed stops
        // asking on its own.
        if (ClickUtils.isFastClick())
            checkPermission();
    }

    public void checkPermission() {
        // MPermissions reports the outcome through the method annotated @PermissionGrant or
        // @PermissionDenied with this request code.
        MPermissions.requestPermissions(this, REQUECT_CODE_SDCARD, permissions);
    }

    /**
     * All five are asked for together, and start() runs only through the grant handler.
     */
    private final String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};

    /**
     * Must match the value in both annotated handlers below, or the permission result reaches
     * neither of them.
     */
    private static final int REQUECT_CODE_SDCARD = 2;

    private void start() {
        ShowSP.getInstance(context).getBoolean("isFirst",true);
        LogUtil.e(TAG,"第二次");
        // With no saved token there is nothing to log in with, so the login screen opens and this
        // screen closes.
        if (TokenUtils.getToken(getApplication()).isEmpty()) {
            Intent intent = new Intent(getApplication(), LoginActivity.class);
            startActivity(intent);
            finish();
        } else {
           tokenLogin();
        }
    }

    /**
     * Sends the school code as request "1302". When the reply's code is not -1, it runs tokenLogin
     * again. A -1 code, a parse error or a network error leaves the user on this screen.
     */
    private void bindCode() {
        JSONObject json = new JSONObject();
        try {
            json.put("schoolCode", AppInterface.getSchoolCode(this));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MyHttpUtils.doNetWork("1302", json, new AESdecodeCallBack() {

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                LogUtil.v(TAG, "Exception:" + e.getMessage());
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtil.v(TAG, "response:" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int code = jsonObject.getInt("code");
                    String message = jsonObject.getString("message");
                    if (code != -1) {
                        tokenLogin();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * token登陆
     */
    private void tokenLogin() {
        try {
            JSONObject userJson = new JSONObject().put("schoolCode", AppInterface.getSchoolCode(this)).put("txim", 1);
            MyHttpUtils.doNetWork("1304", userJson, new AESdecodeCallBack() {

                @Override
                public void onError(Call call, Exception e, int id) {
                    super.onError(call, e, id);
                    // This is the reply stored after an earlier successful code-0 login, further
                    // down in onResponse.
                    String cachedResponse = ShowSP.getInstance(context).getString("entity1203", null);
                    if(cachedResponse != null){
                        Entity1203 entity1203 = new Gson().fromJson(cachedResponse, Entity1203.class);
                        MyApp.setEntity1203(entity1203);
                        startActivity(new Intent(getApplication(), DownloadActivity.class));
                    }else{
                        startActivity(new Intent(getApplication(), LoginActivity.class));
                    }
                    finish();
                }

                @Override
                public void onResponse(String response, int id) {
                    super.onResponse(response, id);
                    Intent intent = null;
                    Entity1203 entity1203 = new Gson().fromJson(response, Entity1203.class);
                    // Code -1 shows the server message and returns to login; the reply is not
                    // cached.
                    if (entity1203.getCode() == -1) {
                        Toast.makeText(context, entity1203.getMessage(), Toast.LENGTH_SHORT).show();
                        intent = new Intent(getApplication(),LoginActivity.class);
                        startActivity(intent);
                        finish();
                        return;

                    } else if (entity1203.getCode() == 0) {
                        MyApp.setEntity1203(entity1203);
                        // With an empty school name, binding is either tried automatically through
                        // bindCode when MyApp.isAll is false, which keeps this screen open, or
                        // handed to BindCodeActivity.
                        if (TextUtils.isEmpty(entity1203.getData().getSchool().getName())) {
                            if (!MyApp.isAll) {
                                bindCode();
                            } else {
                                intent = new Intent(getApplication(), BindCodeActivity.class);
                                startActivity(intent);
                                finish();
                            }
                        } else {
                            // The signature, identifier, photo URL and name are stored both in
                            // GlobalConstants and in the "runtime" preferences before the main
                            // screen opens.
                            GlobalConstants.sign = entity1203.getData().getUsersig();
                            ShowSP.setString("runtime", "sign", GlobalConstants.sign);
                            GlobalConstants.userid = entity1203.getData().getIdentifier();
                            ShowSP.setString("runtime", "userid", GlobalConstants.userid);
                            GlobalConstants.icon = entity1203.getData().getUser().getPhotoUrl();
                            ShowSP.setString("runtime", "icon", GlobalConstants.icon);
                            GlobalConstants.name = entity1203.getData().getUser().getName();
                            ShowSP.setString("runtime", "username", GlobalConstants.name);
                            startActivity(new Intent(StartActivity.this, Main2Activity.class));
                            finish();
                        }
                        // Any code-0 reply is cached, including on the binding paths, and onError
                        // replays this copy when the network fails.
                        ShowSP.getInstance(context).putString("entity1203", response);
                    } else if (entity1203.getCode() == 4) {
                        intent = new Intent(getApplication(), LoginActivity.class);
                        Toast.makeText(context, entity1203.getMessage(), Toast.LENGTH_SHORT).show();
                        startActivity(intent);
                        finish();
                    }

                }
            });

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Forwarding the result to MPermissions is what makes it call the annotated grant or deny
        // method.
        MPermissions.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @PermissionGrant(REQUECT_CODE_SDCARD)
    public void requestSdcardSuccess() {
        start();
    }

    @PermissionDenied(REQUECT_CODE_SDCARD)
    public void requestSdcardFailed() {

        // A denial asks again right away, so the app cannot go past this screen without every
        // permission. A permission the user will never be asked for again is denied at once, so
        // then the button asks again instead of an endless loop.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED
                    && !ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
                return;
            }
        }
        checkPermission();
    }

    /**
     * Time of the last back press that showed the toast. A value of 0 makes the first press always
     * show it.
     */
    private long firstTime = 0;

    @Override
    public void onBackPressed() {
        long secondTime = System.currentTimeMillis();
        // Example: a press at 10000 ms shows the toast, a press at 11500 ms (1500 ms later) exits,
        // and a press at 12500 ms instead would show the toast again.
        if (secondTime - firstTime > 2000) {
            Toast.makeText(context, "再按一次退出程序", Toast.LENGTH_SHORT).show();
            firstTime = secondTime;
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        setContentView(new View(this));
    }
}
