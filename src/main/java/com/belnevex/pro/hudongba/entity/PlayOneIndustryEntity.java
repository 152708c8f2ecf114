/*
 * Node of a two-level category tree: string id, int level, name and a list of
 * PlayTwoIndustryEntity children. It is parcelled field by field, with the child list rebuilt
 * through PlayTwoIndustryEntity.CREATOR. Each node therefore carries its whole subtree when passed
 * in a Parcel.
 */
package com.belnevex.pro.hudongba.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class PlayOneIndustryEntity implements Parcelable{

    /**
     * id : 2
     * level : 1
     * name : 晚会
     * children : [{"id":"7","name":"年会"},{"id":"8","name":"晚宴"},{"id":"9","name":"表彰会"},{"id":"10","name":"庆典典礼"},{"id":"11","name":"歌舞晚会"},{"id":"14","name":"演唱会"},{"id":"15","name":"时装秀"},{"id":"16","name":"发布会"},{"id":"17","name":"校园晚会"}]
     */

    public String id;
    /**
     * level is a primitive int and reads 0 when absent.
     */
    public int level;
    public String name;
    /**
     * children starts as an empty list on the no-argument constructor.
     */
    public List<PlayTwoIndustryEntity> children = new ArrayList<>();


    protected PlayOneIndustryEntity(Parcel in) {
        id = in.readString();
        level = in.readInt();
        name = in.readString();
        // If null was written for children, this sets the list to null, replacing the empty
        // default.
        children = in.createTypedArrayList(PlayTwoIndustryEntity.CREATOR);
    }

    public PlayOneIndustryEntity() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        // level is written with writeInt between the two strings, matching readInt's position in
        // the Parcel constructor.
        dest.writeInt(level);
        dest.writeString(name);
        dest.writeTypedList(children);
    }

    public static final Creator<PlayOneIndustryEntity> CREATOR = new Creator<PlayOneIndustryEntity>() {
        @Override
        public PlayOneIndustryEntity createFromParcel(Parcel in) {
            return new PlayOneIndustryEntity(in);
        }

        @Override
        public PlayOneIndustryEntity[] newArray(int size) {
            return new PlayOneIndustryEntity[size];
        }
    };
}
