package com.galtanex.imageselected;

import com.galtanex.weibo.R;

/**
 * Layout resource IDs of the picker, taken from the app's resource table.
 */
public final class PickerLayoutIds {
    public static final int activity_select_photo = R.layout.activity_select_photo;
    public static final int list_dir_item = R.layout.list_dir_item;
    public static final int picker_camera_item = R.layout.picker_camera_item;
    public static final int picker_grid_item = R.layout.picker_grid_item;
}
