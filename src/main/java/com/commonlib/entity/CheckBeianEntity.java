package com.commonlib.entity;

/**
 * Whether the user still needs the Taobao filing (need_beian 0: filed).
 */
public class CheckBeianEntity extends BaseEntity {

    /**
     * Left unfilled it stays 0, which reads as already filed.
     */
    private int need_beian;
    private String tb_nickname;

    public int getNeed_beian() {
        return need_beian;
    }

    public String getTb_nickname() {
        return tb_nickname;
    }
}
