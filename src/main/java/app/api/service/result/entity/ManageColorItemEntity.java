package app.api.service.result.entity;

import java.io.Serializable;

/**
 * 关闭一状态的类型选项
 */
public class ManageColorItemEntity implements Serializable {
	public String type; // 类型 0待审核 1未支付 2买票成功
	public String name; // 名字 ：类型 0待审核 名称 待审核
}
