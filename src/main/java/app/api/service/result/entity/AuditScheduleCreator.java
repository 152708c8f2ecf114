package app.api.service.result.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Serves as AuditScheduleEntity's CREATOR. It rebuilds entities through the entity's protected
 * Parcel constructor and allocates typed arrays.
 */
final class AuditScheduleCreator implements Parcelable.Creator<AuditScheduleEntity> {
    @Override
    public AuditScheduleEntity createFromParcel(Parcel source) {
        return new AuditScheduleEntity(source);
    }

    @Override
    public AuditScheduleEntity[] newArray(int size) {
        return new AuditScheduleEntity[size];
    }
}
