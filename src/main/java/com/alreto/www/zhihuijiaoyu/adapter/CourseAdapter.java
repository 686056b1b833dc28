/*
 * Shows resource entries with cover, name and one label chosen from the constructor's type, so
 * every row of one adapter carries the same label.
 */
package com.alreto.www.zhihuijiaoyu.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.entity.Entity1901;
import com.bumptech.glide.Glide;

/**
 * 视频/电子书/课件 list rows: cover, name and the kind of resource.
 */
public class CourseAdapter extends MBaseAdapter<Entity1901.DataBean.PlatformResourceListBean> {
    private final String kind;

    public CourseAdapter(Context context, int type) {
        super(context);
        // 2 gives 视频, 3 gives 电子书, and any other value, such as 1 or 4, gives 课件; each row's own
        // type is not consulted.
        kind = type == 2 ? "视频" : type == 3 ? "电子书" : "课件";
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : inflater.inflate(R.layout.item_course, parent, false);
        Entity1901.DataBean.PlatformResourceListBean item = getItem(position);
        ((TextView) view.findViewById(R.id.tv_title)).setText(item.getName());
        ((TextView) view.findViewById(R.id.tv_content)).setText(kind);
        // placeh110 replaces the cover when loading fails.
        Glide.with(context).load(item.getCoverUrl()).error(R.drawable.placeh110)
                .into((ImageView) view.findViewById(R.id.iv_image));
        return view;
    }
}
