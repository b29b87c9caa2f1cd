package com.drasavio.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * Part of the backend stand-in: the goods sharing and comment calls, on the records of share.json
 * ("sharePics" by goods id, "goodsComments" by goods id, "wxSmallSetting") and the shared "integralTasks".
 */
final class ShareCalls {

    private ShareCalls() {
    }

    static void register(StubServer server) {
        server.on("commoditySharePics", f -> pics(server, f.get("goods_id")));
        server.on("getWechatSharePic", f -> {
            JSONObject pics = pics(server, f.get("goods_id"));
            return pics == null ? null : StubServer.with("image", pics.getJSONArray("url").get(0));
        });
        server.on("wxSmallSetting", f -> server.data().getJSONObject("wxSmallSetting"));
        server.on("getGoodsCommentList", f -> {
            // a goods item without comments has empty lists; an unknown one is no record
            JSONObject comments = StubServer.byId(server.data().getJSONArray("goodsComments"), f.get("origin_id"));
            if (comments != null || StubServer.byId(server.data().getJSONArray("goods"), f.get("origin_id")) == null) {
                return comments;
            }
            return StubServer.with("comments", new JSONArray()).fluentPut("keywords", new JSONArray());
        });
        // a task is done once: the first report gives its score
        server.on("integralScoreTaskDo", f -> {
            JSONObject task = StubServer.byId(server.data().getJSONArray("integralTasks"), f.get("type"));
            JSONObject user = server.user(f);
            if (task == null || user == null) {
                return null;
            }
            if (task.getJSONArray("done_by").contains(user.getString("id"))) {
                return StubServer.refuse("任务已完成");
            }
            task.getJSONArray("done_by").add(user.getString("id"));
            return StubServer.with("rsp_msg", "任务完成，获得" + task.getString("score") + task.getString("custom_unit"));
        });
    }

    private static JSONObject pics(StubServer server, String goodsId) {
        return StubServer.byId(server.data().getJSONArray("sharePics"), goodsId);
    }
}
