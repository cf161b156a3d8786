package com.sina.weibo.sdk.openapi.models;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Stands in for the microblog SDK's favourite list: {"favorites":[{"status":...}]}.
 * parse never returns null; favoriteList stays null when the text holds no list.
 */
public class FavoriteList {

    public ArrayList<Favorite> favoriteList;

    public static FavoriteList parse(String jsonString) {
        FavoriteList list = new FavoriteList();
        try {
            JSONObject json = new JSONObject(jsonString);
            JSONArray favorites = json.optJSONArray("favorites");
            if (favorites != null) {
                list.favoriteList = new ArrayList<>();
                for (int i = 0; i < favorites.length(); i++) {
                    Favorite favorite = new Favorite();
                    favorite.status = Status.parse(favorites.getJSONObject(i).optJSONObject("status"));
                    list.favoriteList.add(favorite);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }
}
