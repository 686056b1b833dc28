/*
 * Plays a live stream for one viewer while joining the matching chat group and sending batched
 * likes. onActivityCreate builds the player in initView, then calls joinChatRoom; once the join
 * succeeds (or fails with 10013 or 10025), initData fetches the stream record, shows the host,
 * starts playback and sets a notice from the status. When playback completes, whenLivePause
 * retries every 5 seconds, up to six times, and then closes the screen. Lifecycle hooks pause and
 * resume the player. onDestroy stops retries, releases the player and watchdog, and leaves the
 * group.
 */
package com.alreto.www.zhihuijiaoyu.module.school.live;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alivc.player.AliVcMediaPlayer;
import com.alivc.player.MediaPlayer;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.hyphenate.easeui.EaseUI;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMGroupManager;
import com.tencent.imsdk.ext.message.TIMManagerExt;
import com.umeng.socialize.UMShareAPI;
import com.alreto.www.zhihuijiaoyu.GlobalConstants;
import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.entity.Entity2908;
import com.alreto.www.zhihuijiaoyu.im.model.CustomMessage;
import com.alreto.www.zhihuijiaoyu.im.model.GroupInfo;
import com.alreto.www.zhihuijiaoyu.interfaze.callback.AESdecodeCallBack;
import com.alreto.www.zhihuijiaoyu.utils.CircleTransform;
import com.alreto.www.zhihuijiaoyu.utils.DialogUtils;
import com.alreto.www.zhihuijiaoyu.utils.LogUtil;
import com.alreto.www.zhihuijiaoyu.utils.MyHttpUtils;
import com.alreto.www.zhihuijiaoyu.utils.MyUtils;
import com.alreto.www.zhihuijiaoyu.utils.NetWatchdog;
import com.alreto.www.zhihuijiaoyu.utils.ThreadUtil;

import java.util.Random;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class LiveAudienceActivity extends LiveBaseActivity {


    @BindView(R.id.progress_bar)
    ProgressBar progressBar;
    @BindView(R.id.loading_text)
    TextView loadingText;
    @BindView(R.id.cover_image)
    ImageView coverView;
    @BindView(R.id.videoview)
    SurfaceView mSurfaceView;

    @BindView(R.id.tv_notice)
    TextView tvNotice;
    @BindView(R.id.toolbar)
    LinearLayout toolbar;
    @BindView(R.id.comment_image)
    ImageView commentImage;
    @BindView(R.id.user_manager_image)
    ImageView userManagerImage;

    /**
     * Created in initView, which must run before anything calls initData, start or the retry loop.
     */
    private AliVcMediaPlayer mPlayer;
    /**
     * Play URL from the "2908" response, reused by start() and every reconnect attempt.
     */
    private String url;
    private NetWatchdog netWatchdog;
    /**
     * True while a reconnect run may continue. Set by onCompleted, cleared by onPrepared and
     * onDestroy, and read from the retry thread.
     */
    private boolean isLoop = false;
    /**
     * Number of reconnect attempts in the current run. Reset to 0 when playback prepares or the
     * run gives up.
     */
    private int LoopCount = 0;
    private Thread sendPraiseThread;
    /**
     * Likes tapped but not yet sent; guarded by the activity's monitor and drained by
     * sendPraiseThread.
     */
    int praiseCount;
    /**
     * Base pause in milliseconds between like flushes; a random 0–1999 ms is added, giving
     * 4000–5999 ms.
     */
    final  int praiseSendDelay=4000;

    @Override
    protected void onActivityCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_live_audience);
        ButterKnife.bind(this);
        isHideTop(true);
        //隐藏摄像头切换的按钮
        switchCameraView.setVisibility(View.GONE);
        //让点赞按钮显示,不然有的引用都没有显示..
        likeImageView.setVisibility(View.VISIBLE);
        checkboxHide.setVisibility(View.VISIBLE);
        // initView comes before joinChatRoom because the join callbacks reach initData, which
        // calls mPlayer.prepareAndPlay.
        initView();
        joinChatRoom();
        initListener();
    }

    /**
     * Requests the broadcast record for liveId and applies it. The loading dialog is dismissed on
     * either outcome, so the spinner never outlives the request.
     */
    private void initData() {

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("broadcastId",liveId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Request code "2908" pairs with Entity2908 for parsing the decoded response in
        // onResponse.
        MyHttpUtils.doNetWork("2908",jsonObject
                ,new AESdecodeCallBack() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                        DialogUtils.dismiss();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        super.onResponse(response, id);
                        DialogUtils.dismiss();
                        LogUtil.showLargeLog(response,TAG);
                        Entity2908 entity2908=new Gson().fromJson(response,Entity2908.class);
                        // Code -1 means the server refused the room; its message is shown and the
                        // screen closes without playing.
                        if(entity2908.getCode()==-1){
                            Toast.makeText(LiveAudienceActivity.this,entity2908.getMessage(),Toast.LENGTH_SHORT).show();
                            finish();
                        }else{
                            url=entity2908.getData().getPlayUrl();
                            usernameView.setText(entity2908.getData().getBroadcasterName());
                            Glide.with(LiveAudienceActivity.this)
                                    .load(entity2908.getData().getBroadcasterPhotoUrl())
                                    .placeholder(R.drawable.ease_default_avatar)
                                    .transform(new CircleTransform(LiveAudienceActivity.this))
                                    .into(easeImageViewIcon);

                            // Playback starts before the status is checked, so status 3 starts the
                            // player and then finishes right away. Statuses other than 0–3 leave
                            // the notice as it was.
                            mPlayer.prepareAndPlay(url);
                            switch (entity2908.getData().getStatus()){
                                case 0:
                                    tvNotice.setText("主播迟到了");
                                    tvNotice.setVisibility(View.VISIBLE);
                                    break;
                                case 1:
                                    tvNotice.setVisibility(View.GONE);
                                    break;
                                case 2:
                                    tvNotice.setText("直播暂停");
                                    tvNotice.setVisibility(View.VISIBLE);
                                    break;

                                case 3:
                                    showToast("直播已经结束");
                                    tvNotice.setVisibility(View.VISIBLE);
                                    // Result code 10 tells the caller the broadcast has ended.
                                    setResult(10);
                                    finish();

                                break;
                            }
                        }



                    }
                });
    }

    private void initView() {
        // This dialog stays up until the player prepares, reports an error, or initData gets a
        // reply.
        DialogUtils.show(this);
        mSurfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {

            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
                holder.setKeepScreenOn(true);
                Log.d(TAG, "AlivcPlayer onSurfaceCreated." + mPlayer);
                // The callback is registered before mPlayer is assigned, so a surface created
                // first is skipped here. The surface is instead passed through the player's
                // constructor.
                if (null != mPlayer) {
                    mPlayer.setVideoSurface(mSurfaceView.getHolder().getSurface());
                }
                Log.d(TAG, "AlivcPlayeron SurfaceCreated over.");
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format,
                                       int w, int h) {
                Log.d(TAG, "onSurfaceChanged is valid ? "
                        + holder.getSurface().isValid());
                if (mPlayer != null) {
                    mPlayer.setSurfaceChanged();
                }
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                Log.d(TAG, "onSurfaceDestroy.");
            }
        });
        initNetDog();
        mPlayer = new AliVcMediaPlayer(context, mSurfaceView);
        mPlayer.setVideoScalingMode(MediaPlayer.VideoScalingMode.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING);
        mPlayer.setDefaultDecoder(0);
        mPlayer.setMediaType(MediaPlayer.MediaType.Live);
        mPlayer.setMaxBufferDuration(0);
        mPlayer.setPreparedListener(new MediaPlayer.MediaPlayerPreparedListener() {
            @Override
            public void onPrepared() {


                // A successful prepare ends any reconnect run: the retry thread sees isLoop false
                // at its next check and returns.
                LoopCount=0;
                isLoop=false;
                DialogUtils.dismiss();
                tvNotice.setVisibility(View.GONE);
            }
        });

        mPlayer.setErrorListener(new MediaPlayer.MediaPlayerErrorListener() {
            @Override
            public void onError(int errorCode, String message) {
                LogUtil.v("mPlayError:"+message);
                LogUtil.v("yangjun","mPlayError:"+message);
                DialogUtils.dismiss();
                // Errors do not start reconnects; only onCompleted does.
                Toast.makeText(context, "和主播断开连接",
                        Toast.LENGTH_SHORT).show();
            }
        });


        mPlayer.setInfoListener(new MediaPlayer.MediaPlayerInfoListener() {
            @Override
            public void onInfo(int what, int extra) {
                LogUtil.v("yangjun","mPlayonInfo:"+what);
            }
        });

        //当播放完成时
        mPlayer.setCompletedListener(new MediaPlayer.MediaPlayerCompletedListener() {
            @Override
            public void onCompleted() {
                LogUtil.v("yangjun","onCompleted");
                // The end of the stream is treated as a pause by the host, so the reconnect loop
                // is started instead of closing.
                isLoop=true;
                whenLivePause();
            }
        });
        mPlayer.enableNativeLog();
    }

    //当直播完成时执行
    private void whenLivePause() {
        // Runs on a background thread so the 5-second sleeps do not block the UI. Each iteration
        // posts a reset and prepareAndPlay to the UI thread.
        ThreadUtil.runOnBackThread(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i <6; i++) {
                     // Checked before each attempt, so onPrepared or onDestroy stops the run
                     // without reaching the give-up step.
                     if (!isLoop) return;
                    LoopCount++;
                    ThreadUtil.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mPlayer.reset();
                            mPlayer.prepareAndPlay(url);
                            Toast.makeText(context, "尝试第" + LoopCount + "次连接直播间", Toast.LENGTH_SHORT).show();
                        }
                    });

                    // Six attempts × 5000 ms bounds a run at about 30 seconds.
                    SystemClock.sleep(5000);
                }

                //当超过30秒时执行
                if(LoopCount==6){
                    LoopCount=0;
                    ThreadUtil.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            finish();
                        }
                    });
                }
            }
        });
    }

    private void initNetDog() {
        //设置监听wifi变化
        netWatchdog = new NetWatchdog(this);
        // Only the Wi-Fi to mobile switch changes playback; the reverse switch does nothing, and a
        // disconnect only shows a toast.
        netWatchdog.setNetChangeListener(new NetWatchdog.NetChangeListener() {

            @Override
            public void onWifiTo4G() {
                // Pauses before asking, so no mobile data is spent while the dialog is open.
                if (mPlayer.isPlaying()) {
                    pause();
                }
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(LiveAudienceActivity.this);
                alertDialog.setTitle(getString(R.string.net_change_to_4g));
                alertDialog.setMessage(getString(R.string.net_change_to_continue));
                alertDialog.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface di, int i) {
                        // Confirming calls start(), which prepares the URL again instead of
                        // resuming the paused stream. Declining leaves the player paused.
                        start();
                    }
                });
                alertDialog.setNegativeButton(getString(R.string.no), null);
                AlertDialog alert = alertDialog.create();
                alert.show();
                Toast.makeText(getApplicationContext(), R.string.net_change_to_4g,
                        Toast.LENGTH_SHORT).show();
            }

            @Override
            public void on4GToWifi() {

            }

            @Override
            public void onNetDisconnected() {
                Toast.makeText(getApplicationContext(), R.string.net_disconnect,
                        Toast.LENGTH_SHORT).show();
            }
        });

        netWatchdog.startWatch();
    }


    private void joinChatRoom() {
        // Joins with an empty reason. Every path either proceeds to initData or finishes the
        // activity.
        TIMGroupManager.getInstance().applyJoinGroup(chatroomId, "", new TIMCallBack() {
            @Override
            public void onError(final int code, String desc) {
                // These two codes take the same path as onSuccess, so the viewer still gets the
                // chat listeners and the stream.
                if (code == 10013 || code==10025) {
                    addChatRoomChangeListener();
                    onMessageListInit();
                    // The greeting and initData touch views, so they are posted to the main
                    // thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            messageView.messageViewListener.onMessageSend("进入了直播间");
                            initData();
                        }
                    });
                } else {
                    ThreadUtil.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            DialogUtils.dismiss();
                            if(code==603||code==703){
                                MyUtils.showLongToast("你没有权限加入此房间");
                            }else if(code==704){
                                MyUtils.showLongToast("房间成员已满");
                            }else if(code==303){
                                MyUtils.showLongToast("加入聊天室失败: 已被加入黑名单");
                            }else if(code==700){
                                MyUtils.showLongToast("直播间已不存在");
                            }
                            // Any other code closes the screen, with a specific toast only for
                            // 603/703, 704, 303 and 700.
                            finish();
                        }
                    });
                }
            }

            @Override
            public void onSuccess() {
                addChatRoomChangeListener();
                onMessageListInit();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        messageView.messageViewListener.onMessageSend("进入了直播间");
                        initData();
                    }
                });
            }
        });
    }

    private void initListener() {
        // Checking hides the overlay controls so only the video is visible. Unchecking restores
        // them.
        checkboxHide.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    toolbar.setVisibility(View.GONE);
                    messageView.setVisibility(View.GONE);
                    commentImage.setVisibility(View.GONE);
                    userManagerView.setVisibility(View.GONE);
                }else{
                    toolbar.setVisibility(View.VISIBLE);
                    messageView.setVisibility(View.VISIBLE);
                    commentImage.setVisibility(View.VISIBLE);
                    // The user-management button returns only for the group owner, as recorded in
                    // the cached group profile.
                    if(!GroupInfo.getInstance().getGroupProfile(chatroomId).getGroupOwner().equals(GlobalConstants.userid)){
                        userManagerView.setVisibility(View.GONE);
                    }else{
                        userManagerView.setVisibility(View.VISIBLE);
                    }

                }
            }
        });

        mSurfaceView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                hideSoftKeyboard();
            }
        });

    }

    /**
     * Prepares the stream again from url rather than continuing a paused one; returns silently if
     * the player does not exist yet.
     */
    private void start() {
        if (mPlayer != null) {
            mPlayer.prepareAndPlay(url);
        }
    }

    private void pause() {
        if (mPlayer != null) {
            mPlayer.pause();
        }

    }

    private void stop() {
        if (mPlayer != null) {
            mPlayer.stop();
        }
    }

    /**
     * Continues the current stream; used in onResume to undo the pause made in onPause.
     */
    private void resume() {
        if (mPlayer != null) {
            mPlayer.play();
        }
    }

    private void destroyPlayer() {
        if (mPlayer != null) {
            mPlayer.stop();
            mPlayer.destroy();
        }
    }

    private void replay() {
        stop();
        start();
    }




    @Override
    protected void onResume() {
        super.onResume();
        resume();
        // Registered with EaseUI while visible; popped again in onStop.
        EaseUI.getInstance().pushActivity(this);

    }

    @Override
    protected void onPause() {
        super.onPause();
        pause();
    }

    @Override
    public void onStop() {
        super.onStop();
        savePlayerState();
        EaseUI.getInstance().popActivity(this);
    }


    private void savePlayerState() {
        // Unlike the other helpers, this dereferences mPlayer without a null check, so the player
        // must already exist.
        if (mPlayer.isPlaying()) {
            pause();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared first so a running retry thread returns at its next check instead of starting
        // more attempts on a destroyed player.
        isLoop=false;
        stop();
        destroyPlayer();
        UMShareAPI.get(this).release();
        netWatchdog.stopWatch();
        // Leaves the group and deletes the local conversation only when the message list was set
        // up, which happens only on the join paths that continue.
        if(isMessageListInited){
            //退出群组
            TIMGroupManager.getInstance().quitGroup(chatroomId,null);
            //同时删除本地的会话
            TIMManagerExt.getInstance().deleteConversationAndLocalMsgs(TIMConversationType.Group, chatroomId);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded so the share library can finish flows that return through this activity.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }


    @OnClick(R.id.img_bt_close)
    void close() {
        finish();
    }

    /**
     * Each tap shows a heart at once but only adds to praiseCount. The first tap starts one daemon
     * thread, which, until the activity is finishing, swaps the count to 0 under the same lock,
     * sends one message with the total, and sleeps 4–6 seconds. For example, 7 taps within one
     * sleep produce a single message carrying 7. An interrupt ends the thread.
     */
    @OnClick(R.id.like_image)
    void Praise() {
        periscopeLayout.addHeart();
        synchronized (this) {
            praiseCount++;

            // Tested inside the lock, so only the first tap creates the sender thread.
            if(sendPraiseThread==null){
                sendPraiseThread=new Thread(new Runnable() {
                    @Override
                    public void run() {
                        while (!LiveAudienceActivity.this.isFinishing()){
                            int count;
                            synchronized (LiveAudienceActivity.this) {
                                count=praiseCount;
                                praiseCount=0;
                            }
                            if(count>0){
                                sendPraiseMessage(count);
                            }
                            try {
                                Thread.sleep(new Random().nextInt(2000)+praiseSendDelay);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                                break;
                            }
                        }
                    }
                });
                // A daemon thread, so it does not keep the process alive after the activity ends.
                sendPraiseThread.setDaemon(true);
                sendPraiseThread.start();
            }
        }

    }


    private void sendPraiseMessage(int praiseCount) {
        // Wraps the accumulated count in a custom message and sends it through the presenter.
        CustomMessage customMessage = new CustomMessage(1, praiseCount);
        presenter.sendMessage(customMessage.getMessage());
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }
}
