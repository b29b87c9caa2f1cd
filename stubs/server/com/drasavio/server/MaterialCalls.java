package com.drasavio.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * Part of the backend stand-in: the material page's calls, on the records of material.json, and the
 * Taobao link that a short video's goods is shared with. A type's
 * materials are those of the type and of its subcategories; the college's types name their parent
 * ("" the top ones).
 */
final class MaterialCalls {

    private MaterialCalls() {
    }

    static void register(StubServer server) {
        server.on("getMaterialCfg", f -> server.data().getJSONObject("materialCfg"));
        server.on("materialType", f -> server.data().getJSONObject("materialTypes"));
        server.on("materialList", f -> StubServer.with("list",
                StubServer.page(of(server.data().getJSONArray("materials"), f.get("cat_id"), "type_id", "cat_id"), f)));
        server.on("collegeType", f -> StubServer.with("list",
                of(server.data().getJSONArray("collegeTypes"), f.getOrDefault("type_id", ""), "pid")));
    }

    /** The records whose value under one of the keys is the id. */
    private static JSONArray of(JSONArray records, String id, String... keys) {
        JSONArray picked = new JSONArray();
        for (Object item : records) {
            for (String key : keys) {
                if (((JSONObject) item).getString(key).equals(id)) {
                    picked.add(item);
                    break;
                }
            }
        }
        return picked;
    }
}
