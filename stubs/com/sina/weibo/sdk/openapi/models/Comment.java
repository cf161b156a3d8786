package com.sina.weibo.sdk.openapi.models;

import org.json.JSONObject;

/**
 * Stands in for the microblog SDK's comment model: the fields the app reads.
 */
public class Comment {

    public String id;
    public String created_at;
    public String text;
    public String source;
    public User user;

    public static Comment parse(JSONObject json) {
        Comment comment = new Comment();
        comment.id = json.optString("id");
        comment.created_at = json.optString("created_at");
        comment.text = json.optString("text");
        comment.source = json.optString("source");
        comment.user = User.parse(json.optJSONObject("user"));
        return comment;
    }
}
