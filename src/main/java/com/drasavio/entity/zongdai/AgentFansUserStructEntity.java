package com.drasavio.entity.zongdai;

import com.commonlib.entity.BaseEntity;

import java.util.List;

/**
 * The structure of the agent's team: how many members of each kind.
 */
public class AgentFansUserStructEntity extends BaseEntity {

    /**
     * Null until the reply fills it, as the field has no initial value; check it before drawing
     * the structure.
     */
    private List<StructBean> struct;

    public List<StructBean> getStruct() {
        return struct;
    }

    /**
     * One kind of member and their number.
     */
    public static class StructBean {

        private String type;
        /**
         * A float even when it holds a count, so twelve members arrive as 12.0.
         */
        private float value;

        public String getType() {
            return type;
        }

        public float getValue() {
            return value;
        }
    }
}
