package com.drasavio.entity.zongdai;

import com.commonlib.entity.BaseEntity;

import java.util.List;

/**
 * The team's sales of a period per goods category, ranked.
 */
public class DataCateRankEntity extends BaseEntity {

    /**
     * Null until filled. The ranking order is the list's own, because nothing here sorts it.
     */
    private List<RankingAppBean> ranking_app;

    public List<RankingAppBean> getRanking_app() {
        return ranking_app;
    }

    /**
     * A category and its sales.
     */
    public static class RankingAppBean {

        private String name;
        private float value;

        public String getName() {
            return name;
        }

        public float getValue() {
            return value;
        }
    }
}
