/*
 * Holds SMS marketing counts and switches: most message kinds below pair an int count with a
 * String switch. The ints start at 0 and the Strings start null, so an unfilled switch reads as
 * null, not as off.
 */
package app.api.service.result.entity;

public class SmsMarketingEntity {
    public int effectNumForNotice;   // 剩余的条数
    public String refundSwitch;      // 是否开通发送短信
    public String id36;
    public int allSmsCount;

    public String limitRemainNum;
    public int percent;
    public int smsCount;
    public int couponCount;
    public String couponSwitch;
    public int nopayOrderCount;
    public String nopayOrderSwitch;
    public int joinSuccessCount;
    public String joinSuccessSwitch;
    public int noreadNoticeCount;
    public String noreadNoticeSwitch;
    public int infoFavoriteCount;
    public String infoFavoriteSwitch;
    public int auitCount;
    public String auitSwitch;
    public int partyFinishCount;
    public String partyFinishSwitch;
    public int partyJourneyCount;
    public String partyJourneySwitch;
}
