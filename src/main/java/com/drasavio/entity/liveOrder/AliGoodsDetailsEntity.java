package com.drasavio.entity.liveOrder;

import com.commonlib.entity.BaseEntity;

import java.util.List;

/**
 * A live goods item: title, prices, sales, unit, pictures, detail pictures, state (0 off the
 * shelf), stock and its SKUs, each a combination of spec values.
 */
public class AliGoodsDetailsEntity extends BaseEntity {

    private String subject;
    /**
     * Prices and the sold count are strings as received; parse them before computing.
     */
    private String referencePrice;
    private String salePrice;
    private String soldOut;
    private String unit;
    private String goods_img;
    private List<String> images;
    private List<String> descriptionArray;
    private List<String> offer_tags;
    /**
     * 0 is off the shelf; an unset value also reads 0.
     */
    private int status;
    /**
     * This is the item's total stock; each SKU carries its own in SkuInfosBean.
     */
    private int amountOnSale;
    private List<SkuInfosBean> skuInfos;

    public String getSubject() {
        return subject;
    }

    public String getReferencePrice() {
        return referencePrice;
    }

    public String getSalePrice() {
        return salePrice;
    }

    public String getSoldOut() {
        return soldOut;
    }

    public String getUnit() {
        return unit;
    }

    public String getGoods_img() {
        return goods_img;
    }

    public List<String> getImages() {
        return images;
    }

    public List<String> getDescriptionArray() {
        return descriptionArray;
    }

    public List<String> getOffer_tags() {
        return offer_tags;
    }

    public int getStatus() {
        return status;
    }

    public int getAmountOnSale() {
        return amountOnSale;
    }

    public List<SkuInfosBean> getSkuInfos() {
        return skuInfos;
    }

    /** One SKU: its spec id, price, stock and spec values. */
    public static class SkuInfosBean {

        private String specId;
        private String salePrice;
        private int amountOnSale;
        /**
         * A SKU is one combination of spec values. To find its specId, price and stock, match the
         * user's choice against all of its attributes.
         */
        private List<AttributesBean> attributes;

        public String getSpecId() {
            return specId;
        }

        public String getSalePrice() {
            return salePrice;
        }

        public int getAmountOnSale() {
            return amountOnSale;
        }

        public List<AttributesBean> getAttributes() {
            return attributes;
        }

        /**
         * A spec value (e.g. colour "白色") with its picture; values sort by their text, as the
         * page's value sets do.
         */
        public static class AttributesBean implements Comparable<AttributesBean> {

            private String attributeName;
            private String attributeValue;
            private String skuImageUrl;

            public String getAttributeName() {
                return attributeName;
            }

            public String getAttributeValue() {
                return attributeValue;
            }

            public String getSkuImageUrl() {
                return skuImageUrl;
            }

            @Override
            public int compareTo(AttributesBean other) {
                // String.valueOf turns a null value into the text "null", so a missing value sorts
                // as that text instead of throwing. Two attributes with the same value text
                // compare equal, so a sorted set keeps only one of them.
                return String.valueOf(attributeValue).compareTo(String.valueOf(other.attributeValue));
            }
        }
    }
}
