/*
 * Holds the editable fields of one welfare posting as public strings. The join and upload settings
 * and location start empty, while isVerify, personLimit and both coordinates start at "0".
 * takeMethod and giveMethod start at "1" and childeType at "2"; text, media and share fields start
 * null.
 */
package app.api.service.result.entity;

public class WelfareEntity {	public String title;
public String details;
public String imageUrls;
public String swfUrls;
public String movieUrls;
public String shareUrl;
public String shareId;
public String deadline;
public String userState;
public String joinLimitPub="";
public String imageUploadAfter="";
public String movieUploadAfter="";
public String swfUploadAfter="";
public String imageNetUrls;
public String limited_type;
public String locationLat = "0";
public String locationLon = "0";
public String location = "";
public String joinPropertyId="";
public String joinPropertyName="";
public String isVerify = "0";
public String verifyCode = "";
public String join_count_limit = "";//填报人数限制
public String personLimit = "0";//是否限制人数 0不限制 1限制
public String joinBySms = "";//短信报名设置
public String joinPrepertyNameSort = "";
public String takeMethod = "1";
public String giveMethod = "1";
public String childeType = "2";
}
