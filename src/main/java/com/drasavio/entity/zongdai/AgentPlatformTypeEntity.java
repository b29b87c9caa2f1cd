/*
 * Holds the list of order platforms. Each platform is a Parcelable pair of id and name, so the
 * list can go to the picker page and the chosen one can come back in a result intent.
 */
package com.drasavio.entity.zongdai;

import android.os.Parcel;
import android.os.Parcelable;

import com.commonlib.entity.BaseEntity;

import java.util.List;

/**
 * The platforms whose orders the agent may list.
 */
public class AgentPlatformTypeEntity extends BaseEntity {

    private List<DataBean> typeList;

    public List<DataBean> getTypeList() {
        return typeList;
    }

    /**
     * One platform (id 0: all orders); handed to and back from the platform picker.
     */
    public static class DataBean implements Parcelable {

        private int id;
        private String name;

        /**
         * Reads the id first and the name second, matching writeToParcel, and passes both to the
         * two-argument constructor.
         */
        public static final Creator<DataBean> CREATOR = new Creator<DataBean>() {
            @Override
            public DataBean createFromParcel(Parcel in) {
                return new DataBean(in.readInt(), in.readString());
            }

            @Override
            public DataBean[] newArray(int size) {
                return new DataBean[size];
            }
        };

        /**
         * With no arguments the id is 0, the id for all orders, and the name is null.
         */
        public DataBean() {
        }

        public DataBean(int id, String name) {
            this.id = id;
            this.name = name;
        }

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(id);
            dest.writeString(name);
        }
    }
}
