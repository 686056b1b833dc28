/*
 * Hosts two tabs, a message fragment and a notice fragment, switched by a radio group inside
 * frameLayout. initView must run first because it stores the fragment manager that initData uses.
 * initData picks the opening tab from the "type" extra: "main" opens the first tab, and anything
 * else, including no extra, opens the second. It adds only that tab's fragment, tags each radio
 * button with its index, and attaches the listener last, so the initial setChecked does not
 * trigger it. Later tab changes show the chosen fragment and hide the other, adding either one the
 * first time it is needed.
 */
package com.alreto.www.zhihuijiaoyu.module;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.fragment.BaseFragment;
import com.alreto.www.zhihuijiaoyu.fragment.MessageFragment;
import com.alreto.www.zhihuijiaoyu.fragment.NoticeFragmnet;

import java.util.ArrayList;
import java.util.List;

public class MessageNotificationActivity extends BaseActivity {

    @BindView(R.id.back_image)
    ImageView backImage;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.radioGroup)
    RadioGroup radioGroup;
    @BindView(R.id.frameLayout)
    FrameLayout frameLayout;
    private FragmentManager supportFragmentManager;
    private List<BaseFragment> fragments;
    private int tag;
    private String type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_notification);
        ButterKnife.bind(this);
        isHideTop(true);
        initView();
        initData();
    }

    private void initData() {
        type = getIntent().getStringExtra("type");
        // Null becomes "", so type.equals below cannot throw.
        if(type==null){
            type = "";
        }
        // radioGroup默认
        fragments = new ArrayList<>();
        fragments.add(MessageFragment.newInstance());
        fragments.add(NoticeFragmnet.newInstance());
        // Tabs restored from a saved state would stay beside the new ones: drop them first.
        if (supportFragmentManager.getFragments() != null) {
            FragmentTransaction restored = supportFragmentManager.beginTransaction();
            for (Fragment fragment : supportFragmentManager.getFragments()) {
                if (fragment != null) restored.remove(fragment);
            }
            restored.commitNow();
        }
        // Walks every radio child: the branches add and check the opening tab once, and every pass
        // stores the child's index as its tag.
        for (int i = 0; i < radioGroup.getChildCount(); i++) {
            if (type.equals("main")) {
                if(i==0) {
                    RadioButton radioButton = (RadioButton) radioGroup.getChildAt(i);
                    radioButton.setChecked(true);
                    FragmentTransaction fragmentTransaction = supportFragmentManager.beginTransaction();
                    fragmentTransaction.add(R.id.frameLayout, fragments.get(i)).show(fragments.get(i)).commit();
                }
            }else {
                if (i == 1) {
                    RadioButton radioButton = (RadioButton) radioGroup.getChildAt(i);
                    radioButton.setChecked(true);
                    FragmentTransaction fragmentTransaction = supportFragmentManager.beginTransaction();
                    fragmentTransaction.add(R.id.frameLayout, fragments.get(i)).show(fragments.get(i)).commit();
                }
            }
            View childAt = radioGroup.getChildAt(i);

            childAt.setTag(i);
        }
        initListener();
    }


    private void initView() {
        radioGroup.setVisibility(View.VISIBLE);
        title.setVisibility(View.GONE);
        supportFragmentManager = getSupportFragmentManager();
    }

    private void initListener() {
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The checked button's tag gives the selected index. Each child then gets its own
                // transaction, committed separately.
                View view = group.findViewById(checkedId);
                Integer tag = (Integer) view.getTag();


                for (int i = 0; i < group.getChildCount(); i++) {
                    FragmentTransaction fragmentTransaction = supportFragmentManager.beginTransaction();
                    // The Integer tag is unboxed for the comparison with i.
                    if (tag == i) {
                        BaseFragment fragment = fragments.get(i);
                        // isAdded stops a fragment from being added twice. One not yet added is
                        // added and at once shown or hidden, so later switches only toggle
                        // visibility.
                        if (fragment.isAdded()) {
                            fragmentTransaction.show(fragment).commit();
                        } else {
                            fragmentTransaction.add(R.id.frameLayout, fragment).show(fragment).commit();
                        }
                    } else {
                        BaseFragment fragment = fragments.get(i);
                        if (fragment.isAdded()) {
                            fragmentTransaction.hide(fragment).commit();
                        } else
                            fragmentTransaction.add(R.id.frameLayout, fragment).hide(fragment).commit();
                    }
                }
            }
        });
    }


    /**
     * The back arrow just finishes this screen.
     */
    @OnClick(R.id.back_image)
    public void onViewClicked() {
        finish();
    }
}
