/*
 * Asks the server for the goods's buy link on its platform type and turns the reply into a
 * CommodityShareEntity for the caller. The constructor fixes every request input. sharePic picks
 * one RequestManager call per type and hands it a Link callback that holds the extractor for that
 * reply's link field. Link is an inner class and reads the outer context and img: the link becomes
 * the short URL, and img, when present, becomes the only picture. An empty link or a failed
 * request reaches the listener's onError instead.
 */
package com.drasavio.util;

import android.content.Context;
import android.text.TextUtils;

import com.commonlib.entity.BaseEntity;
import com.commonlib.model.net.callback.SimpleHttpCallback;
import com.commonlib.util.StringUtils;
import com.drasavio.entity.commodity.CommodityJingdongUrlEntity;
import com.drasavio.entity.commodity.CommodityPinduoduoUrlEntity;
import com.drasavio.entity.commodity.CommodityShareEntity;
import com.drasavio.entity.commodity.CommodityTaobaoUrlEntity;
import com.drasavio.entity.commodity.KaoLaGoodsInfoEntity;
import com.drasavio.manager.RequestManager;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.function.Function;

/**
 * Gets what sharing a goods needs from the server: the goods's buy link on its platform (Taobao and Tmall
 * by default, 3 JD, 4 Pinduoduo, 9 Vipshop, 11 Kaola, 12 Suning) as the share's short link, with the goods's
 * picture.
 */
public class CommodityDetailShareUtil {

    /** Told the share's links, or why there are none. */
    public interface OnShareListener {
        void onSuccess(CommodityShareEntity entity);

        void onError(String msg);
    }

    private final Context context;
    private final int type;
    private final String goodsId;
    private final String activityId;
    private final String coupon;
    private final String img;
    private final String searchId;
    private final String storeId;
    private final int isCustom;

    /**
     * The shorter constructor passes an empty storeId and isCustom 0. storeId is read only for
     * type 12, and isCustom only by the default request, which sends it as a string.
     */
    public CommodityDetailShareUtil(Context context, int type, String goodsId, String activityId, String coupon,
                                    String title, String img, String searchId, String storeId, int isCustom) {
        this.context = context;
        this.type = type;
        this.goodsId = goodsId;
        this.activityId = activityId;
        this.coupon = coupon;
        this.img = img;
        this.searchId = searchId;
        this.storeId = storeId;
        this.isCustom = isCustom;
    }

    public CommodityDetailShareUtil(Context context, int type, String goodsId, String activityId, String coupon,
                                    String title, String img, String searchId) {
        this(context, type, goodsId, activityId, coupon, title, img, searchId, "", 0);
    }

    /** The share's text link: the same buy link as {@link #sharePic}. */
    public void shareTextUrl(OnShareListener listener) {
        sharePic(listener);
    }

    public void sharePic(OnShareListener listener) {
        // Any type not listed, including 0 or an unknown value, falls to the default request.
        switch (type) {
            case 3:
                RequestManager.getJingdongUrl(goodsId, coupon, "", new Link<>(listener, CommodityJingdongUrlEntity::getRsp_data));
                break;
            case 4:
                RequestManager.getPinduoduoUrl(searchId, goodsId, 0, 0, new Link<>(listener, CommodityPinduoduoUrlEntity::getShort_url));
                break;
            case 9:
                // A reply without urlInfo yields null, which Link reports as a failure instead of
                // throwing.
                RequestManager.getVipUrl(goodsId, new Link<>(listener, e -> e.getUrlInfo() == null ? null : e.getUrlInfo().getLongUrl()));
                break;
            case 11:
                RequestManager.getKaoLaGoodsInfo(goodsId, new Link<>(listener, KaoLaGoodsInfoEntity::getZkTargetUrl));
                break;
            case 12:
                // A missing wap link becomes an empty string before URL-decoding, so Link sees it
                // as empty and reports a failure.
                RequestManager.getSunningUrl(goodsId, storeId, 2, new Link<>(listener, e -> URLDecoder.decode(StringUtils.getNonNullString(e.getWapExtendUrl()))));
                break;
            default:
                RequestManager.getTaobaoUrl(goodsId, "Android", String.valueOf(isCustom), "", activityId, 1, 0, searchId, "", "",
                        new Link<>(listener, CommodityTaobaoUrlEntity::getCoupon_click_url));
                break;
        }
    }

    /** Takes the link out of a reply into the share. */
    private class Link<T extends BaseEntity> extends SimpleHttpCallback<T> {

        private final OnShareListener listener;
        private final Function<T, String> link;

        Link(OnShareListener listener, Function<T, String> link) {
            // super(context) uses the outer instance's context, which is one reason Link cannot be
            // static.
            super(context);
            this.listener = listener;
            this.link = link;
        }

        @Override
        public void success(T entity) {
            String url = link.apply(entity);
            // Catches both null and empty, so an extractor may return either for a reply that has
            // no link.
            if (TextUtils.isEmpty(url)) {
                listener.onError("转链失败");
                return;
            }
            CommodityShareEntity share = new CommodityShareEntity();
            share.setShorUrl(url);
            ArrayList<String> pics = new ArrayList<>();
            // Without a picture the list stays empty instead of holding an empty entry.
            if (!TextUtils.isEmpty(img)) {
                pics.add(img);
            }
            share.setUrl(pics);
            listener.onSuccess(share);
        }

        @Override
        public void error(int code, String msg) {
            // The message that came with the failure is passed on unchanged.
            listener.onError(msg);
        }
    }
}
