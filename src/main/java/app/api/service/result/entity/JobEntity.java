/*
 * Holds the editable fields of one job posting as public strings. joinLimitPub and the three
 * upload-after fields start as empty strings; all the rest start null.
 */
package app.api.service.result.entity;

public class JobEntity {	public String title;
public String details;
public String imageUrls;
public String swfUrls;
public String movieUrls;
public String shareUrl;
public String shareId;
public String contact;
public String updateId;
public String userState;
public String joinLimitPub="";
public String imageUploadAfter="";
public String movieUploadAfter="";
public String swfUploadAfter="";
public String imageNetUrls;
public String limited_type;
}
