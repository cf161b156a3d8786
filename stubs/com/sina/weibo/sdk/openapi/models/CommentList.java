package com.sina.weibo.sdk.openapi.models;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Stands in for the microblog SDK's comment list: {"comments":[...]}. parse never
 * returns null; commentList stays null when the text holds no list.
 */
public class CommentList {

    public ArrayList<Comment> commentList;

    public static CommentList parse(String jsonString) {
        CommentList list = new CommentList();
        try {
            JSONArray comments = new JSONObject(jsonString).optJSONArray("comments");
            if (comments != null) {
                list.commentList = new ArrayList<>();
                for (int i = 0; i < comments.length(); i++) {
                    list.commentList.add(Comment.parse(comments.getJSONObject(i)));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }
}
