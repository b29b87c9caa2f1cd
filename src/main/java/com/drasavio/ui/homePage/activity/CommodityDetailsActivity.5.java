package com.drasavio.ui.homePage.activity;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.commonlib.act.BaseCommodityDetailsActivity;
import com.commonlib.entity.AppConfigEntity;
import com.commonlib.entity.BaseEntity;
import com.commonlib.entity.common.RouteInfoBean;
import com.commonlib.manager.AppConfigManager;
import com.commonlib.manager.DialogManager;
import com.commonlib.model.net.callback.SimpleHttpCallback;
import com.commonlib.util.CheckBeiAnUtils;
import com.commonlib.util.ColorUtils;
import com.commonlib.util.CommonUtils;
import com.commonlib.util.LoginCheckUtil;
import com.commonlib.util.NumberUtils;
import com.commonlib.util.StringUtils;
import com.commonlib.widget.RoundGradientTextView;
import com.commonlib.widget.barrageview.BarrageBean;
import com.commonlib.widget.barrageview.BarrageView;
import com.drasavio.R;
import com.drasavio.WQPluginUtil;
import com.drasavio.entity.ExchangeConfigEntity;
import com.drasavio.entity.SuningUrlEntity;
import com.drasavio.entity.commodity.CommodityBulletScreenEntity;
import com.drasavio.entity.commodity.PddShopInfoEntity;
import com.drasavio.manager.PageManager;
import com.drasavio.manager.RequestManager;
import com.drasavio.ui.homePage.adapter.CommodityDetailsPicAdapter;
import com.google.android.material.appbar.AppBarLayout;
import java.util.ArrayList;
import java.util.List;

/**
 * 商品详情页
 */
@Route(path = "/android/CommodityDetailsPage")
public class CommodityDetailsActivity extends BaseCommodityDetailsActivity {
    TextView commentTitleView;
    private TextView homeButton;
    private TextView collectButton;
    private TextView collectTextViewStyleOne;
    private RoundGradientTextView leftButton;
    private RoundGradientTextView buyButton;
    private RoundGradientTextView detailShareButton;
    private RoundGradientTextView detailBuyButton;
    LinearLayout bottomLayout;

    @BindView(R.id.barrageView)
    BarrageView barrageView;

    @BindView(R.id.ll_root_top)
    View ll_root_top;
    @BindView(R.id.toolbar_open_more)
    View toolbar_open_more;
    @BindView(R.id.toolbar_close_more)
    View toolbar_close_more;
    @BindView(R.id.loading_toolbar_close_back)
    View loading_toolbar_close_back;
    @BindView(R.id.nested_scroll_view)
    NestedScrollView nested_scroll_view;
    @BindView(R.id.look_more_details)
    TextView look_more_details;
    @BindView(R.id.ll_commodity_details_comment)
    LinearLayout ll_commodity_details_comment;
    @BindView(R.id.commodity_details_goto_store)
    TextView commodity_details_goto_store;
    @BindView(R.id.app_bar_layout)
    AppBarLayout app_bar_layout;
    @BindView(R.id.go_back_top)
    ImageView go_back_top;

    DialogManager dialogManager;
    String commissionType = "";
    String detailUrl;
    String imageUrl = "";
    String buyPrice = "";
    String couponAmount = "";
    CommodityDetailsPicAdapter picAdapter;
    long lastRequestTime = 0;
    String goodsId;
    Drawable buyDrawable;
    Drawable collectIconSelected;
    int currentPage = 1;
    private ExchangeConfigEntity exchangeConfig;
    /**
     * 苏宁商品信息
     */
    SuningUrlEntity suningUrlInfo;
    /**
     * 拼多多店铺信息
     */
    PddShopInfoEntity.ListBean pddShopInfo;
    private String extraInfo;
    private int platformType = 1;
    private String couponStartTime = "";
    private String storeName = "";
    private String mallId = "";
    private String couponAmountText = "";
    private String depositLabel = "";
    private String depositAmountText = "";
    private boolean beiAnChecked = false;
    private boolean isChartVisible = true;

    /**
     * 更新兑换按钮
     *
     * @param sharePrice 原价
     * @param buyPrice   折扣价
     */
    private void setupExchangeButtons(String sharePrice, String buyPrice) {
        // Every change here applies only when the resolved detail style is 99; getDetailStyle maps
        // a configured 99 to 1 when the exchange switch is "0", so that case also returns here.
        if (getDetailStyle() != 99) {
            return;
        }

        // Set before the config checks below, so the flag is cleared in style 99 even when no
        // exchange config has been loaded.
        isChartVisible = false;

        detailShareButton.setVisibility(View.VISIBLE);
        detailBuyButton.setVisibility(View.VISIBLE);

        AppConfigManager.getInstance().isAuditMode();

        detailShareButton.setText("原价买");
        // Default labels and handlers are bound before exchangeConfig is checked, so both buttons
        // stay usable when the config or its inner bean is null and the method returns early.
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

        // Exchange_detail_share equal to 1 turns the left button into a share-to-friends entry;
        // any other value keeps it as an original-price purchase showing sharePrice.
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

        // An empty buyPrice gives the bare label instead of a trailing currency sign with no
        // amount.
        if (TextUtils.isEmpty(buyPrice)) {
            detailBuyButton.setText("折扣买");
        } else {
            detailBuyButton.setText("折扣买￥" + buyPrice);
        }

        detailShareButton.setGradientColor(themeColor, themeColor);

        // This replaces the listener set above. couponAmount is read when the button is clicked,
        // not when it is bound, so a coupon value set later is still used; "0" and empty both fall
        // back to the plain purchase.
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
        // A missing app config falls back to an empty one, so every text and color below takes its
        // default instead of failing on null.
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

        // In audit mode the configured labels are always replaced by the defaults, even when the
        // config supplies its own text.
        if (AppConfigManager.getInstance().isAuditMode()) {
            shareBtnText = "分享";
            goodsinfo_buy_btn_text = "购买";
        }

        leftButton.setVisibility(View.VISIBLE);
        buyButton.setVisibility(View.VISIBLE);

        // Stores the raw buy price, before any coupon amount is added below, so the field never
        // holds the summed display value.
        this.buyPrice = buyPrice;

        String SharePriceFloat = StringUtils.safe(sharePrice);
        // A price that does not parse above zero (empty, "0", negative) shows only the label, so
        // the button never reads "￥0".
        if (StringUtils.toDouble(sharePrice) > 0) {
            // The currency sign goes in the middle segment at 10dp, between the 15dp label and the
            // 14dp price; bindPriceButtons instead puts it in front of the price at the price's
            // size.
            setPriceText(leftButton, StringUtils.safe(shareBtnText), "\n￥", SharePriceFloat, 15, 10, 14);
        } else {
            leftButton.setText(StringUtils.safe(shareBtnText));
        }

        String buyPriceFloat = StringUtils.safe(buyPrice);
        if (StringUtils.toDouble(buyPrice) > 0) {

            // A non-empty deposit label takes precedence over the price and the coupon sum, and
            // the button then shows the deposit amount text unstyled.
            if (!TextUtils.isEmpty(depositLabel)) {
                buyButton.setText(depositLabel + "\n" + depositAmountText);
            } else {
                if (!TextUtils.isEmpty(couponAmount) && !couponAmount.equals("0")) {
                    // When goodsinfo_buy_btn_money is "2" the button shows the pre-coupon price.
                    // For example, coupon "10" and buy price "29.9" display "￥39.9".
                    if (TextUtils.equals(goodsinfo_buy_btn_money, "2")) {
                        buyPriceFloat = NumberUtils.add(couponAmount, buyPriceFloat);
                    }
                }

                setPriceText(buyButton, StringUtils.safe(goodsinfo_buy_btn_text), "\n￥", StringUtils.safe(buyPriceFloat), 15, 10, 14);
            }
        } else {
            buyButton.setText(StringUtils.safe(goodsinfo_buy_btn_text));
        }

        // The left button rounds only its left corners and the buy button only its right corners,
        // so the two look like one split pill side by side.
        leftButton.setRadius(19, 0, 0, 19);
        buyButton.setRadius(0, 19, 19, 0);

        // Colors that are missing or do not parse fall back to the fixed dark gray for share and
        // red-orange for buy.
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
                        // The filing check runs after login. A passing check sets beiAnChecked,
                        // which isChecked returns, so later taps on this screen can skip the
                        // check.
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

        // The collect and home buttons are rebound here as well, so calling either binder leaves
        // every bottom-bar button with a listener.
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

        // Same flow as bindPriceButtonsWithYen. Only the text layout differs: a 12dp label, a
        // newline, then "￥" and the price together at 14dp.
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

                // Unlike the other binder, buyPriceFloat is not wrapped with StringUtils.safe
                // here. It has already passed through safe above or come from NumberUtils.add.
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

        // Span ranges are taken from the three piece lengths, so each segment gets exactly its own
        // size. All three pieces must be non-null.
        SpannableString spannableString = new SpannableString(base + ins + pri);
        // Sizes are given in dp and converted to pixels, because AbsoluteSizeSpan with one
        // argument treats its value as pixels.
        AbsoluteSizeSpan ab1 = new AbsoluteSizeSpan(CommonUtils.dip2px(mContext, baseSize));
        spannableString.setSpan(ab1, 0, base.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        AbsoluteSizeSpan ab2 = new AbsoluteSizeSpan(CommonUtils.dip2px(mContext, insSize));
        spannableString.setSpan(ab2, base.length(), base.length() + ins.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        AbsoluteSizeSpan ab3 = new AbsoluteSizeSpan(CommonUtils.dip2px(mContext, priSize));
        spannableString.setSpan(ab3, base.length() + ins.length(), base.length() + ins.length() + pri.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        coupon.setText(spannableString);
        WQPluginUtil.invoke();
    }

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
                // The scroll view is moved to the top and the app bar is expanded with animation,
                // so the collapsed toolbar area also returns to the top.
                nested_scroll_view.scrollTo(0, 0);
                nested_scroll_view.c(0, 0);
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
                // Without an app config the switch stays 0, so the fans entry opens FansListPage.
                // Any nonzero value opens NewFansPage.
                int goodsinfo_function_fans_switch = 0;

                if (appcfg != null) {
                    goodsinfo_function_fans_switch = appcfg.getGoodsinfo_function_fans_switch();
                }

                // The menu order here is the order shown in the dialog, and the callback passes
                // the tapped bean straight to the router.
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
                                        PageManager.openRoutePage(mContext, bean);
                                    }
                                });
                break;
            case R.id.look_more_details:
                // Does nothing until the picture adapter exists. The label shows the state that
                // toggleExpand returns.
                if (picAdapter != null) {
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
                // Platform type 4 opens a shop page built from mallId, couponAmountText and
                // pddShopInfo. Every other platform uses the generic store page with
                // couponStartTime and storeName.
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
        int detailStyle = getDetailStyle();
        // Style 99 leaves the collect state unchanged. Style 1 updates collectTextViewStyleOne,
        // and every other style updates collectButton.
        switch (detailStyle) {
            case 99:
                break;
            case 1:
                if (isCollect) {
                    collectTextViewStyleOne.setCompoundDrawables(null, collectIconSelected, null, null);
                    collectTextViewStyleOne.setText("收藏");
                    collectTextViewStyleOne.setTextColor(ColorUtils.parseColor("#F15252"));
                } else {
                    // In the uncollected state the icon is buyDrawable. setCompoundDrawables draws
                    // a drawable only if its bounds are already set.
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

    /**
     * Returns 0 when there is no app config. A configured 99 becomes 1 when the exchange switch is
     * exactly "0"; any other switch value, null included, keeps 99.
     */
    private int getDetailStyle() {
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
        AppConfigEntity.Appcfg appcfg = AppConfigManager.getInstance().getAppcfg();
        if (appcfg == null) {
            return;
        }
        // A barrage switch of 0 skips the request entirely, so barrageView keeps whatever data it
        // already had.
        int switchStatus = appcfg.getDetail_barrage();

        if (switchStatus == 0) {
            return;
        }

        RequestManager.commodityBulletScreen(new SimpleHttpCallback(mContext) {
            @Override
            public void success(BaseEntity entity) {
                // The callback delivers BaseEntity. The cast assumes this request always yields a
                // CommodityBulletScreenEntity, and passes it on to the typed overload below.
                CommodityBulletScreenEntity screenEntity = (CommodityBulletScreenEntity) entity;
                success(screenEntity);
            }

            public void success(CommodityBulletScreenEntity entity) {
                super.success(entity);

                // buildBarrageList returns null when the entity or its data is null, and that null
                // is passed straight to setDataList.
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

    /**
     * Makes one barrage item per entry, in server order, from avatar and message. An empty data
     * list gives an empty list, not null.
     */
    private List<BarrageBean> buildBarrageList(CommodityBulletScreenEntity entity) {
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
}
