package com.drasavio.entity.zongdai;

import com.commonlib.entity.BaseEntity;

import java.util.List;

/**
 * The commission entries of one order: who got how much of it.
 */
public class AgentPushMoneyEntity extends BaseEntity {

    /**
     * Null until the reply fills it.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    /**
     * One entry: the member, their part and the money.
     */
    public static class ListBean {

        private String nickname;
        private String type_text;
        /**
         * A string as sent; parse it before adding entries up.
         */
        private String money;

        public String getNickname() {
            return nickname;
        }

        public String getType_text() {
            return type_text;
        }

        public String getMoney() {
            return money;
        }
    }
}
