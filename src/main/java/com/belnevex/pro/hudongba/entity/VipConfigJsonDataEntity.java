/*
 * Holds a VIP configuration tree. pcConfig groups label/value text pairs for a big title and a top
 * navigation item. promotionConfig groups six plan entries: gold, basic diamond and advanced
 * diamond, each for one year and for two years, and each with a label, a unit and an integer
 * value. The plan beans are separate classes with identical fields, so code that handles them
 * cannot share one type and must call each getter by name. Nested objects stay null until set,
 * while the leaf plan beans start with empty strings and zero.
 */
package com.belnevex.pro.hudongba.entity;

public class VipConfigJsonDataEntity {

    /**
     * Null until setPcConfig is called, so callers must check it before reading bigTitleText or
     * topNavText.
     */
    private PcConfigBean pcConfig;
    /**
     * Null until set; each of its six plan entries can also be null on its own.
     */
    private PromotionConfigBean promotionConfig;

    public PcConfigBean getPcConfig() {
        return pcConfig;
    }

    public void setPcConfig(PcConfigBean pcConfig) {
        this.pcConfig = pcConfig;
    }

    public PromotionConfigBean getPromotionConfig() {
        return promotionConfig;
    }

    public void setPromotionConfig(PromotionConfigBean promotionConfig) {
        this.promotionConfig = promotionConfig;
    }

    public static class PcConfigBean {

        private BigTitleTextBean bigTitleText;
        private TopNavTextBean topNavText;

        public BigTitleTextBean getBigTitleText() {
            return bigTitleText;
        }

        public void setBigTitleText(BigTitleTextBean bigTitleText) {
            this.bigTitleText = bigTitleText;
        }

        public TopNavTextBean getTopNavText() {
            return topNavText;
        }

        public void setTopNavText(TopNavTextBean topNavText) {
            this.topNavText = topNavText;
        }

        /**
         * Both label and value are plain strings that start null, unlike the plan beans below,
         * which default to empty strings.
         */
        public static class BigTitleTextBean {

            private String label;
            private String value;

            public String getLabel() {
                return label;
            }

            public void setLabel(String label) {
                this.label = label;
            }

            public String getValue() {
                return value;
            }

            public void setValue(String value) {
                this.value = value;
            }
        }

        /**
         * Has the same shape as BigTitleTextBean but is a distinct type, so a value of one cannot
         * be assigned to the other.
         */
        public static class TopNavTextBean {

            private String label;
            private String value;

            public String getLabel() {
                return label;
            }

            public void setLabel(String label) {
                this.label = label;
            }

            public String getValue() {
                return value;
            }

            public void setValue(String value) {
                this.value = value;
            }
        }
    }

    /**
     * Public, mutable and initialised to an empty string, so readers never see null unless code
     * assigns it; it sits outside both config beans.
     */
    public String promotionTitle = "";// 促销title

    /**
     * Each getter returns null for a plan that was never set, so check for null before reading the
     * plan's value.
     */
    public static class PromotionConfigBean {

        private GoldYearOneBean goldYearOne;
        private GoldYearTwoBean goldYearTwo;
        private DiamondBasicYearOneBean diamondBasicYearOne;
        private DiamondBasicYearTwoBean diamondBasicYearTwo;
        private DiamondAdvancedYearOneBean diamondAdvancedYearOne;
        private DiamondAdvancedYearTwoBean diamondAdvancedYearTwo;

        public GoldYearOneBean getGoldYearOne() {
            return goldYearOne;
        }

        public void setGoldYearOne(GoldYearOneBean goldYearOne) {
            this.goldYearOne = goldYearOne;
        }

        public GoldYearTwoBean getGoldYearTwo() {
            return goldYearTwo;
        }

        public void setGoldYearTwo(GoldYearTwoBean goldYearTwo) {
            this.goldYearTwo = goldYearTwo;
        }

        public DiamondBasicYearOneBean getDiamondBasicYearOne() {
            return diamondBasicYearOne;
        }

        public void setDiamondBasicYearOne(DiamondBasicYearOneBean diamondBasicYearOne) {
            this.diamondBasicYearOne = diamondBasicYearOne;
        }

        public DiamondBasicYearTwoBean getDiamondBasicYearTwo() {
            return diamondBasicYearTwo;
        }

        public void setDiamondBasicYearTwo(DiamondBasicYearTwoBean diamondBasicYearTwo) {
            this.diamondBasicYearTwo = diamondBasicYearTwo;
        }

        public DiamondAdvancedYearOneBean getDiamondAdvancedYearOne() {
            return diamondAdvancedYearOne;
        }

        public void setDiamondAdvancedYearOne(DiamondAdvancedYearOneBean diamondAdvancedYearOne) {
            this.diamondAdvancedYearOne = diamondAdvancedYearOne;
        }

        public DiamondAdvancedYearTwoBean getDiamondAdvancedYearTwo() {
            return diamondAdvancedYearTwo;
        }

        public void setDiamondAdvancedYearTwo(DiamondAdvancedYearTwoBean diamondAdvancedYearTwo) {
            this.diamondAdvancedYearTwo = diamondAdvancedYearTwo;
        }

        /**
         * value is an int that defaults to 0, so an absent amount cannot be told apart from an
         * explicit zero; unit is kept as a separate string.
         */
        public static class GoldYearOneBean {

            public String label = "";
            public String unit = "";
            public int value = 0;
        }

        public static class GoldYearTwoBean {

            public String label = "";
            public String unit = "";
            public int value = 0;
        }

        public static class DiamondBasicYearOneBean {

            public String label = "";
            public String unit = "";
            public int value = 0;
        }

        public static class DiamondBasicYearTwoBean {

            public String label = "";
            public String unit = "";
            public int value = 0;
        }

        public static class DiamondAdvancedYearOneBean {

            public String label = "";
            public String unit = "";
            public int value = 0;
        }

        /**
         * This is the last of the six identical plan shapes; adding a plan means adding another
         * class, field, getter and setter like these.
         */
        public static class DiamondAdvancedYearTwoBean {

            public String label = "";
            public String unit = "";
            public int value = 0;
        }
    }
}
