/*
 * Passes item removals reported through StatusRemovalListener on to whichever adapter the
 * RecyclerView shows. HomeFragment.showStatuses attaches it only to lists loaded from the network.
 */
package com.galtanex.weibo.fragment;

import com.galtanex.weibo.adapter.StatusRemovalListener;

import jp.wasabeef.recyclerview.animators.adapters.AnimationAdapter;

class AnimationCallback implements StatusRemovalListener {

    final HomeFragment fragment;
    final AnimationAdapter animAdapter;

    AnimationCallback(HomeFragment fragment, AnimationAdapter animAdapter) {
        this.fragment = fragment;
        this.animAdapter = animAdapter;
    }

    public void onEmpty() {

    }

    public void onItemRemoved(int position) {
        // animAdapter is null when createAnimationAdapter returned null; the plain adapter shown
        // then is notified instead.
        if (animAdapter != null) {
            // The removal and then a full refresh are both sent to the animation wrapper, which
            // wraps fragment.adapter, so the remaining rows are rebound as well.
            animAdapter.notifyItemRemoved(position);
            animAdapter.notifyDataSetChanged();
        } else {
            fragment.adapter.notifyItemRemoved(position);
        }
    }
}
