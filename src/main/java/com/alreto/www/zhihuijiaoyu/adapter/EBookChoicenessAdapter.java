/*
 * Lists items as image-and-title tiles and opens a detail screen for the tapped item. With type 2
 * a tap starts VideoDetailActivity with the item's id and photourl; any other type starts
 * CourseDetailActivity with the id. Callers may replace the list or empty it.
 */
package com.alreto.www.zhihuijiaoyu.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.entity.ClassifyItemBean;
import com.alreto.www.zhihuijiaoyu.module.CourseDetailActivity;
import com.alreto.www.zhihuijiaoyu.module.VideoDetailActivity;

import java.util.List;

public class EBookChoicenessAdapter extends RecyclerView.Adapter<EBookChoicenessAdapter.ViewHolder> {
    private int choose = -1;
    private List<ClassifyItemBean> courseDetails;
    private Context context;
    private int type;

    public EBookChoicenessAdapter(Context context, List<ClassifyItemBean> courseDetails, int type) {
        this.courseDetails = courseDetails;
        this.context = context;
        this.type = type;
    }

    public List<ClassifyItemBean> getCourseDetails() {
        return courseDetails;
    }

    /**
     * Empties the held list in place, so any caller holding the same list reference sees it
     * emptied too; the RecyclerView is not notified here.
     */
    public void clear() {
        choose = -1;
        if (courseDetails != null)
            courseDetails.clear();
    }

    /**
     * Swaps in the new list reference without copying it and without notifying the RecyclerView.
     */
    public void setCourses(List<ClassifyItemBean> courseDetails) {
        choose = -1;
        this.courseDetails = courseDetails;
    }

    @Override
    public EBookChoicenessAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with no parent, so layout_ attributes on the root of ebook_layout are ignored.
        return new EBookChoicenessAdapter.ViewHolder(LinearLayout.inflate(context, R.layout.ebook_layout, null));
    }

    @Override
    public void onBindViewHolder(EBookChoicenessAdapter.ViewHolder holder, int position) {
        // courseDetails is non-null whenever a position is bound, because getItemCount reports 0
        // for a null list.
        ClassifyItemBean classifyItemBean = courseDetails.get(position);
        Glide.with(context).load(classifyItemBean.photo).into(holder.imageView);
        holder.title.setText(classifyItemBean.title);
        // The whole tile is the tap target.
        holder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (type == 2) {
                    VideoDetailActivity.start(context, type, classifyItemBean.id, classifyItemBean.photourl, "");
                } else {
                    CourseDetailActivity.start(context, type, classifyItemBean.id);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return courseDetails == null ? 0 : courseDetails.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public CheckBox checkBox;
        public TextView title;
        public ImageView imageView;
        public View view;

        public ViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.desc);
            imageView = itemView.findViewById(R.id.img);
            view = itemView;
        }
    }
}
