package com.galtanex.weibo.fragment;

import android.support.v7.widget.RecyclerView;

import com.galtanex.weibo.MainActivity;

/**
 * Animates the FAB of the hosting activity, which must be a MainActivity. Each animation runs once
 * per direction change because fabHidden flips after it.
 */
class HomeScrollListener extends RecyclerView.OnScrollListener {
    final HomeFragment fragment;

    HomeScrollListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // dy > 0 means the content moved up.
        if (dy > 0) {
            if (!this.fragment.fabHidden) {
                ((MainActivity) this.fragment.getActivity()).getFab().animate().scaleX(0.0F).scaleY(0.0F).setDuration(200L).start();
                this.fragment.fabHidden = true;
            }
            return;
        }
        if (this.fragment.fabHidden) {
            ((MainActivity) this.fragment.getActivity()).getFab().animate().scaleX(1.0F).scaleY(1.0F).setDuration(300L).setStartDelay(100L);
            this.fragment.fabHidden = false;
        }
    }
}
