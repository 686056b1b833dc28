/*
 * Fills each row of the platform resource list with a title, a size in megabytes, a cover image, a
 * star for the collection state and a download label. The label reads downloaded when the file
 * exists under the default download path, either under its plain name or under the Base64 form of
 * that name. When the download manager knows a task for the row, that task's percentage replaces
 * the label. Taps on the download and star views are registered as child clicks, which the
 * adapter's owner handles.
 */
package com.alreto.www.zhihuijiaoyu.module.libary;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.entity.Entity1901;
import com.alreto.www.zhihuijiaoyu.manager.download.DownLoadManager;
import com.alreto.www.zhihuijiaoyu.manager.download.FileHelper;
import com.alreto.www.zhihuijiaoyu.manager.download.TaskInfo;
import com.alreto.www.zhihuijiaoyu.utils.EpubHeler;
import com.alreto.www.zhihuijiaoyu.utils.base64.Base64;

import java.io.File;
import java.math.BigDecimal;
import java.util.List;

/**
 * 平台资源list列表的 recyclerview的 adapter
 */

public class DataRecycAdapter extends BaseQuickAdapter<Entity1901.DataBean.PlatformResourceListBean, DataRecycAdapter.PlatformViewHolder> {

    /**
     * This context is used for Glide and to obtain the download manager.
     */
    Context mContext;
    DownLoadManager mDownLoadManager;
    public DataRecycAdapter(Context context, int layoutResId, @Nullable List<Entity1901.DataBean.PlatformResourceListBean> data) {
        super(layoutResId, data);
        mContext = context;
        // The manager is fetched once here, and convert asks it for a task each time a row is
        // bound.
        mDownLoadManager = DownLoadManager.getInstance(mContext);
    }

    @Override
    protected void convert(PlatformViewHolder helper, Entity1901.DataBean.PlatformResourceListBean item) {
        // A download task is looked up by its id (EpubHeler.getTaskId), the same id that a tap on
        // the row starts it under. When one exists, its progress replaces the downloaded label below.
        TaskInfo info = mDownLoadManager.getTaskInfo(EpubHeler.getTaskId(item.getName(),item.getType()));
        String fileName = EpubHeler.getFileName(item.getPhotoUrl(),item.getType(),item.getName());
        File file = new File(FileHelper.getFileDefaultPath(),fileName);
        // A file saved under the Base64 encoding of the name's default-charset bytes also counts
        // as downloaded.
        File encodeFile = new File(FileHelper.getFileDefaultPath(), Base64.encode(fileName.getBytes()));
        helper.addOnClickListener(R.id.iv_download);
        if((file!=null&&file.exists())||(encodeFile!=null&&encodeFile.exists())){
            helper.setText(R.id.iv_download, "已下载");
        }else {
            helper.setText(R.id.iv_download, "下载");
        }
       // A task known to the manager shows its percentage instead of either label, even when a
       // file already exists.
       if(info!=null){
           helper.setText(R.id.iv_download, info.getProgress() + "%");
       }
        if(item.getIsCollection()==0){
            helper.setImageResource(R.id.iv_star, R.drawable.class_b); //未收藏
        }else {
            helper.setImageResource(R.id.iv_star, R.drawable.starfillblack); //已收藏
        }
        helper.setText(R.id.tv_title, item.getName());
        // Bytes are converted to megabytes and rounded half-up to two places, and doubleValue
        // drops trailing zeros. For example, 1,500,000 bytes gives "1.43M" and 1,048,576 bytes
        // gives "1.0M".
        String size = String.valueOf( new BigDecimal(item.getFileSize()/1024.0/1024.0)
                .setScale(2,BigDecimal.ROUND_HALF_UP).doubleValue());
        helper.setText(R.id.tv_size,  size + "M");
        // DiskCacheStrategy.ALL keeps both the original and the resized cover on disk.
        Glide.with(mContext).load(item.getCoverUrl())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into((ImageView) helper.getView(R.id.iv_image));
        helper.addOnClickListener(R.id.iv_star);
    }

    /**
     * This is the row holder type for the adapter; it adds nothing to BaseViewHolder.
     */
    class PlatformViewHolder extends BaseViewHolder {

        public PlatformViewHolder(View view) {
            super(view);
        }
    }
}
