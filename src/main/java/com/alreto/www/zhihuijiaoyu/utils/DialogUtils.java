package com.alreto.www.zhihuijiaoyu.utils;

import android.content.Context;

import com.alreto.www.zhihuijiaoyu.view.CustomProgress;

/**
 * The shared loading dialog (show/dismiss), and loading dialogs owned by their caller.
 */
public class DialogUtils {
    private static CustomProgress dialog;

    public static void show(Context context) {
        // At most one shared dialog at a time; an earlier one is dismissed first.
        dismiss();
        dialog = CustomProgress.show(context, "加载中...", true);
    }

    public static void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    /** Shows a loading dialog and hands it to the caller, who dismisses it. */
    public static CustomProgress getLoadingDialog(Context context, String message, boolean cancelable) {
        // Not tracked here, so dismiss() never closes it.
        return CustomProgress.show(context, message, cancelable);
    }
}
