/*
 * Holds the parsed reply for activity pop-ups: a list of activities, each with a picture, a route
 * and a count. A second bean, shaped for a single pop-up, carries the same route and picture plus
 * a count, a status and a type flag.
 */
package com.commonlib.entity;

import com.alibaba.fastjson.annotation.JSONField;
import com.commonlib.entity.common.RouteInfoBean;

import java.util.List;

/**
 * The activity pop-up of the mine page.
 */
public class ActivityEntity extends BaseEntity {

    /**
     * Stays null when the reply lacks the key, since nothing here initialises it.
     */
    private List<ActiveInfoBean> active_info;

    public List<ActiveInfoBean> getActive_info() {
        return active_info;
    }

    /**
     * One activity, and where it shows (active_local 2: a pop-up on the mine page).
     */
    public static class ActiveInfoBean {

        private int active_local;
        /**
         * The JSON key is the Java keyword extends, so the field takes another name and this
         * annotation maps the key onto it.
         */
        @JSONField(name = "extends")
        private RouteInfoBean extendsX;
        private String image;
        private int active_num;

        public int getActive_local() {
            return active_local;
        }

        public RouteInfoBean getExtendsX() {
            return extendsX;
        }

        public String getImage() {
            return image;
        }

        public int getActive_num() {
            return active_num;
        }
    }

    /**
     * An activity pop-up: its picture, route, and how often it shows.
     */
    public static class PartnerExtendsBean {

        /**
         * Mapped from the key extends in the same way as in ActiveInfoBean.
         */
        @JSONField(name = "extends")
        private RouteInfoBean extendsX;
        private String image;
        private int num;
        private int status;
        private int is_type;

        public RouteInfoBean getExtendsX() {
            return extendsX;
        }

        public void setExtendsX(RouteInfoBean extendsX) {
            this.extendsX = extendsX;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public int getNum() {
            return num;
        }

        public void setNum(int num) {
            this.num = num;
        }

        /**
         * Status and is_type are read-only here: they have getters but, unlike the other fields,
         * no setters.
         */
        public int getStatus() {
            return status;
        }

        public int getIs_type() {
            return is_type;
        }
    }
}
