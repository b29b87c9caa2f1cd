package com.drasavio.entity.zongdai;

import com.commonlib.entity.BaseEntity;

import java.util.List;

/**
 * A ranking of the agent's team (invites, commission or orders) for a period.
 */
public class RankingEntity extends BaseEntity {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    /**
     * One ranked member and their figure.
     */
    public static class ListBean {

        private String nickname;
        /**
         * A string whatever is ranked, so invites, commission and orders share one item type.
         */
        private String num;

        public String getNickname() {
            return nickname;
        }

        public String getNum() {
            return num;
        }
    }
}
