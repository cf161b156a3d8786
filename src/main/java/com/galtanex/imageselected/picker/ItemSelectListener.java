/*
 * Toggles one picture's membership in the owner's selectedPaths and updates its check button and
 * thumbnail tint. The combined selection is capped at nine, and the new total is reported
 * afterwards.
 */
package com.galtanex.imageselected.picker;

import android.graphics.Color;
import android.view.View;
import android.widget.Toast;

import com.galtanex.imageselected.DrawableIds;

class ItemSelectListener implements View.OnClickListener {
    final PictureAdapter owner;
    PictureHolder holder;
    int position;
    ItemSelectListener(PictureAdapter pictureAdapter, PictureHolder holder, int position) {
        this.owner = pictureAdapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // position - 1 maps the row to fileNames, so row 1 reads fileNames[0]; the path key is the
        // folder, a slash and the file name.
        if (owner.selectedPaths.contains(owner.folder + "/" + owner.fileNames.get(position - 1))) {
            owner.selectedPaths.remove(owner.folder + "/" + owner.fileNames.get(position - 1));
            holder.checkButton.setImageResource(DrawableIds.picture_unselected);
            holder.thumbnail.setColorFilter(null);
        } else {
            // baseCount adds to the set size: with baseCount 3 and 6 selected, 9 is not below 9,
            // so the toast shows and no count callback fires.
            if (owner.selectedPaths.size() + owner.baseCount < 9 ){
                owner.selectedPaths.add(owner.folder + "/" + owner.fileNames.get(position - 1));
                holder.checkButton.setImageResource(DrawableIds.pictures_selected);
                holder.thumbnail.setColorFilter(Color.parseColor("#77000000"));
            }else {
                Toast.makeText(owner.context,"最多只能选九张",Toast.LENGTH_SHORT).show();
                return;
            }

        }
        owner.callback.onSelectedCountChanged(owner.selectedPaths.size() + owner.baseCount);
    }
}
