/*
 * Binds Courseware records to list rows. Each row shows the description as its title, a cover
 * image, and a line combining the page count read from DbManager with the file size in megabytes.
 * Tapping a row loads that course's record by course_id and opens CoursewareMakeDetailActivity.
 * Tapping the more icon passes the course_id to the moreClick callback given to the constructor.
 * Row views are recycled through a ViewHolder stored in the view's tag.
 */
package com.alreto.www.zhihuijiaoyu.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.db.DbManager;
import com.alreto.www.zhihuijiaoyu.module.CoursewareMakeDetailActivity;
import com.alreto.www.zhihuijiaoyu.module.courseware.persistence.Courseware;
import com.alreto.www.zhihuijiaoyu.module.courseware.persistence.CoursewarePage;
import com.zhy.autolayout.utils.AutoUtils;

import java.math.BigDecimal;
import java.util.ArrayList;

public class DCourseAdapter extends MBaseAdapter<Courseware> {

    private final Context context;
    /**
     * Receives more-icon taps. It may be null, in which case those taps do nothing.
     */
    public moreClick moreClick;

    private int type;

    public DCourseAdapter(Context context, int type, DCourseAdapter.moreClick moreClick) {
        super(context);
        this.context = context;
        this.type = type;
        this.moreClick = moreClick;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;
        final Courseware item;
        if (convertView == null) {

            convertView = inflater.inflate(R.layout.main_news_item_new, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);

            AutoUtils.autoSize(convertView);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        item = getItem(position);
        viewHolder.tvTitle.setText(item.description);
        if (type == 4) {
        } else {
        }

        // The cover is preferred and url is the fallback. The placeholh110 drawable shows while
        // loading and also when the load fails.
        if (!TextUtils.isEmpty(item.cover)) {
            Glide.with(context).load(item.cover).placeholder(R.drawable.placeh110).error(R.drawable.placeh110).into(viewHolder.ivIcon);

        } else {
            Glide.with(context).load(item.url).placeholder(R.drawable.placeh110).error(R.drawable.placeh110).into(viewHolder.ivIcon);
        }
        String str = "";
        // Pages are queried by item.id each time a row is bound. Five pages give the prefix "5P/",
        // so with a fileSize of 1572864 the row reads "5P/1.5M". A null result leaves the prefix
        // empty, and an empty fileSize drops the prefix as well.
        ArrayList<CoursewarePage> coursewarePages = DbManager.getCourseStepDao().queryAll(item.id);
        if (coursewarePages != null) {
            str = coursewarePages.size() + "P" + "/";
        }
        // With no fileSize, tvContent is emptied, so a recycled view does not keep the text from
        // an earlier item.
        if (!TextUtils.isEmpty(item.fileSize)) {
            // Bytes to megabytes, rounded half-up to two places: 3145728 bytes gives
            // "3.0M", 1572864 gives "1.5M". A fileSize that is not numeric throws
            // NumberFormatException.
            String s = String.valueOf(new BigDecimal((Double.valueOf(item.fileSize) / 1024 / 1024)).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue());
            viewHolder.tvContent.setText(str + s + "M");
        } else {
            viewHolder.tvContent.setText("");
        }


        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The record is looked up by course_id, not by id. Its steps are handed to the
                // activity through a static field that is set before start is called.
                Courseware courseware = DbManager.getCoursewareid(item.course_id);
                CoursewareMakeDetailActivity.steps = courseware.steps;
                CoursewareMakeDetailActivity.start(context, item.course_id, "", "");
            }
        });
        // Both views are made visible on every bind, so a recycled row shows them whatever state
        // it was left in.
        viewHolder.tv_type.setVisibility(View.VISIBLE);
        viewHolder.more.setVisibility(View.VISIBLE);
        viewHolder.more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (DCourseAdapter.this.moreClick != null) {
                    DCourseAdapter.this.moreClick.moreClick(item.course_id);
                }
            }
        });
        return convertView;

    }


    class ViewHolder {
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_content)
        TextView tvContent;
        @BindView(R.id.s_title)
        TextView s_title;
        @BindView(R.id.iv_icon)
        ImageView ivIcon;
        @BindView(R.id.tv_type)
        TextView tv_type;
        @BindView(R.id.more)
        ImageView more;


        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Callback that reports the course_id of the row whose more icon was tapped.
     */
    public interface moreClick {
        void moreClick(String id);
    }
}
