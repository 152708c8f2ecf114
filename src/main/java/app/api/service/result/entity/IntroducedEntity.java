/*
 * Describes one feature-introduction item and implements Parcelable so it can be passed between
 * Android components. writeToParcel and the Parcel constructor must handle the fields in the same
 * order, applyUrl, applyTitle, applyDetail, applyTypeSub, vipRight, applyFuncList and then
 * tipText, because a Parcel is read back by position. tipText is written last even though it is
 * declared first.
 */
package app.api.service.result.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class IntroducedEntity implements Parcelable {
    public String tipText = "";   // 提示文字
	public String applyUrl = "";// 图标地址
	public String applyTitle = "";// 功能点标题
	public String applyDetail = "";// 功能点简介
	public String applyTypeSub = "";// 功能表类型
	public String vipRight = "";// 是否是VIP权限(0个人会员,1商家会员,2金牌会员)
	public List<String> applyFuncList = new ArrayList<>();

	/**
	 * CREATOR is the static field Android looks up to rebuild instances from a Parcel; it
	 * delegates to the protected Parcel constructor.
	 */
	public static final Creator<IntroducedEntity> CREATOR = new Creator<IntroducedEntity>() {
		@Override
		public IntroducedEntity createFromParcel(Parcel source) {
			return new IntroducedEntity(source);
		}

		@Override
		public IntroducedEntity[] newArray(int size) {
			return new IntroducedEntity[size];
		}
	};

	public List<String> getApplyFuncList() {
		return applyFuncList;
	}

	public IntroducedEntity() {

	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.applyUrl);
		dest.writeString(this.applyTitle);
		dest.writeString(this.applyDetail);
		dest.writeString(this.applyTypeSub);
		dest.writeString(this.vipRight);
		dest.writeStringList(this.applyFuncList);
		dest.writeString(this.tipText);
	}

	protected IntroducedEntity(Parcel in) {
		this.applyUrl = in.readString();
		this.applyTitle = in.readString();
		this.applyDetail = in.readString();
		this.applyTypeSub = in.readString();
		this.vipRight = in.readString();
		this.applyFuncList = in.createStringArrayList();
		this.tipText = in.readString();
	}
}
