package com.commonlib.entity;

/**
 * A fan's superior (the user who invited them): name and contact.
 */
public class AgentUpEntity extends BaseEntity {

    /**
     * Each field is null when the reply leaves it out.
     */
    private String nickname;
    private String mobile;
    private String wechat_id;

    public String getNickname() {
        return nickname;
    }

    public String getMobile() {
        return mobile;
    }

    public String getWechat_id() {
        return wechat_id;
    }
}
