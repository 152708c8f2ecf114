/*
 * Serializable bundle of share data: title, summary, SMS text, share URLs, icon URLs, images, mini
 * program fields, poster, place, date, shop and SMS counts. ResultPublishSuccessEntity and
 * ResultVoteDetailsEntity each carry one as a nested value, which is why it must be Serializable.
 */
package app.api.service.result.entity;

import java.io.Serializable;

public class ShareEntity implements Serializable {

    /**
     * A fixed serialVersionUID lets Java deserialization accept data written by an earlier form of
     * the class. Changing the number makes stored or sent instances fail with
     * InvalidClassException.
     */
    private static final long serialVersionUID = 6649783442696333831L;
    public String shareTitle;
    public String shareSummary;
    public String sendToSMS;
    public String shareWechatUrl;
    public String shareWapUrl;

    public String qqIconUrl;
    public String weiboIconUrl;
    public String wechatIconUrl;
    public String timelineIconUrl;
    public String info_image;
    /**
     * From qrBarCode on, most strings start empty. exportUrl starts null and the two counts start
     * at 0, while the fields above qrBarCode start null.
     */
    public String qrBarCode = "";
    public String ghId = "";
    public String miniAppInfoLink = "";
    public String miniAppImage = "";
    public String exportUrl;
    public int groupSmsCount;
    public int inviteSmsCount;
    public String posterImage = "";
    public String location = "";
    public String startDate = "";
    public String shopImg = "";
    public String shopName = "";
    public String isMiniProject = "";
    public ShareEntity() {
    }

    /**
     * Prints the share texts, URLs, icons, info_image, qrBarCode, exportUrl and the two counts.
     * The mini program, poster, location, date and shop fields are left out, so two instances can
     * print alike yet differ.
     */
    @Override
    public String toString() {
        return "ShareEntity{" +
                "shareTitle='" + shareTitle + '\'' +
                ", shareSummary='" + shareSummary + '\'' +
                ", sendToSMS='" + sendToSMS + '\'' +
                ", shareWechatUrl='" + shareWechatUrl + '\'' +
                ", shareWapUrl='" + shareWapUrl + '\'' +
                ", qqIconUrl='" + qqIconUrl + '\'' +
                ", weiboIconUrl='" + weiboIconUrl + '\'' +
                ", wechatIconUrl='" + wechatIconUrl + '\'' +
                ", timelineIconUrl='" + timelineIconUrl + '\'' +
                ", info_image='" + info_image + '\'' +
                ", qrBarCode='" + qrBarCode + '\'' +
                ", exportUrl='" + exportUrl + '\'' +
                ", groupSmsCount=" + groupSmsCount +
                ", inviteSmsCount=" + inviteSmsCount +
                '}';
    }
}
