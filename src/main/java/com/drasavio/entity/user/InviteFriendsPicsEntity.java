package com.drasavio.entity.user;

import com.commonlib.entity.BaseEntity;

import java.util.List;

/**
 * The invite posters of the user (image) with what a share of the invite carries: its title, text,
 * picture and link, the text copied with the link (invite_share_text, with the #会员昵称#, #下载地址# and
 * #邀请码# marks) and the reward rules (invite_content, HTML).
 */
public class InviteFriendsPicsEntity extends BaseEntity {

    private String share_title;
    private String share_content;
    private String share_image;
    private String url;
    /**
     * The marks are kept as received; nothing in this class replaces them with a nickname, link or
     * code.
     */
    private String invite_share_text;
    /**
     * HTML text, to be shown through an HTML renderer rather than as plain text.
     */
    private String invite_content;
    /**
     * Null until set.
     */
    private List<String> image;

    public String getShare_title() {
        return share_title;
    }

    public String getShare_content() {
        return share_content;
    }

    public String getShare_image() {
        return share_image;
    }

    public String getUrl() {
        return url;
    }

    public String getInvite_share_text() {
        return invite_share_text;
    }

    public String getInvite_content() {
        return invite_content;
    }

    public List<String> getImage() {
        return image;
    }
}
