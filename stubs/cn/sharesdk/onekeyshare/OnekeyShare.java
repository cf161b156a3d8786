package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.content.Intent;

/**
 * A plain stand-in for ShareSDK's cn.sharesdk.onekeyshare.OnekeyShare (a share service that is not
 * rebuilt): show(Context) hands the title, the text and the title's link to the system share sheet
 * as an ACTION_SEND of text/plain. A plain-text share carries no picture, and the site is not shown,
 * so their setters keep nothing.
 */
public class OnekeyShare {
    private String title;
    private String titleUrl;
    private String text;

    public void setTitle(String title) {
        this.title = title;
    }

    /** The link that the shared title opens. */
    public void setTitleUrl(String titleUrl) {
        this.titleUrl = titleUrl;
    }

    public void setSite(String site) {
    }

    public void setSiteUrl(String siteUrl) {
    }

    public void setImageUrl(String imageUrl) {
    }

    public void setText(String text) {
        this.text = text;
    }

    public void show(Context context) {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, title);
        send.putExtra(Intent.EXTRA_TEXT, text + "\n" + titleUrl);
        context.startActivity(Intent.createChooser(send, title));
    }
}
