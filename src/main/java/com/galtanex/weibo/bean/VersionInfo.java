/*
 * Parses version JSON into a description, a version string and a list of NamedLink download ways
 * taken from the way array; parse converts a string and hands it to parseObject.
 */
package com.galtanex.weibo.bean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 版本信息
 *
 */
public class VersionInfo {

    /** 版本描述 **/
    public String desc;
    /** 版本号 **/
    public String version;
    /** way **/
    public List ways;

    /**
     * Returns null for invalid JSON; parseObject itself returns null only for a null object.
     */
    public static VersionInfo parse(String jsonString) {
        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            return parseObject(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static VersionInfo parseObject(JSONObject jsonObject) {

        if (jsonObject == null) {
            return null;
        }

        VersionInfo versionInfo = new VersionInfo();

        try {
            versionInfo.desc = jsonObject.optString("desc");
            versionInfo.version = jsonObject.optString("version");

            // The JSON key is way while the field is ways; the list stays null when the array is
            // absent or empty, so readers see null rather than an empty list.
            JSONArray jsonArray = jsonObject.optJSONArray("way");

            if (null != jsonArray && jsonArray.length() > 0) {
                int length = jsonArray.length();
                versionInfo.ways = new ArrayList(length);
                for (int ix = 0; ix < length; ix++) {
                    // A non-object element makes getJSONObject throw, which is printed and leaves
                    // the earlier links in the list.
                    versionInfo.ways.add(NamedLink.parse(jsonArray.getJSONObject(ix)));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return versionInfo;
    }

}
