/*
 * Shows a pickable user list in which one boolean per row, appended in step with the items in
 * addAll, marks the selection. Row taps and the check-all and cancel-all calls flip the flags and
 * redraw. Callers read the selection through getFlags, matched to items by position.
 */
package com.alreto.www.zhihuijiaoyu.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.entity.Entity2502;

import java.util.ArrayList;
import java.util.List;

/**
 * Users to pick: a tap on a row checks or unchecks it; flags hold one check per row.
 */
public class FiltrateListViewAdapter extends MBaseAdapter<Entity2502.DataBean.UserListBean> {
    /**
     * The flag at index i belongs to item i.
     */
    private final List<Boolean> flags = new ArrayList<>();

    public FiltrateListViewAdapter(Context context) {
        super(context);
    }

    @Override
    public void addAll(List<Entity2502.DataBean.UserListBean> items) {
        // Flags are added before the items so that the redraw triggered by super.addAll finds a
        // flag for every new row.
        for (int i = 0; i < items.size(); i++) {
            flags.add(false);
        }
        super.addAll(items);
    }

    public List<Boolean> getFlags() {
        return flags;
    }

    public void checkAll() {
        setAll(true);
    }

    public void cancleAll() {
        setAll(false);
    }

    private void setAll(boolean checked) {
        for (int i = 0; i < flags.size(); i++) {
            flags.set(i, checked);
        }
        notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : inflater.inflate(R.layout.item_filtrate, parent, false);
        ((TextView) view.findViewById(R.id.tv_name)).setText(getItem(position).getName());
        ((ImageView) view.findViewById(R.id.iv_check)).setImageResource(
                flags.get(position) ? R.drawable.checked_black : R.drawable.checked_gray);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles only this row, e.g. false to true, then redraws so the check image
                // updates.
                flags.set(position, !flags.get(position));
                notifyDataSetChanged();
            }
        });
        return view;
    }
}
