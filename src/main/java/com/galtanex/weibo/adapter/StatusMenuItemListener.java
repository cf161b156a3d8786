/*
 * Handles a pick from the status menu by index: 0 shares through AppUtil.share, 1 calls
 * owner.openForward, 2 calls owner.openComments, and 3 copies the text to owner.clipboard and
 * shows a toast. Each of these cases removes a status without a user instead, and any other index
 * only dismisses the dialog.
 */
package com.galtanex.weibo.adapter;

import android.content.DialogInterface;
import android.widget.Toast;

import com.galtanex.weibo.util.AppUtil;
import com.sina.weibo.sdk.openapi.models.User;

class StatusMenuItemListener implements DialogInterface.OnClickListener {
  final StatusMenuClickListener parent;

  StatusMenuItemListener(StatusMenuClickListener parent) {
    this.parent = parent;
  }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The indexes must follow the order of owner.menuItems; reordering that array changes
        // which action runs.
        switch (which) {
                case 0 :
                    User user = parent.status.user;
                    if (user != null) {
                        // Passes the author's name, profile URL and large avatar, together with
                        // the status's original picture and text.
                        AppUtil.share(parent.owner.context, user.name, user.profile_url, parent.status.original_pic, user.avatar_large, parent.status.text);
                    } else {
                        parent.owner.removeStatus(parent.status.id);
                    }
                    break;
                case 1 :
                    if(parent.status.user==null){
                        parent.owner.removeStatus(parent.status.id);
                    }else{
                        parent.owner.openForward(parent.status);
                    }
                    break;
                case 2 :
                    if(parent.status.user==null){
                        parent.owner.removeStatus(parent.status.id);
                    }else{
                        parent.owner.openComments(parent.status);
                    }
                    break;
                case 3 :
                    if (parent.status.user == null) {
                        parent.owner.removeStatus(parent.status.id);
                    } else {
                        parent.owner.clipboard.setText(parent.status.text);
                        Toast.makeText(parent.owner.context, "已成功复制到粘贴板！", Toast.LENGTH_SHORT).show();
                    }
                    break;
        }
        // Dismissal runs after every branch, including unknown indexes.
        dialog.dismiss();
    }
}
