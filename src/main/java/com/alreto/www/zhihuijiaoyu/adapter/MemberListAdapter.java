/*
 * Draws class-member rows from Entity2719 entries, reusing recycled views and loading each avatar
 * with Glide. Every row is rebuilt in full on each call, so recycled views never keep old text.
 */
package com.alreto.www.zhihuijiaoyu.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.entity.Entity2719;
import com.bumptech.glide.Glide;

/**
 * 班级成员 rows: avatar, name and whether a teacher or a student.
 */
public class MemberListAdapter extends MBaseAdapter<Entity2719.DataBean.MemberListBean> {

    public MemberListAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : inflater.inflate(R.layout.item_member, parent, false);
        // roleType 2 shows 老师; any other value, including 1, shows 学生.
        Entity2719.DataBean.MemberListBean item = getItem(position);
        ((TextView) view.findViewById(R.id.tv_name)).setText(item.getName());
        ((TextView) view.findViewById(R.id.tv_content)).setText(item.getRoleType() == 2 ? "老师" : "学生");
        // person_icon stands in when the avatar fails to load.
        Glide.with(context).load(item.getPhotoUrl()).error(R.drawable.person_icon)
                .into((ImageView) view.findViewById(R.id.iv_icon));
        return view;
    }
}
