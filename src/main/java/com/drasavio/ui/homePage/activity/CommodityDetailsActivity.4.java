package com.drasavio.ui.homePage.activity;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.commonlib.act.BaseCommodityDetailsActivity;
import com.commonlib.entity.AppConfigEntity;
import com.commonlib.entity.BaseEntity;
import com.commonlib.entity.CommodityInfoBean;
import com.commonlib.image.ImageLoader;
import com.commonlib.manager.AppConfigManager;
import com.commonlib.manager.DialogManager;
import com.commonlib.model.net.callback.SimpleHttpCallback;
import com.commonlib.util.BaseWebUrlHostUtils;
import com.commonlib.util.CheckBeiAnUtils;
import com.commonlib.util.ColorUtils;
import com.commonlib.util.CommonUtils;
import com.commonlib.util.LoginCheckUtil;
import com.commonlib.util.NumberUtils;
import com.commonlib.util.ScreenUtils;
import com.commonlib.util.StringUtils;
import com.commonlib.util.ToastUtils;
import com.commonlib.widget.RoundGradientTextView;
import com.drasavio.R;
import com.drasavio.WQPluginUtil;
import com.drasavio.entity.ExchangeInfoEntity;
import com.drasavio.entity.SuningUrlEntity;
import com.drasavio.manager.PageManager;
import com.drasavio.manager.RequestManager;
import com.drasavio.ui.homePage.adapter.CommodityDetailsPicAdapter;
import com.drasavio.util.WebUrlHostUtils;
import java.util.ArrayList;
import java.util.List;

/**
 * 商品详情页面
 */
@Route(path = "/android/CommodityDetailsPage")
public class CommodityDetailsActivity extends BaseCommodityDetailsActivity {

    private CommodityInfoBean commodityInfo;

    TextView commentTitleView;

    private LinearLayout llPriceLayout;

    private LinearLayout coupon2Layout;
    private TextView coupon2PriceTextView;
    private TextView coupon2TimeTextView;
    private TextView coupon2GoTextView;

    @BindView(R.id.ll_commodity_details_pics_view)
    LinearLayout ll_commodity_details_pics_view;
    @BindView(R.id.pics_recyclerView)
    RecyclerView pics_recyclerView;

    CommodityDetailsPicAdapter picAdapter;

    @BindView(R.id.layout_store_view)
    LinearLayout layout_store_view;
    @BindView(R.id.store_photo)
    ImageView store_photo;
    @BindView(R.id.store_type)
    TextView store_type;
    @BindView(R.id.store_name)
    TextView store_name;
    @BindView(R.id.commodity_details_goto_store)
    TextView commodity_details_goto_store;
    @BindView(R.id.look_more_details)
    TextView look_more_details;

    LinearLayout bottomLayout;
    // include_detail_bottom0/2/3 的按钮
    private TextView homeButton;

    private TextView collectButton;

    private RoundGradientTextView leftButton;

    private RoundGradientTextView buyButton;

    Drawable collectIconSelected;
    Drawable buyDrawable;
    // include_detail_bottom1/99 的按钮
    private TextView collectTextViewStyleOne;
    private RoundGradientTextView detailShareButton;

    private RoundGradientTextView detailBuyButton;

    String goodsId;
    String imageUrl="";
    String introduce="";

    @BindView(R.id.fl_detail_bottom)
    ViewStub mFlDetailBottom;

    DialogManager dialogManager;

    boolean canOpenPage;
    String detailUrl;
    SuningUrlEntity suningUrlInfo;

    String buyPrice = "";

    String couponAmount = "";

    long lastRequestTime=0;
    int currentPage=1;

    private int storeIconRes = 0;
    private int platformType = 1;
    private String couponStartTime = "";
    private String storeName = "";
    private String mallId="";

    private String couponAmountText = "";

    private String depositLabel = "";

    private String couponTailNote = "";

    private String depositAmountText = "";

    private boolean beiAnChecked = false;

    private void exchangeCoupon(ExchangeInfoEntity.ExchangeInfoBean exchangeInfoBean, String coupon_amount) {
        if (exchangeInfoBean == null) {
            ToastUtils.a(mContext, "配置信息无效");
        } else {
            // Matching on the exchange text is the only signal shown that this item was already
            // redeemed. Changing the server wording would send the user to exchange again instead
            // of buying.
            if (StringUtils.a(exchangeInfoBean.getExchange_text()).contains("您已兑换过此商品")) {
                // 已兑换过，直接走购买流程
                onBuyClick();
                return;
            }
            // parsePrice turns null or unparseable text into 0. A malformed coupon amount
            // therefore compares as 0 and takes the exchange branch whenever the remaining balance
            // is not negative.
            if (parsePrice(coupon_amount) <= parsePrice(exchangeInfoBean.getExchange_surplus())) {
                // The server takes platformType minus one, so type 1 is sent as "0" and type 4 as
                // "3".
                RequestManager.exchCoupon(goodsId, "Android", String.valueOf(platformType - 1), new SimpleHttpCallback<BaseEntity>(mContext) {
                    @Override
                    public void success(BaseEntity exchCouponEntity) {
                        super.success(exchCouponEntity);
                        onBuyClick();
                    }

                    @Override
                    public void error(int type, String message) {
                        super.error(type, message);
                        ToastUtils.a(CommodityDetailsActivity.this.mContext,message);
                    }
                });
            } else {

                // When the balance is too small, the user is sent to an H5 page whose address
                // comes from the host lookup. An empty address only shows a toast.
                WebUrlHostUtils.c(mContext, new BaseWebUrlHostUtils.GetH5UrlListener() {
                    @Override
                    public void a(String url) {
                        if (TextUtils.isEmpty(url)) {
                            ToastUtils.a(mContext, "地址为空");
                            return;
                        }

                        PageManager.d(mContext, url, "");
                    }
                });

            }
            WQPluginUtil.a();
        }
    }

    /**
     * Returns 0 for null, empty or non-numeric input, because Float.parseFloat throws in those
     * cases and every exception is caught here.
     */
    private float parsePrice(String price) {
        float result = 0;
        try {
            result = Float.parseFloat(price);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    private void setCouponInfo(String coupon_amount, String coupon_start_time, String coupon_end_time) {
        couponAmount = coupon_amount;


        // The height keeps the coupon artwork at a 1041:246 ratio of the width left after
        // subtracting 20dp. The multiply comes before the divide so integer division does not cut
        // the ratio to zero. For example, 1080 - 60 = 1020 gives 1020 * 246 / 1041 = 241 px.
        int couponLayoutViewHeight = (ScreenUtils.b(mContext) - ScreenUtils.b(mContext, 20.0F)) * 246 / 1041;
        FrameLayout.LayoutParams couponLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, couponLayoutViewHeight);
        coupon2Layout.setLayoutParams(couponLayoutParams);
        String coupon_str = StringUtils.a(coupon_amount);
        // A coupon amount of "0" or an empty one hides the coupon block and shows the plain price
        // row instead. The coupon views are then left untouched.
        if(coupon_str.equals("0")||coupon_str.equals("")){
            coupon2Layout.setVisibility(View.GONE);
            llPriceLayout.setVisibility(View.VISIBLE);
            return;
        }else{
            coupon2GoTextView.setText("立即领券");
            // The "￥" prefix is the first character, so it takes the smaller size of 16 and the
            // amount takes 30.
            setSpannedPrice(coupon2PriceTextView, "￥" + coupon_str, 16, 30);
            String time_start = StringUtils.a(coupon_start_time);
            String time_end = StringUtils.a(coupon_end_time);
            String timeTxt = "";
            // With only an end time, the text reads "valid until" that time. With both times, it
            // shows start-end. With only a start time, or neither, the text stays empty.
            if (time_start.equals("") && !time_end.equals("")) {
                timeTxt = "有效期至：" + time_end;
            } else if (!time_start.equals("") && !time_end.equals("")) {
                timeTxt = time_start + "-" + time_end;
            }
            // A non-empty couponTailNote always replaces the computed validity text.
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
     * through CommonUtils.a before they become absolute pixel spans.
     */
    private void setSpannedPrice(TextView textView, String coupon_amount, int sizeFirst, int sizeNormal) {
        SpannableString spStr = new SpannableString(coupon_amount);
        AbsoluteSizeSpan span = new AbsoluteSizeSpan(CommonUtils.a(mContext, sizeFirst));
        spStr.setSpan(span, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        AbsoluteSizeSpan span1 = new AbsoluteSizeSpan(CommonUtils.a(mContext, sizeNormal));
        spStr.setSpan(span1, 1, spStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spStr);
        WQPluginUtil.a();
    }

    private String storeLogoUrl;

    private void setStoreInfo(String shop_name, String shop_img, String shop_id) {
        storeLogoUrl = shop_img;

        String shopName = StringUtils.a(shop_name);
        // An empty or null shop name hides the whole store block, and no icon or link is set.
        if (shopName.equals("")) {
            layout_store_view.setVisibility(View.GONE);
        } else {
            // The shop value stored in couponStartTime is the raw id for types 1, 2, 9 and the
            // default case, and a shop URL built from the id for 3, 4 and 12. Case 11 assigns
            // nothing, so the previous value remains.
            switch (platformType) {
                case 1:
                    storeIconRes = R.drawable.icon_tk_taobao_big;
                    couponStartTime = StringUtils.a(shop_id);
                    break;
                case 2:
                    storeIconRes = R.drawable.icon_tk_tmall_big;
                    couponStartTime = StringUtils.a(shop_id);
                    break;
                case 3:
                    storeIconRes = R.drawable.icon_tk_jd_big;
                    couponStartTime = String.format("https://shop.m.jd.com/?shopId=%s",shop_id);
                    break;
                // Type 4 also keeps the mall id and shop name in their own fields for use
                // elsewhere in the page.
                case 4:
                    storeIconRes = R.drawable.icon_tk_pdd_big;
                    mallId=shop_id;
                    couponAmountText=shop_name;
                    couponStartTime =String.format("http://mobile.yangkeduo.com/mall_page.html?mall_id=%s",shop_id) ;
                    break;
                case 9:
                    storeIconRes = R.drawable.icon_tk_vip_big;
                    couponStartTime = StringUtils.a(shop_id);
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
                    couponStartTime = StringUtils.a(shop_id);
                    break;
            }


            layout_store_view.setVisibility(View.VISIBLE);
            ImageLoader.a(mContext, store_photo, shop_img, storeIconRes);
            store_name.setText(shopName);
            store_type.setText("");
            storeName = shopName;
            // The go-to-store button shows only for types other than 4, and only when the shop id
            // is neither empty nor the all-zero placeholder "0000000000".
            if(platformType!=4&&!TextUtils.isEmpty(shop_id)&&!TextUtils.equals(shop_id,"0000000000")){
                commodity_details_goto_store.setVisibility(View.VISIBLE);
            }else{
                commodity_details_goto_store.setVisibility(View.GONE);
            }
        }
        WQPluginUtil.a();
    }


    /**
     * Null is treated as an empty list, so the size checks below cannot throw.
     */
    private void setDetailPics(List<String> goods_detail_images) {
        if(goods_detail_images==null){
            goods_detail_images=new ArrayList<>();
        }
        // A config switch of 0 hides the picture section even when images exist.
        if (AppConfigManager.a().d().getGoods_detail_switch() == 0) {
            ll_commodity_details_pics_view.setVisibility(View.GONE);
        } else {
            if (goods_detail_images.size() > 0) {
                ll_commodity_details_pics_view.setVisibility(View.VISIBLE);
                List<String> goods_detail_images2=new ArrayList<>();
                if (goods_detail_images.size() > 0) {
                    // The second list passed to the adapter is filled only for type 9, which also
                    // hides the "more details" toggle. Other types get an empty second list.
                    if(platformType==9){
                        goods_detail_images2.addAll(goods_detail_images);
                        look_more_details.setVisibility(View.GONE);
                    }
                }
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
                linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
                pics_recyclerView.setLayoutManager(linearLayoutManager);
                picAdapter = new CommodityDetailsPicAdapter(mContext, goods_detail_images, goods_detail_images2);
                picAdapter.d();
                look_more_details.setText("点击关闭详情");
                pics_recyclerView.setAdapter(picAdapter);
                WQPluginUtil.a();
            } else {
                ll_commodity_details_pics_view.setVisibility(View.GONE);
            }
        }
    }

    /**
     * A ViewStub can be inflated only once, because it removes itself from its parent. This must
     * run a single time per activity. Styles 3 and 4 share one layout, and style 2 reuses the same
     * view lookup as 3.
     */
    private void inflateBottomLayout() {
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

    /**
     * The four fields set here are the only ones that bindBottomButtons uses. Layouts bound by
     * other finders leave them null.
     */
    private void findBottomViewsZero(View itemView) {
        homeButton = itemView.findViewById(R.id.commodity_details_home);
        collectButton = itemView.findViewById(R.id.commodity_details_collect);
        leftButton = itemView.findViewById(R.id.commodity_details_share_earn);
        buyButton = itemView.findViewById(R.id.commodity_details_buy_earn);
    }

    /**
     * Style 1 uses its own collect view, collectTextViewStyleOne, instead of collectButton and
     * homeButton.
     */
    private void findBottomViewsOne(View itemView) {
        collectTextViewStyleOne = itemView.findViewById(R.id.tv_detail_collect);
        detailShareButton = itemView.findViewById(R.id.tv_detail_share);
        detailBuyButton = itemView.findViewById(R.id.tv_detail_buy);
        WQPluginUtil.a();

    }

    /**
     * Style 99 has no collect or home view, so only the share and buy fields are set.
     */
    private void findBottomViewsNinetyNine(View itemView) {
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

    /**
     * The same value serves as both the share earnings and the buy price.
     */
    private void updateBrokerage(String brokerage) {
        updateBottomPrices(brokerage, brokerage);
    }

    /**
     * The style switch must match inflateBottomLayout. Each binder touches only the fields its
     * layout's finder assigned, and the others are null. Style 99 ignores both prices.
     */
    private void updateBottomPrices(String brokerage, String priceAfterCoupon) {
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

    /**
     * A missing config falls back to an empty Appcfg, so the getters below return defaults instead
     * of throwing.
     */
    private void bindBottomButtons(String shareEarn, String realPrice) {
        AppConfigEntity.Appcfg settings = AppConfigManager.a().d();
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
        // When AppConfigManager.a().e() is true, the configured button texts are ignored and the
        // fixed "分享"/"购买" labels are used.
        if(AppConfigManager.a().e()){
            goodsinfo_share_btn_text="分享";
            buyBtnText="购买";
        }

        leftButton.setVisibility(View.VISIBLE);
        buyButton.setVisibility(View.VISIBLE);
        // buyPrice records the price passed in, even when the button text shows a different
        // amount.
        buyPrice = realPrice;

        String share = StringUtils.a(shareEarn);
        // The earnings amount is added only when it is greater than zero. Otherwise the button
        // shows just its label.
        if (StringUtils.b(shareEarn) > 0) {
            leftButton.setText(StringUtils.a(goodsinfo_share_btn_text) + "￥" + share);
        } else {
            leftButton.setText(StringUtils.a(goodsinfo_share_btn_text));
        }

        String price = StringUtils.a(realPrice);
        if (StringUtils.b(realPrice) > 0) {
            // A deposit label takes precedence over any coupon or price text on the buy button.
            if(!TextUtils.isEmpty(depositLabel)){
                buyButton.setText(depositLabel + depositAmountText);
            }else{
                if(!TextUtils.isEmpty(couponAmount)&&!couponAmount.equals("0")){
                    // A config value of "2" makes the button show NumberUtils.a applied to the
                    // coupon amount and the price. Any other value shows the price unchanged.
                    String money=TextUtils.equals(goodsinfo_buy_btn_money,"2")?NumberUtils.a(couponAmount,price):price;
                    buyButton.setText(StringUtils.a(buyBtnText) + "￥" + money);
                }else{
                    buyButton.setText(StringUtils.a(buyBtnText) + "￥" + price);
                }
            }
        } else {
            buyButton.setText(StringUtils.a(buyBtnText));
        }

        // The left button has its left corners rounded and the right button has its right corners
        // rounded, so the pair reads as one rounded bar.
        leftButton.a(15f, 0.0f, 0f, 15f);
        buyButton.a(0f, 15f, 15f, 0.0f);

        // Unparseable config colours fall back to a dark gray gradient for share and a red-orange
        // one for buy.
        leftButton.a(ColorUtils.a(shareBtnStart, ColorUtils.a("#222222")), ColorUtils.a(shareBtnEnd, ColorUtils.a("#333333")));
        buyButton.a(ColorUtils.a(buyBtnStart, ColorUtils.a("#e62828")), ColorUtils.a(buyBtnEnd, ColorUtils.a("#ff5a3c")));

        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoginCheckUtil.needLogin(new LoginCheckUtil.LoginStateListener() {
                    @Override
                    public void a() {
                        // The check result is cached in beiAnChecked after d() fires. Later taps
                        // on this page pass the a() query without prompting again.
                        CheckBeiAnUtils.a().a(mContext, platformType, new CheckBeiAnUtils.BeiAnListener() {
                            @Override
                            public boolean a() {
                                return beiAnChecked;
                            }

                            @Override
                            public void b() {

                            }

                            @Override
                            public void c() {

                            }

                            @Override
                            public void d() {
                                beiAnChecked = true;
                                shareCommodity();
                            }
                        });

                    }
                });
            }
        });
        // Buying, collecting and sharing all require login first. Home does not.
        buyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoginCheckUtil.needLogin(new LoginCheckUtil.LoginStateListener() {
                    @Override
                    public void a() {
                        onBuyClick();
                    }
                });
            }
        });


        collectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoginCheckUtil.needLogin(new LoginCheckUtil.LoginStateListener() {
                    @Override
                    public void a() {
                        toggleCollect();
                    }
                });
            }
        });
        homeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PageManager.c(mContext);
            }
        });
        WQPluginUtil.a();
    }

    /**
     * This is the style-1 variant of bindBottomButtons. It has the same text, deposit and coupon
     * rules, but puts the amount and label on two lines.
     */
    private void bindBottomButtonsPlain(String shareEarn, String realPrice) {
        AppConfigEntity.Appcfg settings = AppConfigManager.a().d();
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
        if(AppConfigManager.a().e()){
            goodsinfo_share_btn_text="分享";
            buyBtnText="购买";
        }

        detailShareButton.setVisibility(View.VISIBLE);
        detailBuyButton.setVisibility(View.VISIBLE);
        buyPrice = realPrice;

        String share = StringUtils.a(shareEarn);
        if (StringUtils.b(shareEarn) > 0) {
            // This produces three pieces: the currency sign at size 10, the amount at 16, and the
            // label on a new line at 12.
            setSpannedText(detailShareButton,"￥",share,"\n"+StringUtils.a(goodsinfo_share_btn_text),10,16,12);
        } else {
            detailShareButton.setText(StringUtils.a(goodsinfo_share_btn_text));
        }


        String price = StringUtils.a(realPrice);
        if (StringUtils.b(realPrice) > 0) {
            if(!TextUtils.isEmpty(depositLabel)){
                // The deposit amount goes on its own line under the label, unlike the single-line
                // style.
                detailBuyButton.setText(depositLabel + "\n" + depositAmountText);
            }else{
                if(!TextUtils.isEmpty(couponAmount)&&!couponAmount.equals("0")){
                    String money=TextUtils.equals(goodsinfo_buy_btn_money,"2")?NumberUtils.a(couponAmount,price):price;
                    setSpannedText(detailBuyButton,"￥",money,"\n"+StringUtils.a(buyBtnText),10,16,12);
                }else{
                    setSpannedText(detailBuyButton,"￥",price,"\n"+StringUtils.a(buyBtnText),10,16,12);
                }
            }
        } else {
            detailBuyButton.setText(StringUtils.a(buyBtnText));
        }

        detailShareButton.a(ColorUtils.a(shareBtnStart, ColorUtils.a("#222222")), ColorUtils.a(shareBtnEnd, ColorUtils.a("#333333")));
        detailBuyButton.a(ColorUtils.a(buyBtnStart, ColorUtils.a("#e62828")), ColorUtils.a(buyBtnEnd, ColorUtils.a("#ff5a3c")));

        detailShareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoginCheckUtil.needLogin(new LoginCheckUtil.LoginStateListener() {
                    @Override
                    public void a() {
                        CheckBeiAnUtils.a().a(mContext, platformType, new CheckBeiAnUtils.BeiAnListener() {
                            @Override
                            public boolean a() {
                                return beiAnChecked;
                            }

                            @Override
                            public void b() {

                            }

                            @Override
                            public void c() {

                            }

                            @Override
                            public void d() {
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
                    public void a() {
                        onBuyClick();
                    }
                });
            }
        });


        // Style 1 has no home button, so only collect is wired here besides share and buy.
        collectTextViewStyleOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoginCheckUtil.needLogin(new LoginCheckUtil.LoginStateListener() {
                    @Override
                    public void a() {
                        toggleCollect();
                    }
                });
            }
        });


        WQPluginUtil.a();
    }

}
