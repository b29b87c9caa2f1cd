package com.drasavio.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.parser.Feature;
import com.commonlib.entity.CommodityInfoBean;
import com.commonlib.entity.UserEntity;
import com.commonlib.entity.common.RouteInfoBean;
import com.commonlib.util.LoginCheckUtil;
import com.drasavio.entity.MyShopItemEntity;
import com.drasavio.entity.commodity.CommodityShareEntity;
import com.drasavio.entity.customShop.OrderGoodsInfoEntity;
import com.drasavio.entity.customShop.OrderInfoBean;
import com.drasavio.entity.liveOrder.AddressListEntity;
import com.drasavio.entity.liveOrder.AliOrderInfoEntity;
import com.drasavio.entity.mine.ZFBInfoBean;
import com.drasavio.entity.user.SmsCodeEntity;
import com.drasavio.entity.zongdai.AgentAllianceDetailListBean;
import com.drasavio.entity.zongdai.OwnAllianceCenterEntity;
import com.drasavio.ui.GoodsDetailCommentListActivity;
import com.drasavio.ui.HomeActivity;
import com.drasavio.ui.homePage.activity.BrandInfoActivity;
import com.drasavio.ui.homePage.activity.BrandListActivity;
import com.drasavio.ui.homePage.activity.CommodityDetailsActivity;
import com.drasavio.ui.LocationActivity;
import com.drasavio.ui.homePage.activity.CommodityShareActivity;
import com.drasavio.ui.mine.activity.FansDetailActivity;
import com.drasavio.ui.mine.activity.NewFansDetailActivity;
import com.drasavio.ui.webview.WebPageActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Opens the app's pages with plain intents carrying the extras each page reads, and the pages that
 * routes name. Pages are named by class name, so a page that is not built yet is simply not found.
 */
public class PageManager {

    /**
     * Taken from the class itself, so a rename follows. The names below are plain strings that the
     * compiler does not check; renaming one of those classes means editing its string here.
     */
    private static final String FANS_DETAIL = FansDetailActivity.class.getName();
    private static final String LOGIN = "com.drasavio.ui.user.LoginActivity";
    private static final String RULE = "com.drasavio.ui.user.UserAgreementActivity";
    private static final String HELPER = "com.drasavio.entity.mine.HelperActivity";
    private static final String WITHDRAW = "com.drasavio.ui.mine.activity.WithDrawActivity";
    private static final String INVITE_FRIENDS = "com.drasavio.ui.mine.activity.InviteFriendsActivity";

    /** Request code of the login pages' chain: a page that logs the user in answers RESULT_OK to it. */
    private static final int LOGIN_CHAIN = 111;

    /** Native pages by the name that a route gives them (their "/android/&lt;name&gt;" path). */
    private static final Map<String, String> NATIVE_PAGES = new HashMap<>();

    static {
        // Keys must equal the route's page string exactly, spelling included
        // ("BusinessCollegePge"). A name absent from the table opens nothing.
        NATIVE_PAGES.put("HomePage", HomeActivity.class.getName());
        // The more-menu of the goods page routes to these two by name; they have no path of their own.
        NATIVE_PAGES.put("SearchPage", "com.drasavio.ui.homePage.activity.CommoditySearchResultActivity");
        NATIVE_PAGES.put("NewFansPage", "com.drasavio.ui.mine.NewFansListActivity");
        // Each value below is this prefix plus the short name: "user.LoginActivity" becomes
        // "com.drasavio.ui.user.LoginActivity".
        String ui = "com.drasavio.ui.";
        String[][] pages = {
                {"LiveOrderListPage", "liveOrder.LiveOrderListActivity"},
                {"LiveGoodsDetailsPage", "liveOrder.LiveGoodsDetailsActivity"},
                {"CustomShopOrderListPage", "liveOrder.CustomOrderListActivity"},
                {"LoginPage", "user.LoginActivity"},
                {"AccountingCenterPage", "zongdai.AccountingCenterActivity"},
                {"AllianceAccountPage", "zongdai.AllianceAccountActivity"},
                {"AgentOrderPage", "zongdai.AgentOrderActivity"},
                {"AgentFansPage", "zongdai.AgentFansActivity"},
                {"RankingListPage", "zongdai.RankingListActivity"},
                {"WithdrawRecordPage", "zongdai.WithdrawRecordActivity"},
                {"AgentFansCenterPage", "zongdai.AgentFansCenterActivity"},
                {"AgentDataStatisticsPage", "zongdai.AgentDataStatisticsActivity"},
                {"SingleGoodsRankPage", "zongdai.AgentSingleGoodsRankActivity"},
                {"DuoMaiShopPage", "slide.DuoMaiShopActivity"},
                {"CommodityPlatePage", "classify.PlateCommodityTypeActivity"},
                {"ClassifyPage", "classify.HomeClassifyActivity"},
                {"MaterialPage", "material.HomeMaterialActivity"},
                {"CommodityDetailsPage", "homePage.activity.CommodityDetailsActivity"},
                {"FeaturePage", "homePage.activity.FeatureActivity"},
                {"CrazyBuyPage", "homePage.activity.CrazyBuyListActivity"},
                {"BrandGoodsPage", "homePage.activity.BandGoodsActivity"},
                {"TimeLimitBuyPage", "homePage.activity.TimeLimitBuyActivity"},
                {"CommoditySearchResultPage", "homePage.activity.CommoditySearchResultActivity"},
                {"FansListPage", "mine.activity.MyFansActivity"},
                {"FindOrderPage", "mine.activity.FindOrderActivity"},
                {"SettingPage", "mine.activity.SettingActivity"},
                {"InviteSharePage", "mine.activity.InviteFriendsActivity"},
                {"AboutUsPage", "mine.activity.AboutUsActivity"},
                {"WithdrawMoneyPage", "mine.activity.WithDrawActivity"},
                {"OrderMenuPage", "mine.NewOrderMainActivity"},
                {"OrderListPage", "mine.NewOrderDetailListActivity"},
                {"TBSearchImgPage", "activities.tbsearchimg.TBSearchImgActivity"},
                {"BusinessCollegePge", "activities.CollegeActivity"},
                {"LivePersonHomePage", "live.LivePersonHomeActivity"},
                {"LiveMainPage", "live.LiveMainActivity"},
                {"LiveGoodsSelectPage", "live.LiveGoodsSelectActivity"},
                {"WakeMemberPage", "wake.WakeFilterActivity"},
        };
        // Runs after the three puts above, so a key listed in both places would take the table's
        // value.
        for (String[] page : pages) {
            NATIVE_PAGES.put(page[0], ui + page[1]);
        }
    }

    /**
     * setClassName takes the package from the context, so only this app's own pages can be named.
     */
    private static Intent page(Context context, String className) {
        return new Intent().setClassName(context, className);
    }

    private static void start(Context context, Intent intent) {
        // Android refuses to start an activity from a context that is not an activity unless the
        // activity goes into a new task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** Starts the page for a result when opened from a page; from elsewhere it just starts. */
    private static void startForResult(Context context, Intent intent, int requestCode) {
        // Only an activity receives a result. From another context the page still opens, but its
        // answer is lost.
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            start(context, intent);
        }
    }

    // ---- Routes ----

    /**
     * Opens a route's page: "native" opens the page the route names (its ext data as INTENT_ID: a custom
     * page's id), "native_center" does the same
     * for a logged-in user (others get the login page), "shop_store" the custom shop of the route's page (its id).
     * The route's page name is the page's title.
     * A route of another type whose page is a web link shows it in the web page, its extra data
     * styling the page's header. Other routes and pages that this app does not hold are ignored.
     */
    public static void openRoutePage(Context context, RouteInfoBean route) {
        if (route == null) {
            return;
        }
        // The type checks come first, so a native, native_center or shop_store route never reaches
        // the web branch, even when its page is a link.
        if ("native".equals(route.getType())) {
            openNative(context, route);
        } else if ("native_center".equals(route.getType())) {
            // The page opens only from onLogin; nothing opens here otherwise.
            LoginCheckUtil.needLogin(new LoginCheckUtil.LoginStateListener() {
                @Override
                public void onLogin() {
                    openNative(context, route);
                }
            });
        } else if ("shop_store".equals(route.getType())) {
            // The route's page string is passed on as the shop id.
            openShopHome(context, route.getPage());
        } else if (route.getPage() != null && route.getPage().startsWith("http")) {
            // The route type travels as page_type beside the header data.
            start(context, webPage(context, route.getPage(), route.getPage_name())
                    .putExtra("header", route.getExt_data()).putExtra("page_type", route.getType()));
        }
    }

    private static void openNative(Context context, RouteInfoBean route) {
        // A null page name, or one missing from the table, gives null here, and nothing opens.
        String className = NATIVE_PAGES.get(route.getPage());
        if (className != null) {
            // Every extra is put whatever the page. One ext_data value sits under several keys
            // because each page reads only its own.
            start(context, page(context, className)
                    .putExtra("TITLE", route.getPage_name()).putExtra("INTENT_TITLE", route.getPage_name())
                    // the order list (OrderListPage) is of the platform that the route's extra data names
                    .putExtra("PLATFORM_TYPE", route.getExt_data())
                    // the plate page (CommodityPlatePage) is the plate that the route's extra data names
                    .putExtra("commodity_type_id", route.getExt_data()).putExtra("commodity_type_name", route.getPage_name())
                    // an anchor's pages (LivePersonHomePage, LiveMainPage) are of the anchor that the route's extra data names
                    .putExtra("anchor_user_id", route.getExt_data()).putExtra("anchor_user_name", route.getPage_name())
                    .putExtra("INTENT_ID", route.getExt_data()));
        }
    }

    /**
     * Another name for openRoutePage.
     */
    public static void goRoutePage(Context context, RouteInfoBean route) {
        openRoutePage(context, route);
    }

    /**
     * Another name for openRoutePage.
     */
    public static void openRoute(Context context, RouteInfoBean route) {
        openRoutePage(context, route);
    }

    /** Opens a native page by its route name. */
    public static void openPage(Context context, String page, String extData) {
        // The route has no page name, so the opened page gets a null title. For example,
        // openPage(ctx, "HomePage", null) opens HomeActivity with a null title and null ids.
        openRoutePage(context, new RouteInfoBean("native", page, extData, null, null));
    }

    /** Opens a store's route built from its parts. */
    public static void openCpsPage(Context context, String type, String page, String extData, String pageName, String extArray) {
        openRoutePage(context, new RouteInfoBean(type, page, extData, pageName, extArray));
    }

    /** Opens the route that a config value holds as JSON; an empty value does nothing. */
    public static void openExtends(Context context, String routeJson) {
        // SupportNonPublicField lets fastjson fill fields that are not public directly, not only
        // through setters. Malformed JSON throws from here.
        openRoutePage(context, JSON.parseObject(routeJson, RouteInfoBean.class, Feature.SupportNonPublicField));
    }

    // ---- Main page, login and user ----

    /** Opens the main page as the only page of the task, so the splash and the guide are gone. */
    public static void openHomePage(Context context) {
        // FLAG_ACTIVITY_CLEAR_TASK works only together with FLAG_ACTIVITY_NEW_TASK, and the pair
        // empties the task first. It bypasses start() because the new-task flag is always set
        // here.
        context.startActivity(new Intent(context, HomeActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
    }

    /** Opens WeChat when it is installed. */
    public static void openWechat(Context context) {
        // Null when no launchable WeChat is installed; then nothing opens.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage("com.tencent.mm");
        if (intent != null) {
            start(context, intent);
        }
    }

    public static void openLogin(Context context) {
        // A plain start, not a result request, so the caller gets no answer from this login page.
        start(context, page(context, LOGIN));
    }

    public static void openLoginPage(Context context) {
        openLogin(context);
    }

    public static void startLoginPage(Context context) {
        openLogin(context);
    }

    /** The login page again, after logging out. */
    public static void openPhoneLoginPage(Context context) {
        // Started under LOGIN_CHAIN so that the calling activity sees RESULT_OK once the user is
        // logged in.
        startForResult(context, page(context, "com.drasavio.ui.user.LoginbyPhoneActivity"), LOGIN_CHAIN);
    }

    public static void openPasswordLogin(Context context) {
        // Same chain as the phone login.
        startForResult(context, page(context, "com.drasavio.ui.mine.activity.LoginByPwdActivity"), LOGIN_CHAIN);
    }

    /** Binds a phone number to the account that a WeChat login made. */
    public static void openBindPhonePage(Context context, String wxInfo, UserEntity user) {
        // The WeChat info and the user made by the WeChat login go along with the bind, on the
        // same chain.
        startForResult(context, page(context, "com.drasavio.ui.user.RegisterActivity")
                .putExtra("user_wx_info", wxInfo).putExtra("UserEntity", user), LOGIN_CHAIN);
    }

    /** The code-entry page after a code was sent to the phone; countryInfo is the chosen country. */
    public static void startInputSmsCode(Context context, String phone, String wxInfo, Parcelable countryInfo,
                                         UserEntity user, SmsCodeEntity smsCode) {
        // The country travels under "user_iso"; the request code is LOGIN_CHAIN, like the other
        // login pages.
        startForResult(context, page(context, "com.drasavio.ui.user.InputSmsCodeActivity")
                .putExtra("user_phone", phone).putExtra("user_wx_info", wxInfo).putExtra("user_iso", countryInfo)
                .putExtra("UserEntity", user).putExtra("SmsCodeEntity", smsCode), LOGIN_CHAIN);
    }

    /** A rule text from the server by its type, such as "agreement", "privacy" or "unablelogin". */
    public static void openProtocolPage(Context context, String ruleType) {
        // All the rule-text openers below lead here; only the type differs.
        start(context, page(context, RULE).putExtra("INTENT_TYPE", ruleType));
    }

    public static void startAgreement(Context context, String ruleType) {
        openProtocolPage(context, ruleType);
    }

    public static void openRulePage(Context context, String ruleType) {
        openProtocolPage(context, ruleType);
    }

    public static void openHelpPage(Context context, String ruleType) {
        openProtocolPage(context, ruleType);
    }

    public static void openHelp(Context context, String ruleType) {
        openProtocolPage(context, ruleType);
    }

    /** A titled help text: the given HTML for type 0, else the text that the server holds for the type. */
    public static void openHelperPage(Context context, String title, String content, int type) {
        // REQUEST carries the type, and CONTENT travels even when the type is not 0.
        start(context, page(context, HELPER).putExtra("TITLE", title).putExtra("CONTENT", content).putExtra("REQUEST", type));
    }

    /** The invite rules (HTML). */
    public static void showInviteRules(Context context, String content) {
        start(context, page(context, "com.drasavio.ui.mine.activity.InviteHelperActivity").putExtra("INTENT_CONTENT", content));
    }

    /** Settings. */
    public static void openSettingPage(Context context) {
        start(context, page(context, "com.drasavio.ui.mine.activity.SettingActivity"));
    }

    /** About us. */
    public static void openAboutUsPage(Context context) {
        start(context, page(context, "com.drasavio.ui.mine.activity.AboutUsActivity"));
    }

    /** The Taobao authorisation that passed, with the Taobao nickname. */
    public static void openBeianSuccessPage(Context context, String tbNickname) {
        start(context, page(context, "com.drasavio.ui.mine.activity.BeianSuccessActivity").putExtra("tb_nickname", tbNickname));
    }

    /** Changing the bound phone: the old number is checked first. */
    public static void openCheckPhonePage(Context context) {
        start(context, page(context, "com.drasavio.ui.mine.activity.CheckPhoneActivity"));
    }

    /** Asks the user to bind WeChat. */
    public static void openBindWxTipPage(Context context) {
        start(context, page(context, "com.drasavio.ui.BindWXTipActivity"));
    }

    /** Binds (type 0) or edits (type 1) the Alipay account; the page answers the account and name. */
    public static void openBindZfbPage(Context context, int type, ZFBInfoBean zfbInfo, int requestCode) {
        // The answer goes to requestCode of the calling activity; from another context it is lost.
        startForResult(context, page(context, "com.drasavio.ui.mine.activity.BindZFBActivity")
                .putExtra("TYPE", type).putExtra("ZFBInfoBean", zfbInfo), requestCode);
    }

    /** Withdrawing money of a type (0 balance ... 3 agent), with the amount to show. */
    public static void openWithdrawPage(Context context, int type, String money) {
        // MONEY goes as a string, shown as given.
        start(context, page(context, WITHDRAW).putExtra("withDraw_type", type).putExtra("MONEY", money));
    }

    /** The agent's withdraw records, on the given tab. */
    public static void openAgentWithdrawRecordPage(Context context, int tab) {
        start(context, page(context, "com.drasavio.ui.zongdai.WithdrawRecordActivity").putExtra("selected_index", tab));
    }

    public static void openInviteFriendsPage(Context context) {
        start(context, page(context, INVITE_FRIENDS));
    }

    public static void openInvitePage(Context context) {
        openInviteFriendsPage(context);
    }

    public static void openShareFriendsPage(Context context) {
        openInviteFriendsPage(context);
    }

    /** Finding a lost order. */
    public static void openFindOrderPage(Context context) {
        start(context, page(context, "com.drasavio.ui.mine.activity.FindOrderActivity"));
    }

    /** The anchor's earnings (commission type 15). */
    public static void openLiveEarningPage(Context context) {
        start(context, page(context, "com.drasavio.ui.live.LiveEarningActivity"));
    }

    // ---- Fans ----

    /** A fan's detail; fansItem is the list's FansItem. */
    public static void startFansDetail(Context context, Parcelable fansItem) {
        // The list item goes as a Parcelable under "FansItem".
        start(context, page(context, FANS_DETAIL).putExtra("FansItem", fansItem));
    }

    /** A fan's detail in the new style. */
    public static void startNewFansDetail(Context context, Parcelable fansItem) {
        // Same key as the older detail page, with a class reference, so a rename follows.
        start(context, page(context, NewFansDetailActivity.class.getName()).putExtra("FansItem", fansItem));
    }

    /** The agent's fans list. */
    public static void openFansListPage(Context context) {
        start(context, page(context, "com.drasavio.ui.zongdai.AgentFansActivity"));
    }

    // ---- Goods ----

    /** A goods page; the info shows at once, and showFirstPic puts its picture first in the gallery. */
    public static void startCommodityDetail(Context context, String goodsId, CommodityInfoBean info, boolean showFirstPic) {
        // A null info still puts the key, with a null value.
        start(context, new Intent(context, CommodityDetailsActivity.class).putExtra("commodity_id", goodsId)
                .putExtra("commodity_info", info).putExtra("need_show_first_pic", showFirstPic));
    }

    /** As above; the goods page reads nothing for the last flag. */
    public static void openCommodityDetail(Context context, String goodsId, CommodityInfoBean info, boolean showFirstPic, boolean flag) {
        startCommodityDetail(context, goodsId, info, showFirstPic);
    }

    public static void goCommodityDetail(Context context, String goodsId, CommodityInfoBean info, boolean showFirstPic) {
        startCommodityDetail(context, goodsId, info, showFirstPic);
    }

    public static void openCommodityDetails(Context context, String goodsId, CommodityInfoBean info) {
        startCommodityDetail(context, goodsId, info, false);
    }

    public static void openCommodityDetail(Context context, String goodsId) {
        startCommodityDetail(context, goodsId, null, false);
    }

    /** A goods page by id, shop and platform type. */
    public static void startGoodsDetail(Context context, String goodsId, String storeId, int platformType) {
        // This form sends commodity_type for the platform and STORY_ID_KEY for the shop; the other
        // goods openers send neither.
        start(context, new Intent(context, CommodityDetailsActivity.class).putExtra("commodity_id", goodsId)
                .putExtra("STORY_ID_KEY", storeId).putExtra("commodity_type", platformType));
    }

    public static void openCommentListPage(Context context, String goodsId) {
        start(context, page(context, GoodsDetailCommentListActivity.class.getName()).putExtra("ORIGIN_ID", goodsId));
    }

    public static void openCommentPage(Context context, String goodsId) {
        openCommentListPage(context, goodsId);
    }

    public static void openCommodityShare(Context context, CommodityShareEntity share) {
        start(context, page(context, CommodityShareActivity.class.getName()).putExtra("commodity_share_info", share));
    }

    /** The goods of a category, within a plate when plateId is given. */
    public static void openCommodityTypePage(Context context, String name, String id, String plateId) {
        start(context, page(context, "com.drasavio.ui.classify.CommodityTypeActivity").putExtra("commodity_type_name", name)
                .putExtra("commodity_type_id", id).putExtra("commodity_plate_id", plateId));
    }

    public static void openCommodityTypePage(Context context, String name, String id) {
        // Passes null for plateId: the goods of the whole category.
        openCommodityTypePage(context, name, id, null);
    }

    /** A brand's page; brandInfo is the brand list's item. */
    public static void startBrandDetail(Context context, Parcelable brandInfo) {
        start(context, new Intent(context, BrandInfoActivity.class).putExtra("BRAND_INFO", brandInfo));
    }

    /** The brand list, one tab per category given. */
    public static void openBrandList(Context context, ArrayList<? extends Parcelable> categories) {
        // putParcelableArrayListExtra accepts only an ArrayList.
        start(context, new Intent(context, BrandListActivity.class).putParcelableArrayListExtra("KEY_LIST", categories));
    }

    public static void openSearchPage(Context context) {
        start(context, page(context, "com.drasavio.ui.homePage.activity.CommoditySearchResultActivity"));
    }

    public static void openTbImageSearch(Context context) {
        start(context, page(context, "com.drasavio.ui.activities.tbsearchimg.TBSearchImgActivity"));
    }

    public static void openImageSearchPage(Context context) {
        openTbImageSearch(context);
    }

    public static void openAllClassify(Context context) {
        start(context, page(context, "com.drasavio.ui.classify.HomeClassifyActivity"));
    }

    public static void openClassifyPage(Context context) {
        openAllClassify(context);
    }

    public static void goClassifyPage(Context context) {
        openAllClassify(context);
    }

    // ---- Live goods and orders (order type 1: live, 3: custom shop) ----

    /** Buying again: the live goods page (type 1) with how it was bought; goodsInfo may be null. */
    public static void buyAgain(Context context, String anchorId, String goodsId, int fromType, int orderType, Serializable goodsInfo) {
        // The custom shop's goods page (type 3) is not in this app.
        if (orderType == 1) {
            start(context, page(context, "com.drasavio.ui.liveOrder.LiveGoodsDetailsActivity").putExtra("anchor_id", anchorId)
                    .putExtra("goods_id", goodsId).putExtra("from_type", fromType).putExtra("goods_info", goodsInfo));
        }
    }

    /** The order confirmation of the goods chosen (CommGoodsInfoBean). */
    public static void goLiveOrderConfirmPage(Context context, Serializable goodsInfo, int fromType) {
        start(context, page(context, "com.drasavio.ui.liveOrder.SureOrderActivity")
                .putExtra("order_goods_info", goodsInfo).putExtra("from_type", fromType));
    }

    /** The user's live orders. */
    public static void goMineBuyPage(Context context) {
        start(context, page(context, "com.drasavio.ui.liveOrder.LiveOrderListActivity"));
    }

    /** The user's delivery addresses; choosing one posts "address_choose_success" with it. */
    public static void goAddressListPage(Context context, boolean choose) {
        start(context, page(context, "com.drasavio.ui.liveOrder.AddressListActivity").putExtra("is_choose", choose));
    }

    /** A live order's detail. */
    public static void openLiveOrderDetailPage(Context context, String orderId) {
        start(context, page(context, "com.drasavio.ui.liveOrder.OrderDetailsActivity").putExtra("order_id", orderId));
    }

    /** An order's delivery logistics (the custom page's KEY_ORDER_TYPE 0; another type shows a refund's). */
    public static void openLogisticsPage(Context context, String orderId, String deliveryId, int orderType) {
        // Type 1 uses the live page. Every other type, 3 included, goes to the custom page as a
        // delivery (KEY_ORDER_TYPE 0).
        if (orderType == 1) {
            start(context, page(context, "com.drasavio.ui.liveOrder.LogisticsInfoActivity").putExtra("order_id", orderId));
        } else {
            start(context, page(context, "com.drasavio.ui.liveOrder.LogisticsInfoCustomActivity").putExtra("KEY_ORDER_TYPE", 0)
                    .putExtra("order_id", orderId).putExtra("order_delivery_id", deliveryId));
        }
    }

    /** A refund's progress. */
    public static void startRefundProgress(Context context, String orderId, int orderType) {
        // Type 1 is the live refund; any other value picks the custom page.
        start(context, page(context, orderType == 1 ? "com.drasavio.ui.liveOrder.RefundProgessActivity"
                : "com.drasavio.ui.liveOrder.RefundProgessCustomActivity").putExtra("order_id", orderId));
    }

    /** The refund of a custom shop order that was not shipped yet. */
    public static void startRefundProgressCustom(Context context, String orderId) {
        // Any value other than 1 selects the custom page; 3 is used here.
        startRefundProgress(context, orderId, 3);
    }

    /** A refund's detail. */
    public static void startRefundDetails(Context context, String orderId, int orderType) {
        start(context, page(context, orderType == 1 ? "com.drasavio.ui.liveOrder.RefundDetailsActivity"
                : "com.drasavio.ui.liveOrder.RefundDetailsCustomActivity").putExtra("order_id", orderId));
    }

    /** Choosing refund only or return and refund, for a live order. */
    public static void startApplyRefundAgain(Context context, AliOrderInfoEntity orderInfo) {
        start(context, page(context, "com.drasavio.ui.liveOrder.OrderChooseServiceActivity").putExtra("order_info", orderInfo));
    }

    /** The same choice for a custom shop order. */
    public static void startApplyRefundAgainCustom(Context context, OrderInfoBean orderInfo) {
        start(context, page(context, "com.drasavio.ui.liveOrder.OrderChooseServiceCustomActivity").putExtra("order_info", orderInfo));
    }

    /** Applying for a custom shop order's refund, refund only or with the goods returned. */
    public static void startApplyRefundCustom(Context context, OrderInfoBean orderInfo, boolean onlyRefund) {
        start(context, page(context, "com.drasavio.ui.liveOrder.ApplyRefundCustomActivity")
                .putExtra("order_info", orderInfo).putExtra("order_only_refund", onlyRefund));
    }

    /** Changing a custom shop order's refund application. */
    public static void startEditApplyRefundCustom(Context context, String orderId, boolean edit) {
        start(context, page(context, "com.drasavio.ui.liveOrder.ApplyRefundCustomActivity")
                .putExtra("is_edit_apply", edit).putExtra("order_id", orderId));
    }

    /** The return's logistics of a live order. */
    public static void startFillRefundLogistics(Context context, String orderId, AliOrderInfoEntity orderInfo) {
        start(context, page(context, "com.drasavio.ui.liveOrder.FillRefundLogisticsInfoActivity")
                .putExtra("order_id", orderId).putExtra("order_info", orderInfo));
    }

    /** The return's logistics of a custom shop order. */
    public static void startFillRefundLogisticsCustom(Context context, String orderId, OrderInfoBean orderInfo) {
        start(context, page(context, "com.drasavio.ui.liveOrder.FillRefundLogisticsInfoCustomActivity")
                .putExtra("order_id", orderId).putExtra("order_info", orderInfo));
    }

    // ---- Live ----

    public static void openAnchorStartLivePage(Context context) {
        start(context, page(context, "com.drasavio.ui.live.PublishLiveActivity"));
    }

    // ---- Agent (zongdai) ----

    /** An alliance account's details; sourceType 0 is the own alliance, 1 the official one. */
    public static void startAccountCenterDetail(Context context, int sourceType, OwnAllianceCenterEntity.ListBean item) {
        // Sent parcelled, so the detail page receives only the item's id; title and money arrive
        // null.
        start(context, page(context, "com.drasavio.ui.zongdai.AccountCenterDetailActivity")
                .putExtra("SOURCE_TYPE", sourceType).putExtra("INTENT_ITEM_BEAN", item));
    }

    /** The orders of a month's account entry; sourceType 1 opens on the official alliance. */
    public static void startAgentDetailOrder(Context context, int sourceType, AgentAllianceDetailListBean item) {
        start(context, page(context, "com.drasavio.ui.zongdai.AgentDetailOrderActivity")
                .putExtra("SOURCE_TYPE", sourceType).putExtra("KEY_ITEM_BEAN", item));
    }

    /** An order's commission detail; item is the agent order list's item. */
    public static void startPushMoneyDetail(Context context, Parcelable item) {
        // Sent parcelled: from an AgentOrderEntity.ListBean only the ids, the sn and the type get
        // through.
        start(context, page(context, "com.drasavio.ui.zongdai.PushMoneyDetailActivity").putExtra("INTENT_ITEM_BEAN", item));
    }

    /** Picking an order platform from the list; the page answers the platform chosen. */
    public static void startAgentOrderSelect(Context context, ArrayList<? extends Parcelable> platforms, int requestCode) {
        // From a context that is not an activity, the picker opens but its choice never comes
        // back.
        startForResult(context, page(context, "com.drasavio.ui.zongdai.AgentOrderSelectActivity")
                .putParcelableArrayListExtra("INTENT_DATA_LIST", platforms), requestCode);
    }

    /** The alliances' accounts in detail. */
    public static void openAgentDataDetailPage(Context context) {
        start(context, page(context, "com.drasavio.ui.zongdai.AccountingCenterActivity"));
    }

    public static void openAgentSaleRankPage(Context context) {
        start(context, page(context, "com.drasavio.ui.zongdai.AgentSingleGoodsRankActivity"));
    }

    /** A web page (a link with a title) in the app's web landing page. */
    public static void openWebPage(Context context, String url, String title) {
        start(context, webPage(context, url, title));
    }

    private static Intent webPage(Context context, String url, String title) {
        // The url and title pass as given; a null title reaches the page as null.
        return new Intent(context, WebPageActivity.class).putExtra("url", url).putExtra("title", title);
    }

    public static void startWebPage(Context context, String url, String title) {
        openWebPage(context, url, title);
    }

    public static void openUrlPage(Context context, String url, String title, boolean flag) {
        openWebPage(context, url, title);
    }

    public static void jumpToUrl(Context context, String url) {
        // An empty title, not null.
        openWebPage(context, url, "");
    }

    /** The upgrade page at the link that the user info gives. */
    public static void openUpgradePage(Context context, String url) {
        openWebPage(context, url, "");
    }

    public static void openJdPage(Context context, String url) {
        openWebPage(context, url, "");
    }

    /** A Taobao (type 1) or Tmall (type 2) shop's web page. */
    public static void openShop(Context context, String url, String title, int type) {
        openWebPage(context, url, title);
    }

    /** A custom shop's chat, a web page. */
    public static void openShopChat(Context context, String url) {
        openWebPage(context, url, "");
    }

    /** Picking a location on the map; the choice comes back as a CheckedLocation event. */
    public static void openLocationPage(Context context) {
        start(context, new Intent(context, LocationActivity.class));
    }

    // ---- Custom shop ----

    /** A custom shop's home page: its featured modules and its categories (the shop config is the one there is). */
    public static void openShopHome(Context context, String shopId) {
        start(context, page(context, "com.drasavio.ui.customShop.CustomShopActivity"));
    }

    /** A custom shop category's goods, under its title. */
    public static void openCustomShopCategory(Context context, String title, String categoryId, boolean flag, String extra) {
        start(context, page(context, "com.drasavio.ui.customShop.CustomShopCategoryActivity")
                .putExtra("TITLE", title).putExtra("CATEGORY_ID", categoryId));
    }

    public static void openCategoryGoodsList(Context context, String title, String categoryId) {
        openCustomShopCategory(context, title, categoryId, false, "");
    }

    // ---- Pages that this app does not hold: these openers do nothing ----

    /** A custom shop's goods page (the goods is a MyShopItemEntity). */
    public static void openGoodsDetail(Context context, String goodsId, MyShopItemEntity goods) {
    }

    public static void goShopGoodsDetail(Context context, String goodsId, MyShopItemEntity goods) {
        openGoodsDetail(context, goodsId, goods);
    }

    /** A Pinduoduo shop (the shop is a PddShopInfoEntity.ListBean). */
    public static void openPddStorePage(Context context, String mallId, String couponText, Object shopInfo) {
    }

    /** Another platform's shop. */
    public static void openStorePage(Context context, String couponStartTime, String storeName, int platformType) {
    }

    /** The ranking of a goods category. */
    public static void openCategoryRankPage(Context context, String categoryId, String categoryName) {
    }

    /** Applying for a live order's refund. */
    public static void startApplyRefund(Context context, AliOrderInfoEntity orderInfo, boolean onlyRefund) {
    }

    /** Applying for a refund of one goods of a custom shop order (new style). */
    public static void openApplyRefund(Context context, OrderGoodsInfoEntity goodsInfo, boolean onlyRefund) {
    }

    /** Choosing a delivery address's area, level by level; the page answers the address to request 100. */
    public static void startAddressAreaSelect(Context context, AddressListEntity.AddressInfoBean address) {
        // The result comes back to request code 100 of the calling activity; from another context
        // it is lost.
        startForResult(context, page(context, "com.drasavio.ui.liveOrder.SelectAddressActivity"), 100);
    }

    /** Binding or changing (mode 1) the user's phone number. */
    public static void openBindPhonePage(Context context, int mode) {
    }

    public static void openBindPhonePage(Context context, int mode, int requestCode) {
        openBindPhonePage(context, mode);
    }

    /** Choosing the phone number's country; the page would answer COUNTRY_INFO. */
    public static void openCountryCodePage(Context context, int requestCode) {
    }

    public static void openCountrySelect(Context context, int requestCode) {
        openCountryCodePage(context, requestCode);
    }

    public static void startChooseCountry(Context context, int requestCode) {
        openCountryCodePage(context, requestCode);
    }

    /** Completing a registration after the phone was checked. */
    public static void openRegisterPage(Context context, String phone, String country, String smsCode, String inviteRequired, String wxInfo) {
    }

    public static void openRegisterPage(Context context, int type, String phone, String country, String smsCode, String inviteRequired, String wxInfo) {
        openRegisterPage(context, phone, country, smsCode, inviteRequired, wxInfo);
    }

    /** Entering an invite code to finish a registration or a WeChat bind. */
    public static void openInviteCodePage(Context context, String phone, String country, String smsCode, String inviteRequired, String wxInfo) {
    }

    /** Messages. */
    public static void openMessagePage(Context context) {
    }

    /** Setting the pay password. */
    public static void openSetPayPasswordPage(Context context) {
    }

    /** Changing the login password. */
    public static void openChangePasswordPage(Context context) {
    }

    /** Earnings of commission types 10 and 11. */
    public static void x(Context context) {
    }

    /** Earnings of the other commission types. */
    public static void openEarningsPage(Context context) {
    }

    /** The general withdraw records, on the given tab. */
    public static void openWithdrawRecordPage(Context context, int tab, String extra) {
    }

    /** Applying to become an anchor. */
    public static void openLiveApplyPage(Context context) {
    }

    /** The live room (the room is a LiveRoomInfoEntity), resuming a broadcast or starting one. */
    public static void openLiveRoom(Context context, Object room, boolean resume) {
    }

    /** An agent's fan (an AgentFansEntity.ListBean). */
    public static void startAgentFansDetail(Context context, Object fan) {
    }

    /** Sending a wake-up message to the members that the filter picked. */
    public static void startWakeSendPage(Context context, int memberCount, String filterKey, String filterValue) {
    }

    public static void openDebugPage(Context context) {
    }

    public static void openTestPage(Context context) {
    }
}
