/*
 * Connects FindPassActivity's fields to the views in its layout. Clicks on the back, get-code and
 * complete views are sent to the activity's onClick through debouncing listeners. The three
 * clickable views are also kept in fields of their own, so unbind can detach their listeners after
 * it has nulled the activity's fields.
 */
package com.alreto.www.zhihuijiaoyu.module;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alreto.www.zhihuijiaoyu.R;

public class FindPassActivity_ViewBinding<T extends FindPassActivity> extends BaseActivity_ViewBinding<T>{
  /**
   * Kept only so unbind can remove this view's click listener.
   */
  private View viewBack;

  private View viewGetCode;

  private View viewComplete;

  @UiThread
  public FindPassActivity_ViewBinding(final T target, View source) {
    super(target, source);

    View view;
    // Fails with an exception that names the field and method if the layout has no view with this
    // id, rather than leaving ivBack null.
    view = Utils.findRequiredView(source, R.id.back, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.back, "field 'ivBack'", ImageView.class);
    viewBack = view;
    // DebouncingOnClickListener filters rapid repeat clicks before forwarding to doClick, so
    // onClick sees them as one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etUserName = Utils.findRequiredViewAsType(source, R.id.et_userName, "field 'etUserName'", EditText.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_getCode, "field 'tvGetCode' and method 'onClick'");
    target.tvGetCode = Utils.castView(view, R.id.tv_getCode, "field 'tvGetCode'", TextView.class);
    viewGetCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etPassWord = Utils.findRequiredViewAsType(source, R.id.et_passWord, "field 'etPassWord'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_complete, "field 'tvComplete' and method 'onClick'");
    target.tvComplete = Utils.castView(view, R.id.tv_complete, "field 'tvComplete'", TextView.class);
    viewComplete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etPassWordAgain = Utils.findRequiredViewAsType(source, R.id.et_passWord_again, "field 'etPassWordAgain'", EditText.class);
  }

  @Override
  public void unbind() {
    // The target is read into a local before super.unbind(), so the fields can still be cleared
    // whatever the base unbind does to this.target.
    T target = this.target;
    super.unbind();

    target.ivBack = null;
    target.etUserName = null;
    target.etCode = null;
    target.tvGetCode = null;
    target.etPassWord = null;
    target.tvComplete = null;
    target.etPassWordAgain = null;

    // Removing the listeners drops their references to the activity held by views that may outlive
    // it.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewGetCode.setOnClickListener(null);
    viewGetCode = null;
    viewComplete.setOnClickListener(null);
    viewComplete = null;
  }
}
