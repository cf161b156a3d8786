/*
 * Parses a JSON array string into a list of User objects, passing each element to User.parse in
 * order.
 */
package com.galtanex.weibo.bean;

import android.text.TextUtils;

import com.sina.weibo.sdk.openapi.models.User;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 用户列表
 * 
 */
public class UserArray {

    /** 用户列表 **/
    public ArrayList users;

    public static UserArray parse(String jsonString) {

        // Returns null for null or empty input; an empty array or malformed JSON leaves users null
        // on the returned object.
        if (TextUtils.isEmpty(jsonString)) {
            return null;
        }

        UserArray userList = new UserArray();

        try {
            JSONArray jsonArray = new JSONArray(jsonString);

            if (null != jsonArray && jsonArray.length() > 0) {
                int length = jsonArray.length();
                userList.users = new ArrayList(length);
                for (int ix = 0; ix < length; ix++) {
                    // A non-object element throws here, ending the loop with the earlier users
                    // kept.
                    userList.users.add(User.parse(jsonArray.getJSONObject(ix)));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return userList;
    }

}
