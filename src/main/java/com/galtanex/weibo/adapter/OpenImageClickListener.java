/*
 * Click handler that opens ImagePagerActivity, started from owner.context, on the single picture
 * URL fixed at construction.
 */
package com.galtanex.weibo.adapter;

import android.content.Intent;
import android.view.View;

import com.galtanex.weibo.ui.ImagePagerActivity;

import java.util.ArrayList;

class OpenImageClickListener implements View.OnClickListener {

    final TimelineAdapter owner;

    /**
     * This is the only image the pager receives; no other picture URL is passed to it.
     */
    final String picUrl;

    OpenImageClickListener(TimelineAdapter owner, String picUrl) {
        this.owner = owner;
        this.picUrl = picUrl;
    }

      @Override
      public void onClick(View v) {
          // Opens the pager with a one-item list holding only this picture under "urls", at
          // "position" 0.
          ArrayList<String> imgUrls = new ArrayList<String>();
          imgUrls.add(picUrl);
          Intent intent = new Intent(owner.context, ImagePagerActivity.class);
          intent.putExtra("position", 0);
          intent.putStringArrayListExtra("urls", imgUrls);
          owner.context.startActivity(intent);
      }

}
