// Stand-in for the Tencent place search SDK: place names that start a keyword, within a region.
package com.tencent.lbssearch.object.param;

public class SuggestionParam {

    public final String keyword;
    public final String region;

    public SuggestionParam(String keyword, String region) {
        this.keyword = keyword;
        this.region = region;
    }
}
