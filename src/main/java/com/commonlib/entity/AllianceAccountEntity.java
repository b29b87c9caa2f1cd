package com.commonlib.entity;

import java.util.List;

/**
 * The agent's alliance (affiliate platform) accounts.
 */
public class AllianceAccountEntity extends BaseEntity {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    /**
     * One alliance account.
     */
    public static class ListBean {

        private String union_id;
        private String union_key;
        private String default_pid;
        private String jd_ext_time;
        private String syn_start_text;
        private String id;
        private String name;
        private String pid_android;
        private String pid_relation;

        public String getUnion_id() {
            return union_id;
        }

        public String getUnion_key() {
            return union_key;
        }

        public String getDefault_pid() {
            return default_pid;
        }

        public String getJd_ext_time() {
            return jd_ext_time;
        }

        public String getSyn_start_text() {
            return syn_start_text;
        }

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getPid_android() {
            return pid_android;
        }

        public String getPid_relation() {
            return pid_relation;
        }
    }
}
