// Stand-in for the Tencent place search SDK: the answer of a suggestion search.
package com.tencent.lbssearch.object.result;

import com.tencent.lbssearch.httpresponse.BaseObject;

import java.util.List;

public class SuggestionResultObject extends BaseObject {

    public static class SuggestionData {
        public String title;
        public String city;
    }

    public List<SuggestionData> data;
}
