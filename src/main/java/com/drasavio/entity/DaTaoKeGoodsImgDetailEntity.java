package com.drasavio.entity;

/**
 * One detail picture of a goods, as its detail_pics JSON lists them.
 */
public class DaTaoKeGoodsImgDetailEntity {

    /**
     * The picture's address, as text.
     */
    private String img;

    public String getImg() {
        return img;
    }
}
