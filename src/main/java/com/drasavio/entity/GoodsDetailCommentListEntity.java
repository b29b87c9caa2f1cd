package com.drasavio.entity;

import com.commonlib.entity.BaseEntity;

import java.util.List;

/**
 * The comments of a goods item, with its hot keywords and how often each comes up.
 */
public class GoodsDetailCommentListEntity extends BaseEntity {

    private List<CommentsBean> comments;
    /**
     * Keywords form a separate list and are not tied to any one comment.
     */
    private List<KeywordsBean> keywords;

    public List<CommentsBean> getComments() {
        return comments;
    }

    public List<KeywordsBean> getKeywords() {
        return keywords;
    }

    /** One comment: who wrote it, its text and its pictures. */
    public static class CommentsBean {
        private String userNick;
        private String hotComment;
        private List<String> images;

        public String getUserNick() {
            return userNick;
        }

        public String getHotComment() {
            return hotComment;
        }

        public List<String> getImages() {
            return images;
        }
    }

    /** A hot keyword and its count. */
    public static class KeywordsBean {
        private String word;
        /**
         * An int, unlike the text values in most of these entities.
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
