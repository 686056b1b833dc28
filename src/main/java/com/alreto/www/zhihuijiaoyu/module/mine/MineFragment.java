/*
 * Builds the 我的 tab from the logged-in user held by MyApp.getEntity1203(). onCreateView binds the
 * views, shows the student or teacher panel by roleType and loads the round avatar; onStart
 * refreshes the name and the unread chat badge each time the tab starts. Every tile click goes
 * through OnClick, which fills one Intent for that tile and starts it. The avatar and the two card
 * tiles instead start PersonalMessageActivity for a result, and onActivityResult then reloads the
 * avatar. The bound views live from onCreateView until onDestroyView unbinds them.
 */
package com.alreto.www.zhihuijiaoyu.module.mine;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.entity.Entity1203;
import com.alreto.www.zhihuijiaoyu.fragment.BaseFragment;
import com.alreto.www.zhihuijiaoyu.module.ExamManageActivity;
import com.alreto.www.zhihuijiaoyu.module.MessageNotificationActivity;
import com.alreto.www.zhihuijiaoyu.module.MyApp;
import com.alreto.www.zhihuijiaoyu.module.PersonalMessageActivity;
import com.alreto.www.zhihuijiaoyu.module.SetActivity;
import com.alreto.www.zhihuijiaoyu.module.libary.DataBankActivity;
import com.alreto.www.zhihuijiaoyu.module.mine.bindphone.BindPhoneActivity;
import com.alreto.www.zhihuijiaoyu.module.mine.pay.EnrolActivity;
import com.alreto.www.zhihuijiaoyu.module.school.chat.ChoseServiceActivity;
import com.alreto.www.zhihuijiaoyu.utils.CircleTransform;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.hyphenate.chat.EMClient;

/**
 * 我的 tab: the user's name and avatar, the student or the teacher panel by roleType, and the
 * tiles, routed as the personal-centre screen routes the same tiles.
 */
public class MineFragment extends BaseFragment {
    /**
     * Extra key for the started screen: 1 from the student panel, 2 from the teacher panel, or the
     * user's roleType for the two message tiles.
     */
    private static final String INTENT_POST = "INTENT_POST";
    /**
     * Extra key, set to 1 when this tab opens the data bank.
     */
    private static final String HOMEPAGE_CENTER = "HOMEPAGE_CENTER";

    @BindView(R.id.tv_message)
    FrameLayout tvMessage;
    @BindView(R.id.iv_icon)
    ImageView ivIcon;
    @BindView(R.id.rl_icon)
    RelativeLayout rlIcon;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.student_homework)
    LinearLayout studentHomework;
    @BindView(R.id.student_exam)
    LinearLayout studentExam;
    @BindView(R.id.student_data)
    LinearLayout studentData;
    @BindView(R.id.growUp_image)
    ImageView growUpImage;
    @BindView(R.id.student_growUp)
    RelativeLayout studentGrowUp;
    @BindView(R.id.mydownload_image)
    ImageView mydownloadImage;
    @BindView(R.id.student_mydownload)
    RelativeLayout studentMydownload;
    @BindView(R.id.student_linear)
    LinearLayout studentLinear;
    @BindView(R.id.teacher_homework)
    LinearLayout teacherHomework;
    @BindView(R.id.teacher_exam)
    LinearLayout teacherExam;
    @BindView(R.id.teacher_data)
    LinearLayout teacherData;
    @BindView(R.id.teacher_mydownload_image)
    ImageView teacherMydownloadImage;
    @BindView(R.id.teacher_mydownload)
    RelativeLayout teacherMydownload;
    @BindView(R.id.teacher_linear)
    LinearLayout teacherLinear;
    @BindView(R.id.student_consult)
    LinearLayout studentConsult;
    @BindView(R.id.set_image)
    ImageView setImage;
    @BindView(R.id.student_set)
    RelativeLayout studentSet;
    @BindView(R.id.teacher_consult)
    LinearLayout teacherConsult;
    @BindView(R.id.teacher_set_image)
    ImageView teacherSetImage;
    @BindView(R.id.teacher_set)
    RelativeLayout teacherSet;
    @BindView(R.id.bundling_image)
    ImageView bundlingImage;
    @BindView(R.id.student_bundling)
    RelativeLayout studentBundling;
    @BindView(R.id.teacher_bundling_image)
    ImageView teacherBundlingImage;
    @BindView(R.id.teacher_bundling)
    RelativeLayout teacherBundling;
    @BindView(R.id.mail_num)
    TextView mailNum;
    @BindView(R.id.sign_up)
    RelativeLayout signUp;
    @BindView(R.id.sign_up_image)
    ImageView signUpImage;
    @BindView(R.id.iv_myCard)
    ImageView ivMyCard;
    @BindView(R.id.linear_myCard)
    RelativeLayout linearMyCard;
    /**
     * Handle from ButterKnife.bind in onCreateView; onDestroyView releases the views through it.
     */
    private Unbinder unbinder;

    /**
     * Factory that sets an empty argument Bundle, so getArguments() is not null for a fragment
     * made here.
     */
    public static MineFragment newInstance() {
        MineFragment fragment = new MineFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mine, container, false);
        // Binding has to come before the visibility calls and loadIcon, because both use the bound
        // fields.
        unbinder = ButterKnife.bind(this, view);
        // 1 为家长 ，2为老师
        int roleType = MyApp.getEntity1203().getData().getUser().getRoleType();
        // A roleType other than 1 or 2 changes neither panel, so both keep the visibility given in
        // fragment_mine.
        if (roleType == 2) {
            studentLinear.setVisibility(View.GONE);
            teacherLinear.setVisibility(View.VISIBLE);
        } else if (roleType == 1) {
            studentLinear.setVisibility(View.VISIBLE);
            teacherLinear.setVisibility(View.GONE);
        }
        loadIcon();
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The name is read again on every start, so a name changed on another screen shows when
        // the tab comes back.
        tvName.setText(MyApp.getEntity1203().getData().getUser().getName());
        mailmum();
    }

    /** The unread chat count on the mail icon, hidden at zero. */
    public void mailmum() {
        // Guards calls made while the views are not bound, before onCreateView or after
        // onDestroyView has unbound them.
        if (mailNum == null) {
            return;
        }
        // The total unread count over all chat conversations from the Hyphenate client; for
        // example 3 shows "3", and 0 hides the badge.
        int unread = EMClient.getInstance().chatManager().getUnreadMessageCount();
        mailNum.setText(String.valueOf(unread));
        // INVISIBLE rather than GONE keeps the badge's space in the layout.
        mailNum.setVisibility(unread == 0 ? View.INVISIBLE : View.VISIBLE);
    }

    private void loadIcon() {
        String photoUrl = MyApp.getEntity1203().getData().getUser().getPhotoUrl();
        // Applied after centerCrop, so both the loaded photo and the placeholder come out round.
        BitmapTransformation circle = new CircleTransform(getActivity());
        // An empty or null url loads the person_icon drawable directly; otherwise the url is
        // loaded, and person_icon is shown if that load fails.
        if (TextUtils.isEmpty(photoUrl)) {
            Glide.with(this).load(R.drawable.person_icon).centerCrop().transform(circle).into(ivIcon);
        } else {
            Glide.with(this).load(photoUrl).centerCrop().error(R.drawable.person_icon).transform(circle).into(ivIcon);
        }
    }

    /**
     * Every tile on both panels lands here; the ids that have no case of their own fall to
     * default.
     */
    @OnClick({R.id.tv_message, R.id.iv_icon, R.id.student_homework, R.id.student_exam, R.id.student_data,
            R.id.student_growUp, R.id.student_mydownload, R.id.teacher_homework, R.id.teacher_exam,
            R.id.teacher_data, R.id.teacher_mydownload, R.id.student_consult, R.id.student_set,
            R.id.teacher_consult, R.id.teacher_set, R.id.student_bundling, R.id.teacher_bundling, R.id.sign_up,
            R.id.linear_myCard, R.id.student_setMessage, R.id.teacher_setMessage, R.id.sign_up_teacher,
            R.id.linear_myCard_teacher})
    public void OnClick(View view) {
        // Read at click time, so the message tiles pass the user's current roleType.
        Entity1203.DataBean.UserBean user = MyApp.getEntity1203().getData().getUser();
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.tv_message:
                intent.setClass(getActivity(), MessageNotificationActivity.class).putExtra("type", "main");
                break;
            case R.id.iv_icon:
            case R.id.linear_myCard:
            case R.id.linear_myCard_teacher:
                // Request code 5. Any result from the profile screen, including a cancel, reloads
                // the avatar in onActivityResult. The return skips the startActivity at the end.
                startActivityForResult(new Intent(getActivity(), PersonalMessageActivity.class), 5);
                return;
            case R.id.student_homework:
                // The same screen serves both sides: INTENT_POST 1 and the title 我的作业 for the
                // student, 2 and 作业管理 for the teacher in the next case.
                intent.setClass(getActivity(), HomeworkManageActivity.class)
                        .putExtra(INTENT_POST, 1).putExtra("title", "我的作业");
                break;
            case R.id.teacher_homework:
                intent.setClass(getActivity(), HomeworkManageActivity.class)
                        .putExtra(INTENT_POST, 2).putExtra("title", "作业管理");
                break;
            case R.id.student_exam:
                // Only the title tells the student and teacher exam screens apart.
                intent.setClass(getActivity(), ExamManageActivity.class).putExtra("title", "我的考试");
                break;
            case R.id.teacher_exam:
                intent.setClass(getActivity(), ExamManageActivity.class).putExtra("title", "考试管理");
                break;
            case R.id.student_data:
            case R.id.teacher_data:
                intent.setClass(getActivity(), DataBankActivity.class).putExtra(HOMEPAGE_CENTER, 1);
                break;
            case R.id.student_growUp:
                intent.setClass(getActivity(), GrowUpActivity.class);
                break;
            case R.id.student_mydownload:
            case R.id.teacher_mydownload:
                intent.setClass(getActivity(), DownloadActivity.class);
                break;
            case R.id.student_consult:
            case R.id.teacher_consult:
                intent.setClass(getActivity(), ChoseServiceActivity.class);
                break;
            case R.id.student_set:
            case R.id.teacher_set:
                intent.setClass(getActivity(), SetActivity.class);
                break;
            case R.id.student_bundling:
            case R.id.teacher_bundling:
                // Marks this tab as the caller by putting "mine" under the extra key "Activity".
                intent.setClass(getActivity(), BindPhoneActivity.class).putExtra("Activity", "mine");
                break;
            case R.id.sign_up:
            case R.id.sign_up_teacher:
                intent.setClass(getActivity(), EnrolActivity.class);
                break;
            default:
                // student_setMessage, teacher_setMessage: the messages, opened as the side's tile
                intent.setClass(getActivity(), MessageNotificationActivity.class)
                        .putExtra(INTENT_POST, user.getRoleType());
                break;
        }
        // Each case that breaks, rather than returns, ends here with its filled intent.
        startActivity(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs for every request code and result code, reloading the photo url from the user
        // entity.
        loadIcon();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bound views; after this the fields are null, so mailmum returns early.
        unbinder.unbind();
    }
}
