package com.alreto.www.zhihuijiaoyu.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alreto.www.zhihuijiaoyu.R;

/**
 * 加载对话框: a spinner with an optional message.
 */
public class CustomProgress extends Dialog {

    public CustomProgress(Context context) {
        super(context, R.style.CustomProgress);
    }

    /**
     * Call on the UI thread with an activity context. A null or empty message hides the text line.
     * The returned dialog is what callers dismiss.
     */
    public static CustomProgress show(Context context, String message, boolean cancelable) {
        CustomProgress dialog = new CustomProgress(context);
        dialog.setContentView(R.layout.progress_custom);
        TextView text = (TextView) dialog.findViewById(R.id.message);
        if (TextUtils.isEmpty(message)) {
            text.setVisibility(View.GONE);
        } else {
            text.setText(message);
        }
        dialog.setCancelable(cancelable);
        dialog.show();
        return dialog;
    }

    @Override
    public void dismiss() {
        // The screen that showed it may be gone by the time a network answer dismisses it.
        if (isShowing() && getWindow() != null && getWindow().getDecorView().isAttachedToWindow()) {
            super.dismiss();
        }
    }
}
