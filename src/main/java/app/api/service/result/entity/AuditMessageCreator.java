/*
 * Rebuilds AuditMessageEntity objects from a Parcel for Android's Parcelable mechanism by calling
 * the entity's protected Parcel constructor. It also allocates typed arrays of the given size.
 */
package app.api.service.result.entity;

import android.os.Parcel;
import android.os.Parcelable;

final class AuditMessageCreator implements Parcelable.Creator<AuditMessageEntity> {
    @Override
    public AuditMessageEntity createFromParcel(Parcel source) {
        return new AuditMessageEntity(source);
    }

    @Override
    public AuditMessageEntity[] newArray(int size) {
        return new AuditMessageEntity[size];
    }
}
