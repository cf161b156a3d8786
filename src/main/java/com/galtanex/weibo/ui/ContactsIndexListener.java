/*
 * Scrolls the contacts list to the section for the letter tapped in the index bar, looking up the
 * section by the letter's first character.
 */
package com.galtanex.weibo.ui;

import com.galtanex.weibo.view.ContactsLetterListener;

class ContactsIndexListener implements ContactsLetterListener
{
    final ContactsActivity activity;

    ContactsIndexListener(ContactsActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onLetterSelected(String letter)
    {
        if (activity.friendships == null || activity.friendships.size() <= 0)
        {
            return;
        }
        int position = activity.adapter.findSectionPosition(letter.charAt(0));
        // -1 means no section for that letter, so the list stays where it is.
        if (position != -1)
        {
            activity.contactsList.scrollToPosition(position);
        }
    }
}
