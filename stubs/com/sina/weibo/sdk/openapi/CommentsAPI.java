package com.sina.weibo.sdk.openapi;

import android.content.Context;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.net.RequestListener;

/**
 * Stands in for the microblog SDK's comments API; see AbsOpenAPI.
 */
public class CommentsAPI extends AbsOpenAPI {

    public CommentsAPI(Context context, String appKey, Oauth2AccessToken accessToken) {
        super(context, appKey, accessToken);
    }

    /** The comments of status id, newest first, a page of count. */
    public void show(long id, long since_id, long max_id, int count, int page, int authorType, RequestListener listener) {
        get("comments/show.json", listener, "id", id, "count", count, "page", page);
    }

    public void create(String comment, long id, boolean comment_ori, RequestListener listener) {
        post("comments/create.json", listener, "comment", comment, "id", id);
    }

    /** The server puts "回复@name:" before the comment. */
    public void reply(long cid, long id, String comment, boolean without_mention, boolean comment_ori,
                      RequestListener listener) {
        post("comments/reply.json", listener, "cid", cid, "id", id, "comment", comment);
    }

    public void destroy(long cid, RequestListener listener) {
        post("comments/destroy.json", listener, "cid", cid);
    }
}
