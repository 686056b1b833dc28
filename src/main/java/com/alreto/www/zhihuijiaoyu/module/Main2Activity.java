package com.alreto.www.zhihuijiaoyu.module;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMConnectionListener;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chatuidemo.DemoHelper;
import com.hyphenate.chatuidemo.db.DemoDBManager;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.hyphenate.easeui.utils.EaseUserUtils;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMElemType;
import com.tencent.imsdk.TIMGroupSystemElem;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.ext.group.TIMGroupCacheInfo;
import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.entity.Entity1203;
import com.alreto.www.zhihuijiaoyu.fragment.BaseFragment;
import com.alreto.www.zhihuijiaoyu.fragment.Data2Fragment;
import com.alreto.www.zhihuijiaoyu.fragment.DiscoverFragment;
import com.alreto.www.zhihuijiaoyu.im.business.LoginBusiness;
import com.alreto.www.zhihuijiaoyu.im.model.Conversation;
import com.alreto.www.zhihuijiaoyu.im.model.NomalConversation;
import com.alreto.www.zhihuijiaoyu.im.presenter.ConversationPresenter;
import com.alreto.www.zhihuijiaoyu.im.viewfeatures.ConversationView;
import com.alreto.www.zhihuijiaoyu.module.mine.MineFragment;
import com.alreto.www.zhihuijiaoyu.module.school.HomeFragmentNew;
import com.alreto.www.zhihuijiaoyu.module.teach.TeachFragment;
import com.alreto.www.zhihuijiaoyu.utils.CheckAppVersionUtils;
import com.alreto.www.zhihuijiaoyu.utils.DialogUtils;
import com.alreto.www.zhihuijiaoyu.utils.LogUtil;
import com.alreto.www.zhihuijiaoyu.utils.ShowSP;
import com.alreto.www.zhihuijiaoyu.utils.ThreadUtil;
import com.alreto.www.zhihuijiaoyu.utils.TokenUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import www.yckj.com.ycpay_sdk.manger.AccessManger;

public class Main2Activity extends BaseActivity implements ConversationView {

    @BindView(R.id.frameLayout)
    FrameLayout frameLayout;

    @BindView(R.id.radioGroup)
    RadioGroup radioGroup;

    private FragmentManager supportFragmentManager;

    private List<BaseFragment> fragments;
    private HomeFragmentNew homeFragment;
    private String SCHOOL = "school";
    private String DISCOVER = "discover";

    private String MINE = "mine";

    @BindView(R.id.iv_introduce)
    ImageView ivIntroduce;

    @BindView(R.id.tv_jump)
    TextView     tvJump;

    private EMMessageListener emMessageListener;
    private EMConnectionListener connectionListener;
    private List<Integer>     introduce_School;

    private String TAG = this.getClass().getSimpleName();
    Data2Fragment      data2Fragment;
    MineFragment       mineFragment;
    private       int                        checked          = 0;
    /**
     * 说明页计数
     */
    private       int                        introduceCounts  = 0;
    private       ConversationPresenter      presenter;
    private       List<Conversation>         conversationList = new LinkedList<>();

    private int                              max;
    private long                             firstTime        = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyApp.activities.add(this);
        setContentView(R.layout.activity_main2);
        presenter = new ConversationPresenter(this);
        ButterKnife.bind(this);
        supportFragmentManager = getSupportFragmentManager();
        loginIm();
        initView();
        initListener();
        checkVersion();
        initYCPay();
        LoginBusiness.loginIm();
    }

    private void initYCPay() {
        // Without the user (loginIm tells so) there is no pay account to set.
        if (MyApp.getEntity1203() == null) {
            return;
        }
        Entity1203.DataBean.PayParamBean payParam = MyApp.getEntity1203()
                .getData()
                .getPayParam();

        if (payParam != null) {
            AccessManger instance = AccessManger.getInstance();
            instance.setAccessKeyId(payParam.getAccessKeyId());
            instance.setAccessKeySecret(payParam.getAccessKeySecret());
            instance.setSystemUserMobile(MyApp.getEntity1203().getData().getUser().getMobile());
        }
    }

    private void initCurrentEaseUser() {
        Entity1203.DataBean.UserBean user = MyApp.getEntity1203().getData().getUser();

        EaseUser userInfo = EaseUserUtils.getUserInfo(user.getMobile());
        userInfo.setAvatar(user.getPhotoUrl());
        userInfo.setNick(user.getName());
    }


    private void initIntroduce(int index) {


        ShowSP showSP = ShowSP.getInstance(this);
        introduce_School = new ArrayList<>();
        introduce_School.add(R.mipmap.school_0);
        introduce_School.add(R.mipmap.school_1);
        introduce_School.add(R.mipmap.school_2);
        introduce_School.add(R.mipmap.school_3);
        introduce_School.add(R.mipmap.school_4);
        introduce_School.add(R.mipmap.school_5);
        introduce_School.add(R.mipmap.school_6);
        switch (index) {
            case 0:

                if (showSP.getBoolean(TAG + "0", true)) {
                    ivIntroduce.setImageResource(introduce_School.get(0));
                    tvJump.setVisibility(View.VISIBLE);
                    ivIntroduce.setVisibility(View.VISIBLE);
                } else {
                    ivIntroduce.setVisibility(View.GONE);
                    ivIntroduce.setImageDrawable(null);
                }
                showSP.putBoolean(TAG + "0", false);
                break;
            case 3:
                if (showSP.getBoolean(TAG + "3", true)) {
                    ivIntroduce.setImageResource(R.mipmap.discover_in);
                    ivIntroduce.setVisibility(View.VISIBLE);
                } else {
                    ivIntroduce.setVisibility(View.GONE);
                    ivIntroduce.setImageDrawable(null);
                }
                showSP.putBoolean(TAG + "3", false);
                break;
        }

    }

    @Override
    protected void onStart() {
        super.onStart();
        onMessageReceive();
    }

    @Override
    protected void onStop() {
        super.onStop();
        EMClient.getInstance().chatManager().removeMessageListener(emMessageListener);
    }

    private void onMessageReceive() {
        emMessageListener = new EMMessageListener() {
            @Override
            public void onMessageReceived(List<EMMessage> list) {
                onReceiveIM();
            }

            @Override
            public void onCmdMessageReceived(List<EMMessage> list) {
                onReceiveIM();
            }

            @Override
            public void onMessageRead(List<EMMessage> list) {
                onReceiveIM();
            }

            @Override
            public void onMessageDelivered(List<EMMessage> list) {
                onReceiveIM();
            }

            @Override
            public void onMessageRecalled(List<EMMessage> list) {
                onReceiveIM();
            }

            @Override
            public void onMessageChanged(EMMessage emMessage, Object o) {
                onReceiveIM();
            }
        };
        EMClient.getInstance().chatManager().addMessageListener(emMessageListener);
    }

    /**
     * 收到IM，发出小红点
     */
    protected void onReceiveIM() {
        frameLayout.post(new Runnable() {
            @Override
            public void run() {
                if (homeFragment != null) {

                    homeFragment.mailmum();
                    mineFragment.mailmum();
                }
            }
        });
    }

    private void initView() {
        isHideTop(true);
        fragments = new ArrayList<>();
        homeFragment = HomeFragmentNew.newInstance();
        fragments.add(homeFragment);
        fragments.add(TeachFragment.newInstance());
        fragments.add(Data2Fragment.newInstance());
        fragments.add(DiscoverFragment.newInstance());
        mineFragment = MineFragment.newInstance();
        fragments.add(mineFragment);
        // Tabs restored from a saved state would stay beside the new ones: drop them first.
        if (supportFragmentManager.getFragments() != null) {
            FragmentTransaction restored = supportFragmentManager.beginTransaction();
            for (Fragment fragment : supportFragmentManager.getFragments()) {
                if (fragment != null) restored.remove(fragment);
            }
            restored.commitNow();
        }
        FragmentTransaction fragmentTransaction = supportFragmentManager.beginTransaction();
        fragmentTransaction.add(R.id.frameLayout, fragments.get(0)).show(fragments.get(0)).commit();
        initIntroduce(0);

        /**
         * 设置tag
         */
        for (int i = 0; i < radioGroup.getChildCount(); i++) {
            radioGroup.getChildAt(i).setTag(i);
        }
        /**
         * 选项卡默认选中
         */
        ((RadioButton) radioGroup.getChildAt(0)).setChecked(true);

    }

    private void initListener() {
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                System.gc();
                RadioButton rb = (RadioButton) group.findViewById(checkedId);
                //获取tag checkedId
                int i = (int) rb.getTag();
                if (i == 1) {
                    MyApp.isTeach = true;
                } else {
                    MyApp.isTeach = false;
                }
                checked = i;
                initIntroduce(checked);

                for (int j = 0; j < fragments.size(); j++) {
                    BaseFragment fragment = fragments.get(j);
                    //更换显示Fragment
                    FragmentTransaction fragmentTransaction = supportFragmentManager.beginTransaction();
                    if (i == j) {
                        //如果!fragment.isAdded()说明没有被添加过
                        if (fragment.isAdded()) {
                            fragmentTransaction.show(fragment).commit();
                        } else {
                            fragmentTransaction.add(R.id.frameLayout, fragment).show(fragment).commit();
                        }
                    } else {
                        if (fragment.isAdded()) {
                            fragmentTransaction.hide(fragment).commit();
                        }
                    }
                }
            }
        });
        EMClient.getInstance().addConnectionListener(connectionListener = new EMConnectionListener() {
            @Override
            public void onConnected() {
            }

            @Override
            public void onDisconnected(final int errorCode) {
                runOnUiThread(new Runnable() {
                    public void run() {
                        // 207: account removed, 206: logged in on another device
                        if (errorCode == 207) {
                            Toast.makeText(Main2Activity.this, "帐号已经被移除", Toast.LENGTH_SHORT).show();
                            loginOut();
                        } else if (errorCode == 206) {
                            Toast.makeText(Main2Activity.this, "账号在其他设备登录", Toast.LENGTH_SHORT).show();
                            loginOut();
                        }
                    }
                });
            }
        });
    }

    private void loginIm() {
        final Entity1203 entity1203 = MyApp.getEntity1203();
        if (entity1203 == null) {
            Toast.makeText(this, "无法获取用户信息", Toast.LENGTH_SHORT).show();
        } else if (!EaseCommonUtils.isNetWorkConnected(this)) {
            Toast.makeText(this, R.string.network_isnot_available, Toast.LENGTH_SHORT).show();
        } else {
            String currentUsername = entity1203.getData().getUser().getMobile();
            String currentPassword = "123456";

            // close it before login to make sure DemoDB not overlap
            DemoDBManager.getInstance().closeDB();

            // reset current user name before login
            DemoHelper.getInstance().setCurrentUserName(currentUsername);
            EMClient.getInstance().login(currentUsername, currentPassword, new EMCallBack() {
                @Override
                public void onSuccess() {
                    LogUtil.d(TAG, "login: onSuccess");
                    DialogUtils.dismiss();
                    // ** manually load all local groups and conversation
                    EMClient.getInstance().groupManager().loadAllGroups();
                    EMClient.getInstance().chatManager().loadAllConversations();
                    initCurrentEaseUser();
                }

                @Override
                public void onProgress(int progress, String status) {
                    LogUtil.d(TAG, "login: onProgress");
                }

                @Override
                public void onError(final int code, final String message) {
                    LogUtil.d(TAG, "login: onError: " + code);
                }
            });
        }
    }

    /**
     * 退出登录
     */
    private void loginOut() {
        EMClient.getInstance().logout(true);
        TokenUtils.setToken(this, "");
        Intent intent = new Intent(this, LoginActivity.class);
        startActivity(intent);
        for (int i = 0; i < MyApp.getAddAllActivities().size(); i++) {
            MyApp.getAddAllActivities().get(i).finish();
        }
        ThreadUtil.runOnBackThread(new Runnable() {
            @Override
            public void run() {
                EMClient.getInstance().logout(true);
            }
        });
        finish();
    }

    private void checkVersion() {
        CheckAppVersionUtils.checkVersion(this, 1);
    }

    @Override
    public void onBackPressed() {
        long secondTime = System.currentTimeMillis();
        if (secondTime - firstTime > 2000) {
            Toast.makeText(context, "再按一次退出程序", Toast.LENGTH_SHORT).show();
            firstTime = secondTime;
        } else {
            super.onBackPressed();
        }
    }

    @OnClick({R.id.iv_introduce, R.id.tv_jump})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_introduce:

                if (checked == 0) {

                    introduceCounts++;
                    if (introduceCounts == introduce_School.size() - 1) {
                        tvJump.setVisibility(View.GONE);
                    }
                    if (introduceCounts == introduce_School.size()) {
                        ivIntroduce.setVisibility(View.GONE);
                    } else {
                        ivIntroduce.setImageResource(introduce_School.get(introduceCounts));
                    }
                } else {
                    ivIntroduce.setVisibility(View.GONE);
                }


                break;
            case R.id.tv_jump:
                ivIntroduce.setVisibility(View.GONE);
                tvJump.setVisibility(View.GONE);

                break;
        }
    }

    @Override
    protected void onDestroy() {
        EMClient.getInstance().removeConnectionListener(connectionListener);
        // Only a finishing screen logs out: for a recreated one the logout could land after the
        // new instance has logged in.
        if (isFinishing()) {
            ThreadUtil.runOnBackThread(new Runnable() {
                @Override
                public void run() {
                    EMClient.getInstance().logout(true);
                }
            });
        }
        super.onDestroy();
        MyApp.activities.remove(this);
    }

    /**
     * 刷新会话列表
     *
     * @param conversationList 会话列表信息
     */
    @Override
    public void initView(List<TIMConversation> conversationList) {
        this.conversationList.clear();
        for (TIMConversation item : conversationList) {
            switch (item.getType()) {
                case C2C:
                case Group:
                    this.conversationList.add(new NomalConversation(item));
                    break;
                default:
                    break;
            }
        }
        getTotalUnreadNum();
    }

    @Override
    public void updateFriendshipMessage() {

    }

    /**
     * 获取消息未读总数
     */
    private void getTotalUnreadNum() {
        long unread = 0;
        for (Conversation conversation : conversationList) {
            if (!conversation.havePoint) {
                unread += conversation.getUnreadNum();
            }
            if (conversation.getUnreadNum() > 0) {
                max = conversationList.indexOf(conversation);
            }
        }


    }

    @Override
    public void updateMessage(TIMMessage message, NomalConversation conversation) {

    }

    @Override
    public void updateMessage(TIMMessage message) {
        if (message.getConversation()
                .getType() == TIMConversationType.System) {
            for (int i = 0; i < message.getElementCount(); i++) {
                TIMElem elem = message.getElement(i);
                TIMElemType elemType = elem.getType();
                if (elemType == TIMElemType.GroupSystem) {
                    TIMGroupSystemElem e = (TIMGroupSystemElem) elem;
                    switch (e.getSubtype()) {
                        case TIM_GROUP_SYSTEM_ADD_GROUP_REFUSE_TYPE:
                        case TIM_GROUP_SYSTEM_ADD_GROUP_REQUEST_TYPE://申请加群请求（只有管理员会收到）
                            return;
                        case TIM_GROUP_SYSTEM_KICK_OFF_FROM_GROUP_TYPE://被踢出群
                        case TIM_GROUP_SYSTEM_DELETE_GROUP_TYPE://群被解散
                        case TIM_GROUP_SYSTEM_QUIT_GROUP_TYPE://主动退出群组
                            removeConversation(e.getGroupId());
                            refresh();
                            return;
                        default:
                            break;
                    }
                }
            }
        }
    }

    /**
     * 删除会话
     */
    @Override
    public void removeConversation(String identify) {
        Iterator<Conversation> iterator = conversationList.iterator();
        while (iterator.hasNext()) {
            Conversation conversation = iterator.next();
            if (conversation.getIdentify() != null && conversation.getIdentify()
                    .equals(identify)) {
                presenter.delConversation(conversation.type, identify);
                iterator.remove();
                break;
            }
        }
    }

    @Override
    public void updateGroupInfo(TIMGroupCacheInfo info) {

    }

    @Override
    public void refresh() {

    }
}
