/*
 * Serializable record of a QR code entry with its event title, time, place, join item, price,
 * attendee contact and state texts. Every field is a String with no initializer, so each stays
 * null until set.
 */
package app.api.service.result.entity;

import java.io.Serializable;

public class ResultQrbarCodeNewEntity implements Serializable{
    public String info_title;
    public String content;
    public String info_start_time;
    public String info_location;
    public String join_name;
    public String join_price;
    public String user_name;
    public String user_cell_phone;
    public String qrCodeUrl;
    public String isAccept;
    public String isVerify;
    public String qrcode_state;
    public String qrcode_state_content;
    public String verifyWarn;
    public String infoId;
    public String joinPartyId;

}
