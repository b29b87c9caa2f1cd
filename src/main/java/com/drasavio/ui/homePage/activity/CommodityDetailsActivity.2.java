package com.drasavio.ui.homePage.activity;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.commonlib.act.BaseCommodityDetailsActivity;
import com.commonlib.entity.BaseEntity;
import com.commonlib.entity.CommodityInfoBean;
import com.commonlib.entity.VideoInfoBean;
import com.commonlib.image.ImageLoader;
import com.commonlib.manager.AppConfigManager;
import com.commonlib.manager.UserManager;
import com.commonlib.model.net.callback.SimpleHttpCallback;
import com.commonlib.util.ColorUtils;
import com.commonlib.util.DateUtils;
import com.commonlib.util.PicSizeUtils;
import com.commonlib.util.String2SpannableStringUtil;
import com.commonlib.util.StringUtils;
import com.commonlib.widget.EmptyView;
import com.commonlib.widget.TimeCountDownButton;
import com.drasavio.R;
import com.drasavio.WQPluginUtil;
import com.drasavio.entity.GoodsDetailLikeListEntity;
import com.drasavio.entity.commodity.CommodityListEntity;
import com.drasavio.entity.commodity.PddShopInfoEntity;
import com.drasavio.entity.commodity.PresellInfoEntity;
import com.drasavio.entity.commodity.VipshopUrlEntity;
import com.drasavio.manager.PageManager;
import com.drasavio.manager.RequestManager;
import com.drasavio.ui.homePage.adapter.CommodityDetailsPicAdapter;
import com.drasavio.ui.homePage.adapter.VipHGoodsLikeAdapter;
import com.ethanhua.skeleton.Skeleton;
import com.ethanhua.skeleton.ViewSkeletonScreen;
import java.util.ArrayList;
import java.util.List;

/**
 * 商品详情页面
 */
@Route(path = "/android/CommodityDetailsPage")
public class CommodityDetailsActivity extends BaseCommodityDetailsActivity {

    private String extraInfo;
    /**
     * 黑标价格
     */
    private String memberPrice;
    private CommodityInfoBean commodityInfo;

    /**
     * 更多相关商品左边布局
     */
    @BindView(R.id.ll_horizontal_goods_detail)
    LinearLayout llHorizontalGoodsDetail;

    /**
     * 更多相关商品列表
     */
    @BindView(R.id.layout_horizontal_commodity_recyclerView)
    RecyclerView layoutHorizontalCommodityRecyclerView;

    /**
     * 顶部布局
     */
    @BindView(R.id.ll_root_top)
    View ll_root_top;

    @BindView(R.id.layout_loading)
    LinearLayout layout_loading;
    @BindView(R.id.page_loading)
    EmptyView pageLoading;

    /**
     * 预售倒计时
     */
    @BindView(R.id.commodity_time_bt)
    TimeCountDownButton commodity_time_bt;
    @BindView(R.id.iv_presell_view)
    ImageView iv_presell_view;
    @BindView(R.id.tv_presell_info)
    TextView tv_presell_info;
    @BindView(R.id.tv_presell_time_info)
    TextView tv_presell_time_info;
    @BindView(R.id.v_presell_view)
    View v_presell_view;

    /**
     * 头部信息布局
     */
    @BindView(R.id.vs_head_info)
    ViewStub vsHeadInfo;

    String goodsId;
    /**
     * Defaults to empty strings so later string operations never see null before data loads.
     */
    String coupon = "";
    String commissionType = "";//返佣类型
    String imageUrl = "";
    String introduce = "";
    CommodityDetailsPicAdapter picAdapter;
    ArrayList<String> picUrls = new ArrayList<>();
    View contentView;
    String buyPrice = "";
    String couponAmount = "";
    int currentPage = 1;
    VideoInfoBean videoInfo;
    String pddUrl = "";

    Drawable buyDrawable;
    Drawable collectIconSelected;

    String couponAmount2 = "";

    VipshopUrlEntity.VipUrlInfo vipUrlInfo;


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
    private ViewSkeletonScreen skeletonScreen;
    //拼多多店铺信息
    PddShopInfoEntity.ListBean pddShopInfo;
    String detailUrl;



    // 商品平台图标
    private int storeIconRes = 0;
    // 商品平台类型
    private int platformType = 1;

    private void loadSimilarGoods() {
        // Asks for page 1 with 20 items of similar goods for the current goodsId; a null id is
        // sent as an empty string.
        RequestManager.vipSimilarRecommend(StringUtils.nonNull(goodsId), 1, 20, new SimpleHttpCallback(mContext) {
            @Override
            public void success(BaseEntity entity) {
                showSimilarGoods((GoodsDetailLikeListEntity) entity);
            }

            public void showSimilarGoods(GoodsDetailLikeListEntity entity) {
                super.success(entity);
                // Nested scrolling is turned off so the horizontal list does not take the vertical
                // scroll of the detail page.
                layoutHorizontalCommodityRecyclerView.setNestedScrollingEnabled(false);
                LinearLayoutManager manager = new LinearLayoutManager(CommodityDetailsActivity.this.mContext);
                manager.setOrientation(RecyclerView.HORIZONTAL);
                layoutHorizontalCommodityRecyclerView.setLayoutManager(manager);
                List<CommodityListEntity.CommodityInfo> list = entity.getData();
                // A null list is handled as empty; the side layout is only made visible when at
                // least one item came back, and stays in its earlier state otherwise.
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
                    infoBean.setPicUrl(PicSizeUtils.resize(commodityInfo.getImage()));
                    infoBean.setBrokerage(commodityInfo.getFan_price());
                    infoBean.setCoupon(commodityInfo.getQuan_price());
                    infoBean.setOriginalPrice(commodityInfo.getOrigin_price());
                    infoBean.setRealPrice(commodityInfo.getCoupon_price());
                    infoBean.setSalesNum(commodityInfo.getSales_num());
                    infoBean.setWebType(commodityInfo.getType());
                    // Only an is_collect value of exactly 1 marks the item as collected.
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

                    CommodityListEntity.CommodityInfo.UpgradeEarnMsgBean upgrade_earn_msg = commodityInfo.getUpgrade_earn_msg();
                    // The upgrade fields stay unset when the server sends no upgrade message.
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
                commodityRecyclerViewAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        CommodityInfoBean commodityInfoBean = (CommodityInfoBean) adapter.getItem(position);
                        // A click on a position with no item is ignored.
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
        RequestManager.getGoodsPresellInfo(goodsId, new SimpleHttpCallback(mContext) {
            @Override
            public void success(BaseEntity entity) {
                handlePresellInfo((PresellInfoEntity) entity);
            }

            public void handlePresellInfo(PresellInfoEntity entity) {
                super.success(entity);
               applyPresellInfo(entity);
               // Runs after applyPresellInfo so the presale labels are already set when the price
               // fields are redrawn; when the flag is not 1 the detail view is left as it was.
               if (entity.getIs_presale() != 1) {
                    return;
               }
                // The sales count is passed in the couponPrice slot, and showCommodityDetail
                // replaces it with detailUrl whenever detailUrl is non-empty.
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
    private String couponStartTime = "";
    private String depositLabel = "";
    private String couponTailNote = "";
    private String presellPriceLabel = "";
    private String depositAmountText = "";
    private void applyPresellInfo(PresellInfoEntity entity) {
        // Compares the presale flag against currentPage, which starts at 1 and is never changed in
        // this code, so only a flag of exactly 1 shows the presale block; any other value hides
        // it.
        if (entity.getIs_presale() != currentPage) {
            v_presell_view.setVisibility(View.GONE);
            // The four presale labels are cleared here so that a later refresh of a non-presale
            // item does not keep the deposit or tail-payment wording from an earlier presale
            // response.
            depositLabel = "";
            couponTailNote = "";
            presellPriceLabel = "";
            depositAmountText = "";
            return;
        }

        v_presell_view.setVisibility(View.VISIBLE);
        // The countdown target is the presale end time; when it finishes the presale mode flag is
        // cleared and the Taobao details are requested again, whatever platformType is.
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
        // A null deposit from the server shows as a bare currency sign rather than the text
        // "null".
        depositAmountText = "￥" + StringUtils.nonNull(entity.getPresale_deposit());
        ImageLoader.load(mContext, iv_presell_view, StringUtils.nonNull(entity.getPresale_image()), R.drawable.ic_presell_info_bg_default);
        // An empty discount text hides the label; otherwise it is shown in the server-supplied
        // color, with white as the fallback resource.
        if (TextUtils.isEmpty(entity.getPresale_discount_fee())) {
            tv_presell_info.setVisibility(View.GONE);
        } else {
            tv_presell_info.setText(entity.getPresale_discount_fee());
            tv_presell_info.setTextColor(ColorUtils.parseColor(entity.getPresale_text_color(), R.color.text_white));
        }
        // The tail-payment window is shown as start-end, each formatted by DateUtils.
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
        // Footprints are only recorded for a logged-in user; an empty token skips the request.
        if (TextUtils.isEmpty(UserManager.getInstance().getToken())) {
            return;
        }
        String brokerage = commodityInfoBean.getBrokerage();
        // An empty brokerage is sent as "0".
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


    /**
     * Banner height value, which is not read anywhere in this class.
     */
    int bannerHeight = 288;

    private void showSkeleton() {
        // The loading and error views are hidden before the skeleton is bound over the top layout.
        layout_loading.setVisibility(View.GONE);
        pageLoading.setVisibility(View.GONE);
        createSkeleton();
        WQPluginUtil.invoke();
    }

    private void showDetailContent() {
        layout_loading.setVisibility(View.GONE);
        pageLoading.setVisibility(View.GONE);
        hideSkeleton();
        // The share task is queried only once content is displayed, not on error.
        queryShareTask();
        WQPluginUtil.invoke();
    }

    private void showLoadError(int code, String msg) {
        // The skeleton is removed first so the error view is not covered by it.
        hideSkeleton();
        layout_loading.setVisibility(View.VISIBLE);
        pageLoading.setVisibility(View.VISIBLE);
        pageLoading.showError(code, msg);
        WQPluginUtil.invoke();
    }

    private void createSkeleton() {
        skeletonScreen = Skeleton.bind(ll_root_top)
                .a(R.layout.skeleton_layout_commodity_detail)
                .show();
    }

    private void hideSkeleton() {
        // Hiding is skipped when no skeleton was created.
        if (skeletonScreen != null) {
            skeletonScreen.b();
        }
    }

    private void selectPlatformIcon() {
        // Maps the platform code to its store icon and the matching detail loader; 12 reuses the
        // icon of 9, and any unknown code falls back to Taobao.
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
        // Once two or more pictures are already held, nothing is appended, so repeated calls
        // cannot duplicate the gallery; with zero or one picture the whole incoming list is added.
        if (picUrls.size() > 1) {
            return;
        }
        // A null list is treated as empty, so setupPics still runs on the current pictures.
        if (picData == null) {
            picData = new ArrayList<>();
        }
        picUrls.addAll(picData);
        setupPics(picUrls);
        WQPluginUtil.invoke();
    }


    private void inflateHeadLayout() {
        // The ViewStub can be inflated only once, so this must run a single time per activity;
        // unknown styles use layout 0.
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
        bindPriceViews(contentView);
        bindUpgradeViews(contentView);
        bindDiscountCouponViews(contentView);
        commentTitleView = contentView.findViewById(R.id.commodity_details_introduce);
        bottomLayout = contentView.findViewById(R.id.ll_commodity_details_introduce_layout);
        WQPluginUtil.invoke();
    }

    private void bindHeadStyleOne(View contentView) {
        bindPriceViews(contentView);
        bindUpgradeViews(contentView);
        bindCoupon1Views(contentView);
        commentTitleView = contentView.findViewById(R.id.commodity_details_introduce);
        bottomLayout = contentView.findViewById(R.id.ll_commodity_details_introduce_layout);
        WQPluginUtil.invoke();
    }

    private void bindHeadStyleTwo(View contentView) {
        // Style 2 binds no brokerage view, so brokerageText keeps whatever it held before, which
        // is null if nothing was bound earlier.
        bindPriceViewsAlt(contentView);
        bindUpgradeViewsWithPlugin(contentView);
        bindCoupon2Views(contentView);
        commentTitleView = contentView.findViewById(R.id.commodity_details_introduce);
        bottomLayout = contentView.findViewById(R.id.ll_commodity_details_introduce_layout);
        WQPluginUtil.invoke();
    }

    private void bindHeadStyleThree(View contentView) {
        bindPriceViews(contentView);
        bindUpgradeViews(contentView);
        bindDiscountCouponViews(contentView);
        commentTitleView = contentView.findViewById(R.id.commodity_details_introduce);
        bottomLayout = contentView.findViewById(R.id.ll_commodity_details_introduce_layout);
        WQPluginUtil.invoke();
    }

    private void bindHeadStyleFour(View contentView) {
        bindPriceViews(contentView);
        bindUpgradeViews(contentView);
        bindDiscountCouponViews(contentView);
        commentTitleView = contentView.findViewById(R.id.commodity_details_introduce);
        bottomLayout = contentView.findViewById(R.id.ll_commodity_details_introduce_layout);
        WQPluginUtil.invoke();
    }

    private void bindHeadStyleNinetyNine(View contentView) {
        bindPriceViews(contentView);
        bindUpgradeViews(contentView);
        bindCoupon1ViewsNoClick(contentView);
        commentTitleView = contentView.findViewById(R.id.commodity_details_introduce);
        bottomLayout = contentView.findViewById(R.id.ll_commodity_details_introduce_layout);
        WQPluginUtil.invoke();
    }

    private void showCommodityDetail(String name, String originalPrice, String realPrice, String brokerage, String couponPrice, String discount) {
        // When detailUrl is set it overrides the couponPrice argument, which then feeds both the
        // stored discount and the sold/discount line below.
        if (!TextUtils.isEmpty(detailUrl)) {
            couponPrice = detailUrl;
        }

        setupBanner(bannerImage);

        // The shared commodityInfo is updated before rendering, so it must be non-null by the time
        // this runs.
        commodityInfo.setOriginalPrice(originalPrice);
        commodityInfo.setName(name);
        commodityInfo.setRealPrice(realPrice);
        commodityInfo.setDiscount(couponPrice);

        if (TextUtils.isEmpty(discount)) {
            scoreTagText.setVisibility(View.GONE);
        } else {
            scoreTagText.setVisibility(View.VISIBLE);
            scoreTagText.setText(discount);
        }

        // The black-label price is hidden when it is empty or exactly "0"; any other value, such
        // as "0.00", is shown with a currency sign.
        if (TextUtils.isEmpty(memberPrice) || TextUtils.equals(memberPrice, "0")) {
            blackPriceView.setVisibility(View.GONE);
        } else {
            blackPriceView.setVisibility(View.VISIBLE);
            blackPriceText.setText(StringUtils.nonNull("￥" + memberPrice));
        }

        // Style 2 uses the discount-price layout, styles 3 and 4 the original-price layout, and
        // every other style the default fields.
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
        SpannableString nameSpan = String2SpannableStringUtil.toTitleSpan(mContext, cleanName, platformType);
        nameText.setText(nameSpan);
        quanhouPriceText.setText(StringUtils.nonNull(realPrice));

        // Not every head layout has a price label, so the view may be null. The presale label
        // wins; otherwise platform 9 shows the post-discount wording and all others the
        // post-coupon wording.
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
        // setFlags replaces all paint flags with strike-through, which also drops any flags set
        // earlier, such as anti-aliasing.
        originalPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

        // Platform 9 shows couponPrice as a discount, such as "8.5折"; platform 11 hides the line;
        // others show it as a count of buyers.
        if (platformType == 9) {
            sellNumText.setText(StringUtils.nonNull(String.format("%s折", couponPrice)));
        } else if (platformType == 11) {
            sellNumText.setVisibility(View.GONE);
        } else {
            sellNumText.setText(StringUtils.nonNull(String.format("%s人已抢", couponPrice)));
        }

        // Brokerage is only shown when it parses above zero; the prefix text comes from app
        // config, and a null prefix is shown as empty.
        if (StringUtils.parseDouble(brokerage) > 0) {
            String brokerageDescription = AppConfigManager.getInstance().getAppConfig().getFan_price_text();
            brokerageDescription = StringUtils.nonNull(brokerageDescription);
            brokerageText.setText(brokerageDescription + "￥" + brokerage);
            brokerageText.setVisibility(View.VISIBLE);
        } else {
            brokerageText.setVisibility(View.GONE);
        }

        // A long press on the title copies the plain name, not the styled span, and consumes the
        // event.
        nameText.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                copyToClipboard(StringUtils.nonNull(name));
                return true;
            }
        });
        WQPluginUtil.invoke();
    }

}
