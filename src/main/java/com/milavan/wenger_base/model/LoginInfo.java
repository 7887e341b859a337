package com.milavan.wenger_base.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The signed-in operator handed between the SDK's screens, as a Parcelable extra or a JSON
 * string extra.
 */
public class LoginInfo implements Parcelable {
    public String userId;

    public LoginInfo() {
    }

    protected LoginInfo(Parcel in) {
        userId = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(userId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<LoginInfo> CREATOR = new Creator<LoginInfo>() {
        @Override
        public LoginInfo createFromParcel(Parcel in) {
            return new LoginInfo(in);
        }

        @Override
        public LoginInfo[] newArray(int size) {
            return new LoginInfo[size];
        }
    };
}
