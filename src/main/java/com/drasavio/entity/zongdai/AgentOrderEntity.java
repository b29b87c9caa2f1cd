/*
 * Holds one page of the team's orders, and each entry can go into a Parcel so a page can hand it
 * on as an intent extra. A Parcel carries only five fields, in this order: order id, order number,
 * goods id, shop id and platform type. The title, state, payment, commission and create time are
 * not written, so they come back null.
 */
package com.drasavio.entity.zongdai;

import android.os.Parcel;
import android.os.Parcelable;

import com.commonlib.entity.BaseEntity;

import java.util.List;

/**
 * A page of the orders of the agent's team.
 */
public class AgentOrderEntity extends BaseEntity {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    /**
     * One order: its goods (platform type, goods and shop ids), numbers, state, payment and the agent's
     * commission (handed to the commission page as an extra).
     */
    public static class ListBean implements Parcelable {

        private String order_id;
        private String order_sn;
        private String product_id;
        private String seller_id;
        private int type;
        private String title;
        private String state_text;
        private String pay_price;
        private String commission;
        private String create_time;

        /**
         * Rebuilds an entry by reading the four strings and then the int, in exactly the order
         * writeToParcel writes them. Reading in another order would mix the fields up.
         */
        public static final Creator<ListBean> CREATOR = new Creator<ListBean>() {
            @Override
            public ListBean createFromParcel(Parcel in) {
                ListBean bean = new ListBean();
                bean.order_id = in.readString();
                bean.order_sn = in.readString();
                bean.product_id = in.readString();
                bean.seller_id = in.readString();
                bean.type = in.readInt();
                return bean;
            }

            @Override
            public ListBean[] newArray(int size) {
                return new ListBean[size];
            }
        };

        /**
         * 0 means the entry holds no file descriptors.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes the four ids as strings, then the type as an int. Any field added here must be
         * read at the same place in createFromParcel.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(order_id);
            dest.writeString(order_sn);
            dest.writeString(product_id);
            dest.writeString(seller_id);
            dest.writeInt(type);
        }

        public String getOrder_id() {
            return order_id;
        }

        public String getOrder_sn() {
            return order_sn;
        }

        public String getProduct_id() {
            return product_id;
        }

        public String getSeller_id() {
            return seller_id;
        }

        public int getType() {
            return type;
        }

        public String getTitle() {
            return title;
        }

        public String getState_text() {
            return state_text;
        }

        public String getPay_price() {
            return pay_price;
        }

        public String getCommission() {
            return commission;
        }

        public String getCreate_time() {
            return create_time;
        }
    }
}
