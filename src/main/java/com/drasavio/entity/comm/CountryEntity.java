/*
 * Only an outer holder for CountryInfo, a Parcelable pair of short code and calling code that can
 * travel in an Intent or Bundle.
 */
package com.drasavio.entity.comm;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The countries a phone number may belong to.
 */
public class CountryEntity {

    /** A country: its short code (iso, e.g. "CN") and its calling code (region id, e.g. "86"). */
    public static class CountryInfo implements Parcelable {

        private String shor;
        private String regionid;

        public CountryInfo() {
        }

        /**
         * Reads the fields in the same order writeToParcel writes them; changing one order without
         * the other swaps the two values.
         */
        protected CountryInfo(Parcel in) {
            shor = in.readString();
            regionid = in.readString();
        }

        public String getShor() {
            return shor;
        }

        /**
         * Setters let a country be built in code as well as from parsing or a Parcel.
         */
        public void setShor(String shor) {
            this.shor = shor;
        }

        public String getRegionid() {
            return regionid;
        }

        public void setRegionid(String regionid) {
            this.regionid = regionid;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(shor);
            dest.writeString(regionid);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Parcelable requires this static CREATOR field; the system uses it to rebuild single
         * objects and arrays.
         */
        public static final Creator<CountryInfo> CREATOR = new Creator<CountryInfo>() {
            @Override
            public CountryInfo createFromParcel(Parcel in) {
                return new CountryInfo(in);
            }

            @Override
            public CountryInfo[] newArray(int size) {
                return new CountryInfo[size];
            }
        };
    }
}
