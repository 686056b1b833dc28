/*
 * Fills message rows from Entity1303 entries, reusing recycled views and setting title, content
 * and creation time straight from each entry.
 */
package com.alreto.www.zhihuijiaoyu.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.entity.Entity1303;

/**
 * 消息列表: title, text and time of each message.
 */
public class MainNewsListAdapter extends MBaseAdapter<Entity1303.DataBean.MessageListBean> {

    public MainNewsListAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is reused when given; otherwise main_news_item is inflated without attaching
        // it to the parent.
        View view = convertView != null ? convertView : inflater.inflate(R.layout.main_news_item, parent, false);
        // createTime is shown as received, with no formatting.
        Entity1303.DataBean.MessageListBean item = getItem(position);
        ((TextView) view.findViewById(R.id.tv_title)).setText(item.getTitle());
        ((TextView) view.findViewById(R.id.tv_content)).setText(item.getContent());
        ((TextView) view.findViewById(R.id.tv_time)).setText(item.getCreateTime());
        return view;
    }
}
