package com.drasavio.entity.commodity;

/**
 * A searched keyword, kept in the local search history.
 */
public class SearchHistoryBean {

    /**
     * Not a BaseEntity. The only value kept is the keyword, and it may be null until setKey is
     * called.
     */
    private String key;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }
}
