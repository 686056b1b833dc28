/*
 * Draws each result cell from the item, the local download folder and the download manager, and
 * holds no state between calls. The label reads 已下载 when a file exists, otherwise the task's
 * progress or 下载; the star follows isCollection; the size is bytes divided by 1024 twice and
 * rounded half up to two places, so 1000000 shows 0.95M.
 */
package com.alreto.www.zhihuijiaoyu.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.entity.Entity1901;
import com.alreto.www.zhihuijiaoyu.manager.download.DownLoadManager;
import com.alreto.www.zhihuijiaoyu.manager.download.FileHelper;
import com.alreto.www.zhihuijiaoyu.manager.download.TaskInfo;
import com.alreto.www.zhihuijiaoyu.utils.EpubHeler;
import com.alreto.www.zhihuijiaoyu.utils.base64.Base64;
import com.bumptech.glide.Glide;

import java.io.File;
import java.math.BigDecimal;

/**
 * Search results grid: cover, name, size, favourite star and download state (the task the
 * search screen starts is named after the resource plus "课件").
 */
public class DataBankGridAdapter extends MBaseAdapter<Entity1901.DataBean.PlatformResourceListBean> {

    public DataBankGridAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : inflater.inflate(R.layout.databank_grid_item, parent, false);
        Entity1901.DataBean.PlatformResourceListBean item = getItem(position);
        // The same name is probed below both as is and Base64-encoded from its default-charset
        // bytes.
        String name = EpubHeler.getFileName(item.getPhotoUrl(), item.getType(), item.getName());
        // null when no task is registered under this key.
        TaskInfo task = DownLoadManager.getInstance(context).getTaskInfo(item.getName() + "课件");
        TextView download = (TextView) view.findViewById(R.id.iv_download);
        // A file under either name outranks any task, so a finished file shows 已下载 even if its
        // task remains; a task at 45 shows 45%.
        if (new File(FileHelper.getFileDefaultPath(), name).exists()
                || new File(FileHelper.getFileDefaultPath(), Base64.encode(name.getBytes())).exists()) {
            download.setText("已下载");
        } else {
            download.setText(task != null ? task.getProgress() + "%" : "下载");
        }
        ((ImageView) view.findViewById(R.id.iv_star)).setImageResource(
                item.getIsCollection() == 0 ? R.drawable.class_b : R.drawable.starfillblack);
        ((TextView) view.findViewById(R.id.tv_title)).setText(item.getName());
        ((TextView) view.findViewById(R.id.tv_size)).setText(new BigDecimal(item.getFileSize() / 1024.0 / 1024.0)
                .setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue() + "M");
        // No error drawable is set here, unlike the other cover rows.
        Glide.with(context).load(item.getCoverUrl()).into((ImageView) view.findViewById(R.id.iv_image));
        return view;
    }
}
