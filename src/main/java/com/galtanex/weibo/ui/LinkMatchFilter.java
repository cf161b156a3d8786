/*
 * Used by Linkify while it scans detail text; when this returns false, that match stays plain
 * text.
 */
package com.galtanex.weibo.ui;

import android.text.util.Linkify;

class LinkMatchFilter implements Linkify.MatchFilter {
    final ShowDetailActivity activity;

    LinkMatchFilter(ShowDetailActivity activity) {
        this.activity = activity;
    }

    // Rejects matches that end with a period
    @Override
    public boolean acceptMatch(CharSequence s, int start, int end) {
        // end is exclusive, so end - 1 is the match's last character; for a match such as
        // example.com. that character is a period, so the match is refused.
        return s.charAt(end - 1) != '.';
    }
}
