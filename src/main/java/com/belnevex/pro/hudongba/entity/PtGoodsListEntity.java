/*
 * Group-buy goods item that can be passed between Android components as a Parcelable.
 * writeToParcel and the Parcel constructor handle the same sixteen values in the same order:
 * fifteen strings, then the typed stage list. Adding a field therefore means changing both in
 * step. The no-argument constructor leaves every string field non-null. The full-argument
 * constructor leaves the two retail fields at their defaults.
 */
package com.belnevex.pro.hudongba.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * 拼团商品实体
 */
public class PtGoodsListEntity implements Parcelable {
    public String ptGoodsId = "";
    public String ptGoodsName = "";
    public String ptGoodsImage = "";
    public String ptGoodsPriceSingle = "";
    public String ptGoodsInventory = "";
    /**
     * Numeric and flag values are stored as strings. ptGoodsIsStage defaults to "0", which the
     * distribution screen treats as unstaged.
     */
    public String ptGoodsJoinMax = "0";
    public String ptGoodsIsHide = "0";
    public String ptGoodsIsMaxSizeOver = "1";
    public String ptGoodsIsStage = "0";
    public String ordinaryPtGoodsPeopleNum = "";
    public String ordinaryPtGoodsPrice = "";
    public String ordinaryPtGoodsId = "";
    public String ptGoodsSales = "0";
    public String ptGoodsRetailMoneyLev1 = "";
    /**
     * 此字段为客户端本地标识：商品的拼团分销功能是否开启。
     * 默认为0（关闭），设置了商品分销金额时为1
     */
    public String ptGoodsRetailSw1 = "0";

    /**
     * Defaults to an empty list. The full constructor and the Parcel constructor can both replace
     * it with null.
     */
    public List<PtGoodsStageListBean> ptGoodsStageList = new ArrayList<>();

    public PtGoodsListEntity() {
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    /**
     * This constructor takes neither ptGoodsRetailMoneyLev1 nor ptGoodsRetailSw1, so they stay ""
     * and "0". String arguments are stored as given, including null.
     */
    public PtGoodsListEntity(String ptGoodsId, String ptGoodsName, String ptGoodsImage, String ptGoodsPriceSingle, String ptGoodsInventory, String ptGoodsJoinMax, String ptGoodsIsHide, String ptGoodsIsMaxSizeOver, String ptGoodsIsStage, String ordinaryPtGoodsPeopleNum, String ordinaryPtGoodsPrice, String ordinaryPtGoodsId, String ptGoodsSales, List<PtGoodsStageListBean> ptGoodsStageList) {
        this.ptGoodsId = ptGoodsId;
        this.ptGoodsName = ptGoodsName;
        this.ptGoodsImage = ptGoodsImage;
        this.ptGoodsPriceSingle = ptGoodsPriceSingle;
        this.ptGoodsInventory = ptGoodsInventory;
        this.ptGoodsJoinMax = ptGoodsJoinMax;
        this.ptGoodsIsHide = ptGoodsIsHide;
        this.ptGoodsIsMaxSizeOver = ptGoodsIsMaxSizeOver;
        this.ptGoodsIsStage = ptGoodsIsStage;
        this.ordinaryPtGoodsPeopleNum = ordinaryPtGoodsPeopleNum;
        this.ordinaryPtGoodsPrice = ordinaryPtGoodsPrice;
        this.ordinaryPtGoodsId = ordinaryPtGoodsId;
        this.ptGoodsSales = ptGoodsSales;
        this.ptGoodsStageList = ptGoodsStageList;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.ptGoodsId);
        dest.writeString(this.ptGoodsName);
        dest.writeString(this.ptGoodsImage);
        dest.writeString(this.ptGoodsPriceSingle);
        dest.writeString(this.ptGoodsInventory);
        dest.writeString(this.ptGoodsJoinMax);
        dest.writeString(this.ptGoodsIsHide);
        dest.writeString(this.ptGoodsIsMaxSizeOver);
        dest.writeString(this.ptGoodsIsStage);
        dest.writeString(this.ordinaryPtGoodsPeopleNum);
        dest.writeString(this.ordinaryPtGoodsPrice);
        dest.writeString(this.ordinaryPtGoodsId);
        dest.writeString(this.ptGoodsSales);
        // The local switch is parcelled as well, so it survives being passed between screens.
        dest.writeString(this.ptGoodsRetailMoneyLev1);
        dest.writeString(this.ptGoodsRetailSw1);
        // A null list is written as a marker and read back as null by createTypedArrayList.
        dest.writeTypedList(this.ptGoodsStageList);
    }

    public PtGoodsListEntity(Parcel in) {
        this.ptGoodsId = in.readString();
        this.ptGoodsName = in.readString();
        this.ptGoodsImage = in.readString();
        this.ptGoodsPriceSingle = in.readString();
        this.ptGoodsInventory = in.readString();
        this.ptGoodsJoinMax = in.readString();
        this.ptGoodsIsHide = in.readString();
        this.ptGoodsIsMaxSizeOver = in.readString();
        this.ptGoodsIsStage = in.readString();
        this.ordinaryPtGoodsPeopleNum = in.readString();
        this.ordinaryPtGoodsPrice = in.readString();
        this.ordinaryPtGoodsId = in.readString();
        this.ptGoodsSales = in.readString();
        this.ptGoodsRetailMoneyLev1 = in.readString();
        this.ptGoodsRetailSw1 = in.readString();
        // Reads must follow the writeToParcel order exactly. Stage items are rebuilt through
        // PtGoodsStageListBean.CREATOR.
        this.ptGoodsStageList = in.createTypedArrayList(PtGoodsStageListBean.CREATOR);
    }

    /**
     * Required by the Parcelable contract. Intent extras such as getParcelableArrayListExtra use
     * it to rebuild items.
     */
    public static final Parcelable.Creator<PtGoodsListEntity> CREATOR = new Parcelable.Creator<PtGoodsListEntity>() {
        @Override
        public PtGoodsListEntity createFromParcel(Parcel source) {
            return new PtGoodsListEntity(source);
        }

        @Override
        public PtGoodsListEntity[] newArray(int size) {
            return new PtGoodsListEntity[size];
        }
    };
}
