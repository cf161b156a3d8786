/*
 * Callback for a tap on a grid image's delete icon, given its position.
 */
package com.galtanex.weibo.adapter;

public interface GridItemDeleteListener {
    /** 删除图片 */
    public void onItemDelete(int position);
}
