/*
 * A fragment that only inflates fragment_plain; newInstance is its factory.
 */
package com.alreto.www.zhihuijiaoyu.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alreto.www.zhihuijiaoyu.R;

/**
 * 发现: a plain fragment.
 */
public class DiscoverFragment extends BaseFragment {

    public static DiscoverFragment newInstance() {
        DiscoverFragment fragment = new DiscoverFragment();
        // An empty Bundle, so getArguments() returns non-null.
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // false leaves attaching to the fragment framework, which adds the returned view itself.
        return inflater.inflate(R.layout.fragment_plain, container, false);
    }
}
