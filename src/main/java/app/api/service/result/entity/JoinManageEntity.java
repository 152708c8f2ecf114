/*
 * Holds one page of the sign-up management list together with its filter options, counts, share
 * data and mini-program link. Every list and shareEntity start out non-null, so a screen can read
 * them before a response fills them.
 */
package app.api.service.result.entity;

import java.util.ArrayList;
import java.util.List;

public class JoinManageEntity {
	public String export_url = "";
	public String next_page = "";
	public String list_count = "0";
	public String info_id = "";
	public String infoState = ""; // 1:报名 2:不报名 3:报满 4:候选
	/* 需要单独处理 */
	public String refund_count = "0"; // 退款数量
	public String noAudit_count = "0"; // 待审核数量
	/* 用于控制待审和退款按钮是否显示 */
	public String noAuditDisplay = "0";// 有无待审核数据(0：无，1：有)
	public String refundDisplay = "0";// 有无退款数据(0：无，1：有)

	public List<ManageJoinEntity> list = new ArrayList<>();
	public List<ManageJoinScreenEntity> item_list = new ArrayList<>();
	public List<ManageJoinScreenEntity> state_list = new ArrayList<>();
	public List<ScreenEntity> frequencyList = new ArrayList<>();// 报名付费状态
	public ShareEntity shareEntity = new ShareEntity();// 分享数据
	public String ghId = "";// 小程序公众号id
	public String miniAppInfoLink = "";// 需要跳转的小程序页面路径
	public String isPeriodicParty = "0";// 判断是否周期性活动(0:非周期性,1:周期性)
}
