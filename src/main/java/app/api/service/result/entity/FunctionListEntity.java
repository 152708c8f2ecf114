/*
 * List of functions with their effective and expiry dates, wrapped in bean accessors.
 */
package app.api.service.result.entity;

import java.util.List;

public class FunctionListEntity {

    /**
     * Null until setFunctionList runs; the getter returns the stored list itself, not a copy.
     */
    private List<FunctionListBean> functionList;

    public List<FunctionListBean> getFunctionList() {
        return functionList;
    }

    public void setFunctionList(List<FunctionListBean> functionList) {
        this.functionList = functionList;
    }

    /**
     * One function entry whose fields are all strings, including both dates.
     */
    public static class FunctionListBean {

        /**
         * Unparsed text; no date format or ordering against effectDate is enforced here.
         */
        private String expiryDate;
        private String functionId;
        private String effectDate;
        private String functionName;

        public String getExpiryDate() {
            return expiryDate;
        }

        public void setExpiryDate(String expiryDate) {
            this.expiryDate = expiryDate;
        }

        public String getFunctionId() {
            return functionId;
        }

        public void setFunctionId(String functionId) {
            this.functionId = functionId;
        }

        public String getEffectDate() {
            return effectDate;
        }

        public void setEffectDate(String effectDate) {
            this.effectDate = effectDate;
        }

        public String getFunctionName() {
            return functionName;
        }

        public void setFunctionName(String functionName) {
            this.functionName = functionName;
        }
    }
}
