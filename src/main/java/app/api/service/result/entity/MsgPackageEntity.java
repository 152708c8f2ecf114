/*
 * Plain holder for one message package; all eight fields are public strings starting null.
 */
package app.api.service.result.entity;

public class MsgPackageEntity {	public String id;
	public String title;
	public String price;
	public String imageUrl;
	public String msgCount;
	public String validity;
	public String state;
	public String leaveCount;
}
