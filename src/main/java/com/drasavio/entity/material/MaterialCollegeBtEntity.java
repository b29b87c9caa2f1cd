/*
 * Reply listing college types. Each CollegeBtBean pairs an id with a title and has setters, so
 * entries can be built or altered in code as well as filled from a reply.
 */
package com.drasavio.entity.material;

import com.commonlib.entity.BaseEntity;

import java.util.List;

/**
 * The business college's types under a type ("" the top ones).
 */
public class MaterialCollegeBtEntity extends BaseEntity {

    private List<CollegeBtBean> list;

    public List<CollegeBtBean> getList() {
        return list;
    }

    /**
     * One type.
     */
    public static class CollegeBtBean {

        private String id;
        private String title;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
