/*
 * Shows the signed-in user's profile page: a round avatar, the user's name, and one of two
 * shortcut menus chosen by the role number read from MyApp.getEntity1203(). onCreate binds the
 * views, loads the avatar and shows the menu for the role. onStart rewrites the name each time the
 * page becomes visible, and onActivityResult reloads the avatar when a started child returns.
 * onClick maps each shortcut to an activity, passing INTENT_POST as 1 on the student side and 2 on
 * the teacher side, and for some targets HOMEPAGE_CENTER 1 or a title string. The activity adds
 * itself to MyApp.activities on create and removes itself on destroy.
 */
package com.alreto.www.zhihuijiaoyu.module;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.module.find.ExaminationActivity;
import com.alreto.www.zhihuijiaoyu.module.libary.DataBankActivity;
import com.alreto.www.zhihuijiaoyu.module.mine.DownloadActivity;
import com.alreto.www.zhihuijiaoyu.module.mine.GrowUpActivity;
import com.alreto.www.zhihuijiaoyu.module.mine.HomeworkManageActivity;
import com.alreto.www.zhihuijiaoyu.module.school.clazz.ClassActivity;
import com.alreto.www.zhihuijiaoyu.module.teach.CourseManageActivity;
import com.alreto.www.zhihuijiaoyu.utils.CircleTransform;
import com.alreto.www.zhihuijiaoyu.utils.LogUtil;

public class MineActivity extends BaseActivity {



    /**
     * ButterKnife.bind in onCreate fills each of these fields from the view with the given id;
     * they are null before binding, so no code may touch them earlier.
     */
    @BindView(R.id.btn_back)
    ImageView btnBack;
    @BindView(R.id.tv_setting)
    ImageView tvSetting;
    @BindView(R.id.iv_icon)
    ImageView ivIcon;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.student_class)
    LinearLayout studentClass;
    @BindView(R.id.student_homework)
    LinearLayout studentHomework;
    @BindView(R.id.student_exam)
    LinearLayout studentExam;
    @BindView(R.id.student_course)
    LinearLayout studentCourse;
    @BindView(R.id.student_data)
    LinearLayout studentData;
    @BindView(R.id.growUp_image)
    ImageView growUpImage;
    @BindView(R.id.student_growUp)
    RelativeLayout studentGrowUp;
    @BindView(R.id.message_image)
    ImageView messageImage;
    @BindView(R.id.student_message)
    RelativeLayout studentMessage;
    @BindView(R.id.integral_image)
    ImageView integralImage;
    @BindView(R.id.student_integral)
    RelativeLayout studentIntegral;
    @BindView(R.id.student_linear)
    LinearLayout studentLinear;
    @BindView(R.id.teacher_class)
    LinearLayout teacherClass;
    @BindView(R.id.teacher_homework)
    LinearLayout teacherHomework;
    @BindView(R.id.teacher_course)
    LinearLayout teacherCourse;
    @BindView(R.id.teacher_data)
    LinearLayout teacherData;
    @BindView(R.id.teacher_message_image)
    ImageView teacherMessageImage;
    @BindView(R.id.teacher_message)
    RelativeLayout teacherMessage;
    @BindView(R.id.teacher_integral_image)
    ImageView teacherIntegralImage;
    @BindView(R.id.teacher_integral)
    RelativeLayout teacherIntegral;
    @BindView(R.id.teacher_mydownload)
    RelativeLayout teacherMydownload;
    @BindView(R.id.teacher_linear)
    LinearLayout teacherLinear;
    @BindView(R.id.activity_mine)
    LinearLayout activityMine;
    @BindView(R.id.mydownload_image)
    ImageView mydownloadImage;
    @BindView(R.id.student_mydownload)
    RelativeLayout studentMydownload;
    @BindView(R.id.teacher_mydownload_image)
    ImageView teacherMydownloadImage;
    @BindView(R.id.teacher_exam)
    LinearLayout teacherExam;

    /**
     * This is read once when the instance is constructed, before onCreate runs.
     * MyApp.getEntity1203() must already hold a user at that point, because a null anywhere along
     * this chain throws during construction. A role change made later is not seen by this
     * instance.
     */
    private int roleType = MyApp.getEntity1203().getData().getUser().getRoleType();//1 为家长 ，2为老师
    /**
     * These are extra keys, and each started activity has to look up the same strings, so changing
     * a value here breaks the matching lookup on the receiving side.
     */
    private static String INTENT_POST = "INTENT_POST";
    private static String HOMEPAGE_CENTER = "HOMEPAGE_CENTER";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, and binding must come before initData
        // and initViews, because both of them use bound views.
        setContentView(R.layout.activity_mine);
        ButterKnife.bind(this);
        // This add is paired with the removal in onDestroy, so the shared list holds this activity
        // only while it exists.
        MyApp.activities.add(this);
        isHideTop(true);
        initData();
        initViews();
    }

    /**
     * Exactly one of the two menus is shown for roleType 2 or 1. For any other value neither
     * branch runs, and both containers keep the visibility the layout gives them.
     */
    private void initViews() {
        LogUtil.e("roleType", roleType + "");
        if (roleType == 2) {
            studentLinear.setVisibility(View.GONE);
            teacherLinear.setVisibility(View.VISIBLE);
        } else if (roleType == 1) {
            studentLinear.setVisibility(View.VISIBLE);
            teacherLinear.setVisibility(View.GONE);
        }
    }

    /**
     * This runs on first start and on every return to the page, so a name changed elsewhere, such
     * as in PersonalMessageActivity, shows without recreating the activity.
     */
    @Override
    protected void onStart() {
        super.onStart();
        tvName.setText(MyApp.getEntity1203().getData().getUser().getName());
    }

    /**
     * Loads the avatar into ivIcon, center-cropped and cut to a circle by CircleTransform. It is
     * called from onCreate and again from onActivityResult.
     */
    private void initData() {
        String photoUrl = MyApp.getEntity1203().getData().getUser().getPhotoUrl();
        // TextUtils.isEmpty is true for both null and "", so either case shows the bundled
        // person_icon and Glide is never handed an empty address.
        if (TextUtils.isEmpty(photoUrl)) {
            Glide.with(MineActivity.this).load(R.drawable.person_icon).centerCrop().transform(new CircleTransform(this)).into(ivIcon);
        } else {
            // If the URL fails to load, error() falls back to the same person_icon drawable.
            Glide.with(MineActivity.this).load(photoUrl).centerCrop()
                    .error(R.drawable.person_icon).transform(new CircleTransform(this)).into(ivIcon);
        }
    }

    /**
     * All twenty ids share this one handler, which tells them apart by view id.
     */
    @OnClick({R.id.btn_back, R.id.tv_setting, R.id.iv_icon, R.id.student_class, R.id.teacher_class,
            R.id.student_homework, R.id.teacher_homework, R.id.teacher_exam, R.id.student_exam,
            R.id.teacher_course, R.id.student_course, R.id.teacher_data, R.id.student_data,
            R.id.student_growUp,R.id.student_message, R.id.student_integral,R.id.student_mydownload,
            R.id.teacher_message, R.id.teacher_integral,R.id.teacher_mydownload})
    public void onClick(View view) {
        // A fresh Intent is built on every click, so extras set in one case never carry into
        // another. Cases that build their own Intent simply leave this one unused.
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.iv_icon:
                // Request code 5 is passed here, but onActivityResult checks neither the code nor
                // the result. The avatar is therefore reloaded however this screen closes.
                startActivityForResult(new Intent(this, PersonalMessageActivity.class),5);
                break;
            case R.id.tv_setting:
                startActivity(new Intent(this, SetActivity.class));
                break;
            case R.id.student_class:
                // The student and teacher versions of a shortcut open the same activity and differ
                // in INTENT_POST: 1 for student and 2 for teacher.
                intent.putExtra(INTENT_POST, 1);
                intent.putExtra(HOMEPAGE_CENTER, 1);
                intent.setClass(this, ClassActivity.class);
                startActivity(intent);
                break;
            case R.id.teacher_class:
                intent.putExtra(INTENT_POST, 2);
                intent.putExtra(HOMEPAGE_CENTER, 1);
                intent.setClass(this, ClassActivity.class);
                startActivity(intent);
                break;
            case R.id.student_homework:
                intent.putExtra(INTENT_POST, 1);
                intent.putExtra("title", "我的作业");
                intent.setClass(this, HomeworkManageActivity.class);
                startActivity(intent);
                break;
            case R.id.teacher_homework:
                intent.putExtra(INTENT_POST, 2);
                intent.putExtra("title", "作业管理");
                intent.setClass(this, HomeworkManageActivity.class);
                startActivity(intent);
                break;

            // The exam entries send only a title string. Neither sets INTENT_POST or
            // HOMEPAGE_CENTER, so ExamManageActivity gets no role value from this page.
            case R.id.student_exam:
                intent.putExtra("title", "我的考试");
                intent.setClass(this, ExamManageActivity.class);
                startActivity(intent);
                break;
            case R.id.teacher_exam:
                intent.putExtra("title", "考试管理");
                intent.setClass(this, ExamManageActivity.class);
                startActivity(intent);
                break;
            case R.id.teacher_course:
                intent.putExtra(INTENT_POST, 2);
                intent.putExtra("title", "课程管理");
                intent.setClass(this, CourseManageActivity.class);
                startActivity(intent);
                break;
            case R.id.student_course:
                intent.putExtra(INTENT_POST, 1);
                intent.putExtra("title", "我的课程");
                intent.putExtra(HOMEPAGE_CENTER, 1);
                intent.setClass(this, CourseManageActivity.class);
                startActivity(intent);
                break;
            // This case builds its Intent inline but carries the same HOMEPAGE_CENTER extra of 1
            // as the student case below.
            case R.id.teacher_data:
                startActivity(new Intent(this, DataBankActivity.class).putExtra(HOMEPAGE_CENTER, 1));
                break;
            case R.id.student_data:
                intent.putExtra(HOMEPAGE_CENTER, 1);
                intent.setClass(this, DataBankActivity.class);
                startActivity(intent);
                break;
            case R.id.student_growUp:
                startActivity(new Intent(getApplicationContext(), GrowUpActivity.class));
                break;
            case R.id.teacher_message:
                intent.putExtra(INTENT_POST, 2);
                intent.setClass(this, MessageNotificationActivity.class);
                startActivity(intent);
                break;
            case R.id.student_message:
                intent.putExtra(INTENT_POST, 1);
                intent.setClass(this, MessageNotificationActivity.class);
                startActivity(intent);
                break;
            // Both integral entries open ExaminationActivity, and both download entries below open
            // DownloadActivity. None of them sends extras, so the role does not reach these
            // screens.
            case R.id.student_integral:
                startActivity(new Intent(getApplicationContext(), ExaminationActivity.class));
                break;
            case R.id.teacher_integral:
                startActivity(new Intent(getApplicationContext(), ExaminationActivity.class));
                break;
            case R.id.student_mydownload:
                startActivity(new Intent(getApplicationContext(), DownloadActivity.class));
                break;
            case R.id.teacher_mydownload:
                startActivity(new Intent(getApplicationContext(), DownloadActivity.class));
                break;
        }
    }

    /**
     * This fires when a child started for result returns; here that is only
     * PersonalMessageActivity, started with code 5. Because requestCode and resultCode are
     * ignored, the avatar is fetched again even after a cancel.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MyApp.activities.remove(this);
    }
}
