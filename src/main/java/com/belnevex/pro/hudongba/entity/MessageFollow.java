package com.belnevex.pro.hudongba.entity;

/**
 * tagId and tag_id are separate fields; setting one leaves the other unchanged.
 */
public class MessageFollow {

    /**
     * isShow : 是否展示标签双字符  0：不展示 1：展示
     * notice : 是否通知标签 0:中立 1:通知 2:不通知
     * isOnclick : 是否可以点击 0：不可以点击 1：可以点击
     * <p>
     * isSelect = 1 选中
     */
    public String tagId = "";
    public String tag_id = "";
    public String isShow;
    public String notice;
    public String isOnclick;
    public int isSelect;

}
