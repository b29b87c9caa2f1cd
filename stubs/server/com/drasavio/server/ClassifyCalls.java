package com.drasavio.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * Part of the backend stand-in: the goods lists of the classify screens, on "goods" and the records of
 * classify.json ("classifyGoods": a category's goods ids; "plates": a plate's look, banners, categories and
 * goods ids). Goods are answered in the list API's fields.
 */
final class ClassifyCalls {

    /** The list API's goods fields and the stored goods' names of them. */
    private static final String[][] FIELDS = {{"origin_id", "commodityId"}, {"title", "name"}, {"sub_title", "subTitle"},
            {"image", "picUrl"}, {"fan_price", "brokerage"}, {"introduce", "introduce"}, {"quan_price", "coupon"},
            {"origin_price", "originalPrice"}, {"coupon_price", "realPrice"}, {"sales_num", "salesNum"}, {"type", "webType"},
            {"shop_title", "storeName"}, {"shop_id", "storeId"}, {"quan_link", "couponUrl"}, {"quan_id", "activityId"},
            {"coupon_start_time", "couponStartTime"}, {"coupon_end_time", "couponEndTime"}, {"tkmoney_des", "brokerageDes"}};

    /** A sort flag of the request and the goods field it sorts by, "-" first when descending. */
    private static final String[][] SORTS = {{"sales_asc", "sales_num"}, {"sales_desc", "-sales_num"},
            {"price_asc", "coupon_price"}, {"price_desc", "-coupon_price"}, {"coupon", "-quan_price"}};

    private static int searches;

    private ClassifyCalls() {
    }

    static void register(StubServer server) {
        // request id "_" starts a search; later pages carry the id that the first page answered
        server.on("commodityClassifyCommodityList", f -> {
            JSONArray ids = category(server, f.get("cate_id"));
            return ids == null ? null : goods(server, f, ids)
                    .fluentPut("request_id", "_".equals(f.get("request_id")) ? "S" + ++searches : f.get("request_id"));
        });
        server.on("plateCommodityClassifyList", f -> {
            JSONObject plate = StubServer.byId(server.data().getJSONArray("plates"), f.get("id"));
            if (plate == null) {
                return null;
            }
            List<Object> ids = new ArrayList<>(plate.getJSONArray("goods"));
            if (!f.getOrDefault("cate_id", "").isEmpty()) {
                JSONArray inCategory = category(server, f.get("cate_id"));
                ids.retainAll(inCategory == null ? new JSONArray() : inCategory);
            }
            return goods(server, f, ids).fluentPut("sector_info", plate.get("sector_info"))
                    .fluentPut("images", plate.get("images")).fluentPut("category", plate.get("category"));
        });
    }

    /** The ids of a category's goods, or null when there is no such category. */
    private static JSONArray category(StubServer server, String cateId) {
        return server.data().getJSONObject("classifyGoods").getJSONArray(cateId);
    }

    /** {list: the page of the goods of these ids, in the order given or the sort that the request asks}. */
    private static JSONObject goods(StubServer server, Map<String, String> f, List<Object> ids) {
        JSONArray picked = new JSONArray();
        for (Object id : ids) {
            JSONObject stored = StubServer.byId(server.data().getJSONArray("goods"), (String) id);
            JSONObject item = new JSONObject();
            for (String[] field : FIELDS) {
                item.put(field[0], stored.get(field[1]));
            }
            picked.add(item);
        }
        for (String[] sort : SORTS) {
            if ("1".equals(f.get(sort[0]))) {
                String key = sort[1].substring(sort[1].indexOf('-') + 1);
                Comparator<Object> order = Comparator.comparingDouble(g -> ((JSONObject) g).getDoubleValue(key));
                picked.sort(sort[1].startsWith("-") ? order.reversed() : order);
            }
        }
        return StubServer.with("list", StubServer.page(picked, f));
    }
}
