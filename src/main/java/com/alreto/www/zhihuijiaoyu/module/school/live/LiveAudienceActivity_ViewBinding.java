/*
 * Binds the activity's views by resource id after the base binding has run, and wires the close
 * and like buttons to close() and Praise(). It keeps references to those two buttons so unbind can
 * detach their listeners. unbind then nulls every field it set.
 */
package com.alreto.www.zhihuijiaoyu.module.school.live;

import android.support.annotation.UiThread;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alreto.www.zhihuijiaoyu.R;

public class LiveAudienceActivity_ViewBinding<T extends LiveAudienceActivity> extends LiveBaseActivity_ViewBinding<T> {
  private View likeButtonView;
  private View closeButtonView;

  @UiThread
  public LiveAudienceActivity_ViewBinding(final T target, View source) {
    // The base binding fills the inherited views first; this constructor adds only the fields
    // declared on LiveAudienceActivity.
    super(target, source);

    // findRequiredViewAsType throws if the id is missing from the layout or the view is of another
    // class. The quoted text names the field in that error.
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    target.loadingText = Utils.findRequiredViewAsType(source, R.id.loading_text, "field 'loadingText'", TextView.class);
    target.coverView = Utils.findRequiredViewAsType(source, R.id.cover_image, "field 'coverView'", ImageView.class);
    target.mSurfaceView = Utils.findRequiredViewAsType(source, R.id.videoview, "field 'mSurfaceView'", SurfaceView.class);
    target.tvNotice = Utils.findRequiredViewAsType(source, R.id.tv_notice, "field 'tvNotice'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", LinearLayout.class);
    target.commentImage = Utils.findRequiredViewAsType(source, R.id.comment_image, "field 'commentImage'", ImageView.class);
    target.userManagerImage = Utils.findRequiredViewAsType(source, R.id.user_manager_image, "field 'userManagerImage'", ImageView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.img_bt_close, "method 'close'");
    closeButtonView = view;
    // The debouncing listener drops rapid repeat clicks, so a burst of taps may call close() or
    // Praise() fewer times than it was tapped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close();
      }
    });
    view = Utils.findRequiredView(source, R.id.like_image, "method 'Praise'");
    likeButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Praise();
      }
    });
  }

  @Override
  public void unbind() {
    // Captured before super.unbind so the fields below can still be cleared, whatever the base
    // does with its own reference.
    T target = this.target;

    super.unbind();

    target.progressBar = null;
    target.loadingText = null;
    target.coverView = null;
    target.mSurfaceView = null;
    target.tvNotice = null;
    target.toolbar = null;
    target.commentImage = null;
    target.userManagerImage = null;

    // Listeners are detached before the references are dropped, so the views no longer call into
    // the activity.
    closeButtonView.setOnClickListener(null);
    closeButtonView = null;
    likeButtonView.setOnClickListener(null);
    likeButtonView = null;
  }
}
