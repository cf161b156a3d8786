/*
 * An image view that uses the loading animation drawable as its background and runs it while the
 * view is visible.
 */
package com.galtanex.weibo.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.galtanex.weibo.R;

public class LoadingImageView extends ImageView {

    private AnimationDrawable loadingAnimation;

    /**
     * This constructor sets no background, so loadingAnimation stays null and visibility changes
     * do nothing.
     */
    public LoadingImageView(Context context) {
        super(context);
    }

    public LoadingImageView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // ImageView的背景图是一个AnimationDrawable
        setBackgroundResource(R.drawable.loading);
        // 取得动画
        loadingAnimation = (AnimationDrawable) getBackground();
        // 开始动画
        loadingAnimation.start();
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);

        // Only GONE stops it; INVISIBLE does not. VISIBLE starts it again.
        if (visibility == View.GONE && loadingAnimation != null) {
            // view隐藏时，停止动画
            loadingAnimation.stop();
        } else if (visibility == View.VISIBLE && loadingAnimation != null) {
            loadingAnimation.start();
        }
    }
}
