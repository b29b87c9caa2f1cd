/*
 * Holds the material page's colour settings in a nested CfgBean. CfgBean is Parcelable, so it can
 * be passed between Android components on its own; the outer entity only exposes it through
 * getCfg.
 */
package com.drasavio.entity.material;

import android.os.Parcel;
import android.os.Parcelable;

import com.commonlib.entity.BaseEntity;

/**
 * The material page's settings: the colours of its tab strip.
 */
public class MaterialCfgEntity extends BaseEntity {

    private CfgBean cfg;

    public CfgBean getCfg() {
        return cfg;
    }

    /**
     * The tab strip's text and background colours ("#rrggbb").
     */
    public static class CfgBean implements Parcelable {

        private String material_top_font_color;
        private String material_top_bg_color;

        /**
         * Rebuilds a CfgBean by reading the two strings in the same order writeToParcel writes
         * them, font colour first; swapping either side would swap the two colours.
         */
        public static final Creator<CfgBean> CREATOR = new Creator<CfgBean>() {
            @Override
            public CfgBean createFromParcel(Parcel in) {
                CfgBean bean = new CfgBean();
                bean.material_top_font_color = in.readString();
                bean.material_top_bg_color = in.readString();
                return bean;
            }

            @Override
            public CfgBean[] newArray(int size) {
                return new CfgBean[size];
            }
        };

        @Override
        public int describeContents() {
            // No file descriptors are written, so the contents flags are 0.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(material_top_font_color);
            dest.writeString(material_top_bg_color);
        }

        public String getMaterial_top_font_color() {
            return material_top_font_color;
        }

        public String getMaterial_top_bg_color() {
            return material_top_bg_color;
        }
    }
}
