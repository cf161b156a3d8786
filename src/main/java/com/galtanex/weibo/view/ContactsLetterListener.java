/*
 * Callback through which a SideBar reports the index letter now under the finger, once for each
 * change.
 */
package com.galtanex.weibo.view;

/**
 * SideBar 上触摸到的字母改变.
 */
public interface ContactsLetterListener {
    void onLetterSelected(String letter);
}
