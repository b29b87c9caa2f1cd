package com.drasavio.entity;

/**
 * One shop of a shop list.
 */
public class ShopItemEntity {

    private String id;

    public String getId() {
        return id;
    }
}
