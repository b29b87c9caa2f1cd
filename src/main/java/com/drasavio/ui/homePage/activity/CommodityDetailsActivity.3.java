package com.drasavio.ui.homePage.activity;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.commonlib.act.BaseCommodityDetailsActivity;
import com.commonlib.entity.BaseEntity;
import com.commonlib.entity.CommodityInfoBean;
import com.commonlib.entity.UserEntity;
import com.commonlib.manager.AppConfigManager;
import com.commonlib.manager.DialogManager;
import com.commonlib.manager.UserManager;
import com.commonlib.model.net.callback.SimpleHttpCallback;
import com.commonlib.util.BaseWebUrlHostUtils;
import com.commonlib.util.ClipBoardUtil;
import com.commonlib.util.LoginCheckUtil;
import com.commonlib.util.ScreenUtils;
import com.commonlib.util.String2SpannableStringUtil;
import com.commonlib.util.StringUtils;
import com.commonlib.util.ToastUtils;
import com.drasavio.R;
import com.drasavio.WQPluginUtil;
import com.drasavio.entity.ExchangeConfigEntity;
import com.drasavio.entity.ExchangeInfoEntity;
import com.drasavio.manager.PageManager;
import com.drasavio.manager.RequestManager;
import com.drasavio.ui.homePage.adapter.CommodityDetailsPicAdapter;
import com.drasavio.util.WebUrlHostUtils;
import java.util.ArrayList;

/**
 * 商品详情页
 */
@Route(path = "/android/CommodityDetailsPage")
public class CommodityDetailsActivity extends BaseCommodityDetailsActivity {

    LinearLayout bottomLayout;
    TextView commentTitleView;
    CommodityDetailsPicAdapter picAdapter;
    Drawable collectIconSelected;
    Drawable buyDrawable;

    String goodsId;
    View contentView;

    String detailUrl;
    private String commissionType;
    String coupon = "";
    String buyUrl = "";

    String imageUrl = "";
    String introduce = "";

    ArrayList<String> picUrls = new ArrayList<>();

    String buyPrice = "";
    String couponAmount = "";
    int currentPage = 1;

    private TextView nameText;
    private TextView quanhouPriceText, priceDesText;
    private TextView brokerageText;
    private TextView originalPriceText;
    private TextView sellNumText;


    private View upgradeLayout;

    private TextView tvGoodsLikeTitle;
    private TextView tvCommentTitle;
    private LinearLayout llPriceLayout;


    private LinearLayout discountCouponLayout;
    private TextView discountCouponPriceTextView;
    private TextView discountCouponTimeTextView;
    private TextView discountCouponGetTextView;
    private LinearLayout discountCouponNoneLayout;
    private TextView discountCouponNoneGetTextView;

    private int platformType = 1;
    /**
     * 兑换相关
     */
    private ExchangeConfigEntity exchangeConfig;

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


    private CommodityInfoBean commodityInfo;

    private String couponTailNote = "";
    private String presellPriceLabel = "";


    /**
     * 显示优惠卷
     */
    private void showCouponByType(String coupon, String start, String end) {
        // 平台类型 9、11 不显示优惠券
        if (platformType == 9 || platformType == 11) {
            contentView.setVisibility(View.GONE);
            return;
        }
        // Stores the raw coupon string before rendering. Each renderer then normalises its own
        // copy and treats "0" or empty as no coupon.
        commodityInfo.setCoupon(coupon);
        // Style 99 is the cash coupon layout, 2 the setCouponInfo layout, 3 the compact discount
        // layout, 1 the coupon1 layout. Every other style falls back to the full-width discount
        // layout. The style must match the views bound earlier, because each renderer uses only
        // its own view fields.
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
        couponAmount = coupon;
        // The card is the screen width minus 20dp, with height kept at a 712:174 ratio. For a
        // 1080px screen at 3x density, w = 1080 - 60 = 1020 and h = 1020 * 174 / 712 = 249
        // (integer division).
        int w = ScreenUtils.getScreenWidth(mContext) - ScreenUtils.dp2px(mContext, 20.0f);
        int h = w * 174 / 712;
        LinearLayout.LayoutParams parm = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, h);
        //优惠卷金额
        coupon = StringUtils.safeString(coupon);
        // A coupon of "0" or empty, including null after safeString, shows the no-coupon layout at
        // the same size and skips the date text entirely.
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
        // An end date alone gives "有效期至：end", and both dates give "start-end". A start date alone
        // leaves the date empty.
        if (start.equals("") && !end.equals("")) {
            date = "有效期至：" + end;
        } else if (!start.equals("") && !end.equals("")) {
            date = start + "-" + end;
        }
        // A non-empty tail note replaces the date text in every coupon style except the cash
        // coupon.
        if (!TextUtils.isEmpty(couponTailNote)){
            discountCouponTimeTextView.setText(couponTailNote);
        }else {
            discountCouponTimeTextView.setText(date);
        }

        WQPluginUtil.invoke();
    }

    private void renderDiscountCouponCompact(String coupon, String start, String end) {
        couponAmount = coupon;
        // The compact card is the screen width minus 24dp, at a 351:80 ratio. For 1080px at 3x, w
        // = 1008 and h = 1008 * 80 / 351 = 229.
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
        coupon1Layout = bind.findViewById(R.id.ll_coupon_1);
        coupon1PriceTextView = bind.findViewById(R.id.tv_coupon_price1);
        coupon1TimeTextView = bind.findViewById(R.id.tv_coupon_time1);
        coupon1GoTextView = bind.findViewById(R.id.tv_coupon_go1);
        // Going to the coupon always passes the login check before the buy action. The NoClick
        // variant leaves the button without a listener, so renderCashCoupon must set one.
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
        coupon1Layout = bind.findViewById(R.id.ll_coupon_1);
        coupon1PriceTextView = bind.findViewById(R.id.tv_coupon_price1);
        coupon1TimeTextView = bind.findViewById(R.id.tv_coupon_time1);
        coupon1GoTextView = bind.findViewById(R.id.tv_coupon_go1);

        WQPluginUtil.invoke();
    }

    private void bindCoupon2Views(View bind) {
        contentView = bind.findViewById(R.id.view_coupon_root);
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
        // couponAmount keeps the raw value here, which may be null. renderCashCoupon instead
        // stores the safeString form.
        couponAmount = coupon;
        // The coupon1 card is the screen width minus 20dp, at a 1038:264 ratio. For 1080px at 3x,
        // w = 1020 and h = 1020 * 264 / 1038 = 259. The size is set before the empty check, so the
        // no-coupon state keeps the same size.
        int w = ScreenUtils.getScreenWidth(mContext) - ScreenUtils.dp2px(mContext, 20.0f);
        int h = w * 264 / 1038;
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, h);
        coupon1Layout.setLayoutParams(layoutParams);

        coupon = StringUtils.safeString(coupon);
        // The no-coupon state hides the time line but never makes it visible again. A later render
        // with a coupon on the same views leaves it hidden.
        if (coupon.equals("0") || coupon.equals("")) {
            coupon1PriceTextView.setText("暂无优惠券");
            coupon1TimeTextView.setVisibility(View.GONE);
            coupon1GoTextView.setText("立即购买");
            return;
        }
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
        nameText.setText(String2SpannableStringUtil.getPlatformTitleCompact(mContext, StringUtils.safeString(title), platformType));
        // The price text is split into spans sized 12 and 24 by setSpannedPrice. The "￥" prefix is
        // added after safeString, so a null price shows as "￥".
        setSpannedPrice(quanhouPriceText, "￥" + StringUtils.safeString(discounts_after_price), 12, 24);
        if (priceDesText != null) {
            // A non-empty presell label takes priority over the platform-specific "折后" or "券后"
            // label. When priceDesText is absent from the layout, the label is skipped.
            if (!TextUtils.isEmpty(presellPriceLabel)) {
                priceDesText.setText(presellPriceLabel);
            } else if (platformType == 9) {
                priceDesText.setText("折后");
            } else {
                priceDesText.setText("券后");
            }
        }

        // The "￥" is joined before safeString, so a null original price renders as "￥null".
        originalPriceText.setText(StringUtils.safeString("￥" + originalPrice));
        originalPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        // For platform 9 the couponReceive value is shown as a discount ("%s折"). Platform 11 hides
        // the count, and every other platform shows it as a grab count. A hidden view is never
        // shown again here.
        if (platformType == 9) {
            sellNumText.setText(StringUtils.safeString(String.format("%s折", couponReceive)));
        } else if(platformType == 11){
            sellNumText.setVisibility(View.GONE);
        }else {
            sellNumText.setText(StringUtils.safeString(String.format("%s人已抢", couponReceive)));
        }

        // A long press copies the title and consumes the event, so no other long-press handling
        // runs.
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
        // Commission is shown only when fan_price parses as greater than 0. It is prefixed by the
        // app-configured label, which may be empty.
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
        // Style 2 uses the alternate banner, and all other styles use the default one. Both
        // currently apply the same rules.
        if (getDetailStyle() != 2) {
            showUpgradeBanner(gift_btn_title, gift_btn_desc, gift_btn_url);
        } else {
            showUpgradeBannerAlt(gift_btn_title, gift_btn_desc, gift_btn_url);
        }
        WQPluginUtil.invoke();
    }

    private void bindUpgradeViews(View bind) {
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
        gift_btn_title = StringUtils.safeString(gift_btn_title);
        gift_btn_desc = StringUtils.safeString(gift_btn_desc);
        // The upgrade banner appears only when upgrade_earn is 1 and the title, description and
        // URL are all non-empty. The title is checked but never displayed.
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

        // A non-empty introduce other than a lone newline overrides the passed recommend text.
        if (!android.text.TextUtils.isEmpty(introduce) && !android.text.TextUtils.equals(introduce, "\n")) {
            recommend = introduce;
        }

        // When introduce is exactly "\n", the block stays hidden even if recommend has text.
        if (!TextUtils.isEmpty(recommend) && !android.text.TextUtils.equals(introduce, "\n")) {
            bottomLayout.setVisibility(View.VISIBLE);
            String strRecommend;

            // Every style except 4 prefixes "推荐理由：" and turns links into spans. Style 4 shows the
            // plain text.
            if(getDetailStyle() != 4){
                strRecommend =  StringUtils.safeString("推荐理由：" + recommend);
                commentTitleView.setText(String2SpannableStringUtil.toLinkSpannable(strRecommend));
            }else {
                strRecommend = StringUtils.safeString(recommend);
                commentTitleView.setText(strRecommend);
            }

            // LinkMovementMethod makes the link spans clickable. Long press is disabled so that a
            // tap copies the text instead.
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
        ClipBoardUtil.copy(mContext, strRecommend);
        ToastUtils.show(mContext, "复制成功");

        WQPluginUtil.invoke();
    }


    private void renderCashCoupon(String coupon, String start, String end) {
        // Unlike the other styles, this one replaces the click listener on every render. An empty
        // coupon buys directly without a login check, and a real coupon goes to the exchange flow.
        couponAmount = StringUtils.safeString(coupon);
        int w = ScreenUtils.getScreenWidth(mContext) - ScreenUtils.dp2px(mContext, 20.0f);
        int h = w * 264 / 1038;
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, h);
        coupon1Layout.setLayoutParams(layoutParams);

        String strCoupon = StringUtils.safeString(coupon);
        // The cash coupon ignores couponTailNote and always shows the computed date. An empty
        // coupon shows a fixed text instead.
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

    /**
     * Starts a cash coupon exchange for the given denomination on the current goodsId, behind a
     * login check. The dialog and exchange themselves follow the server reply.
     */
    private void exchangeCashCoupon(final String denomination) {
        LoginCheckUtil.needLogin(new LoginCheckUtil.LoginStateListener() {
            @Override
            public void onLogin() {
                // With no exchange config loaded, a logged-in tap does nothing at all: no page, no
                // request, no message.
                if (null != exchangeConfig && null != exchangeConfig.getConfig()) {
                    UserEntity.UserInfo mUserEntity = UserManager.getInstance().getUserInfo();
                    // Users must go to the H5 page instead of exchanging here only when the config
                    // demands payment ("1") and the user's exchange status is "0". Any other
                    // combination, including null strings, goes straight to the exchange request.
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
                        // Platform type is sent to the server shifted down by one, with 0 raised
                        // to 1: platformType 1 and 2 both send "1", 3 sends "2", 4 sends "3". A
                        // platformType of 0 would send "-1"; no clamp applies below zero.
                        int i = platformType - 1;
                        if (i == 0) {
                            i = 1;
                        }

                        RequestManager.exchInfo(denomination, goodsId, i + "", new SimpleHttpCallback(mContext) {
                            @Override
                            public void success(BaseEntity entity) {
                                // The cast assumes the exchange-info request always answers with
                                // an ExchangeInfoEntity. Any other entity type throws here.
                                ExchangeInfoEntity exchangeInfoEntity = (ExchangeInfoEntity) entity;
                                super.success(exchangeInfoEntity);
                                // The config is checked again when the response arrives because it
                                // may have been cleared or left unset since the request went out.
                                // If it is missing then, the successful response is dropped
                                // without an exchange.
                                if (null != exchangeConfig && null != exchangeConfig.getConfig()) {
                                    // Only the exact string "1" shows the confirmation dialog
                                    // first. Any other value, including null, exchanges
                                    // immediately.
                                    if (TextUtils.equals("1", exchangeConfig.getConfig().getExchange_confirm_show())) {
                                        // A response without exchange info still shows the dialog,
                                        // with an empty message. Confirming then passes null on to
                                        // exchangeCoupon.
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
                                ToastUtils.show(mContext, msg);
                            }
                        });
                    }
                }
            }
        });

        WQPluginUtil.invoke();
    }
}
