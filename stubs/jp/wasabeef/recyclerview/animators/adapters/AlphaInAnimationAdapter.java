package jp.wasabeef.recyclerview.animators.adapters;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Replaces recyclerview-animators' AlphaInAnimationAdapter: each row fades in.
 */
public class AlphaInAnimationAdapter extends AnimationAdapter {
    /**
     * Lacks the library's start-alpha constructor; always fades from 0.
     */
    public AlphaInAnimationAdapter(RecyclerView.Adapter adapter) {
        super(adapter);
    }

    @Override
    protected Animator[] getAnimators(View view) {
        return new Animator[]{ObjectAnimator.ofFloat(view, "alpha", 0f, 1f)};
    }
}
