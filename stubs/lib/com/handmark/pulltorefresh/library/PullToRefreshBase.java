/*
 * Stand-in for the Android-PullToRefresh library (com.handmark.pulltorefresh.library), which the
 * registry does not serve. Written from the app's callers: a layout that wraps a scrolling view and
 * turns a vertical drag, started while that view is at its top (or bottom), into a refresh call.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {
    /** How far, in dp, a drag must go before letting go starts a refresh. */
    private static final int REFRESH_DISTANCE_DP = 48;

    public enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH;

        boolean allowsPullFromStart() {
            return this == PULL_FROM_START || this == BOTH;
        }

        boolean allowsPullFromEnd() {
            return this == PULL_FROM_END || this == BOTH;
        }
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    private final T refreshableView;
    private final int touchSlop;
    private final int refreshDistance;
    private Mode mode = Mode.PULL_FROM_START;
    private OnRefreshListener2<T> onRefreshListener;
    private boolean refreshing;
    private boolean beingDragged;
    private boolean pullFromStart;
    private float initialX;
    private float initialY;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        refreshDistance = (int) (REFRESH_DISTANCE_DP * context.getResources().getDisplayMetrics().density + 0.5f);
        refreshableView = createRefreshableView(context, attrs);
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Creates the view that scrolls inside this layout. */
    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** Whether the wrapped view shows its first content, so a pull down may start. */
    protected abstract boolean isReadyForPullStart();

    /** Whether the wrapped view shows its last content, so a pull up may start. */
    protected abstract boolean isReadyForPullEnd();

    /**
     * Shows the pull state. label is the text to show for a pull or refresh that started at the
     * top (fromStart) or the bottom, or null once nothing is pulled or refreshing.
     */
    protected void onPullLabelChanged(boolean fromStart, String label) {
    }

    public final T getRefreshableView() {
        return refreshableView;
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    public void setOnRefreshListener(OnRefreshListener2<T> listener) {
        onRefreshListener = listener;
    }

    /** Ends the refresh that a pull started, so the next pull can start another. */
    public void onRefreshComplete() {
        if (refreshing) {
            refreshing = false;
            onPullLabelChanged(pullFromStart, null);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (!canStartPull()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                initialX = event.getX();
                initialY = event.getY();
                beingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!beingDragged) {
                    startDragIfPulled(event);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                beingDragged = false;
                break;
            default:
                break;
        }
        return beingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Reached only when no child took the touch, e.g. over an empty area.
                if (!canStartPull()) {
                    return false;
                }
                initialX = event.getX();
                initialY = event.getY();
                beingDragged = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!beingDragged) {
                    startDragIfPulled(event);
                }
                if (beingDragged) {
                    // Unlike the library, which moves the content with the finger and shows a
                    // loading layout, this stub only changes a label.
                    onPullLabelChanged(pullFromStart, pulledFarEnough(event) ? "松开刷新" : pullFromStart ? "下拉刷新" : "上拉加载");
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (beingDragged) {
                    beingDragged = false;
                    if (pulledFarEnough(event)) {
                        startRefresh();
                    } else {
                        onPullLabelChanged(pullFromStart, null);
                    }
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (beingDragged) {
                    beingDragged = false;
                    onPullLabelChanged(pullFromStart, null);
                }
                return true;
            default:
                return beingDragged;
        }
    }

    private boolean canStartPull() {
        return isEnabled() && !refreshing && mode != Mode.DISABLED;
    }

    private void startDragIfPulled(MotionEvent event) {
        float dy = event.getY() - initialY;
        float dx = event.getX() - initialX;
        if (Math.abs(dy) <= touchSlop || Math.abs(dy) <= Math.abs(dx)) {
            return;
        }
        if (dy > 0 && mode.allowsPullFromStart() && isReadyForPullStart()) {
            pullFromStart = true;
            beingDragged = true;
        } else if (dy < 0 && mode.allowsPullFromEnd() && isReadyForPullEnd()) {
            pullFromStart = false;
            beingDragged = true;
        }
    }

    private boolean pulledFarEnough(MotionEvent event) {
        float distance = pullFromStart ? event.getY() - initialY : initialY - event.getY();
        return distance >= refreshDistance;
    }

    private void startRefresh() {
        if (onRefreshListener == null) {
            onPullLabelChanged(pullFromStart, null);
            return;
        }
        refreshing = true;
        onPullLabelChanged(pullFromStart, "正在刷新...");
        if (pullFromStart) {
            onRefreshListener.onPullDownToRefresh(this);
        } else {
            onRefreshListener.onPullUpToRefresh(this);
        }
    }
}
