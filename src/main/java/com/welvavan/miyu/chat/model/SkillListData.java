/*
 * Carries one anchor skill as four strings and can be passed either as a Parcelable or as a
 * Serializable. The Parcel constructor reads id, name, price and gift_id in the same order that
 * writeToParcel writes them.
 */
package com.welvavan.miyu.chat.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/** A performance the anchor offers, with its price. */
public class SkillListData implements Parcelable, Serializable {
    public String id;
    public String name;
    public String price;
    public String gift_id;

    public SkillListData() {
    }

    protected SkillListData(Parcel in) {
        id = in.readString();
        name = in.readString();
        price = in.readString();
        gift_id = in.readString();
    }

    /**
     * A new field must be written and read at the same position in both methods; a mismatch shifts
     * every later value.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(price);
        dest.writeString(gift_id);
    }

    /**
     * 0 means the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SkillListData> CREATOR = new Creator<SkillListData>() {
        @Override
        public SkillListData createFromParcel(Parcel in) { return new SkillListData(in); }

        @Override
        public SkillListData[] newArray(int size) { return new SkillListData[size]; }
    };
}
