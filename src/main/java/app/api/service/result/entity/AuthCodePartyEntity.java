/*
 * Summary of an item: id, first image, title, join count, verification-code count and creation
 * date. infoType defaults to "party".
 */
package app.api.service.result.entity;

public class AuthCodePartyEntity {
    public String infoId;
    public String infoFirstImage;
    public String infoTitle;
    public String joinNum;
    public String infoType="party";
    public String verifyUserCount="";//验证码验证数
    public String createDate ;
}
