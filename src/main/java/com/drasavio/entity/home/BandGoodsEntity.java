/*
 * Holds the brand category list from a reply. Each category is Parcelable so it can ride in an
 * Intent or Bundle: writeToParcel writes cate_id then cate_name, and CREATOR reads them back in
 * that order.
 */
package com.drasavio.entity.home;

import android.os.Parcel;
import android.os.Parcelable;

import com.commonlib.entity.BaseEntity;

import java.util.List;

/**
 * The brand categories.
 */
public class BandGoodsEntity extends BaseEntity {

    private List<CateListBean> cate_list;

    public List<CateListBean> getCate_list() {
        return cate_list;
    }

    /**
     * A brand category, handed to the brand list page.
     */
    public static class CateListBean implements Parcelable {
        private String cate_id;
        private String cate_name;

        /**
         * CREATOR builds each category through this constructor and then fills the fields
         * directly, as the class has no setters.
         */
        public CateListBean() {
        }

        public String getCate_id() {
            return cate_id;
        }

        public String getCate_name() {
            return cate_name;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The write order must match the read order in CREATOR. Adding a field means adding it
            // at the same position in both, or values shift into the wrong fields.
            dest.writeString(cate_id);
            dest.writeString(cate_name);
        }

        public static final Creator<CateListBean> CREATOR = new Creator<CateListBean>() {
            @Override
            public CateListBean createFromParcel(Parcel in) {
                CateListBean cate = new CateListBean();
                cate.cate_id = in.readString();
                cate.cate_name = in.readString();
                return cate;
            }

            @Override
            public CateListBean[] newArray(int size) {
                // Returns an array of the asked size holding only nulls.
                return new CateListBean[size];
            }
        };
    }
}
