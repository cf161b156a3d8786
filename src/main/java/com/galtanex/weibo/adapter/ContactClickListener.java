/*
 * Forwards a tap on a contact row to the adapter's selection listener with the row's name. If no
 * listener is set, the tap does nothing.
 */
package com.galtanex.weibo.adapter;

import android.view.View;

import com.galtanex.weibo.bean.LetterItem;

/**
 * 选中列表项
 */
class ContactClickListener implements View.OnClickListener {
    final ContactsAdapter adapter;
    final LetterItem item;

    ContactClickListener(ContactsAdapter adapter, LetterItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        if (adapter.listener != null) {
            adapter.listener.onContactSelected(item.getName());
        }
    }
}
