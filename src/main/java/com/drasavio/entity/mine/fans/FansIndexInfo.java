/*
 * A read-only reply: its string fields describe the inviter and its int fields carry per-list
 * totals, and nothing here computes or checks them.
 */
package com.drasavio.entity.mine.fans;

import com.commonlib.entity.BaseEntity;

/**
 * The user's fans page: who invited the user (nickname, avatar, WeChat id) and the count of each list.
 */
public class FansIndexInfo extends BaseEntity {

    private String nickname;
    private String avatar;
    private String wechat_id;
    /**
     * The counts are primitive ints, so any count left unset reads 0, not null.
     */
    private int yiCount;
    private int erCount;
    private int moreCount;
    private int count;
    private int tcount;
    private int ycount;
    /**
     * sub_agent is an int like the counts and likewise reads 0 when unset.
     */
    private int sub_agent;

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getWechat_id() {
        return wechat_id;
    }

    public int getYiCount() {
        return yiCount;
    }

    public int getErCount() {
        return erCount;
    }

    public int getMoreCount() {
        return moreCount;
    }

    public int getCount() {
        return count;
    }

    public int getTcount() {
        return tcount;
    }

    public int getYcount() {
        return ycount;
    }

    public int getSub_agent() {
        return sub_agent;
    }
}
