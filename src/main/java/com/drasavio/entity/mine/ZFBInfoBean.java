/*
 * Both a server reply (through BaseEntity) and a Parcelable, so the object parsed from the
 * response can be put straight into an Intent; account and name are the fields it writes to the
 * parcel.
 */
package com.drasavio.entity.mine;

import android.os.Parcel;
import android.os.Parcelable;

import com.commonlib.entity.BaseEntity;

/**
 * The user's Alipay account (the server's zfbInfo reply; handed to the binding page as an extra).
 */
public class ZFBInfoBean extends BaseEntity implements Parcelable {

    private String account;
    private String name;

    /**
     * Builds the bean with the no-arg constructor, then reads account before name, which is the
     * order writeToParcel writes them in.
     */
    public static final Creator<ZFBInfoBean> CREATOR = new Creator<ZFBInfoBean>() {
        @Override
        public ZFBInfoBean createFromParcel(Parcel in) {
            ZFBInfoBean bean = new ZFBInfoBean();
            bean.account = in.readString();
            bean.name = in.readString();
            return bean;
        }

        @Override
        public ZFBInfoBean[] newArray(int size) {
            return new ZFBInfoBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(account);
        dest.writeString(name);
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
