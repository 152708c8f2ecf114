package app.api.service.result.entity;

import java.io.Serializable;

/**
 * Serializable. Every field defaults to an empty string rather than null.
 */
public class PushAdvertEntity implements Serializable {
    public String messageId = "";////消息id",//
    public String messageTitle = "";//消息标题",//
    public String appImg = "";//app图片",//
    public String nextWayData = "";//跳转参数",//
    public String nextWay = "";//跳转字段 文本 图片 视频 外链 等
}
