/*
 * setContentView wraps the given layout inside activity_base's base_content container, then finds
 * the title bar views in that root and makes back call finish(). The title comes from the "title"
 * extra, or else the activity's own title. The other methods reach only views found there, so they
 * need setContentView to have run first; before it those fields are null.
 */
package com.alreto.www.zhihuijiaoyu.module;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.alreto.www.zhihuijiaoyu.R;

/**
 * Every screen's base: setContentView puts the screen's layout under the shared title bar (back,
 * title, right icon and right text).
 */
public class BaseActivity extends FragmentActivity {
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.iv_more)
    public ImageView ivMore;
    protected Context context;
    /**
     * Each subclass gets its own class name, e.g. "WebActivity", as its log tag.
     */
    protected String TAG = getClass().getSimpleName();
    private View titleBar;
    private ImageView ivBack;
    private TextView tvRight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
    }

    @Override
    public void setContentView(int layoutResID) {
        View root = getLayoutInflater().inflate(R.layout.activity_base, null);
        // attachToRoot true puts the screen's views inside base_content, so findViewById on the
        // activity reaches them as well as the bar.
        getLayoutInflater().inflate(layoutResID, (ViewGroup) root.findViewById(R.id.base_content), true);
        super.setContentView(root);
        titleBar = root.findViewById(R.id.title_bar);
        tvTitle = (TextView) root.findViewById(R.id.tv_title);
        ivMore = (ImageView) root.findViewById(R.id.iv_more);
        tvRight = (TextView) root.findViewById(R.id.tv_right);
        ivBack = (ImageView) root.findViewById(R.id.iv_back);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        String title = getIntent().getStringExtra("title");
        // getTitle is the activity's label unless it was changed, so a screen started without the
        // extra shows its label.
        tvTitle.setText(title != null ? title : getTitle());
    }

    public void isHideTop(boolean hide) {
        titleBar.setVisibility(hide ? View.GONE : View.VISIBLE);
    }

    /**
     * Overloads Activity.setTitle with a String parameter, so a String argument sets the bar's
     * text rather than the window title.
     */
    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    public void setRightClick(int drawableId, View.OnClickListener listener) {
        ivMore.setImageResource(drawableId);
        ivMore.setVisibility(View.VISIBLE);
        ivMore.setOnClickListener(listener);
    }

    public void setRightTitleClick(String text, View.OnClickListener listener) {
        tvRight.setText(text);
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setOnClickListener(listener);
    }

    /**
     * Replaces the finish() listener set in setContentView, so back no longer closes the screen
     * unless the new listener does.
     */
    public void setleftBackClick(View.OnClickListener listener) {
        ivBack.setOnClickListener(listener);
    }
}
