package com.drasavio.entity.material;

import com.commonlib.entity.BaseEntity;

import java.util.List;

/**
 * A page of the materials of a type or subcategory.
 */
public class MaterialListEntity extends BaseEntity {

    private List<MaterialBean> list;

    public List<MaterialBean> getList() {
        return list;
    }

    /**
     * One material: its text to copy, its picture, and its video when it has one (the picture is then
     * the video's cover).
     */
    public static class MaterialBean {

        private String content;
        private String image;
        /**
         * Absent when the material has no video; check it before treating image as a cover.
         */
        private String video;

        public String getContent() {
            return content;
        }

        public String getImage() {
            return image;
        }

        public String getVideo() {
            return video;
        }
    }
}
