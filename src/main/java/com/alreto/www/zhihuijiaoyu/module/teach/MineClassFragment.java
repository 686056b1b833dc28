/*
 * An empty placeholder fragment that inflates fragment_plain.
 */
package com.alreto.www.zhihuijiaoyu.module.teach;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.fragment.BaseFragment;

/**
 * 我的班级: a plain fragment.
 */
public class MineClassFragment extends BaseFragment {

    /**
     * Sets an empty argument Bundle, so getArguments() is not null.
     */
    public static MineClassFragment newInstance() {
        MineClassFragment fragment = new MineClassFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the view to the container
        // itself.
        return inflater.inflate(R.layout.fragment_plain, container, false);
    }
}
