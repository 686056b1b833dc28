/*
 * Drives the app's home screen. onCreate binds the layout and fills the header from the school
 * data MyApp already holds. It then runs a version check and asks the server (request "1303") for
 * the first five messages, which are appended to the list adapter when the asynchronous reply
 * arrives. One click handler routes the tile buttons and the "more" link to other screens, and the
 * back key needs two presses within two seconds to leave. The activity adds itself to
 * MyApp.activities when created; when destroyed it removes itself and deletes a "folioreader"
 * folder on external storage.
 */
package com.alreto.www.zhihuijiaoyu.module;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.adapter.MainNewsListAdapter;
import com.alreto.www.zhihuijiaoyu.entity.Entity1203;
import com.alreto.www.zhihuijiaoyu.entity.Entity1303;
import com.alreto.www.zhihuijiaoyu.interfaze.callback.AESdecodeCallBack;
import com.alreto.www.zhihuijiaoyu.manager.download.FileHelper;
import com.alreto.www.zhihuijiaoyu.module.libary.DataBankActivity;
import com.alreto.www.zhihuijiaoyu.module.school.CloudClassActivity;
import com.alreto.www.zhihuijiaoyu.module.school.InfoActivity;
import com.alreto.www.zhihuijiaoyu.module.school.clazz.ClassActivity;
import com.alreto.www.zhihuijiaoyu.module.school.showroom.ShowRoomActivity;
import com.alreto.www.zhihuijiaoyu.utils.CheckAppVersionUtils;
import com.alreto.www.zhihuijiaoyu.utils.DialogUtils;
import com.alreto.www.zhihuijiaoyu.utils.LogUtil;
import com.alreto.www.zhihuijiaoyu.utils.MyHttpUtils;
import com.alreto.www.zhihuijiaoyu.view.CustomProgress;

import java.io.File;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends BaseActivity {

    /**
     * Log tag taken from the runtime class name, so a subclass would log under its own name.
     */
    private String TAG = this.getClass().getSimpleName();
    private Context context;
    /**
     * Extra key under which the class tile passes 0 to ClassActivity.
     */
    private static String HOMEPAGE_CENTER = "HOMEPAGE_CENTER";

    @BindView(R.id.official_button)
    LinearLayout officialButton;
    @BindView(R.id.show_room_button)
    LinearLayout showRoomButton;
    @BindView(R.id.class_button)
    LinearLayout classButton;
    @BindView(R.id.apply_button)
    LinearLayout applyButton;
    @BindView(R.id.cloud_button)
    LinearLayout cloudButton;
    @BindView(R.id.information_button)
    LinearLayout informationButton;
    @BindView(R.id.live_button)
    LinearLayout liveButton;
    @BindView(R.id.mine_button)
    LinearLayout mineButton;
    @BindView(R.id.listView)
    ListView listView;
    @BindView(R.id.iv_icon)
    ImageView ivIcon;
    @BindView(R.id.tv_more)
    TextView tvMore;
    @BindView(R.id.iv_bg)
    ImageView ivBg;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.activity_main)
    RelativeLayout activityMain;
    private MainNewsListAdapter adapter;
    private int token;


    private static final int REQUECT_CODE_SDCARD = 2;

    /**
     * ButterKnife.bind must run before initView, which reads the bound views. initView must run
     * before initData, because the network reply appends to the adapter that initView creates.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the removal in onDestroy.
        MyApp.activities.add(this);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        isHideTop(true);
        context = this;
        initView();
        checkVersion();
        initData();
        initListener();
    }

    private void initListener() {

    }

    /**
     * 检查版本更新
     */
    private void checkVersion() {
        CheckAppVersionUtils.checkVersion(this, 1);
    }

    private void initView() {

        adapter = new MainNewsListAdapter(this);
        listView.setAdapter(adapter);

        // Assumes MyApp already holds the school entity with non-null data and school objects; a
        // null anywhere in this chain throws NullPointerException here.
        Entity1203 entity1203 = MyApp.getEntity1203();
        String photoUrl = entity1203.getData().getSchool().getPhotoUrl();
        // A null or empty photo URL leaves the icon view as the layout draws it.
        if(!TextUtils.isEmpty(photoUrl)){
            Glide.with(this).load(photoUrl).centerCrop().into(ivIcon);
        }

        List<Entity1203.DataBean.SchoolDetailListBean> schoolDetailList = entity1203.getData().getSchoolDetailList();
        String content = "";

        // Looks for the detail entry named exactly "Android" and uses its content as the
        // background image URL. With several matches the last one wins; with none, content stays
        // empty and ivBg is not loaded.
        for (int i = 0; i < schoolDetailList.size(); i++) {
            if(schoolDetailList.get(i).getName().equals("Android")){
                content = schoolDetailList.get(i).getContent();
            }
        }
        if(!TextUtils.isEmpty(content)) {
            Glide.with(this).load(content).into(ivBg);
        }

        tvName.setText(entity1203.getData().getSchool().getName());

    }

    /**
     * Requests the first page of five messages of type "1". Both callbacks dismiss the loading
     * dialog, so it closes on a reply as well as on a failure.
     */
    private void initData() {
        final CustomProgress dialog = DialogUtils.getLoadingDialog(this, "加载消息", true);
        JSONObject json = new JSONObject();
        try {
            json.put("pageNo", 1);
            json.put("pageSize", 5);
            json.put("type", "1");

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The call returns at once; the callbacks run later, when the reply or the error arrives.
        MyHttpUtils.doNetWork("1303", json, new AESdecodeCallBack() {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                LogUtil.v(TAG, "Exception:" + e.getMessage());
                dialog.dismiss();
            }

            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
                dialog.dismiss();
                LogUtil.v(TAG, "response:" + response);
                Entity1303 entity1303 = new Gson().fromJson(response, Entity1303.class);

                // A code of -1 is a refusal and the server's message is shown; any other code is
                // handled as success.
                if (entity1303.getCode() == -1) {

                    Toast.makeText(context, entity1303.getMessage(), Toast.LENGTH_SHORT).show();

                } else {


                    // Appends without clearing, so each successful reply adds its messages after
                    // whatever is already listed.
                    adapter.addAll(entity1303.getData().getMessageList());


                }

            }
        });
    }

    /**
     * One handler for all nine clickable views, dispatched on the view id.
     */
    @OnClick({R.id.tv_more, R.id.official_button, R.id.show_room_button, R.id.class_button, R.id.apply_button, R.id.cloud_button, R.id.information_button, R.id.live_button, R.id.mine_button})
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.tv_more: {
                // Type "main" makes MessageNotificationActivity open on its first tab; with any
                // other type or none, that screen opens on its second tab.
                startActivity(new Intent(MainActivity.this, MessageNotificationActivity.class).putExtra("type", "main"));
            }
            break;

            case R.id.official_button: {
                startActivity(new Intent(this, OfficialWebActivity.class));
            }
            break;

            case R.id.show_room_button: {
                startActivity(new Intent(this, ShowRoomActivity.class));
            }
            break;

            case R.id.class_button: {
                Intent intent = new Intent();
                intent.putExtra(HOMEPAGE_CENTER, 0);
                intent.setClass(MainActivity.this, ClassActivity.class);
                startActivity(intent);
            }
            break;

            case R.id.apply_button: {
                startActivity(new Intent(this, InfoActivity.class));
            }
            break;

            case R.id.cloud_button: {
                startActivity(new Intent(this, CloudClassActivity.class));
            }
            break;

            case R.id.information_button: {
                startActivity(new Intent(this, DataBankActivity.class));
            }
            break;

            case R.id.live_button: {
                // The live tile only shows a toast and opens no screen.
                Toast.makeText(context, "正在努力开发中", Toast.LENGTH_SHORT).show();
            }
            break;

            case R.id.mine_button: {
                startActivity(new Intent(this, MineActivity.class));
            }
            break;

            default:
                break;

        }

    }

    /**
     * Time of the last back press that showed the exit hint. It starts at 0, so the first press
     * always shows the hint.
     */
    private long firstTime = 0;

    @Override
    public void onBackPressed() {

        long secondTime = System.currentTimeMillis();
        // Example: a press at t=10000 ms shows the hint and stores 10000. A press at 11500 gives a
        // gap of 1500, not over 2000, so the normal back handling runs. Had it come at 12500, the
        // gap of 2500 would show the hint again and restart the window.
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
        MyApp.activities.remove(this);

        // Runs each time this screen is destroyed and removes the folioreader folder under the
        // external storage root through FileHelper.deleteFile.
        File file = new File(Environment.getExternalStorageDirectory() + "/folioreader");
        FileHelper.deleteFile(file);
    }



}
