/*
 * Describes one form element, such as its type, name, placeholder, options and display flags. It
 * can cross process or component boundaries through Android's Parcelable protocol. Every string
 * field and the option list start non-null. The Parcel constructor must read fields in exactly the
 * order writeToParcel writes them.
 */
package com.belnevex.pro.hudongba.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class CommonElementListEntity implements Parcelable {

    public String type = "";
    public String name = "";
    public String placeholder = "";
    /**
     * Starts as an empty list, but after unparcelling it can be null if a null list was written.
     */
    public List<OptionEntity> optionList = new ArrayList<>();
    public String isShow = "0";
    public String color = "";
    public String height = "";
    public String width = "";
    public String maxChoice = "";
    public String isNull = "0";
    public String isEdit = "1";

    public CommonElementListEntity() {
    }

    /**
     * Sets five fields; optionList, color, height, width, maxChoice and isNull keep their
     * defaults.
     */
    public CommonElementListEntity(String type, String name, String placeholder, String isShow, String isEdit) {
        this.type = type;
        this.name = name;
        this.placeholder = placeholder;
        this.isShow = isShow;
        this.isEdit = isEdit;
    }


    /**
     * Reads in the same order writeToParcel writes; adding or reordering a field in only one of
     * the two corrupts every field after it.
     */
    protected CommonElementListEntity(Parcel in) {
        type = in.readString();
        name = in.readString();
        placeholder = in.readString();
        // createTypedArrayList returns null when writeTypedList was given a null list, so the
        // empty-list default is lost in that case.
        optionList = in.createTypedArrayList(OptionEntity.CREATOR);
        isShow = in.readString();
        color = in.readString();
        height = in.readString();
        width = in.readString();
        maxChoice = in.readString();
        isNull = in.readString();
        isEdit = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(type);
        dest.writeString(name);
        dest.writeString(placeholder);
        dest.writeTypedList(optionList);
        dest.writeString(isShow);
        dest.writeString(color);
        dest.writeString(height);
        dest.writeString(width);
        dest.writeString(maxChoice);
        dest.writeString(isNull);
        dest.writeString(isEdit);
    }

    @Override
    public int describeContents() {
        // Zero means the parcelled data holds no file descriptors.
        return 0;
    }

    /**
     * The Parcelable framework uses this to rebuild instances and to allocate typed arrays of
     * them.
     */
    public static final Creator<CommonElementListEntity> CREATOR = new Creator<CommonElementListEntity>() {
        @Override
        public CommonElementListEntity createFromParcel(Parcel in) {
            return new CommonElementListEntity(in);
        }

        @Override
        public CommonElementListEntity[] newArray(int size) {
            return new CommonElementListEntity[size];
        }
    };
}
