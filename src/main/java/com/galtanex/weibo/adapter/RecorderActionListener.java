package com.galtanex.weibo.adapter;

/**
 * Callbacks from RecorderAdapter after a row is removed and when no rows remain.
 */
public interface RecorderActionListener {
    /** 记录删除完毕 */
    public void onEmpty();

    /** 删除一项 */
    public void onItemRemoved(int position);
}
