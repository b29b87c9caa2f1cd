package com.drasavio.entity.user;

import com.commonlib.entity.BaseEntity;

/**
 * How new users register: invite method "1" registers at once, others go through the invite page;
 * whether an invite code is required.
 */
public class RegisterConfigEntity extends BaseEntity {

    private Cfg cfg;

    public Cfg getCfg() {
        return cfg;
    }

    /** The registration settings. */
    public static class Cfg {

        /**
         * Both are strings, so compare against "1", not 1; invite_require_code is a string flag
         * too, not a boolean.
         */
        private String invite_method;
        private String invite_require_code;

        public String getInvite_method() {
            return invite_method;
        }

        public String getInvite_require_code() {
            return invite_require_code;
        }
    }
}
