/*
 * One page of live history records, plus separate lists of deleted and restored records. The
 * paging flags and the count are strings that stay empty until set.
 */
package app.api.service.result.entity;

import java.util.ArrayList;
import java.util.List;

public class LiveHistoryEntity {
    public List<RecordListModel> recordList = new ArrayList<>();//历史记录列表
    public List<RecordListModel> deleteRecordList = new ArrayList<>();//删除的列表
    public List<RecordListModel> restoreRecordList = new ArrayList<>();//恢复的列表
    public String isPrePage = "";//是否有上一页
    public String recordCount = "";//历史记录数量
    public String isNextPage = "";//是否有下一页
}
