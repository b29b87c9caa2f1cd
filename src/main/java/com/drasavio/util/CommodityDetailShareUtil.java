package com.drasavio.util;

import android.content.Context;

import com.drasavio.entity.commodity.CommodityShareEntity;

/** TEMP */
public class CommodityDetailShareUtil {

    public interface OnShareListener {
        void onSuccess(CommodityShareEntity entity);

        void onError(String msg);
    }

    public CommodityDetailShareUtil(Context context, int type, String goodsId, String activityId, String coupon,
                                    String title, String img, String searchId) {
    }

    public void shareTextUrl(OnShareListener listener) {
        listener.onError("TEMP");
    }
}
