package com.sina.weibo.sdk.openapi.models;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Stands in for the microblog SDK's status model: the fields the app reads. A status whose author
 * deleted it comes with no user.
 */
public class Status {

    public String id;
    public String created_at;
    public String text;
    public String source;
    public boolean favorited;
    /** The first picture at full size. */
    public String original_pic;
    /** Thumbnail URLs of all pictures (the "thumbnail" path segment names the size). */
    public ArrayList<String> pic_urls;
    public User user;
    public Status retweeted_status;
    public int reposts_count;
    public int comments_count;
    public int attitudes_count;

    public static Status parse(JSONObject json) {
        if (json == null) {
            return null;
        }
        Status status = new Status();
        status.id = json.optString("id");
        status.created_at = json.optString("created_at");
        status.text = json.optString("text");
        status.source = json.optString("source");
        status.favorited = json.optBoolean("favorited");
        status.original_pic = json.optString("original_pic");
        JSONArray pics = json.optJSONArray("pic_urls");
        if (pics != null) {
            status.pic_urls = new ArrayList<>();
            for (int i = 0; i < pics.length(); i++) {
                status.pic_urls.add(pics.optJSONObject(i).optString("thumbnail_pic"));
            }
        }
        status.user = User.parse(json.optJSONObject("user"));
        status.retweeted_status = parse(json.optJSONObject("retweeted_status"));
        status.reposts_count = json.optInt("reposts_count");
        status.comments_count = json.optInt("comments_count");
        status.attitudes_count = json.optInt("attitudes_count");
        return status;
    }
}
