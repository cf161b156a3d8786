/*
 * Parses the unread-count JSON reply into six int counters, one per key; parse turns a string into
 * a JSONObject and hands it to parseObject.
 */
package com.galtanex.weibo.bean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @info 未读信息数
 */
public class UnreadCount {
	public int cmt;
	public int dm;
	public int follower;
	public int mentionCmt;
	public int mentionStatus;
	public int status;

	public static UnreadCount parse(String jsonString) {
		try {
			JSONObject jsonObject = new JSONObject(jsonString);
			return parseObject(jsonObject);
		} catch (JSONException e) {
			// Invalid JSON is only printed, and the method then returns null.
			e.printStackTrace();
		}
		return null;
	}

	public static UnreadCount parseObject(JSONObject jsonObject) {

		if (jsonObject == null) {
			return null;
		}

		UnreadCount unreadCount = new UnreadCount();
		// optInt gives 0 for a missing or non-numeric key, so absent counters read as zero; the
		// keys mention_cmt and mention_status fill the camelCase fields.
		unreadCount.cmt = jsonObject.optInt("cmt");
		unreadCount.dm = jsonObject.optInt("dm");
		unreadCount.follower = jsonObject.optInt("follower");
		unreadCount.mentionCmt = jsonObject.optInt("mention_cmt");
		unreadCount.mentionStatus = jsonObject.optInt("mention_status");
		unreadCount.status = jsonObject.optInt("status");

		return unreadCount;
	}
}
