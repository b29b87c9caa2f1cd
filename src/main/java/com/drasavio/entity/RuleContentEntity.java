package com.drasavio.entity;

import com.commonlib.entity.BaseEntity;

/**
 * A rule text (user agreement, privacy policy, help) by its type: its title and HTML content.
 */
public class RuleContentEntity extends BaseEntity {

    private String name;
    /**
     * HTML markup, so it needs an HTML renderer, not a plain text view.
     */
    private String content;

    public String getName() {
        return name;
    }

    public String getContent() {
        return content;
    }
}
