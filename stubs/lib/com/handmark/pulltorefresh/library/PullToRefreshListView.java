/*
 * Stand-in for pull-to-refresh's list version (see PullToRefreshBase). Like the library, it puts a
 * header row into the list, so the adapter's first row is at list position 1.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

public class PullToRefreshListView extends PullToRefreshAdapterViewBase<ListView> {
    private TextView headerLabel;

    public PullToRefreshListView(Context context) {
        super(context);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        ListView listView = new ListView(context, attrs);
        // The attributes belong to this layout: its id and visibility stay on it alone.
        listView.setId(View.NO_ID);
        listView.setVisibility(View.VISIBLE);
        // The frame stays in the list while the label inside it is hidden, so the row keeps its
        // position but takes no height.
        FrameLayout header = new FrameLayout(context);
        headerLabel = new TextView(context);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        headerLabel.setPadding(padding, padding, padding, padding);
        headerLabel.setGravity(Gravity.CENTER);
        headerLabel.setVisibility(View.GONE);
        header.addView(headerLabel, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        listView.addHeaderView(header, null, false);
        return listView;
    }

    @Override
    protected void onPullLabelChanged(boolean fromStart, String label) {
        // A pull from the end shows nothing here, while the library shows a loading layout at the
        // list's foot.
        if (fromStart && label != null) {
            headerLabel.setText(label);
            headerLabel.setVisibility(View.VISIBLE);
        } else {
            headerLabel.setVisibility(View.GONE);
        }
    }
}
