/*
 * Shows a set of icons in a grid inside a dialog. builder creates the dialog, its adapter and its
 * click handlers, setOnItemClickListener stores what a tap does, and show displays the dialog.
 * builder must run before show, because dialog stays null until builder runs. A tap on an icon or
 * on cancel closes the dialog, but only an icon tap is passed on, with its grid position, which
 * indexes icons.
 */
package com.alreto.www.zhihuijiaoyu.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.entity.IconBean;
import com.bumptech.glide.Glide;

import java.util.List;

/**
 * The home page's "更多" dialog: the icons that do not fit the ten slots.
 */
public class MoreDialog {
    private final Context context;
    /**
     * The list is held as passed, not copied. The adapter reads it on every count and row, so
     * changes show once the grid redraws.
     */
    private final List<IconBean> icons;
    private Dialog dialog;
    /**
     * Read at tap time, so it can be set before or after builder.
     */
    private AdapterView.OnItemClickListener onItemClickListener;

    public MoreDialog(Context context, List<IconBean> icons) {
        this.context = context;
        this.icons = icons;
    }

    /**
     * Calling builder again makes a fresh dialog and drops the reference to the previous one.
     */
    public MoreDialog builder() {
        dialog = new Dialog(context, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar);
        dialog.setContentView(R.layout.dialog_more);
        GridView grid = (GridView) dialog.findViewById(R.id.gridview);
        grid.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return icons.size();
            }

            @Override
            public IconBean getItem(int position) {
                return icons.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // A recycled row is reused when the grid hands one back, and only new rows are
                // inflated. Both the name and the image are set every time, so a reused row shows
                // nothing of its earlier item.
                View view = convertView != null ? convertView
                        : View.inflate(context, R.layout.item_more_icon, null);
                ((TextView) view.findViewById(R.id.tv_name)).setText(getItem(position).note);
                // Glide loads the image named by content into the icon, and R.drawable.c is shown
                // if the load fails.
                Glide.with(context).load(getItem(position).content).error(R.drawable.c)
                        .into((ImageView) view.findViewById(R.id.iv_icon));
                return view;
            }
        });
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The dialog is closed before the listener runs, so whatever the listener opens is
                // not left under the dialog.
                dialog.dismiss();
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(parent, view, position, id);
                }
            }
        });
        dialog.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel only closes the dialog. The item listener is not called.
                dialog.dismiss();
            }
        });
        return this;
    }

    /** What a tap on an icon does once the dialog has closed. */
    public MoreDialog setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        onItemClickListener = listener;
        return this;
    }

    public void show() {
        dialog.show();
    }
}
