package com.drasavio.entity;

import com.commonlib.entity.BaseEntity;
import com.commonlib.entity.common.RouteInfoBean;

import java.util.List;

/**
 * The custom shop home's config: its modules in the order they show.
 */
public class MyShopCfgEntity extends BaseEntity {

    /**
     * Modules in display order; the list itself is returned, not a copy.
     */
    private List<IndexBean> index;

    public List<IndexBean> getIndex() {
        return index;
    }

    /**
     * One module: its type, its items (routes), the extend type that picks its form, a margin flag (1 draws a
     * divider above it) and further settings as JSON (module_extends).
     */
    public static class IndexBean {

        private String module_type;
        /**
         * Raw JSON text, not an object: parse it (into ModuleExtendsEntity) before reading icon or
         * margin settings.
         */
        private String module_extends;
        private String extend_type;
        /**
         * 1 draws the divider; a missing key reads as 0.
         */
        private int margin;
        private List<RouteInfoBean> extend_data;

        public String getModule_type() {
            return module_type;
        }

        public String getModule_extends() {
            return module_extends;
        }

        public String getExtend_type() {
            return extend_type;
        }

        public int getMargin() {
            return margin;
        }

        public List<RouteInfoBean> getExtend_data() {
            return extend_data;
        }
    }
}
