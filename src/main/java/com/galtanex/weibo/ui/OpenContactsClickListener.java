/*
 * Opens the contacts screen for a result under request code 2, applies the slide transition, and
 * hides the edit screen's emotion panel.
 */
package com.galtanex.weibo.ui;

import android.content.Intent;
import android.view.View;

import com.galtanex.weibo.R;

class OpenContactsClickListener implements View.OnClickListener
{
    final EditActivity activity;

    OpenContactsClickListener(EditActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        Intent intent = new Intent(activity, ContactsActivity.class);
        activity.startActivityForResult(intent, 2);
        activity.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        activity.faceRay.hideFaceView();
    }
}
