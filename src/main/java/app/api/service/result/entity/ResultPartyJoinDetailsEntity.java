package app.api.service.result.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * lat and lot are coordinate strings defaulting to empty, not "0". Parsing them unset throws
 * NumberFormatException.
 */
public class ResultPartyJoinDetailsEntity {
    public String location = "";//地址
    public String shopName = "";//商铺名称
    public String shopId = "";//商铺id
    public String partyTitle = "";//标题
    public String partyStartTime = "";//开始时间
    public ShareEntity share_map = new ShareEntity();//分享实体类
    public String lat = "";//纬度
    public String lot = "";//经度
    public String contactMobile = "";//联系电话
    public String is_regist_rongcloud = "";// 是否注册过 融云 0 没有注册过 1注册过
    public String ico = ""; // 用户 头像
    /**
     * Starts as an empty list, so it can be iterated before assignment.
     */
    public List<JoinVoucher> joinVersionList = new ArrayList<>();//势票表单实体类
}
