package com.alreto.www.zhihuijiaoyu.module.teach;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.fragment.BaseFragment;
import com.alreto.www.zhihuijiaoyu.module.MyApp;
import com.alreto.www.zhihuijiaoyu.module.school.clazz.AddClassActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Hosts the class and course tabs. Radio button i shows fragments.get(i) and hides the others
 * inside teach_frameLayout.
 */
public class TeachFragment extends BaseFragment {
    @BindView(R.id.radioGroup)
    RadioGroup radioGroup;
    @BindView(R.id.iv_add)
    ImageView ivAdd;
    private FragmentManager supportFragmentManager;
    private List<BaseFragment> fragments = new ArrayList<>();

    public static TeachFragment newInstance() {
        Bundle args = new Bundle();
        TeachFragment fragment = new TeachFragment();
        fragment.setArguments(args);
        return fragment;
    }
    /**
     * ADD is declared here; the add-class screen is started with request code 1.
     */
    private final int ADD=2;
    private View view;
    Unbinder unbinder;
    private int roleType;
    private boolean highRole;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_teach, container, false);
        unbinder = ButterKnife.bind(this, view);
        roleType = MyApp.getEntity1203().getData().getUser().getRoleType();
        highRole = MyApp.getEntity1203().getData().isIfHighRole();
        supportFragmentManager = getChildFragmentManager();
        initView();
        initListener();
        return view;
    }

    private void initView() {
        // The add button shows only for roleType 2 with the high-role flag, and hides for roleType
        // 1. Any other combination keeps the layout's default visibility.
        if (roleType == 1) {
            ivAdd.setVisibility(View.GONE);
        } else if (roleType == 2 && highRole) {
            ivAdd.setVisibility(View.VISIBLE);
        }
        FragmentTransaction fragmentTransaction = supportFragmentManager.beginTransaction();
        // The tab fragments of an earlier view stay in this fragment's manager, so they are
        // removed before the new ones are added.
        for (BaseFragment baseFragment : fragments) {
            fragmentTransaction.remove(baseFragment);
        }
        fragments = new ArrayList<>();
        // Order matters: index 0 is classes and index 1 is courses, matching the radio button tags
        // set below.
        fragments.add(MineClassFragment.newInstance());
        fragments.add(MineCouresFragment.newInstance());
        // Only the first tab is added up front, at once, so that a check change restored with
        // the view finds it added. The course fragment is added the first time a check change
        // reaches it.
        fragmentTransaction.add(R.id.teach_frameLayout, fragments.get(0)).show(fragments.get(0)).commitNow();
        for (int i = 0; i < radioGroup.getChildCount(); i++) {
            // Each radio button's tag is its child index, which the listener compares against
            // fragment indexes. This assumes the group holds only radio buttons, in tab order.
            radioGroup.getChildAt(i).setTag(i);
        }
        ((RadioButton) radioGroup.getChildAt(0)).setChecked(true);
    }

    private void initListener() {
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {

                // The tag is an Integer, so tag == i compares by unboxing to the int value.
                Integer tag = (Integer) group.findViewById(checkedId).getTag();
                // The add button applies to the class tab only, and there under the same role rule
                // as initView.
                if (tag == 0) {
                    if (roleType == 1) {
                        ivAdd.setVisibility(View.GONE);
                    } else if (roleType == 2 && highRole) {
                        ivAdd.setVisibility(View.VISIBLE);
                    }
                } else {
                    ivAdd.setVisibility(View.GONE);
                }
                for (int i = 0; i < fragments.size(); i++) {
                    // One transaction per fragment, so each is shown or hidden independently.
                    // Fragments not yet added are added hidden, so every tab ends up attached
                    // after the first switch. Each runs at once, so that a second check change in
                    // the same pass (as when the view's saved state is restored) finds it added.
                    FragmentTransaction fragmentTransaction = supportFragmentManager.beginTransaction();
                    BaseFragment baseFragment = fragments.get(i);
                    if (tag == i) {
                        if (baseFragment.isAdded()) {
                            fragmentTransaction.show(baseFragment).commitNow();
                        } else {
                            fragmentTransaction.add(R.id.teach_frameLayout, baseFragment).show(baseFragment).commitNow();
                        }

                    } else {
                        if (baseFragment.isAdded()) {
                            fragmentTransaction.hide(baseFragment).commitNow();
                        } else {
                            fragmentTransaction.add(R.id.teach_frameLayout, baseFragment).hide(baseFragment).commitNow();
                        }
                    }
                }
            }
        });
    }

    @OnClick(R.id.iv_add)
    public void onViewClicked(View view) {

        switch (view.getId()) {
            //新添加班级
            case R.id.iv_add:
               // JumpType 2 is passed to the add-class screen; request code 1 rebuilds this view
               // on return.
               startActivityForResult(new Intent(getActivity(), AddClassActivity.class).putExtra("JumpType",2),1);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any return with request code 1 runs initView again, whatever the result code. It removes
        // the old fragments, builds a new fragment list and adds a new class fragment, so only the
        // selected tab shows.
        if(requestCode==1){
            initView();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
