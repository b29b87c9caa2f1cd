package com.drasavio.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;
import java.util.Map;

/**
 * Part of the backend stand-in: the brands, the ranking, the ad slots and the time-limited buys, on "goods"
 * and the records of home_lists.json ("brandCates"; "brands" with their goods ids; "ranking": a category's
 * ranked goods ids, "0" all; "ads": an ad slot's goods ids by type; "ddqRounds" with their goods ids).
 */
final class HomeListCalls {

    /** The home lists' goods fields and the stored goods' names of them. */
    private static final String[] LIST = {"origin_id", "commodityId", "title", "name", "sub_title", "subTitle", "image", "picUrl",
            "fan_price", "brokerage", "introduce", "introduce", "coupon_price", "coupon", "origin_price", "originalPrice",
            "final_price", "realPrice", "sales_num", "salesNum", "type", "webType", "shop_title", "storeName", "shop_id", "storeId",
            "seller_id", "storeId", "coupon_link", "couponUrl", "quan_link", "couponUrl", "coupon_id", "activityId",
            "quan_id", "activityId", "coupon_start_time", "couponStartTime", "coupon_end_time", "couponEndTime"};
    /** The same for a brand's goods. */
    private static final String[] ITEM = {"itemid", "commodityId", "itemtitle", "name", "itemshorttitle", "subTitle", "itempic", "picUrl",
            "fan_price", "brokerage", "itemdesc", "introduce", "couponmoney", "coupon", "itemprice", "originalPrice",
            "itemendprice", "realPrice", "itemsale", "salesNum", "shopname", "storeName", "shopid", "storeId",
            "couponurl", "couponUrl", "activity_id", "activityId", "couponstarttime", "couponStartTime", "couponendtime", "couponEndTime"};

    private static int rankings;

    private HomeListCalls() {
    }

    static void register(StubServer server) {
        server.on("superBrandCate", f -> StubServer.with("cate_list", server.data().getJSONArray("brandCates")));
        server.on("superBrandInfo", f -> StubServer.with("list",
                StubServer.page(StubServer.where(server.data().getJSONArray("brands"), "cate_id", f.get("cate_id")), f)));
        server.on("superBrandDetail", f -> {
            JSONObject brand = StubServer.byId(server.data().getJSONArray("brands"), f.get("id"));
            if (brand == null) {
                return null;
            }
            JSONArray items = goods(server, brand.getJSONArray("goods"), ITEM);
            for (Object item : items) {
                ((JSONObject) item).put("shoptype", "2".equals(((JSONObject) item).getString("type")) ? "B" : "C");
            }
            return StubServer.with("list", StubServer.with("items", items));
        });
        // request id "" starts a ranking; later pages carry the id that the first page answered
        server.on("getLocalRanking", f -> {
            JSONArray ids = server.data().getJSONObject("ranking").getJSONArray(f.get("cate_id"));
            return StubServer.with("list", StubServer.page(goods(server, ids == null ? new JSONArray() : ids, LIST), f))
                    .fluentPut("request_id", f.getOrDefault("request_id", "").isEmpty() ? "R" + ++rankings : f.get("request_id"));
        });
        server.on("getAdList", f -> {
            JSONArray ids = server.data().getJSONObject("ads").getJSONArray(f.get("type"));
            return StubServer.with("list", StubServer.page(goods(server, ids == null ? new JSONArray() : ids, LIST), f));
        });
        // no time asks for the round on now
        server.on("ddq", f -> {
            JSONArray rounds = server.data().getJSONArray("ddqRounds");
            String time = f.getOrDefault("ddq_time", "");
            JSONObject round = time.isEmpty() ? StubServer.first(rounds, "status", "1") : StubServer.first(rounds, "ddqTime", time);
            return round == null ? null
                    : StubServer.with("roundsList", rounds).fluentPut("goodsList", goods(server, round.getJSONArray("goods"), LIST));
        });
    }

    /** The stored goods of these ids in the fields that keys name (pairs: field, stored name). */
    private static JSONArray goods(StubServer server, List<Object> ids, String[] keys) {
        JSONArray picked = new JSONArray();
        for (Object id : ids) {
            JSONObject stored = StubServer.byId(server.data().getJSONArray("goods"), (String) id);
            JSONObject item = new JSONObject();
            for (int i = 0; i < keys.length; i += 2) {
                item.put(keys[i], stored.get(keys[i + 1]));
            }
            picked.add(item);
        }
        return picked;
    }
}
