package com.drasavio.util;

import android.content.Context;
import android.text.TextUtils;

import com.commonlib.model.net.callback.SimpleHttpCallback;
import com.drasavio.entity.commodity.CommodityShareEntity;
import com.drasavio.entity.commodity.CommodityTaobaoUrlEntity;
import com.drasavio.manager.RequestManager;

import java.util.ArrayList;

/**
 * Gets what sharing a goods needs from the server: the goods's Taobao buy link as the share's short
 * link, with the goods's picture.
 */
public class CommodityDetailShareUtil {

    /** Told the share's links, or why there are none. */
    public interface OnShareListener {
        void onSuccess(CommodityShareEntity entity);

        void onError(String msg);
    }

    private final Context context;
    private final String goodsId;
    private final String activityId;
    private final String img;
    private final String searchId;

    public CommodityDetailShareUtil(Context context, int type, String goodsId, String activityId, String coupon,
                                    String title, String img, String searchId) {
        this.context = context;
        this.goodsId = goodsId;
        this.activityId = activityId;
        this.img = img;
        this.searchId = searchId;
    }

    public void shareTextUrl(final OnShareListener listener) {
        RequestManager.getTaobaoUrl(goodsId, "Android", "0", "", activityId, 1, 0, searchId, "", "", new SimpleHttpCallback<CommodityTaobaoUrlEntity>(context) {
            @Override
            public void success(CommodityTaobaoUrlEntity entity) {
                if (TextUtils.isEmpty(entity.getCoupon_click_url())) {
                    listener.onError("转链失败");
                    return;
                }
                CommodityShareEntity share = new CommodityShareEntity();
                share.setShorUrl(entity.getCoupon_click_url());
                ArrayList<String> pics = new ArrayList<>();
                if (!TextUtils.isEmpty(img)) {
                    pics.add(img);
                }
                share.setUrl(pics);
                listener.onSuccess(share);
            }

            @Override
            public void error(int code, String msg) {
                listener.onError(msg);
            }
        });
    }
}
