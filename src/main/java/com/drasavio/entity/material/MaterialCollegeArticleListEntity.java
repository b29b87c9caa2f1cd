/*
 * Reply for one page of articles: list holds an entry per article with its title, image and
 * createtime, all kept as plain strings with no parsing here.
 */
package com.drasavio.entity.material;

import com.commonlib.entity.BaseEntity;

import java.util.List;

/**
 * A page of the business college's articles.
 */
public class MaterialCollegeArticleListEntity extends BaseEntity {

    /**
     * Stays null until filled.
     */
    private List<CollegeArticleBean> list;

    public List<CollegeArticleBean> getList() {
        return list;
    }

    /**
     * One article.
     */
    public static class CollegeArticleBean {

        private String title;
        private String image;
        private String createtime;

        public String getTitle() {
            return title;
        }

        public String getImage() {
            return image;
        }

        public String getCreatetime() {
            return createtime;
        }
    }
}
