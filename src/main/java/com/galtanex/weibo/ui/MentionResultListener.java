/*
 * Returns a picked contact to the caller as a space-padded mention under RESULT_FIRST_USER, then
 * closes the contacts screen; a contact named abc gives " @abc ".
 */
package com.galtanex.weibo.ui;

import android.app.Activity;
import android.content.Intent;

import com.galtanex.weibo.adapter.ContactSelectListener;

class MentionResultListener implements ContactSelectListener
{
    final ContactsActivity activity;

    MentionResultListener(ContactsActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onContactSelected(String contactName)
    {
        Intent intent = new Intent();
        intent.putExtra("mention", " @" + contactName + " ");
        activity.setResult(Activity.RESULT_FIRST_USER, intent);
        activity.onBackPressed();
    }
}
