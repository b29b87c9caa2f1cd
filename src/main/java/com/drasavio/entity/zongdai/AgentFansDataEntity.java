package com.drasavio.entity.zongdai;

import com.commonlib.entity.BaseEntity;

/**
 * The team's fans of a period by kind (the bars of the fans page).
 */
public class AgentFansDataEntity extends BaseEntity {

    private BarBean bar;

    public BarBean getBar() {
        return bar;
    }

    /**
     * Operators, effective and active fans, first-time buyers.
     */
    public static class BarBean {

        /**
         * Floats hold whole counts exactly only up to 16777216; above that, neighbouring counts
         * collapse into one value.
         */
        private float team;
        private float effective;
        private float active_user;
        private float buy_first;

        public float getTeam() {
            return team;
        }

        public float getEffective() {
            return effective;
        }

        public float getActive_user() {
            return active_user;
        }

        public float getBuy_first() {
            return buy_first;
        }
    }
}
