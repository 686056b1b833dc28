/*
 * Lists course-search resources by name and by a kind label taken from each item's type, reusing
 * recycled rows.
 */
package com.alreto.www.zhihuijiaoyu.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.entity.Entity2704;

/**
 * Resources found for a course: name and kind.
 */
public class DataBankCourseListAdapter extends MBaseAdapter<Entity2704.DataBean.PlatformResourceListBean> {

    public DataBankCourseListAdapter(Context context, int courseId) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses the recycled row when one is given, otherwise inflates item_course without
        // attaching it to the parent.
        View view = convertView != null ? convertView : inflater.inflate(R.layout.item_course, parent, false);
        // Type 1 shows 图片, 2 shows 视频, and any other value shows 文档.
        Entity2704.DataBean.PlatformResourceListBean item = getItem(position);
        ((TextView) view.findViewById(R.id.tv_title)).setText(item.getName());
        ((TextView) view.findViewById(R.id.tv_content)).setText(item.getType() == 1 ? "图片" : item.getType() == 2 ? "视频" : "文档");
        return view;
    }
}
