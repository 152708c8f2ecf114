/*
 * Adds key constants copied from CacheUtil's cache keys, plus pairs of methods that forward to
 * CacheUtil's home-page cache readers and writers. Each pair differs only in name.
 */
package com.belnevex.hudongba.utils;

import android.content.Context;

import app.api.service.result.entity.HomePlusEntity;
import app.api.service.result.entity.HomeRecommendEntity;
import app.api.service.result.entity.HomeRecommendNewEntity;

/**
 * The key-value cache (CacheUtil) under the name its callers use, with the key names and the
 * home-page cache forms only they use.
 */
public class PrefUtils extends CacheUtil {

    /**
     * These equal CacheUtil's own key fields, so either name reads and writes the same entry.
     */
    public static final String KEY_RED_DATA = redDataCacheKey;
    public static final String KEY_RED_GET_TIME = redDataCacheTimestampKey;
    /** 红包时间戳：来自订单页（couponFromType 1）和查看更多（couponFromType 2） */
    public static final String COUPON_TIMESTAMP_ORDER = vipRedDataCacheTimestampKey;
    /**
     * This is the same key as KEY_RED_GET_TIME, so writing one overwrites the other. Only the
     * order-page timestamp has its own key.
     */
    public static final String COUPON_TIMESTAMP_MORE = redDataCacheTimestampKey;

    public static HomePlusEntity getHomePlusCache(Context context) {
        return getHomePlus(context);
    }

    /**
     * Same result as getHomePlusCache.
     */
    public static HomePlusEntity getHomePlusEntity(Context context) {
        return getHomePlus(context);
    }

    public static void saveHomePlusCache(Context context, HomePlusEntity entity) {
        saveHomePlus(context, entity);
    }

    public static void saveHomePlusEntity(Context context, HomePlusEntity entity) {
        saveHomePlus(context, entity);
    }

    /**
     * Reads the older HomeRecommendEntity. The "New" form below reads a different type, and only
     * that form has a save here.
     */
    public static HomeRecommendEntity getRecommendCache(Context context) {
        return getHomeRecommend(context);
    }

    public static HomeRecommendNewEntity getRecommendNewCache(Context context) {
        return getHomeRecommendNew(context);
    }

    public static void saveRecommendNewCache(Context context, HomeRecommendNewEntity entity) {
        saveHomeRecommendNew(context, entity);
    }
}
