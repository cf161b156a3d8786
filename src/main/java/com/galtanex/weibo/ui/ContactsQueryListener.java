/*
 * Filters the contacts screen on each change to the search text. Submitting does nothing extra,
 * and returning false from both methods leaves the SearchView's default handling in place.
 */
package com.galtanex.weibo.ui;

import android.support.v7.widget.SearchView;

class ContactsQueryListener implements SearchView.OnQueryTextListener
{
    final ContactsActivity activity;

    ContactsQueryListener(ContactsActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public boolean onQueryTextChange(String newText)
    {
        activity.filterContacts(newText);
        return false;
    }

    @Override
    public boolean onQueryTextSubmit(String query)
    {
        return false;
    }
}
