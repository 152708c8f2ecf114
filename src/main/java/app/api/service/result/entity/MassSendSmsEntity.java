/*
 * Carries every parameter of a bulk SMS send as strings and implements Parcelable so the whole set
 * can be handed between Android components. writeToParcel writes all 27 fields in declaration
 * order, and the Parcel constructor reads them back in that same order. A Parcel stores no field
 * names, so adding, removing or reordering a field in only one of the two methods shifts every
 * later value into the wrong field.
 */
package app.api.service.result.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 短信群发 activity传值实体类
 */
public class MassSendSmsEntity implements Parcelable {
    // 可发短信条数
    public String smsCount = "";
    // 发送来源：1群发短信2报名触发，数字
    public String sourceType = "";
    // 发送模式：1 常用模式 2 挑选报名查人 3会员群发 4人工输入短信,int
    public String sendType = "";
    // 是否全选:0不全选,1全选,String
    public String isChisCheckAll = "";

    // 活动编码,隔开,String,全选、空
    public String infoIdStr = "";// 活动编码,用“,”隔开,String,至少5个，上限99+

    /**
     * Nothing in this class checks the counts given in these notes; any limit has to be applied by
     * the code that fills the field.
     */
    public String smsGroupIdStr = "";// 短信ID,用“,”隔开,String,至少5个，上限20
    // 短信内容,String
    public String smsContent = "";
    // 报名或APP同步的手机号 逗号隔开,String
    public String mobiles = "";
    // 新增手机号,String
    public String additionalMobiles = "";
    // 发送时间 yyyy-MM-dd HH:mm,String
    public String sendDate = "";
    // 支付状态：1-未支付；2-已支付；-1表示所有状态,String
    public String state = "";
    // 搜索条件,String
    public String searchWord = "";
    // 订单编号,String
    public String itemId = "";
    // 发起人在报名中所在位置，代入参与人发短信,String
    public String pos = "";
    // 活动所在页面,int
    public String source = "";
    // 是否同时给报名人发送短信 1 是 0 否,String
    public String isSmsSend = "";

    // 审核状态：0-待审核；1-已通过；2-未通过；-1表示所有状态,String
    public String verifyStatus = "";
    // 验证内容里必须有手机号 true or false,String
    public String mustHasMobile = "";
    // 从第几个报名开始群发（不包括该序号),String
    public String beforeJoinIndex = "";
    // 群发到第几个为止,String
    public String endJoinIndex = "";
    // 从大于多少钱的报名开始群发（不包括该额度）,String
    public String beforeComsumerMoney = "";
    // 群发到小于多少钱的报名为止,String
    public String endComsumerMoney = "";
    // 发起人自己的手机号（短信参与人时需要）,String
    public String mobile = "";
    // 开始时间,String
    public String startDate = "";
    // 结束时间(如时间格式为YYYY-MM-DD，会自动拼接23:59:59),String
    public String endDate = "";
    // 计时器时间编号,String
    public String timeId = "";
    // 注意info_list_str、state_id_str与info_id_str互斥。先判断内容是否有info_id_str，再判断是否有info_list_str、state_id_str(info_list_str与state_id_str只能同时出现)
    public String infoListStr = "";

    /**
     * Every field keeps its empty-string default here, so a caller sets only the fields the chosen
     * send mode needs.
     */
    public MassSendSmsEntity() {
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * flags is not used because every field is a String. writeString accepts null, so a field set
     * to null comes back as null after the round trip.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.smsCount);
        dest.writeString(this.sourceType);
        dest.writeString(this.sendType);
        dest.writeString(this.isChisCheckAll);
        dest.writeString(this.infoIdStr);
        dest.writeString(this.smsGroupIdStr);
        dest.writeString(this.smsContent);
        dest.writeString(this.mobiles);
        dest.writeString(this.additionalMobiles);
        dest.writeString(this.sendDate);
        dest.writeString(this.state);
        dest.writeString(this.searchWord);
        dest.writeString(this.itemId);
        dest.writeString(this.pos);
        dest.writeString(this.source);
        dest.writeString(this.isSmsSend);
        dest.writeString(this.verifyStatus);
        dest.writeString(this.mustHasMobile);
        dest.writeString(this.beforeJoinIndex);
        dest.writeString(this.endJoinIndex);
        dest.writeString(this.beforeComsumerMoney);
        dest.writeString(this.endComsumerMoney);
        dest.writeString(this.mobile);
        dest.writeString(this.startDate);
        dest.writeString(this.endDate);
        dest.writeString(this.timeId);
        dest.writeString(this.infoListStr);
    }

    /**
     * Reads in exactly the order of writeToParcel. Each readString returns whatever was written,
     * including null, so the field initialisers' empty strings are overwritten.
     */
    protected MassSendSmsEntity(Parcel in) {
        this.smsCount = in.readString();
        this.sourceType = in.readString();
        this.sendType = in.readString();
        this.isChisCheckAll = in.readString();
        this.infoIdStr = in.readString();
        this.smsGroupIdStr = in.readString();
        this.smsContent = in.readString();
        this.mobiles = in.readString();
        this.additionalMobiles = in.readString();
        this.sendDate = in.readString();
        this.state = in.readString();
        this.searchWord = in.readString();
        this.itemId = in.readString();
        this.pos = in.readString();
        this.source = in.readString();
        this.isSmsSend = in.readString();
        this.verifyStatus = in.readString();
        this.mustHasMobile = in.readString();
        this.beforeJoinIndex = in.readString();
        this.endJoinIndex = in.readString();
        this.beforeComsumerMoney = in.readString();
        this.endComsumerMoney = in.readString();
        this.mobile = in.readString();
        this.startDate = in.readString();
        this.endDate = in.readString();
        this.timeId = in.readString();
        this.infoListStr = in.readString();
    }

    /**
     * Android uses CREATOR to rebuild an instance through the protected constructor, and uses
     * newArray to allocate typed arrays when unparcelling several instances.
     */
    public static final Parcelable.Creator<MassSendSmsEntity> CREATOR = new Parcelable.Creator<MassSendSmsEntity>() {
        @Override
        public MassSendSmsEntity createFromParcel(Parcel source) {
            return new MassSendSmsEntity(source);
        }

        @Override
        public MassSendSmsEntity[] newArray(int size) {
            return new MassSendSmsEntity[size];
        }
    };
}
