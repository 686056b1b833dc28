/*
 * Looks up CourseDetailActivity's five bound views by id in the source view once the base binding
 * has run. On unbind it sets each of them back to null, so the activity no longer holds those
 * views after teardown.
 */
package com.alreto.www.zhihuijiaoyu.module;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.alreto.www.zhihuijiaoyu.R;

/**
 * Provides unbinding from fields with {@link BindView} annotations when using View Binding
 */
@SuppressWarnings("unchecked")
public class CourseDetailActivity_ViewBinding<T extends CourseDetailActivity> extends BaseActivity_ViewBinding<T> {

  @UiThread
  public CourseDetailActivity_ViewBinding(T target, View source) {
    super(target, source);

    // Each lookup fails at bind time if the id is missing from the layout or the view found there
    // has a different class.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.collect = Utils.findRequiredViewAsType(source, R.id.collect, "field 'collect'", LinearLayout.class);
    target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", ImageView.class);
    target.read = Utils.findRequiredViewAsType(source, R.id.read, "field 'read'", LinearLayout.class);
    target.down = Utils.findRequiredViewAsType(source, R.id.down, "field 'down'", TextView.class);
  }

  @Override public void unbind() {
    // Read before super.unbind(), so the target's own fields can still be cleared after the base
    // binding has released its part.
    T target = this.target;
    super.unbind();

    target.recyclerView = null;
    target.collect = null;
    target.icon = null;
    target.read = null;
    target.down = null;
  }
}
