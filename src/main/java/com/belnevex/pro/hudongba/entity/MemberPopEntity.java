/*
 * Maps member pop-ups as three nested levels: a list of pop-ups, each holding tags, each tag
 * holding a name, a price, an image with its text, a goods id and a list of feature rows with an
 * icon and text. Any level is null when its key is absent, so reaching a feature row means
 * checking each list on the way down.
 */
package com.belnevex.pro.hudongba.entity;

import java.util.List;

/**
 * 会员弹窗（Gson）：每个弹窗位置一项，每项有若干档位标签。
 */
public class MemberPopEntity {
    private List<MemberPopBean> memberPop;

    public List<MemberPopBean> getMemberPop() {
        return memberPop;
    }

    public static class MemberPopBean {
        private List<TagsBean> tags;

        public List<TagsBean> getTags() {
            return tags;
        }

        public static class TagsBean {
            private String name;
            /**
             * price stays a string; no parsing happens here.
             */
            private String price;
            private String img;
            private String imgText;
            private String goodsId;
            private List<FunctionListBean> functionList;

            public String getName() {
                return name;
            }

            public String getPrice() {
                return price;
            }

            public String getImg() {
                return img;
            }

            public String getImgText() {
                return imgText;
            }

            public String getGoodsId() {
                return goodsId;
            }

            public List<FunctionListBean> getFunctionList() {
                return functionList;
            }

            public static class FunctionListBean {
                private String icon;
                private String text;

                public String getIcon() {
                    return icon;
                }

                public String getText() {
                    return text;
                }
            }
        }
    }
}
