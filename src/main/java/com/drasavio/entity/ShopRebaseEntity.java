package com.drasavio.entity;

/**
 * A row of the DuoMai shop list: a letter header (item type 0) or a shop (1) with its logo, name and the
 * route its page opens by.
 */
public class ShopRebaseEntity {

    /** The item type: 0 letter header, 1 shop. */
    private int t;
    /** The letter of the shop's group (the header's own letter). */
    private String c;
    private String show_name;
    private String image;
    private String cps_type;
    private String page;
    private String ext_array;

    /**
     * Leaves t at 0, so a row built this way counts as a letter header until setT(1) is called.
     */
    public ShopRebaseEntity() {
    }

    /**
     * Sets only type and letter; the shop fields stay null, as a header needs.
     */
    public ShopRebaseEntity(int t, String c) {
        this.t = t;
        this.c = c;
    }

    /**
     * Returns t under the name getItemType; there is no getT.
     */
    public int getItemType() {
        return t;
    }

    public void setT(int t) {
        this.t = t;
    }

    public String getC() {
        return c;
    }

    public void setC(String c) {
        this.c = c;
    }

    public String getShow_name() {
        return show_name;
    }

    public String getImage() {
        return image;
    }

    public String getCps_type() {
        return cps_type;
    }

    public String getPage() {
        return page;
    }

    public String getExt_array() {
        return ext_array;
    }
}
