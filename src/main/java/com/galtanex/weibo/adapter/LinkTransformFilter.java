/*
 * Linkify transform filter that turns each match into the text of its first capture group instead
 * of the whole match.
 */
package com.galtanex.weibo.adapter;

import android.text.util.Linkify;

import java.util.regex.Matcher;

class LinkTransformFilter implements Linkify.TransformFilter {


    final TimelineAdapter owner;

    LinkTransformFilter(TimelineAdapter owner) {
        this.owner = owner;
    }

      @Override
      public String transformUrl(Matcher match, String url) {
          // The pattern used with this filter needs at least one group, or group(1) throws
          // IndexOutOfBoundsException.
          return match.group(1);
      }

}
