/*
 * Wires MessageNotificationActivity's fields to views found under the source view. When a required
 * view is absent, the lookup fails with the given field description. Back-image clicks go through
 * a debouncing listener to onViewClicked. unbind lets the base class unbind, then nulls these
 * fields and detaches the click listener.
 */
package com.alreto.www.zhihuijiaoyu.module;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alreto.www.zhihuijiaoyu.R;

public class MessageNotificationActivity_ViewBinding<T extends MessageNotificationActivity>
        extends BaseActivity_ViewBinding<T> {
    /**
     * Kept so that unbind can remove the click listener set on it.
     */
    private View backImageView;

    @UiThread
    public MessageNotificationActivity_ViewBinding(final T target, View source) {
        super(target, source);

        View view;
        view = Utils.findRequiredView(source, R.id.back_image, "field 'backImage' and method 'onViewClicked'");
        target.backImage = Utils.castView(view, R.id.back_image, "field 'backImage'", ImageView.class);
        backImageView = view;
        // DebouncingOnClickListener calls doClick, which forwards to the activity's onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'radioGroup'", RadioGroup.class);
        target.frameLayout = Utils.findRequiredViewAsType(source, R.id.frameLayout, "field 'frameLayout'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;

        super.unbind();
        target.backImage = null;
        target.title = null;
        target.radioGroup = null;
        target.frameLayout = null;

        backImageView.setOnClickListener(null);
        backImageView = null;
    }
}
