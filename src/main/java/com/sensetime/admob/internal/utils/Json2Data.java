/*
 * Turns an ad server's JSON response into an AdResponse holding STAdData entries. Both public
 * entry points read the "data" field as a JSON-encoded string and parse it a second time. They
 * then copy the request id, position id, ad mode and each ad with its supplement block.
 * parseAdData also passes each ad's materials array to parseMaterials, while parseVideoAdData
 * keeps a raw VAST string instead. Missing keys take opt* defaults rather than throwing. An
 * exception, such as the data string not being valid JSON, is logged through LogRecordUtil, and
 * the partly filled response is still returned.
 */
package com.sensetime.admob.internal.utils;

import com.sensetime.admob.STAdData;
import com.sensetime.admob.model.AdResponse;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 数据解析相关
 */

public class Json2Data {

    /**
     * 解析Material
     * @param json JSONArray
     * @return STMaterial[]
     */
    private static STAdData.STMaterial[] parseMaterials(JSONArray json) {
        // Returns null rather than an empty array for a null or empty input, so the ad's materials
        // field ends up null in both cases.
        if (json == null || json.length() <= 0) return null;
        int materialSize = json.length();
        STAdData.STMaterial[] outMaterials = new STAdData.STMaterial[materialSize];
        for (int i = 0; i < materialSize; i++) {
            // Every slot gets a fresh STMaterial before the entry is checked, so an entry that is
            // not a JSON object still produces a material, with all fields left at their defaults.
            outMaterials[i] = new STAdData.STMaterial();
            final JSONObject object = json.optJSONObject(i);
            if (object != null) {
                //1.解析物料信息
                outMaterials[i].materialId = object.optString(Constants.MATERIAL_ID_KEY, null);
                outMaterials[i].landingUrl = object.optString(Constants.LANDING_URL_KEY, null);
                //2.解析物料类型
                int type = object.optInt(Constants.MATERIAL_TYPE_KEY, -1);
                // Material type in JSON is 1-based: 1 maps to values()[0] and 2 to values()[1].
                // Zero, negatives, a missing key (read as -1) and anything above the enum count
                // fall back to PICTURE.
                outMaterials[i].materialType = type < 1 || type > STAdData.MaterialType.values().length ?
                        STAdData.MaterialType.PICTURE :
                        STAdData.MaterialType.values()[type - 1];
                //3.添加物料交互方式
                int interactionType = object.optInt(Constants.INTERACTION_TYPE_KEY, -1);
                // Interaction type is 0-based, unlike material type: 0 maps to values()[0]. A
                // missing key (-1) or a value equal to or above the enum count yields NONE.
                outMaterials[i].interactionType = interactionType < 0 || interactionType >= STAdData.InteractionType.values().length ?
                        STAdData.InteractionType.NONE :
                        STAdData.InteractionType.values()[interactionType];
                //4.解析素材链接
                final JSONArray linksJson = object.optJSONArray(Constants.LINKS_KEY);
                if (linksJson != null && linksJson.length() > 0) {
                    int linksSize = linksJson.length();
                    outMaterials[i].links = new String[linksSize];
                    for (int linkIndex = 0; linkIndex < linksSize; linkIndex++) {
                        // optString coerces numbers and other non-string entries to their text
                        // form, so links always holds strings. links stays unset when the key is
                        // absent or the array is empty.
                        outMaterials[i].links[linkIndex] = linksJson.optString(linkIndex);
                    }
                }
                //5.deeplink url
                outMaterials[i].deeplink_url = object.optString(Constants.DEEPLINK_URL_KEY);
                //6.bundle
                outMaterials[i].bundle = object.optString(Constants.BUNDLE_KEY,"");
                //7.补充监测  *补充监测数量可能大于等于0
                final JSONArray trackingJson = object.optJSONArray(Constants.TRACKINGS_KEY);
                if (trackingJson != null && trackingJson.length() > 0) {
                    int trackSize = trackingJson.length();
                    outMaterials[i].trackings = new STAdData.Tracking[trackSize];
                    for (int trackIndex = 0; trackIndex < trackSize; trackIndex++) {
                        // As with materials, every tracking slot is created even when its entry is
                        // not an object; that tracking then keeps its default type and url.
                        outMaterials[i].trackings[trackIndex] = new STAdData.Tracking();
                        final JSONObject trackItem = trackingJson.optJSONObject(trackIndex);
                        if (trackItem != null) {
                            // add tracking type
                            type = trackItem.optInt(Constants.TRACKING_TYPE_KEY, -1) - 1;
                            outMaterials[i].trackings[trackIndex].trackingType = type <= 0 || type >= STAdData.TrackingType.values().length ?
                                    STAdData.TrackingType.AD_CLICK :
                                    STAdData.TrackingType.values()[type];
                            // add tracking url
                            outMaterials[i].trackings[trackIndex].trackingUrl =
                                    trackItem.optString(Constants.TRACKING_URL_KEY, null);
                        }
                    }
                }
                //2.判断是否有assets字段， /*如果存在则按照字段解析数据*/
                if (object.has(Constants.ASSETS_KEY)) {
                    // has() is true for a value of any kind, so optJSONArray can still return
                    // null; the count then becomes 0 and the loop is skipped.
                    JSONArray assetsDataArray = object.optJSONArray(Constants.ASSETS_KEY);
                    int assetsDataCount = assetsDataArray == null ? 0 : assetsDataArray.length();
                    for (int j = 0; j < assetsDataCount; j++) {
                        JSONObject obj = assetsDataArray.optJSONObject(j);
                        if (obj != null) {
                            // The asset type chooses the target field: 1 title, 2 icon url and
                            // size, 3 description, 4 tips, 5 picture url and size, 6 video. Other
                            // types are ignored. A later asset of the same type overwrites an
                            // earlier one. A missing content or url key gets the placeholder
                            // default shown, and a missing size gets -1.
                            int dataType = obj.optInt(Constants.ASSETS_TYPE_KEY, -1);
                            if (dataType == 1) {
                                outMaterials[i].title = obj.optString(Constants.ASSETS_CONTENT_KEY, "默认title");
                            } else if (dataType == 2) {
                                outMaterials[i].iconUrl = obj.optString(Constants.ASSETS_URL_KEY, "图标url");//图标url
                                outMaterials[i].iconWidth = obj.optInt(Constants.ASSETS_IMAGEW_KEY, -1);
                                outMaterials[i].iconHeight = obj.optInt(Constants.ASSETS_IMAGEH_KEY, -1);
                            } else if (dataType == 3) {
                                outMaterials[i].desc = obj.optString(Constants.ASSETS_CONTENT_KEY, "默认描述");//描述
                            } else if (dataType == 4) {
                                outMaterials[i].tips = obj.optString(Constants.ASSETS_CONTENT_KEY, "");
                            } else if (dataType == 5) {
                                outMaterials[i].pic = obj.optString(Constants.ASSETS_URL_KEY, "pic url");//图片url
                                outMaterials[i].picWidth = obj.optInt(Constants.ASSETS_IMAGEW_KEY, -1);
                                outMaterials[i].picHeight = obj.optInt(Constants.ASSETS_IMAGEH_KEY, -1);
                            } else if (dataType == 6) {
                                outMaterials[i].video = obj.optString(Constants.ASSETS_URL_KEY, "video url");//视频链接
                            }
                        }
                    }
                }
            }
        }
        // The array length always equals the JSON array length; no entry is dropped, even an
        // unusable one.
        return outMaterials;
    }

    /**
     * 解析Response数据
     * @param dataObject json object
     * @return AdResponse
     */
    public static AdResponse parseAdData(JSONObject dataObject) {
        // A null input returns null. Any other input returns a non-null AdResponse, even when
        // parsing fails partway.
        if (dataObject == null) {
            return null;
        }
        AdResponse outData = new AdResponse();
        try {
            // 解析data字段
            final String data = dataObject.optString(Constants.DATA_KEY,null);
            JSONObject dataJson = new JSONObject();
            if (data != null) {
                // Invalid JSON text throws JSONException here and jumps to the catch, leaving
                // every field of outData unset.
                dataJson = new JSONObject(data);
            }
            //1.解析请求id
            outData.requestId = dataJson.optString(Constants.REQUEST_ID_KEY, null);
            //2.解析广告位id
            outData.positionId = dataJson.optString(Constants.POSITION_ID_KEY,null);
            //3.解析广告展示的类型
            outData.adMode = AdResponse.toAdMode(dataJson.optInt(Constants.AD_MODE_KEY , -1));

            JSONArray ads = dataJson.optJSONArray(Constants.ADS_KEY);
            if (ads != null) {
                int adsSize = ads.length();
                if (adsSize > 0) {
                    // ads stays null when the key is missing or the array is empty. Otherwise its
                    // length matches the JSON array, and a slot whose entry is not an object stays
                    // null, so consumers must null-check each element.
                    outData.ads = new STAdData[adsSize];
                    for (int i = 0; i < adsSize; i++) {
                        final JSONObject adsObject = ads.optJSONObject(i);
                        if (adsObject != null) {
                            outData.ads[i] = new STAdData();
                            //1.解析广告id
                            outData.ads[i].adId = adsObject.optString(Constants.ADVERTISEMENT_ID_KEY, null);
                            //2.解析广告Materials
                            final JSONArray materials = adsObject.optJSONArray(Constants.MATERIALS_KEY);
                            if (materials != null) {
                                // materials stays null when the key is missing or when
                                // parseMaterials gets an empty array.
                                outData.ads[i].materials = parseMaterials(materials);
                            }
                            //3.解析补充参数
                            final JSONObject sp = adsObject.optJSONObject(Constants.SUPPLEMENT_KEY);
                            if (sp != null) {
                                outData.ads[i].sp = new STAdData.Supplement();
                                // optInt without a default returns 0 for a missing or non-numeric
                                // key, so absent supplement settings read as 0. sp itself stays
                                // null when the supplement object is absent.
                                outData.ads[i].sp.autoClick = sp.optInt(Constants.SP_AUTO_CLICK);
                                outData.ads[i].sp.autoShow = sp.optInt(Constants.SP_AUTO_SHOW);
                                outData.ads[i].sp.clickGap = sp.optInt(Constants.SP_CLICK_GAP);
                                outData.ads[i].sp.delayMs = sp.optInt(Constants.SP_DELAY_MS);
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any exception stops filling at that point. Fields and ads set before it remain, and
            // the object is still returned below.
            LogRecordUtil.e("Json2Data","in catch Error = " + e.toString());
            e.printStackTrace();
        }
        return outData;
    }

    /**
     * 解析视频广告
     * @param dataObject    响应数据json
     * @return  数据对象
     */
    public static AdResponse parseVideoAdData(JSONObject dataObject) {
        // Follows the same contract and top-level steps as parseAdData: null in gives null out,
        // and a failure still returns the partly filled object.
        if (dataObject == null) {
            return null;
        }
        AdResponse outData = new AdResponse();
        try {
            // 解析data字段
            final String data = dataObject.optString(Constants.DATA_KEY,null);
            JSONObject dataJson = new JSONObject();
            if (data != null) {
                dataJson = new JSONObject(data);
            }
            //1.解析请求id
            outData.requestId = dataJson.optString(Constants.REQUEST_ID_KEY, null);
            //2.解析广告位id
            outData.positionId = dataJson.optString(Constants.POSITION_ID_KEY,null);
            //3.解析广告展示的类型
            outData.adMode = AdResponse.toAdMode(dataJson.optInt(Constants.AD_MODE_KEY , -1));

            JSONArray ads = dataJson.optJSONArray(Constants.ADS_KEY);
            if (ads != null) {
                int adsSize = ads.length();
                if (adsSize > 0) {
                    outData.ads = new STAdData[adsSize];
                    for (int i = 0; i < adsSize; i++) {
                        final JSONObject adsObject = ads.optJSONObject(i);
                        if (adsObject != null) {
                            // Null entries keep their slot in ads as null, exactly as in
                            // parseAdData.
                            outData.ads[i] = new STAdData();
                            //1.解析广告id
                            outData.ads[i].adId = adsObject.optString(Constants.ADVERTISEMENT_ID_KEY, null);
                            //2.解析vast数据
                            outData.ads[i].vastData = adsObject.optString(Constants.VAST_KEY, null);
                            //3.解析补充参数
                            final JSONObject sp = adsObject.optJSONObject(Constants.SUPPLEMENT_KEY);
                            if (sp != null) {
                                outData.ads[i].sp = new STAdData.Supplement();
                                // Missing supplement keys read as 0, as in parseAdData.
                                outData.ads[i].sp.autoClick = sp.optInt(Constants.SP_AUTO_CLICK);
                                outData.ads[i].sp.autoShow = sp.optInt(Constants.SP_AUTO_SHOW);
                                outData.ads[i].sp.clickGap = sp.optInt(Constants.SP_CLICK_GAP);
                                outData.ads[i].sp.delayMs = sp.optInt(Constants.SP_DELAY_MS);
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            LogRecordUtil.e("Json2Data","in catch Error = " + e.toString());
            e.printStackTrace();
        }
        return outData;
    }

}
