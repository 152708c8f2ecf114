// Stand-in for the AMap search SDK: PoiSearch.Query under the obfuscated names an older build of
// the code uses: b(int) is setPageSize and a(int) setPageNum.
package com.amap.api.services.poisearch;

public class f extends PoiSearch.Query {

    public f(String keyword, String types, String city) {
        super(keyword, types, city);
    }

    public void b(int pageSize) {
        setPageSize(pageSize);
    }

    public void a(int pageNum) {
        setPageNum(pageNum);
    }
}
