/*
 * Four lists, one per measure, each holding name and value pairs for the platforms; nothing here
 * ties their order or length together, so entries from different lists match only by name.
 */
package com.drasavio.entity.zongdai;

import com.commonlib.entity.BaseEntity;

import java.util.List;

/**
 * The team's orders of a period per platform: counts, payments, estimated commission and profit.
 */
public class AgentDataPlatformEntity extends BaseEntity {

    private List<PlatformNumBean> order_num;
    private List<PlatformNumBean> pay_price;
    private List<PlatformNumBean> estimated_effect;
    private List<PlatformNumBean> estimated_profit;

    public List<PlatformNumBean> getOrder_num() {
        return order_num;
    }

    public List<PlatformNumBean> getPay_price() {
        return pay_price;
    }

    public List<PlatformNumBean> getEstimated_effect() {
        return estimated_effect;
    }

    public List<PlatformNumBean> getEstimated_profit() {
        return estimated_profit;
    }

    /**
     * A platform's figure.
     */
    public static class PlatformNumBean {

        private String name;
        /**
         * A float, unlike the string amounts elsewhere, so it is numeric as received; float keeps
         * about seven significant digits, so a sum such as 12345678.9 comes back as 12345679.
         */
        private float value;

        public String getName() {
            return name;
        }

        public float getValue() {
            return value;
        }
    }
}
