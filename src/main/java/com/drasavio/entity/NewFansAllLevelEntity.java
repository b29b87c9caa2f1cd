package com.drasavio.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The levels the new fans list filters by; a team level is handed to the list page in its intent.
 */
public class NewFansAllLevelEntity {

    /** A team level: its key and name. */
    public static class TeamLevelBean implements Parcelable {
        /**
         * Final, so a level never changes once built or read back from a parcel.
         */
        private final String level_key;
        private final String level_name;

        public TeamLevelBean(String level_key, String level_name) {
            this.level_key = level_key;
            this.level_name = level_name;
        }

        public String getLevel_key() {
            return level_key;
        }

        public String getLevel_name() {
            return level_name;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Write order must match the read order in CREATOR: key first, then name. Swapping
            // only one side swaps the two fields on arrival.
            dest.writeString(level_key);
            dest.writeString(level_name);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<TeamLevelBean> CREATOR = new Creator<TeamLevelBean>() {
            @Override
            public TeamLevelBean createFromParcel(Parcel in) {
                // Java evaluates arguments left to right, so the first readString fills level_key
                // and the second fills level_name.
                return new TeamLevelBean(in.readString(), in.readString());
            }

            @Override
            public TeamLevelBean[] newArray(int size) {
                return new TeamLevelBean[size];
            }
        };
    }
}
