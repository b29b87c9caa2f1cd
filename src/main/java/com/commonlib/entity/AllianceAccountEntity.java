/*
 * Holds the list of alliance accounts from one reply, each a bean of text fields with getters and
 * setters. copyBean builds a field-by-field copy, so an edit form can change values on the copy
 * while the bean in the list keeps the old ones. Strings are shared between copy and source, and
 * because String is immutable a setter on the copy never changes the source.
 */
package com.commonlib.entity;

import java.util.List;

/**
 * The agent's alliance (affiliate platform) accounts.
 */
public class AllianceAccountEntity extends BaseEntity {

    /**
     * Stays null when the reply omits the key.
     */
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
        /**
         * Kept as text like every other field; no date parsing happens here.
         */
        private String jd_ext_time;
        private String syn_start_text;
        private String id;
        private String name;
        private String pid_android;
        private String pid_relation;

        /** A copy to edit, so that the row keeps its values until the server takes the edit. */
        public static ListBean copyBean(ListBean bean) {
            // Each of the nine fields is copied by hand, so a field added to the bean must be
            // added here too, or the copy will hold null for it.
            ListBean copy = new ListBean();
            copy.union_id = bean.union_id;
            copy.union_key = bean.union_key;
            copy.default_pid = bean.default_pid;
            copy.jd_ext_time = bean.jd_ext_time;
            copy.syn_start_text = bean.syn_start_text;
            // Copied directly because id has no setter, so the copy still names the same account.
            copy.id = bean.id;
            copy.name = bean.name;
            copy.pid_android = bean.pid_android;
            copy.pid_relation = bean.pid_relation;
            return copy;
        }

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

        /**
         * Setters cover every field except id, which only the parser and copyBean fill.
         */
        public void setUnion_id(String union_id) {
            this.union_id = union_id;
        }

        public void setUnion_key(String union_key) {
            this.union_key = union_key;
        }

        public void setDefault_pid(String default_pid) {
            this.default_pid = default_pid;
        }

        public void setJd_ext_time(String jd_ext_time) {
            this.jd_ext_time = jd_ext_time;
        }

        public void setSyn_start_text(String syn_start_text) {
            this.syn_start_text = syn_start_text;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPid_android(String pid_android) {
            this.pid_android = pid_android;
        }

        public void setPid_relation(String pid_relation) {
            this.pid_relation = pid_relation;
        }
    }
}
