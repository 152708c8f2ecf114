/*
 * Serializable profile record for one user, covering account, contact, identity and certification
 * data, shop application fields, voucher and favorite counters, and a list of order headers.
 * Almost every String starts as "" so reads do not meet null before the fields are filled. The
 * exceptions are joinVoucher, noPayVoucher, confirmVoucher, completedVoucher and isPlus, which
 * start as "0" so they read as zero by default.
 */
package app.api.service.result.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ResultUserEntity implements Serializable {
    public String unused_voucher = "";  // 未使用的券
    public String invalid_voucher = ""; // 已失效的券
    public String uid = "";
    public String userNick = "";
    public String userPhone = "";
    public String userEmail = "";
    public String userEmailState = "";
    public String headUrl = "";
    public String headUrlOri = "";
    public String userState = "";
    public String updateKey = "";
    public String platformInfo = "";
    public String timeOut = "";
    public String serverTime = "";
    public String hasGrade = "";
    public String scoreTotal = "";
    public String user_credential = "";
    public String user_birthday = "";
    public String user_address = "";
    public String user_city_id = "";
    public String user_sex = "";
    /**
     * join_voucher and joinVoucher are separate fields with different defaults, "" here and "0"
     * below; setting one leaves the other unchanged.
     */
    public String join_voucher = "";
    public String audit_status = "";
    public String apply_type = "";
    public String login_mobile = "";
    public String apply_name = "";
    public String remark = "";
    public String company_contact_name = "";
    public String user_bind_mobile = "";
    public String IsCertification = "";
    public String email_login_url = "";
    public String register_status = "";
    public String identity_str = "";
    public String identity_uri = "";
    public String identity_back_uri = "";
    public String lisence_uri = "";
    public String lisence_code = "";
    public String deputy_name = "";
    public String code_uri = "";
    public String code_str = "";
    public String apply_time = "";
    public String coupon_name = "";
    public String coupon_url = "";
    /**
     * These four counters hold numbers as text. A caller that parses them gets 0 from the default,
     * where Integer.parseInt on "" would throw NumberFormatException.
     */
    public String joinVoucher = "0";
    public String noPayVoucher = "0";
    public String confirmVoucher = "0";
    public String completedVoucher = "0";
    public String documentType = "";
    public String documentName = "";
    public String isFirstAuthentication = "";
    public String authenticationGrade = "";
    public String isPlus = "0";
    public String plusUrl = "";
    public String couponCount = "";
    public String favoriteCount = "";
    public String focusCount = "";
    public String policyCount = "";
    /**
     * Starts as an empty ArrayList, so iteration needs no null check unless the field is
     * reassigned.
     */
    public List<NewOrderEntity> payOrderHeadList = new ArrayList<>();

    /**
     * Static, so it keeps no reference to an outer ResultUserEntity. It implements Serializable
     * because Java serialization of payOrderHeadList requires each element to be serializable; all
     * of its fields start null.
     */
    public static class NewOrderEntity implements Serializable {
        public String orderId;
        public String payOrderNum;
        public String partyTitle;
        public String partyTime;
        public String orderDate;
        public String payStateDesc;
        public String orderDetailUrl;
        public String payState;
        public String partyType;
        public String infoId;
        public String posterImage;
    }
}
