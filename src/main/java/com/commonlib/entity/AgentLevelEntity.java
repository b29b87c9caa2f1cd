/*
 * Carries two lists of levels from one reply, agent levels and team levels, both built from the
 * same bean type. Beans come from the parser or are built in code through the constructors.
 */
package com.commonlib.entity;

import java.util.List;

/**
 * The agent and team levels fans can be filtered by.
 */
public class AgentLevelEntity extends BaseEntity {

    private List<LevelListBean> agent_level_list;
    private List<LevelListBean> team_level_list;

    public List<LevelListBean> getAgent_level_list() {
        return agent_level_list;
    }

    public List<LevelListBean> getTeam_level_list() {
        return team_level_list;
    }

    /**
     * One level (or fans type).
     */
    public static class LevelListBean {

        private int agent_level;
        private String id;
        private String name;

        /**
         * The no-argument constructor serves the parser; the other two build entries in code.
         */
        public LevelListBean() {
        }

        /**
         * Leaves agent_level at 0.
         */
        public LevelListBean(String id, String name) {
            this.id = id;
            this.name = name;
        }

        /**
         * Delegates to the two-argument constructor so id and name are set the same way.
         */
        public LevelListBean(String id, String name, int agent_level) {
            this(id, name);
            this.agent_level = agent_level;
        }

        public int getAgent_level() {
            return agent_level;
        }

        public void setAgent_level(int agent_level) {
            this.agent_level = agent_level;
        }

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
