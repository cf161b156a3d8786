package com.sina.weibo.sdk.openapi.models;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Stands in for the microblog SDK's status list: {"statuses":[...]}. parse never
 * returns null; statusList stays null when the text holds no list.
 */
public class StatusList {

    public ArrayList<Status> statusList;

    public static StatusList parse(String jsonString) {
        StatusList list = new StatusList();
        try {
            JSONObject json = new JSONObject(jsonString);
            JSONArray statuses = json.optJSONArray("statuses");
            if (statuses != null) {
                list.statusList = new ArrayList<>();
                for (int i = 0; i < statuses.length(); i++) {
                    list.statusList.add(Status.parse(statuses.getJSONObject(i)));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }
}
