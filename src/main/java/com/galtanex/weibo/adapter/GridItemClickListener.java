/*
 * Callback for a tap on a grid image, given its adapter position.
 */
package com.galtanex.weibo.adapter;

public interface GridItemClickListener {
    /** 选中图片 */
    public void onItemClick(int position);
}
