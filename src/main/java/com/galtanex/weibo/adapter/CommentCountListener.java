package com.galtanex.weibo.adapter;

/**
 * 评论数量监听
 *
 */
public interface CommentCountListener {
    /**
     * 评论数量改变
     */
    public void onCountChanged(int count);
}
