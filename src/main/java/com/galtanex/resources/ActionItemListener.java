package com.galtanex.resources;

/**
 * 底部操作菜单 (ActionDialog) 中一项被点击.
 */
public interface ActionItemListener {
    void onItemSelected(ActionDialog dialog);
}
