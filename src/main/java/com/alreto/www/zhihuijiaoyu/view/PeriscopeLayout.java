/*
 * Each addHeart call adds a randomly chosen heart image at the bottom centre. It then animates the
 * heart up and sideways while it fades, and removes it when the animation ends, so hearts do not
 * pile up as children of the layout.
 */
package com.alreto.www.zhihuijiaoyu.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.alreto.www.zhihuijiaoyu.R;

import java.util.Random;

/**
 * The like hearts of a live room: each heart rises from the bottom, fades and is removed.
 */
public class PeriscopeLayout extends RelativeLayout {
    private static final int[] HEARTS = {R.drawable.heart_red, R.drawable.heart_blue, R.drawable.heart_yellow};
    private final Random random = new Random();

    public PeriscopeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addHeart() {
        final ImageView heart = new ImageView(getContext());
        // nextInt(3) picks index 0, 1 or 2, so each drawable is equally likely.
        heart.setImageResource(HEARTS[random.nextInt(HEARTS.length)]);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(ALIGN_PARENT_BOTTOM);
        params.addRule(CENTER_HORIZONTAL);
        addView(heart, params);
        // The distances come from the layout's size at the moment of the call. In a layout 1000
        // pixels tall and 600 wide, the heart rises 800 pixels and drifts at most 150 to either
        // side, because nextFloat minus 0.5 lies in [-0.5, 0.5) and that is multiplied by 300.
        // Alpha falls to 0 over 2.5 seconds.
        heart.animate().translationY(-getHeight() * 0.8f).translationX((random.nextFloat() - 0.5f) * getWidth() / 2)
                .alpha(0).setDuration(2500).withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        // Runs at the end of the animation and removes the heart, so the child
                        // count does not grow with each like.
                        removeView(heart);
                    }
                });
    }
}
