/*
 * Connects a MineFragment's layout to its widget fields and sends every click on the bound
 * clickable views to the fragment's single OnClick method, then undoes both on unbind. The
 * constructor looks each view up by resource id in the source hierarchy. Where the fragment has a
 * field, it casts the view to that field's widget type and assigns it. Each clickable view is also
 * kept in a private field here, so its listener can be detached later. unbind is meant to run once
 * per instance: it clears the fragment's widget fields and every listener, then drops the target,
 * so a second call throws.
 */
package com.alreto.www.zhihuijiaoyu.module.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alreto.www.zhihuijiaoyu.R;

/**
 * The type parameter lets this binding serve MineFragment or any subclass of it, since every
 * access goes through fields and OnClick declared on MineFragment.
 */
public class MineFragment_ViewBinding<T extends MineFragment> implements Unbinder {
  /**
   * Set in the constructor and nulled as the last step of unbind; a null value is the only signal
   * unbind uses to detect that bindings were already cleared.
   */
  protected T target;

  /**
   * Untyped references to the clickable views, held only so unbind can remove the listeners it
   * attached; the typed references live on the fragment's own fields.
   */
  private View tvMessageView;

  private View ivIconView;

  private View studentHomeworkView;

  private View studentExamView;

  private View studentDataView;

  private View studentGrowUpView;

  private View studentMydownloadView;

  private View teacherHomeworkView;

  private View teacherExamView;

  private View teacherDataView;

  private View teacherMydownloadView;

  private View studentConsultView;

  private View studentSetView;

  private View teacherConsultView;

  private View teacherSetView;

  private View studentBundlingView;

  private View teacherBundlingView;

  private View signUpView;

  private View linearMyCardView;

  /**
   * This field and the three after it belong to views that have no field on the fragment, so these
   * are the only references through which their listeners can be cleared.
   */
  private View studentSetMessageView;

  private View teacherSetMessageView;

  private View signUpTeacherView;

  private View linearMyCardTeacherView;

  /**
   * Must run on the UI thread, and every listed id must resolve inside source; a missing view or a
   * view of the wrong widget class makes the lookup or cast fail and aborts binding before any
   * later view is wired.
   */
  @UiThread
  public MineFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // One local is reused for each clickable view in turn; it is copied into the matching private
    // field before being overwritten by the next lookup.
    View view;
    // The description string names both the field and the click method, so a failed lookup reports
    // which binding needed this id.
    view = Utils.findRequiredView(source, R.id.tv_message, "field 'tvMessage' and method 'OnClick'");
    // The cast checks the found view against FrameLayout and fails with the field name if the
    // layout declares another class under this id.
    target.tvMessage = Utils.castView(view, R.id.tv_message, "field 'tvMessage'", FrameLayout.class);
    tvMessageView = view;
    // The debouncing listener ignores a second click that arrives before it is re-enabled on the
    // main thread, so a quick double tap does not reach OnClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener in this constructor calls the same OnClick with the clicked view, so the
        // fragment must tell the sources apart, for example by the view's id.
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_icon, "field 'ivIcon' and method 'OnClick'");
    target.ivIcon = Utils.castView(view, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
    ivIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // Views that only need a field and no click handling are found and cast in one call, and no
    // private reference is kept because there is no listener to remove.
    target.rlIcon = Utils.findRequiredViewAsType(source, R.id.rl_icon, "field 'rlIcon'", RelativeLayout.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.student_homework, "field 'studentHomework' and method 'OnClick'");
    target.studentHomework = Utils.castView(view, R.id.student_homework, "field 'studentHomework'", LinearLayout.class);
    studentHomeworkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.student_exam, "field 'studentExam' and method 'OnClick'");
    target.studentExam = Utils.castView(view, R.id.student_exam, "field 'studentExam'", LinearLayout.class);
    studentExamView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.student_data, "field 'studentData' and method 'OnClick'");
    target.studentData = Utils.castView(view, R.id.student_data, "field 'studentData'", LinearLayout.class);
    studentDataView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // The image sits beside its clickable row but is bound separately, so clicking the row passes
    // the row view, not this image, to OnClick.
    target.growUpImage = Utils.findRequiredViewAsType(source, R.id.growUp_image, "field 'growUpImage'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.student_growUp, "field 'studentGrowUp' and method 'OnClick'");
    target.studentGrowUp = Utils.castView(view, R.id.student_growUp, "field 'studentGrowUp'", RelativeLayout.class);
    studentGrowUpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.mydownloadImage = Utils.findRequiredViewAsType(source, R.id.mydownload_image, "field 'mydownloadImage'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.student_mydownload, "field 'studentMydownload' and method 'OnClick'");
    target.studentMydownload = Utils.castView(view, R.id.student_mydownload, "field 'studentMydownload'", RelativeLayout.class);
    studentMydownloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // Container layouts for the student and teacher groups are bound as plain fields with no
    // listener; the clickable rows inside them are bound on their own ids.
    target.studentLinear = Utils.findRequiredViewAsType(source, R.id.student_linear, "field 'studentLinear'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.teacher_homework, "field 'teacherHomework' and method 'OnClick'");
    target.teacherHomework = Utils.castView(view, R.id.teacher_homework, "field 'teacherHomework'", LinearLayout.class);
    teacherHomeworkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.teacher_exam, "field 'teacherExam' and method 'OnClick'");
    target.teacherExam = Utils.castView(view, R.id.teacher_exam, "field 'teacherExam'", LinearLayout.class);
    teacherExamView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.teacher_data, "field 'teacherData' and method 'OnClick'");
    target.teacherData = Utils.castView(view, R.id.teacher_data, "field 'teacherData'", LinearLayout.class);
    teacherDataView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.teacherMydownloadImage = Utils.findRequiredViewAsType(source, R.id.teacher_mydownload_image, "field 'teacherMydownloadImage'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.teacher_mydownload, "field 'teacherMydownload' and method 'OnClick'");
    target.teacherMydownload = Utils.castView(view, R.id.teacher_mydownload, "field 'teacherMydownload'", RelativeLayout.class);
    teacherMydownloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.teacherLinear = Utils.findRequiredViewAsType(source, R.id.teacher_linear, "field 'teacherLinear'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.student_consult, "field 'studentConsult' and method 'OnClick'");
    target.studentConsult = Utils.castView(view, R.id.student_consult, "field 'studentConsult'", LinearLayout.class);
    studentConsultView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.setImage = Utils.findRequiredViewAsType(source, R.id.set_image, "field 'setImage'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.student_set, "field 'studentSet' and method 'OnClick'");
    target.studentSet = Utils.castView(view, R.id.student_set, "field 'studentSet'", RelativeLayout.class);
    studentSetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.teacher_consult, "field 'teacherConsult' and method 'OnClick'");
    target.teacherConsult = Utils.castView(view, R.id.teacher_consult, "field 'teacherConsult'", LinearLayout.class);
    teacherConsultView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.teacherSetImage = Utils.findRequiredViewAsType(source, R.id.teacher_set_image, "field 'teacherSetImage'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.teacher_set, "field 'teacherSet' and method 'OnClick'");
    target.teacherSet = Utils.castView(view, R.id.teacher_set, "field 'teacherSet'", RelativeLayout.class);
    teacherSetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.bundlingImage = Utils.findRequiredViewAsType(source, R.id.bundling_image, "field 'bundlingImage'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.student_bundling, "field 'studentBundling' and method 'OnClick'");
    target.studentBundling = Utils.castView(view, R.id.student_bundling, "field 'studentBundling'", RelativeLayout.class);
    studentBundlingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.teacherBundlingImage = Utils.findRequiredViewAsType(source, R.id.teacher_bundling_image, "field 'teacherBundlingImage'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.teacher_bundling, "field 'teacherBundling' and method 'OnClick'");
    target.teacherBundling = Utils.castView(view, R.id.teacher_bundling, "field 'teacherBundling'", RelativeLayout.class);
    teacherBundlingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // A TextView bound without a listener; whatever the fragment writes into it is not affected by
    // any click wiring here.
    target.mailNum = Utils.findRequiredViewAsType(source, R.id.mail_num, "field 'mailNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.sign_up, "field 'signUp' and method 'OnClick'");
    target.signUp = Utils.castView(view, R.id.sign_up, "field 'signUp'", RelativeLayout.class);
    signUpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.signUpImage = Utils.findRequiredViewAsType(source, R.id.sign_up_image, "field 'signUpImage'", ImageView.class);
    target.ivMyCard = Utils.findRequiredViewAsType(source, R.id.iv_myCard, "field 'ivMyCard'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.linear_myCard, "field 'linearMyCard' and method 'OnClick'");
    target.linearMyCard = Utils.castView(view, R.id.linear_myCard, "field 'linearMyCard'", RelativeLayout.class);
    linearMyCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // With no fragment field to fill, the description mentions only the method, and the lookup
    // result is used without a cast.
    view = Utils.findRequiredView(source, R.id.student_setMessage, "method 'OnClick'");
    studentSetMessageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.teacher_setMessage, "method 'OnClick'");
    teacherSetMessageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sign_up_teacher, "method 'OnClick'");
    signUpTeacherView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // Final clickable view; after this the fragment's fields and all listeners are in place, and
    // nothing more happens until unbind.
    view = Utils.findRequiredView(source, R.id.linear_myCard_teacher, "method 'OnClick'");
    linearMyCardTeacherView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  /**
   * Subclasses overriding this must call super so the fragment's fields and the listeners below
   * are still cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    // A local copy is read once so the null check and the field clearing below all act on the same
    // instance.
    T target = this.target;
    // After one unbind the target is null, so any second call fails here instead of touching views
    // that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the fragment's widget fields first leaves it with no references into this layout;
    // code that reads these fields after unbind sees null.
    target.tvMessage = null;
    target.ivIcon = null;
    target.rlIcon = null;
    target.tvName = null;
    target.studentHomework = null;
    target.studentExam = null;
    target.studentData = null;
    target.growUpImage = null;
    target.studentGrowUp = null;
    target.mydownloadImage = null;
    target.studentMydownload = null;
    target.studentLinear = null;
    target.teacherHomework = null;
    target.teacherExam = null;
    target.teacherData = null;
    target.teacherMydownloadImage = null;
    target.teacherMydownload = null;
    target.teacherLinear = null;
    target.studentConsult = null;
    target.setImage = null;
    target.studentSet = null;
    target.teacherConsult = null;
    target.teacherSetImage = null;
    target.teacherSet = null;
    target.bundlingImage = null;
    target.studentBundling = null;
    target.teacherBundlingImage = null;
    target.teacherBundling = null;
    target.mailNum = null;
    target.signUp = null;
    target.signUpImage = null;
    target.ivMyCard = null;
    target.linearMyCard = null;

    // Each anonymous listener captures the fragment, so detaching it removes the link from the
    // view back to the fragment; the private reference is dropped right after.
    tvMessageView.setOnClickListener(null);
    tvMessageView = null;
    ivIconView.setOnClickListener(null);
    ivIconView = null;
    studentHomeworkView.setOnClickListener(null);
    studentHomeworkView = null;
    studentExamView.setOnClickListener(null);
    studentExamView = null;
    studentDataView.setOnClickListener(null);
    studentDataView = null;
    studentGrowUpView.setOnClickListener(null);
    studentGrowUpView = null;
    studentMydownloadView.setOnClickListener(null);
    studentMydownloadView = null;
    teacherHomeworkView.setOnClickListener(null);
    teacherHomeworkView = null;
    teacherExamView.setOnClickListener(null);
    teacherExamView = null;
    teacherDataView.setOnClickListener(null);
    teacherDataView = null;
    teacherMydownloadView.setOnClickListener(null);
    teacherMydownloadView = null;
    studentConsultView.setOnClickListener(null);
    studentConsultView = null;
    studentSetView.setOnClickListener(null);
    studentSetView = null;
    teacherConsultView.setOnClickListener(null);
    teacherConsultView = null;
    teacherSetView.setOnClickListener(null);
    teacherSetView = null;
    studentBundlingView.setOnClickListener(null);
    studentBundlingView = null;
    teacherBundlingView.setOnClickListener(null);
    teacherBundlingView = null;
    signUpView.setOnClickListener(null);
    signUpView = null;
    linearMyCardView.setOnClickListener(null);
    linearMyCardView = null;
    // The four views without fragment fields are cleared the same way, through the private
    // references that the constructor stored for them.
    studentSetMessageView.setOnClickListener(null);
    studentSetMessageView = null;
    teacherSetMessageView.setOnClickListener(null);
    teacherSetMessageView = null;
    signUpTeacherView.setOnClickListener(null);
    signUpTeacherView = null;
    linearMyCardTeacherView.setOnClickListener(null);
    linearMyCardTeacherView = null;

    // Done last so the null check at the top can still guard a repeat call only once all clearing
    // above has finished.
    this.target = null;
  }
}
