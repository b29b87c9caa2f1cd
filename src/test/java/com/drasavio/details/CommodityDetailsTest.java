/*
 * Tests drive CommodityDetailsActivity under Robolectric against the StubServer from
 * Backend.server(), starting from a bare host activity and checking views, toasts, dialogs and
 * started intents. Each test also checks the requests the page made, read back through
 * server.received or through last, which gives the fields of the newest request for a call name.
 * Page features are switched on by rewriting the app config with config(...). A user is logged in
 * by copying a server record into UserManager. Tests log in and set config before opening a page,
 * and open a fresh page after changing either. settle() moves the fake clock past the pages'
 * two-second waits before a started activity is checked.
 */
package com.drasavio.details;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.commonlib.VideoPlayer.SampleCoverVideo;
import com.commonlib.entity.AppConfigEntity;
import com.commonlib.entity.CommodityInfoBean;
import com.commonlib.entity.UserEntity;
import com.commonlib.manager.AppConfigManager;
import com.commonlib.manager.UserManager;
import com.drasavio.Backend;
import com.drasavio.R;
import com.drasavio.entity.commodity.CommodityShareEntity;
import com.drasavio.manager.PageManager;
import com.drasavio.server.StubServer;
import com.drasavio.ui.homePage.activity.CommodityDetailsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URLEncoder;
import java.time.Duration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The goods page: loading each platform's goods, collecting, the page's extras, buying, exchanging and sharing. */
@RunWith(RobolectricTestRunner.class)
public class CommodityDetailsTest {

    /**
     * Fresh per test from Backend.server(); its data() can be edited mid-test to change what later
     * replies hold.
     */
    private StubServer server;
    /**
     * Host activity that goods pages are started from; Backend.follow(from) hands back the
     * activity it started.
     */
    private Activity from;

    @Before
    public void setUp() {
        server = Backend.server();
        // AppConfigManager is a singleton, so the config is reset here to keep one test's settings
        // out of the next.
        config("");
        from = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private static void config(String settings) {
        // The settings text is spliced in as raw JSON after the switch, so it must start with a
        // comma: ",\"detail_barrage\":1" gives
        // {"appcfg":{"goods_detail_switch":1,"detail_barrage":1}}.
        AppConfigManager.getInstance().setAppConfigEntity(JSON.parseObject("{\"appcfg\":{\"goods_detail_switch\":1" + settings + "}}",
                AppConfigEntity.class, Feature.SupportNonPublicField));
    }

    private void login(String userId) {
        // Takes the user record with that id from the server's users array and saves it, parsed as
        // a UserEntity, as the logged-in user.
        JSONObject user = StubServer.byId(server.data().getJSONArray("users"), userId);
        UserManager.getInstance().saveUser(JSON.parseObject(user.toJSONString(), UserEntity.class, Feature.SupportNonPublicField));
    }

    /** Opens the goods by id and platform as goods lists do, and waits for its details. */
    private CommodityDetailsActivity open(String goodsId, int type) {
        PageManager.startGoodsDetail(from, goodsId, "s" + goodsId, type);
        // Follows the started page, then blocks until it has finished loading or failing.
        return loaded(Backend.follow(from));
    }

    private static CommodityDetailsActivity loaded(CommodityDetailsActivity page) {
        // A good load inflates the top layout, and a failed one leaves the loading layout visible.
        // Waiting on either lets error cases return too instead of hanging.
        Backend.waitFor(() -> page.findViewById(R.id.ll_root_top) != null
                || page.findViewById(R.id.layout_loading).getVisibility() == View.VISIBLE);
        return page;
    }

    private static String text(Activity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    private static void click(Activity page, int id) {
        page.findViewById(id).performClick();
        // Runs work the click posted to the main looper so the next assertion sees it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Map<String, String> last(String call) {
        List<StubServer.Received> received = server.received(call);
        // Null while the call has not arrived, which waitFor conditions use as "not yet";
        // otherwise the newest request's fields.
        return received.isEmpty() ? null : received.get(received.size() - 1).fields;
    }

    /** Lets the replies on their way arrive and the clock run on past the pages' two-second wait. */
    private static void settle() throws InterruptedException {
        // Ten rounds of a 30 ms real sleep plus 300 ms of looper time: replies from other threads
        // get real time to land, and the fake clock moves 3000 ms, past the two-second wait.
        for (int i = 0; i < 10; i++) {
            Thread.sleep(30);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        }
    }

    private static String dialogTitle() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Null when no dialog has been shown, the latest is no longer showing, or it has no title
        // view; callers compare with "literal".equals(...) so null just means not yet.
        TextView title = dialog == null || !dialog.isShowing() ? null : dialog.findViewById(R.id.dialog_title);
        return title == null ? null : title.getText().toString();
    }

    private static void clickDialog(int id) {
        // Requires a dialog to have been shown; with none, getLatestDialog() gives null and this
        // throws.
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void showsTaobaoGoodsWithPicturesCouponShopAndRank() {
        CommodityDetailsActivity page = open("20001", 1);

        // The platform-1 details call carries the opened id as goods_id.
        assertEquals("20001", last("commodityDetailsTB").get("goods_id"));
        assertTrue(text(page, R.id.commodity_details_name).contains("纯棉短袖T恤男夏季宽松百搭"));
        assertEquals("49.00", text(page, R.id.commodity_details_quanhou_price));
        assertEquals("￥79.00", text(page, R.id.commodity_details_original_price));
        assertEquals("30", text(page, R.id.discount_coupon_price));
        assertEquals("2026-01-01-2026-12-31", text(page, R.id.discount_coupon_time));
        // Rank and store fill in after the name, so they are waited for rather than asserted
        // straight away.
        Backend.waitFor(() -> page.findViewById(R.id.view_rank).getVisibility() == View.VISIBLE
                && page.findViewById(R.id.layout_store_view).getVisibility() == View.VISIBLE);
        assertEquals("T恤类别", text(page, R.id.tv_rank_type));
        assertEquals("优品服饰旗舰店", text(page, R.id.store_name));
        RecyclerView pics = page.findViewById(R.id.pics_recyclerView);
        assertEquals(2, pics.getAdapter().getItemCount());
        // A hidden loading layout confirms the load succeeded rather than failed.
        assertEquals(View.GONE, page.findViewById(R.id.layout_loading).getVisibility());
    }

    @Test
    public void eachPlatformLoadsItsOwnDetails() {
        // Each row is goods id, platform type, the details call that type should make, and text
        // expected in the name.
        String[][] goods = {{"20005", "3", "commodityDetailsJD", "智能电饭煲4L家用多功能"}, {"20007", "4", "commodityDetailsPDD", "洗脸巾一次性纯棉加厚6卷"},
                {"20009", "9", "commodityDetailsVip", "女士轻薄羽绒服短款"}, {"20010", "11", "getKaoLaGoodsInfo", "进口婴儿纸尿裤L码"},
                {"20011", "12", "getSuningGoodsInfo", "家用吸尘器大吸力手持"}};
        for (String[] g : goods) {
            CommodityDetailsActivity page = open(g[0], Integer.parseInt(g[1]));
            // last(g[2]) looks only at that row's call name, so earlier pages' requests under
            // other names don't interfere.
            assertEquals(g[0], last(g[2]).get("goods_id"));
            assertTrue(text(page, R.id.commodity_details_name).contains(g[3]));
        }
        // Vipshop shows its discount and no coupon; Suning's coupon is its own coupon field.
        CommodityDetailsActivity vip = open("20009", 9);
        // For type 9 the sell-count view holds the discount text, and the coupon block is gone.
        assertEquals("5折", text(vip, R.id.commodity_details_sell_num));
        assertEquals(View.GONE, vip.findViewById(R.id.view_coupon_root).getVisibility());
        assertEquals("140", text(open("20011", 12), R.id.discount_coupon_price));
        // Their buy links come with the details.
        assertEquals("20009", last("getVipUrl").get("goods_id"));
        assertEquals("20011", last("getSunningUrl").get("goods_id"));
    }

    @Test
    public void unknownOrOtherPlatformGoodsShowsTheLoadError() {
        // Goods 20005 loads as type 3 elsewhere; opened as type 1 it fails. The page stays on its
        // loading layout with page_loading shown and the name left empty.
        CommodityDetailsActivity page = open("20005", 1);

        assertEquals(View.VISIBLE, page.findViewById(R.id.layout_loading).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.page_loading).getVisibility());
        assertEquals("", text(page, R.id.commodity_details_name));
    }

    @Test
    public void goodsFromAListShowsAtOnceAndLeavesAFootprint() {
        login("10001");
        CommodityInfoBean info = JSON.parseObject(StubServer.byId(server.data().getJSONArray("goods"), "20012").toJSONString(),
                CommodityInfoBean.class, Feature.SupportNonPublicField);
        // Passing the parsed goods bean lets the page fill from it, so no loaded() wait is used
        // and the name is asserted right after follow.
        PageManager.openCommodityDetails(from, "20012", info);
        CommodityDetailsActivity page = Backend.follow(from);

        assertTrue(text(page, R.id.commodity_details_name).contains("手工牛轧糖礼盒装500g"));
        assertEquals(View.GONE, page.findViewById(R.id.layout_loading).getVisibility());
        // With a user logged in the page sends a footprint for the goods; the presell block
        // appears as well.
        Backend.waitFor(() -> last("footPrint") != null && page.findViewById(R.id.v_presell_view).getVisibility() == View.VISIBLE);
        assertEquals("20012", last("footPrint").get("goods_id"));
        assertTrue(text(page, R.id.tv_presell_time_info).startsWith("尾款支付时间："));
    }

    @Test
    public void collectAndUncollectNeedALogin() {
        CommodityDetailsActivity page = open("20003", 2);
        // No user is logged in yet, so the tap starts LoginActivity and sends no collect request.
        click(page, R.id.commodity_details_collect);
        Intent login = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.drasavio.ui.user.LoginActivity", login.getComponent().getClassName());
        assertTrue(server.received("collect").isEmpty());

        login("10001");
        CommodityDetailsActivity mine = open("20003", 2);
        TextView collect = mine.findViewById(R.id.commodity_details_collect);
        // Text colour 0xFFF15252 marks the goods as collected and 0xFF444444 as not, so 20003
        // begins collected for user 10001.
        Backend.waitFor(() -> collect.getCurrentTextColor() == 0xFFF15252);
        click(mine, R.id.commodity_details_collect);
        Backend.waitFor(() -> last("collect") != null && collect.getCurrentTextColor() == 0xFF444444);
        // Uncollecting sends is_collect "0".
        assertEquals("0", last("collect").get("is_collect"));
        assertEquals("取消收藏", ShadowToast.getTextOfLatestToast());

        click(mine, R.id.commodity_details_collect);
        Backend.waitFor(() -> collect.getCurrentTextColor() == 0xFFF15252);
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        // After collecting again the server's collects array holds exactly one entry.
        assertEquals(1, server.data().getJSONArray("collects").size());
    }

    @Test
    public void showsCommentsLikesSimilarGoodsPriceHistoryAndBarrage() {
        // Turns on the price-history chart and the barrage on top of the base switch.
        config(",\"goodsinfo_his_price_switch\":1,\"detail_barrage\":1");
        // No barrage messages: a message's rising animation never ends while the test's clock stands still.
        server.data().put("bulletScreen", new JSONArray());
        CommodityDetailsActivity page = open("20001", 1);
        Backend.waitFor(() -> page.findViewById(R.id.ll_commodity_details_comment).getVisibility() == View.VISIBLE
                && page.findViewById(R.id.ll_commodity_goods_like_view).getVisibility() == View.VISIBLE
                && page.findViewById(R.id.ll_line_chart).getVisibility() == View.VISIBLE);
        assertEquals("商品评价(326)", text(page, R.id.comment_total_count));
        assertEquals("面料很舒服，尺码标准。", text(page, R.id.comment_info));
        RecyclerView likes = page.findViewById(R.id.goods_like_recyclerView);
        assertEquals(2, likes.getAdapter().getItemCount());
        // The barrage call is still made with an empty message list.
        assertFalse(server.received("commodityBulletScreen").isEmpty());

        // Copies 20009 into a new map before changing its id, so 20009's own record keeps its id;
        // the copy as 20013 is what fills the similar-goods row.
        JSONObject another = new JSONObject(new LinkedHashMap<>(StubServer.byId(server.data().getJSONArray("goods"), "20009")));
        another.put("id", "20013");
        server.data().getJSONArray("goods").add(another);
        CommodityDetailsActivity vip = open("20009", 9);
        Backend.waitFor(() -> vip.findViewById(R.id.ll_horizontal_goods_detail).getVisibility() == View.VISIBLE);
        RecyclerView similar = vip.findViewById(R.id.layout_horizontal_commodity_recyclerView);
        assertEquals(1, similar.getAdapter().getItemCount());
    }

    @Test
    public void goodsWithAVideoFromAListPlaysItsLink() {
        JSONObject goods = StubServer.byId(server.data().getJSONArray("goods"), "20012");
        // Sets both video fields on the server's record before it is parsed into the bean passed
        // to the page.
        goods.fluentPut("is_video", "1").put("video_link", "https://video.example.com/20012.mp4");
        PageManager.openCommodityDetails(from, "20012", JSON.parseObject(goods.toJSONString(), CommodityInfoBean.class, Feature.SupportNonPublicField));
        CommodityDetailsActivity page = Backend.follow(from);
        // The player sits somewhere inside myAdsVp, so player() searches for it.
        assertEquals("https://video.example.com/20012.mp4", player(page.findViewById(R.id.myAdsVp)).getUrl());
    }

    /** The video player under the view, or null. */
    private static SampleCoverVideo player(View view) {
        // Descends only while the view is a ViewGroup that is not itself a player, depth-first,
        // returning the first player any child subtree holds.
        for (int i = 0; view instanceof ViewGroup && !(view instanceof SampleCoverVideo) && i < ((ViewGroup) view).getChildCount(); i++) {
            SampleCoverVideo found = player(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        // Reached for leaves, for players (the loop never ran) and for groups with none inside;
        // gives the view itself only if it is a player.
        return view instanceof SampleCoverVideo ? (SampleCoverVideo) view : null;
    }

    @Test
    public void buyingTaobaoGoodsChecksTheFilingThenOpensTheCouponLink() throws InterruptedException {
        // User 10003 lacks the filing, so the tap only toasts and no link is requested.
        login("10003");
        CommodityDetailsActivity unfiled = open("20001", 1);
        click(unfiled, R.id.commodity_details_buy_earn);
        Backend.waitFor(() -> "请先完成淘宝授权".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(server.received("getTaobaoUrl").isEmpty());

        login("10001");
        CommodityDetailsActivity page = open("20001", 1);
        click(page, R.id.commodity_details_buy_earn);
        Backend.waitFor(() -> last("getTaobaoUrl") != null && "正在前往淘宝".equals(dialogTitle()));
        // The dialog shows the estimated commission and the coupon amount, joined by a newline.
        assertEquals("预估佣金 ¥4.90\n优惠券 ¥30", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_content)).getText().toString());
        // The link is opened only after the dialog's two-second wait, so the clock is run past it
        // first.
        settle();
        Intent link = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("https://uland.taobao.com/coupon/edetail?itemId=20001", link.getDataString());
    }

    @Test
    public void vipshopKaolaAndSuningBuysOpenTheWebPageWithoutTheirApps() throws InterruptedException {
        login("10001");
        // Rows are goods id, platform type and expected web URL; for type 11 the product URL is
        // URL-encoded into the target parameter of a redirect page.
        String[][] goods = {{"20009", "9", "https://m.vip.com/product-20009"}, {"20011", "12", "https://m.suning.com/product/20011.html"},
                {"20010", "11", "http://www.kaola.com/mobile/redirectH5.html?target=" + URLEncoder.encode("https://www.kaola.com/product/20010.html")}};
        for (String[] g : goods) {
            CommodityDetailsActivity page = open(g[0], Integer.parseInt(g[1]));
            settle(); // the links come after the details
            click(page, R.id.commodity_details_buy_earn);
            settle();
            Intent web = shadowOf(page).getNextStartedActivity();
            // The goods id is the assertion message so a failure names the row; web is null if
            // nothing started.
            assertEquals(g[0], g[2], web == null ? null : web.getStringExtra("url"));
        }
    }

    @Test
    public void zeroCommissionGoodsBuysByItsWelfareLink() throws InterruptedException {
        login("10001");
        // page_from "zero" with a welfare_ia value starts the page directly, without PageManager.
        Intent intent = new Intent(from, CommodityDetailsActivity.class).putExtra("commodity_id", "20001")
                .putExtra("page_from", "zero").putExtra("welfare_ia", "w1");
        CommodityDetailsActivity page = loaded(Robolectric.buildActivity(CommodityDetailsActivity.class, intent).setup().get());
        click(page, R.id.commodity_details_buy_earn);
        Backend.waitFor(() -> last("getZeroBuyUrl") != null);
        settle();
        // The zero-buy link carries the welfare_ia value as ia, and the usual link call is never
        // made.
        assertEquals("https://uland.taobao.com/zero?ia=w1", shadowOf(page).getNextStartedActivity().getDataString());
        assertTrue(server.received("getTaobaoUrl").isEmpty());
    }

    @Test
    public void closingTheCouponDialogCancelsTheOpen() throws InterruptedException {
        login("10001");
        CommodityDetailsActivity page = open("20001", 1);
        click(page, R.id.commodity_details_buy_earn);
        Backend.waitFor(() -> last("getTaobaoUrl") != null);
        // Dismissing within the two-second wait stops the pending open, so settling afterwards
        // starts nothing.
        ShadowDialog.getLatestDialog().dismiss();
        settle();
        assertNull(shadowOf(page).getNextStartedActivity());
    }

    @Test
    public void pinduoduoGoodsAsksForTheAuthorisationAndOffersZeroCommission() {
        login("10002");
        CommodityDetailsActivity page = open("20007", 4);
        // For user 10002 this dialog appears on opening, without any buy tap.
        Backend.waitFor(() -> "零佣金商品".equals(dialogTitle()));
        // Accepting leads to the authorisation prompt, after the link request for the goods has
        // gone out.
        clickDialog(R.id.dialog_right);
        Backend.waitFor(() -> "授权提示".equals(dialogTitle()));
        assertEquals("20007", last("getPinduoduoUrl").get("goods_id"));
        clickDialog(R.id.dialog_right);
        assertTrue(dialogTitle().startsWith("正在前往"));
    }

    @Test
    public void jdBuyOpensItsLinkInTheWebPageAndServerErrorsShow() throws InterruptedException {
        login("10001");
        CommodityDetailsActivity page = open("20005", 3);
        click(page, R.id.commodity_details_buy_earn);
        Backend.waitFor(() -> last("getJingdongUrl") != null);
        settle();
        // This link opens in the in-app web page, passed as the url extra.
        assertEquals("https://u.jd.com/20005", shadowOf(page).getNextStartedActivity().getStringExtra("url"));

        CommodityDetailsActivity again = open("20005", 3);
        // Removing the goods from the server after the page loaded makes the link call fail; the
        // server's error text is shown as a toast.
        server.data().getJSONArray("goods").remove(StubServer.byId(server.data().getJSONArray("goods"), "20005"));
        click(again, R.id.commodity_details_buy_earn);
        Backend.waitFor(() -> "no such record".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void exchangeStyleExchangesTheCashCouponBeforeBuying() {
        // Style 99 with exchange on shows the cash-coupon exchange button in place of plain
        // buying.
        config(",\"detail_style\":99,\"exchange_switch\":\"1\"");
        login("10001");
        JSONObject info = StubServer.byId(server.data().getJSONArray("users"), "10001").getJSONObject("userinfo");
        // Held so the server-side balance can be checked after the exchange.
        info.put("exchange_surplus", "50.00");
        CommodityDetailsActivity page = open("20001", 1);
        // This style asks for the details twice, so both requests and the button text are waited
        // for.
        Backend.waitFor(() -> server.received("commodityDetailsTB").size() == 2 && "立即兑换".equals(text(page, R.id.tv_coupon_go1)));
        Backend.settle();
        assertEquals("30元现金券", text(page, R.id.tv_coupon_price1));

        click(page, R.id.tv_coupon_go1);
        Backend.waitFor(() -> "提醒".equals(dialogTitle()));
        // The exchange info call carries the coupon's price, 30.
        assertEquals("30", last("exchInfo").get("quan_price"));
        clickDialog(R.id.dialog_right);
        Backend.waitFor(() -> "正在前往淘宝".equals(dialogTitle()));
        // Confirming spends the coupon from the balance: 50.00 - 30 = 20.00.
        assertEquals("20.00", info.getString("exchange_surplus"));
        assertEquals("20001", last("exchCoupon").get("goods_id"));
    }

    @Test
    public void sharingOpensTheSharePageWithThePlatformText() {
        // The share template uses #...# placeholders; the expected text shows the name, a newline,
        // the coupon price after its label with the unit, a newline, and the recommend reason.
        config(",\"taobao_share_diy\":\"#名称##换行#券后价#券后价#元#换行##推荐理由#\"");
        login("10001");
        CommodityDetailsActivity page = open("20001", 1);
        click(page, R.id.commodity_details_share_earn);
        // The share page starts only after a reply, so the test waits until an activity is queued.
        Backend.waitFor(() -> shadowOf(page).peekNextStartedActivity() != null);
        Intent share = shadowOf(page).getNextStartedActivity();
        assertEquals("com.drasavio.ui.homePage.activity.CommodityShareActivity", share.getComponent().getClassName());
        CommodityShareEntity entity = (CommodityShareEntity) share.getSerializableExtra("commodity_share_info");
        assertEquals("纯棉短袖T恤男夏季宽松百搭\n券后价49.00元\n精选好物，纯棉短袖T恤限时优惠。", entity.getDes());
        assertEquals("https://uland.taobao.com/coupon/edetail?itemId=20001", entity.getShorUrl());
    }
}
