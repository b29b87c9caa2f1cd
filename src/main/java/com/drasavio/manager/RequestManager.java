package com.drasavio.manager;

import com.commonlib.entity.ActivityEntity;
import com.commonlib.entity.AgentFansTimeFilterEntity;
import com.commonlib.entity.AgentLevelEntity;
import com.commonlib.entity.AllianceAccountConfigEntity;
import com.commonlib.entity.AllianceAccountEntity;
import com.commonlib.entity.AgentUpEntity;
import com.commonlib.entity.AppConfigEntity;
import com.commonlib.entity.BaseEntity;
import com.commonlib.entity.MinePageConfigEntityNew;
import com.commonlib.entity.UserEntity;
import com.commonlib.model.net.NetManager;
import com.commonlib.model.net.callback.SimpleHttpCallback;
import com.drasavio.entity.AdInfoEntity;
import com.drasavio.entity.H5HostEntity;
import com.drasavio.entity.mine.PersonEarningsEntity;
import com.drasavio.entity.mine.ZFBInfoBean;
import com.drasavio.entity.zongdai.AgentHelperEntity;
import com.drasavio.entity.zongdai.AgentPayCfgEntity;
import com.drasavio.entity.BindWechatEntity;
import com.drasavio.entity.BindZFBEntity;
import com.drasavio.entity.FindOrderEntity;
import com.drasavio.entity.SmsBalanceDetailEntity;
import com.drasavio.entity.WakeFilterModel;
import com.drasavio.entity.WakeUserModel;
import com.drasavio.entity.CodeEntity;
import com.drasavio.entity.OneKeyConfigEntity;
import com.drasavio.entity.RuleContentEntity;
import com.drasavio.entity.activities.SleepInviteListEntity;
import com.drasavio.entity.user.InviteFriendsPicsEntity;
import com.drasavio.entity.CustomShopCategory;
import com.drasavio.entity.DouQuanBean;
import com.drasavio.entity.DuoMaiShopListEntity;
import com.drasavio.entity.MyShopCfgEntity;
import com.drasavio.entity.MyShopEntity;
import com.drasavio.entity.NewAfterSaleEntity;
import com.drasavio.entity.OrderConfigEntity;
import com.drasavio.entity.ShopListEntity;
import com.drasavio.entity.classify.CommodityClassifyEntity;
import com.drasavio.entity.home.AdListEntity;
import com.drasavio.entity.home.BandGoodsEntity;
import com.drasavio.entity.home.BandInfoEntity;
import com.drasavio.entity.home.BrandDetailEntity;
import com.drasavio.entity.home.CrazyBuyEntity;
import com.drasavio.entity.home.DDQEntity;
import com.drasavio.entity.comm.BottomNoticeEntity;
import com.drasavio.entity.commodity.CommodityBulletScreenEntity;
import com.drasavio.entity.GoodsDetailCommentListEntity;
import com.drasavio.entity.NewFansListEntity;
import com.drasavio.entity.mine.fans.FansIncomeEntity;
import com.drasavio.entity.mine.fans.FansIndexInfo;
import com.drasavio.entity.mine.fans.FansListEntity;
import com.drasavio.entity.comm.MiniProgramEntity;
import com.drasavio.entity.commodity.CommodityListEntity;
import com.drasavio.entity.commodity.CommodityPinduoduoUrlEntity;
import com.drasavio.entity.commodity.CommodityTaobaoUrlEntity;
import com.drasavio.entity.commodity.CommodityShareEntity;
import com.drasavio.entity.commodity.WechatSharePicEntity;
import com.drasavio.entity.commodity.CommodityTypeListEntity;
import com.drasavio.entity.commodity.CommoditySearchEntity;
import com.drasavio.entity.commodity.SearchKeysEntity;
import com.drasavio.entity.commodity.TaobaoCommodityImagesEntity;
import com.drasavio.entity.integral.IntegralTaskEntity;
import com.drasavio.entity.customShop.CustomFansOrderListEntity;
import com.drasavio.entity.customShop.CustomOrderDetailsEntity;
import com.drasavio.entity.customShop.CustomOrderRefundDetailsEntity;
import com.drasavio.entity.customShop.NewRefundOrderEntity;
import com.drasavio.entity.liveOrder.AddressEntity;
import com.drasavio.entity.liveOrder.AddressListEntity;
import com.drasavio.entity.liveOrder.AliGoodsDetailsEntity;
import com.drasavio.entity.liveOrder.AliOrderInfoEntity;
import com.drasavio.entity.liveOrder.AliOrderRefundInfoEntity;
import com.drasavio.entity.liveOrder.AliOrderRefundProgessEntity;
import com.drasavio.entity.liveOrder.CustomLogisticsInfoEntity;
import com.drasavio.entity.liveOrder.LogisticsCompanyListEntity;
import com.drasavio.entity.liveOrder.LogisticsInfoEntity;
import com.drasavio.entity.liveOrder.OrderRefundReasonListEntity;
import com.drasavio.entity.liveOrder.AliOrderListEntity;
import com.drasavio.entity.material.MaterialCfgEntity;
import com.drasavio.entity.live.LiveFansListEntity;
import com.drasavio.entity.live.LiveStatusEntity;
import com.drasavio.entity.live.LiveUserCenterEntity;
import com.commonlib.entity.live.LiveGoodsTypeListEntity;
import com.commonlib.entity.live.LiveListEntity;
import com.commonlib.entity.live.LiveRoomInfoEntity;
import com.commonlib.entity.live.VideoListEntity;
import com.drasavio.entity.material.MaterialCollegeArticleListEntity;
import com.drasavio.entity.material.MaterialCollegeBtEntity;
import com.drasavio.entity.material.MaterialListEntity;
import com.drasavio.entity.material.MaterialTypeEntity;
import com.drasavio.entity.user.RegisterConfigEntity;
import com.drasavio.entity.user.SmsCodeEntity;
import com.drasavio.entity.zongdai.AgentAllianceDetailEntity;
import com.drasavio.entity.zongdai.AgentAuthEntity;
import com.drasavio.entity.zongdai.AgentDataOrderCommissionEntity;
import com.drasavio.entity.zongdai.AgentDataPlatformEntity;
import com.drasavio.entity.zongdai.AgentFansDataEntity;
import com.drasavio.entity.zongdai.AgentFansEntity;
import com.drasavio.entity.zongdai.AgentFansUserStructEntity;
import com.drasavio.entity.zongdai.AgentGoodsRankListEntity;
import com.drasavio.entity.zongdai.AgentOfficeAllianceDetailEntity;
import com.drasavio.entity.zongdai.AgentOrderEntity;
import com.drasavio.entity.zongdai.AgentPayEntity;
import com.drasavio.entity.zongdai.AgentPlatformTypeEntity;
import com.drasavio.entity.zongdai.AgentPushMoneyEntity;
import com.drasavio.entity.zongdai.AgentUserIncomeEntity;
import com.drasavio.entity.zongdai.DataCateRankEntity;
import com.drasavio.entity.zongdai.FansStetisticsEntity;
import com.drasavio.entity.zongdai.RankingEntity;
import com.drasavio.entity.zongdai.UnionPlatformEntity;
import com.drasavio.entity.zongdai.WithdrawListEntity;
import com.drasavio.entity.zongdai.OwnAllianceCenterEntity;
import com.commonlib.entity.CommodityTbCommentBean;
import com.commonlib.entity.GoodsHistoryEntity;
import com.drasavio.entity.CommoditySuningshopDetailsEntity;
import com.drasavio.entity.ExchangeConfigEntity;
import com.drasavio.entity.ExchangeInfoEntity;
import com.drasavio.entity.GoodsDetailLikeListEntity;
import com.drasavio.entity.SuningImgsEntity;
import com.drasavio.entity.SuningUrlEntity;
import com.drasavio.entity.commodity.CollectStateEntity;
import com.drasavio.entity.commodity.CommodityGoodsLikeListEntity;
import com.drasavio.entity.commodity.CommodityJingdongDetailsEntity;
import com.drasavio.entity.commodity.CommodityJingdongUrlEntity;
import com.drasavio.entity.commodity.CommodityPinduoduoDetailsEntity;
import com.drasavio.entity.commodity.CommodityTaobaoDetailsEntity;
import com.drasavio.entity.commodity.CommodityVipshopDetailsEntity;
import com.drasavio.entity.commodity.KaoLaGoodsInfoEntity;
import com.drasavio.entity.commodity.PddShopInfoEntity;
import com.drasavio.entity.commodity.PresellInfoEntity;
import com.drasavio.entity.commodity.VipshopUrlEntity;
import com.drasavio.entity.commodity.ZeroBuyEntity;
import com.drasavio.entity.goodsList.RankGoodsDetailEntity;

/**
 * The app's server calls, one line each over {@link NetManager}.
 */
public class RequestManager {

    /** The page size of the lists whose callers give none. */
    private static final String PAGE_SIZE = "10";

    /** The app config, or a custom page's config when pageId is set. */
    public static void customAppcfg(String pageId, String hash, SimpleHttpCallback<AppConfigEntity> callback) {
        // Every call here has the same shape: the endpoint name, the reply class matching the
        // callback's type, the callback, then keys and values alternating. A missing or extra
        // argument shifts every later value under the wrong key. Almost all values are Strings, so
        // no compile error catches it.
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

    /** Checks an Alipay account and its holder's name before a code is sent to bind it. */
    public static void checkZfbInfo(String account, String name, SimpleHttpCallback<BaseEntity> callback) {
        NetManager.post("checkZfbInfo", BaseEntity.class, callback, "account", account, "name", name);
    }

    /** Binds (or changes) the Alipay account, with the SMS code sent for "withdraw". */
    public static void WithdrawUpdate(String account, String code, String name, SimpleHttpCallback<BindZFBEntity> callback) {
        // The keys follow the parameters: account, code, name. All three are Strings, so a swap
        // compiles.
        NetManager.post("WithdrawUpdate", BindZFBEntity.class, callback, "account", account, "code", code, "name", name);
    }

    /** Withdraws the amount of the balance (type 1) to the bound Alipay account. */
    public static void withdraw(int type, String money, SimpleHttpCallback<BindZFBEntity> callback) {
        // type goes as decimal text, so 1 is sent as "1". money passes through as the caller's
        // text.
        NetManager.post("withdraw", BindZFBEntity.class, callback, "type", String.valueOf(type), "money", money);
    }

    /** Withdraws the amount of the agency wallet. */
    public static void withdrawAgencyWallet(String money, SimpleHttpCallback<BindZFBEntity> callback) {
        // The three wallet withdrawals differ only in endpoint. All read BindZFBEntity, like
        // withdraw, so one reply handler fits them all.
        NetManager.post("withdrawAgencyWallet", BindZFBEntity.class, callback, "money", money);
    }

    /** Withdraws the amount of the credit-card wallet. */
    public static void withdrawCreditcard(String money, SimpleHttpCallback<BindZFBEntity> callback) {
        NetManager.post("withdrawCreditcard", BindZFBEntity.class, callback, "money", money);
    }

    /** Applies to withdraw the amount of the agent's earnings. */
    public static void getAgentWithdrawApply(String money, SimpleHttpCallback<BindZFBEntity> callback) {
        NetManager.post("getAgentWithdrawApply", BindZFBEntity.class, callback, "money", money);
    }

    /** Claims a lost order by its number; the message tells the result. */
    public static void findOrder(String orderNo, SimpleHttpCallback<FindOrderEntity> callback) {
        NetManager.post("findOrder", FindOrderEntity.class, callback, "order_no", orderNo);
    }

    /** A page of the wake-up SMS balance's changes. */
    public static void getSmsBalance(int page, SimpleHttpCallback<SmsBalanceDetailEntity> callback) {
        // The size here is the literal "10", not PAGE_SIZE. Changing PAGE_SIZE leaves this list
        // and getSmsUserList at 10.
        NetManager.post("getSmsBalance", SmsBalanceDetailEntity.class, callback, "page", String.valueOf(page), "size", "10");
    }

    /** The wake-up member filter's states and day ranges. */
    public static void getSmsUserfilter(SimpleHttpCallback<WakeFilterModel> callback) {
        NetManager.post("getSmsUserfilter", WakeFilterModel.class, callback);
    }

    /** A page of the members in the state (key) for the days (value), with their total. */
    public static void getSmsUserList(String key, int value, int page, SimpleHttpCallback<WakeUserModel> callback) {
        // The days go as decimal text after the state key; for example, 30 is sent as "30". The
        // size is the literal "10", as in getSmsBalance.
        NetManager.post("getSmsUserList", WakeUserModel.class, callback, "key", key, "value", String.valueOf(value),
                "page", String.valueOf(page), "size", "10");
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
        // The same orderId and orderLayer pair drives cancel, delete and confirm. The layer tells
        // the server which kind of order the id belongs to, so both must come from the same order.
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
        // payType and orderLayer are both ints, so swapping them compiles and sends each under the
        // other's key.
        NetManager.post("orderPay", BaseEntity.class, callback, "order_id", orderId, "pay_type", String.valueOf(payType), "order_layer", String.valueOf(orderLayer));
    }

    /** Puts goods (a spec and a quantity) into the live shopping cart. */
    public static void cartAdd(int orderLayer, String goodsId, String specId, int quantity, int fromType, String anchorId, SimpleHttpCallback<BaseEntity> callback) {
        // orderLayer comes first here but last in orderPay, orderCancel and the other order calls.
        // Every int goes as its decimal text; for example, quantity 2 is sent as "2".
        NetManager.post("cartAdd", BaseEntity.class, callback, "order_layer", String.valueOf(orderLayer), "goods_id", goodsId, "spec_id", specId, "quantity", String.valueOf(quantity), "from_type", String.valueOf(fromType), "anchor_id", anchorId);
    }

    /** A live-goods order. */
    public static void alibbOrderDetail(String orderId, SimpleHttpCallback<AliOrderInfoEntity> callback) {
        NetManager.post("alibbOrderDetail", AliOrderInfoEntity.class, callback, "order_id", orderId);
    }

    /** A live goods item with its SKUs. */
    public static void alibbGoodsDetails(String goodsId, int fromType, SimpleHttpCallback<AliGoodsDetailsEntity> callback) {
        NetManager.post("alibbGoodsDetails", AliGoodsDetailsEntity.class, callback, "goods_id", goodsId, "from_type", String.valueOf(fromType));
    }

    /** The server's preview of an order (goods, amounts, the address given or the user's default); previewOrderId names it. */
    public static void alibbPreviewOrder(String anchorId, String goodsId, String specId, int fromType, int quantity, String addressId, String cartIds, SimpleHttpCallback<AliOrderInfoEntity> callback) {
        // fromType comes before quantity here, but cartAdd takes quantity before fromType. Both
        // are ints, so an argument list copied between the two swaps them silently. addressId and
        // cartIds are sent as given.
        NetManager.post("alibbPreviewOrder", AliOrderInfoEntity.class, callback, "anchor_id", anchorId, "goods_id", goodsId, "spec_id", specId, "from_type", String.valueOf(fromType), "quantity", String.valueOf(quantity), "address_id", addressId, "cart_ids", cartIds);
    }

    /** Places the previewed order, unpaid; the answer's order_id names it. */
    public static void alibbConfirmOrder(String previewOrderId, String remark, SimpleHttpCallback<AliOrderInfoEntity> callback) {
        // Only the preview's id and the remark are sent. Goods, spec, quantity and address are
        // those fixed by alibbPreviewOrder, so changing any of them needs a new preview first.
        NetManager.post("alibbConfirmOrder", AliOrderInfoEntity.class, callback, "preview_order_id", previewOrderId, "remark", remark);
    }

    /** The tracking of a live order's parcel. */
    public static void alibbLogisticsInfo(String orderId, SimpleHttpCallback<LogisticsInfoEntity> callback) {
        NetManager.post("alibbLogisticsInfo", LogisticsInfoEntity.class, callback, "order_id", orderId);
    }

    /** A custom shop order. */
    public static void customOrderDetail(String orderId, SimpleHttpCallback<CustomOrderDetailsEntity> callback) {
        NetManager.post("customOrderDetail", CustomOrderDetailsEntity.class, callback, "order_id", orderId);
    }

    /** The tracking of a custom shop order's delivery. */
    public static void customLogisticsInfo(String orderId, String deliveryId, int type, SimpleHttpCallback<CustomLogisticsInfoEntity> callback) {
        NetManager.post("customLogisticsInfo", CustomLogisticsInfoEntity.class, callback, "order_id", orderId, "delivery_id", deliveryId, "type", String.valueOf(type));
    }

    /** The tracking of the goods a custom shop order's refund sent back. */
    public static void refundLogistics(String orderId, SimpleHttpCallback<CustomLogisticsInfoEntity> callback) {
        NetManager.post("refundLogistics", CustomLogisticsInfoEntity.class, callback, "order_id", orderId);
    }

    /** The refund of a live order. */
    public static void alibbQueryRefundDetail(String orderId, SimpleHttpCallback<AliOrderRefundInfoEntity> callback) {
        NetManager.post("alibbQueryRefundDetail", AliOrderRefundInfoEntity.class, callback, "order_id", orderId);
    }

    /** The steps of a live order's refund. */
    public static void alibbQueryRefundOperationList(String orderId, SimpleHttpCallback<AliOrderRefundProgessEntity> callback) {
        NetManager.post("alibbQueryRefundOperationList", AliOrderRefundProgessEntity.class, callback, "order_id", orderId);
    }

    /** The carriers that returned goods may go with. */
    public static void alibbGetLogisticCompanyList(SimpleHttpCallback<LogisticsCompanyListEntity> callback) {
        NetManager.post("alibbGetLogisticCompanyList", LogisticsCompanyListEntity.class, callback);
    }

    /** The parcel that sends a live order's goods back. */
    public static void alibbReturnGoods(String orderId, String companyNo, String logisticsNo, String remark, String voucher, SimpleHttpCallback<BaseEntity> callback) {
        // This sends a remark. customReturnGoods takes the sender's phone and name in its place,
        // so the two are not interchangeable, though both start with company_no and logistics_no.
        NetManager.post("alibbReturnGoods", BaseEntity.class, callback, "order_id", orderId, "company_no", companyNo, "logistics_no", logisticsNo, "remark", remark, "voucher", voucher);
    }

    /** The refund of a custom shop order. */
    public static void customQueryRefundDetail(String orderId, SimpleHttpCallback<CustomOrderRefundDetailsEntity> callback) {
        NetManager.post("customQueryRefundDetail", CustomOrderRefundDetailsEntity.class, callback, "order_id", orderId);
    }

    /** The same refund, with the goods line asked for as "order_goods" (the new-style refund pages). */
    public static void customQueryRefundDetail(String orderId, String orderGoodsId, SimpleHttpCallback<NewRefundOrderEntity> callback) {
        // This shares its endpoint with the one-argument overload above. The extra order_goods_id
        // and the reply class are the only differences, so both callers depend on the one server
        // answer.
        NetManager.post("customQueryRefundDetail", NewRefundOrderEntity.class, callback, "order_id", orderId, "order_goods_id", orderGoodsId);
    }

    /** The reasons a custom shop order's refund may give for the goods' state (cargo status). */
    public static void customGetRefundReasonList(String cargoStatus, String orderId, SimpleHttpCallback<OrderRefundReasonListEntity> callback) {
        NetManager.post("customGetRefundReasonList", OrderRefundReasonListEntity.class, callback, "cargo_status", cargoStatus, "order_id", orderId);
    }

    /** Applies for (or changes) a custom shop order's refund: type 1 money only, 2 goods returned; vouchers are picture addresses. */
    public static void customCreateRefund(String orderId, int type, String cargoStatus, String reasonId, String refundMoney, String orderGoodsId, String describe, String vouchers, SimpleHttpCallback<BaseEntity> callback) {
        // Only type is converted. refundMoney stays the caller's text, so the amount is sent
        // exactly as typed, with no float rounding. Eight Strings follow in a fixed order that the
        // keys match.
        NetManager.post("customCreateRefund", BaseEntity.class, callback, "order_id", orderId, "type", String.valueOf(type), "cargo_status", cargoStatus, "reason_id", reasonId, "refund_money", refundMoney, "order_goods_id", orderGoodsId, "describe", describe, "vouchers", vouchers);
    }

    /** Withdraws a custom shop order's refund. */
    public static void customCancelRefundApply(String orderId, SimpleHttpCallback<BaseEntity> callback) {
        NetManager.post("customCancelRefundApply", BaseEntity.class, callback, "order_id", orderId);
    }

    /** The parcel that sends a custom shop order's goods back. */
    public static void customReturnGoods(String orderId, String companyNo, String logisticsNo, String senderTel, String senderName, String voucher, SimpleHttpCallback<BaseEntity> callback) {
        // sender_tel and sender_name replace the remark of alibbReturnGoods.
        NetManager.post("customReturnGoods", BaseEntity.class, callback, "order_id", orderId, "company_no", companyNo, "logistics_no", logisticsNo, "sender_tel", senderTel, "sender_name", senderName, "voucher", voucher);
    }

    /** Asks the platform to judge a refund, with the buyer's account and a picture. */
    public static void applyPlatform(String orderId, String remark, String voucher, SimpleHttpCallback<BaseEntity> callback) {
        NetManager.post("applyPlatform", BaseEntity.class, callback, "order_id", orderId, "remark", remark, "voucher", voucher);
    }

    /** Hands in the proof a refund was asked for, with a picture. */
    public static void refundProve(String orderId, String remark, String voucher, SimpleHttpCallback<BaseEntity> callback) {
        NetManager.post("refundProve", BaseEntity.class, callback, "order_id", orderId, "remark", remark, "voucher", voucher);
    }

    /** Adds (empty id) or changes one of the user's delivery addresses. */
    public static void editAddressInfo(String id, String consigner, String mobile, int provinceId, String province, int cityId, String city, int districtId, String district, int townId, String town, String address, String lng, String lat, int isDefault, String tag, SimpleHttpCallback<BaseEntity> callback) {
        // There are sixteen pairs. The four area ids and isDefault go as decimal text; for
        // example, 1 is sent as "1". Each area id is sent next to its name, both as given, so they
        // must be changed together.
        NetManager.post("editAddressInfo", BaseEntity.class, callback, "id", id, "consigner", consigner, "mobile", mobile, "province_id", String.valueOf(provinceId), "province", province, "city_id", String.valueOf(cityId), "city", city, "district_id", String.valueOf(districtId), "district", district, "town_id", String.valueOf(townId), "town", town, "address", address, "lng", lng, "lat", lat, "is_default", String.valueOf(isDefault), "tag", tag);
    }

    /** The user's delivery addresses. */
    public static void getAddressList(SimpleHttpCallback<AddressListEntity> callback) {
        NetManager.post("getAddressList", AddressListEntity.class, callback);
    }

    /** The areas under an area (0: the provinces). */
    public static void getAreaList(int parent, SimpleHttpCallback<AddressEntity> callback) {
        // parent goes as decimal text, so 0 is sent as "0".
        NetManager.post("getAreaList", AddressEntity.class, callback, "parent", String.valueOf(parent));
    }

    /** The notice at the bottom of a page; type 1 is the home page. */
    public static void bottomNotice(String type, SimpleHttpCallback<BottomNoticeEntity> callback) {
        NetManager.post("bottomNotice", BottomNoticeEntity.class, callback, "type", type);
    }

    /** The custom shop's categories (the shop's category page calls them under this name). */
    public static void collegeArticleList(SimpleHttpCallback<CustomShopCategory> callback) {
        // This shares its endpoint name with the overload below. This form sends no keys and reads
        // the reply as CustomShopCategory. The other sends six keys and reads
        // MaterialCollegeArticleListEntity. A change to the server's reply reaches both.
        NetManager.post("collegeArticleList", CustomShopCategory.class, callback);
    }

    /** A page of the business college's articles of a type, those with the keyword when one is given. */
    public static void collegeArticleList(String typeId, String keyword, String sort, int page, int size, SimpleHttpCallback<MaterialCollegeArticleListEntity> callback) {
        NetManager.post("collegeArticleList", MaterialCollegeArticleListEntity.class, callback, "type_id", typeId, "keyword", keyword, "sort", sort, "page", String.valueOf(page), "size", String.valueOf(size));
    }

    /** The coupon link that buys a Taobao goods (quanId: the coupon's activity). */
    public static void getTaobaoUrl(String goodsId, String platform, String isCustom, String pid, String quanId, int isShare, int isTkl, String searchId, String relationId, String extra, SimpleHttpCallback<CommodityTaobaoUrlEntity> callback) {
        // There are ten pairs. Only isShare and isTkl are converted, each to decimal text.
        // searchId, relationId and extra pass through.
        NetManager.post("getTaobaoUrl", CommodityTaobaoUrlEntity.class, callback, "goods_id", goodsId, "platform", platform, "is_custom", isCustom, "pid", pid, "quan_id", quanId, "is_share", String.valueOf(isShare), "is_tkl", String.valueOf(isTkl), "search_id", searchId, "relation_id", relationId, "extra", extra);
    }

    /** The business college's types under a type ("" the top ones). */
    public static void collegeType(String typeId, SimpleHttpCallback<MaterialCollegeBtEntity> callback) {
        NetManager.post("collegeType", MaterialCollegeBtEntity.class, callback, "type_id", typeId);
    }

    /** The material page's settings (its tab strip's colours). */
    public static void getMaterialCfg(SimpleHttpCallback<MaterialCfgEntity> callback) {
        NetManager.post("getMaterialCfg", MaterialCfgEntity.class, callback);
    }

    /** The material page's types (type 1: the app's material page). */
    public static void materialType(int type, SimpleHttpCallback<MaterialTypeEntity> callback) {
        NetManager.post("materialType", MaterialTypeEntity.class, callback, "type", String.valueOf(type));
    }

    /** A page of the materials of a type or subcategory (catId), of the type's kind (hasgoods). */
    public static void materialList(int hasgoods, String catId, int page, int size, SimpleHttpCallback<MaterialListEntity> callback) {
        // hasgoods goes as decimal text before cat_id. Page and size come from the caller.
        NetManager.post("materialList", MaterialListEntity.class, callback, "hasgoods", String.valueOf(hasgoods), "cat_id", catId, "page", String.valueOf(page), "size", String.valueOf(size));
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
        // The page size is the caller's, unlike the lists that send PAGE_SIZE.
        NetManager.post("commodityList", CommodityListEntity.class, callback, "type", String.valueOf(type), "page", String.valueOf(page), "size", String.valueOf(size));
    }

    /** A page of a category's goods in the sort whose flag is 1; requestId "_" starts a search, later pages send the reply's. */
    public static void commodityClassifyCommodityList(String requestId, String cateId, int page, int size, int salesDesc, int coupon, int priceAsc, int priceDesc, String keyword, SimpleHttpCallback<? super CommodityTypeListEntity> callback) {
        // The four sort flags go as separate keys, in the order sales_desc, coupon, price_asc,
        // price_desc. For example, price ascending is 0, 0, 1, 0, sent as "0", "0", "1", "0". The
        // wildcard lets a callback typed on a supertype of CommodityTypeListEntity take the reply.
        NetManager.post("commodityClassifyCommodityList", CommodityTypeListEntity.class, callback, "request_id", requestId, "cate_id", cateId, "page", String.valueOf(page), "size", String.valueOf(size), "sales_desc", String.valueOf(salesDesc), "coupon", String.valueOf(coupon), "price_asc", String.valueOf(priceAsc), "price_desc", String.valueOf(priceDesc), "keyword", keyword);
    }

    /** Asks the platform to step into a custom shop order's refund. */
    public static void customRefundOrderUp(String orderId, SimpleHttpCallback<BaseEntity> callback) {
        NetManager.post("customRefundOrderUp", BaseEntity.class, callback, "order_id", orderId);
    }

    /** Sets the user's WeChat id. */
    public static void editUserInfo(String wechatId, SimpleHttpCallback<BaseEntity> callback) {
        // Both editUserInfo overloads post to the same endpoint. This one sends only wechat_id;
        // the other sends all five keys.
        NetManager.post("editUserInfo", BaseEntity.class, callback, "wechat_id", wechatId);
    }

    /** Edits the user's profile; an empty value leaves that field as it is. */
    public static void editUserInfo(String avatar, String sex, String nickname, String birthday, String wechatId, SimpleHttpCallback<BaseEntity> callback) {
        // Five Strings run avatar, sex, nickname, birthday, wechatId, and the keys follow that
        // order. Swapped ones still compile.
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
        // The official and own alliance calls take the same two Strings and read the same
        // OwnAllianceCenterEntity; only the endpoint differs.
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
        // The wildcard lets a callback typed on a supertype of SmsCodeEntity take the reply. The
        // sign-in calls below use the same form.
        NetManager.post("getSmsCode", SmsCodeEntity.class, callback, "iso", iso, "mobile", mobile, "type", type);
    }

    /** The detail pictures and shop of a Taobao goods. */
    public static void getTaobaoGoodsImages(String goodsId, SimpleHttpCallback<TaobaoCommodityImagesEntity> callback) {
        NetManager.post("getTaobaoGoodsImages", TaobaoCommodityImagesEntity.class, callback, "goods_id", goodsId);
    }

    /** A page of goods videos of a category (0: all). */
    public static void getTrill(int catId, int page, int size, SimpleHttpCallback<DouQuanBean> callback) {
        // catId goes as decimal text, so 0 is sent as "0".
        NetManager.post("getTrill", DouQuanBean.class, callback, "cat_id", String.valueOf(catId), "page", String.valueOf(page), "size", String.valueOf(size));
    }

    /** A page of the custom shop's goods. */
    public static void homeGoods(int page, SimpleHttpCallback<MyShopEntity> callback) {
        // The size is PAGE_SIZE, "10".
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

    /** A plate's look, banners, categories and a page of its goods (of one category when cateId is set), in the sort whose flag is 1. */
    public static void plateCommodityClassifyList(long plateId, int page, int size, int salesAsc, int salesDesc, int priceAsc, int priceDesc, int coupon, String cateId, SimpleHttpCallback<? super CommodityTypeListEntity> callback) {
        // The five flags run salesAsc, salesDesc, priceAsc, priceDesc, coupon.
        // commodityClassifyCommodityList has no salesAsc and puts coupon second. For example, most
        // sales first is 0, 1, 0, 0, 0 here. plateId is a long and goes as its full decimal text
        // under "id".
        NetManager.post("plateCommodityClassifyList", CommodityTypeListEntity.class, callback, "id", String.valueOf(plateId), "page", String.valueOf(page), "size", String.valueOf(size), "sales_asc", String.valueOf(salesAsc), "sales_desc", String.valueOf(salesDesc), "price_asc", String.valueOf(priceAsc), "price_desc", String.valueOf(priceDesc), "coupon", String.valueOf(coupon), "cate_id", cateId);
    }

    /** The modules of a custom shop's home page ("" the app's own shop). */
    public static void shopCfg(String shopId, SimpleHttpCallback<MyShopCfgEntity> callback) {
        NetManager.post("shopCfg", MyShopCfgEntity.class, callback, "shop_id", shopId);
    }

    /** A page of the custom shop's stores. */
    public static void shopList(int page, SimpleHttpCallback<ShopListEntity> callback) {
        // The two shopList overloads share the endpoint. Without a category and sort the reply is
        // read as ShopListEntity; with them it is read as MyShopEntity. Both send PAGE_SIZE, "10",
        // as the size.
        NetManager.post("shopList", ShopListEntity.class, callback, "page", String.valueOf(page), "size", PAGE_SIZE);
    }

    /** A page of a custom shop category's goods ("" all); sort 5 as stored, 2 sales, 3 price, "d" after it descending. */
    public static void shopList(int page, String categoryId, String sort, SimpleHttpCallback<MyShopEntity> callback) {
        // sort passes through unchanged as text. For example, "3" is price, "3d" price descending
        // and "2d" most sales first.
        NetManager.post("shopList", MyShopEntity.class, callback, "page", String.valueOf(page), "size", PAGE_SIZE, "category_id", categoryId, "sort", sort);
    }

    /** A page of live-goods orders: type 0 bought, 1 sold by the user; status: order statuses joined by commas, "" all. */
    public static void unionOrderList(int type, int source, String status, int page, int size, SimpleHttpCallback<AliOrderListEntity> callback) {
        // This is the shorter unionOrderList. The longer one adds order_sn and date between status
        // and page and reads the same AliOrderListEntity.
        NetManager.post("unionOrderList", AliOrderListEntity.class, callback, "type", String.valueOf(type), "source", String.valueOf(source), "status", status, "page", String.valueOf(page), "size", String.valueOf(size));
    }

    // ---- Agent centre: settlement, withdrawal records, alliance accounts ----

    /** An own alliance account's settlement (per platform) by the account's id. */
    public static void getAgentOwnAllianceDetails(String id, SimpleHttpCallback<AgentAllianceDetailEntity> callback) {
        NetManager.post("getAgentOwnAllianceDetails", AgentAllianceDetailEntity.class, callback, "id", id);
    }

    /** An official alliance account's settlement lines by the account's id. */
    public static void getOfficialAllianceDetails(String id, SimpleHttpCallback<AgentOfficeAllianceDetailEntity> callback) {
        NetManager.post("getOfficialAllianceDetails", AgentOfficeAllianceDetailEntity.class, callback, "id", id);
    }

    /** A page of the agent's withdrawals. */
    public static void withdrawRecordList(int page, int size, SimpleHttpCallback<WithdrawListEntity> callback) {
        // Both record lists read WithdrawListEntity and take the caller's page size.
        NetManager.post("withdrawRecordList", WithdrawListEntity.class, callback, "page", String.valueOf(page), "size", String.valueOf(size));
    }

    /** A page of the platforms' refunds to the agent. */
    public static void platformLogList(int page, int size, SimpleHttpCallback<WithdrawListEntity> callback) {
        NetManager.post("platformLogList", WithdrawListEntity.class, callback, "page", String.valueOf(page), "size", String.valueOf(size));
    }

    /** Which platforms' alliance accounts may be added. */
    public static void getAllianceConfig(SimpleHttpCallback<AllianceAccountConfigEntity> callback) {
        NetManager.post("getAllianceConfig", AllianceAccountConfigEntity.class, callback);
    }

    /** The agent's Taobao (Ali) alliance accounts. */
    public static void getAliConfigList(SimpleHttpCallback<AllianceAccountEntity> callback) {
        NetManager.post("getAliConfigList", AllianceAccountEntity.class, callback);
    }

    /** The agent's JD alliance accounts. */
    public static void getJdConfigList(SimpleHttpCallback<AllianceAccountEntity> callback) {
        NetManager.post("getJdConfigList", AllianceAccountEntity.class, callback);
    }

    /** The agent's Pinduoduo alliance accounts. */
    public static void getPddConfigList(SimpleHttpCallback<AllianceAccountEntity> callback) {
        NetManager.post("getPddConfigList", AllianceAccountEntity.class, callback);
    }

    /** The Taobao authorisation page; followAuth 1 adds an account, 2 authorises one again. */
    public static void getAliAuthorize(String type, int followAuth, SimpleHttpCallback<AgentAuthEntity> callback) {
        // followAuth goes as decimal text, "1" or "2". type passes through.
        NetManager.post("getAliAuthorize", AgentAuthEntity.class, callback, "type", type, "follow_auth", String.valueOf(followAuth));
    }

    /** The Pinduoduo authorisation page; followAuth 1 adds an account, 2 authorises one again. */
    public static void getPDDAuthorize(String type, int followAuth, SimpleHttpCallback<AgentAuthEntity> callback) {
        NetManager.post("getPDDAuthorize", AgentAuthEntity.class, callback, "type", type, "follow_auth", String.valueOf(followAuth));
    }

    /** Binds a JD alliance account by its union id and key. */
    public static void getJDAuthorize(String unionId, String unionKey, String defaultPid, String extTime, String synStart, SimpleHttpCallback<AgentAuthEntity> callback) {
        // The parameters run extTime then synStart, but editJdAuthorize takes synStart then
        // extTime. Both are Strings, so copying an argument list from one call to the other swaps
        // the two values with no compile error. extTime goes under "jd_ext_time" and synStart
        // under "syn_start_text".
        NetManager.post("getJDAuthorize", AgentAuthEntity.class, callback, "union_id", unionId, "union_key", unionKey, "default_pid", defaultPid, "jd_ext_time", extTime, "syn_start_text", synStart);
    }

    /** Edits a Taobao alliance account. */
    public static void editAliConfig(String id, String name, String pidAndroid, String pidRelation, String synStart, SimpleHttpCallback<BaseEntity> callback) {
        // pidAndroid goes under "pid_android" and pidRelation under "pid_relation". The five
        // Strings are in a fixed order, so a swap compiles.
        NetManager.post("editAliConfig", BaseEntity.class, callback, "id", id, "name", name, "pid_android", pidAndroid, "pid_relation", pidRelation, "syn_start_text", synStart);
    }

    /** Edits a JD alliance account. */
    public static void editJdAuthorize(String id, String unionKey, String defaultPid, String synStart, String extTime, SimpleHttpCallback<BaseEntity> callback) {
        // The order is reversed against getJDAuthorize: here synStart comes before extTime, and
        // the keys follow the same order.
        NetManager.post("editJdAuthorize", BaseEntity.class, callback, "id", id, "union_key", unionKey, "default_pid", defaultPid, "syn_start_text", synStart, "jd_ext_time", extTime);
    }

    /** Edits a Pinduoduo alliance account. */
    public static void editPDDAuthorize(String id, String defaultPid, String synStart, SimpleHttpCallback<BaseEntity> callback) {
        // Only three Strings are sent, with no union key, unlike editJdAuthorize.
        NetManager.post("editPDDAuthorize", BaseEntity.class, callback, "id", id, "default_pid", defaultPid, "syn_start_text", synStart);
    }

    // ---- Agent centre: orders, fans, data and rankings ----

    /** The platforms whose orders the agent may list. */
    public static void getAgentTypeList(SimpleHttpCallback<AgentPlatformTypeEntity> callback) {
        NetManager.post("getAgentTypeList", AgentPlatformTypeEntity.class, callback);
    }

    /** A page of the team's orders in a state (2 paid, 4 received, 1 settled, 3 invalid, 5 disputed) of a platform (0 all), of a month ("" any). */
    public static void getAgentOrderList(int page, int state, int type, String keyword, String month, SimpleHttpCallback<AgentOrderEntity> callback) {
        // The two getAgentOrderList overloads share the endpoint. This one filters by state and
        // month; the other filters by partner and sends no state. The second int is the state here
        // but the platform type in the other overload, so a call that picks the wrong overload
        // still compiles.
        NetManager.post("getAgentOrderList", AgentOrderEntity.class, callback, "page", String.valueOf(page), "size", PAGE_SIZE, "state", String.valueOf(state), "type", String.valueOf(type), "keyword", keyword, "month", month);
    }

    /** A page of the settled orders of an alliance entry (partner) on a platform. */
    public static void getAgentOrderList(int page, int type, String keyword, String partnerId, int partnerType, SimpleHttpCallback<AgentOrderEntity> callback) {
        // partnerType goes as decimal text. The size is PAGE_SIZE, "10", in both overloads.
        NetManager.post("getAgentOrderList", AgentOrderEntity.class, callback, "page", String.valueOf(page), "size", PAGE_SIZE, "type", String.valueOf(type), "keyword", keyword, "partner_id", partnerId, "partner_type", String.valueOf(partnerType));
    }

    /** A page of an order's commission entries. */
    public static void getAgentOrderIncomeList(String orderId, int page, SimpleHttpCallback<AgentPushMoneyEntity> callback) {
        // The size is PAGE_SIZE, "10". orderId and page are the only inputs.
        NetManager.post("getAgentOrderIncomeList", AgentPushMoneyEntity.class, callback, "order_id", orderId, "page", String.valueOf(page), "size", PAGE_SIZE);
    }

    /** A page of the agent's fans: keyword, level filter (agent_level and its level id), orders since, sort (1/2 fans up/down, 3/4 orders), kinds ("1" picked). */
    public static void getAgentFansList(String uid, int page, String keyword, String agentLevel, String teamLevelId, String levelId, String startTime, int sort, String isEffective, String isActive, String isNew, SimpleHttpCallback<AgentFansEntity> callback) {
        // Eleven Strings and one int follow uid in a fixed order. Swapping two of the Strings
        // compiles and sends them under each other's keys. Only sort is converted, and the size is
        // PAGE_SIZE.
        NetManager.post("getAgentFansList", AgentFansEntity.class, callback, "uid", uid, "page", String.valueOf(page), "size", PAGE_SIZE, "keyword", keyword, "agent_level", agentLevel, "team_level_id", teamLevelId, "level_id", levelId, "start_time", startTime, "sort", String.valueOf(sort), "is_effective", isEffective, "is_active", isActive, "is_new", isNew);
    }

    /** The times that the fans list can be filtered by. */
    public static void getAgentScreenTimeList(SimpleHttpCallback<AgentFansTimeFilterEntity> callback) {
        NetManager.post("getAgentScreenTimeList", AgentFansTimeFilterEntity.class, callback);
    }

    /** The agent and team levels a fan can be given. */
    public static void getAgentLevelList(SimpleHttpCallback<AgentLevelEntity> callback) {
        NetManager.post("getAgentLevelList", AgentLevelEntity.class, callback);
    }

    /** Gives a fan a level (agentLevel 1 agent, 2 team) for a number of months ("0" no end). */
    public static void editUserLevel(String fansId, int agentLevel, String levelId, String teamLevelId, String months, SimpleHttpCallback<BaseEntity> callback) {
        // The months go under the key "type" and the fan's id under "id". The parameter names
        // don't match the keys, so a search for "months" on the request side finds nothing.
        NetManager.post("editUserLevel", BaseEntity.class, callback, "id", fansId, "agent_level", String.valueOf(agentLevel), "level_id", levelId, "team_level_id", teamLevelId, "type", months);
    }

    /** The agent's new fans in all and per period. */
    public static void fansStatistics(SimpleHttpCallback<FansStetisticsEntity> callback) {
        NetManager.post("fansStatistics", FansStetisticsEntity.class, callback);
    }

    /** The team's fans by kind of the days back ("0" today, "-1" yesterday, "-7", "-30"). */
    public static void userPageView(String day, SimpleHttpCallback<AgentFansDataEntity> callback) {
        // day passes through as text; for example, "-7".
        NetManager.post("userPageView", AgentFansDataEntity.class, callback, "day", day);
    }

    /** The structure of the agent's team. */
    public static void userStruct(SimpleHttpCallback<AgentFansUserStructEntity> callback) {
        NetManager.post("userStruct", AgentFansUserStructEntity.class, callback);
    }

    /** The team's orders and commission: today (type 1) or from startTime to endTime, of a platform (0 all). */
    public static void orderProfit(int type, int unionType, String startTime, String endTime, SimpleHttpCallback<AgentDataOrderCommissionEntity> callback) {
        // type and unionType go as decimal text. The two dates pass through as the caller's text.
        NetManager.post("orderProfit", AgentDataOrderCommissionEntity.class, callback, "type", String.valueOf(type), "union_type", String.valueOf(unionType), "start_time", startTime, "end_time", endTime);
    }

    /** The team's orders per platform: today (type 1) or since the date. */
    public static void orderPie(int type, String date, SimpleHttpCallback<AgentDataPlatformEntity> callback) {
        NetManager.post("orderPie", AgentDataPlatformEntity.class, callback, "type", String.valueOf(type), "date", date);
    }

    /** The team's sales per category: today (type 1) or since the date, of a platform (0 all). */
    public static void cateSale(int type, String date, int unionType, SimpleHttpCallback<DataCateRankEntity> callback) {
        // The parameters run type, date, unionType, the same order as the first three of
        // productSale.
        NetManager.post("cateSale", DataCateRankEntity.class, callback, "type", String.valueOf(type), "date", date, "union_type", String.valueOf(unionType));
    }

    /** The agent's own income. */
    public static void getAgentUserIncome(SimpleHttpCallback<AgentUserIncomeEntity> callback) {
        NetManager.post("getAgentUserIncome", AgentUserIncomeEntity.class, callback);
    }

    /** The platforms the agent data can be filtered by. */
    public static void unionType(SimpleHttpCallback<UnionPlatformEntity> callback) {
        NetManager.post("unionType", UnionPlatformEntity.class, callback);
    }

    /** A page of the best-selling goods: today (type 1) or since the date, of a platform (0 all), by a column (1 orders, 2 payments, 3 commission, 4 estimated income). */
    public static void productSale(int type, String date, int unionType, int page, int size, int sort, SimpleHttpCallback<AgentGoodsRankListEntity> callback) {
        // There are six pairs. sort goes as decimal text; for example, 3 is sent as "3".
        NetManager.post("productSale", AgentGoodsRankListEntity.class, callback, "type", String.valueOf(type), "date", date, "union_type", String.valueOf(unionType), "page", String.valueOf(page), "size", String.valueOf(size), "sort", String.valueOf(sort));
    }

    /** The team's invite ranking of a period (1 today, 2 yesterday, 5 this month, 6 last month). */
    public static void getAgentInviteRanking(int type, SimpleHttpCallback<RankingEntity> callback) {
        // The three rankings share RankingEntity and the same period type.
        NetManager.post("getAgentInviteRanking", RankingEntity.class, callback, "type", String.valueOf(type));
    }

    /** The team's commission ranking of a period. */
    public static void getAgentCommissionRanking(int type, SimpleHttpCallback<RankingEntity> callback) {
        NetManager.post("getAgentCommissionRanking", RankingEntity.class, callback, "type", String.valueOf(type));
    }

    /** The team's order ranking of a period. */
    public static void getAgentOrderRanking(int type, SimpleHttpCallback<RankingEntity> callback) {
        NetManager.post("getAgentOrderRanking", RankingEntity.class, callback, "type", String.valueOf(type));
    }

    /** Whether the user has collected the goods. */
    public static void isCollect(String goodsId, int type, SimpleHttpCallback<CollectStateEntity> callback) {
        NetManager.post("isCollect", CollectStateEntity.class, callback, "goods_id", goodsId, "type", String.valueOf(type));
    }

    /** Collects (state 1) or un-collects (0) the goods for the user. */
    public static void collect(int state, String goodsId, int type, String shopId, String searchId, SimpleHttpCallback<BaseEntity> callback) {
        // state goes under "is_collect" as its decimal text, "1" or "0". shopId and searchId pass
        // through.
        NetManager.post("collect", BaseEntity.class, callback, "is_collect", String.valueOf(state), "goods_id", goodsId, "type", String.valueOf(type), "shop_id", shopId, "search_id", searchId);
    }

    /** Records that the user looked at the goods. */
    public static void footPrint(String goodsId, String shopId, int type, String title, String couponAmount, String originPrice, String couponPrice, String couponEndTime, String fanPrice, String salesNum, String image, String shopTitle, SimpleHttpCallback<BaseEntity> callback) {
        // couponAmount goes under "quan_price", the same key exchInfo uses. The prices stay as the
        // caller's text, so no float rounding happens. Twelve Strings follow type in a fixed
        // order, so two swapped Strings compile and are sent under each other's keys.
        NetManager.post("footPrint", BaseEntity.class, callback, "goods_id", goodsId, "shop_id", shopId, "type", String.valueOf(type), "title", title, "quan_price", couponAmount, "origin_price", originPrice, "coupon_price", couponPrice, "coupon_end_time", couponEndTime, "fan_price", fanPrice, "sales_num", salesNum, "image", image, "shop_title", shopTitle);
    }

    /** A Taobao or Tmall goods's details; isCustom 1 for the app's own goods. */
    public static void commodityDetailsTB(String goodsId, String platform, String isCustom, String pid, String relationId, String extra, SimpleHttpCallback<CommodityTaobaoDetailsEntity> callback) {
        // isCustom is a String here and passes through unchanged; the share calls take it as an
        // int.
        NetManager.post("commodityDetailsTB", CommodityTaobaoDetailsEntity.class, callback, "goods_id", goodsId, "platform", platform, "is_custom", isCustom, "pid", pid, "relation_id", relationId, "extra", extra);
    }

    /** A JD goods's details; couponLink the coupon the list gave. */
    public static void commodityDetailsJD(String goodsId, String couponLink, String isCustom, String extra, SimpleHttpCallback<CommodityJingdongDetailsEntity> callback) {
        // couponLink goes under "quan_link", as in getJingdongUrl.
        NetManager.post("commodityDetailsJD", CommodityJingdongDetailsEntity.class, callback, "goods_id", goodsId, "quan_link", couponLink, "is_custom", isCustom, "extra", extra);
    }

    /** A Pinduoduo goods's details. */
    public static void commodityDetailsPDD(String goodsId, String searchId, SimpleHttpCallback<CommodityPinduoduoDetailsEntity> callback) {
        NetManager.post("commodityDetailsPDD", CommodityPinduoduoDetailsEntity.class, callback, "goods_id", goodsId, "search_id", searchId);
    }

    /** A Vipshop goods's details. */
    public static void commodityDetailsVip(String goodsId, SimpleHttpCallback<CommodityVipshopDetailsEntity> callback) {
        NetManager.post("commodityDetailsVip", CommodityVipshopDetailsEntity.class, callback, "goods_id", goodsId);
    }

    /** A Kaola goods's details. */
    public static void getKaoLaGoodsInfo(String goodsId, SimpleHttpCallback<KaoLaGoodsInfoEntity> callback) {
        NetManager.post("getKaoLaGoodsInfo", KaoLaGoodsInfoEntity.class, callback, "goods_id", goodsId);
    }

    /** A Suning goods's details. */
    public static void getSuningGoodsInfo(String goodsId, String shopId, SimpleHttpCallback<CommoditySuningshopDetailsEntity> callback) {
        NetManager.post("getSuningGoodsInfo", CommoditySuningshopDetailsEntity.class, callback, "goods_id", goodsId, "shop_id", shopId);
    }

    /** A Suning goods's detail pictures. */
    public static void getSuNingGoodsImgDetail(String goodsId, String shopId, int type, SimpleHttpCallback<SuningImgsEntity> callback) {
        NetManager.post("getSuNingGoodsImgDetail", SuningImgsEntity.class, callback, "goods_id", goodsId, "shop_id", shopId, "type", String.valueOf(type));
    }

    /** A goods's rank in its category and its detail pictures. */
    public static void getDaTaoKeGoodsDetail(String goodsId, SimpleHttpCallback<RankGoodsDetailEntity> callback) {
        NetManager.post("getDaTaoKeGoodsDetail", RankGoodsDetailEntity.class, callback, "goods_id", goodsId);
    }

    /** A goods's price history. */
    public static void getHistoryContent(String goodsId, SimpleHttpCallback<GoodsHistoryEntity> callback) {
        NetManager.post("getHistoryContent", GoodsHistoryEntity.class, callback, "goods_id", goodsId);
    }

    /** A goods's presale, if it has one. */
    public static void getGoodsPresellInfo(String goodsId, SimpleHttpCallback<PresellInfoEntity> callback) {
        NetManager.post("getGoodsPresellInfo", PresellInfoEntity.class, callback, "goods_id", goodsId);
    }

    /** A page of goods like a Vipshop goods. */
    public static void vipSimilarRecommend(String goodsId, int page, int size, SimpleHttpCallback<GoodsDetailLikeListEntity> callback) {
        NetManager.post("vipSimilarRecommend", GoodsDetailLikeListEntity.class, callback, "goods_id", goodsId, "page", String.valueOf(page), "size", String.valueOf(size));
    }

    /** The goods that buyers of the goods also like. */
    public static void goodsLikes(String goodsId, String type, SimpleHttpCallback<CommodityGoodsLikeListEntity> callback) {
        NetManager.post("goodsLikes", CommodityGoodsLikeListEntity.class, callback, "goods_id", goodsId, "type", type);
    }

    /** The summary of a goods's comments. */
    public static void getCommentIntroduce(String goodsId, SimpleHttpCallback<CommodityTbCommentBean> callback) {
        NetManager.post("getCommentIntroduce", CommodityTbCommentBean.class, callback, "goods_id", goodsId);
    }

    /** A Pinduoduo shop with its grades. */
    public static void pddShopInfo(String mallId, String num, SimpleHttpCallback<PddShopInfoEntity> callback) {
        NetManager.post("pddShopInfo", PddShopInfoEntity.class, callback, "mall_id", mallId, "num", num);
    }

    /** The link that buys a JD goods. */
    public static void getJingdongUrl(String goodsId, String couponLink, String extra, SimpleHttpCallback<CommodityJingdongUrlEntity> callback) {
        // couponLink goes under "quan_link", as in commodityDetailsJD.
        NetManager.post("getJingdongUrl", CommodityJingdongUrlEntity.class, callback, "goods_id", goodsId, "quan_link", couponLink, "extra", extra);
    }

    /** The links that open a Vipshop goods. */
    public static void getVipUrl(String goodsId, SimpleHttpCallback<VipshopUrlEntity> callback) {
        NetManager.post("getVipUrl", VipshopUrlEntity.class, callback, "goods_id", goodsId);
    }

    /** The links that open a Suning goods. */
    public static void getSunningUrl(String goodsId, String shopId, int type, SimpleHttpCallback<SuningUrlEntity> callback) {
        NetManager.post("getSunningUrl", SuningUrlEntity.class, callback, "goods_id", goodsId, "shop_id", shopId, "type", String.valueOf(type));
    }

    /** The link that buys a zero-commission goods, by its welfare id. */
    public static void getZeroBuyUrl(String welfareId, SimpleHttpCallback<ZeroBuyEntity> callback) {
        // The welfare id is sent under the key "ia".
        NetManager.post("getZeroBuyUrl", ZeroBuyEntity.class, callback, "ia", welfareId);
    }

    /** How goods are exchanged with cash coupons. */
    public static void exchConfig(SimpleHttpCallback<ExchangeConfigEntity> callback) {
        NetManager.post("exchConfig", ExchangeConfigEntity.class, callback);
    }

    /** What exchanging the goods with a cash coupon of the amount would take. */
    public static void exchInfo(String couponAmount, String goodsId, String type, SimpleHttpCallback<ExchangeInfoEntity> callback) {
        // couponAmount goes under "quan_price", as in footPrint. type is a String here and passes
        // through.
        NetManager.post("exchInfo", ExchangeInfoEntity.class, callback, "quan_price", couponAmount, "goods_id", goodsId, "type", type);
    }

    /** Exchanges the goods's cash coupon from the user's balance. */
    public static void exchCoupon(String goodsId, String platform, String type, SimpleHttpCallback<BaseEntity> callback) {
        NetManager.post("exchCoupon", BaseEntity.class, callback, "goods_id", goodsId, "platform", platform, "type", type);
    }

    // ---- Sign-in ----

    /** Whether the phone has an account (exist "1") and a bound WeChat (has_wx "1"); sends no code. */
    public static void checkMobileInfo(String iso, String mobile, SimpleHttpCallback<? super SmsCodeEntity> callback) {
        // This reads the same SmsCodeEntity as getSmsCode, so one callback type can serve both.
        NetManager.post("checkMobileInfo", SmsCodeEntity.class, callback, "iso", iso, "mobile", mobile);
    }

    /** Checks the SMS code sent to the phone for the purpose (type as in getSmsCode). */
    public static void checkSmsCode(String iso, String mobile, String code, String type, SimpleHttpCallback<? super CodeEntity> callback) {
        NetManager.post("checkSmsCode", CodeEntity.class, callback, "iso", iso, "mobile", mobile, "code", code, "type", type);
    }

    /** Logs in with the carrier's one-click token: the user when the number has an account, else exist "0" and the number. */
    public static void directLogin(String token, SimpleHttpCallback<? super UserEntity> callback) {
        // The token goes under "direct_token".
        NetManager.post("directLogin", UserEntity.class, callback, "direct_token", token);
    }

    /** Logs in with phone and password. */
    public static void login(String iso, String mobile, String password, SimpleHttpCallback<? super UserEntity> callback) {
        NetManager.post("login", UserEntity.class, callback, "iso", iso, "mobile", mobile, "password", password);
    }

    /** Logs in with phone and the SMS code of type "mobilelogin". */
    public static void loginByPhone(String iso, String mobile, String code, SimpleHttpCallback<? super UserEntity> callback) {
        NetManager.post("loginByPhone", UserEntity.class, callback, "iso", iso, "mobile", mobile, "code", code);
    }

    /** The one-click login settings. */
    public static void oneKeyConfig(SimpleHttpCallback<? super OneKeyConfigEntity> callback) {
        NetManager.post("oneKeyConfig", OneKeyConfigEntity.class, callback);
    }

    /** Registers the phone: type 1 a number the carrier verified (no code), else with its "mobilelogin" SMS code. */
    public static void register(int type, String iso, String mobile, String inviteCode, String password, String code, String bindWx, SimpleHttpCallback<? super UserEntity> callback) {
        // There are seven pairs. type goes as decimal text and the rest as given.
        NetManager.post("register", UserEntity.class, callback, "type", String.valueOf(type), "iso", iso, "mobile", mobile, "invite_code", inviteCode, "password", password, "code", code, "bind_wx", bindWx);
    }

    /**
     * This fixes type at 0, which is not 1, so this form always registers with an SMS code rather
     * than a carrier-verified number.
     */
    public static void register(String iso, String mobile, String inviteCode, String password, String code, String bindWx, SimpleHttpCallback<? super UserEntity> callback) {
        register(0, iso, mobile, inviteCode, password, code, bindWx, callback);
    }

    /** How new users register. */
    public static void registerConfig(SimpleHttpCallback<? super RegisterConfigEntity> callback) {
        NetManager.post("registerConfig", RegisterConfigEntity.class, callback);
    }

    /** A rule text by its type ("agreement", "privacy", "unablelogin" ...). */
    public static void ruleContent(String type, SimpleHttpCallback<RuleContentEntity> callback) {
        NetManager.post("ruleContent", RuleContentEntity.class, callback, "type", type);
    }

    /**
     * Binds a phone to a WeChat login (its authorization data), with the phone's "wxbindmobile" SMS code
     * (empty for a number the carrier verified); prefer 1 keeps the phone's account, 0 the WeChat one.
     */
    public static void wxBindPhone(String iso, String wxInfo, String mobile, String code, String inviteCode, int prefer, int syncLogin, SimpleHttpCallback<? super UserEntity> callback) {
        // prefer and syncLogin go as decimal text. code passes through, including "".
        NetManager.post("wxBindPhone", UserEntity.class, callback, "iso", iso, "wx_info", wxInfo, "mobile", mobile, "code", code, "invite_code", inviteCode, "prefer", String.valueOf(prefer), "sync_login", String.valueOf(syncLogin));
    }

    /** Logs in with WeChat (its authorization data): type "wxloginok" and the user, or "needmobile" when no phone is bound. */
    public static void wxLogin(String wxInfo, int loginType, SimpleHttpCallback<? super UserEntity> callback) {
        NetManager.post("wxLogin", UserEntity.class, callback, "wx_info", wxInfo, "login_type", String.valueOf(loginType));
    }

    /** A page of the goods of a platform type (1 Taobao, 3 JD, 4 Pinduoduo, 9 Vipshop, 11 Kaola, 12 Suning) matching the keyword. */
    public static void commoditySearch(int type, String keyword, int page, int size, SimpleHttpCallback<CommoditySearchEntity> callback) {
        // type goes as decimal text; for example, 4 is sent as "4".
        NetManager.post("commoditySearch", CommoditySearchEntity.class, callback, "type", String.valueOf(type), "keyword", keyword, "page", String.valueOf(page), "size", String.valueOf(size));
    }

    /** The keywords suggested for the text typed in the search box. */
    public static void searchKeys(String keyword, SimpleHttpCallback<SearchKeysEntity> callback) {
        NetManager.post("searchKeys", SearchKeysEntity.class, callback, "keyword", keyword);
    }

    /** The DuoMai shops, grouped by first letter. */
    public static void getDuoMaiShopList(SimpleHttpCallback<DuoMaiShopListEntity> callback) {
        NetManager.post("getDuoMaiShopList", DuoMaiShopListEntity.class, callback);
    }

    // ---- Brands, ranking and time-limited buys ----

    /** The brand categories. */
    public static void superBrandCate(SimpleHttpCallback<? super BandGoodsEntity> callback) {
        NetManager.post("superBrandCate", BandGoodsEntity.class, callback);
    }

    /** A page of the brands of a category ("" for all). */
    public static void superBrandInfo(int page, String cateId, SimpleHttpCallback<? super BandInfoEntity> callback) {
        // page goes as decimal text. cateId passes through, including "".
        NetManager.post("superBrandInfo", BandInfoEntity.class, callback, "page", String.valueOf(page), "cate_id", cateId);
    }

    /** A brand's goods. */
    public static void superBrandDetail(String brandId, SimpleHttpCallback<? super BrandDetailEntity> callback) {
        NetManager.post("superBrandDetail", BrandDetailEntity.class, callback, "id", brandId);
    }

    /** A page of the ranking of a type (1 now, 2 today, 3 hot) in a category ("0" for all); requestId "" starts one. */
    public static void getLocalRanking(int type, String cateId, int page, int size, String requestId, SimpleHttpCallback<? super CrazyBuyEntity> callback) {
        // type is the only int, and requestId goes last.
        NetManager.post("getLocalRanking", CrazyBuyEntity.class, callback, "type", String.valueOf(type), "cate_id", cateId, "page", String.valueOf(page), "size", String.valueOf(size), "request_id", requestId);
    }

    /** The goods of an ad slot. */
    public static void getAdList(int type, int size, SimpleHttpCallback<? super AdListEntity> callback) {
        // This always asks for page 1; later pages need the four-argument form.
        getAdList(type, size, 1, callback);
    }

    /**
     * The keys go in the order type, size, page, each int as its decimal text.
     */
    public static void getAdList(int type, int size, int page, SimpleHttpCallback<? super AdListEntity> callback) {
        NetManager.post("getAdList", AdListEntity.class, callback, "type", String.valueOf(type), "size", String.valueOf(size), "page", String.valueOf(page));
    }

    /** The time-limited buys' rounds and the goods of the round that starts at ddqTime ("" for the round on now). */
    public static void ddq(String ddqTime, SimpleHttpCallback<? super DDQEntity> callback) {
        NetManager.post("ddq", DDQEntity.class, callback, "ddq_time", ddqTime);
    }

    /** Orders kept from the user's superiors (1) or shown to them (-1). */
    public static void editUserPrivacy(int orderPrivacy, SimpleHttpCallback<BaseEntity> callback) {
        // orderPrivacy goes as decimal text: 1 is sent as "1" and -1 as "-1".
        NetManager.post("editUserPrivacy", BaseEntity.class, callback, "order_privacy", String.valueOf(orderPrivacy));
    }

    /** Ends the user's session on the server. */
    public static void logOut(SimpleHttpCallback<BaseEntity> callback) {
        NetManager.post("logOut", BaseEntity.class, callback);
    }

    /** Unbinds the user's WeChat account. */
    public static void unbindwx(SimpleHttpCallback<BaseEntity> callback) {
        NetManager.post("unbindwx", BaseEntity.class, callback);
    }

    /** The invite posters and share texts of a kind ("app": the app's invite), of an item when given. */
    public static void inviteSharePics(String type, String id, String refresh, SimpleHttpCallback<InviteFriendsPicsEntity> callback) {
        NetManager.post("inviteSharePics", InviteFriendsPicsEntity.class, callback, "type", type, "id", id, "refresh", refresh);
    }

    /** The friends the user invited to the sleep reward. */
    public static void sleepInviteList(SimpleHttpCallback<SleepInviteListEntity> callback) {
        NetManager.post("sleepInviteList", SleepInviteListEntity.class, callback);
    }

    /** The logged-in user's info. */
    public static void userInfo(SimpleHttpCallback<UserEntity.UserInfo> callback) {
        // This hands off to the commonlib RequestManager of the same simple name, hence the full
        // class name. This method posts nothing itself.
        com.commonlib.manager.RequestManager.userInfo(callback);
    }

    /** The activities of a kind (1: the pop-ups). */
    public static void active(int type, SimpleHttpCallback<? super ActivityEntity> callback) {
        NetManager.post("active", ActivityEntity.class, callback, "type", String.valueOf(type));
    }

    /** The agent's help text. */
    public static void getAgentHelp(SimpleHttpCallback<AgentHelperEntity> callback) {
        NetManager.post("getAgentHelp", AgentHelperEntity.class, callback);
    }

    /** The mine page's config; hasdata 0 when the cached one of the given hash is still current. */
    public static void nativeCenterCfg(String hash, String version, SimpleHttpCallback<MinePageConfigEntityNew> callback) {
        // hash and version go as separate keys and pass through.
        NetManager.post("nativeCenterCfg", MinePageConfigEntityNew.class, callback, "hash", hash, "version", version);
    }

    /** The user's earnings figures of the mine page. */
    public static void minePagePersonInfo(int commission, int fans, int order, SimpleHttpCallback<PersonEarningsEntity> callback) {
        // Each of the three ints goes as its decimal text.
        NetManager.post("minePagePersonInfo", PersonEarningsEntity.class, callback, "commission", String.valueOf(commission),
                "fans", String.valueOf(fans), "order", String.valueOf(order));
    }

    // ---- Order lists ----

    /** The order menu's entries and switches (type "" the default menu). */
    public static void getOrderCfg(String type, SimpleHttpCallback<OrderConfigEntity> callback) {
        NetManager.post("getOrderCfg", OrderConfigEntity.class, callback, "type", type);
    }

    /** A page of orders as {@link #unionOrderList(int, int, String, int, int, SimpleHttpCallback)}, of the order number and month ("2024-05", "2024") given ("" any). */
    public static void unionOrderList(int type, int source, String status, String orderSn, String date, int page, int size, SimpleHttpCallback<AliOrderListEntity> callback) {
        // type and source are both ints ahead of status, so swapping them compiles and sends each
        // under the other's key.
        NetManager.post("unionOrderList", AliOrderListEntity.class, callback, "type", String.valueOf(type), "source", String.valueOf(source), "status", status, "order_sn", orderSn, "date", date, "page", String.valueOf(page), "size", String.valueOf(size));
    }

    /** A page of the user's after-sale requests. */
    public static void getAfterSale(int page, int size, SimpleHttpCallback<NewAfterSaleEntity> callback) {
        NetManager.post("getAfterSale", NewAfterSaleEntity.class, callback, "page", String.valueOf(page), "size", String.valueOf(size));
    }

    /** A page of the custom shop orders of the user's fans of the settle status ("1" settled, "0" not yet, "-1" void, "" all). */
    public static void CustomFansOrderList(String status, int page, int size, SimpleHttpCallback<CustomFansOrderListEntity> callback) {
        // status stays text so that "" (all) can be sent alongside "1", "0" and "-1". An int could
        // not carry the empty choice.
        NetManager.post("CustomFansOrderList", CustomFansOrderListEntity.class, callback, "status", status, "page", String.valueOf(page), "size", String.valueOf(size));
    }

    // ---- Live ----

    /** Whether the user's broadcast is open (status 1) and stopped unexpectedly (unusual_stop 1). */
    public static void liveGetLiveStatus(SimpleHttpCallback<? super LiveStatusEntity> callback) {
        NetManager.post("liveGetLiveStatus", LiveStatusEntity.class, callback);
    }

    /** Reopens the user's broadcast that stopped unexpectedly: its room. */
    public static void liveRestoreLive(SimpleHttpCallback<? super LiveRoomInfoEntity> callback) {
        NetManager.post("liveRestoreLive", LiveRoomInfoEntity.class, callback);
    }

    /** Closes the user's broadcast that stopped unexpectedly for good. */
    public static void liveUnRestoreLive(SimpleHttpCallback<? super BaseEntity> callback) {
        NetManager.post("liveUnRestoreLive", BaseEntity.class, callback);
    }

    /** Opens a broadcast now with the cover and title: its room. */
    public static void liveStartLive(String cover, String title, SimpleHttpCallback<? super LiveRoomInfoEntity> callback) {
        NetManager.post("liveStartLive", LiveRoomInfoEntity.class, callback, "cover_image", cover, "title", title);
    }

    /** Books a broadcast at the time (epoch milliseconds) with the cover and title: its room. */
    public static void liveFixedLive(long startTime, String cover, String title, SimpleHttpCallback<? super LiveRoomInfoEntity> callback) {
        // startTime is a long and goes as its full decimal text, so the milliseconds are sent
        // without rounding.
        NetManager.post("liveFixedLive", LiveRoomInfoEntity.class, callback, "start_time", String.valueOf(startTime), "cover_image", cover, "title", title);
    }

    /** A page of the open live rooms (of the anchor, when an id is given); requireId: the cursor of the page before. */
    public static void liveRoomList(String anchorId, int page, int size, String requireId, SimpleHttpCallback<LiveListEntity> callback) {
        // requireId goes under "require_id". The page size comes from the caller, unlike the lists
        // that send PAGE_SIZE.
        NetManager.post("liveRoomList", LiveListEntity.class, callback, "anchor_id", anchorId, "page", String.valueOf(page), "size", String.valueOf(size), "require_id", requireId);
    }

    /** A page of the videos (of the anchor, when an id is given). */
    public static void videoList(String anchorId, int page, int size, int type, SimpleHttpCallback<VideoListEntity> callback) {
        NetManager.post("videoList", VideoListEntity.class, callback, "anchor_id", anchorId, "page", String.valueOf(page), "size", String.valueOf(size), "type", String.valueOf(type));
    }

    /** A page of the user's custom shop goods matching the keyword, to sell live. */
    public static void liveCustomShopGoodsList(String keyword, int page, int size, SimpleHttpCallback<LiveGoodsTypeListEntity> callback) {
        NetManager.post("liveCustomShopGoodsList", LiveGoodsTypeListEntity.class, callback, "keyword", keyword, "page", String.valueOf(page), "size", String.valueOf(size));
    }

    /** The anchor's center: the anchor's earnings (none for a user who is no anchor). */
    public static void getAnchorUserCenterInfo(SimpleHttpCallback<? super LiveUserCenterEntity> callback) {
        NetManager.post("getAnchorUserCenterInfo", LiveUserCenterEntity.class, callback);
    }

    /** A page of the user's fans. */
    public static void liveFansList(int page, int size, SimpleHttpCallback<LiveFansListEntity> callback) {
        NetManager.post("liveFansList", LiveFansListEntity.class, callback, "page", String.valueOf(page), "size", String.valueOf(size));
    }

    /** A page of the anchors the user follows. */
    public static void liveFollowList(int page, int size, SimpleHttpCallback<LiveFansListEntity> callback) {
        NetManager.post("liveFollowList", LiveFansListEntity.class, callback, "page", String.valueOf(page), "size", String.valueOf(size));
    }

    /** The pictures to share of a goods (in "url"); os "Android". */
    public static void commoditySharePics(String goodsId, String snShopId, int type, String os, int isCustom, int isLive, String activityId, String version, SimpleHttpCallback<CommodityShareEntity> callback) {
        // There are eight pairs. isCustom and isLive are ints here, while commodityDetailsTB and
        // getTaobaoUrl take isCustom as a String. os and version pass through as given.
        NetManager.post("commoditySharePics", CommodityShareEntity.class, callback, "goods_id", goodsId, "sn_shop_id", snShopId, "type", String.valueOf(type), "os", os, "is_custom", String.valueOf(isCustom), "is_live", String.valueOf(isLive), "activity_id", activityId, "version", version);
    }

    /** The picture of a goods card shared to WeChat. */
    public static void getWechatSharePic(String goodsId, int type, int isCustom, SimpleHttpCallback<WechatSharePicEntity> callback) {
        NetManager.post("getWechatSharePic", WechatSharePicEntity.class, callback, "goods_id", goodsId, "type", String.valueOf(type), "is_custom", String.valueOf(isCustom));
    }

    /** The app's WeChat mini program and whether goods are shared to it. */
    public static void wxSmallSetting(SimpleHttpCallback<MiniProgramEntity> callback) {
        NetManager.post("wxSmallSetting", MiniProgramEntity.class, callback);
    }

    /** The comments and hot keywords of a goods item. */
    public static void getGoodsCommentList(String originId, SimpleHttpCallback<GoodsDetailCommentListEntity> callback) {
        NetManager.post("getGoodsCommentList", GoodsDetailCommentListEntity.class, callback, "origin_id", originId);
    }

    /** The user's fans page: the inviter and the count of each list. */
    public static void newfans(SimpleHttpCallback<FansIndexInfo> callback) {
        NetManager.post("newfans", FansIndexInfo.class, callback);
    }

    /** A page of the user's fans of a list type (1 direct, 2 second level, 3 deeper, 4 with orders, 5 direct with orders, 6 all, 7 agents) matching the keyword. */
    public static void newfansList(int type, int page, String keyword, SimpleHttpCallback<FansListEntity> callback) {
        // The size is PAGE_SIZE. type goes as decimal text; for example, 4 is sent as "4".
        NetManager.post("newfansList", FansListEntity.class, callback, "type", String.valueOf(type), "page", String.valueOf(page), "size", PAGE_SIZE, "keyword", keyword);
    }

    /** A page of the team of a fan, matching the keyword. */
    public static void fansTeam(String id, int page, String keyword, SimpleHttpCallback<FansListEntity> callback) {
        // The size is PAGE_SIZE. id names the fan whose team is listed.
        NetManager.post("fansTeam", FansListEntity.class, callback, "id", id, "page", String.valueOf(page), "size", PAGE_SIZE, "keyword", keyword);
    }

    /** What a fan earned the user. */
    public static void fansIncome(String id, SimpleHttpCallback<FansIncomeEntity> callback) {
        NetManager.post("fansIncome", FansIncomeEntity.class, callback, "id", id);
    }

    /** Who invited the fan. */
    public static void getCommonSuperiorInfo(String id, SimpleHttpCallback<AgentUpEntity> callback) {
        NetManager.post("getCommonSuperiorInfo", AgentUpEntity.class, callback, "id", id);
    }

    /** A page of a member's fans (the user's when id is empty) of a level ("" all), joined in the time range ("all", "today", "yesterday", "seven", "thirty"), of a team level and status ("" any), matching the keyword. */
    public static void newTeamFansList(String level, String keyword, String time, String id, String teamLevel, String status, int page, SimpleHttpCallback<NewFansListEntity> callback) {
        // Six Strings come before page, and the keys follow their order. Swapped Strings still
        // compile. The size is PAGE_SIZE.
        NetManager.post("newTeamFansList", NewFansListEntity.class, callback, "level", level, "keyword", keyword, "time", time, "id", id, "team_level", teamLevel, "status", status, "page", String.valueOf(page), "size", PAGE_SIZE);
    }
}
