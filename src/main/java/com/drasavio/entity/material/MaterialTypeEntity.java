package com.drasavio.entity.material;

import com.commonlib.entity.BaseEntity;
import com.drasavio.entity.MaterialTypeInfo2;

import java.io.Serializable;
import java.util.List;

/**
 * The material page's types, one tab each.
 */
public class MaterialTypeEntity extends BaseEntity {

    private List<MaterialTypeInfo> type;

    public List<MaterialTypeInfo> getType() {
        return type;
    }

    /**
     * One type: hasgoods tells its page (11 the business college, 12 the web page, others a list of
     * materials), category its subcategories.
     */
    public static class MaterialTypeInfo implements Serializable {

        /**
         * Serializable, so every field must be too: MaterialTypeInfo2 has to implement
         * Serializable or writing this type fails.
         */
        private String id;
        private String name;
        /**
         * 0 when not set, which matches neither 11 nor 12.
         */
        private int hasgoods;
        private List<MaterialTypeInfo2> category;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public int getHasgoods() {
            return hasgoods;
        }

        public List<MaterialTypeInfo2> getCategory() {
            return category;
        }
    }
}
