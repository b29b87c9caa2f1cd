package com.drasavio.entity.liveOrder;

import com.commonlib.entity.BaseEntity;

import java.util.List;

/**
 * The tracking of a live order's parcel: carrier, state, bill number, the goods' picture and the
 * tracking steps, latest first.
 */
public class LogisticsInfoEntity extends BaseEntity {

    /**
     * May be null, so check it before reading goods_img.
     */
    private GoodsDetailBean goods_detail;
    private String logisticsCompanyName;
    private String status_text;
    private String logisticsBillNo;
    /**
     * Null until set; the steps keep the order they came in, since nothing here sorts them.
     */
    private List<LogisticsInfo> list;

    public GoodsDetailBean getGoods_detail() {
        return goods_detail;
    }

    public String getLogisticsCompanyName() {
        return logisticsCompanyName;
    }

    public String getStatus_text() {
        return status_text;
    }

    public String getLogisticsBillNo() {
        return logisticsBillNo;
    }

    public List<LogisticsInfo> getList() {
        return list;
    }

    /** The goods sent. */
    public static class GoodsDetailBean {

        private String goods_img;

        public String getGoods_img() {
            return goods_img;
        }
    }

    /** One tracking step. */
    public static class LogisticsInfo {

        private String remark;
        /**
         * Kept as the text received, not parsed into a time.
         */
        private String acceptTime;

        public String getRemark() {
            return remark;
        }

        public String getAcceptTime() {
            return acceptTime;
        }
    }
}
