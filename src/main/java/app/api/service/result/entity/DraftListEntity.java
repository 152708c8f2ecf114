/*
 * One page of drafts: paging counters kept as strings plus a draft list that starts empty instead
 * of null.
 */
package app.api.service.result.entity;

import java.util.ArrayList;
import java.util.List;

public class DraftListEntity {
    public String pageNum = "";
    public String totalCount = "";
    public String totalPage = "";
    public String hasNextPage = "";

    public List<DraftEntity> draftList = new ArrayList<>();

    public String scene = "";
}
