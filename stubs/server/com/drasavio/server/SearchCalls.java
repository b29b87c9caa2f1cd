package com.drasavio.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Map;

/**
 * Part of the backend stand-in: the search pages' calls. Goods searches and keyword suggestions look
 * in "goods" (the Taobao tab takes Tmall goods too); the DuoMai shops and the picture search's settings
 * are the records of search.json.
 */
final class SearchCalls {

    private SearchCalls() {
    }

    static void register(StubServer server) {
        server.on("commoditySearch", f -> StubServer.with("list", StubServer.page(matching(server, f), f)));
        server.on("searchKeys", f -> {
            JSONArray names = new JSONArray();
            for (Object goods : matching(server, f)) {
                if (names.size() < 10 && !names.contains(((JSONObject) goods).getString("name"))) {
                    names.add(((JSONObject) goods).getString("name"));
                }
            }
            return StubServer.with("list", names);
        });
        server.on("getDuoMaiShopList", f -> server.data().getJSONObject("duoMaiShopList"));
        server.on("tbSearchImgCfg", f -> server.data().getJSONObject("tbSearchImgCfg"));
        server.on("tbSearchImgUrl", f -> server.user(f) == null ? null
                : StubServer.with("url", "https://s.taobao.com/search?imgsearch=1&uid=" + server.user(f).getString("id")));
    }

    /** The goods of the request's platform type (all when none) whose names hold its keyword. */
    private static JSONArray matching(StubServer server, Map<String, String> f) {
        String type = f.getOrDefault("type", "");
        String keyword = f.getOrDefault("keyword", "");
        JSONArray picked = new JSONArray();
        for (Object item : server.data().getJSONArray("goods")) {
            JSONObject goods = (JSONObject) item;
            String webType = goods.getString("webType");
            boolean ofType = type.isEmpty() || type.equals(webType) || ("1".equals(type) && "2".equals(webType));
            if (ofType && goods.getString("name").contains(keyword)) {
                picked.add(goods);
            }
        }
        return picked;
    }
}
