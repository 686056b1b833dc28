/*
 * Renders a course detail screen as a fixed three-row list built from one Entity1916.DataBean.
 * Each row's position is also its view type. Row 0 is the header with cover, title, popularity,
 * author and category, row 1 is the description text, and row 2 holds a horizontal nested list of
 * recommended items. The type passed in decides whether the cover is shown, and it is forwarded to
 * the nested EBookChoicenessAdapter. Taps on the header's desc and recommend views are reported
 * through the Click callback.
 */
package com.alreto.www.zhihuijiaoyu.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.alreto.www.zhihuijiaoyu.GlobalConstants;
import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.entity.Entity1916;

public class CourseDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Entity1916.DataBean dataBean;
    private LayoutInflater layoutInflater;
    private Context context;
    private Click click;
    /**
     * Content kind; 2 hides the cover and makes recommended items open the video screen.
     */
    private int type;

    public CourseDetailAdapter(Context context, Entity1916.DataBean dataBean, Click click, int type) {
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
        this.dataBean = dataBean;
        this.click = click;
        this.type = type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        // viewType is always 0, 1 or 2 here, because getItemViewType returns the position and
        // getItemCount is 3; any other value would return null.
        if (viewType == 0) {
            viewHolder = new OneViewHolder(layoutInflater.inflate(R.layout.course_detail_one_layout, parent, false));
        } else if (viewType == 1) {
            viewHolder = new TwoViewHolder(layoutInflater.inflate(R.layout.course_detail_two_layout, parent, false));
        } else if (viewType == 2) {
            viewHolder = new ThreeViewHolder(layoutInflater.inflate(R.layout.course_detail_three_layout, parent, false));
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof OneViewHolder) {
            // Type 2 drops the cover entirely. Other types size its height to the screen width
            // before loading, so with Screenwidth 1080 the cover is 1080 pixels tall.
            if (type == 2) {
                ((OneViewHolder) holder).icon.setVisibility(View.GONE);
            } else {
                ViewGroup.LayoutParams layoutParams = ((OneViewHolder) holder).icon.getLayoutParams();
                layoutParams.height = GlobalConstants.Screenwidth;
                // Glide shows placeh110 while loading and on failure.
                Glide.with(context).load(dataBean.coverUrl).placeholder(R.drawable.placeh110).error(R.drawable.placeh110).into(((OneViewHolder) holder).icon);
            }
            ((OneViewHolder) holder).name.setText(dataBean.name);
            ((OneViewHolder) holder).score.setText("评分：暂无");
            ((OneViewHolder) holder).popularity.setText(dataBean.purchases + "人气");
            Glide.with(context).load(dataBean.sysUserCover).placeholder(R.drawable.placeh110).error(R.drawable.placeh110).into(((OneViewHolder) holder).u_icon);
            ((OneViewHolder) holder).author.setText(dataBean.schoolName + "|" + dataBean.sysUserName);
            ((OneViewHolder) holder).type.setText("分类：" + dataBean.labertype);
            ((OneViewHolder) holder).desc.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (click != null) {
                        // 1 identifies the description tap and 2 the recommend tap for the Click
                        // listener.
                        click.click(1);
                    }
                }
            });
            ((OneViewHolder) holder).recommend.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (click != null) {
                        click.click(2);
                    }
                }
            });
        } else if (holder instanceof TwoViewHolder) {
            ((TwoViewHolder) holder).desct.setText(dataBean.descritpion);
        } else {
            // A new layout manager and EBookChoicenessAdapter are created on every bind of this
            // row, both backed by dataBean.recommend.
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            ((ThreeViewHolder) holder).recommendr.setLayoutManager(linearLayoutManager);
            EBookChoicenessAdapter eBookChoicenessAdapter = new EBookChoicenessAdapter(context, dataBean.recommend, type);
            ((ThreeViewHolder) holder).recommendr.setAdapter(eBookChoicenessAdapter);
        }
    }

    @Override
    public int getItemCount() {
        // Always three rows, whatever dataBean contains.
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        // Maps the position directly to the layout chosen in onCreateViewHolder.
        return position;
    }

    /**
     * Holds the header row's views; attention is looked up but not bound.
     */
    class OneViewHolder extends RecyclerView.ViewHolder {
        public ImageView icon, u_icon;
        public TextView name, score, popularity, author, attention, type, desc, recommend;

        public OneViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.icon);
            name = itemView.findViewById(R.id.name);
            score = itemView.findViewById(R.id.score);
            popularity = itemView.findViewById(R.id.popularity);
            u_icon = itemView.findViewById(R.id.u_icon);
            author = itemView.findViewById(R.id.author);
            attention = itemView.findViewById(R.id.attention);
            type = itemView.findViewById(R.id.type);
            desc = itemView.findViewById(R.id.desc);
            recommend = itemView.findViewById(R.id.recommend);
        }
    }

    class TwoViewHolder extends RecyclerView.ViewHolder {
        public TextView desct;

        public TwoViewHolder(View itemView) {
            super(itemView);
            desct = itemView.findViewById(R.id.desc_c);
        }
    }

    /**
     * Wraps the nested RecyclerView with id recyclerView in the third row.
     */
    class ThreeViewHolder extends RecyclerView.ViewHolder {
        public RecyclerView recommendr;

        public ThreeViewHolder(View itemView) {
            super(itemView);
            recommendr = itemView.findViewById(R.id.recyclerView);
        }
    }

    /**
     * Receives 1 or 2 from the header row's tap handlers; when it is null, taps are ignored.
     */
    public interface Click {
        void click(int position);
    }
}
