/*
 * Holds the agent's alliance accounts with a money figure kept as a double, while each account's
 * own money is text. An account can be parcelled for its detail page, but only its id goes into
 * the Parcel; its title and money come back null there.
 */
package com.drasavio.entity.zongdai;

import android.os.Parcel;
import android.os.Parcelable;

import com.commonlib.entity.BaseEntity;

import java.util.List;

/**
 * The agent's own alliance accounts with their income.
 */
public class OwnAllianceCenterEntity extends BaseEntity {

    private List<ListBean> list;
    private double money;

    public List<ListBean> getList() {
        return list;
    }

    public double getMoney() {
        return money;
    }

    /**
     * One alliance account (handed to its detail page as an extra).
     */
    public static class ListBean implements Parcelable {

        private String id;
        private String title;
        private String money;

        /**
         * Reads back the single id string that writeToParcel writes; the other two fields stay at
         * their default null.
         */
        public static final Creator<ListBean> CREATOR = new Creator<ListBean>() {
            @Override
            public ListBean createFromParcel(Parcel in) {
                ListBean bean = new ListBean();
                bean.id = in.readString();
                return bean;
            }

            @Override
            public ListBean[] newArray(int size) {
                return new ListBean[size];
            }
        };

        /**
         * 0 means there are no file descriptors inside.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(id);
        }

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getMoney() {
            return money;
        }
    }
}
