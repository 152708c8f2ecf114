/*
 * Carries app configuration values: publish-form limits, the tag file timestamp, channel page
 * services, a policy flag, a whitelist and a mail address.
 */
package app.api.service.result.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AppConfigFileEntity implements Serializable {
    public String isShowPublishUserInfo = "";
    /**
     * 个人发布，表单选择项最大值
     */
    public String infoFormsMaxSelectCount = "";
    /**
     * 个人发布，标签选择项最大值
     */
    public String infoTagsMaxSelectCount = "";

    /**
     * 标签文件版本更新时间戳
     */
    public String infoTagsTimestamp = "";

    /**
     * Both lists start empty, so iterating them on a new instance does nothing rather than
     * failing.
     */
    public List<ChannelPageServiceEntity> channelPageServiceList = new ArrayList<>();
    public String policyShow = "";
    public List<String> whiteList = new ArrayList<>();
    public String mailAddress="";

}
