package app.api.service.result.entity;

/**
 * All fields default to empty strings, so none reads as null.
 */
public class ManagerStrategyEntity {
	public String imageUrl = "";// 大图地址
	public String logoUrl = "";// logo图地址
	public String title = "";// 主标题
	public String content = "";// 详细内容
	public String btnName = "";// 按钮文字

}
