package com.alreto.www.zhihuijiaoyu.fragment;

import android.support.v4.app.Fragment;

/**
 * Base of the tab fragments.
 */
public class BaseFragment extends Fragment {
}
