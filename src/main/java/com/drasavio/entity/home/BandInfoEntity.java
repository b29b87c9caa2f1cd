/*
 * Holds a page of brands in a category. Each brand is Parcelable: it is written as four strings,
 * id, brand_logo, fq_brand_name and introduce, and CREATOR rebuilds it by reading the same four
 * strings in the same order.
 */
package com.drasavio.entity.home;

import android.os.Parcel;
import android.os.Parcelable;

import com.commonlib.entity.BaseEntity;

import java.util.List;

/**
 * A page of the brands of a category.
 */
public class BandInfoEntity extends BaseEntity {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    /**
     * A brand, handed to its page.
     */
    public static class ListBean implements Parcelable {
        private String id;
        private String brand_logo;
        private String fq_brand_name;
        private String introduce;

        public ListBean() {
        }

        public String getId() {
            return id;
        }

        public String getBrand_logo() {
            return brand_logo;
        }

        public String getFq_brand_name() {
            return fq_brand_name;
        }

        public String getIntroduce() {
            return introduce;
        }

        /**
         * 0 because no file descriptors are written into the parcel.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Must stay in the order CREATOR reads; swapping two writes would swap those fields on
            // the receiving side with no error.
            dest.writeString(id);
            dest.writeString(brand_logo);
            dest.writeString(fq_brand_name);
            dest.writeString(introduce);
        }

        public static final Creator<ListBean> CREATOR = new Creator<ListBean>() {
            @Override
            public ListBean createFromParcel(Parcel in) {
                // A field that was null when written comes back null, since writeString and
                // readString carry nulls through.
                ListBean brand = new ListBean();
                brand.id = in.readString();
                brand.brand_logo = in.readString();
                brand.fq_brand_name = in.readString();
                brand.introduce = in.readString();
                return brand;
            }

            @Override
            public ListBean[] newArray(int size) {
                // Returns an array of the asked size holding only nulls.
                return new ListBean[size];
            }
        };
    }
}
