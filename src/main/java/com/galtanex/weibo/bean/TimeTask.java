package com.galtanex.weibo.bean;

import org.litepal.crud.DataSupport;

import java.util.Date;

/**
 * 本地任务: 草稿 (mark "0") 或定时发布的微博 (mark "1"), 一行一条, 由 LitePal 存储.
 */
public class TimeTask extends DataSupport {
    private int type; // 微博分享权限, 0-所有人可见, 2-朋友圈可见
    private Date date; // 保存时间
    private String mark;
    private String publishTime; // 任务状态: "草稿箱", 定时发布时间, 或发布失败
    private String tempTime; // 保存时的时间戳, 用来找回这条任务
    private String url; // 第一张图片
    private String content;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public String getMark() {
        return mark;
    }

    public void setMark(String mark) {
        this.mark = mark;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }

    public String getTempTime() {
        return tempTime;
    }

    public void setTempTime(String tempTime) {
        this.tempTime = tempTime;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
