/*
 * Describes one prize for display and makes it Parcelable so it can pass between Android
 * components. writeToParcel and the Parcel constructor handle the four strings in the same order
 * (name, totalNum, image, sendWay) and must be kept in step.
 */
package com.belnevex.pro.hudongba.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 奖品展示数据
 */
public class PrizeListEntity implements Parcelable {
    /**
     * 1.奖品名称
     */
    public String name = "";
    /**
     * 2.奖品数量
     */
    public String totalNum = "";
    /**
     * 3.奖品图片
     */
    public String image = "";
    /**
     * 派奖方式
     */
    public String sendWay = "";

    /**
     * Replaces the empty-string defaults with whatever was written, so a null written out comes
     * back as null rather than "".
     */
    protected PrizeListEntity(Parcel in) {
        name = in.readString();
        totalNum = in.readString();
        image = in.readString();
        sendWay = in.readString();
    }

    public static final Creator<PrizeListEntity> CREATOR = new Creator<PrizeListEntity>() {
        @Override
        public PrizeListEntity createFromParcel(Parcel in) {
            return new PrizeListEntity(in);
        }

        @Override
        public PrizeListEntity[] newArray(int size) {
            return new PrizeListEntity[size];
        }
    };

    public PrizeListEntity() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(name);
        parcel.writeString(totalNum);
        parcel.writeString(image);
        parcel.writeString(sendWay);
    }
}
