/*
 * Holds a service-account application and its review: introduction texts, tab lists for rights,
 * duties and declarations, the applicant's identity and licence details, review status and
 * schedule, and prompt texts. It is Parcelable so it can pass between Android components.
 * writeToParcel writes the fields in a fixed sequence, and the Parcel constructor reached through
 * AuditMessageCreator reads them back in that same sequence. A nested entity of the same type in
 * changedPayApplyList is written and read recursively. The shareMap field is neither written nor
 * read, so it stays null on an entity rebuilt from a parcel.
 */
package app.api.service.result.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * @description 审核的信息
 * 1    服务号章程与申请者权责信息
 * 未送审 state 1 ,2
 * 已送审 state 3,4
 * 审核失败 state =5
 */
public class AuditMessageEntity implements Parcelable {

    public String applyTypeDesc="";// 1    服务号介绍
    public String accredit="";//申请须知
    public String applyTypeUrl="";//申请类型对应的H5地址
    public String applyDescTitle="";//1 申请者权益的标题
    /**
     * These IntroducedEntity tab lists are written with writeTypedList and rebuilt with
     * IntroducedEntity.CREATOR, so IntroducedEntity has to remain Parcelable.
     */
    public ArrayList<IntroducedEntity> applyDescList = new ArrayList<>();// 1    申请者权益的Tab
    public String applyRightTitle="";// 1    申请者义务的标题
    public ArrayList<IntroducedEntity> applyRightList = new ArrayList<>();// 1    申请者义务的Tab
    /**
     * This is the only string here without an empty default, so it is null until assigned.
     * writeString and readString carry null through a parcel unchanged.
     */
    public String applyDeclareTitle;//1 服务号声明的标题
    public ArrayList<IntroducedEntity> applyDeclareList = new ArrayList<>();// 1    服务号权责的 Tab

    //-----------------以下是当前服务号的可见 字段
    public String apply_type="";//2/3/4 申请类型  2 个人申请 3 公众号 4 商户申请
    public String apply_name="";//1 申请人  2 公众号 名称  3 公众号 名称
    public String identity_str ="";//1 用户申请 此字段有意义，申请的身份证实名认证 信息
    /**
     * 身份证正面照片
     */
    public String identity_uri ="";//1, 2，3

    public String identity_front_uri ="";

    /**
     * 身份证反面照片
     */
    public String identity_back_uri ="";//1, 2，3

    public String lisence_uri ="";//1 申请类型为  2,3 商户提交申请的时候，所添加的营业执照的URl 2，3
    public String lisence_code ="";//1 申请类型为  2,3 商户提交申请的时候，所添加的营业执照的code
    public String deputy_name ="";//1 商户代表的名字字段 2，3

    public String company_contact_name="";//对公账户联系人姓名，有真实姓名即可
    public String code_uri= "";//非必须字段 2，3 商户提交的身份证信息,如果存在非空，则说明提交了户主身份注册中途有可能退出没发出，认为未提交过
    public String code_str="";//非必须字段 2，3 商户提交的身份证信息的Code
    public String apply_time="";//1
    public String audit_status="";//审核状态
    /**
     * 备注
     */
    public String remark="";//审核不通过原因
    public String documentType="";//bankRemit：银行账户；certificate：证书
    public String documentName="";
    /**  0：否，1：是
     */
    public String isFirstAuthentication="";
    /** applyValidateState
     * 0 xxxx/xx/xx—期限不限
     * 1 applyValidity
     * 2
     */
    public String applyValidateState="";
    public String applyValidity="";
    public String applyValidateUrl="";
    public ArrayList<AuditScheduleEntity> auditScheduleList = new ArrayList<>();  //1
        //1    过程描述
        //1    审核时间：xxxx-mm-dd  hh:mm:ss
        //1    审核不通过原因(常见错误码)    对应error_code
        //1    state 1：审核中2：审核通过3：审核不通过

    public String applyResult="";
    /**
     * 验证是否申请 分享或者公众号需要弹出提示
     */
    public String userBindMobile="";

    /** 1 验证过手机号时需要传递此参数
     * 0：小白
     * 1：新手
     * */
    public String authenticationGrade = "" ;

    /** 1
     * 申请类型相同，且在此页以外的其他地方审核未通过时需要弹出此提示
     * */
    public String sameApplyTip = "";

    /** 1
     * 申请类型不同，且当前账号有申请记录时需要弹出此提示
     * */
    public String diffApplyTip = "";

    /** 1
     * applyTypeTip
     *     1
     * */
    public String applyTypeTip = "";

    public  ArrayList<IntroducedEntity> applyTypeList = new ArrayList<>();// 1

    /**
     * A nested entity of the same type. It may be null: writeParcelable then records a null, and
     * readParcelable returns null.
     */
    public AuditMessageEntity changedPayApplyList;

    /**
     * No-argument constructor for building an entity field by field, with the defaults declared
     * above.
     */
    public AuditMessageEntity() {
    }

    /**
     * 开启分享配置
     */
    public ShareMapBean shareMap;

    /**
     * Reads each value in exactly the order writeToParcel wrote it. Parcel data carries no field
     * names, so adding, removing or reordering a field on one side only shifts every later read.
     * For example, inserting a string before applyTypeDesc in writeToParcel would put that string
     * into applyTypeDesc and the old applyTypeDesc into accredit.
     */
    protected AuditMessageEntity(Parcel in) {
        applyTypeDesc = in.readString();
        accredit = in.readString();
        applyTypeUrl = in.readString();
        applyDescTitle = in.readString();
        // If a list was null when written, createTypedArrayList returns null here, replacing the
        // empty default.
        applyDescList = in.createTypedArrayList(IntroducedEntity.CREATOR);
        applyRightTitle = in.readString();
        applyRightList = in.createTypedArrayList(IntroducedEntity.CREATOR);
        applyDeclareTitle = in.readString();
        applyDeclareList = in.createTypedArrayList(IntroducedEntity.CREATOR);
        apply_type = in.readString();
        apply_name = in.readString();
        identity_str = in.readString();
        identity_uri = in.readString();
        identity_front_uri = in.readString();
        identity_back_uri = in.readString();
        lisence_uri = in.readString();
        lisence_code = in.readString();
        deputy_name = in.readString();
        company_contact_name = in.readString();
        code_uri = in.readString();
        code_str = in.readString();
        apply_time = in.readString();
        audit_status = in.readString();
        remark = in.readString();
        documentType = in.readString();
        documentName = in.readString();
        isFirstAuthentication = in.readString();
        applyValidateState = in.readString();
        applyValidity = in.readString();
        applyValidateUrl = in.readString();
        // Schedule entries are rebuilt by AuditScheduleEntity.CREATOR, which must match what
        // AuditScheduleEntity.writeToParcel writes.
        auditScheduleList = in.createTypedArrayList(AuditScheduleEntity.CREATOR);
        applyResult = in.readString();
        userBindMobile = in.readString();
        authenticationGrade = in.readString();
        sameApplyTip = in.readString();
        diffApplyTip = in.readString();
        applyTypeTip = in.readString();
        applyTypeList = in.createTypedArrayList(IntroducedEntity.CREATOR);
        // Uses this class's class loader to resolve the nested entity's CREATOR.
        changedPayApplyList = in.readParcelable(AuditMessageEntity.class.getClassLoader());
    }

    /**
     * Android looks up this static field by name when unparcelling, so it must stay public, static
     * and named CREATOR.
     */
    public static final Creator<AuditMessageEntity> CREATOR = new AuditMessageCreator();

    @Override
    public int describeContents() {
        // 0 means the parcelled contents hold no file descriptors.
        return 0;
    }

    /**
     * Writes fields in the same order the Parcel constructor reads them. The flags argument is
     * passed on only to the nested entity.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(applyTypeDesc);
        parcel.writeString(accredit);
        parcel.writeString(applyTypeUrl);
        parcel.writeString(applyDescTitle);
        parcel.writeTypedList(applyDescList);
        parcel.writeString(applyRightTitle);
        parcel.writeTypedList(applyRightList);
        parcel.writeString(applyDeclareTitle);
        parcel.writeTypedList(applyDeclareList);
        parcel.writeString(apply_type);
        parcel.writeString(apply_name);
        parcel.writeString(identity_str);
        parcel.writeString(identity_uri);
        parcel.writeString(identity_front_uri);
        parcel.writeString(identity_back_uri);
        parcel.writeString(lisence_uri);
        parcel.writeString(lisence_code);
        parcel.writeString(deputy_name);
        parcel.writeString(company_contact_name);
        parcel.writeString(code_uri);
        parcel.writeString(code_str);
        parcel.writeString(apply_time);
        parcel.writeString(audit_status);
        parcel.writeString(remark);
        parcel.writeString(documentType);
        parcel.writeString(documentName);
        parcel.writeString(isFirstAuthentication);
        parcel.writeString(applyValidateState);
        parcel.writeString(applyValidity);
        parcel.writeString(applyValidateUrl);
        parcel.writeTypedList(auditScheduleList);
        parcel.writeString(applyResult);
        parcel.writeString(userBindMobile);
        parcel.writeString(authenticationGrade);
        parcel.writeString(sameApplyTip);
        parcel.writeString(diffApplyTip);
        parcel.writeString(applyTypeTip);
        parcel.writeTypedList(applyTypeList);
        // The nested entity's own writeToParcel runs here, so a chain of nested entities is
        // written in full.
        parcel.writeParcelable(changedPayApplyList, i);
    }


    /**配置分享相关参数**/
    public static class ShareMapBean {
        public String qq_icon;              // qq的分享图片
        public String weixin_msg_icon;      //微信对话的分享图片
        public String weixin_tl_icon;       //微信朋友圈的分享图片
        public String weibo_icon;           //微博的分享图片
        public String share_title;          //分享的标题
        public String share_description;    //分享的简译
        public String share_wechat_url;     //分享微信与朋友圈的网址
        public String share_sms;            //短信的内容
        public String share_wap_url;        //qq和微博的网址
        /**
         * 安卓微信分享图标
         */
        public String weixin_icon_android;
    }
}
