/*
 * Serializable order summary: a list of Order items and an isMore string.
 */
package app.api.service.result.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 信息中心订单的特殊数据
 */
public class OrderEntity implements Serializable {
    /**
     * Starts as an empty list; Order also implements Serializable, which serializing this list
     * requires.
     */
    public List<Order> joinPartyList = new ArrayList<>();
    public String isMore = "";//是否显示更多的方式

    public static class Order implements Serializable {

        public String infoId36 = "";//活动id
        public String joinPartyId = "";//订单id
        public String infoTitle = "";//活动名字
        public String infoStartDate = "";//活动开始日期
        public String infoLocation = "";//活动位置
    }
}
