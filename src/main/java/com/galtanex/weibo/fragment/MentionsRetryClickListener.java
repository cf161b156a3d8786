/*
 * Retry action for a failed mentions request: it makes the fragment's root visible and sends the
 * same request again to the same response listener.
 */
package com.galtanex.weibo.fragment;

import android.view.View;

class MentionsRetryClickListener implements View.OnClickListener {

    final MentionsRequestListener owner;

    MentionsRetryClickListener(MentionsRequestListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.owner.rootView.setVisibility(View.VISIBLE);
        owner.owner.statusesApi.mentions(0, 0, owner.owner.statusCount, 1, 0, 0, 0, false, owner.owner.requestListener);
    }

}
