/*
 * Holds one second-level industry category so it can pass between Android components as a
 * Parcelable. Data leaves through writeToParcel and comes back through the protected Parcel
 * constructor, which CREATOR calls. Both walk the seven fields in one fixed order, so a field that
 * is added or moved must be changed in both places the same way.
 */
package com.belnevex.pro.hudongba.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 行业属性的二级分类实体类
 */
public class PlayTwoIndustryEntity implements Parcelable {
    public String id;
    public String selectedIconHdb;
    public String unselectedIcon;
    public String name;
    /**
     * 父类的id
     */
    public int pid;
    /**
     * 是否选中，默认为"0"，没选中
     */
    public String isSelect = "0";

    /**
     * 层级
     */
    public int level;

    public PlayTwoIndustryEntity() {
    }

    /**
     * Reads in exactly the order writeToParcel writes. Note that level sits between unselectedIcon
     * and name here, unlike the field declaration order. The isSelect value read back replaces the
     * "0" default.
     */
    protected PlayTwoIndustryEntity(Parcel in) {
        id = in.readString();
        selectedIconHdb = in.readString();
        unselectedIcon = in.readString();
        level = in.readInt();
        name = in.readString();
        pid = in.readInt();
        isSelect = in.readString();
    }

    public static final Creator<PlayTwoIndustryEntity> CREATOR = new Creator<PlayTwoIndustryEntity>() {
        @Override
        public PlayTwoIndustryEntity createFromParcel(Parcel in) {
            return new PlayTwoIndustryEntity(in);
        }

        @Override
        public PlayTwoIndustryEntity[] newArray(int size) {
            return new PlayTwoIndustryEntity[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(id);
        parcel.writeString(selectedIconHdb);
        parcel.writeString(unselectedIcon);
        parcel.writeInt(level);
        parcel.writeString(name);
        parcel.writeInt(pid);
        parcel.writeString(isSelect);
    }
}
