/*
 * Holds one option as an id and a name, both starting as empty strings rather than null, and is
 * written to and read from a Parcel with the id first and the name second.
 */
package com.belnevex.pro.hudongba.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 报名项的一个选项（JoinOptionEntity.optionList 的元素）：id 和选项名 name，随报名项一起 Parcel。
 */
public class OptionListEntity implements Parcelable {

    /**
     * Empty-string defaults mean the no-arg constructor never leaves either field null, though the
     * two-argument constructor stores whatever it is given, including null.
     */
    public String id = "";
    public String name = "";

    public OptionListEntity() {
    }

    public OptionListEntity(String id, String name) {
        this.id = id;
        this.name = name;
    }

    /**
     * Reads id and name in the order writeToParcel writes them.
     */
    protected OptionListEntity(Parcel in) {
        id = in.readString();
        name = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<OptionListEntity> CREATOR = new Creator<OptionListEntity>() {
        @Override
        public OptionListEntity createFromParcel(Parcel in) {
            return new OptionListEntity(in);
        }

        @Override
        public OptionListEntity[] newArray(int size) {
            return new OptionListEntity[size];
        }
    };
}
