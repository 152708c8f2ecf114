/*
 * Maps the fields a sign-up form can add, in two lists: common properties, which may carry preset
 * option strings, and bare types with only a name and an input type.
 */
package com.belnevex.pro.hudongba.entity;

import java.util.List;

/**
 * 可添加的报名项（Gson）：常用属性和题型。
 */
public class DefineSignUpBean {
    private List<PropertyListBean> propertyList;
    private List<TypeListBean> typeList;

    public List<PropertyListBean> getPropertyList() {
        return propertyList;
    }

    public List<TypeListBean> getTypeList() {
        return typeList;
    }

    public static class PropertyListBean {
        private String name;
        private String inputType;
        private List<String> optionList;

        public String getName() {
            return name;
        }

        public String getInputType() {
            return inputType;
        }

        /**
         * Null when the JSON has no optionList key for this property, so a reader gets either null
         * or a list of option labels.
         */
        public List<String> getOptionList() {
            return optionList;
        }
    }

    public static class TypeListBean {
        private String name;
        private String inputType;

        public String getName() {
            return name;
        }

        public String getInputType() {
            return inputType;
        }
    }
}
