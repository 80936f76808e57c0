/*
 * Holds a work-order card's id, title, content and image URL as public strings with no behaviour.
 */
package com.pelrovo.im.sdk.eim.model;

/**
 * 聊天中的工单卡片
 */
public class IM_WorkOrder {
    public String id;
    public String title;
    public String content;
    public String imgUrl;
}
