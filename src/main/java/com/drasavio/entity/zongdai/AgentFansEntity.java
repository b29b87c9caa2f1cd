/*
 * A reply holding a list of fans. Each ListBean exposes its identity and counts through getters,
 * while its level fields (agent_level, type, level_id, team_level_id, level_icon) have setters, so
 * they can be set in code after parsing.
 */
package com.drasavio.entity.zongdai;

import com.commonlib.entity.BaseEntity;

import java.util.List;

/**
 * A page of the agent's fans.
 */
public class AgentFansEntity extends BaseEntity {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    /**
     * One fan: level (agent_level 0 member, 1 agent, 2 team; type its name) and their counts.
     */
    public static class ListBean {

        private String id;
        private String nickname;
        private String mobile;
        private int agent_level;
        private String type;
        private String level_id;
        private String team_level_id;
        private String level_icon;
        /**
         * fans_num and order_num are strings, not ints, so they are shown as received, and any
         * numeric comparison needs parsing first.
         */
        private String fans_num;
        private String order_num;

        public String getId() {
            return id;
        }

        public String getNickname() {
            return nickname;
        }

        public String getMobile() {
            return mobile;
        }

        public String getType() {
            return type;
        }

        public String getFans_num() {
            return fans_num;
        }

        public String getOrder_num() {
            return order_num;
        }

        public void setAgent_level(int agent_level) {
            this.agent_level = agent_level;
        }

        /**
         * type is the only level field that also has a getter, so a name set here is what getType
         * returns.
         */
        public void setType(String type) {
            this.type = type;
        }

        public void setLevel_id(String level_id) {
            this.level_id = level_id;
        }

        public void setTeam_level_id(String team_level_id) {
            this.team_level_id = team_level_id;
        }

        public void setLevel_icon(String level_icon) {
            this.level_icon = level_icon;
        }
    }
}
