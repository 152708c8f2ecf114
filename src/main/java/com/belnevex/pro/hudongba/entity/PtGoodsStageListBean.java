/*
 * Holds one price tier of a goods item (count, level, price, id and description) and passes it
 * between Android components as a Parcelable. The Parcel constructor and writeToParcel must handle
 * the five strings in the same order, or the fields arrive swapped.
 */
package com.belnevex.pro.hudongba.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class PtGoodsStageListBean implements Parcelable {
    /**
     * Sets only level and id; the other three fields keep their empty-string defaults.
     */
    public PtGoodsStageListBean(String level, String planId) {
        ptGoodsStageLevel = level;
        ptGoodsStageId = planId;
    }

    public PtGoodsStageListBean(String level, String ptGoodsStageNum, String ptGoodsStageMoney,
                                String ptGoodsStageId, String ptGoodsStageDesc) {
        this.ptGoodsStageNum = ptGoodsStageNum;
        this.ptGoodsStageLevel = level;
        this.ptGoodsStageMoney = ptGoodsStageMoney;
        this.ptGoodsStageId = ptGoodsStageId;
        this.ptGoodsStageDesc = ptGoodsStageDesc;
    }

    public String ptGoodsStageNum = "";//报名人数
    public String ptGoodsStageLevel = "";//档位
    public String ptGoodsStageMoney = "";//报名价格
    public String ptGoodsStageId = "";//档id
    public String ptGoodsStageDesc = "";//档描述


    /**
     * Reads the fields in exactly the order writeToParcel writes them; readString returns null if
     * null was written, so the empty-string defaults do not guarantee non-null values here.
     */
    protected PtGoodsStageListBean(Parcel in) {
        ptGoodsStageNum = in.readString();
        ptGoodsStageLevel = in.readString();
        ptGoodsStageMoney = in.readString();
        ptGoodsStageId = in.readString();
        ptGoodsStageDesc = in.readString();
    }

    /**
     * The framework uses this to rebuild instances and typed arrays from a Parcel.
     */
    public static final Creator<PtGoodsStageListBean> CREATOR = new Creator<PtGoodsStageListBean>() {
        @Override
        public PtGoodsStageListBean createFromParcel(Parcel in) {
            return new PtGoodsStageListBean(in);
        }

        @Override
        public PtGoodsStageListBean[] newArray(int size) {
            return new PtGoodsStageListBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(ptGoodsStageNum);
        dest.writeString(ptGoodsStageLevel);
        dest.writeString(ptGoodsStageMoney);
        dest.writeString(ptGoodsStageId);
        dest.writeString(ptGoodsStageDesc);
    }

    public PtGoodsStageListBean() {
    }
}
