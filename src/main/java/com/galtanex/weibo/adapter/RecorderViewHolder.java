/*
 * Caches one record row's views by id when the row is created: time, publish status, content,
 * optional image, the delete area and the row layout. RecorderAdapter wires the delete area and
 * the row layout to its delete and publish handlers. Each cast requires the layout's view to be of
 * that type, or ClassCastException is thrown.
 */
package com.galtanex.weibo.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galtanex.weibo.R;

class RecorderViewHolder extends RecyclerView.ViewHolder {
    final RecorderAdapter adapter;
    TextView timeView;
    TextView publishTimeView;
    TextView contentView;
    ImageView imageView;
    RelativeLayout deleteView;
    LinearLayout itemLayout;

    public RecorderViewHolder(RecorderAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        timeView = (TextView) itemView.findViewById(R.id.recorder_time);
        publishTimeView = (TextView) itemView.findViewById(R.id.recorder_publish_time);
        contentView = (TextView) itemView.findViewById(R.id.recorder_content);
        imageView = (ImageView) itemView.findViewById(R.id.recorder_image);
        deleteView = (RelativeLayout) itemView.findViewById(R.id.recorder_delete);
        itemLayout = (LinearLayout) itemView.findViewById(R.id.itemLay);
    }
}
