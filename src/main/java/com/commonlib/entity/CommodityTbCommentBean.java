package com.commonlib.entity;

import java.util.List;

/**
 * The summary of a goods item's buyer comments: their count, the words they use most, and the hot
 * comment with its writer's name and pictures.
 */
public class CommodityTbCommentBean extends BaseEntity {

    private String hotComment;
    private String name;
    /**
     * images and keywords stay null when unfilled, so check them before iterating.
     */
    private List<String> images;
    /**
     * Reads 0 both for no comments and for a reply without the count.
     */
    private int totalCount;
    private List<KeywordsBean> keywords;

    public String getHotComment() {
        return hotComment;
    }

    public String getName() {
        return name;
    }

    public List<String> getImages() {
        return images;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public List<KeywordsBean> getKeywords() {
        return keywords;
    }

    /**
     * A word of the comments and how many use it.
     */
    public static class KeywordsBean {

        private String word;
        /**
         * How many comments use the word, and 0 when unfilled.
         */
        private int count;

        public String getWord() {
            return word;
        }

        public int getCount() {
            return count;
        }
    }
}
