/*
 * Carries one instalment stage (count, level, amount and code, all as strings) between Android
 * components through Parcel. The Parcel constructor reads the four strings in exactly the order
 * writeToParcel writes them. CREATOR is what the platform uses to rebuild instances.
 */
package com.belnevex.pro.hudongba.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class StageListBean implements Parcelable {
    public String stageNum = "";   //分期数
    public String stageLevel = "";    //分期等级
    public String stageMoney = "";    //分期金额
    public String stageId = "";     //分期编码

    @Override
    public int describeContents() {
        return 0;
    }

    public StageListBean(){

    }
    /**
     * Leaves stageNum and stageMoney at their empty-string defaults.
     */
    public StageListBean(String stageLevel, String stageId) {
        this.stageLevel = stageLevel;
        this.stageId = stageId;
    }

    /**
     * Arguments come level first, then number, money and id, which differs from the order the
     * fields are declared in.
     */
    public StageListBean(String stageLevel, String stageNum, String stageMoney, String stageId) {

        this.stageNum = stageNum;

        this.stageLevel = stageLevel;

        this.stageMoney = stageMoney;

        this.stageId = stageId;
    }

    /**
     * Changing this read order without also changing writeToParcel would shift every value into
     * the wrong field.
     */
    protected StageListBean(Parcel in) {
        stageNum = in.readString();
        stageLevel = in.readString();
        stageMoney = in.readString();
        stageId = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(stageNum);
        dest.writeString(stageLevel);
        dest.writeString(stageMoney);
        dest.writeString(stageId);
    }

    public static final Creator<StageListBean> CREATOR = new Creator<StageListBean>() {
        @Override
        public StageListBean createFromParcel(Parcel in) {
            return new StageListBean(in);
        }

        @Override
        public StageListBean[] newArray(int size) {
            return new StageListBean[size];
        }
    };
}
