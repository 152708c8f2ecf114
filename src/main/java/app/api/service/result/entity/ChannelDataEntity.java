/*
 * Holds promotion channel statistics in private fields behind getters and setters. There is an
 * overall summary (page views, join count, join conversion ratio, money), a pay flag and a list
 * with figures for each channel. The nested DataSituationBean and DataChannelListBean are static
 * classes, so they can be created without a ChannelDataEntity instance. Every field starts null,
 * the channel list included, so callers need to check getDataChannelList before iterating.
 */
package app.api.service.result.entity;

import java.util.List;

public class ChannelDataEntity {

    private DataSituationBean dataSituation;
    private String isPay;
    /**
     * Has no default, so it stays null until setDataChannelList is called. The setter keeps the
     * caller's list itself, so later changes to that list show through the getter.
     */
    private List<DataChannelListBean> dataChannelList;

    public DataSituationBean getDataSituation() {
        return dataSituation;
    }

    public void setDataSituation(DataSituationBean dataSituation) {
        this.dataSituation = dataSituation;
    }

    /**
     * Returns the pay flag as a string, or null if it was never set.
     */
    public String getIsPay() {
        return isPay;
    }

    public void setIsPay(String isPay) {
        this.isPay = isPay;
    }

    public List<DataChannelListBean> getDataChannelList() {
        return dataChannelList;
    }

    public void setDataChannelList(List<DataChannelListBean> dataChannelList) {
        this.dataChannelList = dataChannelList;
    }

    /**
     * Overall figures. Counts, ratio and money are all strings, so any arithmetic needs parsing
     * first.
     */
    public static class DataSituationBean {

        private String pvCount;
        private String joinCount;
        private String joinConvertRatio;

        private String money;

        public String getPvCount() {
            return pvCount;
        }

        public void setPvCount(String pvCount) {
            this.pvCount = pvCount;
        }

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public String getJoinCount() {
            return joinCount;
        }

        public void setJoinCount(String joinCount) {
            this.joinCount = joinCount;
        }

        public String getJoinConvertRatio() {
            return joinConvertRatio;
        }

        public void setJoinConvertRatio(String joinConvertRatio) {
            this.joinConvertRatio = joinConvertRatio;
        }
    }

    /**
     * Figures for one channel: id, name, web and app URLs, page views, joins, money and a pos
     * string.
     */
    public static class DataChannelListBean {

        private String channelId;
        private String channelName;
        private String channelUrl;
        private String pvCount;
        private String joinCount;
        private String money ;
        private String pos ;
        private String appChannelUrl ;

        /**
         * The getters and setters below are plain field access, with no validation or conversion.
         */
        public String getAppChannelUrl() {
            return appChannelUrl;
        }

        public void setAppChannelUrl(String appChannelUrl) {
            this.appChannelUrl = appChannelUrl;
        }

        public String getPos() {
            return pos;
        }

        public void setPos(String pos) {
            this.pos = pos;
        }

        public String getPvCount() {
            return pvCount;
        }

        public void setPvCount(String pvCount) {
            this.pvCount = pvCount;
        }

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public String getJoinCount() {
            return joinCount;
        }

        public void setJoinCount(String joinCount) {
            this.joinCount = joinCount;
        }

        public String getChannelUrl() {
            return channelUrl;
        }

        public void setChannelUrl(String channelUrl) {
            this.channelUrl = channelUrl;
        }

        public String getChannelName() {
            return channelName;
        }

        public void setChannelName(String channelName) {
            this.channelName = channelName;
        }

        public String getChannelId() {
            return channelId;
        }

        public void setChannelId(String channelId) {
            this.channelId = channelId;
        }


    }
}
