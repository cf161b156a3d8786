/*
 * Callback through which the contacts list reports the chosen contact's name.
 */
package com.galtanex.weibo.adapter;

public interface ContactSelectListener {
    /**
     * 联系人被选择
     */
    public void onContactSelected(String contactName);
}
