package com.drasavio.entity.comm;

import com.commonlib.entity.BaseEntity;

/**
 * The app's WeChat mini program: whether goods are shared to it (small_program_switch 1) and its original id.
 */
public class MiniProgramEntity extends BaseEntity {

    /**
     * 1 shares goods to the mini program; a missing key reads as 0.
     */
    private int small_program_switch;
    private String small_original_id;

    public int getSmall_program_switch() {
        return small_program_switch;
    }

    public String getSmall_original_id() {
        return small_original_id;
    }
}
