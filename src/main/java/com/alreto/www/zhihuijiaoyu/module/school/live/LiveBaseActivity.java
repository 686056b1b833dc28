/*
 * Base for the live screens. onCreate reads the broadcast and chat-room ids from the intent, takes
 * the logged-in user from MyApp and builds a ChatPresenter for that room, then hands over to the
 * subclass through onActivityCreate. A subclass then calls addChatRoomChangeListener to count and
 * announce newcomers, and onMessageListInit to make the message box send through the presenter.
 * showToast and the join listener post their work to the UI thread, so they can be called from SDK
 * callback threads.
 */
package com.alreto.www.zhihuijiaoyu.module.school.live;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.entity.Entity1203;
import com.alreto.www.zhihuijiaoyu.im.presenter.ChatPresenter;
import com.alreto.www.zhihuijiaoyu.module.BaseActivity;
import com.alreto.www.zhihuijiaoyu.module.MyApp;
import com.alreto.www.zhihuijiaoyu.view.PeriscopeLayout;
import com.alreto.www.zhihuijiaoyu.view.RoomMessagesView;
import com.hyphenate.EMChatRoomChangeListener;
import com.hyphenate.chat.EMClient;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMTextElem;

/**
 * What the two live screens share: the room of the "liveId" broadcast and its "chatroomId" chat
 * group, the broadcaster's avatar and name, the like hearts, the room messages and the box to
 * write one, the hide box and the member-management control.
 */
public abstract class LiveBaseActivity extends BaseActivity {
    @BindView(R.id.switch_camera_image)
    View switchCameraView;
    @BindView(R.id.like_image)
    View likeImageView;
    @BindView(R.id.checkbox_hide)
    CheckBox checkboxHide;
    @BindView(R.id.tv_live_username)
    TextView usernameView;
    @BindView(R.id.iv_live_avatar)
    ImageView easeImageViewIcon;
    @BindView(R.id.message_view)
    RoomMessagesView messageView;
    @BindView(R.id.user_manager_layout)
    View userManagerView;
    @BindView(R.id.periscope_layout)
    PeriscopeLayout periscopeLayout;

    /**
     * Both ids come from the launching intent and are null when the extra is absent.
     */
    protected String liveId;
    protected String chatroomId;
    /** The logged-in user. */
    protected Entity1203.DataBean.UserBean userBean;
    protected ChatPresenter presenter;
    /** How many others have entered the room. */
    protected int watchedCount;
    /**
     * Set by onMessageListInit once the send listener is installed.
     */
    protected boolean isMessageListInited;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        liveId = getIntent().getStringExtra("liveId");
        chatroomId = getIntent().getStringExtra("chatroomId");
        userBean = MyApp.getEntity1203().getData().getUser();
        // Built before onActivityCreate, so a subclass can use it there.
        presenter = new ChatPresenter(chatroomId);
        // A subclass does its setup here instead of overriding onCreate, so the fields above are
        // already set when it runs.
        onActivityCreate(savedInstanceState);
    }

    protected abstract void onActivityCreate(@Nullable Bundle savedInstanceState);

    protected void showToast(final String text) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(LiveBaseActivity.this, text, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /** Counts and shows the others who enter the room. */
    protected void addChatRoomChangeListener() {
        EMClient.getInstance().chatroomManager().addChatRoomChangeListener(new EMChatRoomChangeListener() {
            @Override
            public void onMemberJoined(String roomId, final String participant) {
                // The listener also gets join events from other rooms; this check drops them.
                if (roomId.equals(chatroomId)) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Changed only on the UI thread. Each join counts, so someone who
                            // leaves and comes back is counted twice, and leaving lowers nothing.
                            watchedCount++;
                            messageView.addMessage(participant + " 进入了直播间");
                        }
                    });
                }
            }

            // Exits are ignored.
            @Override
            public void onMemberExited(String roomId, String roomName, String participant) {
            }
        });
    }

    /** From now on a message written in the room is sent to its group and shown. */
    protected void onMessageListInit() {
        messageView.messageViewListener = new RoomMessagesView.MessageViewListener() {
            @Override
            public void onMessageSend(String content) {
                TIMMessage message = new TIMMessage();
                TIMTextElem text = new TIMTextElem();
                text.setText(content);
                message.addElement(text);
                presenter.sendMessage(message);
                // The sender's own line is added at once as name：content; for example, user A
                // sending "hi" sees "A：hi".
                messageView.addMessage(userBean.getName() + "：" + content);
            }
        };
        isMessageListInited = true;
    }

    protected void hideSoftKeyboard() {
        // getCurrentFocus() is null when no view has focus, and then there is no window token to
        // hide the keyboard from.
        if (getCurrentFocus() != null) {
            ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
