/*
 * Notified after a follow request completes successfully; FollowRequestListener calls it when one
 * is set.
 */
package com.galtanex.weibo.adapter;

public interface FollowCallback {
    void onFollowed();
}
