/*
 * One choice item holding content, id, an isExtra flag and a path. It is parcelled field by field
 * in declaration order.
 */
package com.belnevex.pro.hudongba.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class OptionEntity implements Parcelable {
    /**
     * content : 111
     * id : 111
     * isExtra : 0
     * path :
     */

    public String content = "";
    public String id = "";
    /**
     * isExtra defaults to "0", and the other three fields to empty strings.
     */
    public String isExtra = "0";
    public String path = "";

    public OptionEntity() {
    }

    /**
     * This reads content, id, isExtra and path in the same order writeToParcel writes them. A null
     * written for any of them reads back as null.
     */
    protected OptionEntity(Parcel in) {
        content = in.readString();
        id = in.readString();
        isExtra = in.readString();
        path = in.readString();
    }

    /**
     * path is not a parameter and keeps its empty default.
     */
    public OptionEntity(String content, String id, String isExtra) {
        this.content = content;
        this.id = id;
        this.isExtra = isExtra;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(content);
        dest.writeString(id);
        dest.writeString(isExtra);
        dest.writeString(path);
    }

    public static final Creator<OptionEntity> CREATOR = new Creator<OptionEntity>() {
        @Override
        public OptionEntity createFromParcel(Parcel in) {
            return new OptionEntity(in);
        }

        @Override
        public OptionEntity[] newArray(int size) {
            return new OptionEntity[size];
        }
    };
}
