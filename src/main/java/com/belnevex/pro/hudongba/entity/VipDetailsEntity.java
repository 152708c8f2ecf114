/*
 * Maps the member pop-up config: two goods ids in separately named fields, a list of icon strings,
 * and pop-up sections that each have a title and tags. Each tag has a name, a second name text, a
 * price, a text, a goods id and feature rows of key, text and icon.
 */
package com.belnevex.pro.hudongba.entity;

import java.util.List;

/**
 * 会员开通弹窗的配置（Gson）：两个档位的商品 id、单选按钮图标列表和各档位的标签。
 */
public class VipDetailsEntity {
    /**
     * The digits in these field names are part of the JSON keys Gson matches, so renaming a field
     * breaks the mapping unless an annotation keeps the old key.
     */
    private String goodsId1998;
    private String goodsId5998;
    private List<String> iconList;
    private List<MemberPopBean> memberPop;

    public String getGoodsId1998() {
        return goodsId1998;
    }

    public String getGoodsId5998() {
        return goodsId5998;
    }

    public List<String> getIconList() {
        return iconList;
    }

    public List<MemberPopBean> getMemberPop() {
        return memberPop;
    }

    /**
     * This MemberPopBean is a separate class from MemberPopEntity.MemberPopBean and adds a title;
     * the two are not interchangeable.
     */
    public static class MemberPopBean {
        private String title;
        private List<TagsBean> tags;

        public String getTitle() {
            return title;
        }

        public List<TagsBean> getTags() {
            return tags;
        }

        public static class TagsBean {
            private String name;
            private String nameText;
            private String price;
            private String text;
            private String goodsId;
            private List<FunctionListBean> functionList;

            public String getName() {
                return name;
            }

            public String getNameText() {
                return nameText;
            }

            public String getPrice() {
                return price;
            }

            public String getText() {
                return text;
            }

            public String getGoodsId() {
                return goodsId;
            }

            public List<FunctionListBean> getFunctionList() {
                return functionList;
            }

            public static class FunctionListBean {
                private String key;
                private String text;
                private String icon;

                public String getKey() {
                    return key;
                }

                public String getText() {
                    return text;
                }

                public String getIcon() {
                    return icon;
                }
            }
        }
    }
}
