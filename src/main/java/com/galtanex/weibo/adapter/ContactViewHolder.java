/*
 * Holds the views of one contacts row, looked up once by id when the row is created. Binding can
 * then set the name, avatar, section letter and click handler without searching the layout again.
 */
package com.galtanex.weibo.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galtanex.weibo.R;

class ContactViewHolder extends RecyclerView.ViewHolder {
    final ContactsAdapter adapter;
    TextView nameView;
    ImageView avatarView;
    TextView categoryView;
    LinearLayout itemLayout;

    public ContactViewHolder(ContactsAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        nameView = (TextView) itemView.findViewById(R.id.name);
        avatarView = (ImageView) itemView.findViewById(R.id.icon);
        categoryView = (TextView) itemView.findViewById(R.id.category);
        itemLayout = (LinearLayout) itemView.findViewById(R.id.itemLay);
    }
}
