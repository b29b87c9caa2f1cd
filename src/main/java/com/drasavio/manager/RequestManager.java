package com.drasavio.manager;

import com.commonlib.entity.AppConfigEntity;
import com.commonlib.entity.BaseEntity;
import com.commonlib.model.net.NetManager;
import com.commonlib.model.net.callback.SimpleHttpCallback;
import com.drasavio.entity.AdInfoEntity;
import com.drasavio.entity.H5HostEntity;
import com.drasavio.entity.mine.ZFBInfoBean;
import com.drasavio.entity.zongdai.AgentPayCfgEntity;
import com.drasavio.entity.BindWechatEntity;
import com.drasavio.entity.CustomShopCategory;
import com.drasavio.entity.DouQuanBean;
import com.drasavio.entity.MyShopEntity;
import com.drasavio.entity.ShopListEntity;
import com.drasavio.entity.classify.CommodityClassifyEntity;
import com.drasavio.entity.comm.BottomNoticeEntity;
import com.drasavio.entity.commodity.CommodityBulletScreenEntity;
import com.drasavio.entity.commodity.CommodityListEntity;
import com.drasavio.entity.commodity.CommodityPinduoduoUrlEntity;
import com.drasavio.entity.commodity.TaobaoCommodityImagesEntity;
import com.drasavio.entity.integral.IntegralTaskEntity;
import com.drasavio.entity.liveOrder.AliOrderInfoEntity;
import com.drasavio.entity.liveOrder.AliOrderListEntity;
import com.drasavio.entity.material.MaterialCollegeArticleListEntity;
import com.drasavio.entity.user.SmsCodeEntity;
import com.drasavio.entity.zongdai.AgentPayEntity;
import com.drasavio.entity.zongdai.OwnAllianceCenterEntity;

/**
 * The app's server calls, one line each over {@link NetManager}.
 */
public class RequestManager {

    /** The page size of the lists whose callers give none. */
    private static final String PAGE_SIZE = "10";

    /** The app config, or a custom page's config when pageId is set. */
    public static void customAppcfg(String pageId, String hash, SimpleHttpCallback<AppConfigEntity> callback) {
        NetManager.post("customAppcfg", AppConfigEntity.class, callback, "id", pageId, "hash", hash);
    }

    /** The pay ways that are on (Alipay, WeChat Pay). */
    public static void payCfg(SimpleHttpCallback<AgentPayCfgEntity> callback) {
        NetManager.post("payCfg", AgentPayCfgEntity.class, callback);
    }

    /** The user's bound Alipay account (empty account when none is bound). */
    public static void zfbInfo(SimpleHttpCallback<ZFBInfoBean> callback) {
        NetManager.post("zfbInfo", ZFBInfoBean.class, callback);
    }

    /** The host of the app's web pages. */
    public static void h5Host(SimpleHttpCallback<H5HostEntity> callback) {
        NetManager.post("h5Host", H5HostEntity.class, callback);
    }

    /** Reports a points task (e.g. "daily_share") done, for its reward. */
    public static void integralScoreTaskDo(String type, SimpleHttpCallback<BaseEntity> callback) {
        NetManager.post("integralScoreTaskDo", BaseEntity.class, callback, "type", type);
    }

    /** Cancels an unpaid order (orderLayer 1 live goods, 3 custom shop). */
    public static void orderCancel(String orderId, int orderLayer, SimpleHttpCallback<BaseEntity> callback) {
        NetManager.post("orderCancel", BaseEntity.class, callback, "order_id", orderId, "order_layer", String.valueOf(orderLayer));
    }

    /** Deletes a closed order from the user's list. */
    public static void orderDelete(String orderId, int orderLayer, SimpleHttpCallback<BaseEntity> callback) {
        NetManager.post("orderDelete", BaseEntity.class, callback, "order_id", orderId, "order_layer", String.valueOf(orderLayer));
    }

    /** Confirms a shipped order received. */
    public static void orderConfirmReceipt(String orderId, int orderLayer, SimpleHttpCallback<BaseEntity> callback) {
        NetManager.post("orderConfirmReceipt", BaseEntity.class, callback, "order_id", orderId, "order_layer", String.valueOf(orderLayer));
    }

    /** The signed payment of an order ("orderStr": Alipay's text for pay type 2, WeChat Pay's fields otherwise). */
    public static void orderPay(String orderId, int payType, int orderLayer, SimpleHttpCallback<BaseEntity> callback) {
        NetManager.post("orderPay", BaseEntity.class, callback, "order_id", orderId, "pay_type", String.valueOf(payType), "order_layer", String.valueOf(orderLayer));
    }

    /** Puts goods (a spec and a quantity) into the live shopping cart. */
    public static void cartAdd(int orderLayer, String goodsId, String specId, int quantity, int fromType, String anchorId, SimpleHttpCallback<BaseEntity> callback) {
        NetManager.post("cartAdd", BaseEntity.class, callback, "order_layer", String.valueOf(orderLayer), "goods_id", goodsId, "spec_id", specId, "quantity", String.valueOf(quantity), "from_type", String.valueOf(fromType), "anchor_id", anchorId);
    }

    /** A live-goods order. */
    public static void alibbOrderDetail(String orderId, SimpleHttpCallback<AliOrderInfoEntity> callback) {
        NetManager.post("alibbOrderDetail", AliOrderInfoEntity.class, callback, "order_id", orderId);
    }

    /** The notice at the bottom of a page; type 1 is the home page. */
    public static void bottomNotice(String type, SimpleHttpCallback<BottomNoticeEntity> callback) {
        NetManager.post("bottomNotice", BottomNoticeEntity.class, callback, "type", type);
    }

    /** The custom shop's categories (the shop's category page calls them under this name). */
    public static void collegeArticleList(SimpleHttpCallback<CustomShopCategory> callback) {
        NetManager.post("collegeArticleList", CustomShopCategory.class, callback);
    }

    /** A page of the business college's articles of a type, those with the keyword when one is given. */
    public static void collegeArticleList(String typeId, String keyword, String sort, int page, int size, SimpleHttpCallback<MaterialCollegeArticleListEntity> callback) {
        NetManager.post("collegeArticleList", MaterialCollegeArticleListEntity.class, callback, "type_id", typeId, "keyword", keyword, "sort", sort, "page", String.valueOf(page), "size", String.valueOf(size));
    }

    /** The barrage of what other users bought and shared. */
    public static void commodityBulletScreen(SimpleHttpCallback<CommodityBulletScreenEntity> callback) {
        NetManager.post("commodityBulletScreen", CommodityBulletScreenEntity.class, callback);
    }

    /** The goods categories and home themes; parentId "" for all. */
    public static void commodityClassify(String parentId, SimpleHttpCallback<CommodityClassifyEntity> callback) {
        NetManager.post("commodityClassify", CommodityClassifyEntity.class, callback, "parent_id", parentId);
    }

    /** A page of a goods page's goods (the config's goods module names the page by its extend type). */
    public static void commodityList(int type, int page, int size, SimpleHttpCallback<CommodityListEntity> callback) {
        NetManager.post("commodityList", CommodityListEntity.class, callback, "type", String.valueOf(type), "page", String.valueOf(page), "size", String.valueOf(size));
    }

    /** Asks the platform to step into a custom shop order's refund. */
    public static void customRefundOrderUp(String orderId, SimpleHttpCallback<BaseEntity> callback) {
        NetManager.post("customRefundOrderUp", BaseEntity.class, callback, "order_id", orderId);
    }

    /** Sets the user's WeChat id. */
    public static void editUserInfo(String wechatId, SimpleHttpCallback<BaseEntity> callback) {
        NetManager.post("editUserInfo", BaseEntity.class, callback, "wechat_id", wechatId);
    }

    /** Edits the user's profile; an empty value leaves that field as it is. */
    public static void editUserInfo(String avatar, String sex, String nickname, String birthday, String wechatId, SimpleHttpCallback<BaseEntity> callback) {
        NetManager.post("editUserInfo", BaseEntity.class, callback, "avatar", avatar, "sex", sex, "nickname", nickname, "birthday", birthday, "wechat_id", wechatId);
    }

    /** Reports that the user did a daily task of the type. */
    public static void everydayTask(int taskType, SimpleHttpCallback<BaseEntity> callback) {
        NetManager.post("everydayTask", BaseEntity.class, callback, "task_type", String.valueOf(taskType));
    }

    /** Starts paying what the agent owes; payType 1 Alipay, 2 WeChat Pay (the order goes in the reply's orderStr). */
    public static void getAgenPayment(int payType, SimpleHttpCallback<AgentPayEntity> callback) {
        NetManager.post("getAgenPayment", AgentPayEntity.class, callback, "pay_type", String.valueOf(payType));
    }

    /** The agent's official alliance accounts and their balance. */
    public static void getAgentOfficialAlliance(String keyword, String searchKeyword, SimpleHttpCallback<OwnAllianceCenterEntity> callback) {
        NetManager.post("getAgentOfficialAlliance", OwnAllianceCenterEntity.class, callback, "keyword", keyword, "search_keyword", searchKeyword);
    }

    /** The agent's own alliance accounts and their balance. */
    public static void getAgentOwnAlliance(String keyword, String searchKeyword, SimpleHttpCallback<OwnAllianceCenterEntity> callback) {
        NetManager.post("getAgentOwnAlliance", OwnAllianceCenterEntity.class, callback, "keyword", keyword, "search_keyword", searchKeyword);
    }

    /** The home page's floating ad. */
    public static void getAdvertInfo(SimpleHttpCallback<AdInfoEntity> callback) {
        NetManager.post("getAdvertInfo", AdInfoEntity.class, callback);
    }

    /** The promotion links of a Pinduoduo goods; isDetail 1 from the goods page, 0 from sharing. */
    public static void getPinduoduoUrl(String searchId, String goodsId, int type, int isDetail, SimpleHttpCallback<CommodityPinduoduoUrlEntity> callback) {
        NetManager.post("getPinduoduoUrl", CommodityPinduoduoUrlEntity.class, callback, "search_id", searchId, "goods_id", goodsId, "type", String.valueOf(type), "is_detail", String.valueOf(isDetail));
    }

    /** Sends an SMS code to the phone for a purpose (type: "mobilelogin", "wxbindmobile", "check_mobile", "withdraw"). */
    public static void getSmsCode(String iso, String mobile, String type, SimpleHttpCallback<? super SmsCodeEntity> callback) {
        NetManager.post("getSmsCode", SmsCodeEntity.class, callback, "iso", iso, "mobile", mobile, "type", type);
    }

    /** The detail pictures and shop of a Taobao goods. */
    public static void getTaobaoGoodsImages(String goodsId, SimpleHttpCallback<TaobaoCommodityImagesEntity> callback) {
        NetManager.post("getTaobaoGoodsImages", TaobaoCommodityImagesEntity.class, callback, "goods_id", goodsId);
    }

    /** A page of goods videos of a category (0: all). */
    public static void getTrill(int catId, int page, int size, SimpleHttpCallback<DouQuanBean> callback) {
        NetManager.post("getTrill", DouQuanBean.class, callback, "cat_id", String.valueOf(catId), "page", String.valueOf(page), "size", String.valueOf(size));
    }

    /** A page of the custom shop's goods. */
    public static void homeGoods(int page, SimpleHttpCallback<MyShopEntity> callback) {
        NetManager.post("homeGoods", MyShopEntity.class, callback, "page", String.valueOf(page), "size", PAGE_SIZE);
    }

    /** A points task (e.g. "daily_share") and whether the user has done it. */
    public static void integralScoreTaskGet(String task, SimpleHttpCallback<IntegralTaskEntity> callback) {
        NetManager.post("integralScoreTaskGet", IntegralTaskEntity.class, callback, "task", task);
    }

    /** Binds a WeChat account (its authorization data) to the user. */
    public static void mobilebindwx(String wxInfo, SimpleHttpCallback<BindWechatEntity> callback) {
        NetManager.post("mobilebindwx", BindWechatEntity.class, callback, "wx_info", wxInfo);
    }

    /** A page of the custom shop's stores. */
    public static void shopList(int page, SimpleHttpCallback<ShopListEntity> callback) {
        NetManager.post("shopList", ShopListEntity.class, callback, "page", String.valueOf(page), "size", PAGE_SIZE);
    }

    /** A page of a custom shop category's goods ("" all); sort 5 as stored, 2 sales, 3 price, "d" after it descending. */
    public static void shopList(int page, String categoryId, String sort, SimpleHttpCallback<MyShopEntity> callback) {
        NetManager.post("shopList", MyShopEntity.class, callback, "page", String.valueOf(page), "size", PAGE_SIZE, "category_id", categoryId, "sort", sort);
    }

    /** A page of live-goods orders: type 0 bought, 1 sold by the user; status: order statuses joined by commas, "" all. */
    public static void unionOrderList(int type, int source, String status, int page, int size, SimpleHttpCallback<AliOrderListEntity> callback) {
        NetManager.post("unionOrderList", AliOrderListEntity.class, callback, "type", String.valueOf(type), "source", String.valueOf(source), "status", status, "page", String.valueOf(page), "size", String.valueOf(size));
    }
}
