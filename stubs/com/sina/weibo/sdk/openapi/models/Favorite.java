package com.sina.weibo.sdk.openapi.models;

/**
 * Stands in for the microblog SDK's favourite model: the favourited status.
 */
public class Favorite {

    public Status status;
}
