/*
 * Reply holding a list of carriers, each pairing a companyNo code with a companyName label.
 */
package com.drasavio.entity.liveOrder;

import com.commonlib.entity.BaseEntity;

import java.util.List;

/**
 * The carriers that goods may be sent back with.
 */
public class LogisticsCompanyListEntity extends BaseEntity {

    /**
     * Stays null until filled, so a missing list reaches callers as null rather than empty.
     */
    private List<CompanyInfo> list;

    public List<CompanyInfo> getList() {
        return list;
    }

    public static class CompanyInfo {

        private String companyNo;
        private String companyName;

        public String getCompanyNo() {
            return companyNo;
        }

        public String getCompanyName() {
            return companyName;
        }
    }
}
