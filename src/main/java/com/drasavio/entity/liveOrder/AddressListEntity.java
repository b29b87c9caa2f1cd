/*
 * Holds the user's delivery addresses. Each address is Serializable so it can be passed as an
 * extra to the address pages, which can overwrite its area names and ids through the setters. Each
 * area level, province, city, district and town, is stored twice: a name for display and an int
 * id.
 */
package com.drasavio.entity.liveOrder;

import com.commonlib.entity.BaseEntity;

import java.io.Serializable;
import java.util.List;

/**
 * The user's delivery addresses.
 */
public class AddressListEntity extends BaseEntity {

    private List<AddressInfoBean> list;

    public List<AddressInfoBean> getList() {
        return list;
    }

    /**
     * One delivery address (handed to the address pages as an extra).
     */
    public static class AddressInfoBean implements Serializable {

        /**
         * The name setters and id setters are separate, so a caller changing an area must set both
         * the name and its id, or the two will disagree.
         */
        private String province;
        private String city;
        private String id;
        private String consigner;
        private String mobile;
        private String district;
        private String town;
        private String address;
        /**
         * An int flag rather than a boolean; a missing value reads 0.
         */
        private int is_default;
        private String tag;
        /**
         * Area ids are ints, so a level the reply leaves out reads 0 rather than null.
         */
        private int province_id;
        private int city_id;
        private int district_id;
        private int town_id;

        public String getProvince() {
            return province;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        /**
         * id, consigner, mobile, address, is_default and tag have no setters, so on a received
         * address only the area fields can be changed.
         */
        public String getId() {
            return id;
        }

        public String getConsigner() {
            return consigner;
        }

        public String getMobile() {
            return mobile;
        }

        public String getDistrict() {
            return district;
        }

        public void setDistrict(String district) {
            this.district = district;
        }

        public String getTown() {
            return town;
        }

        public void setTown(String town) {
            this.town = town;
        }

        public String getAddress() {
            return address;
        }

        public int getIs_default() {
            return is_default;
        }

        public String getTag() {
            return tag;
        }

        public int getProvince_id() {
            return province_id;
        }

        public void setProvince_id(int province_id) {
            this.province_id = province_id;
        }

        public int getCity_id() {
            return city_id;
        }

        public void setCity_id(int city_id) {
            this.city_id = city_id;
        }

        public int getDistrict_id() {
            return district_id;
        }

        public void setDistrict_id(int district_id) {
            this.district_id = district_id;
        }

        public int getTown_id() {
            return town_id;
        }

        public void setTown_id(int town_id) {
            this.town_id = town_id;
        }
    }
}
