package cn.sharesdk.onekeyshare;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.sharesdk.framework.ShareSDK;

/**
 * A plain stand-in for ShareSDK's cn.sharesdk.onekeyshare.OnekeyShare (a share service that is not
 * rebuilt): show(Context) hands the title, text and link to the system share sheet as an
 * ACTION_SEND of text/plain. A plain-text share carries no picture, so the image URL is kept only.
 */
public class OnekeyShare {
    private String title;
    private String titleUrl;
    private String site;
    private String siteUrl;
    private String imageUrl;
    private String text;

    public void setTitle(String title) {
        this.title = title;
    }

    /** The link that the shared title opens. */
    public void setTitleUrl(String titleUrl) {
        this.titleUrl = titleUrl;
    }

    public void setSite(String site) {
        this.site = site;
    }

    public void setSiteUrl(String siteUrl) {
        this.siteUrl = siteUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void show(Context context) {
        if (context == null) {
            context = ShareSDK.getContext();
        }
        String link = !TextUtils.isEmpty(titleUrl) ? titleUrl : siteUrl;
        StringBuilder body = new StringBuilder();
        if (!TextUtils.isEmpty(text)) {
            body.append(text);
        }
        if (!TextUtils.isEmpty(link)) {
            body.append(body.length() > 0 ? "\n" : "").append(link);
        }
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, title);
        send.putExtra(Intent.EXTRA_TEXT, body.toString());
        Intent chooser = Intent.createChooser(send, title);
        if (!(context instanceof Activity)) {
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(chooser);
    }
}
