package com.sina.weibo.sdk.exception;

/**
 * Stands in for the microblog SDK's exception: its message is the API server's error JSON (read
 * with ErrorInfo.parse), or the text of a failed connection.
 */
public class WeiboException extends RuntimeException {

    public WeiboException(String message) {
        super(message);
    }
}
