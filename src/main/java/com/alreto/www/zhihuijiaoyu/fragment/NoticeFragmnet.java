/*
 * newInstance gives an empty arguments bundle and onCreateView only inflates fragment_plain, so
 * this tab fetches no data and has no behaviour of its own.
 */
package com.alreto.www.zhihuijiaoyu.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alreto.www.zhihuijiaoyu.R;

/**
 * 通知: a plain fragment.
 */
public class NoticeFragmnet extends BaseFragment {

    public static NoticeFragmnet newInstance() {
        NoticeFragmnet fragment = new NoticeFragmnet();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_plain, container, false);
    }
}
