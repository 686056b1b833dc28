/*
 * Runs the broadcaster's side of a live class: it shows a camera preview, counts down 3-2-1, joins
 * the group chat, fetches a push URL from request "2909" and streams to it through
 * AlivcMediaRecorder. initLiveEnv wires the surface, gestures and recorder listeners and fills
 * mConfigure, which the surface callback later hands to prepare(). A background thread posts
 * countdown digits to the main-thread handler. After the last digit's animation, a group join
 * leads to getPublishUrl and sets isStarted. Closing, back and the lifecycle methods stop
 * recording, and only a started session with a push URL and a visible live container is resumed or
 * restarted.
 */
package com.alreto.www.zhihuijiaoyu.module.school.live;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.livecloud.live.AlivcMediaRecorder;
import com.alibaba.livecloud.live.AlivcMediaRecorderFactory;
import com.alibaba.livecloud.live.AlivcRecordReporter;
import com.alibaba.livecloud.live.OnLiveRecordErrorListener;
import com.alibaba.livecloud.live.OnNetworkStatusListener;
import com.alibaba.livecloud.live.OnRecordStatusListener;
import com.bumptech.glide.Glide;
import com.duanqu.qupai.logger.DataStatistics;
import com.google.gson.Gson;
import com.hyphenate.chat.EMClient;
import com.hyphenate.easeui.EaseUI;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMGroupManager;
import com.tencent.imsdk.ext.message.TIMManagerExt;
import com.umeng.socialize.UMShareAPI;
import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.entity.Entity2909;
import com.alreto.www.zhihuijiaoyu.interfaze.callback.AESdecodeCallBack;
import com.alreto.www.zhihuijiaoyu.module.MyApp;
import com.alreto.www.zhihuijiaoyu.utils.CircleTransform;
import com.alreto.www.zhihuijiaoyu.utils.DialogUtils;
import com.alreto.www.zhihuijiaoyu.utils.LogUtil;
import com.alreto.www.zhihuijiaoyu.utils.MyHttpUtils;
import com.alreto.www.zhihuijiaoyu.utils.ThreadUtil;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class LiveAnchorActivity extends LiveBaseActivity {
    /**
     * Countdown runs from COUNTDOWN_START_INDEX down to COUNTDOWN_END_INDEX inclusive, one step
     * every COUNTDOWN_DELAY milliseconds, which is also each digit's animation length.
     */
    public static final int COUNTDOWN_END_INDEX = 1;
    public static final int COUNTDOWN_DELAY = 1000;
    public static final int COUNTDOWN_START_INDEX = 3;

    /**
     * When true, handleUpdateCountdown hides the digit without animating, and the last digit no
     * longer triggers the group join, so the stream never starts.
     */
    protected boolean isShutDownCountdown = false;

    public static final int MSG_UPDATE_COUNTDOWN = 1;

    /**
     * Recorder settings read by startPreview through prepare(); they must be filled before the
     * camera surface is created, which is why initLiveEnv puts them here during activity creation.
     */
    private Map<String, Object> mConfigure = new HashMap<>();

    private boolean isRecording = false;
    private DataStatistics mDataStatistics = new DataStatistics(1000);

    //surface view for camera
    @BindView(R.id.surface_container)
    SurfaceView cameraSurface;

    @BindView(R.id.live_surface_container)
    RelativeLayout liveContainer;

    @BindView(R.id.finish_frame)
    ViewStub liveEndLayout;

    @BindView(R.id.countdown_txtv)
    TextView countdownView;

    @BindView(R.id.cover_image)
    ImageView coverImage;

    private View liveEndView;


    private GestureDetector mDetector;
    private ScaleGestureDetector mScaleDetector;

    //阿里云直播获取的推流地址
    private String pushUrl;


    private int id;
    /**
     * Set only on the UI thread once the group join is accepted; it decides whether close and back
     * finish at once or show the end screen, and whether recording may restart.
     */
    boolean isStarted;

    private Surface mPreviewSurface;
    private AlivcMediaRecorder mMediaRecorder;
    /**
     * Stay 0 until surfaceChanged reports a size, which keeps tap-to-focus disabled until then.
     */
    private int mPreviewWidth = 0;
    private int mPreviewHeight = 0;


    /**
     * Binds views before initLiveEnv because initLiveEnv touches cameraSurface, usernameView and
     * the avatar view right away.
     */
    @Override
    protected void onActivityCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_live_anchor);
        ButterKnife.bind(this);
        isHideTop(true);

        initLiveEnv();
    }

    /**
     * 请求获取推流地址
     */
    private void getPublishUrl() {
        // broadcastId identifies the live session; a JSON failure is only logged, and the request
        // is still sent.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("broadcastId", liveId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Runs after the chat group join succeeds; the loading dialog opened in initLiveEnv is
        // dismissed on both outcomes.
        MyHttpUtils.doNetWork("2909", jsonObject, new AESdecodeCallBack() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // A network or decode failure ends the activity, since no stream can start without
                // a push URL.
                super.onError(call, e, id);
                DialogUtils.dismiss();
                finish();
            }

            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
                DialogUtils.dismiss();
                LogUtil.v(TAG, response);

                Entity2909 entity2909 = new Gson().fromJson(response, Entity2909.class);
                // Code -1 is a server refusal; its message is shown and the activity closes.
                if (entity2909.getCode() == -1) {
                    Toast.makeText(LiveAnchorActivity.this, entity2909.getMessage(), Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    // Statuses 0, 1 and 2 all start pushing to the returned URL; status 3 returns
                    // result 10 to the caller and closes; any other status leaves the screen open
                    // without recording.
                    switch (entity2909.getData().getStatus()) {
                        case 0:
                        case 1:
                        case 2:
                            // Kept in a field so the continue button and onResume can restart
                            // recording to the same address.
                            pushUrl = entity2909.getData().getPublishUrl();
                            mMediaRecorder.startRecord(pushUrl);
                            break;
                        case 3://直播结束

                            Toast.makeText(LiveAnchorActivity.this, "直播已经结束", Toast.LENGTH_SHORT).show();
                            setResult(10);
                            finish();
                            break;
                    }
                }
            }
        });
    }

    public void initLiveEnv() {
        // This loading dialog stays up through the countdown and the group join; it closes in
        // getPublishUrl or on join failure.
        DialogUtils.show(this);
        //设置用户的头像和昵称
        Glide.with(this).load(MyApp.getEntity1203().getData().getUser().getPhotoUrl())
                .placeholder(R.drawable.ease_default_avatar).transform(new CircleTransform(this)).into(easeImageViewIcon);
        // Assumes MyApp.getEntity1203() already holds the logged-in user's data.
        usernameView.setText(MyApp.getEntity1203().getData().getUser().getName());
        //设置视频预览界面
        cameraSurface.getHolder().addCallback(cameraSurfaceCallback);
        // 触摸聚焦
        cameraSurface.setOnTouchListener(mOnTouchListener);
        // Both detectors read the surface's touch events through mOnTouchListener: taps become
        // focus points and pinches become zoom.
        mDetector = new GestureDetector(cameraSurface.getContext(), mGestureListener);
        mScaleDetector = new ScaleGestureDetector(cameraSurface.getContext(), mScaleGestureListener);
        mMediaRecorder = AlivcMediaRecorderFactory.createMediaRecorder();
        mMediaRecorder.init(this);

        // Kept for mLoggerReportRunnable, which checks it on each statistics report.
        mRecordReporter = mMediaRecorder.getRecordReporter();

        mDataStatistics.start();
        mMediaRecorder.setOnRecordStatusListener(mRecordStatusListener);
        mMediaRecorder.setOnNetworkStatusListener(mOnNetworkStatusListener);
        mMediaRecorder.setOnRecordErrorListener(mOnErrorListener);
        mMediaRecorder.addFlag(4);
        mDataStatistics.setReportListener(mReportListener);
        mMediaRecorder.removeFlag(1);
        // Bitrate settings as written: maximum 1,500,000, best 1,000,000, minimum 700,000 and
        // initial 64,000; audio is 32,000 at a 44,100 sample rate and 20 frames per second.
        mConfigure.put("camera-facing", 1);
        mConfigure.put("max-zoom-level", 3);
        mConfigure.put("output-resolution", 4);
        mConfigure.put("max-video-bitrate", 1500000);
        mConfigure.put("sample-rate", 44100);
        mConfigure.put("audio-bitrate", 32 * 1000);
        mConfigure.put("best-bitrate", 1000 * 1000);
        mConfigure.put("min-video-bitrate", 700 * 1000);
        mConfigure.put("initial-video-bitrate", 64 * 1000);
        mConfigure.put("frame-rate", 20);
        mConfigure.put("display-rotation", 0);
        mConfigure.put("output-resolution", 4);
        mConfigure.put("exposure-compensation", -1);

        // The countdown starts at once, in parallel with surface creation and preview setup.
        startLive();

    }

    @OnClick(R.id.camera_layout)
    void switchCamera() {
        mMediaRecorder.switchCamera();
    }

    @OnClick(R.id.live_close)
    void closeLive() {
        // Pushing stops before the choice is made; the end screen's continue button restarts it.
        mMediaRecorder.stopRecord();
        if (!isStarted) {
            finish();
        } else {
            showConfirmCloseLayout();
        }
    }

    @Override
    public void onBackPressed() {
        // Same as closeLive: back never exits a started session directly but goes through the end
        // screen.
        mMediaRecorder.stopRecord();
        if (!isStarted) {
            finish();
        } else {
            showConfirmCloseLayout();
        }
    }

    private void startLive() {
        // A plain thread so sleeping does not block the UI; each digit is passed to the
        // main-thread handler. Trace: it sends 3, sleeps, sends 2, sleeps, sends 1, sleeps, then
        // countdown is 0, below 1, and the loop ends.
        new Thread() {
            @Override
            public void run() {
                int countdown = COUNTDOWN_START_INDEX;

                do {
                    Message msg = Message.obtain();
                    msg.what = MSG_UPDATE_COUNTDOWN;
                    msg.arg1 = countdown;

                    handler.sendMessage(msg);

                    countdown--;

                    try {
                        Thread.sleep(COUNTDOWN_DELAY);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                } while (countdown >= COUNTDOWN_END_INDEX);
            }
        }.start();
    }

    private void showConfirmCloseLayout() {
        mMediaRecorder.stopRecord();
        // A ViewStub can be inflated only once, so the inflated view is cached and reused on later
        // calls.
        if (liveEndView == null) {
            liveEndView = liveEndLayout.inflate();
        }

        // INVISIBLE instead of GONE keeps the layout; onResume checks this visibility so a session
        // is not resumed while the end screen is open.
        liveContainer.setVisibility(View.INVISIBLE);
        liveEndView.setVisibility(View.VISIBLE);

        Button liveContinueBtn = (Button) liveEndView.findViewById(R.id.live_close_confirm);
        TextView tv_username = (TextView) liveEndView.findViewById(R.id.tv_username);
        Button liveFinishBtn = (Button) liveEndView.findViewById(R.id.live_close_finish);
        ImageView closeConfirmView = (ImageView) liveEndView.findViewById(R.id.img_finish_confirmed);
        ImageView iv_icon = (ImageView) liveEndView.findViewById(R.id.iv_icon);
        TextView watchedCountView = (TextView) liveEndView.findViewById(R.id.txt_watched_count);

        // userBean and watchedCount come from the base activity and fill the summary shown on the
        // end screen.
        tv_username.setText(userBean.getName());
        watchedCountView.setText(watchedCount + "人看过");
        Glide.with(this).load(userBean.getPhotoUrl())
                .placeholder(R.drawable.ease_default_avatar).into(iv_icon);

        // Listeners are set again on every call, each replacing the one from the previous call.
        liveContinueBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                liveEndView.setVisibility(View.GONE);
                liveContainer.setVisibility(View.VISIBLE);
                // Restarts pushing to the stored pushUrl, undoing the stopRecord done by close or
                // back.
                if (isStarted) {
                    mMediaRecorder.startRecord(pushUrl);
                }
            }
        });

        liveFinishBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendFinishRequest();
            }
        });

        // Leaves without sending the finish request, so the server is not told the session ended.
        closeConfirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private void sendFinishRequest() {
        JSONObject jsonObject = new JSONObject();
        try {
            // The same broadcastId as the push URL request, so the server ends the matching
            // session.
            jsonObject.put("broadcastId", liveId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MyHttpUtils.doNetWork("2910", jsonObject, new AESdecodeCallBack() {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
            }

            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int code = jsonObject.optInt("code");

                    // Codes -1 and 4 show the server message and keep the end screen open so the
                    // user can try again.
                    if (code == -1 || code == 4) {
                        Toast.makeText(LiveAnchorActivity.this, jsonObject.optString("message"), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(LiveAnchorActivity.this, "直播结束", Toast.LENGTH_SHORT).show();
                        // On success the user leaves the chat group, and its local conversation
                        // and messages are deleted before the activity closes.
                        TIMGroupManager.getInstance().quitGroup(chatroomId, null);
                        TIMManagerExt.getInstance().deleteConversationAndLocalMsgs(TIMConversationType.Group, chatroomId);
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Runs on the main thread through the handler; the null check keeps a late message from
     * touching views that are not bound.
     */
    void handleUpdateCountdown(final int count) {
        if (countdownView != null) {
            countdownView.setVisibility(View.VISIBLE);
            countdownView.setText(String.format("%d", count));

            // Shrinks the digit from full size to nothing around its centre over the same 1000 ms
            // the thread sleeps, so each digit vanishes as the next arrives.
            ScaleAnimation scaleAnimation = new ScaleAnimation(1, 0, 1, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            scaleAnimation.setDuration(COUNTDOWN_DELAY);
            scaleAnimation.setFillAfter(false);

            scaleAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    countdownView.setVisibility(View.GONE);
                    // Only the final digit (count 1) starts the session: joining the chat group
                    // comes first, and the push URL is requested only after the join is accepted.
                    if (count == 1 && !isShutDownCountdown) {
                        //加入聊天室成功后再获取推流地址
                        TIMGroupManager.getInstance().applyJoinGroup(chatroomId, "", new TIMCallBack() {
                            @Override
                            public void onError(int code, String desc) {
                                // Codes 10013 and 10025 lead to the same start steps as onSuccess;
                                // any other join error closes the activity.
                                if (code == 10013 || code == 10025) {
                                    addChatRoomChangeListener();
                                    onMessageListInit();
                                    // The join callback may not arrive on the main thread, so the
                                    // network request, toast and flag update are posted to the UI
                                    // thread.
                                    ThreadUtil.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            getPublishUrl();
                                            showToast("直播开始！");
                                            isStarted = true;

                                        }
                                    });
                                } else {
                                    ThreadUtil.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            DialogUtils.dismiss();
                                            showToast("加入聊天室失败");
                                            finish();
                                        }
                                    });
                                }
                            }

                            @Override
                            public void onSuccess() {
                                addChatRoomChangeListener();
                                onMessageListInit();
                                ThreadUtil.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // isStarted becomes true as soon as the request is sent,
                                        // before the push URL arrives, so closing in that window
                                        // shows the end screen.
                                        getPublishUrl();
                                        showToast("直播开始！");
                                        isStarted = true;
                                    }
                                });
                            }
                        });
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            if (!isShutDownCountdown) {
                countdownView.startAnimation(scaleAnimation);
            } else countdownView.setVisibility(View.GONE);
        }
    }

    /**
     * 配置并且开启预览
     */
    private void startPreview(SurfaceHolder holder) {
        // Called from surfaceCreated once mPreviewSurface is set; the measured size is a first
        // guess until surfaceChanged gives the real one.
        mMediaRecorder.prepare(mConfigure, mPreviewSurface);
        mMediaRecorder.setPreviewSize(cameraSurface.getMeasuredWidth(), cameraSurface.getMeasuredHeight());

        if ((int) mConfigure.get("camera-facing") == 1) {
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pushing stops whenever the activity leaves the foreground. onResume restarts it only if
        // the session has started, a push URL is known and the close screen is not showing.
        mMediaRecorder.stopRecord();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // All three conditions are needed: a started session, a known URL, and the live view
        // showing rather than the end screen.
        if (isStarted && !TextUtils.isEmpty(pushUrl) && liveContainer.getVisibility() == View.VISIBLE) {
            mMediaRecorder.startRecord(pushUrl);
        }
        // Registers with EaseUI while in the foreground; onStop pops it again.
        EaseUI.getInstance().pushActivity(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EaseUI.getInstance().popActivity(this);


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the share API, stops statistics and releases the recorder; after release the
        // recorder must not be used, then the EMClient chatroom is left.
        UMShareAPI.get(this).release();
        mDataStatistics.stop();
        mMediaRecorder.release();
        EMClient.getInstance().chatroomManager().leaveChatRoom(chatroomId);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results so share flows started from this screen can finish.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Binds the view fields again once super.onCreate has returned.
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * Created during construction on the main thread, so messages from the countdown thread are
     * handled on the main looper, where views may be changed.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_UPDATE_COUNTDOWN: {
                    int index = msg.arg1;
                    handleUpdateCountdown(index);
                }
                break;
            }
        }
    };
    private OnRecordStatusListener mRecordStatusListener = new OnRecordStatusListener() {
        @Override
        public void onDeviceAttach() {

        }

        @Override
        public void onDeviceAttachFailed(int i) {

        }

        @Override
        public void onSessionAttach() {
            if (isRecording) {
                if (!TextUtils.isEmpty(pushUrl)) {
                }
            }
            // Focuses on the preview centre each time a recording session attaches.
            mMediaRecorder.focusing(0.5f, 0.5f);
        }

        @Override
        public void onSessionDetach() {

        }

        @Override
        public void onDeviceDetach() {

        }

        @Override
        public void onIllegalOutputResolution() {
            LogUtil.d(TAG, "selected illegal output resolution");

        }
    };
    /**
     * 设置网络监听
     */
    private OnNetworkStatusListener mOnNetworkStatusListener = new OnNetworkStatusListener() {
        @Override
        public void onNetworkBusy() {
            LogUtil.d("network_status", "==== on network busy ====");
        }

        @Override
        public void onNetworkFree() {
            LogUtil.d("network_status", "===== on network free ====");
        }

        @Override
        public void onConnectionStatusChange(int status) {
            LogUtil.d(TAG, "ffmpeg Live stream connection status-->" + status);
            // Status 1 is logged as connecting, 2 as established and 4 as closed; any other value
            // appears only in the log line above.
            switch (status) {
                case 1:
                    Log.d(TAG, "Start live stream connection!");
                    break;

                case 2:
                    Log.d(TAG, "Live stream connection is established!");
                    break;

                case 4:
                    Log.d(TAG, "Live stream connection is closed!");
                    break;
            }
        }

        @Override
        public boolean onNetworkReconnectFailed() {

            LogUtil.d(TAG, "Reconnect timeout, not adapt to living");
            // Pushing stops when reconnection times out; false is returned to the recorder.
            mMediaRecorder.stopRecord();
            return false;
        }
    };
    private OnLiveRecordErrorListener mOnErrorListener = new OnLiveRecordErrorListener() {
        @Override
        public void onError(int status) {
            LogUtil.d(TAG, "Live stream connection error-->" + status);
            switch (status) {
                default:

                    break;
            }
        }
    };
    DataStatistics.ReportListener mReportListener = new DataStatistics.ReportListener() {
        @Override
        public void onInfoReport() {
            // Statistics reports arrive off the UI thread, so the runnable is posted onto it.
            LiveAnchorActivity.this.runOnUiThread(mLoggerReportRunnable);
        }
    };
    private AlivcRecordReporter mRecordReporter;
    private Runnable mLoggerReportRunnable = new Runnable() {
        @Override
        public void run() {
            if (mRecordReporter != null) {
            }
        }
    };
    private final SurfaceHolder.Callback cameraSurfaceCallback = new SurfaceHolder.Callback() {
        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            // The screen stays awake for as long as the preview surface exists.
            holder.setKeepScreenOn(true);
            mPreviewSurface = holder.getSurface();
            // Preparing here, not in onCreate, is needed because prepare() needs a live Surface.
            startPreview(holder);
            mMediaRecorder.autoFocus(0.5f, 0.5f);
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            // The real size is passed to the recorder and stored for tap-to-focus normalisation.
            mMediaRecorder.setPreviewSize(width, height);
            mPreviewWidth = width;
            mPreviewHeight = height;

        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            // The stale surface is dropped so it is not reused after destruction.
            mPreviewSurface = null;

        }
    };
    private View.OnTouchListener mOnTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Every event goes to both detectors; returning true keeps the surface receiving the
            // whole gesture even though onDown returns false.
            mDetector.onTouchEvent(event);
            mScaleDetector.onTouchEvent(event);
            hideSoftKeyboard();
            return true;
        }
    };
    private GestureDetector.OnGestureListener mGestureListener = new GestureDetector.OnGestureListener() {
        @Override
        public boolean onDown(MotionEvent motionEvent) {
            return false;
        }

        @Override
        public void onShowPress(MotionEvent motionEvent) {

        }

        @Override
        public boolean onSingleTapUp(MotionEvent motionEvent) {
            // Converts the tap to fractions of the preview; for example, a tap at (540, 960) on a
            // 1080 by 1920 preview gives (0.5, 0.5), the centre.
            if (mPreviewWidth > 0 && mPreviewHeight > 0) {
                float x = motionEvent.getX() / mPreviewWidth;
                float y = motionEvent.getY() / mPreviewHeight;
                mMediaRecorder.focusing(x, y);
            }
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent motionEvent, MotionEvent e1, float v, float v1) {
            return false;
        }

        @Override
        public void onLongPress(MotionEvent motionEvent) {

        }

        @Override
        public boolean onFling(MotionEvent motionEvent, MotionEvent e1, float v, float v1) {
            return false;
        }
    };
    private ScaleGestureDetector.OnScaleGestureListener mScaleGestureListener = new ScaleGestureDetector.OnScaleGestureListener() {
        @Override
        public boolean onScale(ScaleGestureDetector scaleGestureDetector) {
            // getScaleFactor is the change since the previous scale event, not the total since the
            // pinch began, so each call passes a small relative step.
            mMediaRecorder.setZoom(scaleGestureDetector.getScaleFactor());
            return true;
        }

        @Override
        public boolean onScaleBegin(ScaleGestureDetector scaleGestureDetector) {
            // Returning true accepts the pinch so onScale events keep arriving.
            return true;
        }

        @Override
        public void onScaleEnd(ScaleGestureDetector scaleGestureDetector) {

        }
    };
}
