/*
 * Registers handlers for the Alipay account, withdrawals, lost orders and the wake-up SMS lists,
 * reading and changing the in-memory records of StubServer.data(). The four withdraw calls share
 * withdraw(), which needs a bound account and a positive amount no larger than what the balance or
 * wallet holds; it then lowers that balance or wallet and logs a withdrawal.
 */
package com.drasavio.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.util.Map;

/**
 * Part of the backend stand-in: the user's Alipay account ("zfbAccounts" by user id), withdrawals from
 * the balance (the user's credit) and from the wallets of withdraw.json ("wallets" by user id: agency,
 * creditcard, agent), each stored in "withdrawals"; finding a lost order ("lostOrders" by order number,
 * claimed once); the wake-up SMS balance's changes and the members a filter picks, of withdraw.json.
 */
final class WithdrawCalls {

    private WithdrawCalls() {
    }

    static void register(StubServer server) {
        server.on("zfbInfo", f -> server.user(f) == null ? null
                : accounts(server).getJSONObject(server.user(f).getString("id")) == null ? new JSONObject()
                : accounts(server).getJSONObject(server.user(f).getString("id")));
        server.on("checkZfbInfo", f -> {
            String account = f.getOrDefault("account", "");
            if (!account.matches("1\\d{10}|[^@\\s]+@[^@\\s]+\\.[a-z]+")) {
                return StubServer.refuse("支付宝账号格式不正确");
            }
            return f.getOrDefault("name", "").isEmpty() ? StubServer.refuse("请输入支付宝实名") : new JSONObject();
        });
        server.on("WithdrawUpdate", f -> {
            JSONObject user = server.user(f);
            if (user == null) {
                return null;
            }
            String issued = server.data().getJSONObject("smsCodes").getString("withdraw:" + user.getString("mobile"));
            if (issued == null || !issued.equals(f.get("code"))) {
                return StubServer.refuse("验证码错误");
            }
            accounts(server).put(user.getString("id"), StubServer.with("account", f.get("account")).fluentPut("name", f.get("name")));
            return new JSONObject();
        });
        server.on("withdraw", f -> withdraw(server, f, "balance"));
        server.on("withdrawAgencyWallet", f -> withdraw(server, f, "agency"));
        server.on("withdrawCreditcard", f -> withdraw(server, f, "creditcard"));
        server.on("getAgentWithdrawApply", f -> withdraw(server, f, "agent"));
        server.on("findOrder", f -> {
            JSONObject order = server.data().getJSONObject("lostOrders").getJSONObject(f.get("order_no"));
            if (order == null || server.user(f) == null) {
                return StubServer.refuse("未找到该订单");
            }
            if (order.containsKey("user_id")) {
                return StubServer.refuse("该订单已被找回");
            }
            order.put("user_id", server.user(f).getString("id"));
            return StubServer.with("rsp_msg", "订单已找回：" + order.getString("title"));
        });
        server.on("getSmsBalance", f -> server.user(f) == null ? null : StubServer.with("rows",
                StubServer.page(StubServer.where(server.data().getJSONArray("smsBalance"), "user_id", server.user(f).getString("id")), f)));
        server.on("getSmsUserfilter", f -> server.data().getJSONObject("wakeFilter"));
        server.on("getSmsUserList", f -> {
            JSONArray picked = new JSONArray();
            for (Object item : server.data().getJSONArray("wakeMembers")) {
                JSONObject member = (JSONObject) item;
                if ("all".equals(f.get("key")) || member.getString("state").equals(f.get("key"))
                        && member.getIntValue("days") >= Integer.parseInt(f.get("value"))) {
                    picked.add(member);
                }
            }
            return StubServer.with("total", picked.size()).fluentPut("rows", StubServer.page(picked, f));
        });
    }

    private static JSONObject accounts(StubServer server) {
        return server.data().getJSONObject("zfbAccounts");
    }

    /** Takes the amount from the user's balance or wallet into a stored withdrawal; more than there is is refused. */
    private static JSONObject withdraw(StubServer server, Map<String, String> f, String wallet) {
        JSONObject user = server.user(f);
        if (user == null) {
            return null;
        }
        String id = user.getString("id");
        if (accounts(server).getJSONObject(id) == null) {
            return StubServer.refuse("请先绑定支付宝");
        }
        BigDecimal money;
        try {
            money = new BigDecimal(f.get("money"));
        } catch (NumberFormatException | NullPointerException e) {
            return StubServer.refuse("请输入正确的金额");
        }
        JSONObject owner = "balance".equals(wallet) ? user.getJSONObject("userinfo") : server.data().getJSONObject("wallets").getJSONObject(id);
        String key = "balance".equals(wallet) ? "credit" : wallet;
        // Amounts are exact decimals: withdrawing 30.5 from "100" leaves "69.5".
        BigDecimal has = new BigDecimal(owner == null ? "0" : owner.getString(key));
        if (money.signum() <= 0 || money.compareTo(has) > 0) {
            return StubServer.refuse("可提现金额不足");
        }
        owner.put(key, has.subtract(money).toPlainString());
        server.data().getJSONArray("withdrawals").add(StubServer.with("user_id", id).fluentPut("wallet", wallet)
                .fluentPut("money", money.toPlainString()));
        return new JSONObject();
    }
}
