/*
 * Shows one product from one of several shopping platforms, chosen by the integer platformType,
 * and lets the user buy it, share it, collect it or exchange a cash coupon for it. initView reads
 * the intent and inflates a head layout and a bottom layout picked by getDetailStyle. When the
 * caller passed a CommodityInfoBean, initView paints the page from it at once; initData then
 * starts a per-platform loader whose callback repaints the same views with server data. Render
 * methods write through view fields bound once per style, and shared fields (couponAmount,
 * buyPrice, the presale labels, the share-text fields) carry values between loaders, bottom
 * buttons and sharing. Buying goes through openByPlatform, which fetches or reuses a platform
 * link, shows a coupon dialog and opens the link no sooner than two seconds after the tap, and not
 * at all if the dialog was dismissed first.
 */
package com.drasavio.ui.homePage.activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.commonlib.act.BaseCommodityDetailsActivity;
import com.commonlib.entity.CommodityInfoBean;
import com.commonlib.entity.GoodsHistoryEntity;
import com.commonlib.entity.VideoInfoBean;
import com.commonlib.manager.AppConfigManager;
import com.commonlib.manager.DialogManager;
import com.commonlib.model.net.callback.SimpleHttpCallback;
import com.commonlib.util.CommonUtils;
import com.commonlib.util.FloatUtils;
import com.commonlib.util.ScreenUtils;
import com.commonlib.util.StringUtils;
import com.commonlib.widget.EmptyView;
import com.commonlib.widget.RoundGradientTextView;
import com.commonlib.widget.RoundGradientTextView2;
import com.commonlib.widget.ShipVideoImageViewPager;
import com.commonlib.widget.TimeCountDownButton;
import com.commonlib.widget.barrageview.BarrageView;
import com.commonlib.widget.chart.HLineChart;
import com.drasavio.AppConstants;
import com.drasavio.R;
import com.drasavio.WQPluginUtil;
import com.drasavio.entity.DaTaoKeGoodsImgDetailEntity;
import com.drasavio.entity.ExchangeConfigEntity;
import com.drasavio.entity.SuningUrlEntity;
import com.drasavio.entity.commodity.PddShopInfoEntity;
import com.drasavio.entity.commodity.VipshopUrlEntity;
import com.drasavio.entity.goodsList.RankGoodsDetailEntity;
import com.drasavio.manager.PageManager;
import com.drasavio.manager.RequestManager;
import com.drasavio.ui.homePage.adapter.CommodityDetailsPicAdapter;
import com.drasavio.widget.ShopScoreTextView;
import com.ethanhua.skeleton.ViewSkeletonScreen;
import com.github.mikephil.charting.data.Entry;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zhy.view.flowlayout.TagFlowLayout;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import butterknife.OnClick;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.commonlib.config.CommonConstants;
import com.commonlib.entity.AppConfigEntity;
import com.commonlib.entity.BaseEntity;
import com.commonlib.entity.CommodityTbCommentBean;
import com.commonlib.entity.UpgradeEarnMsgBean;
import com.commonlib.entity.UserEntity;
import com.commonlib.entity.common.RouteInfoBean;
import com.commonlib.entity.eventbus.EventBusBean;
import com.commonlib.image.ImageLoader;
import com.commonlib.manager.AlibcManager;
import com.commonlib.manager.ShareMedia;
import com.commonlib.manager.StatisticsManager;
import com.commonlib.manager.UserManager;
import com.commonlib.util.AppCheckUtils;
import com.commonlib.util.BaseWebUrlHostUtils;
import com.commonlib.util.CheckBeiAnUtils;
import com.commonlib.util.ClipBoardUtil;
import com.commonlib.util.ColorUtils;
import com.commonlib.util.DateUtils;
import com.commonlib.util.LoginCheckUtil;
import com.commonlib.util.NumberUtils;
import com.commonlib.util.PicSizeUtils;
import com.commonlib.util.String2SpannableStringUtil;
import com.commonlib.util.ToastUtils;
import com.commonlib.widget.barrageview.BarrageBean;
import com.drasavio.entity.CommoditySuningshopDetailsEntity;
import com.drasavio.entity.ExchangeInfoEntity;
import com.drasavio.entity.GoodsDetailLikeListEntity;
import com.drasavio.entity.SuningImgsEntity;
import com.drasavio.entity.commodity.CollectStateEntity;
import com.drasavio.entity.commodity.CommodityBulletScreenEntity;
import com.drasavio.entity.commodity.CommodityGoodsLikeListEntity;
import com.drasavio.entity.commodity.CommodityJingdongDetailsEntity;
import com.drasavio.entity.commodity.CommodityJingdongUrlEntity;
import com.drasavio.entity.commodity.CommodityListEntity;
import com.drasavio.entity.commodity.CommodityPinduoduoDetailsEntity;
import com.drasavio.entity.commodity.CommodityPinduoduoUrlEntity;
import com.drasavio.entity.commodity.CommodityShareEntity;
import com.drasavio.entity.commodity.CommodityTaobaoDetailsEntity;
import com.drasavio.entity.commodity.CommodityTaobaoUrlEntity;
import com.drasavio.entity.commodity.CommodityVipshopDetailsEntity;
import com.drasavio.entity.commodity.KaoLaGoodsInfoEntity;
import com.drasavio.entity.commodity.PresellInfoEntity;
import com.drasavio.entity.commodity.TaobaoCommodityImagesEntity;
import com.drasavio.entity.commodity.ZeroBuyEntity;
import com.drasavio.entity.integral.IntegralTaskEntity;
import com.drasavio.ui.homePage.adapter.CommodityCommentPicAdapter;
import com.drasavio.ui.homePage.adapter.SearchResultCommodityAdapter;
import com.drasavio.ui.homePage.adapter.VipHGoodsLikeAdapter;
import com.drasavio.util.CommodityDetailShareUtil;
import com.drasavio.util.IntegralTaskUtils;
import com.drasavio.util.ShareVideoUtils;
import com.drasavio.util.WebUrlHostUtils;
import com.ethanhua.skeleton.Skeleton;
import com.kaola.api.KaolaLaunchHelper;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import java.io.IOException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

/**
 * 商品详情页面
 */
@Route(path = "/android/CommodityDetailsPage")
public class CommodityDetailsActivity extends BaseCommodityDetailsActivity {
    /**
     * Collected state behind the collect button. The intent bean seeds it, the isCollect response
     * replaces it, and toggleCollect flips it only after the server accepts the change.
     * toggleCollect derives the state to request from this field, so the field has to match the
     * server for a tap to do the expected thing.
     */
    private boolean isCollected = false;

    private String itemId;
    private String goodsName;
    private String goodsSubTitle;
    private String couponId;
    private String couponCode;
    private String pddSearchId;
    private String storeId;
    /**
     * Starts from the IS_CUSTOM extra and is then overwritten by the intent bean's is_custom. It
     * is sent as a string in the type 1/2 and type 3 detail requests, the type 1/2 link request
     * and the share helper.
     */
    private int isCustom;
    /**
     * Read from the need_show_first_pic extra and handed to the picture pager through
     * setShowFirstPic each time setupPics runs.
     */
    private boolean needShowFirstPic;
    /**
     * Drives the member price row. showCommodityDetail hides the row when this is empty or "0" and
     * otherwise shows it behind a ￥ sign. The intent bean and loadKaoLaDetails set it; each
     * showCommodityDetail call reads whatever value it holds at that moment.
     */
    private String memberPrice;
    TextView tvTitle;
    private TextView tvShare;
    private TextView tvBuy;
    private TextView tvShareMoney;
    private TextView tvBuyMoney;
    private LinearLayout llShareView;
    private LinearLayout llBuyView;
    private String storeLogo;
    private TextView tvExchangeTitle;
    private TextView tvExchangeDes;
    private RoundGradientTextView rtvExchange;
    private RoundGradientTextView rtvExchangeBuy;
    private TextView tvCouponDes;
    private RoundGradientTextView rtvShare;
    private RoundGradientTextView rtvBuy;
    private boolean isVideoShowing;
    private String shareTitle;
    private String shareContent;
    /**
     * Snapshot of what the page currently shows. showCommodityDetail, showCouponByType,
     * updateBottomPrices and setupPics write into it, and the share step attaches it to the share
     * entity. initView creates a fresh bean that is separate from the bean the caller passed.
     */
    private CommodityInfoBean commodityInfo;
    /**
     * Set only when loadExchangeConfig succeeds, and initData starts that request only for detail
     * style 99. Until it arrives, exchangeCashCoupon does nothing after login, and
     * setupExchangeButtons returns after installing its default labels.
     */
    private ExchangeConfigEntity exchangeConfig;
    private boolean isExchangeMode;
    private ViewSkeletonScreen skeletonScreen;
    private TextView tvGoodsTitle;
    private TextView tvOriginalPrice;
    private TextView tvRealPrice;
    private TextView tvSalesNum;
    private TextView tvBrokerage;
    private TextView tvCouponPrice;
    private ImageView ivPlatformIcon;
    private TextView tvCouponTime;
    private View couponView;
    private TextView tvRecommendReason;
    private View recommendView;
    private TextView tvUpgradeMoney;
    private TextView tvUpgradeMsg;
    private LinearLayout llUpgradeView;
    private TextView tvMemberPrice;
    private TextView tvPresellPrice;
    private TextView tvPresellDeposit;
    private LinearLayout llPresellView;
    private TextView tvSubsidy;
    private LinearLayout llSubsidyView;
    private TextView tvShareHint;
    private TextView tvBuyHint;
    private TextView tvCollect;
    private LinearLayout llCollectView;
    private TextView tvHome;
    LinearLayout llTitleView;
    CommodityDetailsPicAdapter picAdapter;
    Drawable collectIconSelected;
    Drawable buyDrawable;
    /**
     * Product id from the commodity_id extra. Every detail, link, image, collect, comment and
     * presale request in this class is keyed by it.
     */
    String goodsId;
    DialogManager dialogManager;
    boolean isLoadFinished;
    /**
     * Holds the sales or discount text taken from the intent bean in initView. When it is
     * non-empty, showCommodityDetail uses it in place of the couponPrice argument that every
     * loader passes, so later server values for that slot do not replace it.
     */
    String detailUrl;
    String shareUrl;
    SuningUrlEntity suningUrlEntity;
    VipshopUrlEntity.VipUrlInfo vipUrlInfo;
    PddShopInfoEntity.ListBean pddShopInfo;
    VideoInfoBean videoInfoBean;
    /**
     * Coupon link. It comes from the intent bean's coupon URL and is replaced by the quan link in
     * loadJingdongDetails. The type 3 detail and link requests, bindCommodityInfo's share builders
     * and the share entity read it.
     */
    String coupon = "";
    /**
     * Value of the page_from extra. isZeroCommission compares it with "zero" to send link requests
     * to getZeroBuyUrl instead of the platform link endpoints.
     */
    String commissionType = "";
    /**
     * Value of the welfare_ia extra. In this class it is passed only as the argument of the
     * getZeroBuyUrl calls.
     */
    String imageUrl = "";
    /**
     * Recommendation text from the commodity_introduce extra. When set, it overrides the server's
     * introduce in showRecommendReason, in loadTaobaoDetails' entity and in bindCommodityInfo's
     * default branch.
     */
    String introduce = "";
    /**
     * Gallery image list shared by every loader. initView seeds it with the intent image,
     * addPicUrls appends to it only while it holds at most one entry, and the type 9 share step
     * appends it to the share URL list.
     */
    ArrayList<String> picUrls = new ArrayList<>();
    /**
     * setStoreInfo stores the store target here: the raw shop id, or a store URL formatted around
     * it, depending on the platform. The goto-store click passes this value to
     * PageManager.openStorePage for every type except 4.
     */
    String couponStartTime = "";
    String couponEndTime = "";
    long lastClickTime = 0L;
    int pageNum = 1;
    String kaolaUrl = "";
    private int retryCount = 0;
    /**
     * Platform code that picks loaders, icons, labels and link flows. Types 1 and 2 share one
     * flow; 3, 4, 9, 11 and 12 each have their own; any other value takes the default branches. It
     * starts from the commodity_type extra (default 1) and can change later: the intent bean's web
     * type replaces it, loadTaobaoDetails sets it from the response type, and loadTaobaoImages
     * sets 2 when getTmall() returns 1.
     */
    private int platformType = 1;
    /**
     * Type 4 purchase link filled by fetchPddUrl. openPddPage requests it again whenever it is
     * still empty at tap time.
     */
    private String pddUrl = "";
    private boolean isPresell = false;
    private boolean isAuthorized = false;
    private String vipshopUrl = "";
    private String suningUrl = "";
    private String discountPrice = "";
    private String salesNum = "";
    private boolean isFirstLoad = false;
    private String shareImageUrl = "";
    private String upgradeMoney = "";
    private String upgradeMsg = "";
    private String upgradeNativeUrl = "";
    private boolean isPicMode = false;
    private String presellUrl = "";
    private boolean isFirstResume = true;
    int maxTopHeight = 288;

    @BindView(R.id.fl_top_pic)
    FrameLayout flTopPic;
    @BindView(R.id.card_view)
    CardView card_view;
    @BindView(R.id.ll_commodity_details_pics_view)
    LinearLayout ll_commodity_details_pics_view;
    @BindView(R.id.layout_store_view)
    LinearLayout layout_store_view;
    @BindView(R.id.pics_recyclerView)
    RecyclerView pics_recyclerView;
    @BindView(R.id.nested_scroll_view)
    NestedScrollView nested_scroll_view;
    @BindView(R.id.layout_loading)
    LinearLayout layout_loading;
    @BindView(R.id.iv_presell_view)
    ImageView iv_presell_view;
    @BindView(R.id.v_presell_view)
    View v_presell_view;
    @BindView(R.id.tv_presell_info)
    TextView tv_presell_info;
    @BindView(R.id.tv_presell_time_info)
    TextView tv_presell_time_info;
    @BindView(R.id.app_bar_layout)
    AppBarLayout app_bar_layout;

    @BindView(R.id.comment_user_photo)
    ImageView comment_user_photo;
    @BindView(R.id.comment_user_name)
    TextView comment_user_name;
    @BindView(R.id.comment_info)
    TextView comment_info;
    @BindView(R.id.comment_total_count)
    TextView comment_total_count;
    @BindView(R.id.commodity_time_bt)
    TimeCountDownButton commodity_time_bt;
    @BindView(R.id.goto_more_comment)
    TextView goto_more_comment;
    @BindView(R.id.ll_commodity_details_comment)
    LinearLayout ll_commodity_details_comment;
    @BindView(R.id.ll_shop_evaluate)
    LinearLayout ll_shop_evaluate;
    @BindView(R.id.shop_evaluate_1)
    ShopScoreTextView shop_evaluate_1;
    @BindView(R.id.shop_evaluate_2)
    ShopScoreTextView shop_evaluate_2;
    @BindView(R.id.shop_evaluate_3)
    ShopScoreTextView shop_evaluate_3;
    @BindView(R.id.shop_evaluate_des1)
    TextView shop_evaluate_des1;
    @BindView(R.id.shop_evaluate_des2)
    TextView shop_evaluate_des2;
    @BindView(R.id.shop_evaluate_des3)
    TextView shop_evaluate_des3;
    @BindView(R.id.tv_shop_evaluate_1)
    ShopScoreTextView tv_shop_evaluate_1;
    @BindView(R.id.tv_shop_evaluate_2)
    ShopScoreTextView tv_shop_evaluate_2;
    @BindView(R.id.tv_shop_evaluate_3)
    ShopScoreTextView tv_shop_evaluate_3;

    @BindView(R.id.commodity_comment_img_recyclerView)
    RecyclerView commodity_comment_img_recyclerView;
    @BindView(R.id.commodity_details_store_lv)
    ImageView commodity_details_store_lv;
    @BindView(R.id.commodity_details_store_des)
    TextView commodity_details_store_des;
    @BindView(R.id.commodity_details_goto_store)
    TextView commodity_details_goto_store;
    @BindView(R.id.store_name)
    TextView store_name;
    @BindView(R.id.store_photo)
    ImageView store_photo;
    @BindView(R.id.store_type)
    TextView store_type;
    @BindView(R.id.ll_commodity_goods_like_view)
    LinearLayout ll_commodity_goods_like_view;
    @BindView(R.id.goods_like_recyclerView)
    RecyclerView goods_like_recyclerView;
    @BindView(R.id.loading_toolbar_close_back)
    View loading_toolbar_close_back;
    @BindView(R.id.toolbar_close_more)
    View toolbar_close_more;
    @BindView(R.id.toolbar_open_more)
    View toolbar_open_more;
    @BindView(R.id.tv_rank_look)
    RoundGradientTextView2 tvRankLook;
    @BindView(R.id.tv_rank_num)
    TextView tvRankNum;
    @BindView(R.id.tv_rank_type)
    TextView tvRankType;
    @BindView(R.id.view_rank)
    LinearLayout viewRank;

    @BindView(R.id.ll_horizontal_commodity_tittle)
    LinearLayout llHorizontalCommodityTittle;
    @BindView(R.id.iv_horizontal_commodity_view_icon)
    ImageView horizontalCommodityViewIcon;
    @BindView(R.id.tv_horizontal_commodity_view_tittle)
    TextView horizontalCommodityViewTittle;
    @BindView(R.id.tv_horizontal_commodity_goto_more)
    TextView horizontalCommodityGotoMore;
    @BindView(R.id.ll_horizontal_goods_detail)
    LinearLayout llHorizontalGoodsDetail;
    @BindView(R.id.layout_horizontal_commodity_recyclerView)
    RecyclerView layoutHorizontalCommodityRecyclerView;

    @BindView(R.id.ll_root)
    View ll_root;
    @BindView(R.id.ll_root_top)
    View ll_root_top;
    @BindView(R.id.tv_look_more_details)
    TextView look_more_details;

    /**
     * Root of the coupon block, bound by whichever coupon binder the head style uses.
     * showCouponByType hides it for types 9 and 11; it is not made visible again in this class.
     */
    View contentView;

    @BindView(R.id.tv_share_goods_award_hint)
    TextView share_goods_award_hint;

    @BindView(R.id.view_toolbar_close)
    View toolbar_close;
    @BindView(R.id.view_toolbar_open)
    View toolbar_open;

    @BindView(R.id.go_back_top)
    ImageView go_back_top;

    @BindView(R.id.ll_line_chart)
    LinearLayout llLineChart;
    @BindView(R.id.chart_line)
    HLineChart chartLine;

    @BindView(R.id.ll_controller)
    LinearLayout llController;
    @BindView(R.id.tv_controller_pic)
    TextView tvControllerPic;
    @BindView(R.id.tv_controller_video)
    TextView tvControllerVideo;

    @BindView(R.id.page_loading)
    EmptyView pageLoading;

    @BindView(R.id.banner_container)
    ViewGroup bannerContainer;
    @BindView(R.id.barrage_view)
    BarrageView barrageView;

    @BindView(R.id.vs_head_info)
    ViewStub vsHeadInfo;
    @BindView(R.id.vs_bottom_control)
    ViewStub mFlDetailBottom;
    @BindView(R.id.myAdsVp)
    ShipVideoImageViewPager myAdsVp;
    @BindView(R.id.tag_comment)
    TagFlowLayout tagCommentFlowLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setActivityFlag(1);
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }



    @Override
    protected void initView() {
        // Extras are read first and the intent bean is applied afterwards, so bean values (itemId,
        // isCustom, searchId, storeId, platformType) win whenever both sources are present.
        isCustom = getIntent().getIntExtra("IS_CUSTOM",0);
        isFirstLoad = false;
        commodityInfo = new CommodityInfoBean();
        setStatusBar(3);
        // Both lists sit inside nested_scroll_view. Turning off their own nested scrolling lets
        // them scroll as part of the page instead of capturing the gesture.
        pics_recyclerView.setNestedScrollingEnabled(false);
        goods_like_recyclerView.setNestedScrollingEnabled(false);
        // The skeleton covers ll_root_top until a loader calls showDetailContent or showLoadError,
        // or until the intent bean branch below hides it.
        showSkeleton();
        collectIconSelected = this.getResources().getDrawable(R.drawable.icon_detail_favorite_pressed);
        buyDrawable = this.getResources().getDrawable(R.drawable.icon_detail_favorite_default);
        // setCompoundDrawables draws a drawable within the bounds it already has, so both icons
        // are given bounds here. The unselected icon gets the selected icon's size, so the collect
        // button does not resize when its state flips.
        collectIconSelected.setBounds(0, 0, collectIconSelected.getIntrinsicWidth(), collectIconSelected.getIntrinsicHeight());
        buyDrawable.setBounds(0, 0, collectIconSelected.getIntrinsicWidth(), collectIconSelected.getIntrinsicHeight());
        int width = ScreenUtils.getScreenWidth(mContext);
        // The top picture area is square and as wide as the screen; a 1080 px wide screen gives a
        // 1080 x 1080 area.
        int height = width;
        CollapsingToolbarLayout.LayoutParams layoutParams = new CollapsingToolbarLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        flTopPic.setLayoutParams(layoutParams);
        app_bar_layout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Switches toolbars at half the scroll range. With a range of 600, offsets 0 to
                // -300 keep the open toolbar, and -301 or lower shows the closed one.
                if (Math.abs(verticalOffset) <= (appBarLayout.getTotalScrollRange()) / 2) {
                    toolbar_open.setVisibility(View.VISIBLE);
                    toolbar_close.setVisibility(View.GONE);

                } else {
                    toolbar_open.setVisibility(View.GONE);
                    toolbar_close.setVisibility(View.VISIBLE);

                }

            }
        });

        introduce = getIntent().getStringExtra("commodity_introduce");
        commissionType = getIntent().getStringExtra("page_from");
        imageUrl = getIntent().getStringExtra("welfare_ia");
        goodsId= getIntent().getStringExtra("commodity_id");
        platformType = getIntent().getIntExtra("commodity_type", 1);
        storeId = getIntent().getStringExtra("STORY_ID_KEY");
        // Goes into the field searchId, which the type 4 detail and link requests, the collect
        // request and the share helper read.
        searchId = getIntent().getStringExtra("PDD_SEARCH_ID_KEY");
        needShowFirstPic = getIntent().getBooleanExtra("need_show_first_pic", false);
        itemId = getIntent().getStringExtra("QUAN_ID");
        CommodityInfoBean commodityInfo1=(CommodityInfoBean) getIntent()
                .getSerializableExtra("commodity_info");

        // The head and bottom stubs must be inflated before anything is rendered, because every
        // render method writes through the view fields these calls bind. The intent bean branch
        // below depends on this order.
        inflateHeadLayout();
        adjustTopLayout();
        inflateBottomLayout();

        // With a bean from the caller, the page is painted immediately and the skeleton removed.
        // The loaders started in initData later repaint the same views with server data.
        if (commodityInfo1 != null) {

            // Started before the bean values are copied. Its callback runs later and reads only
            // the bean passed in and the presale labels it sets itself.
            loadPresellInfo(commodityInfo1);

            itemId=commodityInfo1.getActivityId();
            isCustom=commodityInfo1.getIs_custom();
            memberPrice=commodityInfo1.getMember_price();
            searchId=commodityInfo1.getSearch_id();
            storeId=commodityInfo1.getStoreId();
            // couponId gets the bean's original price and couponCode its real price. When
            // isPresellMode is set, loadTaobaoDetails passes them to setupExchangeButtons as the
            // original and discount prices.
            couponId=commodityInfo1.getOriginalPrice();
            coupon=commodityInfo1.getCouponUrl();
            platformType=commodityInfo1.getWebType();
            bindCommodityInfo(commodityInfo1);
            // setupVideo runs before setupPics so videoInfo already exists when the pager receives
            // its data.
            setupVideo(commodityInfo1.getIs_video(),commodityInfo1.getVideo_link(),commodityInfo1.getPicUrl());


            String picUrl = commodityInfo1.getPicUrl();
            picUrls.add(picUrl);
            //显示图片
            setupPics(picUrls);
            // Value for the sales slot: the formatted sales count, or the discount for type 9.
            // Storing it in detailUrl makes it override the loaders' values in
            // showCommodityDetail.
            String brokerage = StringUtils.formatNum(commodityInfo1.getSalesNum());
            if (platformType==9){
             brokerage = StringUtils.getNonNullString(commodityInfo1.getDiscount());
            }
            detailUrl=brokerage;
            // 展示商品
            if (commodityInfo1.isShowSubTitle()) {
                showCommodityDetail(commodityInfo1.getSubTitle(),
                        commodityInfo1.getOriginalPrice(), commodityInfo1.getRealPrice(),
                        commodityInfo1.getBrokerage(), brokerage, "");
            } else {
                showCommodityDetail(pickTitle(commodityInfo1.getName(),commodityInfo1.getSubTitle()),
                        commodityInfo1.getOriginalPrice(), commodityInfo1.getRealPrice(),
                        commodityInfo1.getBrokerage(), brokerage, "");
            }
            couponCode = commodityInfo1.getRealPrice();
            // 推荐理由
            showRecommendReason(commodityInfo1.getIntroduce());

            isCollected = commodityInfo1.isCollect();
            updateCollectButton(isCollected);

            // 优惠券
            showCouponByType(commodityInfo1.getCoupon(),commodityInfo1.getCouponStartTime(),commodityInfo1.getCouponEndTime());
            // 佣金
            updateBrokerage( commodityInfo1.getBrokerage());
            // 省赚
            renderPriceSection(commodityInfo1.getUpgrade_money(), commodityInfo1.getUpgrade_msg(), commodityInfo1.getNative_url());
            // 店铺
            setStoreInfo(commodityInfo1.getStoreName(), "", commodityInfo1.getStoreId());

            layout_loading.setVisibility(View.GONE);
            pageLoading.setVisibility(View.GONE);
            hideSkeleton();
            // From the intent bean, footprints are recorded only for types 1, 2 and 12.
            // recordFootPrint itself also skips users without a token.
            if (platformType == 1
                    || platformType == 2
                    ||platformType == 12) {
                recordFootPrint(commodityInfo1);
            }
        }

        // The more-menu buttons on both toolbars follow one config switch: 1 shows them and any
        // other value hides them.
        if (AppConfigManager.getInstance().getAppConfig().getGoodsinfo_function_menu_switch()==1){
            toolbar_open_more.setVisibility(View.VISIBLE);
            toolbar_close_more.setVisibility(View.VISIBLE);
        }else {
            toolbar_open_more.setVisibility(View.GONE);
            toolbar_close_more.setVisibility(View.GONE);
        }
        // Runs whether or not a bean came with the intent, so the server's collect state replaces
        // the bean's isCollect when the response arrives.
        requestCollectState();

        initExtraViews();
        showPopupDialog();

        WQPluginUtil.a();
    }

    @Override
    protected void initData() {
       // Resets the shared share-reward flag every time the page loads its data, including the
       // reload triggered by a login event.
       AppConstants.shareRewardGiven=false;

        // For style 99 the exchange-config request is started first. Its success calls
        // selectPlatformIcon again, so the details load a second time with exchangeConfig present.
        int detailStyle = getDetailStyle();
        if (detailStyle == 99) {
            initCustomDetailStyle();
        }

        // Sets storeIconRes and starts the loader for platformType. Each loader ends in
        // showDetailContent on success or showLoadError on failure.
        selectPlatformIcon();
        loadBulletScreen();
        initSpecialType();

        loadHistoryPrice();
        initPlugin();
        // The back-to-top button appears only when the app bar is fully collapsed, that is when
        // the absolute offset equals the total scroll range.
        app_bar_layout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                if (Math.abs(verticalOffset) == (appBarLayout.getTotalScrollRange())) {
                    go_back_top.setVisibility(View.VISIBLE);
                } else {
                    go_back_top.setVisibility(View.GONE);
                }

            }
        });
        WQPluginUtil.a();
    }

    // ==================== Layout ====================


    private void adjustTopLayout() {
        // Clears the scroll view's top margin and the card's corner radius. This is the same for
        // every detail style.
        CoordinatorLayout.LayoutParams scrollParams =
                (CoordinatorLayout.LayoutParams) nested_scroll_view.getLayoutParams();

        getDetailStyle();
        scrollParams.topMargin = CommonUtils.dpToPx(mContext, 0);
        nested_scroll_view.setLayoutParams(scrollParams);

        card_view.setRadius(0);
        WQPluginUtil.a();
    }
    private void loadGoodsDetail() {
        // Only types 1 and 2 use this detail source, which supplies the category rank strip and
        // the detail pictures.
        if (platformType != 1
                && platformType != 2) {
            return;
        }
        RequestManager.getDaTaoKeGoodsDetail(goodsId, new SimpleHttpCallback<RankGoodsDetailEntity>(mContext) {
            @Override
            public void success(RankGoodsDetailEntity detailEntity) {
                super.success(detailEntity);

                // A non-zero is_subdivision shows the rank strip. Its look button opens the
                // category rank page for the returned subdivision id and name, with nulls turned
                // into empty strings.
                if (detailEntity.getIs_subdivision() != 0) {
                    viewRank.setVisibility(View.VISIBLE);
                    tvRankType.setText(detailEntity.getSubdivision_name() + "类别");
                    tvRankNum.setText(StringUtils.getNonNullString(detailEntity.getSubdivision_rank()));
                    tvRankLook.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            PageManager.openCategoryRankPage(CommodityDetailsActivity.this.mContext, StringUtils.getNonNullString(detailEntity.getSubdivision_id()), StringUtils.getNonNullString(detailEntity.getSubdivision_name()));
                        }
                    });
                }

                String detail_pics = detailEntity.getDetail_pics();
                String imgs = detailEntity.getImgs();
                // The JSON detail_pics list is preferred. The comma-separated imgs string is used
                // only when detail_pics is empty; for example "a.jpg,b.jpg" gives a two-item list.
                if (TextUtils.isEmpty(detail_pics)) {
                    if (!TextUtils.isEmpty(imgs)) {
                        List<String> list_pics = Arrays.asList(imgs.split(","));
                        setDetailPics(list_pics);
                    }
                } else {
                    // detail_pics is parsed as a JSON array of objects, and their img values
                    // become the list. A parse failure is printed and leaves the detail pictures
                    // as they were; imgs is not tried in that case.
                    try {
                        Gson gson = new Gson();
                        List<DaTaoKeGoodsImgDetailEntity> list = gson.fromJson(detail_pics, new TypeToken<List<DaTaoKeGoodsImgDetailEntity>>() {
                        }.getType());
                        if (list != null && list.size() > 0) {
                            List<String> list_pics = new ArrayList<>();
                            for (DaTaoKeGoodsImgDetailEntity goodsImgDetailEntity : list) {
                                list_pics.add(goodsImgDetailEntity.getImg());
                            }
                            setDetailPics(list_pics);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }


            }

            // Failures are ignored, so the page keeps whatever detail pictures other loaders set.
            @Override
            public void error(int type, String msg) {

            }
        });
        WQPluginUtil.a();
    }




    /**
     * 历史价格
     */
    private void loadHistoryPrice() {
        // A history switch of 0 skips the request. Any other value loads the price history into
        // the chart.
        int historyType = AppConfigManager.getInstance().getAppConfig().getGoodsinfo_his_price_switch();
        if (historyType==0){
            return;
        }
        RequestManager.getHistoryContent( goodsId, new SimpleHttpCallback<GoodsHistoryEntity>(mContext) {
            @Override
            public void success(GoodsHistoryEntity bean) {
                super.success(bean);

                if (llLineChart ==null){
                    return;
                }
                 List<GoodsHistoryEntity.SalesRecordBean> list = bean.getSales_record();
                if (list!=null && list.size()!=0){
                    llLineChart.setVisibility(View.VISIBLE);
                    List<Entry> entryList = new ArrayList<>();
                    // Each record becomes one chart entry, with the record's index as x and its
                    // parsed end price as y. maxPrice starts at 0 and minPrice at the first price:
                    // for prices 12.5, 10 and 15 the chart gets max 15 and min 10.
                    float maxPrice = 0,minPrice=0;
                    for (int i = 0; i < list.size(); i++) {
                        GoodsHistoryEntity.SalesRecordBean detailsBean = list.get(i);
                        float salesPrice = FloatUtils.parseFloat(detailsBean.getItemendprice());
                        maxPrice = Math.max(salesPrice, maxPrice);
                        if (i==0){
                            minPrice=salesPrice;
                        }else {
                            minPrice = Math.min(salesPrice, minPrice);
                        }
                        Entry entry = new Entry(i, salesPrice);
                        // Each entry keeps its source record as data, so the chart can reach the
                        // record through the entry.
                        entry.setData(detailsBean);
                        entryList.add(entry);
                    }
                    chartLine.setPriceData(entryList,platformType,maxPrice,minPrice);
                }
            }

            @Override
            public void error(int type, String msg) {
                super.error(type, msg);
            }
        });
        WQPluginUtil.a();
    }

    String jingdongUrl="";



    private void initPlugin() {
        WQPluginUtil.a();
    }

    /**
     * Only type 9 loads the horizontal strip of similar goods.
     */
    private void initSpecialType() {
        // 9 is the PDD platform type
        if (platformType == 9) {
            loadSimilarGoods();
        }
        WQPluginUtil.a();
    }


    private String extraInfo;

    String buyPrice = "";

    String couponAmount = "";
    int currentPage = 1;
    VideoInfoBean videoInfo;

    String couponAmount2 = "";


    private TextView nameText;// 商品标题
    private TextView quanhouPriceText;// 券后价
    private TextView brokerageText;// 预估佣金
    private TextView originalPriceText;// 原价
    private TextView sellNumText;// 已售/折扣
    private TextView priceDesText;// 券后价/折后价标签
    private ImageView bannerImage;// Banner图
    private TextView scoreTagText;// 得分标签
    private View blackPriceView;// 黑标价格容器
    private TextView blackPriceText;// 黑标价格
    LinearLayout bottomLayout;//商品介绍布局
    TextView commentTitleView;//商品介绍



    // 商品平台图标
    private int storeIconRes = 0;

    private void loadSimilarGoods() {
        // Requests page 1 with up to 20 similar items for goodsId and shows them in a horizontal
        // strip.
        RequestManager.vipSimilarRecommend(StringUtils.nonNull(goodsId), 1, 20, new SimpleHttpCallback(mContext) {
            @Override
            public void success(BaseEntity entity) {
                showSimilarGoods((GoodsDetailLikeListEntity) entity);
            }

            // success casts the entity and calls this helper, and this helper is where
            // super.success runs. A null list is treated as empty, and the strip becomes visible
            // only when at least one item arrived.
            public void showSimilarGoods(GoodsDetailLikeListEntity entity) {
                super.success(entity);
                layoutHorizontalCommodityRecyclerView.setNestedScrollingEnabled(false);
                LinearLayoutManager manager = new LinearLayoutManager(CommodityDetailsActivity.this.mContext);
                manager.setOrientation(RecyclerView.HORIZONTAL);
                layoutHorizontalCommodityRecyclerView.setLayoutManager(manager);
                List<CommodityListEntity.CommodityInfo> list = entity.getData();
                if (list == null) {
                    list = new ArrayList<>();
                }
                if (list.size() > 0) {
                    llHorizontalGoodsDetail.setVisibility(View.VISIBLE);
                }
                List<CommodityInfoBean> commodityInfoList = new ArrayList<>();
                CommodityInfoBean infoBean;
                CommodityListEntity.CommodityInfo commodityInfo;
                for (int i = 0; i < list.size(); i++) {
                    infoBean = new CommodityInfoBean();
                    commodityInfo = list.get(i);

                    infoBean.setCommodityId(commodityInfo.getOrigin_id());
                    infoBean.setName(commodityInfo.getTitle());
                    infoBean.setSubTitle(commodityInfo.getSub_title());
                    infoBean.setIntroduce(commodityInfo.getIntroduce());
                    // Each item's image goes through PicSizeUtils.resize before it reaches the
                    // bean.
                    infoBean.setPicUrl(PicSizeUtils.resize(commodityInfo.getImage()));
                    infoBean.setBrokerage(commodityInfo.getFan_price());
                    infoBean.setCoupon(commodityInfo.getQuan_price());
                    infoBean.setOriginalPrice(commodityInfo.getOrigin_price());
                    infoBean.setRealPrice(commodityInfo.getCoupon_price());
                    infoBean.setSalesNum(commodityInfo.getSales_num());
                    infoBean.setWebType(commodityInfo.getType());
                    infoBean.setCollect(commodityInfo.getIs_collect() == 1);
                    infoBean.setStoreName(commodityInfo.getShop_title());
                    infoBean.setStoreId(commodityInfo.getShop_id());
                    infoBean.setCouponUrl(commodityInfo.getQuan_link());
                    infoBean.setCouponStartTime(commodityInfo.getCoupon_start_time());
                    infoBean.setCouponEndTime(commodityInfo.getCoupon_end_time());
                    infoBean.setActivityId(commodityInfo.getQuan_id());
                    infoBean.setDiscount(commodityInfo.getDiscount());
                    infoBean.setBrokerageDes(commodityInfo.getTkmoney_des());
                    infoBean.setSearch_id(commodityInfo.getSearch_id());
                    infoBean.setIs_custom(commodityInfo.getIs_custom());

                    // Upgrade earnings are copied only when the item carries them; otherwise those
                    // bean fields stay unset.
                    CommodityListEntity.CommodityInfo.UpgradeEarnMsgBean upgrade_earn_msg = commodityInfo.getUpgrade_earn_msg();
                    if (upgrade_earn_msg != null) {
                        infoBean.setUpgrade_go(upgrade_earn_msg.getGo());
                        infoBean.setUpgrade_money(upgrade_earn_msg.getMoney());
                        infoBean.setUpgrade_msg(upgrade_earn_msg.getMsg());
                        infoBean.setNative_url(upgrade_earn_msg.getNative_url());
                    }

                    commodityInfoList.add(infoBean);
                }
                VipHGoodsLikeAdapter commodityRecyclerViewAdapter = new VipHGoodsLikeAdapter(commodityInfoList);
                layoutHorizontalCommodityRecyclerView.setAdapter(commodityRecyclerViewAdapter);
                // Tapping an item opens a new detail page for it and passes the built bean, so
                // that page can paint before its own requests return. A null item at the tapped
                // position is ignored.
                commodityRecyclerViewAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        CommodityInfoBean commodityInfoBean = (CommodityInfoBean) adapter.getItem(position);
                        if (commodityInfoBean == null) {
                            return;
                        }
                        PageManager.openCommodityDetails(CommodityDetailsActivity.this.mContext, commodityInfoBean.getCommodityId(), commodityInfoBean);
                    }
                });
            }


            @Override
            public void error(int code, String msg) {
                super.error(code, msg);
            }
        });
        WQPluginUtil.invoke();
    }


    /**
     * 加载预售商品信息
     */
    private void loadPresellInfo(CommodityInfoBean commodity) {
        // Requests presale data for goodsId. applyPresellInfo runs first on every response, so
        // items without a presale clear the presale labels. For presale items, the price,
        // brokerage and coupon blocks are then re-rendered from the bean, because those render
        // methods read the labels applyPresellInfo has just set.
        RequestManager.getGoodsPresellInfo(goodsId, new SimpleHttpCallback(mContext) {
            @Override
            public void success(BaseEntity entity) {
                handlePresellInfo((PresellInfoEntity) entity);
            }

            public void handlePresellInfo(PresellInfoEntity entity) {
                super.success(entity);
               applyPresellInfo(entity);
               if (entity.getIs_presale() != 1) {
                    return;
               }
                // Uses the bean's raw name and formatted sales count, not pickTitle. A non-empty
                // detailUrl still replaces the sales value inside showCommodityDetail.
                showCommodityDetail(commodity.getName(), commodity.getOriginalPrice(), commodity.getRealPrice(), commodity.getBrokerage(), StringUtils.formatNum(commodity.getSalesNum()), "");

                //显示预估佣金
                updateBrokerage(commodity.getBrokerage());
                //显示优惠券
                showCouponByType(commodity.getCoupon(),  commodity.getCouponStartTime(), commodity.getCouponEndTime());
            }

            @Override
            public void error(int code, String msg) {
                super.error(code, msg);
            }
        });
        WQPluginUtil.invoke();
    }

    /**
     * 预售商品信息
     */
    private boolean isPresellMode = false;

    /**
     * Buy-button prefix for presale items. While it is non-empty, every bottom-button style shows
     * this label plus depositAmountText in place of the normal buy price.
     */
    private String depositLabel = "";

    /**
     * When set, the coupon renderers show this note in place of the validity dates.
     */
    private String couponTailNote = "";
    /**
     * When set, it replaces the price label in all three price renderers.
     */
    private String presellPriceLabel = "";

    /**
     * Deposit amount behind a ￥ sign, always set and cleared together with depositLabel.
     */
    private String depositAmountText = "";
    private void applyPresellInfo(PresellInfoEntity entity) {
        // The presale flag is compared with currentPage, which starts at 1, so a flag of 1 shows
        // the presale block and any other value hides it and clears the four labels. Later price,
        // coupon and bottom-button renders read those labels, so this method must run before them.
        if (entity.getIs_presale() != currentPage) {
            v_presell_view.setVisibility(View.GONE);
            depositLabel = "";
            couponTailNote = "";
            presellPriceLabel = "";
            depositAmountText = "";
            return;
        }

        v_presell_view.setVisibility(View.VISIBLE);
        // Counts down to the presale end time. When the countdown finishes, isPresellMode is
        // cleared and loadTaobaoDetails reloads, and that reload calls this method again with
        // fresh data.
        commodity_time_bt.startCountDown(DateUtils.parseTime(entity.getPresale_end_time()));
        commodity_time_bt.setOnPresellFinishListener(new TimeCountDownButton.OnTimeFinishListener() {
            @Override
            public void onFinish() {
                //倒计时完成
                isPresellMode = false;
                //刷新商品详情
                loadTaobaoDetails();
            }
        });
        depositLabel = "立即付定金";
        couponTailNote = "该优惠券可用于支付尾款时使用";
        presellPriceLabel = "预售价";
        depositAmountText = "￥" + StringUtils.nonNull(entity.getPresale_deposit());
        ImageLoader.load(mContext, iv_presell_view, StringUtils.nonNull(entity.getPresale_image()), R.drawable.ic_presell_info_bg_default);
        // The discount text is shown only when present, coloured by presale_text_color with white
        // as the fallback.
        if (TextUtils.isEmpty(entity.getPresale_discount_fee())) {
            tv_presell_info.setVisibility(View.GONE);
        } else {
            tv_presell_info.setText(entity.getPresale_discount_fee());
            tv_presell_info.setTextColor(ColorUtils.parseColor(entity.getPresale_text_color(), R.color.text_white));
        }
        // The tail-payment window (尾款支付时间) is the two times passed through DateUtils.formatTime
        // and joined by a hyphen.
        tv_presell_time_info.setText("尾款支付时间：" + DateUtils.formatTime(entity.getPresale_tail_start_time()) + "-" +
                DateUtils.formatTime(entity.getPresale_tail_end_time()));
        WQPluginUtil.invoke();
    }

    /**
     * 添加足迹
     *
     * @param commodityInfoBean 商品信息
     */
    private void recordFootPrint(CommodityInfoBean commodityInfoBean) {
        // Footprints need a logged-in token, so anonymous users skip the request.
        if (TextUtils.isEmpty(UserManager.getInstance().getToken())) {
            return;
        }
        String brokerage = commodityInfoBean.getBrokerage();
        // An empty brokerage is sent as "0". Every other field is passed through unchanged.
        if (TextUtils.isEmpty(brokerage)) {
            brokerage = "0";
        }
        RequestManager.footPrint(
                commodityInfoBean.getCommodityId(),
                commodityInfoBean.getStoreId(),
                commodityInfoBean.getWebType(),
                commodityInfoBean.getName(),
                commodityInfoBean.getCoupon(),
                commodityInfoBean.getOriginalPrice(),
                commodityInfoBean.getRealPrice(),
                commodityInfoBean.getCouponEndTime(),
                brokerage,
                commodityInfoBean.getSalesNum(),
                commodityInfoBean.getPicUrl(),
                commodityInfoBean.getStoreName(),
                new SimpleHttpCallback<BaseEntity>(mContext) {
                    @Override
                    public void success(BaseEntity entity) {
                        super.success(entity);

                    }

                    @Override
                    public void error(int code, String msg) {
                        super.error(code, msg);
                    }
                });
        WQPluginUtil.invoke();
    }


    int bannerHeight = 288;

    private void showSkeleton() {
        // Hides the loading and error views and lays the skeleton over ll_root_top.
        layout_loading.setVisibility(View.GONE);
        pageLoading.setVisibility(View.GONE);
        createSkeleton();
        WQPluginUtil.invoke();
    }

    private void showDetailContent() {
        // Every loader calls this at the start of its success handling. It removes the loading,
        // error and skeleton views, then queries the share task that decides the share reward
        // hint.
        layout_loading.setVisibility(View.GONE);
        pageLoading.setVisibility(View.GONE);
        hideSkeleton();
        queryShareTask();
        WQPluginUtil.invoke();
    }

    private void showLoadError(int code, String msg) {
        // Replaces the skeleton with the error view. Loaders pass 5001 here in place of a server
        // error code of 0.
        hideSkeleton();
        layout_loading.setVisibility(View.VISIBLE);
        pageLoading.setVisibility(View.VISIBLE);
        pageLoading.showError(code, msg);
        WQPluginUtil.invoke();
    }

    private void createSkeleton() {
        // Skeleton.bind lays the skeleton layout over ll_root_top until hide is called.
        skeletonScreen = Skeleton.bind(ll_root_top)
                .load(R.layout.skeleton_layout_commodity_detail)
                .show();
    }

    private void hideSkeleton() {
        // The null check covers calls made before a skeleton was bound. The intent bean branch and
        // every loader call this, so it usually runs more than once per page.
        if (skeletonScreen != null) {
            skeletonScreen.hide();
        }
    }

    private void selectPlatformIcon() {
        // Maps platformType to the store icon and its loader. Type 2 and unlisted values both use
        // loadTaobaoDetails, with different icons; 3, 4, 9, 11 and 12 each have their own loader.
        // It runs from initData and again from loadExchangeConfig.
        switch (platformType) {
            case 2:
                storeIconRes = R.drawable.icon_tk_tmall_big;
                loadTaobaoDetails();
                break;
            case 3:
                storeIconRes = R.drawable.icon_tk_jd_big;
                loadJingdongDetails();
                break;
            case 4:
                storeIconRes = R.drawable.icon_tk_pdd_big;
                loadPddDetails();
                break;
            case 9:
                storeIconRes = R.drawable.icon_tk_vip_small;
                loadVipDetails();
                break;
            case 11:
                storeIconRes = R.drawable.ic_kaola_round;
                loadKaoLaDetails();
                break;
            case 12:
                storeIconRes = R.drawable.icon_tk_vip_small;
                loadSuningDetails();
                break;
            default:
                storeIconRes = R.drawable.icon_tk_taobao_big;
                loadTaobaoDetails();
                break;
        }
        WQPluginUtil.invoke();
    }

    @Override
    protected void backFrontRefreshData() {
        super.backFrontRefreshData();
    }

    /**
     * 图片不足两张时追加图片并刷新
     *
     * @param picData 商品图片集合
     */
    private void addPicUrls(List<String> picData) {
        // Appends only while the gallery holds at most one image, so the first source that brings
        // several images fills it and later sources are ignored. Example: the intent image plus
        // five returned images gives six entries; a later call with three more changes nothing.
        if (picUrls.size() > 1) {
            return;
        }
        // A null list appends nothing but still refreshes the pager.
        if (picData == null) {
            picData = new ArrayList<>();
        }
        picUrls.addAll(picData);
        setupPics(picUrls);
        WQPluginUtil.invoke();
    }


    private void inflateHeadLayout() {
        // Picks the head layout for the current detail style and binds its views into the shared
        // fields. A ViewStub can be inflated only once, so this runs once per activity; style 0
        // and unknown styles use layout 0.
        switch (getDetailStyle()) {
            case 1:
                vsHeadInfo.setLayoutResource(R.layout.goods_detail_layout_head_1);
                bindHeadStyleOne(vsHeadInfo.inflate());
                break;
            case 2:
                vsHeadInfo.setLayoutResource(R.layout.goods_detail_layout_head_2);
                bindHeadStyleTwo(vsHeadInfo.inflate());
                break;
            case 3:
                vsHeadInfo.setLayoutResource(R.layout.goods_detail_layout_head_3);
                bindHeadStyleThree(vsHeadInfo.inflate());
                break;
            case 4:
                vsHeadInfo.setLayoutResource(R.layout.goods_detail_layout_head_4);
                bindHeadStyleFour(vsHeadInfo.inflate());
                break;
            case 99:
                vsHeadInfo.setLayoutResource(R.layout.goods_detail_layout_head_99);
                bindHeadStyleNinetyNine(vsHeadInfo.inflate());
                break;
            case 0:
            default:
                vsHeadInfo.setLayoutResource(R.layout.goods_detail_layout_head_0);
                bindHeadDefault(vsHeadInfo.inflate());
                break;
        }
        WQPluginUtil.invoke();
    }

    /**
     * 其他头部
     *
     * @param contentView 头部视图
     */
    private void bindHeadDefault(View contentView) {
        // Every head binder fills the same field set: price views, upgrade views, one coupon view
        // set and the introduce views. The coupon binder used here has to match the renderer
        // showCouponByType picks for the same style.
        bindPriceViews(contentView);
        bindUpgradeViews(contentView);
        bindDiscountCouponViews(contentView);
        commentTitleView = contentView.findViewById(R.id.commodity_details_introduce);
        bottomLayout = contentView.findViewById(R.id.ll_commodity_details_introduce_layout);
        WQPluginUtil.invoke();
    }

    private void bindHeadStyleOne(View contentView) {
        // Style 1 binds the coupon1 views, which renderCoupon1Value fills and whose go button buys
        // after login.
        bindPriceViews(contentView);
        bindUpgradeViews(contentView);
        bindCoupon1Views(contentView);
        commentTitleView = contentView.findViewById(R.id.commodity_details_introduce);
        bottomLayout = contentView.findViewById(R.id.ll_commodity_details_introduce_layout);
        WQPluginUtil.invoke();
    }

    private void bindHeadStyleTwo(View contentView) {
        // Style 2 uses the alternate price binder, which does not bind brokerageText.
        // renderDiscountPrice, the style 2 price renderer, does not write brokerageText.
        bindPriceViewsAlt(contentView);
        bindUpgradeViewsWithPlugin(contentView);
        bindCoupon2Views(contentView);
        commentTitleView = contentView.findViewById(R.id.commodity_details_introduce);
        bottomLayout = contentView.findViewById(R.id.ll_commodity_details_introduce_layout);
        WQPluginUtil.invoke();
    }

    private void bindHeadStyleThree(View contentView) {
        // Style 3 binds the discount coupon views, which renderDiscountCouponCompact fills.
        bindPriceViews(contentView);
        bindUpgradeViews(contentView);
        bindDiscountCouponViews(contentView);
        commentTitleView = contentView.findViewById(R.id.commodity_details_introduce);
        bottomLayout = contentView.findViewById(R.id.ll_commodity_details_introduce_layout);
        WQPluginUtil.invoke();
    }

    private void bindHeadStyleFour(View contentView) {
        // Style 4 binds the same views as style 3, but showCouponByType sends it to
        // renderDiscountCoupon, and showRecommendReason drops the 推荐理由 prefix for it.
        bindPriceViews(contentView);
        bindUpgradeViews(contentView);
        bindDiscountCouponViews(contentView);
        commentTitleView = contentView.findViewById(R.id.commodity_details_introduce);
        bottomLayout = contentView.findViewById(R.id.ll_commodity_details_introduce_layout);
        WQPluginUtil.invoke();
    }

    private void bindHeadStyleNinetyNine(View contentView) {
        // Style 99 binds coupon1 without a click listener, because renderCashCoupon sets the
        // listener according to whether a cash coupon exists.
        bindPriceViews(contentView);
        bindUpgradeViews(contentView);
        bindCoupon1ViewsNoClick(contentView);
        commentTitleView = contentView.findViewById(R.id.commodity_details_introduce);
        bottomLayout = contentView.findViewById(R.id.ll_commodity_details_introduce_layout);
        WQPluginUtil.invoke();
    }

    /**
     * Central title and price renderer, called by every loader and by the intent bean path. It
     * records the values in commodityInfo, refreshes the banner, score tag and member price, then
     * hands off by detail style: 2 to renderDiscountPrice, 3 and 4 to renderOriginalPrice, all
     * others to renderPriceFields.
     */
    private void showCommodityDetail(String name, String originalPrice, String realPrice, String brokerage, String couponPrice, String discount) {
        // A non-empty detailUrl, captured from the intent bean, wins over the sales or discount
        // value the caller passes.
        if (!TextUtils.isEmpty(detailUrl)) {
            couponPrice = detailUrl;
        }

        setupBanner(bannerImage);

        commodityInfo.setOriginalPrice(originalPrice);
        commodityInfo.setName(name);
        commodityInfo.setRealPrice(realPrice);
        // The sales or discount value is stored as the bean's discount.
        commodityInfo.setDiscount(couponPrice);

        // Empty score text hides the tag. Loaders pass the server's score_text, while the intent
        // path passes "".
        if (TextUtils.isEmpty(discount)) {
            scoreTagText.setVisibility(View.GONE);
        } else {
            scoreTagText.setVisibility(View.VISIBLE);
            scoreTagText.setText(discount);
        }

        if (TextUtils.isEmpty(memberPrice) || TextUtils.equals(memberPrice, "0")) {
            blackPriceView.setVisibility(View.GONE);
        } else {
            blackPriceView.setVisibility(View.VISIBLE);
            blackPriceText.setText(StringUtils.nonNull("￥" + memberPrice));
        }

        switch (getDetailStyle()) {
            case 2:
                renderDiscountPrice(name, originalPrice, realPrice, brokerage, couponPrice);
                break;
            case 3:
            case 4:
                renderOriginalPrice(name, originalPrice, realPrice, brokerage, couponPrice);
                break;
            default:
                renderPriceFields(name, originalPrice, realPrice, brokerage, couponPrice);
        }

        WQPluginUtil.invoke();
    }

    private void bindPriceViews(View contentView) {
        // Binds the price views used by styles 0, 1, 3, 4 and 99, including brokerageText, which
        // renderPriceFields and renderOriginalPrice show or hide.
        blackPriceView = contentView.findViewById(R.id.view_black_price);
        blackPriceText = contentView.findViewById(R.id.tv_black_price);
        scoreTagText = contentView.findViewById(R.id.tv_detail_score_tag);
        bannerImage = contentView.findViewById(R.id.iv_goods_info_banner);
        nameText = contentView.findViewById(R.id.commodity_details_name);
        quanhouPriceText = contentView.findViewById(R.id.commodity_details_quanhou_price);
        brokerageText = contentView.findViewById(R.id.commodity_details_estimate_brokerage);
        originalPriceText = contentView.findViewById(R.id.commodity_details_original_price);
        sellNumText = contentView.findViewById(R.id.commodity_details_sell_num);
        priceDesText = contentView.findViewById(R.id.commodity_details_price_des0);
        WQPluginUtil.invoke();
    }

    private void bindPriceViewsAlt(View contentView) {
        // Same set as bindPriceViews except brokerageText, which style 2's price renderer does not
        // use.
        scoreTagText = contentView.findViewById(R.id.tv_detail_score_tag);
        blackPriceView = contentView.findViewById(R.id.view_black_price);
        blackPriceText = contentView.findViewById(R.id.tv_black_price);
        bannerImage = contentView.findViewById(R.id.iv_goods_info_banner);
        quanhouPriceText = contentView.findViewById(R.id.commodity_details_quanhou_price);
        sellNumText = contentView.findViewById(R.id.commodity_details_sell_num);
        originalPriceText = contentView.findViewById(R.id.commodity_details_original_price);
        nameText = contentView.findViewById(R.id.commodity_details_name);
        priceDesText = contentView.findViewById(R.id.commodity_details_price_des0);
        WQPluginUtil.invoke();
    }

    private void renderPriceFields(final String name, final String originalPrice, String realPrice, String brokerage, String couponPrice) {
        String cleanName = StringUtils.nonNull(name);
        // The cleaned name becomes a title span that includes a mark for platformType.
        SpannableString nameSpan = String2SpannableStringUtil.toTitleSpan(mContext, cleanName, platformType);
        nameText.setText(nameSpan);
        quanhouPriceText.setText(StringUtils.nonNull(realPrice));

        // Some head layouts may lack priceDesText, hence the null check. The label is the presale
        // label when set, 折后 (after discount) for type 9, and 券后价 (price after coupon) otherwise.
        if (priceDesText != null) {
            if (!TextUtils.isEmpty(presellPriceLabel)) {
                priceDesText.setText(presellPriceLabel);
            } else if (platformType == 9) {
                priceDesText.setText("折后");
            } else {
                priceDesText.setText("券后价");
            }
        }

        originalPriceText.setText(StringUtils.nonNull("￥" + originalPrice));
        // setFlags replaces all paint flags with strike-through alone.
        originalPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

        // The sales slot shows couponPrice as a discount (%s折) for type 9, is hidden for type 11,
        // and otherwise reads as a buyer count, e.g. "350" becomes "350人已抢". Nothing in this
        // renderer makes the view visible again once type 11 has hidden it.
        if (platformType == 9) {
            sellNumText.setText(StringUtils.nonNull(String.format("%s折", couponPrice)));
        } else if (platformType == 11) {
            sellNumText.setVisibility(View.GONE);
        } else {
            sellNumText.setText(StringUtils.nonNull(String.format("%s人已抢", couponPrice)));
        }

        // Brokerage appears only when it parses above 0, prefixed by the configured
        // fan_price_text. A value of "0", an empty string or an unparsable value hides it.
        if (StringUtils.parseDouble(brokerage) > 0) {
            String brokerageDescription = AppConfigManager.getInstance().getAppConfig().getFan_price_text();
            brokerageDescription = StringUtils.nonNull(brokerageDescription);
            brokerageText.setText(brokerageDescription + "￥" + brokerage);
            brokerageText.setVisibility(View.VISIBLE);
        } else {
            brokerageText.setVisibility(View.GONE);
        }

        // Long-pressing the title copies the plain name, without the platform mark added to the
        // span.
        nameText.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                copyToClipboard(StringUtils.nonNull(name));
                return true;
            }
        });
        WQPluginUtil.invoke();
    }
    String buyUrl = "";


    private View upgradeLayout;

    /**
     * Bound to tv_upgrade_des. The upgrade banner writes its description here.
     */
    private TextView tvGoodsLikeTitle;
    /**
     * Bound to tv_goto_upgrade. The upgrade banner sets its click to open the upgrade URL.
     */
    private TextView tvCommentTitle;

    private LinearLayout llPriceLayout;


    private LinearLayout discountCouponLayout;
    private TextView discountCouponPriceTextView;
    private TextView discountCouponTimeTextView;
    private TextView discountCouponGetTextView;
    private LinearLayout discountCouponNoneLayout;
    private TextView discountCouponNoneGetTextView;

    //-------- 优惠券1 ------------
    private LinearLayout coupon1Layout;
    private TextView coupon1PriceTextView;
    private TextView coupon1TimeTextView;
    private TextView coupon1GoTextView;


    //-------- 优惠券2 ------------
    private LinearLayout coupon2Layout;
    private TextView coupon2PriceTextView;
    private TextView coupon2TimeTextView;
    private TextView coupon2GoTextView;
    private TextView coupon2DesTextView;
    private TextView noCoupon2TextView;
    private LinearLayout detailCouponLayout;


    /**
     * 显示优惠卷
     */
    private void showCouponByType(String coupon, String start, String end) {
        // 平台类型 9、11 不显示优惠券
        if (platformType == 9 || platformType == 11) {
            contentView.setVisibility(View.GONE);
            return;
        }
        // Records the coupon in commodityInfo, then routes by detail style: 99 to the cash coupon,
        // 2 to the coupon2 card, 3 to the compact discount coupon, 1 to coupon1, and all others to
        // the full discount coupon. Each renderer writes only the views its style's binder set, so
        // this routing must stay in step with inflateHeadLayout.
        commodityInfo.setCoupon(coupon);
        switch (getDetailStyle()) {
            case 99:
                renderCashCoupon(coupon, start, end);
                break;
            case 2:
                setCouponInfo(coupon, start, end);
                break;
            case 3:
                renderDiscountCouponCompact(coupon, start, end);
                break;
            case 1:
                renderCoupon1Value(coupon, start, end);
                break;
            default:
                renderDiscountCoupon(coupon, start, end);
                break;
        }
        WQPluginUtil.invoke();
    }

    private void bindDiscountCouponViews(View view) {
        // Both get buttons, the one shown with a coupon and the one shown without, go to
        // onBuyClick after the login check.
        contentView = view.findViewById(R.id.view_coupon_root);
        discountCouponLayout = view.findViewById(R.id.ll_discount_coupon_layout);
        discountCouponPriceTextView = view.findViewById(R.id.discount_coupon_price);
        discountCouponTimeTextView = view.findViewById(R.id.discount_coupon_time);
        discountCouponGetTextView = view.findViewById(R.id.discount_coupon_goto_get);
        discountCouponNoneLayout = view.findViewById(R.id.ll_discount_coupon_none_layout);
        discountCouponNoneGetTextView = view.findViewById(R.id.discount_coupon_none_goto_get);
        discountCouponGetTextView.setOnClickListener(v -> {
            LoginCheckUtil.needLogin(new LoginCheckUtil.LoginStateListener() {
                @Override
                public void onLogin() {
                    onBuyClick();
                }
            });
        });
        discountCouponNoneGetTextView.setOnClickListener(v -> {
            LoginCheckUtil.needLogin(new LoginCheckUtil.LoginStateListener() {
                @Override
                public void onLogin() {
                    onBuyClick();
                }
            });
        });

        WQPluginUtil.invoke();
    }

    private void renderDiscountCoupon(String coupon, String start, String end) {
        // couponAmount is taken from the raw argument before any checks. The bottom buttons and
        // the exchange buttons read it to decide whether a coupon exists.
        couponAmount = coupon;
        // The card keeps a 712:174 ratio on the screen width minus 20 dp. A 1080 px screen at
        // density 3 gives width 1020 and height 1020*174/712 = 249 px after integer division.
        int w = ScreenUtils.getScreenWidth(mContext) - ScreenUtils.dp2px(mContext, 20.0f);
        int h = w * 174 / 712;
        LinearLayout.LayoutParams parm = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, h);
        //优惠卷金额
        coupon = StringUtils.safeString(coupon);
        // An amount of "0" or "" shows the no-coupon layout at the same height and stops there.
        if (coupon.equals("0") || coupon.equals("")) {
            discountCouponNoneLayout.setLayoutParams(parm);
            discountCouponLayout.setVisibility(View.GONE);
            discountCouponNoneLayout.setVisibility(View.VISIBLE);
            return;
        }
        discountCouponLayout.setLayoutParams(parm);
        discountCouponLayout.setVisibility(View.VISIBLE);
        discountCouponNoneLayout.setVisibility(View.GONE);
        discountCouponPriceTextView.setText(coupon);
        //有效日期
        start = StringUtils.safeString(start);
        end = StringUtils.safeString(end);
        String date = "";
        // Date text: an end date alone gives "有效期至：end" (valid until); both dates give
        // "start-end"; a start date without an end leaves the text empty.
        if (start.equals("") && !end.equals("")) {
            date = "有效期至：" + end;
        } else if (!start.equals("") && !end.equals("")) {
            date = start + "-" + end;
        }
        // The presale tail note, when set, replaces the dates.
        if (!TextUtils.isEmpty(couponTailNote)){
            discountCouponTimeTextView.setText(couponTailNote);
        }else {
            discountCouponTimeTextView.setText(date);
        }

        WQPluginUtil.invoke();
    }

    private void renderDiscountCouponCompact(String coupon, String start, String end) {
        couponAmount = coupon;
        // Same flow as renderDiscountCoupon, with a 351:80 ratio on the width minus 24 dp: 1080 px
        // at density 3 gives 1008, and 1008*80/351 = 229 px.
        int w = ScreenUtils.getScreenWidth(mContext) - ScreenUtils.dp2px(mContext, 24.0f);
        int h = w * 80 / 351;
        LinearLayout.LayoutParams parm = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, h);
        //优惠卷金额
        coupon = StringUtils.safeString(coupon);
        if (coupon.equals("0") || coupon.equals("")) {
            discountCouponNoneLayout.setLayoutParams(parm);
            discountCouponLayout.setVisibility(View.GONE);
            discountCouponNoneLayout.setVisibility(View.VISIBLE);
            return;
        }
        discountCouponLayout.setLayoutParams(parm);
        discountCouponLayout.setVisibility(View.VISIBLE);
        discountCouponNoneLayout.setVisibility(View.GONE);
        discountCouponPriceTextView.setText(coupon);
        //有效日期
        start = StringUtils.safeString(start);
        end = StringUtils.safeString(end);
        String date = "";
        if (start.equals("") && !end.equals("")) {
            date = "有效期至：" + end;
        } else if (!start.equals("") && !end.equals("")) {
            date = start + "-" + end;
        }
        if (!TextUtils.isEmpty(couponTailNote)){
            discountCouponTimeTextView.setText(couponTailNote);
        }else {
            discountCouponTimeTextView.setText(date);
        }

        WQPluginUtil.invoke();
    }

    /**
     * 优惠券1 优惠券样式
     */
    private void bindCoupon1Views(View bind) {
        contentView = bind.findViewById(R.id.view_coupon_root);
        // The go button buys through the login check; renderCoupon1Value changes only its label.
        coupon1Layout = bind.findViewById(R.id.ll_coupon_1);
        coupon1PriceTextView = bind.findViewById(R.id.tv_coupon_price1);
        coupon1TimeTextView = bind.findViewById(R.id.tv_coupon_time1);
        coupon1GoTextView = bind.findViewById(R.id.tv_coupon_go1);
        coupon1GoTextView.setOnClickListener(v -> {
            LoginCheckUtil.needLogin(new LoginCheckUtil.LoginStateListener() {
                @Override
                public void onLogin() {
                    onBuyClick();
                }
            });
        });

        WQPluginUtil.invoke();
    }

    /**
     * 优惠券1 优惠券样式 无点击
     */
    private void bindCoupon1ViewsNoClick(View bind) {
        contentView = bind.findViewById(R.id.view_coupon_root);
        // Same views as bindCoupon1Views but with no listener, so renderCashCoupon can decide what
        // the button does.
        coupon1Layout = bind.findViewById(R.id.ll_coupon_1);
        coupon1PriceTextView = bind.findViewById(R.id.tv_coupon_price1);
        coupon1TimeTextView = bind.findViewById(R.id.tv_coupon_time1);
        coupon1GoTextView = bind.findViewById(R.id.tv_coupon_go1);

        WQPluginUtil.invoke();
    }

    private void bindCoupon2Views(View bind) {
        contentView = bind.findViewById(R.id.view_coupon_root);
        // Both the get-coupon button and the no-coupon price row go to onBuyClick after login.
        coupon2Layout = bind.findViewById(R.id.ll_coupon_2);
        coupon2PriceTextView = bind.findViewById(R.id.tv_coupon_price2);
        coupon2TimeTextView = bind.findViewById(R.id.tv_coupon_time2);
        coupon2GoTextView = bind.findViewById(R.id.tv_coupon_go2);
        coupon2DesTextView = bind.findViewById(R.id.tv_coupon_des);
        noCoupon2TextView = bind.findViewById(R.id.tv_detail_no_coupon);
        llPriceLayout = bind.findViewById(R.id.ll_coupon_no2);
        detailCouponLayout = bind.findViewById(R.id.ll_detail_coupon);
        coupon2GoTextView.setOnClickListener(v -> {
            LoginCheckUtil.needLogin(new LoginCheckUtil.LoginStateListener() {
                @Override
                public void onLogin() {
                    onBuyClick();
                }
            });
        });

        llPriceLayout.setOnClickListener(v -> {
            LoginCheckUtil.needLogin(new LoginCheckUtil.LoginStateListener() {
                @Override
                public void onLogin() {
                    onBuyClick();
                }
            });
        });

        WQPluginUtil.invoke();
    }


    /**
     * 优惠券信息
     */
    private void renderCoupon1Value(String coupon, String start, String end) {
        couponAmount = coupon;
        // The coupon1 card keeps a 1038:264 ratio on the width minus 20 dp, so a 1020 px width
        // gives 1020*264/1038 = 259 px.
        int w = ScreenUtils.getScreenWidth(mContext) - ScreenUtils.dp2px(mContext, 20.0f);
        int h = w * 264 / 1038;
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, h);
        coupon1Layout.setLayoutParams(layoutParams);

        coupon = StringUtils.safeString(coupon);
        // With no coupon, the price text says none, the time line is hidden and the button reads
        // 立即购买 (buy now).
        if (coupon.equals("0") || coupon.equals("")) {
            coupon1PriceTextView.setText("暂无优惠券");
            coupon1TimeTextView.setVisibility(View.GONE);
            coupon1GoTextView.setText("立即购买");
            return;
        }
        // With a coupon, the button reads 立即领取 (get now) and the amount is followed by 元优惠券.
        coupon1GoTextView.setText("立即领取");
        // 优惠券
        coupon1PriceTextView.setText(coupon + "元优惠券");
        // 有效期
        start = StringUtils.safeString(start);
        end = StringUtils.safeString(end);
        String date = "";
        if (start.equals("") && !end.equals("")) {
            date = "有效期至：" + end;
        } else if (!start.equals("") && !end.equals("")) {
            date = start + "-" + end;
        }
        if (!TextUtils.isEmpty(couponTailNote)){
            coupon1TimeTextView.setText(couponTailNote);
        }else {
            coupon1TimeTextView.setText(date);
        }
        WQPluginUtil.invoke();
    }


    private void renderDiscountPrice(final String title, String originalPrice, String discounts_after_price, String fan_price, String couponReceive) {
        // Style 2 renderer. It uses the compact platform title and a spanned price with ￥ at 12 dp
        // and the digits at 24 dp, and it does not write brokerageText.
        nameText.setText(String2SpannableStringUtil.getPlatformTitleCompact(mContext, StringUtils.safeString(title), platformType));
        setSpannedPrice(quanhouPriceText, "￥" + StringUtils.safeString(discounts_after_price), 12, 24);
        if (priceDesText != null) {
            if (!TextUtils.isEmpty(presellPriceLabel)) {
                priceDesText.setText(presellPriceLabel);
            } else if (platformType == 9) {
                priceDesText.setText("折后");
            } else {
                priceDesText.setText("券后");
            }
        }

        originalPriceText.setText(StringUtils.safeString("￥" + originalPrice));
        originalPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        // Same sales-slot rule as renderPriceFields: a discount for type 9, hidden for 11, a buyer
        // count otherwise.
        if (platformType == 9) {
            sellNumText.setText(StringUtils.safeString(String.format("%s折", couponReceive)));
        } else if(platformType == 11){
            sellNumText.setVisibility(View.GONE);
        }else {
            sellNumText.setText(StringUtils.safeString(String.format("%s人已抢", couponReceive)));
        }

        nameText.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                copyToClipboard(StringUtils.safeString(title));
                return true;
            }
        });

        WQPluginUtil.invoke();
    }

    private void renderOriginalPrice(final String title, String originalPrice, String discounts_after_price, String fan_price, String couponReceive) {
        // Styles 3 and 4 use the full platform title, prefix the original price with 原价, and show
        // sales as "已售 %s" (sold), e.g. "已售 350".
        SpannableString spannableString = String2SpannableStringUtil.getPlatformTitle(mContext, StringUtils.safeString(title), platformType);
        nameText.setText(spannableString);

        quanhouPriceText.setText(StringUtils.safeString(discounts_after_price));
        if (priceDesText != null) {
            if (!TextUtils.isEmpty(presellPriceLabel)) {
                priceDesText.setText(presellPriceLabel);
            } else if (platformType == 9) {
                priceDesText.setText("折后");
            } else {
                priceDesText.setText("券后价");
            }
        }

        originalPriceText.setText("原价" + StringUtils.safeString("￥" + originalPrice));
        originalPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        if (platformType == 9) {
            sellNumText.setText(StringUtils.safeString(String.format("%s折", couponReceive)));
        } else if(platformType == 11){
            sellNumText.setVisibility(View.GONE);
        }else {
            sellNumText.setText(StringUtils.safeString(String.format("已售 %s", couponReceive)));
        }
        // Brokerage follows the same rule as renderPriceFields: shown with the config prefix only
        // when it parses above 0.
        if (StringUtils.parseDouble(fan_price) > 0) {
            String a = StringUtils.safeString(AppConfigManager.getInstance().getAppConfig().getFan_price_text());
            brokerageText.setText(a + "￥" + fan_price);
            brokerageText.setVisibility(View.VISIBLE);
        } else {
            brokerageText.setVisibility(View.GONE);
        }

        nameText.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                copyToClipboard(StringUtils.safeString(title));
                return true;
            }
        });

        WQPluginUtil.invoke();
    }


    private void renderPriceSection(String gift_btn_title, String gift_btn_desc, String gift_btn_url) {
        // Style 2 goes to showUpgradeBannerAlt and every other style to showUpgradeBanner; the two
        // apply identical rules to their views.
        if (getDetailStyle() != 2) {
            showUpgradeBanner(gift_btn_title, gift_btn_desc, gift_btn_url);
        } else {
            showUpgradeBannerAlt(gift_btn_title, gift_btn_desc, gift_btn_url);
        }
        WQPluginUtil.invoke();
    }

    private void bindUpgradeViews(View bind) {
        // Binds the upgrade banner views. Every head style calls this or its plugin variant.
        upgradeLayout = bind.findViewById(R.id.ll_upgrade_layout);
        tvGoodsLikeTitle = bind.findViewById(R.id.tv_upgrade_des);
        tvCommentTitle = bind.findViewById(R.id.tv_goto_upgrade);
    }

    /**
     * 调用插件后的绑定视图函数 / Bind views and call plugin
     */
    private void bindUpgradeViewsWithPlugin(View bind) {
        upgradeLayout = bind.findViewById(R.id.ll_upgrade_layout);
        tvGoodsLikeTitle = bind.findViewById(R.id.tv_upgrade_des);
        tvCommentTitle = bind.findViewById(R.id.tv_goto_upgrade);

        WQPluginUtil.invoke();
    }

    private void showUpgradeBanner(String gift_btn_title, String gift_btn_desc, String gift_btn_url) {
        // The banner appears only when upgrade_earn is 1 and the title, description and URL are
        // all non-empty. Only the description is displayed; tapping the goto view opens the URL
        // through PageManager.jumpToUrl. loadJingdongDetails and loadTaobaoDetails call this
        // method directly for every style.
        gift_btn_title = StringUtils.safeString(gift_btn_title);
        gift_btn_desc = StringUtils.safeString(gift_btn_desc);
        if (AppConfigManager.getInstance().getAppConfig().getUpgrade_earn() == 1) {
            if (TextUtils.isEmpty(gift_btn_title) || TextUtils.isEmpty(gift_btn_desc) || TextUtils.isEmpty(gift_btn_url)) {
                upgradeLayout.setVisibility(View.GONE);
            } else {
                upgradeLayout.setVisibility(View.VISIBLE);
                tvGoodsLikeTitle.setText(gift_btn_desc);
                tvCommentTitle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        PageManager.jumpToUrl(mContext, gift_btn_url);
                    }
                });
            }
        } else {
            upgradeLayout.setVisibility(View.GONE);
        }

        WQPluginUtil.invoke();
    }

    private void showUpgradeBannerAlt(String gift_btn_title, String gift_btn_desc, String gift_btn_url) {
        // Same rules as showUpgradeBanner, applied to the same fields, for style 2.
        gift_btn_title = StringUtils.safeString(gift_btn_title);
        gift_btn_desc = StringUtils.safeString(gift_btn_desc);
        if (AppConfigManager.getInstance().getAppConfig().getUpgrade_earn() == 1) {
            if (TextUtils.isEmpty(gift_btn_title) || TextUtils.isEmpty(gift_btn_desc) || TextUtils.isEmpty(gift_btn_url)) {
                upgradeLayout.setVisibility(View.GONE);
            } else {
                upgradeLayout.setVisibility(View.VISIBLE);
                tvGoodsLikeTitle.setText(gift_btn_desc);
                tvCommentTitle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        PageManager.jumpToUrl(mContext, gift_btn_url);
                    }
                });
            }
        } else {
            upgradeLayout.setVisibility(View.GONE);
        }

        WQPluginUtil.invoke();
    }

    private void showRecommendReason(String recommend) {

        // The introduce text from the intent overrides the server's text unless it is empty or a
        // single newline.
        if (!android.text.TextUtils.isEmpty(introduce) && !android.text.TextUtils.equals(introduce, "\n")) {
            recommend = introduce;
        }

        // Style 4 shows the text as it is. Other styles prefix 推荐理由： (recommended reason) and run
        // it through toLinkSpannable. LinkMovementMethod makes the link spans clickable, long
        // click is turned off, and a plain click copies the shown text.
        if (!TextUtils.isEmpty(recommend) && !android.text.TextUtils.equals(introduce, "\n")) {
            bottomLayout.setVisibility(View.VISIBLE);
            String strRecommend;

            if(getDetailStyle() != 4){
                strRecommend =  StringUtils.safeString("推荐理由：" + recommend);
                commentTitleView.setText(String2SpannableStringUtil.toLinkSpannable(strRecommend));
            }else {
                strRecommend = StringUtils.safeString(recommend);
                commentTitleView.setText(strRecommend);
            }

            commentTitleView.setMovementMethod(LinkMovementMethod.getInstance());
            commentTitleView.setLongClickable(false); // 禁用长按事件
            commentTitleView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    copyToClipboard(strRecommend);
                }
            });
        } else {
            bottomLayout.setVisibility(View.GONE);
        }

        WQPluginUtil.invoke();
    }

    private void copyToClipboard(String strRecommend) {
        // Copies the text and confirms with a 复制成功 (copied) toast.
        ClipBoardUtil.copy(mContext, strRecommend);
        ToastUtils.show(mContext, "复制成功");

        WQPluginUtil.invoke();
    }


    private void renderCashCoupon(String coupon, String start, String end) {
        // Style 99 coupon. couponAmount gets the null-normalised amount. Without a cash coupon,
        // the button buys directly with no login check. With one, the button reads 立即兑换 (exchange
        // now) and passes the amount to exchangeCashCoupon, which checks login itself.
        couponAmount = StringUtils.safeString(coupon);
        // Same 1038:264 card ratio as renderCoupon1Value: a 1020 px width gives 259 px.
        int w = ScreenUtils.getScreenWidth(mContext) - ScreenUtils.dp2px(mContext, 20.0f);
        int h = w * 264 / 1038;
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, h);
        coupon1Layout.setLayoutParams(layoutParams);

        String strCoupon = StringUtils.safeString(coupon);
        if (strCoupon.equals("0") || TextUtils.isEmpty(strCoupon)) {
            coupon1PriceTextView.setText("暂无现金券");
            coupon1TimeTextView.setText("无需消耗余额可直接购买");
            coupon1GoTextView.setText("立即购买");
            coupon1GoTextView.setOnClickListener(v -> {
                onBuyClick();
            });
        } else {
            coupon1GoTextView.setText("立即兑换");
            // 优惠券
            coupon1PriceTextView.setText(strCoupon + "元现金券");
            // 有效期
            start = StringUtils.safeString(start);
            end = StringUtils.safeString(end);
            String date = "";
            if (start.equals("") && !end.equals("")) {
                date = "有效期至：" + end;
            } else if (!start.equals("") && !end.equals("")) {
                date = start + "-" + end;
            }
            coupon1TimeTextView.setText(date);

            coupon1GoTextView.setOnClickListener(v -> {
                exchangeCashCoupon(strCoupon);
            });
        }

        WQPluginUtil.invoke();
    }

    private void exchangeCashCoupon(final String denomination) {
        // Exchange flow behind the cash coupon. After login and with exchangeConfig loaded, a user
        // whose config requires payment first and whose exch_status is "0" is sent to the H5 page
        // from WebUrlHostUtils. Everyone else gets exchange info, confirmed in a dialog first when
        // exchange_confirm_show is "1", and then exchangeCoupon runs. With no config loaded, the
        // tap does nothing.
        LoginCheckUtil.needLogin(new LoginCheckUtil.LoginStateListener() {
            @Override
            public void onLogin() {
                if (null != exchangeConfig && null != exchangeConfig.getConfig()) {
                    UserEntity.UserInfo mUserEntity = UserManager.getInstance().getUserInfo();
                    if (TextUtils.equals(exchangeConfig.getConfig().getExchange_must_pay(), "1") && TextUtils.equals(mUserEntity.getExch_status(), "0")) {
                        WebUrlHostUtils.getH5Url(mContext, new BaseWebUrlHostUtils.GetH5UrlListener() {
                            @Override
                            public void onGetUrl(String url) {
                                if (TextUtils.isEmpty(url)) {
                                    ToastUtils.show(mContext, "地址为空");
                                    return;
                                }
                                PageManager.startWebPage(mContext, url, "");
                            }
                        });
                    } else {
                        // The exchange type is platformType minus 1, with 0 raised to 1: types 1
                        // and 2 both send "1", type 3 sends "2", type 12 sends "11".
                        int i = platformType - 1;
                        if (i == 0) {
                            i = 1;
                        }

                        RequestManager.exchInfo(denomination, goodsId, i + "", new SimpleHttpCallback(mContext) {
                            @Override
                            public void success(BaseEntity entity) {
                                ExchangeInfoEntity exchangeInfoEntity = (ExchangeInfoEntity) entity;
                                super.success(exchangeInfoEntity);
                                if (null != exchangeConfig && null != exchangeConfig.getConfig()) {
                                    if (TextUtils.equals("1", exchangeConfig.getConfig().getExchange_confirm_show())) {
                                        // A missing exchange_info shows an empty dialog message
                                        // and then passes null on, and exchangeCoupon answers null
                                        // with a 配置信息无效 (invalid config) toast.
                                        DialogManager.getInstance(mContext).showConfirmDialog("提醒", exchangeInfoEntity.getExchange_info() == null ? "" : exchangeInfoEntity.getExchange_info().getExchange_text(),
                                                "取消", "确定",
                                                new DialogManager.OnClickListener() {
                                                    @Override
                                                    public void onCancel() {

                                                    }

                                                    @Override
                                                    public void onConfirm() {
                                                        exchangeCoupon(exchangeInfoEntity.getExchange_info(), denomination);
                                                    }
                                                });
                                    } else {
                                        exchangeCoupon(exchangeInfoEntity.getExchange_info(), denomination);
                                    }
                                }
                            }

                            @Override
                            public void error(int code, String msg) {
                                super.error(code, msg);
                                // Errors are toasted with the server message after the base
                                // handling.
                                ToastUtils.show(mContext, msg);
                            }
                        });
                    }
                }
            }
        });

        WQPluginUtil.invoke();
    }
    // include_detail_bottom0/2/3 的按钮
    private TextView homeButton;

    private TextView collectButton;

    private RoundGradientTextView leftButton;

    private RoundGradientTextView buyButton;
    // include_detail_bottom1/99 的按钮
    private TextView collectTextViewStyleOne;
    private RoundGradientTextView detailShareButton;

    private RoundGradientTextView detailBuyButton;

    /**
     * True while the coupon dialog is up: showCouponDialog sets it and the dialog's dismiss
     * callback clears it. The delayed launchers and openUrlAfterDelay check it, so dismissing the
     * dialog during the wait cancels the jump.
     */
    boolean canOpenPage;
    /**
     * 苏宁商品信息
     */
    SuningUrlEntity suningUrlInfo;
    /**
     * Time in ms when openByPlatform started. The open methods wait until 2000 ms after it before
     * launching.
     */
    long lastRequestTime = 0L;
    private String storeName = "";
    /**
     * Type 4 shop id, set by setStoreInfo and by loadPddDetails. loadPddShopInfo needs it, and the
     * type 4 store click sends it.
     */
    private String mallId = "";

    /**
     * Type 4 shop name stored by setStoreInfo and passed to the type 4 store page.
     */
    private String couponAmountText = "";

    /**
     * Set once any beian check on this page passes. The share and buy flows all return it from
     * their listeners, so later taps skip the check prompt.
     */
    private boolean beiAnChecked = false;

    private void exchangeCoupon(ExchangeInfoEntity.ExchangeInfoBean exchangeInfoBean, String coupon_amount) {
        if (exchangeInfoBean == null) {
            ToastUtils.showToast(mContext, "配置信息无效");
        } else {
            // An exchange text containing 您已兑换过此商品 (already exchanged) goes straight to buying,
            // without exchanging again.
            if (StringUtils.getNonNullString(exchangeInfoBean.getExchange_text()).contains("您已兑换过此商品")) {
                // 已兑换过，直接走购买流程
                onBuyClick();
                return;
            }
            // Exchanges only when the coupon amount fits within the remaining balance; parsePrice
            // turns bad input into 0. Example: amount "5" against surplus "3.5" gives 5 > 3.5, so
            // the H5 page opens; amount "3" would exchange and then buy on success.
            if (parsePrice(coupon_amount) <= parsePrice(exchangeInfoBean.getExchange_surplus())) {
                // The type argument is platformType minus 1 as a string, e.g. "2" for type 3.
                RequestManager.exchCoupon(goodsId, "Android", String.valueOf(platformType - 1), new SimpleHttpCallback<BaseEntity>(mContext) {
                    @Override
                    public void success(BaseEntity exchCouponEntity) {
                        super.success(exchCouponEntity);
                        onBuyClick();
                    }

                    @Override
                    public void error(int type, String message) {
                        super.error(type, message);
                        ToastUtils.showToast(CommodityDetailsActivity.this.mContext,message);
                    }
                });
            } else {

                WebUrlHostUtils.getH5Url(mContext, new BaseWebUrlHostUtils.GetH5UrlListener() {
                    @Override
                    public void getH5Url(String url) {
                        if (TextUtils.isEmpty(url)) {
                            ToastUtils.showToast(mContext, "地址为空");
                            return;
                        }

                        PageManager.openWebPage(mContext, url, "");
                    }
                });

            }
            WQPluginUtil.a();
        }
    }

    private float parsePrice(String price) {
        // Float.parseFloat throws for null and for non-numeric text, and both cases are caught and
        // return 0. For example "abc" gives 0.0 and "12.5" gives 12.5.
        float result = 0;
        try {
            result = Float.parseFloat(price);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    private void setCouponInfo(String coupon_amount, String coupon_start_time, String coupon_end_time) {
        // couponAmount is kept as passed, before the null normalisation below.
        couponAmount = coupon_amount;


        // The style 2 card keeps a 1041:246 ratio on the width minus 20 dp, so a 1020 px width
        // gives 1020*246/1041 = 241 px.
        int couponLayoutViewHeight = (ScreenUtils.getScreenWidth(mContext) - ScreenUtils.dpToPx(mContext, 20.0F)) * 246 / 1041;
        FrameLayout.LayoutParams couponLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, couponLayoutViewHeight);
        coupon2Layout.setLayoutParams(couponLayoutParams);
        String coupon_str = StringUtils.getNonNullString(coupon_amount);
        // With no coupon, the card is hidden and the plain price row shows; that row also buys
        // when tapped.
        if(coupon_str.equals("0")||coupon_str.equals("")){
            coupon2Layout.setVisibility(View.GONE);
            llPriceLayout.setVisibility(View.VISIBLE);
            return;
        }else{
            coupon2GoTextView.setText("立即领券");
            // ￥ at 16 dp and the amount at 30 dp. The ￥ prefix guarantees the non-empty text that
            // setSpannedPrice needs.
            setSpannedPrice(coupon2PriceTextView, "￥" + coupon_str, 16, 30);
            String time_start = StringUtils.getNonNullString(coupon_start_time);
            String time_end = StringUtils.getNonNullString(coupon_end_time);
            String timeTxt = "";
            if (time_start.equals("") && !time_end.equals("")) {
                timeTxt = "有效期至：" + time_end;
            } else if (!time_start.equals("") && !time_end.equals("")) {
                timeTxt = time_start + "-" + time_end;
            }
            if (!TextUtils.isEmpty(couponTailNote)) {
                coupon2TimeTextView.setText(couponTailNote);
            } else {
                coupon2TimeTextView.setText(timeTxt);
            }
            WQPluginUtil.a();
        }


    }

    /**
     * The text must have at least one character, or setSpan(0, 1) throws. The first character,
     * normally the currency sign, gets sizeFirst and the rest gets sizeNormal. Both sizes go
     * through CommonUtils.dpToPx before they become absolute pixel spans.
     */
    private void setSpannedPrice(TextView textView, String coupon_amount, int sizeFirst, int sizeNormal) {
        SpannableString spStr = new SpannableString(coupon_amount);
        AbsoluteSizeSpan span = new AbsoluteSizeSpan(CommonUtils.dpToPx(mContext, sizeFirst));
        spStr.setSpan(span, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        AbsoluteSizeSpan span1 = new AbsoluteSizeSpan(CommonUtils.dpToPx(mContext, sizeNormal));
        spStr.setSpan(span1, 1, spStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spStr);
        WQPluginUtil.a();
    }

    private String storeLogoUrl;

    private void setStoreInfo(String shop_name, String shop_img, String shop_id) {
        // Shows the store row and prepares the store target. storeLogoUrl is updated even when the
        // name is empty, and loadTaobaoDetails reloads the logo from it after a type change.
        storeLogoUrl = shop_img;

        String shopName = StringUtils.getNonNullString(shop_name);
        if (shopName.equals("")) {
            layout_store_view.setVisibility(View.GONE);
        } else {
            // Per type this picks the icon and stores in couponStartTime either the raw shop id or
            // a store URL built around it. Type 4 also keeps mallId and the name for its own store
            // page; type 11 stores no target.
            switch (platformType) {
                case 1:
                    storeIconRes = R.drawable.icon_tk_taobao_big;
                    couponStartTime = StringUtils.getNonNullString(shop_id);
                    break;
                case 2:
                    storeIconRes = R.drawable.icon_tk_tmall_big;
                    couponStartTime = StringUtils.getNonNullString(shop_id);
                    break;
                case 3:
                    storeIconRes = R.drawable.icon_tk_jd_big;
                    couponStartTime = String.format("https://shop.m.jd.com/?shopId=%s",shop_id);
                    break;
                case 4:
                    storeIconRes = R.drawable.icon_tk_pdd_big;
                    mallId=shop_id;
                    couponAmountText=shop_name;
                    couponStartTime =String.format("http://mobile.yangkeduo.com/mall_page.html?mall_id=%s",shop_id) ;
                    break;
                case 9:
                    storeIconRes = R.drawable.icon_tk_vip_big;
                    couponStartTime = StringUtils.getNonNullString(shop_id);
                    break;
                case 11:
                    storeIconRes = R.drawable.ic_kaola_round;
                    break;
                case 12:
                    storeIconRes = R.drawable.icon_suning_big;
                    couponStartTime = String.format("https://shop.m.suning.com/%s.html",shop_id);
                    break;
                default:
                    storeIconRes = R.drawable.icon_tk_taobao_big;
                    couponStartTime = StringUtils.getNonNullString(shop_id);
                    break;
            }


            layout_store_view.setVisibility(View.VISIBLE);
            // The logo loads with the platform icon as placeholder.
            ImageLoader.loadWithPlaceholder(mContext, store_photo, shop_img, storeIconRes);
            store_name.setText(shopName);
            // store_type is cleared for every platform.
            store_type.setText("");
            storeName = shopName;
            // The goto-store button shows unless the type is 4, the id is empty, or the id equals
            // the literal compared here.
            if(platformType!=4&&!TextUtils.isEmpty(shop_id)&&!TextUtils.equals(shop_id,"0000000000")){
                commodity_details_goto_store.setVisibility(View.VISIBLE);
            }else{
                commodity_details_goto_store.setVisibility(View.GONE);
            }
        }
        WQPluginUtil.a();
    }


    private void setDetailPics(List<String> goods_detail_images) {
        // Rebuilds the detail picture list on each call, with a new adapter. A null list counts as
        // empty, and a goods_detail_switch of 0 hides the block whatever the list holds.
        if(goods_detail_images==null){
            goods_detail_images=new ArrayList<>();
        }
        if (AppConfigManager.getInstance().getAppConfig().getGoods_detail_switch() == 0) {
            ll_commodity_details_pics_view.setVisibility(View.GONE);
        } else {
            if (goods_detail_images.size() > 0) {
                ll_commodity_details_pics_view.setVisibility(View.VISIBLE);
                List<String> goods_detail_images2=new ArrayList<>();
                if (goods_detail_images.size() > 0) {
                    // Only type 9 also passes the images as the adapter's second list and hides
                    // the expand toggle. Other types pass an empty second list.
                    if(platformType==9){
                        goods_detail_images2.addAll(goods_detail_images);
                        look_more_details.setVisibility(View.GONE);
                    }
                }
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
                linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
                pics_recyclerView.setLayoutManager(linearLayoutManager);
                picAdapter = new CommodityDetailsPicAdapter(mContext, goods_detail_images, goods_detail_images2);
                // The list starts fully expanded, so the toggle starts at 点击关闭详情 (tap to close
                // details), and onViewClicked flips it.
                picAdapter.showAllPics();
                look_more_details.setText("点击关闭详情");
                pics_recyclerView.setAdapter(picAdapter);
                WQPluginUtil.a();
            } else {
                ll_commodity_details_pics_view.setVisibility(View.GONE);
            }
        }
    }

    private void inflateBottomLayout() {
        // Bottom bar per style. Style 1 gets the two-line share/buy/collect bar; styles 2, 3 and 4
        // get the priced bars with home and collect, bound by findBottomViewsThree; style 99 gets
        // share and buy only; all others get bar 0. Like the head stub, this stub can be inflated
        // only once.
        switch (getDetailStyle()) {
            case 1:
                mFlDetailBottom.setLayoutResource(R.layout.include_detail_bottom1);
                findBottomViewsOne(mFlDetailBottom.inflate());
                break;
            case 2:
                mFlDetailBottom.setLayoutResource(R.layout.include_detail_bottom2);
                findBottomViewsThree(mFlDetailBottom.inflate());
                break;
            case 3:
            case 4:
                mFlDetailBottom.setLayoutResource(R.layout.include_detail_bottom3);
                findBottomViewsThree(mFlDetailBottom.inflate());
                break;
            case 99:
                mFlDetailBottom.setLayoutResource(R.layout.include_detail_bottom99);
                findBottomViewsNinetyNine(mFlDetailBottom.inflate());
                break;
            default:
                mFlDetailBottom.setLayoutResource(R.layout.include_detail_bottom0);
                findBottomViewsZero(mFlDetailBottom.inflate());
        }
        WQPluginUtil.a();

    }

    private void findBottomViewsZero(View itemView) {
        // Binds the home, collect, share and buy views of bar 0.
        homeButton = itemView.findViewById(R.id.commodity_details_home);
        collectButton = itemView.findViewById(R.id.commodity_details_collect);
        leftButton = itemView.findViewById(R.id.commodity_details_share_earn);
        buyButton = itemView.findViewById(R.id.commodity_details_buy_earn);
    }

    private void findBottomViewsOne(View itemView) {
        // Style 1 bar: its own collect view plus the share and buy views that style 99 also uses.
        collectTextViewStyleOne = itemView.findViewById(R.id.tv_detail_collect);
        detailShareButton = itemView.findViewById(R.id.tv_detail_share);
        detailBuyButton = itemView.findViewById(R.id.tv_detail_buy);
        WQPluginUtil.a();

    }

    private void findBottomViewsNinetyNine(View itemView) {
        // The style 99 bar has no collect or home views, which is why updateCollectButton does
        // nothing for that style.
        detailShareButton = itemView.findViewById(R.id.tv_detail_share);
        detailBuyButton = itemView.findViewById(R.id.tv_detail_buy);
    }

    private void findBottomViewsThree(View itemView) {
        homeButton = itemView.findViewById(R.id.commodity_details_home);
        collectButton = itemView.findViewById(R.id.commodity_details_collect);
        leftButton = itemView.findViewById(R.id.commodity_details_share_earn);
        buyButton = itemView.findViewById(R.id.commodity_details_buy_earn);
        WQPluginUtil.a();

    }

    private void updateBrokerage(String brokerage) {
        // Passes the same value as both share earnings and buy price.
        updateBottomPrices(brokerage, brokerage);
    }

    private void updateBottomPrices(String brokerage, String priceAfterCoupon) {
        // Stores the brokerage in commodityInfo and routes to the current style's bottom renderer.
        // Style 99 ignores both values and redraws its exchange buttons with empty prices.
        commodityInfo.setBrokerage(brokerage);
        switch (getDetailStyle()) {
            case 1:
                bindBottomButtonsPlain(brokerage, priceAfterCoupon);
                break;
            case 2:
                bindPriceButtonsWithYen(brokerage, priceAfterCoupon);
                break;
            case 3:
            case 4:
                bindPriceButtons(brokerage, priceAfterCoupon);
                break;
            case 99:
                setupExchangeButtons("","");
                break;
            default:
                bindBottomButtons(brokerage, priceAfterCoupon);


        }
        WQPluginUtil.a();
    }

    private void bindBottomButtons(String shareEarn, String realPrice) {
        AppConfigEntity.Appcfg settings = AppConfigManager.getInstance().getAppConfig();
        // A missing config becomes an empty Appcfg, so the getters below run on an empty bean and
        // the fixed labels fill in.
        if (settings == null) {
            settings = new AppConfigEntity.Appcfg();
        }
        String goodsinfo_share_btn_text=settings.getGoodsinfo_share_btn_text();
        String shareBtnStart=settings.getGoodsinfo_share_bg_color();
        String shareBtnEnd=settings.getGoodsinfo_share_bg_end_color();
        String buyBtnText=settings.getGoodsinfo_buy_btn_text();
        String buyBtnStart=settings.getGoodsinfo_buy_bg_color();
        String buyBtnEnd=settings.getGoodsinfo_buy_bg_end_color();

        String goodsinfo_buy_btn_money=settings.getGoodsinfo_buy_btn_money();

        if(TextUtils.isEmpty(goodsinfo_share_btn_text)){
            goodsinfo_share_btn_text="分享";
        }
        if(TextUtils.isEmpty(buyBtnText)){
            buyBtnText="购买";
        }
        // When AppConfigManager.getInstance().isAuditMode() is true, the configured button texts are ignored and the
        // fixed "分享"/"购买" labels are used.
        if(AppConfigManager.getInstance().isAuditMode()){
            goodsinfo_share_btn_text="分享";
            buyBtnText="购买";
        }

        leftButton.setVisibility(View.VISIBLE);
        buyButton.setVisibility(View.VISIBLE);
        // buyPrice is the value showCouponDialog hands to the coupon-link dialog.
        buyPrice = realPrice;

        String share = StringUtils.getNonNullString(shareEarn);
        // Share earnings above 0 are appended after ￥, e.g. 分享￥3.2; otherwise only the label
        // shows.
        if (StringUtils.parseDouble(shareEarn) > 0) {
            leftButton.setText(StringUtils.getNonNullString(goodsinfo_share_btn_text) + "￥" + share);
        } else {
            leftButton.setText(StringUtils.getNonNullString(goodsinfo_share_btn_text));
        }

        String price = StringUtils.getNonNullString(realPrice);
        // Buy text: a price above 0 shows the deposit text during presale, or else the label, ￥
        // and either the price or, with a coupon and a config of "2", the combined amount. A price
        // of 0 or an unparsable price shows the label alone.
        if (StringUtils.parseDouble(realPrice) > 0) {
            if(!TextUtils.isEmpty(depositLabel)){
                buyButton.setText(depositLabel + depositAmountText);
            }else{
                if(!TextUtils.isEmpty(couponAmount)&&!couponAmount.equals("0")){
                    // A config value of "2" makes the button show NumberUtils.add applied to the
                    // coupon amount and the price. Any other value shows the price unchanged.
                    String money=TextUtils.equals(goodsinfo_buy_btn_money,"2")?NumberUtils.add(couponAmount,price):price;
                    buyButton.setText(StringUtils.getNonNullString(buyBtnText) + "￥" + money);
                }else{
                    buyButton.setText(StringUtils.getNonNullString(buyBtnText) + "￥" + price);
                }
            }
        } else {
            buyButton.setText(StringUtils.getNonNullString(buyBtnText));
        }

        // The two buttons round their outer corners with 15, mirroring each other so together they
        // form one rounded bar.
        leftButton.setRadius(15f, 0.0f, 0f, 15f);
        buyButton.setRadius(0f, 15f, 15f, 0.0f);

        // Config colours that fail to parse fall back to fixed share and buy gradient colours.
        leftButton.setGradientColor(ColorUtils.parseColorOrDefault(shareBtnStart, ColorUtils.parseColor("#222222")), ColorUtils.parseColorOrDefault(shareBtnEnd, ColorUtils.parseColor("#333333")));
        buyButton.setGradientColor(ColorUtils.parseColorOrDefault(buyBtnStart, ColorUtils.parseColor("#e62828")), ColorUtils.parseColorOrDefault(buyBtnEnd, ColorUtils.parseColor("#ff5a3c")));

        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoginCheckUtil.needLogin(new LoginCheckUtil.LoginStateListener() {
                    @Override
                    public void onLogin() {
                        // The check result is cached in beiAnChecked after onPassed() fires. Later taps
                        // on this page pass the isPassed() query without prompting again.
                        CheckBeiAnUtils.getInstance().checkBeiAn(mContext, platformType, new CheckBeiAnUtils.BeiAnListener() {
                            @Override
                            public boolean isPassed() {
                                return beiAnChecked;
                            }

                            @Override
                            public void showLoading() {

                            }

                            @Override
                            public void dismissLoading() {

                            }

                            @Override
                            public void onPassed() {
                                beiAnChecked = true;
                                shareCommodity();
                            }
                        });

                    }
                });
            }
        });
        buyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoginCheckUtil.needLogin(new LoginCheckUtil.LoginStateListener() {
                    @Override
                    public void onLogin() {
                        onBuyClick();
                    }
                });
            }
        });


        // Collecting needs login, then toggles through toggleCollect.
        collectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoginCheckUtil.needLogin(new LoginCheckUtil.LoginStateListener() {
                    @Override
                    public void onLogin() {
                        toggleCollect();
                    }
                });
            }
        });
        // The home button opens the app's home page; it needs no login.
        homeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PageManager.openHomePage(mContext);
            }
        });
        WQPluginUtil.a();
    }

    private void bindBottomButtonsPlain(String shareEarn, String realPrice) {
        // Style 1 bar. It follows the same text, colour and presale rules as bindBottomButtons,
        // but with two-line text: setSpannedText draws ￥ at 10 dp, the amount at 16 dp and the
        // label line at 12 dp, e.g. "￥19.9\n购买".
        AppConfigEntity.Appcfg settings = AppConfigManager.getInstance().getAppConfig();
        if (settings == null) {
            settings = new AppConfigEntity.Appcfg();
        }
        String goodsinfo_share_btn_text=settings.getGoodsinfo_share_btn_text();
        String shareBtnStart=settings.getGoodsinfo_share_bg_color();
        String shareBtnEnd=settings.getGoodsinfo_share_bg_end_color();
        String buyBtnText=settings.getGoodsinfo_buy_btn_text();
        String buyBtnStart=settings.getGoodsinfo_buy_bg_color();
        String buyBtnEnd=settings.getGoodsinfo_buy_bg_end_color();

        String goodsinfo_buy_btn_money=settings.getGoodsinfo_buy_btn_money();

        if(TextUtils.isEmpty(goodsinfo_share_btn_text)){
            goodsinfo_share_btn_text="分享";
        }
        if(TextUtils.isEmpty(buyBtnText)){
            buyBtnText="购买";
        }
        if(AppConfigManager.getInstance().isAuditMode()){
            goodsinfo_share_btn_text="分享";
            buyBtnText="购买";
        }

        detailShareButton.setVisibility(View.VISIBLE);
        detailBuyButton.setVisibility(View.VISIBLE);
        buyPrice = realPrice;

        String share = StringUtils.getNonNullString(shareEarn);
        if (StringUtils.parseDouble(shareEarn) > 0) {
            setSpannedText(detailShareButton,"￥",share,"\n"+StringUtils.getNonNullString(goodsinfo_share_btn_text),10,16,12);
        } else {
            detailShareButton.setText(StringUtils.getNonNullString(goodsinfo_share_btn_text));
        }


        String price = StringUtils.getNonNullString(realPrice);
        if (StringUtils.parseDouble(realPrice) > 0) {
            if(!TextUtils.isEmpty(depositLabel)){
                // During presale the deposit text goes on two plain lines, with no spans.
                detailBuyButton.setText(depositLabel + "\n" + depositAmountText);
            }else{
                if(!TextUtils.isEmpty(couponAmount)&&!couponAmount.equals("0")){
                    String money=TextUtils.equals(goodsinfo_buy_btn_money,"2")?NumberUtils.add(couponAmount,price):price;
                    setSpannedText(detailBuyButton,"￥",money,"\n"+StringUtils.getNonNullString(buyBtnText),10,16,12);
                }else{
                    setSpannedText(detailBuyButton,"￥",price,"\n"+StringUtils.getNonNullString(buyBtnText),10,16,12);
                }
            }
        } else {
            detailBuyButton.setText(StringUtils.getNonNullString(buyBtnText));
        }

        detailShareButton.setGradientColor(ColorUtils.parseColorOrDefault(shareBtnStart, ColorUtils.parseColor("#222222")), ColorUtils.parseColorOrDefault(shareBtnEnd, ColorUtils.parseColor("#333333")));
        detailBuyButton.setGradientColor(ColorUtils.parseColorOrDefault(buyBtnStart, ColorUtils.parseColor("#e62828")), ColorUtils.parseColorOrDefault(buyBtnEnd, ColorUtils.parseColor("#ff5a3c")));

        detailShareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoginCheckUtil.needLogin(new LoginCheckUtil.LoginStateListener() {
                    @Override
                    public void onLogin() {
                        // Same beian-gated share flow as bar 0, which records beiAnChecked on
                        // success.
                        CheckBeiAnUtils.getInstance().checkBeiAn(mContext, platformType, new CheckBeiAnUtils.BeiAnListener() {
                            @Override
                            public boolean isPassed() {
                                return beiAnChecked;
                            }

                            @Override
                            public void showLoading() {

                            }

                            @Override
                            public void dismissLoading() {

                            }

                            @Override
                            public void onPassed() {
                                beiAnChecked = true;
                                shareCommodity();
                            }
                        });

                    }
                });
            }
        });
        detailBuyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoginCheckUtil.needLogin(new LoginCheckUtil.LoginStateListener() {
                    @Override
                    public void onLogin() {
                        onBuyClick();
                    }
                });
            }
        });


        collectTextViewStyleOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoginCheckUtil.needLogin(new LoginCheckUtil.LoginStateListener() {
                    @Override
                    public void onLogin() {
                        toggleCollect();
                    }
                });
            }
        });


        WQPluginUtil.a();
    }
    /**
     * Cleared by setupExchangeButtons. queryShareTask skips its request while this is false.
     */
    private boolean isChartVisible = true;

    /**
     * 更新兑换按钮
     *
     * @param sharePrice 原价
     * @param buyPrice   折扣价
     */
    private void setupExchangeButtons(String sharePrice, String buyPrice) {
        // Every loader calls this, but only style 99 has exchange buttons, so every other style
        // returns here.
        if (getDetailStyle() != 99) {
            return;
        }

        // From here on queryShareTask does nothing. Loaders call showDetailContent, and so
        // queryShareTask, before calling this method, so the first load still queries the share
        // task.
        isChartVisible = false;

        detailShareButton.setVisibility(View.VISIBLE);
        detailBuyButton.setVisibility(View.VISIBLE);

        AppConfigManager.getInstance().isAuditMode();

        // Defaults go in before exchangeConfig is read, so the buttons work even when the config
        // has not arrived. 原价买 (buy at original price) runs openByPlatform with the app-link flag
        // set; 折扣买 (buy at discount) runs the normal buy.
        detailShareButton.setText("原价买");
        detailShareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoginCheckUtil.needLogin(new LoginCheckUtil.LoginStateListener() {
                    @Override
                    public void onLogin() {
                        buyAtOriginalPrice(true);
                    }
                });
            }
        });

        detailBuyButton.setText("折扣买");
        int themeColor = AppConfigManager.getInstance().getThemeColor();
        detailShareButton.setGradientColor(themeColor, themeColor);

        detailBuyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoginCheckUtil.needLogin(new LoginCheckUtil.LoginStateListener() {
                    @Override
                    public void onLogin() {
                        gotoBuy();
                    }
                });
            }
        });


        if (exchangeConfig == null) {
            return;
        }

        ExchangeConfigEntity.ConfigBean configBean = exchangeConfig.getConfig();

        if (configBean == null) {
            return;
        }

        // An exchange_detail_share of 1 turns the left button into 分享给好友 (share to friends).
        // Otherwise it shows the original price after ￥; the empty price from updateBottomPrices
        // gives a bare ￥ until a loader passes a real one.
        if (configBean.getExchange_detail_share() == 1) {
            detailShareButton.setText("分享给好友");
            detailShareButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LoginCheckUtil.needLogin(new LoginCheckUtil.LoginStateListener() {
                        @Override
                        public void onLogin() {
                            PageManager.openShareFriendsPage(mContext);
                        }
                    });
                }
            });
        } else {

            detailShareButton.setText("原价买￥" + sharePrice);
            detailShareButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LoginCheckUtil.needLogin(new LoginCheckUtil.LoginStateListener() {
                        @Override
                        public void onLogin() {
                            buyAtOriginalPrice(true);
                        }
                    });
                }
            });
        }

        if (TextUtils.isEmpty(buyPrice)) {
            detailBuyButton.setText("折扣买");
        } else {
            detailBuyButton.setText("折扣买￥" + buyPrice);
        }

        detailShareButton.setGradientColor(themeColor, themeColor);

        // The discount button exchanges the cash coupon when couponAmount is non-empty and not
        // "0", and otherwise buys directly.
        detailBuyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoginCheckUtil.needLogin(new LoginCheckUtil.LoginStateListener() {
                    @Override
                    public void onLogin() {
                        if (!TextUtils.isEmpty(couponAmount) && !couponAmount.equals("0")) {
                            buyWithCoupon(couponAmount);
                        } else {
                            gotoBuy();
                        }
                    }
                });
            }
        });
        WQPluginUtil.invoke();
    }

    /**
     * 更新按钮样式+标价
     *
     * @param sharePrice 分享价
     * @param buyPrice   购买价
     */
    private void bindPriceButtonsWithYen(String sharePrice, String buyPrice) {
        //设置带￥符号
        AppConfigEntity.Appcfg appcfg = AppConfigManager.getInstance().getAppcfg();
        // Style 2 bar: same text, colour and presale rules as bindBottomButtons, but the price
        // goes on a second line through setPriceText, with a 15 dp label, 10 dp "\n￥" and 14 dp
        // amount, e.g. "购买\n￥19.9".
        if (appcfg == null) {
            appcfg = new AppConfigEntity.Appcfg();
        }
        String shareBtnText = appcfg.getGoodsinfo_share_btn_text();
        String shareStartColor = appcfg.getGoodsinfo_share_bg_color();
        String shareEndColor = appcfg.getGoodsinfo_share_bg_end_color();
        String goodsinfo_buy_btn_text = appcfg.getGoodsinfo_buy_btn_text();
        String goodsinfo_buy_bg_color = appcfg.getGoodsinfo_buy_bg_color();
        String goodsinfo_buy_bg_end_color = appcfg.getGoodsinfo_buy_bg_end_color();
        String goodsinfo_buy_btn_money = appcfg.getGoodsinfo_buy_btn_money();

        if (TextUtils.isEmpty(shareBtnText)) {
            shareBtnText = "分享";
        }

        if (TextUtils.isEmpty(goodsinfo_buy_btn_text)) {
            goodsinfo_buy_btn_text = "购买";
        }

        if (AppConfigManager.getInstance().isAuditMode()) {
            shareBtnText = "分享";
            goodsinfo_buy_btn_text = "购买";
        }

        leftButton.setVisibility(View.VISIBLE);
        buyButton.setVisibility(View.VISIBLE);

        // Stores the buy price for showCouponDialog; the parameter of the same name shadows the
        // field.
        this.buyPrice = buyPrice;

        String SharePriceFloat = StringUtils.safe(sharePrice);
        if (StringUtils.toDouble(sharePrice) > 0) {
            setPriceText(leftButton, StringUtils.safe(shareBtnText), "\n￥", SharePriceFloat, 15, 10, 14);
        } else {
            leftButton.setText(StringUtils.safe(shareBtnText));
        }

        String buyPriceFloat = StringUtils.safe(buyPrice);
        if (StringUtils.toDouble(buyPrice) > 0) {

            if (!TextUtils.isEmpty(depositLabel)) {
                buyButton.setText(depositLabel + "\n" + depositAmountText);
            } else {
                if (!TextUtils.isEmpty(couponAmount) && !couponAmount.equals("0")) {
                    // With a coupon and a config of "2", buyPriceFloat becomes NumberUtils.add of
                    // coupon and price before it is displayed.
                    if (TextUtils.equals(goodsinfo_buy_btn_money, "2")) {
                        buyPriceFloat = NumberUtils.add(couponAmount, buyPriceFloat);
                    }
                }

                setPriceText(buyButton, StringUtils.safe(goodsinfo_buy_btn_text), "\n￥", StringUtils.safe(buyPriceFloat), 15, 10, 14);
            }
        } else {
            buyButton.setText(StringUtils.safe(goodsinfo_buy_btn_text));
        }

        leftButton.setRadius(19, 0, 0, 19);
        buyButton.setRadius(0, 19, 19, 0);

        leftButton.setGradientColor(ColorUtils.parseColor(shareStartColor, ColorUtils.parseColor("#222222")),
                ColorUtils.parseColor(shareEndColor, ColorUtils.parseColor("#333333")));

        buyButton.setGradientColor(ColorUtils.parseColor(goodsinfo_buy_bg_color, ColorUtils.parseColor("#e62828")),
                ColorUtils.parseColor(goodsinfo_buy_bg_end_color, ColorUtils.parseColor("#ff5a3c")));

        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoginCheckUtil.needLogin(new LoginCheckUtil.LoginStateListener() {
                    @Override
                    public void onLogin() {
                        // This bar's share uses CheckBeiAnUtils.check with isChecked and
                        // onSuccess; success records beiAnChecked and opens sharing.
                        CheckBeiAnUtils.getInstance().check(mContext, platformType, new CheckBeiAnUtils.BeiAnListener() {
                            @Override
                            public boolean isChecked() {
                                return beiAnChecked;
                            }

                            @Override
                            public void onSuccess() {
                                beiAnChecked = true;
                                gotoShare();
                            }

                            @Override
                            public void onStart() {

                            }

                            @Override
                            public void onFinish() {

                            }
                        });
                    }
                });
            }
        });

        buyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoginCheckUtil.needLogin(new LoginCheckUtil.LoginStateListener() {
                    @Override
                    public void onLogin() {
                        gotoBuy();
                    }
                });

            }
        });

        collectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoginCheckUtil.needLogin(new LoginCheckUtil.LoginStateListener() {
                    @Override
                    public void onLogin() {
                        toggleCollect();
                    }
                });
            }
        });

        homeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PageManager.openHomePage(mContext);
            }
        });
        WQPluginUtil.invoke();
    }

    /**
     * 更新按钮样式+标价
     *
     * @param sharePrice 分享价
     * @param buyPrice   购买价
     */
    private void bindPriceButtons(String sharePrice, String buyPrice) {
        //￥符号和价格字号相同
        AppConfigEntity.Appcfg appcfg = AppConfigManager.getInstance().getAppcfg();
        // Styles 3 and 4: same as bindPriceButtonsWithYen, except ￥ belongs to the amount span.
        // The sizes are a 12 dp label, a 14 dp line break and a 14 dp ￥amount, e.g. "购买\n￥19.9".
        if (appcfg == null) {
            appcfg = new AppConfigEntity.Appcfg();
        }
        String shareBtnText = appcfg.getGoodsinfo_share_btn_text();
        String shareStartColor = appcfg.getGoodsinfo_share_bg_color();
        String shareEndColor = appcfg.getGoodsinfo_share_bg_end_color();
        String goodsinfo_buy_btn_text = appcfg.getGoodsinfo_buy_btn_text();
        String goodsinfo_buy_bg_color = appcfg.getGoodsinfo_buy_bg_color();
        String goodsinfo_buy_bg_end_color = appcfg.getGoodsinfo_buy_bg_end_color();
        String goodsinfo_buy_btn_money = appcfg.getGoodsinfo_buy_btn_money();

        if (TextUtils.isEmpty(shareBtnText)) {
            shareBtnText = "分享";
        }

        if (TextUtils.isEmpty(goodsinfo_buy_btn_text)) {
            goodsinfo_buy_btn_text = "购买";
        }

        if (AppConfigManager.getInstance().isAuditMode()) {
            shareBtnText = "分享";
            goodsinfo_buy_btn_text = "购买";
        }

        leftButton.setVisibility(View.VISIBLE);
        buyButton.setVisibility(View.VISIBLE);

        this.buyPrice = buyPrice;

        String SharePriceFloat = StringUtils.safe(sharePrice);
        if (StringUtils.toDouble(sharePrice) > 0) {
            setPriceText(leftButton, StringUtils.safe(shareBtnText), "\n", "￥" + SharePriceFloat, 12, 14, 14);
        } else {
            leftButton.setText(StringUtils.safe(shareBtnText));
        }

        String buyPriceFloat = StringUtils.safe(buyPrice);
        if (StringUtils.toDouble(buyPrice) > 0) {
            if (!TextUtils.isEmpty(depositLabel)) {
                buyButton.setText(depositLabel + "\n" + depositAmountText);
            } else {
                if (!TextUtils.isEmpty(couponAmount) && !couponAmount.equals("0")) {
                    if (TextUtils.equals(goodsinfo_buy_btn_money, "2")) {
                        buyPriceFloat = NumberUtils.add(couponAmount, buyPriceFloat);
                    }
                }

                // The ￥ sign is prefixed to the amount here, so it takes the amount's 14 dp size.
                setPriceText(buyButton, StringUtils.safe(goodsinfo_buy_btn_text), "\n", "￥" + buyPriceFloat, 12, 14, 14);
            }
        } else {
            buyButton.setText(StringUtils.safe(goodsinfo_buy_btn_text));
        }

        leftButton.setRadius(19, 0, 0, 19);
        buyButton.setRadius(0, 19, 19, 0);

        leftButton.setGradientColor(ColorUtils.parseColor(shareStartColor, ColorUtils.parseColor("#222222")),
                ColorUtils.parseColor(shareEndColor, ColorUtils.parseColor("#333333")));

        buyButton.setGradientColor(ColorUtils.parseColor(goodsinfo_buy_bg_color, ColorUtils.parseColor("#e62828")),
                ColorUtils.parseColor(goodsinfo_buy_bg_end_color, ColorUtils.parseColor("#ff5a3c")));

        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoginCheckUtil.needLogin(new LoginCheckUtil.LoginStateListener() {
                    @Override
                    public void onLogin() {
                        CheckBeiAnUtils.getInstance().check(mContext, platformType, new CheckBeiAnUtils.BeiAnListener() {
                            @Override
                            public boolean isChecked() {
                                return beiAnChecked;
                            }

                            @Override
                            public void onSuccess() {
                                beiAnChecked = true;
                                gotoShare();
                            }

                            @Override
                            public void onStart() {

                            }

                            @Override
                            public void onFinish() {

                            }
                        });
                    }
                });
            }
        });

        buyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoginCheckUtil.needLogin(new LoginCheckUtil.LoginStateListener() {
                    @Override
                    public void onLogin() {
                        gotoBuy();
                    }
                });

            }
        });

        collectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoginCheckUtil.needLogin(new LoginCheckUtil.LoginStateListener() {
                    @Override
                    public void onLogin() {
                        toggleCollect();
                    }
                });
            }
        });

        homeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PageManager.openHomePage(mContext);
            }
        });
        WQPluginUtil.invoke();
    }

    /**
     * 渲染价格,三段文字分别设置字体大小(dp)
     */
    private void setPriceText(TextView coupon, String base, String ins, String pri, int baseSize, int insSize, int priSize) {

        // Joins the three parts and sizes each with its own dp value through CommonUtils.dip2px.
        // Example: "购买", "\n￥" and "19.9" get spans [0,2), [2,4) and [4,8); an empty part gives an
        // empty range.
        SpannableString spannableString = new SpannableString(base + ins + pri);
        AbsoluteSizeSpan ab1 = new AbsoluteSizeSpan(CommonUtils.dip2px(mContext, baseSize));
        spannableString.setSpan(ab1, 0, base.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        AbsoluteSizeSpan ab2 = new AbsoluteSizeSpan(CommonUtils.dip2px(mContext, insSize));
        spannableString.setSpan(ab2, base.length(), base.length() + ins.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        AbsoluteSizeSpan ab3 = new AbsoluteSizeSpan(CommonUtils.dip2px(mContext, priSize));
        spannableString.setSpan(ab3, base.length() + ins.length(), base.length() + ins.length() + pri.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        coupon.setText(spannableString);
        WQPluginUtil.invoke();
    }

    /**
     * Handles the bound clicks. The three back buttons finish the page, go_back_top returns to the
     * top, the more buttons open a route menu, look_more_details toggles the picture list, the
     * comment row opens comments, and goto-store opens the store page.
     */
    @OnClick({R.id.loading_toolbar_close_back,
            R.id.toolbar_open_back, R.id.toolbar_close_back,
            R.id.toolbar_open_more, R.id.toolbar_close_more,
            R.id.look_more_details, R.id.ll_commodity_details_comment,
            R.id.go_back_top, R.id.commodity_details_goto_store})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.loading_toolbar_close_back:
            case R.id.toolbar_open_back:
            case R.id.toolbar_close_back:
                finish();
                break;

            case R.id.go_back_top:
                // scrollTo jumps straight to the top and smoothScrollTo then targets the same
                // position. Expanding the app bar brings back the square top picture.
                nested_scroll_view.scrollTo(0, 0);
                nested_scroll_view.smoothScrollTo(0, 0);
                app_bar_layout.setExpanded(true, true);

                break;

            case R.id.toolbar_open_more:
            case R.id.toolbar_close_more:
                List<RouteInfoBean> moreBtList = new ArrayList<>();

                moreBtList.add(new RouteInfoBean(R.mipmap.icon_more_bt_msg, 24, "native_center", "MsgPage", "消息"));

                moreBtList.add(new RouteInfoBean(R.mipmap.icon_more_bt_home, 24, "native", "HomePage", "首页"));
                moreBtList.add(new RouteInfoBean(R.mipmap.icon_more_bt_search, 24, "native", "SearchPage", "搜索"));

                moreBtList.add(new RouteInfoBean(R.mipmap.icon_more_bt_footprint, 24, "native_center", "FootprintPage", "足迹"));
                moreBtList.add(new RouteInfoBean(R.mipmap.icon_more_bt_collect, 24, "native_center", "CollectPage", "收藏"));
                moreBtList.add(new RouteInfoBean(R.mipmap.icon_more_bt_order, 24, "native_center", "OrderMenuPage", "订单"));

                AppConfigEntity.Appcfg appcfg = AppConfigManager.getInstance().getAppcfg();
                int goodsinfo_function_fans_switch = 0;

                if (appcfg != null) {
                    goodsinfo_function_fans_switch = appcfg.getGoodsinfo_function_fans_switch();
                }

                // A fans switch of 0, or a missing config, routes to FansListPage; any other value
                // routes to NewFansPage.
                moreBtList.add(new RouteInfoBean(R.mipmap.icon_more_bt_fans, 24, "native_center",
                        goodsinfo_function_fans_switch == 0 ? "FansListPage" : "NewFansPage",

                        "粉丝"));
                moreBtList.add(new RouteInfoBean(R.mipmap.icon_more_bt_setting, 24, "native_center", "SettingPage", "设置"));

                DialogManager.getManager(mContext)
                        .showGoodsMoreDialog(ll_root_top,
                                moreBtList,
                                new DialogManager.OnGoodsMoreBtClickListener() {
                                    @Override
                                    public void onItemClick(RouteInfoBean bean, int position) {
                                        // Each menu item routes through PageManager.openRoutePage
                                        // with its RouteInfoBean.
                                        PageManager.openRoutePage(mContext, bean);
                                    }
                                });
                break;
            case R.id.look_more_details:
                if (picAdapter != null) {
                    // toggleExpand returns the new state: expanded shows 点击关闭详情, collapsed shows
                    // 点击查看更多 (tap for more).
                    if (picAdapter.toggleExpand()) {
                        look_more_details.setText("点击关闭详情");
                    } else {
                        look_more_details.setText("点击查看更多");
                    }
                }
                break;

            case R.id.ll_commodity_details_comment:
                PageManager.openCommentPage(mContext, goodsId);
                break;

            case R.id.commodity_details_goto_store:
                // Type 4 opens its own store page with mallId, the stored shop name and
                // pddShopInfo. Other types pass the target kept in couponStartTime.
                if (platformType == 4) {
                    PageManager.openPddStorePage(
                            mContext,
                            mallId,
                            couponAmountText,
                            pddShopInfo);
                } else {
                    PageManager.openStorePage(
                            mContext,
                            couponStartTime,
                            storeName,
                            platformType);
                }
                break;
        }
    }

    private void updateCollectButton(boolean isCollect) {
        // Style 99 has no collect view, style 1 uses its own, and every other style uses
        // collectButton. The label stays 收藏 (collect); only the icon and colour show the state.
        int detailStyle = getDetailStyle();
        switch (detailStyle) {
            case 99:
                break;
            case 1:
                if (isCollect) {
                    collectTextViewStyleOne.setCompoundDrawables(null, collectIconSelected, null, null);
                    collectTextViewStyleOne.setText("收藏");
                    collectTextViewStyleOne.setTextColor(ColorUtils.parseColor("#F15252"));
                } else {
                    collectTextViewStyleOne.setCompoundDrawables(null, buyDrawable, null, null);
                    collectTextViewStyleOne.setText("收藏");
                    collectTextViewStyleOne.setTextColor(ColorUtils.parseColor("#444444"));
                }
                break;

            default:
                if (isCollect) {
                    collectButton.setCompoundDrawables(null, collectIconSelected, null, null);
                    collectButton.setText("收藏");
                    collectButton.setTextColor(ColorUtils.parseColor("#F15252"));
                } else {
                    collectButton.setCompoundDrawables(null, buyDrawable, null, null);
                    collectButton.setText("收藏");
                    collectButton.setTextColor(ColorUtils.parseColor("#444444"));
                }
                break;
        }
        WQPluginUtil.invoke();
    }

    private int getDetailStyle() {
        // Reads the style from config on every call. No config gives 0; any style other than 99 is
        // returned as is; style 99 falls back to 1 when exchange_switch is "0". Views are bound
        // once at inflation, so later calls must return the same value for the render switches to
        // find their views.
        AppConfigEntity.Appcfg appcfg = AppConfigManager.getInstance().getAppcfg();

        int mDetailStyle = 0;
        if (appcfg != null) {
            if (appcfg.getDetail_style() != 99) {
                mDetailStyle = appcfg.getDetail_style();
            } else {
                if (TextUtils.equals(appcfg.getExchange_switch(), "0")) {
                    mDetailStyle = 1;
                } else {
                    mDetailStyle = appcfg.getDetail_style();
                }
            }
        }
        return mDetailStyle;
    }

    /**
     * 加载弹幕
     */
    private void loadBulletScreen() {
        // Barrage messages load only when config exists and detail_barrage is non-zero.
        AppConfigEntity.Appcfg appcfg = AppConfigManager.getInstance().getAppcfg();
        if (appcfg == null) {
            return;
        }
        int switchStatus = appcfg.getDetail_barrage();

        if (switchStatus == 0) {
            return;
        }

        RequestManager.commodityBulletScreen(new SimpleHttpCallback(mContext) {
            @Override
            public void success(BaseEntity entity) {
                // The override casts the entity and calls the typed overload, which runs
                // super.success and fills the barrage view.
                CommodityBulletScreenEntity screenEntity = (CommodityBulletScreenEntity) entity;
                success(screenEntity);
            }

            public void success(CommodityBulletScreenEntity entity) {
                super.success(entity);

                List<BarrageBean> list = buildBarrageList(entity);

                barrageView.setDataList(list);

            }

            @Override
            public void error(int type, String message) {
                super.error(type, message);
            }
        });
        WQPluginUtil.invoke();
    }

    private List<BarrageBean> buildBarrageList(CommodityBulletScreenEntity entity) {
        // Maps each item to a BarrageBean of avatar and message. A null entity or data list gives
        // null, which goes to setDataList as it is.
        if (entity != null && entity.getData() != null) {
            List<BarrageBean> list = new ArrayList<>();
            List<CommodityBulletScreenEntity.BulletScreenInfo> dataList = entity.getData();
            for (CommodityBulletScreenEntity.BulletScreenInfo entityObject : dataList) {
                BarrageBean barrageBean = new BarrageBean(entityObject.getAvatar(), entityObject.getMsg());
                list.add(barrageBean);
            }
            return list;
        }

        return null;
    }

    /**
     * Title used for sharing. bindCommodityInfo and the share-text builders set it; the share
     * helper and the share entity's title read it.
     */
    private String couponText;

    /**
     * Main image URL used for sharing, set in the same places as couponText.
     */
    private String shareExtra;
    private String shareBgColor;


    /**
     * Search id for type 4. initView and loadPddDetails update it, and the collect request, the
     * type 4 link request and the share helper send it.
     */
    private String searchId;
    /**
     * True when the last type 4 link response had need_beian 0. openByPlatform shows the
     * authorisation dialog while it is false.
     */
    private boolean isPddAuthorized;


    /**
     * 详情信息
     */
    private String detailText;
    LinearLayout picContainer;
    Drawable collectIconNormal;
    View headerView;
    String threeShopId;

    /**
     * Target URL from the type 11 details. openKaolaPage reloads the details while it is empty.
     */
    String kaolaId;
    String couponInfo = "";
    int pageIndex = 1;
    String pcId = "";
    private int pendingType = 0;
    /**
     * Coupon click URL for types 1 and 2. Once set, fetchCouponUrl reuses it instead of requesting
     * again.
     */
    private String cachedText = "";

    private void showCouponDialog() {
        // Marks the page as allowed to open the link, then shows the coupon-link dialog with
        // buyPrice and couponAmount. The dialog's dismiss callback clears the flag again.
        canOpenPage = true;
        dialogManager = DialogManager.getInstance(mContext);
        dialogManager.showCouponLinkDialog(platformType, buyPrice, couponAmount, new DialogManager.CouponLinkDialogListener() {
            @Override
            public void onDismiss() {
                canOpenPage = false;
            }
        });
        WQPluginUtil.invoke();
    }

    private void dismissCouponDialog() {
        // Dismisses the coupon dialog only if one was created.
        DialogManager manager = dialogManager;
        if (manager != null) manager.dismissDialog();
    }

    private void showPddAuthDialog(DialogManager.OnBeiAnTipDialogListener listener) {
        // Shows the beian tip dialog for type 4; the listener's confirm continues the purchase.
        DialogManager.getInstance(mContext).showBeiAnTipDialog(4, listener);
    }

    private void onBuyClick() {
        // Normal buy: the link is opened by URL rather than by item id.
        openByPlatform(false);
    }

    private void openByPlatform(boolean isAppLink) {
        // Recorded before any request, so the two-second minimum counts from the tap.
        lastRequestTime = System.currentTimeMillis();
        int type = platformType;
        // Types 1 and 2 run a beian check with a progress dialog, then fetchCouponUrl; 3 opens
        // through openWapPage; 9, 11 and 12 open their own pages; other types do nothing. Every
        // branch shows the coupon dialog before launching, so canOpenPage is true when the
        // launcher checks it.
        if (type != 1 && type != 2) {
            if (type != 3) {
                if (type != 4) {
                    if (type != 9) {
                        if (type != 11) {
                            if (type == 12) {
                                showCouponDialog();
                                openSuningPage(isAppLink);
                            }
                        } else {
                            showCouponDialog();
                            openKaolaPage(isAppLink);
                        }
                    } else {
                        showCouponDialog();
                        openVipshopPage(isAppLink);
                    }
                } else if (!isZeroCommission()) {
                    if (!TextUtils.isEmpty(pddUrl) && isPddAuthorized) {
                        showCouponDialog();
                        openPddPage(isAppLink);
                    } else {
                        showProgressDialog();
                        fetchPddUrl(false, new OnPddUrlListener() {
                            @Override
                            public void onPddUrl() {
                                if (isPddAuthorized) {
                                    showCouponDialog();
                                    openPddPage(isAppLink);
                                } else {
                                    showPddAuthDialog(new DialogManager.OnBeiAnTipDialogListener() {
                                        @Override
                                        public void onConfirm() {
                                            showCouponDialog();
                                            openPddPage(isAppLink);
                                        }
                                    });
                                }
                            }
                        });
                    }
                } else {
                    showCouponDialog();
                    openPddPage(isAppLink);
                }
            } else {
                showCouponDialog();
                openWapPage(isAppLink);
            }
        } else {
            CheckBeiAnUtils.getInstance().checkBeiAn(mContext, platformType, new CheckBeiAnUtils.BeiAnListener() {
                @Override
                public boolean isChecked() {
                    return beiAnChecked;
                }

                @Override
                public void showLoading() {
                    showProgressDialog();
                }

                @Override
                public void dismissLoading() {
                    dismissProgressDialog();
                }

                @Override
                public void onBeiAnSuccess() {
                    showCouponDialog();
                    beiAnChecked = true;
                    fetchCouponUrl(isAppLink);
                }
            });
        }
        WQPluginUtil.invoke();
    }

    private void fetchCouponUrl(boolean isAppLink) {
        // Types 1 and 2: reuse cachedText, or request the link (the zero-buy link when
        // isZeroCommission), store it and open it after the wait. On failure the message is
        // toasted and the coupon dialog dismissed.
        if (!TextUtils.isEmpty(cachedText)) {
            openUrlAfterDelay(isAppLink);
            return;
        }
        if (!isZeroCommission()) {
            RequestManager.getTaobaoUrl(goodsId, "Android", "" + isCustom, "", itemId, 0, 0, "", "", "", new SimpleHttpCallback(mContext) {
                @Override
                public void success(BaseEntity entity) {
                    handleSuccess((CommodityTaobaoUrlEntity) entity);
                }

                public void handleSuccess(CommodityTaobaoUrlEntity entity) {
                    super.success(entity);
                    dismissProgressDialog();
                    cachedText = entity.getCoupon_click_url();
                    openUrlAfterDelay(isAppLink);
                }

                @Override
                public void error(int code, String message) {
                    super.error(code, message);
                    ToastUtils.show(mContext, StringUtils.notNull(message));
                    dismissCouponDialog();
                }

            });
        } else {
            RequestManager.getZeroBuyUrl(imageUrl, new SimpleHttpCallback(mContext) {
                @Override
                public void success(BaseEntity entity) {
                    handleSuccess((ZeroBuyEntity) entity);
                }

                public void handleSuccess(ZeroBuyEntity entity) {
                    super.success(entity);

                    dismissProgressDialog();
                    cachedText = entity.getCoupon_url();

                    openUrlAfterDelay(isAppLink);
                }

                @Override
                public void error(int code, String message) {
                    super.error(code, message);
                    ToastUtils.show(mContext, StringUtils.notNull(message));
                    dismissCouponDialog();
                }
            });
        }
        WQPluginUtil.invoke();
    }

    private void openUrlAfterDelay(boolean isAppLink) {
        // Keeps at least 2000 ms between the tap and the jump. With 700 ms elapsed the jump is
        // posted 1300 ms later; with 2500 ms elapsed it opens now. In both cases a cleared
        // canOpenPage stops it.
        long delay = System.currentTimeMillis() - lastRequestTime;
        if (delay < 2000) {
            // new Handler() uses the looper of the thread that calls this.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!canOpenPage) {
                        return;
                    }
                    openTaobaoUrl(cachedText, isAppLink);
                }
            }, 2000 - delay);
        } else if (!canOpenPage) return;
        else openTaobaoUrl(cachedText, isAppLink);
        WQPluginUtil.invoke();
    }

    private void openTaobaoUrl(String url, boolean isAppLink) {
        // An item_opentype of "taobaoapp" uses AlibcManager's in-app openers and anything else the
        // plain ones. With isAppLink the item opens by goodsId, otherwise by the fetched URL.
        if (TextUtils.equals(AppConfigManager.getInstance().getConfig().getItem_opentype(), "taobaoapp")) {
            if (isAppLink) {
                AlibcManager.getInstance(mContext).openInAppById(goodsId);
            } else {
                AlibcManager.getInstance(mContext).openInAppByUrl(url);
            }
        } else if (isAppLink) {
            AlibcManager.getInstance(mContext).openById(goodsId);
        } else {
            AlibcManager.getInstance(mContext).openByUrl(url);
        }
        WQPluginUtil.invoke();
    }

    private void shareCommodity() {
        // Disables the share button while CommodityDetailShareUtil prepares the share content, and
        // re-enables it on success or error. Success forwards the result to the share page through
        // showSharePanel.
        showProgressDialog();
        setButtonsEnabled(false);
        new CommodityDetailShareUtil(mContext, platformType, goodsId, itemId, coupon, couponText, shareExtra, searchId, storeId, isCustom).sharePic(new CommodityDetailShareUtil.OnShareListener() {
            @Override
            public void onSuccess(CommodityShareEntity entity) {
                setButtonsEnabled(true);
                dismissProgressDialog();
                showSharePanel(entity);
            }

            @Override
            public void onError(String errorMsg) {
                ToastUtils.show(mContext, errorMsg);
                setButtonsEnabled(true);

                dismissProgressDialog();

            }
        });
        WQPluginUtil.invoke();
    }

    private void setButtonsEnabled(boolean enabled) {
        // Style 1 toggles detailShareButton; every other style toggles leftButton.
        if (getDetailStyle() != 1) {
            leftButton.setEnabled(enabled);
        } else {
            detailShareButton.setEnabled(enabled);
        }
        WQPluginUtil.invoke();
    }

    private void requestCollectState() {
        // is_collect 1 means collected. The response replaces whatever the intent bean said, and
        // errors are left to the base callback.
        RequestManager.isCollect(goodsId, platformType, new SimpleHttpCallback(mContext) {

            @Override
            public void success(BaseEntity entity) {
                handleSuccess((CollectStateEntity) entity);
            }

            public void handleSuccess(CollectStateEntity res) {
                super.success(res);
                int collectState = res.getIs_collect();
                isCollected = (collectState == 1);
                updateCollectButton(isCollected);
            }

        });
        WQPluginUtil.invoke();
    }

    private void toggleCollect() {
        // Requests the opposite of isCollected. Local state and the button change only after
        // success; a failure toasts 收藏失败 (collect failed) and changes nothing.
        int newState = !isCollected ? 1 : 0;
        showProgressDialog(true);
        RequestManager.collect(newState, goodsId, platformType, storeId, searchId, new SimpleHttpCallback<BaseEntity>(mContext) {
            @Override
            public void success(BaseEntity res) {
                super.success(res);
                dismissProgressDialog();
                isCollected = (newState == 1);
                if (isCollected) {
                    ToastUtils.show(mContext, "收藏成功");
                } else {
                    ToastUtils.show(mContext, "取消收藏");
                }
                updateCollectButton(isCollected);
            }

            @Override
            public void error(int code, String msg) {
                super.error(code, msg);
                dismissProgressDialog();
                ToastUtils.show(mContext, "收藏失败");
            }

        });
        WQPluginUtil.invoke();
    }

    private void loadKaoLaDetails() {
        // Type 11 loader. It hides comments and shop scores, then fills every section on success.
        // The bottom bar gets fan_price_share as share earnings and fan_price as the buy price,
        // and kaolaId is kept for opening the item.
        ll_commodity_details_comment.setVisibility(View.GONE);
        ll_shop_evaluate.setVisibility(View.GONE);
        RequestManager.getKaoLaGoodsInfo(goodsId, new SimpleHttpCallback(mContext) {
            @Override
            public void success(BaseEntity entity) {
                handleSuccess((KaoLaGoodsInfoEntity) entity);
            }

            public void handleSuccess(KaoLaGoodsInfoEntity entity) {
                super.success(entity);
                showDetailContent();
                memberPrice = entity.getMember_price();
                kaolaId = entity.getZkTargetUrl();
                detailText = buildKaolaShareText(entity);
                List<String> images = entity.getImages();
                addPicUrls(images);
                String title = pickTitle(entity.getTitle(), entity.getSub_title());
                showCommodityDetail(title, entity.getOrigin_price(), entity.getCoupon_price(), entity.getFan_price(), entity.getSales_num(), entity.getScore_text());
                showRecommendReason(entity.getIntroduce());
                showCouponByType(entity.getQuan_price(), entity.getCoupon_start_time(), entity.getCoupon_end_time());
                UpgradeEarnMsgBean earnMsgBean = entity.getUpgrade_earn_msg();
                if (earnMsgBean == null) {
                    earnMsgBean = new UpgradeEarnMsgBean();
                }
                showUpgradeEarnMsg(earnMsgBean.getMoney(), earnMsgBean.getMsg(), earnMsgBean.getNative_url());
                setStoreInfo(entity.getShop_title(), "", entity.getShop_id());
                setDetailPics(entity.getDetailImgList());
                updateBottomPrices(entity.getFan_price_share(), entity.getFan_price());
                setupExchangeButtons(entity.getOrigin_price(), entity.getCoupon_price());
            }

            @Override
            public void error(int code, String msg) {
                super.error(code, msg);
                // Error code 0 is replaced by 5001 before the error view shows it; every loader
                // applies the same mapping.
                if (code == 0) {
                    showLoadError(5001, msg);
                } else {
                    showLoadError(code, msg);
                }
            }
        });
        WQPluginUtil.invoke();
    }

    private void loadVipDetails() {
        // Type 9 loader. Detail pictures come from images_detail, or from the gallery images when
        // that list is empty. The purchase link is requested alongside with requestVipUrl(false),
        // so a later tap can use it.
        ll_commodity_details_comment.setVisibility(View.GONE);
        ll_shop_evaluate.setVisibility(View.GONE);
        RequestManager.commodityDetailsVip(goodsId, new SimpleHttpCallback(mContext) {

            @Override
            public void success(BaseEntity entity) {
                handleSuccess((CommodityVipshopDetailsEntity) entity);
            }

            public void handleSuccess(CommodityVipshopDetailsEntity entity) {
                super.success(entity);
                showDetailContent();
                detailText = buildVipShareText(entity);
                List<String> images = entity.getImages();
                addPicUrls(images);
                List<String> detailImages = entity.getImages_detail();
                if (detailImages == null || detailImages.size() == 0) {
                    setDetailPics(images);
                } else {
                    setDetailPics(detailImages);
                }
                String title = pickTitle(entity.getTitle(), entity.getSub_title());
                showCommodityDetail(title, entity.getOrigin_price(), entity.getCoupon_price(), entity.getFan_price(), entity.getDiscount(), entity.getScore_text());
                showRecommendReason(entity.getIntroduce());
                showCouponByType(entity.getQuan_price(), entity.getCoupon_start_time(), entity.getCoupon_end_time());
                CommodityVipshopDetailsEntity.UpgradeEarnMsgBean earnMsgBean = entity.getUpgrade_earn_msg();
                if (earnMsgBean == null) {
                    earnMsgBean = new CommodityVipshopDetailsEntity.UpgradeEarnMsgBean();
                }
                showUpgradeEarnMsg(earnMsgBean.getMoney(), earnMsgBean.getMsg(), earnMsgBean.getNative_url());
                String logo = entity.getBrand_logo();
                setStoreInfo(entity.getShop_title(), logo, entity.getShop_id());
                updateBrokerage(entity.getFan_price());
                setupExchangeButtons(entity.getOrigin_price(), entity.getCoupon_price());
            }

            @Override
            public void error(int code, String msg) {
                super.error(code, msg);
                if (code == 0) {
                    showLoadError(5001, msg);
                } else {
                    showLoadError(code, msg);
                }
            }

        });
        requestVipUrl(false);
        WQPluginUtil.invoke();
    }

    private void loadSuningDetails() {
        // Type 12 loader. The price comes from final_price and sales from month_sales. The link
        // request and the detail image request run alongside the detail request.
        ll_commodity_details_comment.setVisibility(View.GONE);
        ll_shop_evaluate.setVisibility(View.GONE);
        RequestManager.getSuningGoodsInfo(goodsId, storeId, new SimpleHttpCallback(mContext) {
            @Override
            public void success(BaseEntity entity) {
                handleSuccess((CommoditySuningshopDetailsEntity) entity);
            }

            public void handleSuccess(CommoditySuningshopDetailsEntity entity) {
                super.success(entity);
                showDetailContent();
                detailText = buildSuningShareText(entity);
                List<String> images = entity.getImages();
                addPicUrls(images);
                String title = pickTitle(entity.getTitle(), entity.getSub_title());
                showCommodityDetail(title, entity.getOrigin_price(), entity.getFinal_price(), entity.getFan_price(), entity.getMonth_sales(), entity.getScore_text());
                showRecommendReason(entity.getIntroduce());
                showCouponByType(entity.getCoupon_price(), entity.getCoupon_start_time(), entity.getCoupon_end_time());
                CommodityVipshopDetailsEntity.UpgradeEarnMsgBean earnMsgBean = entity.getUpgrade_earn_msg();
                if (earnMsgBean == null) {
                    earnMsgBean = new CommodityVipshopDetailsEntity.UpgradeEarnMsgBean();
                }
                showUpgradeEarnMsg(earnMsgBean.getMoney(), earnMsgBean.getMsg(), earnMsgBean.getNative_url());
                // The seller id is passed as the shop id, so the store URL is built from it.
                setStoreInfo(entity.getShop_title(), "", entity.getSeller_id());
                updateBrokerage(entity.getFan_price());
                setupExchangeButtons(entity.getOrigin_price(), entity.getCoupon_price());
            }

            @Override
            public void error(int code, String msg) {
                super.error(code, msg);
                if (code == 0) {
                    showLoadError(5001, msg);
                } else {
                    showLoadError(code, msg);
                }
            }
        });
        requestSuningUrl(false);
        setupSuningState();
        WQPluginUtil.invoke();
    }

    private void requestVipUrl(boolean showError) {
        // Stores the link info in vipUrlInfo on success. showError is true when a purchase tap
        // triggered the request, and only then are failures toasted; the coupon dialog is
        // dismissed on any error.
        RequestManager.getVipUrl(goodsId, new SimpleHttpCallback(mContext) {
            @Override
            public void success(BaseEntity entity) {
                handleSuccess((VipshopUrlEntity) entity);
            }

            public void handleSuccess(VipshopUrlEntity entity) {
                super.success(entity);
                dismissProgressDialog();
                entity.getUrlInfo();
                vipUrlInfo = entity.getUrlInfo();
            }

            @Override
            public void error(int code, String msg) {
                super.error(code, msg);
                if (showError) {
                    ToastUtils.show(mContext, StringUtils.notNull(msg));
                }
                dismissCouponDialog();
            }
        });
        WQPluginUtil.invoke();
    }

    private void requestSuningUrl(boolean showError) {
        // Stores the whole response in suningUrlInfo on success. Failures toast only with
        // showError, and they always dismiss the coupon dialog.
        RequestManager.getSunningUrl(goodsId, storeId, 2, new SimpleHttpCallback(mContext) {

            @Override
            public void success(BaseEntity entity) {
                handleSuccess((SuningUrlEntity) entity);
            }

            public void handleSuccess(SuningUrlEntity entity) {
                super.success(entity);
                dismissProgressDialog();
                suningUrlInfo = entity;
            }

            @Override
            public void error(int code, String msg) {
                super.error(code, msg);
                if (showError) {
                    ToastUtils.show(mContext, StringUtils.notNull(msg));
                }
                dismissCouponDialog();
            }

        });
        WQPluginUtil.invoke();
    }

    private void loadPddDetails() {
        // Type 4 loader. The gallery and the detail pictures both come from images.
        ll_commodity_details_comment.setVisibility(View.GONE);
        ll_shop_evaluate.setVisibility(View.GONE);
        RequestManager.commodityDetailsPDD(goodsId, StringUtils.notNull(searchId), new SimpleHttpCallback(mContext) {

            @Override
            public void success(BaseEntity entity) {
                handleSuccess((CommodityPinduoduoDetailsEntity) entity);
            }

            public void handleSuccess(CommodityPinduoduoDetailsEntity entity) {
                super.success(entity);
                showDetailContent();
                detailText = buildPddShareText(entity);
                List<String> images = entity.getImages();
                addPicUrls(images);
                setDetailPics(images);
                String title = pickTitle(entity.getTitle(), entity.getSub_title());
                showCommodityDetail(title, entity.getOrigin_price(), entity.getCoupon_price(), entity.getFan_price(), StringUtils.formatNum(entity.getSales_num()), entity.getScore_text());
                showRecommendReason(entity.getIntroduce());
                showCouponByType(entity.getQuan_price(), entity.getCoupon_start_time(), entity.getCoupon_end_time());
                CommodityPinduoduoDetailsEntity.UpgradeEarnMsgBean earnMsgBean = entity.getUpgrade_earn_msg();
                if (earnMsgBean == null) {
                    earnMsgBean = new CommodityPinduoduoDetailsEntity.UpgradeEarnMsgBean();
                }
                showUpgradeEarnMsg(earnMsgBean.getMoney(), earnMsgBean.getMsg(), earnMsgBean.getNative_url());
                // A returned search id replaces the stored one before requestPddUrl, so the link
                // request carries it.
                String searchId = entity.getSearch_id();
                if (!TextUtils.isEmpty(searchId)) {
                    CommodityDetailsActivity.this.searchId = searchId;
                }
                requestPddUrl(false);
                // mallId must be set before loadPddShopInfo, which returns early when it is empty.
                mallId = entity.getShop_id();
                loadPddShopInfo();
                updateBottomPrices(entity.getFan_price_share(), entity.getFan_price());
                setupExchangeButtons(entity.getOrigin_price(), entity.getCoupon_price());
                // A predict_status of 1 opens the zero-commission dialog, at most once per page.
                int predict_status = entity.getPredict_status();
                if (predict_status == 1) {
                    showZeroCommissionDialog2();
                }
            }

            @Override
            public void error(int code, String msg) {
                super.error(code, msg);
                if (code == 0) {
                    showLoadError(5001, msg);
                } else {
                    showLoadError(code, msg);
                }
            }

        });
        WQPluginUtil.invoke();
    }

    /**
     * Called by fetchPddUrl when a link response arrives on the normal path; the zero-commission
     * path does not call it.
     */
    interface OnPddUrlListener {
        void onPddUrl();
    }
    private boolean isPresale = false;
    private String pddGoodsId;

    private void loadJingdongDetails() {
        // Type 3 loader. Each image URL gets the "!q70.dpg.webp" suffix, e.g. x.jpg becomes
        // x.jpg!q70.dpg.webp. The introduction pictures are also scraped by
        // loadJingdongIntroImages, started right after this request, and whichever finishes last
        // sets the detail list.
        ll_commodity_details_comment.setVisibility(View.GONE);
        ll_shop_evaluate.setVisibility(View.GONE);
        RequestManager.commodityDetailsJD(goodsId, coupon, "" + isCustom, "", new SimpleHttpCallback<CommodityJingdongDetailsEntity>(mContext) {
            @Override
            public void success(CommodityJingdongDetailsEntity entity) {
                super.success(entity);
                showDetailContent();
                detailText = buildJdShareText(entity);
                List<String> imageList = entity.getImages();
                List<String> tempImageList = new ArrayList<>();
                if (imageList != null) {
                    for (String s : imageList) {
                        tempImageList.add(s + "!q70.dpg.webp");
                    }
                    addPicUrls(tempImageList);
                }
                showCommodityDetail(pickTitle(entity.getTitle(), entity.getSub_title()), entity.getOrigin_price(),
                        entity.getCoupon_price(), entity.getFan_price(),
                        StringUtils.formatNum(entity.getSales_num()), entity.getScore_text());
                CommodityJingdongDetailsEntity.UpgradeEarnMsgBean upgradeEarnMsgBean = entity.getUpgrade_earn_msg();
                if (upgradeEarnMsgBean == null) {
                    upgradeEarnMsgBean = new CommodityJingdongDetailsEntity.UpgradeEarnMsgBean();
                }
                // Calls showUpgradeBanner directly, so style 2 gets the same banner as the other
                // styles.
                showUpgradeBanner(upgradeEarnMsgBean.getMoney(), upgradeEarnMsgBean.getMsg(), upgradeEarnMsgBean.getNative_url());
                showRecommendReason(entity.getIntroduce());
                // The response's coupon link replaces coupon before any link request reads it.
                coupon = entity.getQuan_link();
                showCouponByType(entity.getQuan_price(), entity.getCoupon_start_time(), entity.getCoupon_end_time());
                setStoreInfo(entity.getShop_title(), "", entity.getShop_id());
                updateBrokerage(entity.getFan_price());
                setupExchangeButtons(entity.getOrigin_price(), entity.getCoupon_price());
                List<String> intro_list = entity.getDetail_images();
                List<String> intro_list_2 = new ArrayList<>();
                if (intro_list != null) {
                    for (String s : intro_list) {
                        intro_list_2.add(s + "!q70.dpg.webp");
                    }
                    showDetailImages(intro_list_2);
                }

            }

            @Override
            public void error(int code, String msg) {
                super.error(code, msg);
                if (code == 0) {
                    showLoadError(5001, msg);
                } else {
                    showLoadError(code, msg);
                }
            }
        });
        loadJingdongIntroImages();
        WQPluginUtil.a();
    }

    private void loadTaobaoDetails() {
        // Loader for types 1 and 2 and the default. In presell mode it only redraws the exchange
        // buttons from couponId and couponCode; otherwise it requests the details. Images and the
        // extra detail source load in both cases.
        if (isPresellMode) {
            setupExchangeButtons(couponId, couponCode);
        } else {
            RequestManager.commodityDetailsTB(goodsId, "Android", "" + isCustom, "", "", "", new SimpleHttpCallback<CommodityTaobaoDetailsEntity>(mContext) {
                @Override
                public void dispose(int code, CommodityTaobaoDetailsEntity entity) {
                    super.dispose(code, entity);
                }

                @Override
                public void success(CommodityTaobaoDetailsEntity entity) {
                    super.success(entity);
                    // The response type decides between types 1 and 2 and their store icon.
                    // storeLogoUrl is the logo from the last setStoreInfo call.
                    platformType = entity.getType();
                    if (platformType == 2) {
                        storeIconRes = R.drawable.icon_tk_tmall_big;
                    } else {
                        storeIconRes = R.drawable.icon_tk_taobao_big;
                    }
                    if (store_photo != null) {
                        ImageLoader.loadWithPlaceholder(mContext, store_photo, storeLogoUrl, storeIconRes);
                    }

                    showDetailContent();
                    if (!TextUtils.isEmpty(introduce)) {
                        entity.setIntroduce(introduce);
                    }
                    detailText = buildTaobaoShareText(entity);
                    // A video from the intent bean wins; the response's video is used only when
                    // none was set.
                    if (videoInfo == null) {
                        setupVideo(String.valueOf(entity.getIs_video()), entity.getVideo_link(), entity.getImage());
                    }
                    // The presale fields are copied into a PresellInfoEntity and applied before
                    // the price, coupon and bottom renders, so those renders see the presale
                    // labels.
                    PresellInfoEntity presellInfoEntity = new PresellInfoEntity(
                            entity.getIs_presale(),
                            entity.getPresale_image(),
                            entity.getPresale_discount_fee(),
                            entity.getPresale_tail_end_time(),
                            entity.getPresale_tail_start_time(),
                            entity.getPresale_end_time(),
                            entity.getPresale_start_time(),
                            entity.getPresale_deposit(),
                            entity.getPresale_text_color());

                    applyPresellInfo(presellInfoEntity);
                    showCommodityDetail(pickTitle(entity.getTitle(), entity.getSub_title()), entity.getOrigin_price(), entity.getCoupon_price(), entity.getFan_price(),
                            StringUtils.formatNum(entity.getSales_num()), entity.getScore_text());
                    CommodityTaobaoDetailsEntity.Upgrade_earn_msgBean upgrade_earn_msgBean = entity.getUpgrade_earn_msg();
                    if (upgrade_earn_msgBean == null) {
                        upgrade_earn_msgBean = new CommodityTaobaoDetailsEntity.Upgrade_earn_msgBean();
                    }
                    showUpgradeBanner(upgrade_earn_msgBean.getMoney(), upgrade_earn_msgBean.getMsg(), upgrade_earn_msgBean.getNative_url());
                    showRecommendReason(entity.getIntroduce());
                    showCouponByType(entity.getQuan_price(), entity.getCoupon_start_time(), entity.getCoupon_end_time());
                    updateBrokerage(entity.getFan_price());
                    setupExchangeButtons(entity.getOrigin_price(), entity.getCoupon_price());
                }

                @Override
                public void error(int code, String msg) {
                    super.error(code, msg);
                    if (code == 0) {
                        showLoadError(5001, msg);
                    } else {
                        showLoadError(code, msg);
                    }
                }
            });
        }
        loadTaobaoImages();
        loadGoodsDetail();
        WQPluginUtil.a();
    }

    private void requestPddUrl(boolean showToast) {
        // Fetches the type 4 link without a callback.
        fetchPddUrl(showToast, null);
    }

    private void fetchPddUrl(boolean showToast, final OnPddUrlListener listener) {
        // The zero-commission path stores the zero-buy link and does not call the listener. The
        // normal path stores pddUrl, keeps the schema URL in couponAmount2, sets isPddAuthorized
        // and then calls the listener. A goodsinfo_pdd_type of 2 sends 1 and anything else sends
        // 0.
        if (isZeroCommission()) {
            RequestManager.getZeroBuyUrl(imageUrl, new SimpleHttpCallback<ZeroBuyEntity>(mContext) {
                @Override
                public void success(ZeroBuyEntity entity) {
                    super.success(entity);
                    pddUrl = entity.getCoupon_url();
                }

                @Override
                public void error(int code, String msg) {
                    super.error(code, msg);
                    if (showToast) {
                        ToastUtils.showToast(mContext, StringUtils.getNonNullString(msg));
                    }
                    dismissCouponDialog();
                }
            });
        } else {
            int dtype = AppConfigManager.getInstance().getAppConfig().getGoodsinfo_pdd_type() == 2 ? 1 : 0;
            RequestManager.getPinduoduoUrl(searchId, goodsId, dtype, 1, new SimpleHttpCallback<CommodityPinduoduoUrlEntity>(mContext) {
                @Override
                public void success(CommodityPinduoduoUrlEntity entity) {
                    super.success(entity);
                    dismissProgressDialog();
                    pddUrl = entity.getUrl();
                    couponAmount2 = entity.getSchema_url();
                    isPddAuthorized = (entity.getNeed_beian() == 0);
                    if (listener != null) {
                        listener.onPddUrl();
                    }
                }

                @Override
                public void error(int code, String msg) {
                    super.error(code, msg);
                    dismissProgressDialog();
                    if (showToast) {
                        ToastUtils.showToast(mContext, StringUtils.getNonNullString(msg));
                    }
                    dismissCouponDialog();
                }
            });
        }
        WQPluginUtil.a();
    }

    private void loadPddShopInfo() {
        // Shop scores are hidden first and shown only when the first returned shop exists. That
        // shop's logo refreshes the store row, the grades appear as text while the numeric score
        // views are hidden, and the sales count shows as 已拼 (group-bought).
        ll_shop_evaluate.setVisibility(View.GONE);
        if (TextUtils.isEmpty(mallId)) {
            return;
        }
        RequestManager.pddShopInfo(mallId, "1", new SimpleHttpCallback<PddShopInfoEntity>(mContext) {
            @Override
            public void success(PddShopInfoEntity entity) {
                super.success(entity);
                List<PddShopInfoEntity.ListBean> listBeans = entity.getList();
                if (listBeans != null && listBeans.size() > 0) {
                    pddShopInfo = listBeans.get(0);
                    if (pddShopInfo == null) {
                        return;
                    }
                    setStoreInfo(pddShopInfo.getShop_name(), pddShopInfo.getShop_logo(), mallId);
                    ll_shop_evaluate.setVisibility(View.VISIBLE);
                    shop_evaluate_des1.setText("描述相符");
                    shop_evaluate_des2.setText("服务态度");
                    shop_evaluate_des3.setText("物流服务");

                    shop_evaluate_1.setVisibility(View.GONE);
                    shop_evaluate_2.setVisibility(View.GONE);
                    shop_evaluate_3.setVisibility(View.GONE);
                    tv_shop_evaluate_1.setPddScoreGrade(pddShopInfo.getDesc_txt());
                    tv_shop_evaluate_2.setPddScoreGrade(pddShopInfo.getServ_txt());
                    tv_shop_evaluate_3.setPddScoreGrade(pddShopInfo.getLgst_txt());
                    commodity_details_store_des.setVisibility(View.VISIBLE);
                    commodity_details_store_des.setText(String.format("已拼%s", pddShopInfo.getSales_num()));
                }
            }

            @Override
            public void error(int code, String msg) {
                super.error(code, msg);
            }
        });
        WQPluginUtil.a();
    }

    private void loadJingdongUrl(final boolean openPage) {
        // Fetches the type 3 link and opens it. An empty link toasts 转链失败 (link conversion failed)
        // and dismisses the coupon dialog. On the normal path both dispose and success handle the
        // result, and dispose shows rsp_msg when the code is 0 and the link is empty.
        if (isZeroCommission()) {
            RequestManager.getZeroBuyUrl(imageUrl, new SimpleHttpCallback<ZeroBuyEntity>(mContext) {
                @Override
                public void success(ZeroBuyEntity entity) {
                    super.success(entity);
                    jingdongUrl = entity.getCoupon_url();
                    if (!TextUtils.isEmpty(jingdongUrl)) {
                        openWapPage(openPage);
                    } else {
                        ToastUtils.showToast(mContext, "转链失败");
                        dismissCouponDialog();
                    }
                }

                @Override
                public void error(int code, String msg) {
                    super.error(code, msg);
                    ToastUtils.showToast(mContext, StringUtils.getNonNullString(msg));
                    dismissCouponDialog();
                }
            });
        } else {
            RequestManager.getJingdongUrl(goodsId, coupon, "", new SimpleHttpCallback<CommodityJingdongUrlEntity>(mContext) {
                @Override
                public void dispose(int code, CommodityJingdongUrlEntity entity) {
                    super.dispose(code, entity);
                    jingdongUrl = entity.getRsp_data();
                    if (!TextUtils.isEmpty(jingdongUrl)) {
                        openWapPage(openPage);
                    } else {
                        dismissCouponDialog();
                        if (code == 0) {
                            ToastUtils.showToast(mContext, StringUtils.getNonNullString(entity.getRsp_msg()));
                        } else {
                            ToastUtils.showToast(mContext, "转链失败");
                        }
                    }
                }

                @Override
                public void success(CommodityJingdongUrlEntity entity) {
                    super.success(entity);
                    jingdongUrl = entity.getRsp_data();
                    if (!TextUtils.isEmpty(jingdongUrl)) {
                        openWapPage(openPage);
                    } else {
                        ToastUtils.showToast(mContext, "转链失败");
                        dismissCouponDialog();
                    }
                }

                @Override
                public void error(int code, String msg) {
                    super.error(code, msg);
                }
            });
        }
        WQPluginUtil.a();
    }

    private void loadJingdongIntroImages() {
        // Scrapes the product introduction page on a background thread with a 10 s timeout. Image
        // URLs come from .jpg matches in the part-box style block and from img tags in
        // detail_info_wrap; for_separator images are used only when both gave nothing. The result
        // goes to setDetailPics on the UI thread, and an IOException leaves the list as it was.
        final String detailUrl = "https://in.m.jd.com/product/jieshao/" + goodsId + ".html";
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Document doc = Jsoup.connect(detailUrl).timeout(10000).get();
                    final List<String> imgList = new ArrayList<>();
                    String styleContent = doc.select("div.part-box>style").toString();
                    // The non-greedy match includes the leading //, so prefixing http: gives a
                    // full URL.
                    Pattern pattern = Pattern.compile("//(.*?).jpg");
                    Matcher matcher = pattern.matcher(styleContent);
                    while (matcher.find()) {
                        imgList.add("http:" + styleContent.substring(matcher.start(), matcher.end()));
                    }
                    for (Element element : doc.select("div.detail_info_wrap").select("div").select("img")) {
                        String imgUrl = element.select("img").attr("src");
                        // src values without an http prefix get http:; full URLs pass through
                        // unchanged.
                        if (!imgUrl.startsWith("http")) {
                            imgUrl = "http:" + imgUrl;
                        }
                        imgList.add(imgUrl);
                    }
                    if (imgList.size() == 0) {
                        for (Element element : doc.select("div.for_separator").select("img")) {
                            String imgUrl = element.select("img").attr("src");
                            if (!imgUrl.startsWith("http")) {
                                imgUrl = "http:" + imgUrl;
                            }
                            imgList.add(imgUrl);
                        }
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showDetailImages(imgList);
                        }
                    });
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }).start();
        WQPluginUtil.a();
    }

    private void loadTaobaoImages() {
        ll_shop_evaluate.setVisibility(View.GONE);
        RequestManager.getTaobaoGoodsImages(goodsId, new SimpleHttpCallback<TaobaoCommodityImagesEntity>(mContext) {
            @Override
            public void success(TaobaoCommodityImagesEntity entity) {
                super.success(entity);
                List<String> list = entity.getImages();
                // A null image list is treated as empty, so addPicUrls always runs. Entries are
                // passed through StringUtils.getNonNullString before the "http" check.
                if (list == null) {
                    list = new ArrayList<>();
                }
                final List<String> lastList = new ArrayList<>();
                for (int i = 0; i < list.size(); i++) {
                    String item = StringUtils.getNonNullString(list.get(i));
                    if (!item.startsWith("http")) {
                        item = "http:" + item;
                    }
                    lastList.add(item);
                }
                addPicUrls(lastList);
                // Shop info is applied only when shop_id is present. getTmall() of 1 forces
                // platformType 2, which shows the store badge. The shop URL is passed to
                // setStoreInfo as the shop id.
                if (!TextUtils.isEmpty(entity.getShop_id())) {
                    String storeName = entity.getShop_title();
                    String storeUrl = entity.getShopLogo();
                    String storeId = entity.getShop_url();
                    if (entity.getTmall() == 1) {
                        platformType = 2;
                    }
                    if (platformType == 2) {
                        commodity_details_store_lv.setVisibility(View.VISIBLE);
                        commodity_details_store_lv.setImageResource(R.drawable.icon_shop_tmall);
                    } else {
                        commodity_details_store_lv.setVisibility(View.GONE);
                    }

                    // Shop scores show only when dsrScore is present, and all three are drawn in
                    // one fixed colour.
                    if (!TextUtils.isEmpty(entity.getDsrScore())) {
                        ll_shop_evaluate.setVisibility(View.VISIBLE);
                        shop_evaluate_1.setScore(StringUtils.getNonNullString(entity.getDsrScore()), "#e13e4c");
                        shop_evaluate_2.setScore(StringUtils.getNonNullString(entity.getServiceScore()), "#e13e4c");
                        shop_evaluate_3.setScore(StringUtils.getNonNullString(entity.getShipScore()), "#e13e4c");
                    }
                    setStoreInfo(storeName, storeUrl, storeId);
                }
            }

            @Override
            public void error(int code, String msg) {
                super.error(code, msg);
            }
        });
        WQPluginUtil.a();
    }

    private void loadSuningImages() {
        // Type 12 detail pictures; a null entity leaves them unchanged.
        RequestManager.getSuNingGoodsImgDetail(goodsId, storeId, 0, new SimpleHttpCallback<SuningImgsEntity>(mContext) {
            @Override
            public void success(SuningImgsEntity entity) {
                super.success(entity);
                if (entity != null) {
                    showDetailImages(entity.getList());
                }
            }

            @Override
            public void error(int code, String msg) {
                super.error(code, msg);
            }
        });
        WQPluginUtil.a();
    }

    TextView buy_commodity_view;

    /**
     * 佣金信息
     */
    private String commissionText;



    private void loadCommentSummary(){
        // Comment summary, skipped when the taobao_comment config is "0" or when the total is 0.
        // Keyword tags show word(count), e.g. 质量好(12). The comment row shows only when a hot
        // comment exists, with at most four images.
        if (TextUtils.equals(AppConfigManager.getInstance().getConfig().getTaobao_comment(), "0")){
            return;
        }
        RequestManager.getCommentIntroduce(StringUtils.nonNull(goodsId),new SimpleHttpCallback(mContext) {
            @Override
            public void success(BaseEntity entity) {
                showCommentSummary((CommodityTbCommentBean) entity);
            }

            public void showCommentSummary(CommodityTbCommentBean entity) {
                super.success(entity);
                if (entity.getTotalCount() == 0){
                    return;
                }
                String commentCount = StringUtils.nonNull(entity.getTotalCount() + "");
                List<CommodityTbCommentBean.KeywordsBean> keywordsBeanList = entity.getKeywords();
                if (keywordsBeanList == null){
                    keywordsBeanList = new ArrayList<>();
                }

                final List<CommodityTbCommentBean.KeywordsBean> keywordList = keywordsBeanList;
                tagCommentFlowLayout.setAdapter(new TagAdapter<CommodityTbCommentBean.KeywordsBean>(keywordsBeanList) {

                    @Override
                    public View getView(FlowLayout parent, int position, CommodityTbCommentBean.KeywordsBean keywordsBean) {
                        CommodityTbCommentBean.KeywordsBean keyword = keywordList.get(position);

                        View view = LayoutInflater.from(CommodityDetailsActivity.this.mContext).inflate(R.layout.item_goods_detail_comment_hot, parent, false);
                        TextView textView = view.findViewById(R.id.tv_comment_tag);
                        textView.setText(keyword.getWord() + "(" + keyword.getCount() + ")");

                        return view;
                    }

                    // This override calls super.a and then opens the comment list page for
                    // goodsId.
                    @Override
                    public void a(int position, View view) {
                        super.a(position, view);
                        PageManager.openCommentListPage(CommodityDetailsActivity.this.mContext,goodsId);
                    }
                });

                comment_total_count.setText(String.format("商品评价(%s)",commentCount));
                if (!TextUtils.isEmpty(entity.getHotComment())){
                    ll_commodity_details_comment.setVisibility(View.VISIBLE);
                    ImageLoader.loadImageRes(CommodityDetailsActivity.this.mContext,comment_user_photo,R.drawable.default_avatar);
                    comment_user_name.setText(StringUtils.nonNull(entity.getName()));
                    comment_info.setText(StringUtils.nonNull(entity.getHotComment()));

                    List<String> showImageList = new ArrayList<>();
                    List<String> imageList = entity.getImages();
                    if (imageList != null && imageList.size() > 0){
                        // subList(0, 4) keeps only the first four images.
                        if (imageList.size() > 4){
                            imageList = imageList.subList(0,4);
                        }

                        for (String image : imageList) {
                            if (!TextUtils.isEmpty(image)){
                                if (!image.contains("http")){
                                    image = "https://" + image;
                                }
                            }
                            showImageList.add(image);
                        }

                        GridLayoutManager gridLayoutManager = new GridLayoutManager(CommodityDetailsActivity.this.mContext, 4);
                        commodity_comment_img_recyclerView.setLayoutManager(gridLayoutManager);
                        CommodityCommentPicAdapter commodityCommentPicAdapter = new CommodityCommentPicAdapter(CommodityDetailsActivity.this.mContext, showImageList);
                        commodity_comment_img_recyclerView.setAdapter(commodityCommentPicAdapter);
                    }else {
                        commodity_comment_img_recyclerView.setVisibility(View.GONE);
                    }

                }else {
                    ll_commodity_details_comment.setVisibility(View.GONE);
                }
            }

            @Override
            public void error(int index, String msg) {
                super.error(index, msg);
            }
        });

        WQPluginUtil.invoke();
    }

    private void loadGoodsLikes(){
        // Builds beans from the likes response and shows them in a two-column grid; an empty or
        // missing list hides the section.
        RequestManager.goodsLikes(goodsId,"",new SimpleHttpCallback(mContext) {
            @Override
            public void success(BaseEntity entity) {
                showGoodsLikes((CommodityGoodsLikeListEntity) entity);
            }

            public void showGoodsLikes(CommodityGoodsLikeListEntity entity) {
                super.success(entity);
                List<CommodityGoodsLikeListEntity.GoodsLikeInfo> goodsLikes = entity.getGoodsLikeList();
                if (goodsLikes == null){
                    goodsLikes = new ArrayList<>();
                }

                List<CommodityInfoBean> commodityInfoList = new ArrayList<>();
                for (int i = 0; i < goodsLikes.size(); i++) {
                    CommodityInfoBean commodityInfoBean = new CommodityInfoBean();
                    commodityInfoBean.setCommodityId(goodsLikes.get(i).getOrigin_id());
                    commodityInfoBean.setName(goodsLikes.get(i).getTitle());
                    commodityInfoBean.setSubTitle(goodsLikes.get(i).getSub_title());
                    commodityInfoBean.setIntroduce(goodsLikes.get(i).getIntroduce());
                    commodityInfoBean.setPicUrl(goodsLikes.get(i).getImage());
                    commodityInfoBean.setBrokerage(goodsLikes.get(i).getFan_price());
                    commodityInfoBean.setCoupon(goodsLikes.get(i).getQuan_price());
                    commodityInfoBean.setOriginalPrice(goodsLikes.get(i).getOrigin_price());
                    commodityInfoBean.setRealPrice(goodsLikes.get(i).getCoupon_price());
                    commodityInfoBean.setSalesNum(goodsLikes.get(i).getSales_num());
                    commodityInfoBean.setWebType(goodsLikes.get(i).getType());
                    commodityInfoBean.setCollect(goodsLikes.get(i).getIs_collect() == 1);
                    commodityInfoBean.setStoreName(goodsLikes.get(i).getShop_title());
                    commodityInfoBean.setStoreId(goodsLikes.get(i).getShop_id());
                    commodityInfoBean.setCouponUrl(goodsLikes.get(i).getQuan_link());
                    commodityInfoBean.setCouponStartTime(goodsLikes.get(i).getCoupon_start_time());
                    commodityInfoBean.setCouponEndTime(goodsLikes.get(i).getCoupon_end_time());
                    commodityInfoBean.setDiscount(goodsLikes.get(i).getDiscount());
                    commodityInfoBean.setBrokerageDes(goodsLikes.get(i).getTkmoney_des());
                    commodityInfoBean.setSearch_id(goodsLikes.get(i).getSearch_id());

                  // Upgrade earnings are copied only when the item carries them.
                  CommodityGoodsLikeListEntity.GoodsLikeInfo.UpgradeEarnMsgBean upgradeEarnMsgBean= goodsLikes.get(i).getUpgrade_earn_msg();
                  if (upgradeEarnMsgBean!=null){
                      commodityInfoBean.setUpgrade_go(upgradeEarnMsgBean.getGo());
                      commodityInfoBean.setUpgrade_money(upgradeEarnMsgBean.getMoney());
                      commodityInfoBean.setUpgrade_msg(upgradeEarnMsgBean.getMsg());
                    }

                    commodityInfoList.add(commodityInfoBean);

                }

                if (commodityInfoList.size() > 0){
                    ll_commodity_goods_like_view.setVisibility(View.VISIBLE);
                    GridLayoutManager gridLayoutManager = new GridLayoutManager(CommodityDetailsActivity.this.mContext, 2);
                    goods_like_recyclerView.setLayoutManager(gridLayoutManager);
                    SearchResultCommodityAdapter adapter = new SearchResultCommodityAdapter(CommodityDetailsActivity.this.mContext, commodityInfoList, SearchResultCommodityAdapter.TYPE_GRID);
                    adapter.setSourceType(18);
                    goods_like_recyclerView.setAdapter(adapter);
                }else {
                    ll_commodity_goods_like_view.setVisibility(View.GONE);
                }
            }

        });


        WQPluginUtil.invoke();
    }


    private void shareCommodity(CommodityShareEntity commodityShareEntity) {
        // Fills the share entity from page state (id, detailText, commissionText, platformType,
        // itemId, title, image, coupon, searchId) and opens the share page. For type 9 the gallery
        // URLs are appended when the entity already has a URL list. A custom invite code wins over
        // the default one.
        commodityShareEntity.setId(goodsId);
        commodityShareEntity.setDes(detailText);
        commodityShareEntity.setCommission(commissionText);
        commodityShareEntity.setType(platformType);
        commodityShareEntity.setActivityId(itemId);
        commodityShareEntity.setTitle(couponText);
        commodityShareEntity.setImg(shareExtra);
        commodityShareEntity.setCoupon(coupon);
        commodityShareEntity.setCoupon(coupon);
        commodityShareEntity.setSearch_id(searchId);
        if (platformType == 9) {
            List<String> urlList = commodityShareEntity.getUrl();
            if (urlList != null) {
                urlList.addAll(picUrls);
            }
        }
        UserEntity.UserInfo userInfo = UserManager.getInstance().getUserInfo();
        String inviteCode = userInfo.getCustom_invite_code();
        if (TextUtils.isEmpty(inviteCode)) {
            commodityShareEntity.setInviteCode(userInfo.getInvite_code());
        } else {
            commodityShareEntity.setInviteCode(inviteCode);
        }
        commodityShareEntity.setCommodityInfo(commodityInfo);
        PageManager.openCommodityShare(mContext, commodityShareEntity);
        WQPluginUtil.invoke();
    }





    private void openVipshopPage(boolean isDiaogJump) {
        // Without link info it only requests the link, with error toasts, and returns. Success
        // merely stores vipUrlInfo, so the page opens on a later tap. Otherwise the jump waits
        // until 2 s after lastRequestTime.
        if (vipUrlInfo == null) {
            requestVipUrl(true);
            return;

        }

        // 距上次请求不足 2 秒时延后跳转
        long elapsed = System.currentTimeMillis() - lastRequestTime;
        if (elapsed < 2 * 1000) {

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    launchVipshop(isDiaogJump);
                }
            }, 2 * 1000 - elapsed);
        } else {
            launchVipshop(isDiaogJump);
        }
        WQPluginUtil.invoke();

    }

    private void launchVipshop(boolean isDiaogJump) {


        // A dismissed coupon dialog cancels the jump.
        if (!canOpenPage) {
            return;
        }


        // With the app installed, the deeplink opens in a new task. Otherwise the long URL opens
        // in the web page, and an empty URL gives a details-missing toast.
        if (AppCheckUtils.isInstalled(mContext, AppCheckUtils.PackNameValue.Vipshop)) {
            String vipshopUrl = vipUrlInfo.getDeeplinkUrl();
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(vipshopUrl));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } else {
            String url = vipUrlInfo.getLongUrl();
            if (TextUtils.isEmpty(url)) {
                ToastUtils.show(mContext, "唯品会详情不存在");
                return;
            }
            PageManager.openWebPage(mContext, url, "商品详情");
        }
        WQPluginUtil.invoke();
    }


    private void openKaolaPage(boolean isDiaogJump) {
        // An empty kaolaId reloads the details instead of opening the page.
        if (TextUtils.isEmpty(kaolaId)) {
            loadKaoLaDetails();
            return;
        }

        // 距上次请求不足 2 秒时延后跳转
        long elapsed = System.currentTimeMillis() - lastRequestTime;
        if (elapsed < 2 * 1000) {

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    launchKaola(isDiaogJump);
                }
            }, 2 * 1000 - elapsed);
        } else {
            launchKaola(isDiaogJump);
        }
        WQPluginUtil.invoke();

    }

    private void launchKaola(boolean isDiaogJump) {


        if (!canOpenPage) {
            return;
        }

        // The id is checked again, because the delayed run can come after the details changed.
        if (TextUtils.isEmpty(kaolaId)) {
            ToastUtils.show(mContext, "详情不存在");
            return;
        }

        // With the app installed, this activity and kaolaId are passed to KaolaLaunchHelper.a.
        // Otherwise a redirect web page opens with kaolaId URL-encoded as the target.
        if (AppCheckUtils.isInstalled(mContext, AppCheckUtils.PackNameValue.KaoLa)) {
            KaolaLaunchHelper.a(this, kaolaId);
        } else {

            String url = "http://www.kaola.com/mobile/redirectH5.html?target=" + URLEncoder.encode(kaolaId);

            PageManager.openWebPage(mContext, url, "商品详情");
        }
        WQPluginUtil.invoke();
    }


    /**
     * 跳转苏宁易购
     */
    private void openSuningPage(boolean isDiaogJump) {
        // Without link info it requests it with error toasts and returns; the page opens on a
        // later tap. Otherwise it applies the 2 s wait.
        if (suningUrlInfo == null) {
            requestSuningUrl(true);
            return;
        }

        // 距上次请求不足 2 秒时延后跳转
        long elapsed = System.currentTimeMillis() - lastRequestTime;
        if (elapsed < 2 * 1000) {

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    launchSuning(isDiaogJump);
                }
            }, 2 * 1000 - elapsed);
        } else {
            launchSuning(isDiaogJump);
        }
        WQPluginUtil.invoke();

    }

    private void launchSuning(boolean isDiaogJump) {
        if (!canOpenPage) {
            return;
        }

        String deepLinkUrl = suningUrlInfo.getDeeplinkUrl();
        // The deeplink needs both the installed app and a non-empty link, and startActivity
        // failures are printed. Otherwise the wap URL is URL-decoded, and an empty result gives a
        // toast.
        if (AppCheckUtils.isInstalled(mContext, AppCheckUtils.PackNameValue.Suning) && !TextUtils.isEmpty(deepLinkUrl)) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(deepLinkUrl));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            String url = URLDecoder.decode(StringUtils.nonNull(suningUrlInfo.getWapExtendUrl()));
            if (TextUtils.isEmpty(url)) {
                ToastUtils.show(mContext, "苏宁详情不存在");
                return;
            }
            PageManager.openWebPage(mContext, url, "商品详情");
        }
        WQPluginUtil.invoke();
    }


    /**
     * 打开拼多多
     */
    private void openPddPage(boolean isDiaogJump) {
        // With an empty link it requests it with toasts and returns; otherwise it applies the 2 s
        // wait.
        if (TextUtils.isEmpty(pddUrl)) {
            requestPddUrl(true);
            return;
        }
        // 距上次请求不足 2 秒时延后跳转
        long elapsed = System.currentTimeMillis() - lastRequestTime;
        if (elapsed < 2 * 1000) {

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    launchPdd(isDiaogJump);
                }
            }, 2 * 1000 - elapsed);
        } else {
            launchPdd(isDiaogJump);
        }
        WQPluginUtil.invoke();
    }


    private void launchPdd(boolean isDiaogJump) {
        if (!canOpenPage) {
            return;
        }
        // With the app installed, the schema URL opens directly if present, else pddUrl opens in
        // the URL page. Without the app, the dialog-jump flag opens the item page by goodsId, and
        // otherwise pddUrl opens.
        if (AppCheckUtils.isInstalled(mContext, AppCheckUtils.PackNameValue.PDD)) {
            if (!TextUtils.isEmpty(couponAmount2)) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(couponAmount2));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            } else {
                PageManager.openUrlPage(mContext, pddUrl, "",true);

            }
        } else {
            if (isDiaogJump) {
                PageManager.openUrlPage(mContext, "http://mobile.yangkeduo.com/goods.html?goods_id=" + goodsId, "",true);
            } else {
                PageManager.openUrlPage(mContext, pddUrl, "",true);
            }
        }
        WQPluginUtil.invoke();
    }

    /**
     * 打开网页
     */
    private void openWapPage(boolean isDiaogJump) {
        // Type 3: without a link it runs loadJingdongUrl, which calls back here once a link
        // exists. With a link it applies the 2 s wait.
        if (TextUtils.isEmpty(jingdongUrl)) {
            loadJingdongUrl(isDiaogJump);
            return;
        }
        // 距上次请求不足 2 秒时延后跳转
        long elapsed = System.currentTimeMillis() - lastRequestTime;
        if (elapsed < 2 * 1000) {

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    launchWapPage(isDiaogJump);
                }
            }, 2 * 1000 - elapsed);
        } else {
            launchWapPage(isDiaogJump);
        }
        WQPluginUtil.invoke();
    }

    private void openJingdongPage(){
        WQPluginUtil.invoke();
        PageManager.openJdPage(mContext,jingdongUrl);
    }

    private void launchWapPage(boolean isDiaogJump) {
        // Opens jingdongUrl through PageManager.openJdPage.
        boolean jdFlag = CommonConstants.jdFlag;
        openJingdongPage();
        WQPluginUtil.invoke();
    }


    /**
     * 加载交换配置
     */
    private void loadExchangeConfig() {
        // On success it stores the config and reruns selectPlatformIcon, so the details load again
        // with the exchange settings in place. Errors are toasted.
        RequestManager.exchConfig(new SimpleHttpCallback<ExchangeConfigEntity>(mContext) {
            @Override
            public void success(ExchangeConfigEntity entity) {
                super.success(exchangeConfig);
                exchangeConfig = entity;

                selectPlatformIcon();
            }

            @Override
            public void error(int code, String msg) {
                super.error(code, msg);
                ToastUtils.show(CommodityDetailsActivity.this.mContext, msg);
            }
        });
        WQPluginUtil.invoke();
    }


    private void loadEverydayTask() {
        // Logged-in users report the everyday task with argument 1; the response only passes to
        // the base handler.
        if (UserManager.getInstance().isLogin()) {
            RequestManager.everydayTask(1, new SimpleHttpCallback<BaseEntity>(mContext) {
                @Override
                public void success(BaseEntity entity) {
                    super.success(entity);
                }
            });
        }
        WQPluginUtil.invoke();
    }


    /**
     * 保存商品信息并按平台生成分享描述
     */
    private void bindCommodityInfo(CommodityInfoBean info) {
        // Builds a temporary platform entity from the intent bean and runs the matching share-text
        // builder, so detailText, couponText, shareExtra and commissionText exist before any
        // server response. The default branch covers types 1, 2 and any unlisted type.
        couponText = info.getName();
        shareExtra = info.getPicUrl();
        commissionText = info.getBrokerage();
        switch (info.getWebType()) {
            default:
                CommodityTaobaoDetailsEntity taoBaoEntity = new CommodityTaobaoDetailsEntity();
                taoBaoEntity.setTitle(couponText);
                taoBaoEntity.setSub_title(info.getSubTitle());
                taoBaoEntity.setImage(shareExtra);
                taoBaoEntity.setFan_price(commissionText);
                taoBaoEntity.setOrigin_price(info.getOriginalPrice());
                taoBaoEntity.setCoupon_price(info.getRealPrice());
                taoBaoEntity.setQuan_price(info.getCoupon());
                // The intent's introduce text, when set, replaces the bean's text in the share
                // description.
                if (TextUtils.isEmpty(introduce)) {
                    taoBaoEntity.setIntroduce(info.getIntroduce());
                } else {
                    taoBaoEntity.setIntroduce(introduce);
                }
                detailText = buildTaobaoShareText(taoBaoEntity);
                break;
            case 3:
                CommodityJingdongDetailsEntity jingdongDetailsEntity = new CommodityJingdongDetailsEntity();
                jingdongDetailsEntity.setTitle(couponText);
                jingdongDetailsEntity.setSub_title(info.getSubTitle());
                jingdongDetailsEntity.setImage(shareExtra);
                jingdongDetailsEntity.setFan_price(commissionText);
                jingdongDetailsEntity.setOrigin_price(info.getOriginalPrice());
                jingdongDetailsEntity.setCoupon_price(info.getRealPrice());
                jingdongDetailsEntity.setQuan_price(info.getCoupon());
                jingdongDetailsEntity.setIntroduce(info.getIntroduce());
                detailText = buildJdShareText(jingdongDetailsEntity);
                break;
            case 11:
                KaoLaGoodsInfoEntity kaolaGoodsInfoEntity = new KaoLaGoodsInfoEntity();
                kaolaGoodsInfoEntity.setTitle(couponText);
                kaolaGoodsInfoEntity.setSub_title(info.getSubTitle());
                kaolaGoodsInfoEntity.setFan_price(commissionText);
                kaolaGoodsInfoEntity.setOrigin_price(info.getOriginalPrice());
                kaolaGoodsInfoEntity.setCoupon_price(info.getRealPrice());
                kaolaGoodsInfoEntity.setQuan_price(info.getCoupon());
                kaolaGoodsInfoEntity.setIntroduce(info.getIntroduce());
                detailText = buildKaolaShareText(kaolaGoodsInfoEntity);
                break;
            case 4:
                CommodityPinduoduoDetailsEntity pinduoduoDetailsEntity = new CommodityPinduoduoDetailsEntity();
                pinduoduoDetailsEntity.setTitle(couponText);
                pinduoduoDetailsEntity.setSub_title(info.getSubTitle());
                pinduoduoDetailsEntity.setImage(shareExtra);
                pinduoduoDetailsEntity.setFan_price(commissionText);
                pinduoduoDetailsEntity.setOrigin_price(info.getOriginalPrice());
                pinduoduoDetailsEntity.setCoupon_price(info.getRealPrice());
                pinduoduoDetailsEntity.setQuan_price(info.getCoupon());
                pinduoduoDetailsEntity.setIntroduce(info.getIntroduce());
                detailText = buildPddShareText(pinduoduoDetailsEntity);
                break;
            case 12:
                CommoditySuningshopDetailsEntity suningDetailsEntity = new CommoditySuningshopDetailsEntity();
                suningDetailsEntity.setTitle(couponText);
                suningDetailsEntity.setSub_title(info.getSubTitle());
                List<String> images = new ArrayList<>();
                images.add(shareExtra);
                suningDetailsEntity.setImages(images);
                suningDetailsEntity.setFan_price(commissionText);
                suningDetailsEntity.setOrigin_price(info.getOriginalPrice());
                suningDetailsEntity.setCoupon_price(info.getRealPrice());
                suningDetailsEntity.setCoupon_price(info.getCoupon());
                suningDetailsEntity.setIntroduce(info.getIntroduce());
                detailText = buildSuningShareText(suningDetailsEntity);
                break;
            case 9:
                CommodityVipshopDetailsEntity vipshopDetailsEntity = new CommodityVipshopDetailsEntity();
                vipshopDetailsEntity.setTitle(couponText);
                vipshopDetailsEntity.setSub_title(info.getSubTitle());
                vipshopDetailsEntity.setImage(shareExtra);
                vipshopDetailsEntity.setFan_price(commissionText);
                vipshopDetailsEntity.setOrigin_price(info.getOriginalPrice());
                vipshopDetailsEntity.setCoupon_price(info.getRealPrice());
                vipshopDetailsEntity.setDiscount(info.getDiscount());
                vipshopDetailsEntity.setIntroduce(info.getIntroduce());
                detailText = buildVipShareText(vipshopDetailsEntity);
                break;
        }
        WQPluginUtil.invoke();
    }
    private String extraText;


    /**
     * Fills the template from the taobao_share_diy config. It also updates couponId (only when
     * quan_id is non-empty), couponText, shareExtra and commissionText for sharing. An empty
     * template returns "".
     */
    private String buildTaobaoShareText(CommodityTaobaoDetailsEntity taobaoCommodityDetailsBean) {
        String titleTempText;
        String newComTitle, newDiscounts, newPrice, newSellPrice, newIntro;
        if (!TextUtils.isEmpty(taobaoCommodityDetailsBean.getQuan_id())) {
            couponId = taobaoCommodityDetailsBean.getQuan_id();
        }
        couponText = taobaoCommodityDetailsBean.getTitle();
        shareExtra = taobaoCommodityDetailsBean.getImage();
        commissionText = taobaoCommodityDetailsBean.getFan_price();
        newComTitle = StringUtils.safeString(taobaoCommodityDetailsBean.getTitle());//名称
        newPrice = StringUtils.safeString(taobaoCommodityDetailsBean.getOrigin_price());//原价
        newSellPrice = StringUtils.safeString(taobaoCommodityDetailsBean.getCoupon_price());//券后价
        newDiscounts = StringUtils.safeString(taobaoCommodityDetailsBean.getQuan_price());//优惠券
        newIntro = StringUtils.safeString(taobaoCommodityDetailsBean.getIntroduce());

        titleTempText = AppConfigManager.getInstance().getAppcfg().getTaobao_share_diy();
        if (TextUtils.isEmpty(titleTempText)) {
            return "";
        }
        //换行符
        String changeLineKey = "#换行#";
        // #换行# becomes a real newline before any line removal, so removeLineWith can find line
        // ends.
        titleTempText = titleTempText.replace(changeLineKey, "\n");

        String shortTitleKey = "#短标题#";
        // Short-title rule: when #名称# is also present, an empty subtitle deletes the short-title
        // line and a non-empty one fills it. Without #名称#, the short title falls back to the full
        // title.
        if (titleTempText.contains(shortTitleKey)) {
            String comTitleKey = "#名称#";
            if (titleTempText.contains(comTitleKey)) {
                if (TextUtils.isEmpty(taobaoCommodityDetailsBean.getSub_title())) {
                    titleTempText = removeLineWith(titleTempText, shortTitleKey);
                } else {
                    titleTempText = titleTempText.replace(shortTitleKey, taobaoCommodityDetailsBean.getSub_title());
                }
            } else {
                if (TextUtils.isEmpty(taobaoCommodityDetailsBean.getSub_title())) {
                    titleTempText = titleTempText.replace(shortTitleKey, taobaoCommodityDetailsBean.getTitle());
                } else {
                    titleTempText = titleTempText.replace(shortTitleKey, taobaoCommodityDetailsBean.getSub_title());
                }
            }
        }

        String comTitleKey = "#名称#";
        newComTitle = StringUtils.safeString(taobaoCommodityDetailsBean.getTitle());
        // The remaining placeholders are replaced everywhere, and an empty value leaves empty
        // text. Example: the template "#名称##换行#券后#券后价#" with title T and coupon price 9.9 gives
        // "T\n券后9.9".
        titleTempText = titleTempText.replace(comTitleKey, newComTitle);


        String priceKey = "#原价#";
        titleTempText = titleTempText.replace(priceKey, newPrice);

        String discountKey = "#券后价#";
        titleTempText = titleTempText.replace(discountKey, newSellPrice);

        String sellPriceKey = "#优惠券#";
        titleTempText = titleTempText.replace(sellPriceKey, newDiscounts);

        String introKey = "#推荐理由#";
        // An empty introduce removes the whole #推荐理由# line instead of leaving a blank.
        if (TextUtils.isEmpty(taobaoCommodityDetailsBean.getIntroduce())) {
            titleTempText = removeLineWith(titleTempText, introKey);
        } else {
            titleTempText = titleTempText.replace(introKey, newIntro);
        }

        return titleTempText;
    }


    private String buildJdShareText(CommodityJingdongDetailsEntity jdCommodityDetailsBean) {
        // Same template flow on jd_share_diy. couponId is overwritten even when quan_id is empty.
        String titleTempText;
        String newComTitle, newPrice, newDiscounts, newSellPrice, newIntro;
        couponId = jdCommodityDetailsBean.getQuan_id();
        couponText = jdCommodityDetailsBean.getTitle();
        shareExtra = jdCommodityDetailsBean.getImage();
        commissionText = jdCommodityDetailsBean.getFan_price();
        newComTitle = StringUtils.safeString(jdCommodityDetailsBean.getTitle());
        newPrice = StringUtils.safeString(jdCommodityDetailsBean.getOrigin_price());
        newDiscounts = StringUtils.safeString(jdCommodityDetailsBean.getQuan_price());
        newSellPrice = StringUtils.safeString(jdCommodityDetailsBean.getCoupon_price());
        newIntro = StringUtils.safeString(jdCommodityDetailsBean.getIntroduce());

        titleTempText = AppConfigManager.getInstance().getAppcfg().getJd_share_diy();
        if (TextUtils.isEmpty(titleTempText)) {
            return "";
        }

        UserManager.getInstance().getUserInfo();

        //换行符
        String changeLineKey = "#换行#";
        titleTempText = titleTempText.replace(changeLineKey, "\n");

        String shortTitleKey = "#短标题#";
        if (titleTempText.contains(shortTitleKey)) {
            String comTitleKey = "#名称#";
            if (titleTempText.contains(comTitleKey)) {
                if (TextUtils.isEmpty(jdCommodityDetailsBean.getSub_title())) {
                    titleTempText = removeLineWith(titleTempText, shortTitleKey);
                } else {
                    titleTempText = titleTempText.replace(shortTitleKey, jdCommodityDetailsBean.getSub_title());
                }
            } else {
                if (TextUtils.isEmpty(jdCommodityDetailsBean.getSub_title())) {
                    titleTempText = titleTempText.replace(shortTitleKey, jdCommodityDetailsBean.getTitle());
                } else {
                    titleTempText = titleTempText.replace(shortTitleKey, jdCommodityDetailsBean.getSub_title());
                }
            }
        }

        String comTitleKey = "#名称#";
        newComTitle = StringUtils.safeString(jdCommodityDetailsBean.getTitle());
        titleTempText = titleTempText.replace(comTitleKey, newComTitle);


        String priceKey = "#原价#";
        titleTempText = titleTempText.replace(priceKey, newPrice);

        String discountKey = "#券后价#";
        titleTempText = titleTempText.replace(discountKey, newSellPrice);

        String sellPriceKey = "#优惠券#";
        titleTempText = titleTempText.replace(sellPriceKey, newDiscounts);

        String introKey = "#推荐理由#";
        if (TextUtils.isEmpty(jdCommodityDetailsBean.getIntroduce())) {
            titleTempText = removeLineWith(titleTempText, introKey);
        } else {
            titleTempText = titleTempText.replace(introKey, newIntro);
        }

        return titleTempText;
    }


    private String buildPddShareText(CommodityPinduoduoDetailsEntity pinduoduoCommodityDetailsBean) {
        // Same template flow on pdd_share_diy. commissionText takes fan_price_share rather than
        // fan_price.
        String titleTempText;
        String newComTitle, newPrice, newDiscounts, newSellPrice, newIntro;
        couponId = pinduoduoCommodityDetailsBean.getQuan_id();
        couponText = pinduoduoCommodityDetailsBean.getTitle();
        shareExtra = pinduoduoCommodityDetailsBean.getImage();
        commissionText = pinduoduoCommodityDetailsBean.getFan_price_share();
        newComTitle = StringUtils.safeString(pinduoduoCommodityDetailsBean.getTitle());
        newPrice = StringUtils.safeString(pinduoduoCommodityDetailsBean.getOrigin_price());
        newDiscounts = StringUtils.safeString(pinduoduoCommodityDetailsBean.getQuan_price());
        newSellPrice = StringUtils.safeString(pinduoduoCommodityDetailsBean.getCoupon_price());
        newIntro = StringUtils.safeString(pinduoduoCommodityDetailsBean.getIntroduce());

        titleTempText = AppConfigManager.getInstance().getAppcfg().getPdd_share_diy();
        if (TextUtils.isEmpty(titleTempText)) {
            return "";
        }
        //换行符
        String changeLineKey = "#换行#";
        titleTempText = titleTempText.replace(changeLineKey, "\n");

        String shortTitleKey = "#短标题#";
        if (titleTempText.contains(shortTitleKey)) {
            String comTitleKey = "#名称#";
            if (titleTempText.contains(comTitleKey)) {
                if (TextUtils.isEmpty(pinduoduoCommodityDetailsBean.getSub_title())) {
                    titleTempText = removeLineWith(titleTempText, shortTitleKey);
                } else {
                    titleTempText = titleTempText.replace(shortTitleKey, pinduoduoCommodityDetailsBean.getSub_title());
                }
            } else {
                if (TextUtils.isEmpty(pinduoduoCommodityDetailsBean.getSub_title())) {
                    titleTempText = titleTempText.replace(shortTitleKey, pinduoduoCommodityDetailsBean.getTitle());
                } else {
                    titleTempText = titleTempText.replace(shortTitleKey, pinduoduoCommodityDetailsBean.getSub_title());
                }
            }
        }


        String comTitleKey = "#名称#";
        newComTitle = StringUtils.safeString(pinduoduoCommodityDetailsBean.getTitle());
        titleTempText = titleTempText.replace(comTitleKey, newComTitle);

        String priceKey = "#原价#";
        titleTempText = titleTempText.replace(priceKey, newPrice);

        String discountKey = "#券后价#";
        titleTempText = titleTempText.replace(discountKey, newSellPrice);

        String sellPriceKey = "#优惠券#";
        titleTempText = titleTempText.replace(sellPriceKey, newDiscounts);

        String introKey = "#推荐理由#";
        if (TextUtils.isEmpty(pinduoduoCommodityDetailsBean.getIntroduce())) {
            titleTempText = removeLineWith(titleTempText, introKey);
        } else {
            titleTempText = titleTempText.replace(introKey, newIntro);
        }

        return titleTempText;
    }


    private String buildVipShareText(CommodityVipshopDetailsEntity vipshopCommodityDetailsBean) {
        // Same flow on vip_share_diy, with #折扣价# taking the coupon price and #折扣# the discount in
        // place of the coupon placeholders.
        String titleTempText;
        String newComTitle, newPrice, newDiscounts, newSellPrice, newIntro;
        WQPluginUtil.invoke();
        couponId = vipshopCommodityDetailsBean.getQuan_id();
        couponText = vipshopCommodityDetailsBean.getTitle();
        shareExtra = vipshopCommodityDetailsBean.getImage();
        commissionText = vipshopCommodityDetailsBean.getFan_price();
        newComTitle = StringUtils.safeString(vipshopCommodityDetailsBean.getTitle());
        newPrice = StringUtils.safeString(vipshopCommodityDetailsBean.getOrigin_price());
        newDiscounts = StringUtils.safeString(vipshopCommodityDetailsBean.getCoupon_price());
        newSellPrice = StringUtils.safeString(vipshopCommodityDetailsBean.getDiscount());
        newIntro = StringUtils.safeString(vipshopCommodityDetailsBean.getIntroduce());

        titleTempText = AppConfigManager.getInstance().getAppcfg().getVip_share_diy();
        if (TextUtils.isEmpty(titleTempText)) {
            return "";
        }

        //换行符
        String changeLineKey = "#换行#";
        titleTempText = titleTempText.replace(changeLineKey, "\n");

        String shortTitleKey = "#短标题#";
        if (titleTempText.contains(shortTitleKey)) {
            String comTitleKey = "#名称#";
            if (titleTempText.contains(comTitleKey)) {
                if (TextUtils.isEmpty(vipshopCommodityDetailsBean.getSub_title())) {
                    titleTempText = removeLineWith(titleTempText, shortTitleKey);
                } else {
                    titleTempText = titleTempText.replace(shortTitleKey, vipshopCommodityDetailsBean.getSub_title());
                }
            } else {
                if (TextUtils.isEmpty(vipshopCommodityDetailsBean.getSub_title())) {
                    titleTempText = titleTempText.replace(shortTitleKey, vipshopCommodityDetailsBean.getTitle());
                } else {
                    titleTempText = titleTempText.replace(shortTitleKey, vipshopCommodityDetailsBean.getSub_title());
                }
            }
        }

        String comTitleKey = "#名称#";
        newComTitle = StringUtils.safeString(vipshopCommodityDetailsBean.getTitle());
        titleTempText = titleTempText.replace(comTitleKey, newComTitle);

        String priceKey = "#原价#";
        titleTempText = titleTempText.replace(priceKey, newPrice);

        String discountKey = "#折扣价#";
        titleTempText = titleTempText.replace(discountKey, newDiscounts);

        String sellPriceKey = "#折扣#";
        titleTempText = titleTempText.replace(sellPriceKey, newSellPrice);

        String introKey = "#推荐理由#";
        if (TextUtils.isEmpty(vipshopCommodityDetailsBean.getIntroduce())) {
            titleTempText = removeLineWith(titleTempText, introKey);
        } else {
            titleTempText = titleTempText.replace(introKey, newIntro);
        }

        return titleTempText;
    }


    private String buildKaolaShareText(KaoLaGoodsInfoEntity kaoLaGoodsinfoEntity) {
        // Same flow on kaola_share_diy. #券后价# takes the coupon price, there is no coupon-amount
        // placeholder, and no share image is set.
        String titleTempText;
        String newComTitle;
        String newPrice;
        String newDiscounts;
        String newIntro;
        WQPluginUtil.invoke();
        couponText = kaoLaGoodsinfoEntity.getTitle();
        commissionText = kaoLaGoodsinfoEntity.getFan_price();
        newComTitle = StringUtils.safeString(kaoLaGoodsinfoEntity.getTitle());
        newPrice = StringUtils.safeString(kaoLaGoodsinfoEntity.getOrigin_price());
        newDiscounts = StringUtils.safeString(kaoLaGoodsinfoEntity.getCoupon_price());
        newIntro = StringUtils.safeString(kaoLaGoodsinfoEntity.getIntroduce());

        titleTempText = AppConfigManager.getInstance().getAppcfg().getKaola_share_diy();
        if (TextUtils.isEmpty(titleTempText)) {
            return "";
        }
        //换行符
        String changeLineKey = "#换行#";
        titleTempText = titleTempText.replace(changeLineKey, "\n");

        String shortTitleKey = "#短标题#";
        if (titleTempText.contains(shortTitleKey)) {
            String comTitleKey = "#名称#";
            if (titleTempText.contains(comTitleKey)) {
                if (TextUtils.isEmpty(kaoLaGoodsinfoEntity.getSub_title())) {
                    titleTempText = removeLineWith(titleTempText, shortTitleKey);
                } else {
                    titleTempText = titleTempText.replace(shortTitleKey, kaoLaGoodsinfoEntity.getSub_title());
                }
            } else {
                if (TextUtils.isEmpty(kaoLaGoodsinfoEntity.getSub_title())) {
                    titleTempText = titleTempText.replace(shortTitleKey, kaoLaGoodsinfoEntity.getTitle());
                } else {
                    titleTempText = titleTempText.replace(shortTitleKey, kaoLaGoodsinfoEntity.getSub_title());
                }
            }
        }

        String comTitleKey = "#名称#";
        newComTitle = StringUtils.safeString(kaoLaGoodsinfoEntity.getTitle());
        titleTempText = titleTempText.replace(comTitleKey, newComTitle);

        String priceKey = "#原价#";
        titleTempText = titleTempText.replace(priceKey, newPrice);

        String discountKey = "#券后价#";
        titleTempText = titleTempText.replace(discountKey, newDiscounts);

        String introKey = "#推荐理由#";
        if (TextUtils.isEmpty(kaoLaGoodsinfoEntity.getIntroduce())) {
            titleTempText = removeLineWith(titleTempText, introKey);
        } else {
            titleTempText = titleTempText.replace(introKey, newIntro);
        }

        return titleTempText;
    }


    private String buildSuningShareText(CommoditySuningshopDetailsEntity snCommodityDetailBean) {
        // Same flow on sn_share_diy. shareExtra becomes the first image when there is one and is
        // otherwise left unchanged; #券后价# takes final_price and #优惠券# takes coupon_price.
        String titleTempText;
        String newComTitle, newPrice, newDiscounts, newSellPrice, newIntro;
        couponId = snCommodityDetailBean.getCoupon_id();
        couponText = snCommodityDetailBean.getTitle();
        List<String> imgList = snCommodityDetailBean.getImages();
        if (imgList != null && imgList.size() > 0) {
            shareExtra = imgList.get(0);
        }
        commissionText = snCommodityDetailBean.getFan_price();
        newComTitle = StringUtils.safeString(snCommodityDetailBean.getTitle());
        newPrice = StringUtils.safeString(snCommodityDetailBean.getOrigin_price());
        newDiscounts = StringUtils.safeString(snCommodityDetailBean.getCoupon_price());
        newSellPrice = StringUtils.safeString(snCommodityDetailBean.getFinal_price());
        newIntro = StringUtils.safeString(snCommodityDetailBean.getIntroduce());

        titleTempText = AppConfigManager.getInstance().getAppcfg().getSn_share_diy();
        if (TextUtils.isEmpty(titleTempText)) {
            return "";
        }
        //换行符
        String changeLineKey = "#换行#";
        titleTempText = titleTempText.replace(changeLineKey, "\n");

        String shortTitleKey = "#短标题#";
        if (titleTempText.contains(shortTitleKey)) {
            String comTitleKey = "#名称#";
            if (titleTempText.contains(comTitleKey)) {
                if (TextUtils.isEmpty(snCommodityDetailBean.getSub_title())) {
                    titleTempText = removeLineWith(titleTempText, shortTitleKey);
                } else {
                    titleTempText = titleTempText.replace(shortTitleKey, snCommodityDetailBean.getSub_title());
                }
            } else {
                if (TextUtils.isEmpty(snCommodityDetailBean.getSub_title())) {
                    titleTempText = titleTempText.replace(shortTitleKey, snCommodityDetailBean.getTitle());
                } else {
                    titleTempText = titleTempText.replace(shortTitleKey, snCommodityDetailBean.getSub_title());
                }
            }
        }

        String comTitleKey = "#名称#";
        newComTitle = StringUtils.safeString(snCommodityDetailBean.getTitle());
        titleTempText = titleTempText.replace(comTitleKey, newComTitle);

        String priceKey = "#原价#";
        titleTempText = titleTempText.replace(priceKey, newPrice);

        String discountKey = "#券后价#";
        titleTempText = titleTempText.replace(discountKey, newSellPrice);

        String sellPriceKey = "#优惠券#";
        titleTempText = titleTempText.replace(sellPriceKey, newDiscounts);

        String introKey = "#推荐理由#";
        if (TextUtils.isEmpty(snCommodityDetailBean.getIntroduce())) {
            titleTempText = removeLineWith(titleTempText, introKey);
        } else {
            titleTempText = titleTempText.replace(introKey, newIntro);
        }

        return titleTempText;
    }


    private String removeLineWith(String text, String key) {
        // Deletes the line holding the first occurrence of key by joining the text before that
        // line's leading newline to the newline after it. Example: "A\n#推荐理由#x\nB" becomes "A\nB".
        // On the first line the leading part is empty, so "#短标题#\nB" becomes "\nB". On the last
        // line the text is cut from the preceding newline to the end.
        String tempText = text;

        if (!tempText.contains(key)) {
            return tempText;
        }
        int firstIndex = tempText.indexOf(key);
        int lastIndex1 = tempText.lastIndexOf("\n", firstIndex);
        int lastIndex2 = tempText.indexOf("\n", firstIndex);

        if (lastIndex1 == -1) {
            lastIndex1 = 0;
        }
        if (lastIndex2 == -1) {
            lastIndex2 = tempText.length();
        }

        return tempText.substring(0, lastIndex1) + tempText.substring(lastIndex2);
    }

    private void setupPics(ArrayList<String> picUrls) {
        // Only a one-image list counts as the goods picture, which is saved into commodityInfo and
        // passed to the pager.
        String goodsPicUrl = null;
        if (picUrls != null && picUrls.size() == 1) {
            goodsPicUrl = picUrls.get(0);
            commodityInfo.setPicUrl(goodsPicUrl);
        }

        myAdsVp.setShowFirstPic(needShowFirstPic);
        myAdsVp.setData(picUrls, goodsPicUrl, platformType, videoInfo);
        // Pager callbacks keep the video/picture tabs in step with what the pager shows, and
        // saving a video goes through ShareVideoUtils.
        myAdsVp.setVideoImageViewPagerListener(new ShipVideoImageViewPager.VideoImageViewPagerListener() {
            @Override
            public void onVideoSelected() {
                llController.setVisibility(View.VISIBLE);
                tvControllerVideo.setSelected(true);
                tvControllerPic.setSelected(false);
            }

            @Override
            public void onSaveVideo(String url) {
                ShareVideoUtils.getInstance().share(ShareMedia.SAVE_LOCAL, CommodityDetailsActivity.this, url);
            }

            @Override
            public void onPicSelected() {
                tvControllerVideo.setSelected(false);
                tvControllerPic.setSelected(true);
            }

        });
        WQPluginUtil.invoke();

    }

    private void setupVideo(String videoUrl, String videoRawUrl, String videoCoverUrl) {
        // videoInfo is always created, even with no video, so loadTaobaoDetails skips its own
        // video once this has run. Empty or "0" hides the tabs; otherwise the video tab starts
        // selected and both tabs switch the pager.
        videoInfo = new VideoInfoBean(videoUrl, videoRawUrl, videoCoverUrl);
        if (TextUtils.isEmpty(videoUrl) || TextUtils.equals(videoUrl, "0")) {
            llController.setVisibility(View.GONE);
        } else {
            llController.setVisibility(View.VISIBLE);
            tvControllerVideo.setSelected(true);
            tvControllerPic.setSelected(false);

            tvControllerVideo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    tvControllerVideo.setSelected(true);
                    tvControllerPic.setSelected(false);
                    myAdsVp.showVideo();
                }
            });

            tvControllerPic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    tvControllerPic.setSelected(true);
                    tvControllerVideo.setSelected(false);
                    myAdsVp.showPic();
                }
            });
        }
        WQPluginUtil.invoke();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventChange(Object object) {
        // A "login" event clears presell mode and reruns initData, reloading all data for the
        // logged-in user.
        if (object instanceof EventBusBean) {
            String type = ((EventBusBean) object).getType();
            switch (type) {
                case "login":
                    isPresellMode = false;
                    initData();
                    break;
            }
        }
    }

    @Override
    protected void onPause() {
        // Pauses both video players, dismisses the coupon dialog and reports the pause to
        // statistics.
        super.onPause();
        GSYVideoManager.onPause();
        myAdsVp.pauseVideo();
        dismissCouponDialog();
        StatisticsManager.onPause(mContext, "CommodityDetailsActivity");
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatisticsManager.onResume(mContext, "CommodityDetailsActivity");
        // When AppConstants.hideShareAwardHint is set, the share reward hint is hidden on return
        // to the page.
        if (AppConstants.hideShareAwardHint) {
            share_goods_award_hint.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the players and the barrage, and unregisters from EventBus to match onCreate.
        super.onDestroy();
        GSYVideoManager.releaseAllVideos();
        barrageView.destroy();
        EventBus.getDefault().unregister(this);
    }

    private void queryShareTask() {
        //根据配置判断，是否需要请求
        if (!IntegralTaskUtils.isIntegralOpen()) {
            return;
        }
        if (!isChartVisible) {
            return;
        }
        RequestManager.integralScoreTaskGet("daily_share", new SimpleHttpCallback<IntegralTaskEntity>(mContext) {
            @Override
            public void success(IntegralTaskEntity entity) {
                super.success(entity);
                //已完成任务， 则隐藏图标
                if (entity.getIs_complete() == 1) {
                    share_goods_award_hint.setVisibility(View.GONE);
                } else {//未完成任务，则显示图标及展示奖励值
                    // A completed daily_share task hides the hint. Otherwise score and unit are
                    // joined, e.g. "10" and "积分" show 分享+10积分, and an empty result hides the hint.
                    String score = StringUtils.safeString(entity.getScore()) + StringUtils.safeString(entity.getCustom_unit());
                    if (TextUtils.isEmpty(score)) {
                        share_goods_award_hint.setVisibility(View.GONE);
                    } else {
                        share_goods_award_hint.setVisibility(View.VISIBLE);
                        share_goods_award_hint.setText("分享+" + score);
                    }
                }
            }

            @Override
            public void error(int code, String msg) {
                super.error(code, msg);
            }
        });

        WQPluginUtil.invoke();
    }


    //根据配置标题 选择标题显示
    private String pickTitle(String title, String subTitle) {


        // A title switch of "2" prefers a non-empty subtitle; every other case returns title.
        AppConfigEntity.Appcfg appCfgHttp = AppConfigManager.getInstance().getAppcfg();
        if (appCfgHttp == null) {
            appCfgHttp = new AppConfigEntity.Appcfg();
        }

        String titleSwitch = appCfgHttp.getGoodsinfo_title_switch();

        if (TextUtils.equals(titleSwitch, "2")) {//显示短标题
            if (!TextUtils.isEmpty(subTitle)) {
                return subTitle;
            }
        }


        return title;
    }


    private void showPopupDialog() {
        // Shows the goods-info popup only while CommonConstants.goodsPopupShown is false, and an
        // empty or "0" switch disables it. The flag is set before the popup shows, so later detail
        // pages skip it.
        AppConfigEntity.Appcfg appCfgHttp = AppConfigManager.getInstance().getAppcfg();
        if (appCfgHttp == null) {
            appCfgHttp = new AppConfigEntity.Appcfg();
        }
        if (TextUtils.isEmpty(appCfgHttp.getGoodsinfo_popup_switch())//判断弹窗开关
                || TextUtils.equals(appCfgHttp.getGoodsinfo_popup_switch(), "0")) {
            return;
        }

        if (CommonConstants.goodsPopupShown) {
            return;
        }
        CommonConstants.goodsPopupShown = true;

        DialogManager.getInstance(mContext)
                .showGoodsInfoPopup(appCfgHttp.getGoodsinfo_popup_icon(),
                        appCfgHttp.getGoodsinfo_popup_title(),
                        appCfgHttp.getGoodsinfo_popup_desc());

        WQPluginUtil.invoke();

    }


    private void setupBanner(ImageView imageView) {
        // Banner rules: the switch is on, an image is set and the platform filter passes. A filter
        // of 0 shows on every page, 1 on types 1 and 2, and any other value only on that exact
        // platformType, e.g. config 4 only on type 4 pages. It runs on every showCommodityDetail
        // call.
        AppConfigEntity.Appcfg appCfgHttp = AppConfigManager.getInstance().getAppcfg();

        //判断开关
        if (TextUtils.isEmpty(appCfgHttp.getGoodsinfo_banner_switch())
                || TextUtils.equals(appCfgHttp.getGoodsinfo_banner_switch(), "0")) {
            return;
        }

        //判断banner地址
        if (TextUtils.isEmpty(appCfgHttp.getGoodsinfo_banner_image())) {
            return;
        }

        //判断平台类型
        switch (appCfgHttp.getGoodsinfo_ad_platform()) {
            case 0://所有平台都显示banner
                break;
            case 1://平台类型为1或2时显示banner
                if (platformType != 1 && platformType != 2) {
                    return;
                }
                break;
            default://平台类型一致时显示banner
                if (platformType != appCfgHttp.getGoodsinfo_ad_platform()) {
                    return;
                }
                break;
        }

        // Checked after the filters, because head layouts without a banner view leave this
        // argument null.
        if (imageView == null) {
            return;
        }

        // Tapping the banner opens the configured goodsinfo_extends target.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PageManager.openExtends(mContext, appCfgHttp.getGoodsinfo_extends());
            }
        });

        ImageLoader.loadImage(mContext, imageView, StringUtils.safeString(appCfgHttp.getGoodsinfo_banner_image()), R.drawable.ic_pic_default, R.drawable.ic_pic_default);


        WQPluginUtil.invoke();


    }



    @Override
    public void onBackPressed() {
        // Leaves full-screen video first; only a later back press closes the page.
        if (GSYVideoManager.backFromWindowFull(this)) {
            return;
        }
        super.onBackPressed();
    }

    private boolean isZeroCommission() {
        // Zero commission means the page_from extra was exactly "zero".
        return TextUtils.equals(commissionType, "zero");
    }

    /**
     * Guard that lets showZeroCommissionDialog2 open its dialog at most once per page instance.
     */
    private boolean isExchangeEnabled;

    private void showZeroCommissionDialog2() {
        if (isExchangeEnabled)
            return;
        isExchangeEnabled = true;

        // Collect needs login and only collects, never uncollects. Buy closes the dialog and
        // starts onBuyClick, and rule opens the pddRule page.
        DialogManager.getInstance(mContext).showZeroCommissionDialog(new DialogManager.OnShowZeroCommissionListener() {
            @Override
            public void onCollect(Dialog dialog) {
                LoginCheckUtil.needLogin(new LoginCheckUtil.LoginStateListener() {
                    @Override
                    public void onLogin() {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        if (!isCollected) {
                            toggleCollect();
                        }
                    }
                });
            }

            @Override
            public void onBuy(Dialog dialog) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                onBuyClick();
            }

            @Override
            public void onRule() {
                PageManager.openRulePage(mContext, "pddRule");
            }
        });

        WQPluginUtil.invoke();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_commodity_details;
    }

    // The parts of this page call these steps by the names below.
    private void initExtraViews() {
        // Comments, similar likes and the daily task load alongside the platform loader, whatever
        // platformType is.
        loadCommentSummary();
        loadGoodsLikes();
        loadEverydayTask();
    }

    private void initCustomDetailStyle() {
        // initData calls this only for style 99.
        loadExchangeConfig();
    }

    private void setupSuningState() {
        // Called from loadSuningDetails to load the type 12 detail pictures.
        loadSuningImages();
    }

    private void gotoBuy() {
        // Buy action behind the bottom bars of styles 2, 3 and 4 and the style 99 discount button.
        onBuyClick();
    }

    private void gotoShare() {
        // Share action behind the bottom bars of styles 2, 3 and 4, reached after the beian check.
        shareCommodity();
    }

    private void buyAtOriginalPrice(boolean isAppLink) {
        // Style 99 original-price buy, which runs openByPlatform with the app-link flag.
        openByPlatform(isAppLink);
    }

    private void buyWithCoupon(String coupon) {
        // Style 99 discount buy when a cash coupon exists.
        exchangeCashCoupon(coupon);
    }

    private void showSharePanel(CommodityShareEntity entity) {
        // Receives the share helper's result and opens the share page with it.
        shareCommodity(entity);
    }

    private void showUpgradeEarnMsg(String money, String msg, String nativeUrl) {
        // Upgrade banner entry used by the type 4, 9, 11 and 12 loaders, routed by detail style.
        renderPriceSection(money, msg, nativeUrl);
    }

    private void showDetailImages(List<String> images) {
        // Entry used by the type 3 and type 12 image sources.
        setDetailPics(images);
    }

    private void setSpannedText(TextView view, String base, String ins, String pri, int baseSize, int insSize, int priSize) {
        // Thin alias of setPriceText used by the style 1 bottom bar.
        setPriceText(view, base, ins, pri, baseSize, insSize, priSize);
    }





}
