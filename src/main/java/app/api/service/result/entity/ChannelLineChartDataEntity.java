/*
 * Plain data holder for a channel line-chart response, with no logic beyond getters and setters.
 * The outer entity carries either a result or an error, plus server time, state and appHdbId
 * strings. The result nests down to DataReportFormsBean, which groups a dateList with several
 * per-channel maps. Each map keys its series by two fixed fields, hdbDefault and ph1pjileco. None
 * of the fields has an initializer, so any part left unset stays null and callers must check each
 * level before descending.
 */
package app.api.service.result.entity;

import java.util.List;

/**
 * Object references are handed over as-is, so a caller that keeps a reference after set or get
 * shares it with this entity.
 */
public class ChannelLineChartDataEntity {

    /**
     * Null when the response carries only an error; reach the chart data through
     * getResult().getDataReportForms().
     */
    private ResultBean result;
    /**
     * Holds code and errorDescribe as strings, with no numeric parsing done here.
     */
    private ErrorBean error;
    private String serverTime;
    private String state;
    private String appHdbId;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public String getAppHdbId() {
        return appHdbId;
    }

    public void setAppHdbId(String appHdbId) {
        this.appHdbId = appHdbId;
    }

    public String getServerTime() {
        return serverTime;
    }

    public void setServerTime(String serverTime) {
        this.serverTime = serverTime;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public ErrorBean getError() {
        return error;
    }

    public void setError(ErrorBean error) {
        this.error = error;
    }

    /**
     * Two plain string fields for a failure, both null until set.
     */
    public static class ErrorBean {
        private String code;
        private String errorDescribe;

        public String getErrorDescribe() {
            return errorDescribe;
        }

        public void setErrorDescribe(String errorDescribe) {
            this.errorDescribe = errorDescribe;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }
    }

    /**
     * Only wrapper between the top-level entity and the report data; it adds one extra null level
     * to check.
     */
    public static class ResultBean {

        private DataReportFormsBean dataReportForms;

        public DataReportFormsBean getDataReportForms() {
            return dataReportForms;
        }

        public void setDataReportForms(DataReportFormsBean dataReportForms) {
            this.dataReportForms = dataReportForms;
        }

        /**
         * Gathers the x-axis list and the per-channel maps; every map uses the same two channel
         * field names except ShareMapBean.
         */
        public static class DataReportFormsBean {

            /**
             * Maps each channel field to a single display string, unlike the other maps, which
             * hold lists.
             */
            private ChannelNameMapBean channelNameMap;
            /**
             * Integer series per channel; nothing here checks that its length matches dateList.
             */
            private PvMapBean pvMap;
            private ShareMapBean shareMap;
            private JoinMapBean joinMap;
            private MoneyMapBean moneyMap;
            /**
             * Ordered axis labels kept as raw strings; they are not parsed or validated.
             */
            private List<String> dateList;

            public ChannelNameMapBean getChannelNameMap() {
                return channelNameMap;
            }

            public void setChannelNameMap(ChannelNameMapBean channelNameMap) {
                this.channelNameMap = channelNameMap;
            }

            public PvMapBean getPvMap() {
                return pvMap;
            }

            public void setPvMap(PvMapBean pvMap) {
                this.pvMap = pvMap;
            }

            public ShareMapBean getShareMap() {
                return shareMap;
            }

            public void setShareMap(ShareMapBean shareMap) {
                this.shareMap = shareMap;
            }

            public JoinMapBean getJoinMap() {
                return joinMap;
            }

            public void setJoinMap(JoinMapBean joinMap) {
                this.joinMap = joinMap;
            }

            public MoneyMapBean getMoneyMap() {
                return moneyMap;
            }

            public void setMoneyMap(MoneyMapBean moneyMap) {
                this.moneyMap = moneyMap;
            }

            /**
             * Returns the stored list itself, so changes made through it also change this entity.
             */
            public List<String> getDateList() {
                return dateList;
            }

            public void setDateList(List<String> dateList) {
                this.dateList = dateList;
            }

            /**
             * Two string fields named like the series fields in the other maps, so a channel's
             * label and its data share a key name.
             */
            public static class ChannelNameMapBean {

                private String hdbDefault;
                private String ph1pjileco;

                public String getHdbDefault() {
                    return hdbDefault;
                }

                public void setHdbDefault(String hdbDefault) {
                    this.hdbDefault = hdbDefault;
                }

                public String getPh1pjileco() {
                    return ph1pjileco;
                }

                public void setPh1pjileco(String ph1pjileco) {
                    this.ph1pjileco = ph1pjileco;
                }
            }

            /**
             * Two Integer lists, one per channel field; boxed Integer allows null elements, which
             * must be checked before unboxing.
             */
            public static class PvMapBean {
                private List<Integer> hdbDefault;
                private List<Integer> ph1pjileco;
                public List<Integer> getPh1pjileco() {
                    return ph1pjileco;
                }

                public void setPh1pjileco(List<Integer> ph1pjileco) {
                    this.ph1pjileco = ph1pjileco;
                }
                public List<Integer> getHdbDefault() {
                    return hdbDefault;
                }

                public void setHdbDefault(List<Integer> hdbDefault) {
                    this.hdbDefault = hdbDefault;
                }
            }

            /**
             * Holds a list of string lists rather than per-channel fields, so its shape differs
             * from the sibling maps.
             */
            public static class ShareMapBean {
                private List<List<String>> share;

                public List<List<String>> getShare() {
                    return share;
                }

                public void setShare(List<List<String>> share) {
                    this.share = share;
                }
            }


            /**
             * Same two-field Integer-list layout as PvMapBean.
             */
            public static class JoinMapBean {

                private List<Integer> hdbDefault;
                private List<Integer> ph1pjileco;
                public List<Integer> getPh1pjileco() {
                    return ph1pjileco;
                }

                public void setPh1pjileco(List<Integer> ph1pjileco) {
                    this.ph1pjileco = ph1pjileco;
                }
                public List<Integer> getHdbDefault() {
                    return hdbDefault;
                }

                public void setHdbDefault(List<Integer> hdbDefault) {
                    this.hdbDefault = hdbDefault;
                }
            }

            /**
             * Same layout as PvMapBean but typed as Integer lists, so any fractional amounts
             * cannot be held.
             */
            public static class MoneyMapBean {

                private List<Integer> hdbDefault;
                private List<Integer> ph1pjileco;
                public List<Integer> getPh1pjileco() {
                    return ph1pjileco;
                }

                public void setPh1pjileco(List<Integer> ph1pjileco) {
                    this.ph1pjileco = ph1pjileco;
                }
                public List<Integer> getHdbDefault() {
                    return hdbDefault;
                }

                public void setHdbDefault(List<Integer> hdbDefault) {
                    this.hdbDefault = hdbDefault;
                }


            }
        }
    }
}
