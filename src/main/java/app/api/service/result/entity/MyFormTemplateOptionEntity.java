/*
 * Carries a list of user property templates, each describing one form field by id, name,
 * description, input type and a list of option strings, plus minimum and maximum choice counts.
 * Most fields stay null until set, while the two choice counts are public strings that default to
 * empty.
 */
package app.api.service.result.entity;

import java.util.List;

public class MyFormTemplateOptionEntity {
    private List<UserPropertyTemplateListBean> userPropertyTemplateList;

    public List<UserPropertyTemplateListBean> getUserPropertyTemplateList() {
        return userPropertyTemplateList;
    }

    public void setUserPropertyTemplateList(List<UserPropertyTemplateListBean> userPropertyTemplateList) {
        this.userPropertyTemplateList = userPropertyTemplateList;
    }

    public static class UserPropertyTemplateListBean {
        private String propertyName;
        private String userPropertyTemplateId;
        private String propertyDesc;
        private String propertyInputType;
        /**
         * The option list is kept by reference and is null until set, so check it before
         * iterating.
         */
        private List<String> propertyOption;
        /**
         * The choice limits are strings preset to empty, not numbers, so an unset limit reads as
         * an empty string; passing that to Integer.parseInt throws NumberFormatException, so check
         * for empty before parsing.
         */
        public String propertyMaxChoice = "";
        public String propertyMinChoice = "";

        public String getPropertyName() {
            return propertyName;
        }

        public void setPropertyName(String propertyName) {
            this.propertyName = propertyName;
        }

        public String getUserPropertyTemplateId() {
            return userPropertyTemplateId;
        }

        public void setUserPropertyTemplateId(String userPropertyTemplateId) {
            this.userPropertyTemplateId = userPropertyTemplateId;
        }

        public String getPropertyDesc() {
            return propertyDesc;
        }

        public void setPropertyDesc(String propertyDesc) {
            this.propertyDesc = propertyDesc;
        }

        public String getPropertyInputType() {
            return propertyInputType;
        }

        public void setPropertyInputType(String propertyInputType) {
            this.propertyInputType = propertyInputType;
        }

        public List<String> getPropertyOption() {
            return propertyOption;
        }

        public void setPropertyOption(List<String> propertyOption) {
            this.propertyOption = propertyOption;
        }
    }
}
