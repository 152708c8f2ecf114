/*
 * One review step with a description, a date and a state. It is Parcelable so lists of steps can
 * travel inside AuditMessageEntity.
 */
package app.api.service.result.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 审核信息
 */
public class AuditScheduleEntity implements Parcelable {
    public String auditDesc = "";//过程描述
    public String auditDate = "" ;//审核时间：xxxx-mm-dd hh:mm:ss
    public String auditState = "";//审核状态 1：审核中 2：审核通过 3：审核不通过

    public AuditScheduleEntity() {
    }

    /**
     * Reads the three strings in the order writeToParcel writes them: description, date, state.
     * Changing only one side would put the date into auditDesc, and so on.
     */
    protected AuditScheduleEntity(Parcel in) {
        auditDesc = in.readString();
        auditDate = in.readString();
        auditState = in.readString();
    }

    public static final Creator<AuditScheduleEntity> CREATOR = new AuditScheduleCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(auditDesc);
        parcel.writeString(auditDate);
        parcel.writeString(auditState);
    }
}
