/*
 * Gives each dictionary entry its own EditText whose watcher writes the trimmed text back into
 * that entry, so the edited names can be read from the adapter's items afterwards.
 */
package com.alreto.www.zhihuijiaoyu.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.entity.Entity1802;

/**
 * One edit box per cloud-class category; typing changes that category's name.
 */
public class EditCloudClassAdapter extends MBaseAdapter<Entity1802.DataBean.CommonDictionaryListBean> {

    public EditCloudClassAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh view on every call: a recycled EditText would keep its earlier watcher and write
        // one row's typing into another entry.
        EditText edit = (EditText) inflater.inflate(R.layout.item_edit_cloud_class, parent, false);
        final Entity1802.DataBean.CommonDictionaryListBean item = getItem(position);
        edit.setText(item.getShowValue());
        edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trimmed before storing, so " ab " is saved as "ab".
                item.setShowValue(s.toString().trim());
            }
        });
        return edit;
    }
}
