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

@Route(path = "/android/CommodityDetailsPage")
public class CommodityDetailsActivity extends BaseCommodityDetailsActivity {
    private boolean isCollected = false;

    private String itemId;
    private String goodsName;
    private String goodsSubTitle;
    private String couponId;
    private String couponCode;
    private String pddSearchId;
    private String storeId;
    private int isCustom;
    private boolean needShowFirstPic;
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
    private CommodityInfoBean commodityInfo;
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
    String goodsId;
    DialogManager dialogManager;
    boolean isLoadFinished;
    String detailUrl;
    String shareUrl;
    SuningUrlEntity suningUrlEntity;
    VipshopUrlEntity.VipUrlInfo vipUrlInfo;
    PddShopInfoEntity.ListBean pddShopInfo;
    VideoInfoBean videoInfoBean;
    String coupon = "";
    String commissionType = "";
    String imageUrl = "";
    String introduce = "";
    ArrayList<String> picUrls = new ArrayList<>();
    String couponStartTime = "";
    String couponEndTime = "";
    long lastClickTime = 0L;
    int pageNum = 1;
    String kaolaUrl = "";
    private int retryCount = 0;
    private int platformType = 1;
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
        // The flag is set before super.onCreate, so anything the base class reads during its own
        // creation already sees it.
        setActivityFlag(1);
        super.onCreate(savedInstanceState);
        EventBus.a().a(this);
    }



    @Override
    protected void initView() {
        isCustom = getIntent().getIntExtra("IS_CUSTOM",0);
        isFirstLoad = false;
        commodityInfo = new CommodityInfoBean();
        setStatusBar(3);
        // Both lists sit inside the NestedScrollView, so their own nested scrolling is turned off
        // and the outer view handles all scrolling.
        pics_recyclerView.setNestedScrollingEnabled(false);
        goods_like_recyclerView.setNestedScrollingEnabled(false);
        showSkeleton();
        collectIconSelected = this.getResources().getDrawable(R.drawable.icon_detail_favorite_pressed);
        buyDrawable = this.getResources().getDrawable(R.drawable.icon_detail_favorite_default);
        // The selected icon's bounds must be set before the icon can be used as a compound
        // drawable.
        collectIconSelected.setBounds(0, 0, collectIconSelected.getIntrinsicWidth(), collectIconSelected.getIntrinsicHeight());
        // The default icon gets the selected icon's size, so switching between the two never
        // changes the text layout.
        buyDrawable.setBounds(0, 0, collectIconSelected.getIntrinsicWidth(), collectIconSelected.getIntrinsicHeight());
        // The top picture area is square and as wide as the screen. For example, a 1080 px wide
        // screen gives a 1080 x 1080 header.
        int width = ScreenUtils.b(mContext);
        int height = width;
        CollapsingToolbarLayout.LayoutParams layoutParams = new CollapsingToolbarLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        flTopPic.setLayoutParams(layoutParams);
        app_bar_layout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // The open toolbar shows until the bar has collapsed past half its range. With a
                // range of 600, an offset of -300 still shows it and -301 switches to the closed
                // toolbar.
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
        pddSearchId = getIntent().getStringExtra("PDD_SEARCH_ID_KEY");
        needShowFirstPic = getIntent().getBooleanExtra("need_show_first_pic", false);
        itemId = getIntent().getStringExtra("QUAN_ID");
        // This may be null when the page is opened with only an id. In that case the loading and
        // skeleton views stay visible, and the fields keep the values read from the extras above.
        CommodityInfoBean commodityInfo1=(CommodityInfoBean) getIntent()
                .getSerializableExtra("commodity_info");

        // The head and bottom stubs are inflated before the commodityInfo1 block, so the binding
        // calls below have their views in place.
        inflateHeadLayout();
        adjustTopLayout();
        inflateBottomLayout();

        if (commodityInfo1 != null) {

            // The presell info is read from the bean before the fields below are overwritten from
            // it.
            loadPresellInfo(commodityInfo1);

            // These values replace the ones taken from the separate intent extras, so a passed
            // bean takes priority.
            itemId=commodityInfo1.getActivityId();
            isCustom=commodityInfo1.getIs_custom();
            memberPrice=commodityInfo1.getMember_price();
            pddSearchId=commodityInfo1.getSearch_id();
            storeId=commodityInfo1.getStoreId();
            couponId=commodityInfo1.getOriginalPrice();
            coupon=commodityInfo1.getCouponUrl();
            platformType=commodityInfo1.getWebType();
            bindCommodityInfo(commodityInfo1);
            setupVideo(commodityInfo1.getIs_video(),commodityInfo1.getVideo_link(),commodityInfo1.getPicUrl());


            // The bean's main picture becomes the first gallery entry. picUrls is only appended to
            // here, never cleared.
            String picUrl = commodityInfo1.getPicUrl();
            picUrls.add(picUrl);
            //显示图片
            setupPics(picUrls);
            // By default this text comes from the sales number. Platform type 9 uses the discount
            // instead, and the result is also kept in detailUrl.
            String brokerage = StringUtils.d(commodityInfo1.getSalesNum());
            if (platformType==9){
             brokerage = StringUtils.a(commodityInfo1.getDiscount());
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

            // The collect state from the bean is shown right away. requestCollectState below asks
            // for the state again afterwards.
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

            // The bean already holds enough to draw the page, so every loading indicator is hidden
            // without waiting for a request.
            layout_loading.setVisibility(View.GONE);
            pageLoading.setVisibility(View.GONE);
            hideSkeleton();
            // A footprint is recorded only for platform types 1, 2 and 12.
            if (platformType == 1
                    || platformType == 2
                    ||platformType == 12) {
                recordFootPrint(commodityInfo1);
            }
        }

        // The menu buttons show only when the switch is exactly 1. Any other value hides both the
        // open and the closed variants.
        if (AppConfigManager.a().d().getGoodsinfo_function_menu_switch()==1){
            toolbar_open_more.setVisibility(View.VISIBLE);
            toolbar_close_more.setVisibility(View.VISIBLE);
        }else {
            toolbar_open_more.setVisibility(View.GONE);
            toolbar_close_more.setVisibility(View.GONE);
        }
        requestCollectState();

        initExtraViews();
        showPopupDialog();

        WQPluginUtil.a();
    }

    @Override
    protected void initData() {
       AppConstants.r=false;

        // Only style 99 gets the custom detail style. Every other value keeps the default layout.
        int detailStyle = getDetailStyle();
        if (detailStyle == 99) {
            initCustomDetailStyle();
        }

        selectPlatformIcon();
        loadBulletScreen();
        initSpecialType();

        loadHistoryPrice();
        initPlugin();
        app_bar_layout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // The back-to-top button shows only when the bar is fully collapsed, meaning the
                // offset equals the whole scroll range. It is hidden at every other position.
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
        CoordinatorLayout.LayoutParams scrollParams =
                (CoordinatorLayout.LayoutParams) nested_scroll_view.getLayoutParams();

        getDetailStyle();
        // The scroll view starts directly under the app bar with no gap, and the card corners are
        // square to match.
        scrollParams.topMargin = CommonUtils.a(mContext, 0);
        nested_scroll_view.setLayoutParams(scrollParams);

        card_view.setRadius(0);
        WQPluginUtil.a();
    }
    private void loadGoodsDetail() {
        // Detail pictures and rank data are fetched only for platform types 1 and 2. Every other
        // type returns with no request.
        if (platformType != 1
                && platformType != 2) {
            return;
        }
        RequestManager.getDaTaoKeGoodsDetail(goodsId, new SimpleHttpCallback<RankGoodsDetailEntity>(mContext) {
            @Override
            public void success(RankGoodsDetailEntity detailEntity) {
                super.success(detailEntity);

                // The rank row is made visible only when is_subdivision is non-zero. Otherwise it
                // is left as it is.
                if (detailEntity.getIs_subdivision() != 0) {
                    viewRank.setVisibility(View.VISIBLE);
                    tvRankType.setText(detailEntity.getSubdivision_name() + "类别");
                    tvRankNum.setText(StringUtils.a(detailEntity.getSubdivision_rank()));
                    tvRankLook.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            PageManager.l(CommodityDetailsActivity.this.mContext, StringUtils.a(detailEntity.getSubdivision_id()), StringUtils.a(detailEntity.getSubdivision_name()));
                        }
                    });
                }

                String detail_pics = detailEntity.getDetail_pics();
                String imgs = detailEntity.getImgs();
                // The structured detail_pics JSON is preferred. When it is empty, the
                // comma-separated imgs string is used, so "a.jpg,b.jpg" gives two pictures. If
                // both are empty, no detail pictures are set.
                if (TextUtils.isEmpty(detail_pics)) {
                    if (!TextUtils.isEmpty(imgs)) {
                        List<String> list_pics = Arrays.asList(imgs.split(","));
                        setDetailPics(list_pics);
                    }
                } else {
                    try {
                        Gson gson = new Gson();
                        // The JSON is expected to be an array of objects, and only each object's
                        // img value is kept, in order.
                        List<DaTaoKeGoodsImgDetailEntity> list = gson.fromJson(detail_pics, new TypeToken<List<DaTaoKeGoodsImgDetailEntity>>() {
                        }.getType());
                        // A null or empty parse result leaves the detail pictures untouched.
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

            // A failed detail request is ignored on purpose. The page stays usable with the data
            // it already has.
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
        int historyType = AppConfigManager.a().d().getGoodsinfo_his_price_switch();
        // A switch value of 0 turns the price history off, so no request is made.
        if (historyType==0){
            return;
        }
        RequestManager.getHistoryContent( goodsId, new SimpleHttpCallback<GoodsHistoryEntity>(mContext) {
            @Override
            public void success(GoodsHistoryEntity bean) {
                super.success(bean);

                // The chart container may be null by the time the response arrives. In that case
                // nothing is drawn.
                if (llLineChart ==null){
                    return;
                }
                 List<GoodsHistoryEntity.SalesRecordBean> list = bean.getSales_record();
                // With no records, the chart section keeps its current visibility.
                if (list!=null && list.size()!=0){
                    llLineChart.setVisibility(View.VISIBLE);
                    List<Entry> entryList = new ArrayList<>();
                    // The max starts at 0 and so can never report less than 0. The min is seeded
                    // from the first record so that it is not stuck at 0. For prices 12.5, 9.9 and
                    // 15, the result is max 15 and min 9.9.
                    float maxPrice = 0,minPrice=0;
                    for (int i = 0; i < list.size(); i++) {
                        GoodsHistoryEntity.SalesRecordBean detailsBean = list.get(i);
                        float salesPrice = FloatUtils.b(detailsBean.getItemendprice());
                        maxPrice = Math.max(salesPrice, maxPrice);
                        if (i==0){
                            minPrice=salesPrice;
                        }else {
                            minPrice = Math.min(salesPrice, minPrice);
                        }
                        // The x value is the record's position in the list, not a date. Each entry
                        // carries its full record for later use by the chart.
                        Entry entry = new Entry(i, salesPrice);
                        entry.a(detailsBean);
                        entryList.add(entry);
                    }
                    // The platform type is passed along with the price range when the chart draws
                    // the line.
                    chartLine.a(entryList,platformType,maxPrice,minPrice);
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

    private void initSpecialType() {
        // 9 is the PDD platform type
        if (platformType == 9) {
            loadSimilarGoods();
        }
        WQPluginUtil.a();
    }





}
