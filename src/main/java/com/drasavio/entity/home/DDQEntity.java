package com.drasavio.entity.home;

import android.os.Parcel;
import android.os.Parcelable;

import com.commonlib.entity.BaseEntity;

import java.util.List;

/**
 * The time-limited buys: the day's rounds and the goods of the round asked for.
 */
public class DDQEntity extends BaseEntity {

    private List<RoundsListBean> roundsList;
    private List<GoodsListBean> goodsList;

    public List<RoundsListBean> getRoundsList() {
        return roundsList;
    }

    public List<GoodsListBean> getGoodsList() {
        return goodsList;
    }

    /**
     * A round: its start ("yyyy-MM-dd HH:mm:ss") and status (0 over, 1 on now, 2 coming).
     */
    public static class RoundsListBean implements Parcelable {
        /**
         * Text in "yyyy-MM-dd HH:mm:ss"; parse it with exactly that pattern before comparing
         * rounds by time.
         */
        private String ddqTime;
        /**
         * 0 over, 1 on now, 2 coming. An unset value also reads 0, so a round missing its status
         * shows as over.
         */
        private int status;

        public RoundsListBean() {
        }

        public String getDdqTime() {
            return ddqTime;
        }

        public int getStatus() {
            return status;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Written as a string and then an int; createFromParcel must read them in the same
            // order and with the same types.
            dest.writeString(ddqTime);
            dest.writeInt(status);
        }

        public static final Creator<RoundsListBean> CREATOR = new Creator<RoundsListBean>() {
            @Override
            public RoundsListBean createFromParcel(Parcel in) {
                RoundsListBean round = new RoundsListBean();
                round.ddqTime = in.readString();
                round.status = in.readInt();
                return round;
            }

            @Override
            public RoundsListBean[] newArray(int size) {
                return new RoundsListBean[size];
            }
        };
    }

    /**
     * A goods of a round; its coupon is quan_link and quan_id.
     */
    public static class GoodsListBean extends AdListEntity.ListBean {
    }
}
