/*
 * Shows a list of ChooseCourse names where one row at a time can be selected. Tapping a row stores
 * its id in the public id field and redraws the list. Each row is painted with the line_c colour
 * when its id matches, and white otherwise. Rows are recycled, with a ViewHolder kept in the
 * view's tag so the name TextView is looked up only once per inflated row.
 */
package com.alreto.www.zhihuijiaoyu.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.entity.ChooseCourse;
import com.zhy.autolayout.utils.AutoUtils;

public class ChooseCourseAdapter extends MBaseAdapter<ChooseCourse> {

    private final Context context;
    /**
     * Id of the selected row; while it is null or empty no row is highlighted. Being public, it
     * can be preset or read from outside.
     */
    public String id;

    public ChooseCourseAdapter(Context context, int type) {
        super(context);
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final ViewHolder viewHolder;
        if (convertView == null) {

            convertView = inflater.inflate(R.layout.choose_course_layout, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);

            AutoUtils.autoSize(convertView);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final ChooseCourse item = getItem(position);
        // Both branches set a colour, so a recycled view never keeps the highlight of the row it
        // showed before.
        if (!TextUtils.isEmpty(id) && item.id.equals(id)) {
            viewHolder.tvTitle.setBackgroundColor(context.getResources().getColor(R.color.line_c));
        } else {
            viewHolder.tvTitle.setBackgroundColor(context.getResources().getColor(R.color.common_white));

        }
        viewHolder.tvTitle.setText(item.name);
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Redrawing the whole list turns the previously selected row white again, leaving
                // only the tapped row highlighted.
                id = item.id;
                notifyDataSetChanged();
            }
        });
        return convertView;

    }


    class ViewHolder {
        @BindView(R.id.name)
        TextView tvTitle;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
