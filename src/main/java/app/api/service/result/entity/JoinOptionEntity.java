package app.api.service.result.entity;

import java.io.Serializable;

/**
 * id, name, options, type and joinBySms start null; sort alone has a non-zero default.
 */
public class JoinOptionEntity implements Serializable {
    public boolean had;            // 已选中
    public boolean isAll;          // 全选项
    public boolean isEdit;         // 编辑中
    public String maxChoice = "";  // 最多选几项
    public String minChoice = "";  // 最少选几项
    public String propertyDesc = ""; // 选项说明
	public String id;// 报名属性id
	public String name;// 报名项属性名
	public String options;// 报名项属性选项内容
	public String type;// 报名属性类型,简短文字题、长文字题、下拉框、单选项、多选项
	public String joinBySms;// 是否发送验证码
	public boolean isSelect;
	public int sort = 1000; // 排序id
    public boolean isNewAdd;    //新增的自定义报名表
    public boolean isNew;
    public boolean isFromServer; //是否是服务器返回的属性
}
