/*
 * Describes one notification group by its content, icon, name, red-dot flag and type, plus the
 * notices in that group.
 */
package app.api.service.result.entity;

import java.util.ArrayList;
import java.util.List;

public class AllNoticeGroupEntity {
    public String group_content;
    public String group_icon;
    public String group_name;
    public String group_red_dot;
    public String group_type;
    public List<NoticeGroupEntity> noticeList = new ArrayList<>();
}
