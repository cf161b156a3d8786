package com.sina.weibo.sdk.openapi.models;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stands in for the microblog SDK's user model: the fields the app reads. follow_me tells whether
 * this user follows the signed-in account; status is the user's latest status, when sent.
 */
public class User {

    public String id;
    public String screen_name;
    public String name;
    public String location;
    public String description;
    public String profile_image_url;
    public String avatar_large;
    public String cover_image_phone;
    public String profile_url;
    /** "m" or "f". */
    public String gender;
    public int followers_count;
    public int friends_count;
    public int statuses_count;
    public int favourites_count;
    public boolean verified;
    public boolean follow_me;
    public Status status;

    /** Null for text that is not a JSON object. */
    public static User parse(String jsonString) {
        try {
            return parse(new JSONObject(jsonString));
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static User parse(JSONObject json) {
        if (json == null) {
            return null;
        }
        User user = new User();
        user.id = json.optString("id");
        user.screen_name = json.optString("screen_name");
        user.name = json.optString("name");
        user.location = json.optString("location");
        user.description = json.optString("description");
        user.profile_image_url = json.optString("profile_image_url");
        user.avatar_large = json.optString("avatar_large");
        user.cover_image_phone = json.optString("cover_image_phone");
        user.profile_url = json.optString("profile_url");
        user.gender = json.optString("gender");
        user.followers_count = json.optInt("followers_count");
        user.friends_count = json.optInt("friends_count");
        user.statuses_count = json.optInt("statuses_count");
        user.favourites_count = json.optInt("favourites_count");
        user.verified = json.optBoolean("verified");
        user.follow_me = json.optBoolean("follow_me");
        user.status = Status.parse(json.optJSONObject("status"));
        return user;
    }
}
