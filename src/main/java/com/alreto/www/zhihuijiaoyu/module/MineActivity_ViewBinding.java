/*
 * Connects MineActivity's annotated fields and click handler to the inflated layout. The
 * constructor looks up each id in source, casts the view to the field's type and stores it on
 * target. For the twenty ids listed in MineActivity's @OnClick, it also keeps the view in a
 * private holder and installs a listener that forwards the clicked view to target.onClick. unbind
 * reverses this: it nulls every field set on target and removes each stored listener. For that
 * reason it must follow a finished constructor and run only once.
 */
package com.alreto.www.zhihuijiaoyu.module;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alreto.www.zhihuijiaoyu.R;

public class MineActivity_ViewBinding<T extends MineActivity> extends BaseActivity_ViewBinding<T> {
  /**
   * These are twenty holders, one per clickable view. They are kept so unbind can still reach each
   * view and clear its listener after target's fields are nulled.
   */
  private View view2131755213;
  private View view2131755417;
  private View view2131755236;
  private View view2131755420;
  private View view2131755421;
  private View view2131755423;
  private View view2131755424;
  private View view2131755425;
  private View view2131755427;
  private View view2131755429;
  private View view2131755434;
  private View view2131755435;
  private View view2131755437;
  private View view2131755438;
  private View view2131755439;
  private View view2131755441;
  private View view2131755443;
  private View view2131755431;
  private View view2131755422;
  private View view2131755436;

  /**
   * Marked to run on the UI thread, because it reads views and sets listeners. The superclass
   * constructor runs first, and then this class binds its own fields.
   */
  @UiThread
  public MineActivity_ViewBinding(final T target, View source) {
    super(target, source);

    View view;
    // findRequiredView throws, naming the description string, when the id is absent from source. A
    // layout missing any of these ids therefore fails here, not later through a null field.
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onClick'");
    // castView checks the found view against ImageView and throws with the description if the
    // layout uses another type. The same view is then kept in its holder for unbind.
    target.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", ImageView.class);
    view2131755213 = view;
    // Each listener passes the clicked view to target.onClick, where the switch on view id decides
    // the action. DebouncingOnClickListener ignores further clicks until the main thread has
    // handled the pending one, which keeps a double tap from opening two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The settings view follows the same pattern. Its clicks reach onClick, which opens
    // SetActivity.
    view = Utils.findRequiredView(source, R.id.tv_setting, "field 'tvSetting' and method 'onClick'");
    target.tvSetting = Utils.castView(view, R.id.tv_setting, "field 'tvSetting'", ImageView.class);
    view2131755417 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Clicks on the avatar reach the case that starts PersonalMessageActivity for result. Its
    // return then drives the avatar reload in onActivityResult.
    view = Utils.findRequiredView(source, R.id.iv_icon, "field 'ivIcon' and method 'onClick'");
    target.ivIcon = Utils.castView(view, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
    view2131755236 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views without a click handler use findRequiredViewAsType, which finds and casts in one call
    // and keeps no holder. For these, unbind only nulls the field.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    // student_class and teacher_class, the latter bound further down, get identical listeners.
    // Only onClick's switch tells the two role variants apart.
    view = Utils.findRequiredView(source, R.id.student_class, "field 'studentClass' and method 'onClick'");
    target.studentClass = Utils.castView(view, R.id.student_class, "field 'studentClass'", LinearLayout.class);
    view2131755420 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.student_homework, "field 'studentHomework' and method 'onClick'");
    target.studentHomework = Utils.castView(view, R.id.student_homework, "field 'studentHomework'", LinearLayout.class);
    view2131755421 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.student_course, "field 'studentCourse' and method 'onClick'");
    target.studentCourse = Utils.castView(view, R.id.student_course, "field 'studentCourse'", LinearLayout.class);
    view2131755423 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.student_data, "field 'studentData' and method 'onClick'");
    target.studentData = Utils.castView(view, R.id.student_data, "field 'studentData'", LinearLayout.class);
    view2131755424 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.growUpImage = Utils.findRequiredViewAsType(source, R.id.growUp_image, "field 'growUpImage'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.student_growUp, "field 'studentGrowUp' and method 'onClick'");
    target.studentGrowUp = Utils.castView(view, R.id.student_growUp, "field 'studentGrowUp'", RelativeLayout.class);
    view2131755425 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.messageImage = Utils.findRequiredViewAsType(source, R.id.message_image, "field 'messageImage'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.student_message, "field 'studentMessage' and method 'onClick'");
    target.studentMessage = Utils.castView(view, R.id.student_message, "field 'studentMessage'", RelativeLayout.class);
    view2131755427 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.integralImage = Utils.findRequiredViewAsType(source, R.id.integral_image, "field 'integralImage'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.student_integral, "field 'studentIntegral' and method 'onClick'");
    target.studentIntegral = Utils.castView(view, R.id.student_integral, "field 'studentIntegral'", RelativeLayout.class);
    view2131755429 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // studentLinear and teacherLinear, bound here and at teacher_linear, are the containers that
    // initViews toggles by role. They have no listener of their own.
    target.studentLinear = Utils.findRequiredViewAsType(source, R.id.student_linear, "field 'studentLinear'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.teacher_class, "field 'teacherClass' and method 'onClick'");
    target.teacherClass = Utils.castView(view, R.id.teacher_class, "field 'teacherClass'", LinearLayout.class);
    view2131755434 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.teacher_homework, "field 'teacherHomework' and method 'onClick'");
    target.teacherHomework = Utils.castView(view, R.id.teacher_homework, "field 'teacherHomework'", LinearLayout.class);
    view2131755435 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.teacher_course, "field 'teacherCourse' and method 'onClick'");
    target.teacherCourse = Utils.castView(view, R.id.teacher_course, "field 'teacherCourse'", LinearLayout.class);
    view2131755437 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.teacher_data, "field 'teacherData' and method 'onClick'");
    target.teacherData = Utils.castView(view, R.id.teacher_data, "field 'teacherData'", LinearLayout.class);
    view2131755438 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.teacherMessageImage = Utils.findRequiredViewAsType(source, R.id.teacher_message_image, "field 'teacherMessageImage'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.teacher_message, "field 'teacherMessage' and method 'onClick'");
    target.teacherMessage = Utils.castView(view, R.id.teacher_message, "field 'teacherMessage'", RelativeLayout.class);
    view2131755439 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.teacherIntegralImage = Utils.findRequiredViewAsType(source, R.id.teacher_integral_image, "field 'teacherIntegralImage'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.teacher_integral, "field 'teacherIntegral' and method 'onClick'");
    target.teacherIntegral = Utils.castView(view, R.id.teacher_integral, "field 'teacherIntegral'", RelativeLayout.class);
    view2131755441 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.teacher_mydownload, "field 'teacherMydownload' and method 'onClick'");
    target.teacherMydownload = Utils.castView(view, R.id.teacher_mydownload, "field 'teacherMydownload'", RelativeLayout.class);
    view2131755443 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.teacherLinear = Utils.findRequiredViewAsType(source, R.id.teacher_linear, "field 'teacherLinear'", LinearLayout.class);
    target.activityMine = Utils.findRequiredViewAsType(source, R.id.activity_mine, "field 'activityMine'", LinearLayout.class);
    target.mydownloadImage = Utils.findRequiredViewAsType(source, R.id.mydownload_image, "field 'mydownloadImage'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.student_mydownload, "field 'studentMydownload' and method 'onClick'");
    target.studentMydownload = Utils.castView(view, R.id.student_mydownload, "field 'studentMydownload'", RelativeLayout.class);
    view2131755431 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.teacherMydownloadImage = Utils.findRequiredViewAsType(source, R.id.teacher_mydownload_image, "field 'teacherMydownloadImage'", ImageView.class);
    // The lookups here follow a different order from the fields in MineActivity. Each id is found
    // independently in source, so the order does not matter. Adding a clickable id needs its own
    // find, cast, holder and listener, plus a matching field null and listener removal in unbind.
    view = Utils.findRequiredView(source, R.id.student_exam, "field 'studentExam' and method 'onClick'");
    target.studentExam = Utils.castView(view, R.id.student_exam, "field 'studentExam'", LinearLayout.class);
    view2131755422 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.teacher_exam, "field 'teacherExam' and method 'onClick'");
    target.teacherExam = Utils.castView(view, R.id.teacher_exam, "field 'teacherExam'", LinearLayout.class);
    view2131755436 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Once this returns, every annotated field on target is null, so MineActivity code must not use
   * them after unbind has run.
   */
  @Override
  public void unbind() {
    // target is copied to a local before super.unbind, so the clearing below works through the
    // reference held on entry, whatever the superclass does with this.target.
    T target = this.target;

    super.unbind();

    // All thirty-one fields set in the constructor are cleared here, including the eleven that
    // were bound without a listener.
    target.btnBack = null;
    target.tvSetting = null;
    target.ivIcon = null;
    target.tvName = null;
    target.studentClass = null;
    target.studentHomework = null;
    target.studentCourse = null;
    target.studentData = null;
    target.growUpImage = null;
    target.studentGrowUp = null;
    target.messageImage = null;
    target.studentMessage = null;
    target.integralImage = null;
    target.studentIntegral = null;
    target.studentLinear = null;
    target.teacherClass = null;
    target.teacherHomework = null;
    target.teacherCourse = null;
    target.teacherData = null;
    target.teacherMessageImage = null;
    target.teacherMessage = null;
    target.teacherIntegralImage = null;
    target.teacherIntegral = null;
    target.teacherMydownload = null;
    target.teacherLinear = null;
    target.activityMine = null;
    target.mydownloadImage = null;
    target.studentMydownload = null;
    target.teacherMydownloadImage = null;
    target.studentExam = null;
    target.teacherExam = null;

    // Each clickable view loses its listener before its holder is nulled. A second unbind would
    // then call setOnClickListener on a null holder and throw a NullPointerException, so unbind
    // must be called at most once per binding.
    view2131755213.setOnClickListener(null);
    view2131755213 = null;
    view2131755417.setOnClickListener(null);
    view2131755417 = null;
    view2131755236.setOnClickListener(null);
    view2131755236 = null;
    view2131755420.setOnClickListener(null);
    view2131755420 = null;
    view2131755421.setOnClickListener(null);
    view2131755421 = null;
    view2131755423.setOnClickListener(null);
    view2131755423 = null;
    view2131755424.setOnClickListener(null);
    view2131755424 = null;
    view2131755425.setOnClickListener(null);
    view2131755425 = null;
    view2131755427.setOnClickListener(null);
    view2131755427 = null;
    view2131755429.setOnClickListener(null);
    view2131755429 = null;
    view2131755434.setOnClickListener(null);
    view2131755434 = null;
    view2131755435.setOnClickListener(null);
    view2131755435 = null;
    view2131755437.setOnClickListener(null);
    view2131755437 = null;
    view2131755438.setOnClickListener(null);
    view2131755438 = null;
    view2131755439.setOnClickListener(null);
    view2131755439 = null;
    view2131755441.setOnClickListener(null);
    view2131755441 = null;
    view2131755443.setOnClickListener(null);
    view2131755443 = null;
    view2131755431.setOnClickListener(null);
    view2131755431 = null;
    view2131755422.setOnClickListener(null);
    view2131755422 = null;
    view2131755436.setOnClickListener(null);
    view2131755436 = null;
  }
}
