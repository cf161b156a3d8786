/*
 * Linkify match filter that rejects any match whose last character is a period.
 */
package com.galtanex.weibo.adapter;

import android.text.util.Linkify;

class LinkMatchFilter implements Linkify.MatchFilter {

    final TimelineAdapter owner;

    LinkMatchFilter(TimelineAdapter owner) {
        this.owner = owner;
    }

      @Override
      public boolean acceptMatch(CharSequence s, int start, int end) {
          // end is exclusive, so end-1 is the last matched character; "abc." is rejected and "abc"
          // is accepted.
          return s.charAt(end-1) != '.';
      }

}
