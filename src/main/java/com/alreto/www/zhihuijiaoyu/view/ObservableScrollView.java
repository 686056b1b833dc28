/*
 * Passes each scroll change on to one listener after ScrollView has handled it. With no listener
 * set, the view scrolls as usual.
 */
package com.alreto.www.zhihuijiaoyu.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * A ScrollView that reports its scrolling to a listener.
 */
public class ObservableScrollView extends ScrollView {
    private OnScollChangedListener listener;

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * One listener at a time: a new one replaces the old one, and null stops the reports.
     */
    public void setOnScollChangedListener(OnScollChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy) {
        super.onScrollChanged(x, y, oldx, oldy);
        if (listener != null) {
            listener.onScrollChanged(this, x, y, oldx, oldy);
        }
    }

    public interface OnScollChangedListener {
        /**
         * x and y are the new scroll offsets in pixels, and oldx and oldy are the previous ones.
         */
        void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy);
    }
}
