/*
 * Scales the hosting MainActivity's FAB down over 200 ms when the list scrolls with dy > 0, and
 * sets a scale back up when it scrolls the other way or stops. fabHidden on the fragment makes
 * each change happen once per change of direction.
 */
package com.galtanex.weibo.fragment;

import android.support.v7.widget.RecyclerView;

import com.galtanex.weibo.MainActivity;

class HotScrollListener extends RecyclerView.OnScrollListener {
    final HotFragment fragment;

    HotScrollListener(HotFragment fragment) {
        this.fragment = fragment;
    }

    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // Positive dy means the content moves up, that is, the user scrolls toward later items.
        if (dy > 0) {
            if (!fragment.fabHidden) {
                ((MainActivity) fragment.getActivity()).getFab().animate().scaleX(0.0F).scaleY(0.0F).setDuration(200L).start();
                fragment.fabHidden = true;
            }
            return;
        }
        // A dy of 0 also reaches this branch.
        if (fragment.fabHidden) {
            ((MainActivity) fragment.getActivity()).getFab().animate().scaleX(1.0F).scaleY(1.0F).setDuration(100L).setStartDelay(100L);
            fragment.fabHidden = false;
        }
    }
}
