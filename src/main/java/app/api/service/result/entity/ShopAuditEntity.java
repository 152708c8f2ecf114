/*
 * Parcelable audit record for one shop field change, with its content, state, reason and times
 * fields. Instances cross Android component boundaries through CREATOR, which rebuilds them from a
 * Parcel filled by writeToParcel.
 */
package app.api.service.result.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class ShopAuditEntity implements Parcelable {

    public String modifyType = "";
    public String content = "";
    public String state = "";
    public String reason = "";
    public String defaultContent = "";
    public String timesLeft = "";
    public String timesDesc = "";
    public String timesLimit = "";

    public ShopAuditEntity() {
        super();
    }

    /**
     * Reads the eight strings in the exact order writeToParcel writes them, which puts timesDesc
     * and timesLimit before timesLeft, unlike the declaration order. Any change to one method must
     * be mirrored in the other, or fields swap values.
     */
    protected ShopAuditEntity(Parcel in) {
        modifyType = in.readString();
        content = in.readString();
        state = in.readString();
        reason = in.readString();
        defaultContent = in.readString();
        timesDesc = in.readString();
        timesLimit = in.readString();
        timesLeft = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(modifyType);
        dest.writeString(content);
        dest.writeString(state);
        dest.writeString(reason);
        dest.writeString(defaultContent);
        dest.writeString(timesDesc);
        dest.writeString(timesLimit);
        dest.writeString(timesLeft);
    }

    @Override
    public int describeContents() {
        // Returns 0 because no special objects such as file descriptors are written.
        return 0;
    }

    /**
     * Android looks up this public static CREATOR field to rebuild the class from a Parcel;
     * newArray only allocates an array of nulls.
     */
    public static final Creator<ShopAuditEntity> CREATOR = new Creator<ShopAuditEntity>() {
        @Override
        public ShopAuditEntity createFromParcel(Parcel in) {
            return new ShopAuditEntity(in);
        }

        @Override
        public ShopAuditEntity[] newArray(int size) {
            return new ShopAuditEntity[size];
        }
    };
}
