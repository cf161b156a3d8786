/*
 * Parses a paged user-list JSON object into the next and previous cursors, the total count and a
 * users array, each element passed to User.parse.
 */
package com.galtanex.weibo.bean;

import android.text.TextUtils;

import com.sina.weibo.sdk.openapi.models.User;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户列表
 *
 */
public class UserList {

    /** 用户列表 **/
    public ArrayList users;
    /** 返回值，表示当前列表的下一页游标 **/
    public int nextCursor;
    /** 返回值，表示当前列表的上一页游标 **/
    public int previousCursor;
    /** 返回结果的用户总数 **/
    public int totalNumber;

    /**
     * Returns null for null or empty input; absent cursor or count keys read as 0 through optInt.
     */
    public static UserList parse(String jsonString) {

        if (TextUtils.isEmpty(jsonString)) {
            return null;
        }

        UserList userList = new UserList();

        try {
            JSONObject json = new JSONObject(jsonString);

            userList.nextCursor = json.optInt("next_cursor");
            userList.previousCursor = json.optInt("previous_cursor");
            userList.totalNumber = json.optInt("total_number");

            JSONArray jsonArray = json.optJSONArray("users");

            // users stays null when the array is missing or empty, not an empty list.
            if (null != jsonArray && jsonArray.length() > 0) {
                int length = jsonArray.length();
                userList.users = new ArrayList(length);
                for (int ix = 0; ix < length; ix++) {
                    // A non-object element throws here; the exception is printed and the partly
                    // filled list is returned with the cursors and total already set.
                    userList.users.add(User.parse(jsonArray.getJSONObject(ix)));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return userList;
    }

}
