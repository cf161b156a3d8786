/*
 * Holds a directory row's cover, check icon, name and count views so DirectoryAdapter looks them
 * up once per inflated row.
 */
package com.galtanex.imageselected.picker;

import android.widget.ImageView;
import android.widget.TextView;

class DirectoryHolder {
    final DirectoryAdapter owner;
    ImageView cover;
    ImageView checkIcon;
    TextView nameView;
    TextView countView;

    DirectoryHolder(DirectoryAdapter dirAdapter) {
        this.owner = dirAdapter;
    }
}
