/*
 * One page of a tag group's list: ids, paging strings and an infoList of HomeDataEntity that
 * starts empty.
 */
package app.api.service.result.entity;

import java.util.ArrayList;
import java.util.List;

public class PlusVipEntity {

    public String tagGroupId = "";
    public String tagGroupName = "";
    public String pageNum = "";
    public String hasNextPage = "";
    public String searchLevel = "";
    public String searchIndex = "";
    public List<HomeDataEntity> infoList = new ArrayList<>();

}
