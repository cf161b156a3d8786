/*
 * Builds one NamedLink from a JSON object with name and url keys; VersionInfo builds its list of
 * ways from these.
 */
package com.galtanex.weibo.bean;

import org.json.JSONObject;

/**
 * 版本信息的链接
 *
 */
public class NamedLink {

    /** 链接名称 **/
    public String name;
    /** 链接地址 **/
    public String url;

    /**
     * Returns null for a null object; a missing key yields an empty string, as optString gives.
     */
    public static NamedLink parse(JSONObject jsonObject) {

        if (jsonObject == null) {
            return null;
        }

        NamedLink namedLink = new NamedLink();

        namedLink.name = jsonObject.optString("name");
        namedLink.url = jsonObject.optString("url");

        return namedLink;
    }

}
