/*
 * Parses a JSON array string into a list of Status objects, passing each element to Status.parse
 * in order.
 */
package com.galtanex.weibo.bean;

import android.text.TextUtils;

import com.sina.weibo.sdk.openapi.models.Status;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 微博列表
 *
 */
public class StatusArray {

    /** 微博列表 **/
    public ArrayList statuses;

    /**
     * Returns null for null or empty input; for an empty array or malformed JSON the object comes
     * back with statuses left null.
     */
    public static StatusArray parse(String jsonString) {

        if (TextUtils.isEmpty(jsonString)) {
            return null;
        }

        StatusArray statusList = new StatusArray();

        try {
            JSONArray jsonArray = new JSONArray(jsonString);

            if (null != jsonArray && jsonArray.length() > 0) {
                int length = jsonArray.length();
                statusList.statuses = new ArrayList(length);
                for (int ix = 0; ix < length; ix++) {
                    // getJSONObject throws if an element is not an object, which ends the loop and
                    // leaves the earlier entries in the list.
                    statusList.statuses.add(Status.parse(jsonArray.getJSONObject(ix)));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return statusList;
    }

}
