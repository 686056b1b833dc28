/*
 * Keeps a single checked position for one level of a category picker; each tap toggles that
 * position, redraws the list, and then tells the listener which category id changed and to what
 * state.
 */
package com.alreto.www.zhihuijiaoyu.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.entity.Entity1903;

/**
 * One level of the category picker: at most one category checked; checking or unchecking one is
 * reported with its id.
 */
public class DataBankChoseAdapter extends MBaseAdapter<Entity1903.DataBean.PlatformResourceCategoryListBean> {
    private final int level;
    /**
     * A position rather than an id, -1 meaning none, so it has to be reset whenever the items
     * change.
     */
    private int checked = -1;
    private ItemChangeListener listener;

    public DataBankChoseAdapter(Context context, int level) {
        super(context);
        this.level = level;
    }

    public void onItemChangeListener(ItemChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void clear() {
        checked = -1;
        super.clear();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        CheckBox box = (CheckBox) (convertView != null ? convertView
                : inflater.inflate(R.layout.item_data_bank_chose, parent, false));
        box.setText(getItem(position).getName());
        box.setChecked(position == checked);
        // Each box carries its level as tag, readable from the view alone.
        box.setTag(level);
        box.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the checked row unchecks it (checked becomes -1); tapping another row
                // moves the check there, e.g. checked 2 and a tap on 5 gives checked 5 and reports
                // row 5's id with true.
                boolean nowChecked = checked != position;
                checked = nowChecked ? position : -1;
                notifyDataSetChanged();
                if (listener != null) {
                    listener.onChange(getItem(position).getId(), nowChecked);
                }
            }
        });
        return box;
    }

    public interface ItemChangeListener {
        void onChange(int categoryId, boolean isChecked);
    }
}
