package com.galtanex.weibo.adapter;

/**
 * 选择位置监听
 *
 */
public interface PositionListener {
    /**
     * 位置被选择
     */
    public void onPositionSelected(int position);
}
