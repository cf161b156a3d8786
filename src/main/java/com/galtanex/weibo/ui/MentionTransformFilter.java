/*
 * A Linkify transform filter that makes each match's link target the text of the pattern's first
 * capture group.
 */
package com.galtanex.weibo.ui;

import android.text.util.Linkify;

import java.util.regex.Matcher;

class MentionTransformFilter implements Linkify.TransformFilter {
    final ShowDetailActivity activity;

    MentionTransformFilter(ShowDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public String transformUrl(Matcher match, String url) {
        // The pattern must have at least one group; Matcher.group(1) returns null if that group
        // did not take part in the match.
        return match.group(1);
    }
}
