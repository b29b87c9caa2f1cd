package com.drasavio.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.LinkedHashMap;

/**
 * Part of the backend stand-in: the home pages' calls, on the records of home.json ("advertInfo",
 * "goodsPages": a goods page's look, pictures and goods ids) and the shared "goods".
 */
final class HomeCalls {

    private HomeCalls() {
    }

    static void register(StubServer server) {
        server.on("getAdvertInfo", f -> server.data().getJSONObject("advertInfo"));
        server.on("commodityList", f -> {
            JSONObject goodsPage = StubServer.byId(server.data().getJSONArray("goodsPages"), f.get("type"));
            if (goodsPage == null) {
                return null;
            }
            JSONArray list = new JSONArray();
            for (Object id : StubServer.page(goodsPage.getJSONArray("goods"), f)) {
                list.add(listItem(StubServer.byId(server.data().getJSONArray("goods"), String.valueOf(id))));
            }
            return StubServer.with("list", list).fluentPut("images", goodsPage.get("images"))
                    .fluentPut("sector_info", goodsPage.get("sector_info"));
        });
    }

    /** A stored goods in the fields of a goods list's item. */
    private static JSONObject listItem(JSONObject goods) {
        JSONObject item = new JSONObject(new LinkedHashMap<>());
        String[][] names = {{"origin_id", "id"}, {"title", "name"}, {"sub_title", "subTitle"}, {"image", "picUrl"},
                {"fan_price", "brokerage"}, {"introduce", "introduce"}, {"quan_price", "coupon"},
                {"origin_price", "originalPrice"}, {"coupon_price", "realPrice"}, {"sales_num", "salesNum"},
                {"type", "webType"}, {"shop_title", "storeName"}, {"shop_id", "storeId"}, {"quan_link", "couponUrl"}};
        for (String[] name : names) {
            item.put(name[0], goods.get(name[1]));
        }
        return item;
    }
}
