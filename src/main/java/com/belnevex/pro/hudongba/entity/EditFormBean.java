/*
 * Describes one custom form item that can be parsed from JSON and also passed between screens as a
 * Parcel. Parceling writes name, type, isNull and the option list in that order, and the Parcel
 * constructor reads them back in the same order, so adding a field means changing both sides
 * together or every later value is read from the wrong position. Options are Parcelable too and
 * travel as a typed list.
 */
package com.belnevex.pro.hudongba.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 自定义表单的一项（Gson）：名称、输入类型、是否必填（1 必填）和选项。
 * Parcelable: the form editor hands it to ChangeFormNameActivity and takes it back as an extra.
 */
public class EditFormBean implements Parcelable {
    private String name;
    private String type;
    /**
     * An int rather than a string, so a missing key leaves it at 0, not 1.
     */
    private int isNull;
    private List<InputDataBean> inputData;

    public EditFormBean() {
    }

    protected EditFormBean(Parcel in) {
        name = in.readString();
        type = in.readString();
        isNull = in.readInt();
        // createTypedArrayList pairs with writeTypedList in writeToParcel and rebuilds each
        // element through the option class's CREATOR; a null list round-trips as null.
        inputData = in.createTypedArrayList(InputDataBean.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(type);
        dest.writeInt(isNull);
        dest.writeTypedList(inputData);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<EditFormBean> CREATOR = new Creator<EditFormBean>() {
        @Override
        public EditFormBean createFromParcel(Parcel in) {
            return new EditFormBean(in);
        }

        @Override
        public EditFormBean[] newArray(int size) {
            return new EditFormBean[size];
        }
    };

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getIsNull() {
        return isNull;
    }

    public void setIsNull(int isNull) {
        this.isNull = isNull;
    }

    public List<InputDataBean> getInputData() {
        return inputData;
    }

    public void setInputData(List<InputDataBean> inputData) {
        this.inputData = inputData;
    }

    public static class InputDataBean implements Parcelable {
        private String id;
        private String name;

        public InputDataBean() {
        }

        /**
         * Reads id then name, matching writeToParcel; swapping the order on either side would
         * exchange the two values.
         */
        protected InputDataBean(Parcel in) {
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

        public static final Creator<InputDataBean> CREATOR = new Creator<InputDataBean>() {
            @Override
            public InputDataBean createFromParcel(Parcel in) {
                return new InputDataBean(in);
            }

            @Override
            public InputDataBean[] newArray(int size) {
                return new InputDataBean[size];
            }
        };

        /**
         * id has only a setter here, so it is carried through the Parcel but cannot be read
         * through this class.
         */
        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
