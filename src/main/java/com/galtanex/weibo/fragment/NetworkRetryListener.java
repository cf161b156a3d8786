package com.galtanex.weibo.fragment;

import android.view.View;

/**
 * The "Go" action of the no-network snackbar: loads the fragment's data again.
 */
class NetworkRetryListener implements View.OnClickListener {
    final BaseFragment fragment;

    NetworkRetryListener(BaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.initData(null);
    }
}
