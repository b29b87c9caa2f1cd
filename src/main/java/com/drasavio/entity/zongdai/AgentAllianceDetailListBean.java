/*
 * A Parcelable income row with eight fields. The seven-argument constructor sets every field but
 * yearmonth_text, and createFromParcel fills that one with a separate read after the constructor;
 * the no-arg constructor leaves all fields at their defaults. writeToParcel and createFromParcel
 * must agree on order: id, type as an int, the five strings, then yearmonth_text last.
 */
package com.drasavio.entity.zongdai;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One line of an agent's alliance income: a platform's (type, type_text) income of a month (handed to
 * the order pages as an extra).
 */
public class AgentAllianceDetailListBean implements Parcelable {

    private String id;
    /**
     * type is the only int field and is parcelled with writeInt and readInt; on the no-arg
     * constructor it reads 0.
     */
    private int type;
    private String type_text;
    private String total_income;
    private String commission;
    private String fans_money;
    private String chou_money;
    private String yearmonth_text;

    public static final Creator<AgentAllianceDetailListBean> CREATOR = new Creator<AgentAllianceDetailListBean>() {
        @Override
        public AgentAllianceDetailListBean createFromParcel(Parcel in) {
            // Java evaluates arguments left to right, so the seven reads happen in parameter order
            // and match the first seven writes; yearmonth_text is read afterwards because the
            // constructor has no parameter for it.
            AgentAllianceDetailListBean bean = new AgentAllianceDetailListBean(in.readString(), in.readInt(),
                    in.readString(), in.readString(), in.readString(), in.readString(), in.readString());
            bean.yearmonth_text = in.readString();
            return bean;
        }

        @Override
        public AgentAllianceDetailListBean[] newArray(int size) {
            return new AgentAllianceDetailListBean[size];
        }
    };

    public AgentAllianceDetailListBean() {
    }

    public AgentAllianceDetailListBean(String id, int type, String type_text, String total_income, String commission, String fans_money, String chou_money) {
        this.id = id;
        this.type = type;
        this.type_text = type_text;
        this.total_income = total_income;
        this.commission = commission;
        this.fans_money = fans_money;
        this.chou_money = chou_money;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeInt(type);
        dest.writeString(type_text);
        dest.writeString(total_income);
        dest.writeString(commission);
        dest.writeString(fans_money);
        dest.writeString(chou_money);
        // Written last to match the read that follows the constructor call in createFromParcel.
        dest.writeString(yearmonth_text);
    }

    public String getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public String getType_text() {
        return type_text;
    }

    public String getYearmonth_text() {
        return yearmonth_text;
    }

    public String getTotal_income() {
        return total_income;
    }

    public String getCommission() {
        return commission;
    }

    public String getFans_money() {
        return fans_money;
    }

    public String getChou_money() {
        return chou_money;
    }
}
