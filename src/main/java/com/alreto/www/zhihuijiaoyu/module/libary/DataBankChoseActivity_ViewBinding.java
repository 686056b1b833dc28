/*
 * Connects DataBankChoseActivity's annotated fields to views in its layout and routes taps on the
 * cancel and confirm texts to its onViewClicked. The constructor looks up each id, casts the view
 * to the field's type and stores it on the target. unbind reverses this by nulling those fields
 * and detaching both click listeners.
 */
package com.alreto.www.zhihuijiaoyu.module.libary;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.module.BaseActivity_ViewBinding;
import com.alreto.www.zhihuijiaoyu.view.MGridView;

public class DataBankChoseActivity_ViewBinding<T extends DataBankChoseActivity> extends BaseActivity_ViewBinding<T> {
  /**
   * These views are kept so that unbind can remove the listeners set on them.
   */
  private View tvCancleView;
  private View tvSureView;

  @UiThread
  public DataBankChoseActivity_ViewBinding(final T target, View source) {
    super(target, source);

    // Required lookups throw an exception naming the field when the id is absent from the layout
    // or the view has an unexpected type.
    target.gridviewOne = Utils.findRequiredViewAsType(source, R.id.gridview_one, "field 'gridviewOne'", MGridView.class);
    target.tvLine1 = Utils.findRequiredViewAsType(source, R.id.tv_line1, "field 'tvLine1'", TextView.class);
    target.gridviewTwo = Utils.findRequiredViewAsType(source, R.id.gridview_two, "field 'gridviewTwo'", MGridView.class);
    target.tvLine2 = Utils.findRequiredViewAsType(source, R.id.tv_line2, "field 'tvLine2'", TextView.class);
    target.gridviewThree = Utils.findRequiredViewAsType(source, R.id.gridview_three, "field 'gridviewThree'", MGridView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_cancle, "field 'tvCancle' and method 'onViewClicked'");
    target.tvCancle = Utils.castView(view, R.id.tv_cancle, "field 'tvCancle'", TextView.class);
    tvCancleView = view;
    // The debouncing listener ignores further clicks until the main thread's next loop pass, so a
    // double tap does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sure, "field 'tvSure' and method 'onViewClicked'");
    target.tvSure = Utils.castView(view, R.id.tv_sure, "field 'tvSure'", TextView.class);
    tvSureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is copied to a local before the superclass unbind runs, so its fields can still
    // be cleared through it afterwards.
    T target = this.target;
    super.unbind();

    target.gridviewOne = null;
    target.tvLine1 = null;
    target.gridviewTwo = null;
    target.tvLine2 = null;
    target.gridviewThree = null;
    target.tvCancle = null;
    target.tvSure = null;

    tvCancleView.setOnClickListener(null);
    tvCancleView = null;
    tvSureView.setOnClickListener(null);
    tvSureView = null;
  }
}
