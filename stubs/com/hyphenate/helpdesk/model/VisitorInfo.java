// Stand-in for the Easemob customer-service SDK's com.hyphenate.helpdesk.model.VisitorInfo (the
// SDK is not served). Own code written from the app's calls, not the SDK's source.
package com.hyphenate.helpdesk.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * What the customer-service agent is told about the visitor. Setters return this for chaining.
 */
public class VisitorInfo implements Parcelable {

    private String nickName;
    private String name;
    private String phone;
    private String email;

    public VisitorInfo() {
    }

    protected VisitorInfo(Parcel in) {
        nickName = in.readString();
        name = in.readString();
        phone = in.readString();
        email = in.readString();
    }

    public VisitorInfo nickName(String nickName) {
        this.nickName = nickName;
        return this;
    }

    public VisitorInfo name(String name) {
        this.name = name;
        return this;
    }

    public VisitorInfo phone(String phone) {
        this.phone = phone;
        return this;
    }

    public VisitorInfo email(String email) {
        this.email = email;
        return this;
    }

    public String getNickName() {
        return nickName;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getEmail() {
        return email;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(nickName);
        dest.writeString(name);
        dest.writeString(phone);
        dest.writeString(email);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<VisitorInfo> CREATOR = new Creator<VisitorInfo>() {
        @Override
        public VisitorInfo createFromParcel(Parcel in) {
            return new VisitorInfo(in);
        }

        @Override
        public VisitorInfo[] newArray(int size) {
            return new VisitorInfo[size];
        }
    };
}
