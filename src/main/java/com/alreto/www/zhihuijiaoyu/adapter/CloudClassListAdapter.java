/*
 * Builds course rows from Entity1605 entries, reusing recycled row views and loading each picture
 * with Glide. A flag fixed at construction decides, for every row, whether the second line shows
 * the description or the joined teacher names.
 */
package com.alreto.www.zhihuijiaoyu.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.entity.Entity1605;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * 课程 rows: picture, name, and either the teachers or the description.
 */
public class CloudClassListAdapter extends MBaseAdapter<Entity1605.DataBean.CourseListBean> {
    /**
     * Set once, so one adapter never mixes description rows with teacher rows.
     */
    private final boolean showTeachers;

    public CloudClassListAdapter(Context context, boolean showTeachers) {
        super(context);
        this.showTeachers = showTeachers;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : inflater.inflate(R.layout.item_course, parent, false);
        Entity1605.DataBean.CourseListBean item = getItem(position);
        ((TextView) view.findViewById(R.id.tv_title)).setText(item.getName());
        String content = item.getDescription();
        if (showTeachers) {
            List<String> names = new ArrayList<>();
            // The teacher list must be non-null when showTeachers is true; teachers A and B give
            // "老师：A、B", and an empty list gives "老师：".
            for (Entity1605.DataBean.CourseListBean.TeacherListBean teacher : item.getTeacherList()) {
                names.add(teacher.getName());
            }
            content = "老师：" + TextUtils.join("、", names);
        }
        ((TextView) view.findViewById(R.id.tv_content)).setText(content);
        // placeh110 is shown when the picture fails to load.
        Glide.with(context).load(item.getPhotoUrl()).error(R.drawable.placeh110)
                .into((ImageView) view.findViewById(R.id.iv_image));
        return view;
    }
}
