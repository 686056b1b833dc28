/*
 * Binds CourseActivity's list and empty-state image from the inflated layout after the base class
 * has bound its own views, and clears those two fields again on unbind.
 */
package com.alreto.www.zhihuijiaoyu.module;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.alreto.www.zhihuijiaoyu.R;

/**
 * Provides unbinding from fields with {@link BindView} annotations when using View Binding
 */
@SuppressWarnings("unchecked")
public class CourseActivity_ViewBinding<T extends CourseActivity> extends BaseActivity_ViewBinding<T> {

  @UiThread
  public CourseActivity_ViewBinding(T target, View source) {
    super(target, source);

    // Fails at bind time if the layout has no view with this id or the view is of another class.
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", PullToRefreshListView.class);
    target.tipsfornone = Utils.findRequiredViewAsType(source, R.id.tipsfornone, "field 'tipsfornone'", ImageView.class);
  }

  @Override public void unbind() {
    // Keeps a local reference before the base unbind, so the fields can still be nulled
    // afterwards.
    T target = this.target;
    super.unbind();

    target.listView = null;
    target.tipsfornone = null;
  }
}
