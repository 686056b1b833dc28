/* Stand-in for pull-to-refresh's grid version (see PullToRefreshBase); it has no header row. */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

public class PullToRefreshGridView extends PullToRefreshAdapterViewBase<GridView> {

    public PullToRefreshGridView(Context context) {
        super(context);
    }

    public PullToRefreshGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected GridView createRefreshableView(Context context, AttributeSet attrs) {
        GridView gridView = new GridView(context, attrs);
        // The attributes belong to this layout: its id and visibility stay on it alone.
        gridView.setId(View.NO_ID);
        gridView.setVisibility(View.VISIBLE);
        return gridView;
    }
}
