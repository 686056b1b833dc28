/*
 * Settings screen that shows the app's cache size and opens password, feedback, about and school
 * screens from their rows. Clearing the cache asks for confirmation, empties the caches through
 * DataCleanManager and Glide's memory cache, then reads the size again. Logout also asks first. It
 * then opens the login screen, finishes every activity in MyApp's list, clears the login state
 * with GlobalConstants.loginout, logs out of the Tencent IM SDK on a background thread, and
 * finishes this screen.
 */
package com.alreto.www.zhihuijiaoyu.module;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.tencent.imsdk.TIMManager;
import com.alreto.www.zhihuijiaoyu.GlobalConstants;
import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.module.mine.AboutUsActivity;
import com.alreto.www.zhihuijiaoyu.module.mine.passwordset.ChangePassDetialActivity;
import com.alreto.www.zhihuijiaoyu.utils.DataCleanManager;
import com.alreto.www.zhihuijiaoyu.utils.ThreadUtil;

public class SetActivity extends BaseActivity {

    @BindView(R.id.cacheSize)
    TextView cacheSize;
    @BindView(R.id.clean_cache)
    RelativeLayout cleanCache;
    @BindView(R.id.idea_feedback)
    RelativeLayout ideaFeedback;
    @BindView(R.id.logout)
    TextView logout;
    @BindView(R.id.about_us)
    RelativeLayout aboutUs;
    @BindView(R.id.school)
    RelativeLayout school;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set);
        ButterKnife.bind(this);
        MyApp.activities.add(this);
        initView();
        initData();

    }

    private void initData() {
        try {
            // getTotalCacheSize can throw; on failure the label keeps the text from the layout.
            String totalCacheSize = DataCleanManager.getTotalCacheSize(SetActivity.this);
            cacheSize.setText(totalCacheSize);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initView() {
        setTitle("设置");
    }

    @OnClick({R.id.password_set, R.id.clean_cache, R.id.idea_feedback, R.id.about_us,R.id.school,R.id.logout})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.password_set:
                startActivity(new Intent(SetActivity.this, ChangePassDetialActivity.class));
                break;
            case R.id.clean_cache:
                showDialog();
                break;
            case R.id.idea_feedback:
                startActivity(new Intent(SetActivity.this, IdeaFeedBackActivity.class));
                break;
            case R.id.about_us:
                startActivity(new Intent(SetActivity.this, AboutUsActivity.class));
                break;
            case R.id.school:
                startActivity(new Intent(SetActivity.this,UnBindActivity.class));
                break;
            case R.id.logout:
                new AlertDialog.Builder(this)
                        .setTitle("提示")
                        .setMessage("确定退出登录吗？")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Only the positive button logs out; the negative button just
                                // closes the dialog.
                                loginOut();
                            }
                        })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        }).create().show();
                break;
        }
    }
    /**
     * 退出登录
     */
    private void loginOut() {
        // The background task posts straight back to the UI thread, so every logout step below
        // runs on the UI thread in the order written.
        ThreadUtil.runOnBackThread(new Runnable() {
            @Override
            public void run() {
                ThreadUtil.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The login screen is started before the other screens are finished, so
                        // the user still has a screen when the rest close.
                        startActivity(new Intent(SetActivity.this, LoginActivity.class));
                        // Walks MyApp.getAddAllActivities() by index, reading the list again on
                        // each step, and finishes every entry.
                        for (int i = 0; i < MyApp.getAddAllActivities().size(); i++) {
                            BaseActivity activityfinish = MyApp.getAddAllActivities().get(i);
                            activityfinish.finish();
                        }
                        // 退出登陆
                        GlobalConstants.loginout();

                        // The IM logout runs off the UI thread with a null callback, so its result
                        // is not checked here.
                        ThreadUtil.runOnBackThread(new Runnable() {
                            @Override
                            public void run() {
                                //退出腾讯云平台
                                TIMManager.getInstance().logout(null);
                            }
                        });

                        // This screen is finished explicitly as well as any screens finished
                        // through the list.
                        SetActivity.this.finish();
                    }
                });
            }
        });


    }

    private void showDialog() {
        new AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage("确定要清楚缓存？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // The caches are cleared first and the size is read again afterwards, so
                        // the label shows what is left. If reading fails, the old text remains.
                        DataCleanManager.clearAllCache(context);
                        Glide.get(context).clearMemory();
                        try {
                            cacheSize.setText(DataCleanManager.getTotalCacheSize(context));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                    }
                }).show();

    }

}
