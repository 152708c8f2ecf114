/*
 * Holds the detail of an enhancement pack or a membership as parsed by Gson. It has a goods id,
 * the price and the original price as strings, and a list of benefits, each given by equityName,
 * equityDis and equityImg. Fields absent from the JSON stay null.
 */
package app.api.service.result.entity;

import java.util.List;

/**
 * 增强包或会员的详情，Gson 解析
 */
public class ZqbOrVipDetailEntity {
    private String goodsId;
    private String price;
    private String originalPrice;
    private List<EquityListBean> equityList;

    public String getGoodsId() {
        return goodsId;
    }

    public String getPrice() {
        return price;
    }

    public String getOriginalPrice() {
        return originalPrice;
    }

    public List<EquityListBean> getEquityList() {
        return equityList;
    }

    public static class EquityListBean {
        private String equityName;
        private String equityDis;
        private String equityImg;

        public String getEquityName() {
            return equityName;
        }

        public String getEquityDis() {
            return equityDis;
        }

        public String getEquityImg() {
            return equityImg;
        }
    }
}
