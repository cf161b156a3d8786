package com.sina.weibo.sdk.net;

import com.sina.weibo.sdk.exception.WeiboException;

/**
 * Stands in for the microblog SDK's request callback (the SDK is not served): receives the
 * answer of an API call on the main thread.
 */
public interface RequestListener {

    /** The server's JSON answer. */
    void onComplete(String response);

    /** An error answer or a failed connection; the message is the server's error JSON. */
    void onWeiboException(WeiboException e);
}
