package com.drasavio.entity.activities;

/**
 * One slot of the sleep page's invites: the invited friend (id, nickname, avatar; an empty slot has
 * no id), whether it is the user's own slot, and the seconds left of its doubled reward.
 */
public class SleepInviteEntity {

    private String id;
    private String nickname;
    private String avatar;
    private boolean mine;
    /**
     * Seconds as a long; 0 when the key is missing. A millisecond timer needs it times 1000, e.g.
     * 90 gives 90000 ms.
     */
    private long countdown_time;

    public String getId() {
        return id;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public boolean isMine() {
        return mine;
    }

    public long getCountdown_time() {
        return countdown_time;
    }
}
