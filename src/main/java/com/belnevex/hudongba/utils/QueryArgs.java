/*
 * Builds selection arrays for the current user: element 0 is a where clause with ? placeholders,
 * and the remaining elements fill them in order.
 */
package com.belnevex.hudongba.utils;

/**
 * @Description 查询参数构造工具类
 */
public class QueryArgs {

    /**
     * 单个item查询参数
     */
    public static String[] itemQueryArgs(String itemId, String groupId) {
        return new String[]{"userId = ? and itemId = ? and groupid= ?", AppConfig.getUserId(), itemId, groupId};
    }

    /**
     * 数据分组查询参数
     */
    public static String[] groupQueryArgs(String groupId) {
        return new String[]{"userId = ? and groupid= ?", AppConfig.getUserId(), groupId};
    }
}
