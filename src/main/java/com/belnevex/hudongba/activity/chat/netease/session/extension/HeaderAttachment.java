/*
 * Carries one shopData string under type 500 (HEADER), packed as {"shopData": ...} inside the data
 * object.
 */
package com.belnevex.hudongba.activity.chat.netease.session.extension;

import com.alibaba.fastjson.JSONObject;

/**
 * 页头消息
 */
public class HeaderAttachment extends CustomAttachment {
    private String shopData;

    public HeaderAttachment() {
        super(CustomAttachmentType.HEADER);
    }

    public String getShopData() {
        return shopData;
    }

    public void setShopData(String shopData) {
        this.shopData = shopData;
    }


    @Override
    protected void parseData(JSONObject data) {
        // getString yields null when shopData is absent, which replaces any value set earlier
        // through setShopData.
        this.shopData = data.getString("shopData");
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put("shopData", shopData);
        return data;
    }
}
