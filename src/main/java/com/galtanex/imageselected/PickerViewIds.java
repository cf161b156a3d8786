package com.galtanex.imageselected;

import com.galtanex.weibo.R;

/**
 * View IDs of the picker's layouts, taken from the app's resource table.
 */
public final class PickerViewIds {
    public static final int id_bottom_ly = R.id.id_bottom_ly;
    public static final int id_camera = R.id.id_camera;
    public static final int id_choose_dir = R.id.id_choose_dir;
    public static final int id_dir_choose = R.id.id_dir_choose;
    public static final int id_dir_item_count = R.id.id_dir_item_count;
    public static final int id_dir_item_image = R.id.id_dir_item_image;
    public static final int id_dir_item_name = R.id.id_dir_item_name;
    public static final int id_done = R.id.id_done;
    public static final int id_gridView = R.id.id_gridView;
    public static final int id_item_image = R.id.id_item_image;
    public static final int id_item_select = R.id.id_item_select;
}
