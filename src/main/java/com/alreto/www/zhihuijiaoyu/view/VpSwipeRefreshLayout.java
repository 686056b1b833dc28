/*
 * Decides for each gesture whether the drag is sideways. Once it is, the layout stops
 * intercepting, so the child gets the rest of the gesture. Otherwise SwipeRefreshLayout's own
 * handling decides.
 */
package com.alreto.www.zhihuijiaoyu.view;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * A pull-to-refresh layout that leaves a sideways drag to the banner inside it.
 */
public class VpSwipeRefreshLayout extends SwipeRefreshLayout {
    private final int touchSlop;
    private float startX;
    private float startY;
    private boolean dragSideways;

    public VpSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // touchSlop is how many pixels a finger must move before the movement counts as a drag.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startX = ev.getX();
                startY = ev.getY();
                // Each new gesture starts undecided.
                dragSideways = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Once a gesture is sideways, it stays so until it ends.
                if (dragSideways) {
                    return false;
                }
                float dx = Math.abs(ev.getX() - startX);
                // Sideways means past the slop and more horizontal than vertical. With a slop of
                // 16, dx 30 and dy 10 is sideways, dx 30 and dy 40 is not, and dx 12 never is.
                if (dx > touchSlop && dx > Math.abs(ev.getY() - startY)) {
                    dragSideways = true;
                    return false;
                }
                break;
            // Up, cancel and any other action end the decision.
            default:
                dragSideways = false;
                break;
        }
        // Down events and moves not yet judged sideways go to the normal pull-to-refresh handling.
        return super.onInterceptTouchEvent(ev);
    }
}
