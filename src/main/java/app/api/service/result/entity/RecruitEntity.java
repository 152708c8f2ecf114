/*
 * Holds the editable fields of one recruit posting as public strings. The join, upload and verify
 * settings start as empty strings, while isVerify and personLimit start at "0". Title, details,
 * media URLs, share fields, deadline, updateId, userState and limited_type start null.
 */
package app.api.service.result.entity;

public class RecruitEntity {	public String title;
public String details;
public String imageUrls;
public String swfUrls;
public String movieUrls;
public String shareUrl;
public String shareId;
public String deadline;
public String updateId;
public String userState;
public String joinLimitPub="";
public String imageUploadAfter="";
public String movieUploadAfter="";
public String swfUploadAfter="";
public String imageNetUrls;
public String limited_type;
public String joinPropertyId="";
public String joinPropertyName="";
public String isVerify = "0";
public String verifyCode = "";
public String joinFeeName = "";
public String joinFeeNum = "";//填报人数
public String join_count_limit = "";//填报人数限制
public String personLimit = "0";//是否限制人数 0不限制 1限制
public String joinBySms = "";//短信报名设置
public String joinPrepertyNameSort = "";
}
