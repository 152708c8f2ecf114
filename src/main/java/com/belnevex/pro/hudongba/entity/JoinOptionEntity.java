/*
 * Describes one sign-up form field: id, label, input type, an isNull flag, choice list,
 * placeholder, type and value. It is parcelled field by field. CreationPartyEntity rebuilds its
 * propertyList through this class's CREATOR, so this layout is nested inside that one.
 */
package com.belnevex.pro.hudongba.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class JoinOptionEntity implements Parcelable {

    public JoinOptionEntity() {
    }

    /**
     * title is stored in name and type in inputType, not in the type field. optionList,
     * placeholder, type and value keep their defaults.
     */
    public JoinOptionEntity(String isNull, String title, String type) {
        this.name = title;
        this.inputType = type;
        this.isNull = isNull;
    }

    /**
     * The second argument goes into isNull, not any content field, and inputType stays "text".
     */
    public JoinOptionEntity(String title, String content) {
        this.name = title;
        this.isNull = content;
    }

    /**
     * id : 111
     * name : 手机号
     * inputType : number
     * isNull : 0
     * optionList : [{"content":"111","id":"111"}]
     * placeholder :
     * type :
     * value :
     */
    public String id;
    /**
     * id and name have no initializer and are null on a new instance. The other fields default to
     * "text", "" or an empty list.
     */
    public String name;
    /**
     * This is the default used whenever no type is given, as with the two-argument constructor.
     */
    public String inputType = "text";
    public String isNull = "";
    public List<OptionListEntity> optionList = new ArrayList<>();
    public String placeholder = "";
    public String type = "";
    public String value = "";


    /**
     * This reads in the same order writeToParcel writes. optionList is rebuilt through
     * OptionListEntity.CREATOR and may come back null if null was written.
     */
    protected JoinOptionEntity(Parcel in) {
        id = in.readString();
        name = in.readString();
        inputType = in.readString();
        isNull = in.readString();
        optionList = in.createTypedArrayList(OptionListEntity.CREATOR);
        placeholder = in.readString();
        type = in.readString();
        value = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(inputType);
        dest.writeString(isNull);
        // The option list sits between isNull and placeholder, and must stay at that position in
        // both methods.
        dest.writeTypedList(optionList);
        dest.writeString(placeholder);
        dest.writeString(type);
        dest.writeString(value);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<JoinOptionEntity> CREATOR = new Creator<JoinOptionEntity>() {
        @Override
        public JoinOptionEntity createFromParcel(Parcel in) {
            return new JoinOptionEntity(in);
        }

        @Override
        public JoinOptionEntity[] newArray(int size) {
            return new JoinOptionEntity[size];
        }
    };
}
