package jp.wasabeef.recyclerview.animators.adapters;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Replaces recyclerview-animators' SlideInBottomAnimationAdapter: each row slides up from below.
 */
public class SlideInBottomAnimationAdapter extends AnimationAdapter {
    public SlideInBottomAnimationAdapter(RecyclerView.Adapter adapter) {
        super(adapter);
    }

    @Override
    protected Animator[] getAnimators(View view) {
        // Unlike the library, unmeasured rows start a quarter screen height down.
        float height = view.getMeasuredHeight() > 0 ? view.getMeasuredHeight()
                : view.getResources().getDisplayMetrics().heightPixels / 4f;
        return new Animator[]{ObjectAnimator.ofFloat(view, "translationY", height, 0f)};
    }
}
