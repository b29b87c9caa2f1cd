package com.drasavio.ui.homePage.activity;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.commonlib.act.BaseCommodityDetailsActivity;
import com.commonlib.entity.BaseEntity;
import com.commonlib.entity.UpgradeEarnMsgBean;
import com.commonlib.manager.AlibcManager;
import com.commonlib.manager.AppConfigManager;
import com.commonlib.manager.DialogManager;
import com.commonlib.model.net.callback.SimpleHttpCallback;
import com.commonlib.util.CheckBeiAnUtils;
import com.commonlib.util.StringUtils;
import com.commonlib.util.ToastUtils;
import com.commonlib.widget.RoundGradientTextView;
import com.drasavio.R;
import com.drasavio.WQPluginUtil;
import com.drasavio.entity.CommoditySuningshopDetailsEntity;
import com.drasavio.entity.SuningUrlEntity;
import com.drasavio.entity.commodity.CollectStateEntity;
import com.drasavio.entity.commodity.CommodityPinduoduoDetailsEntity;
import com.drasavio.entity.commodity.CommodityShareEntity;
import com.drasavio.entity.commodity.CommodityTaobaoUrlEntity;
import com.drasavio.entity.commodity.CommodityVipshopDetailsEntity;
import com.drasavio.entity.commodity.KaoLaGoodsInfoEntity;
import com.drasavio.entity.commodity.PddShopInfoEntity;
import com.drasavio.entity.commodity.VipshopUrlEntity;
import com.drasavio.entity.commodity.ZeroBuyEntity;
import com.drasavio.manager.RequestManager;
import com.drasavio.ui.homePage.adapter.CommodityDetailsPicAdapter;
import com.drasavio.util.CommodityDetailShareUtil;
import java.util.List;

/**
 * 商品详情
 */
@Route(path = "/android/CommodityDetailsPage")
public class CommodityDetailsActivity extends BaseCommodityDetailsActivity {
    private String itemId;
    private String couponText;
    private String shareExtra;
    private String commissionType;
    private String shareBgColor;
    private String searchId;
    private String storeId;
    private int isCustom;
    private String memberPrice;
    TextView commentTitleView;
    private RoundGradientTextView leftButton;
    private RoundGradientTextView detailShareButton;
    private boolean isPddAuthorized;
    private String detailText;
    LinearLayout picContainer;
    CommodityDetailsPicAdapter picAdapter;
    Drawable collectIconSelected;
    Drawable collectIconNormal;
    String goodsId;
    View headerView;
    @BindView(R.id.ll_commodity_details_comment)
    LinearLayout ll_commodity_details_comment;
    @BindView(R.id.ll_shop_evaluate)
    LinearLayout ll_shop_evaluate;
    DialogManager dialogManager;
    boolean canOpenPage;
    String threeShopId;
    String kaolaId;
    SuningUrlEntity suningUrlInfo;
    VipshopUrlEntity.VipUrlInfo vipUrlInfo;
    PddShopInfoEntity.ListBean pddShopInfo;
    String coupon = "";
    String couponInfo = "";
    String imageUrl = "";
    String couponCode = "";
    String buyPrice = "";
    String couponAmount = "";
    long lastRequestTime = 0L;
    int pageIndex = 1;
    String pddUrl = "";
    String pcId = "";
    private int pendingType = 0;
    private boolean isCollected = false;
    private int platformType = 1;
    private String cachedText = "";
    private String mallId = "";
    private boolean beiAnChecked = false;

    private void showCouponDialog() {
        // canOpenPage stays true only while this dialog is up. onDismiss clears it, which stops a
        // delayed open in openUrlAfterDelay.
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

    /**
     * dialogManager is only set by showCouponDialog, so this may run before any dialog exists.
     */
    private void dismissCouponDialog() {
        DialogManager manager = dialogManager;
        if (manager != null) manager.dismissDialog();
    }

    private void showPddAuthDialog(DialogManager.OnBeiAnTipDialogListener listener) {
        DialogManager.getInstance(mContext).showBeiAnTipDialog(4, listener);
    }

    private void onBuyClick() {
        openByPlatform(false);
    }

    private void openByPlatform(boolean isAppLink) {
        // This must be stamped before any branch runs, because openUrlAfterDelay measures its
        // minimum wait from this moment, not from when the link arrives.
        lastRequestTime = System.currentTimeMillis();
        int type = platformType;
        // Platform codes 1 and 2 pass a filing check first. 3 opens a web page, 4 goes through the
        // PDD flow, 9 opens Vipshop, 11 opens Kaola and 12 opens Suning. Any other code does
        // nothing.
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
                    // The link is fetched again if no link is cached or the account is not yet
                    // authorized. Authorization may change as a result of that fetch.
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
            // beiAnChecked is reported through isChecked and becomes true after the first success,
            // so later clicks can skip the check.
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
                    // The dialog is shown before the link fetch so canOpenPage is already true
                    // when openUrlAfterDelay runs.
                    showCouponDialog();
                    beiAnChecked = true;
                    fetchCouponUrl(isAppLink);
                }
            });
        }
        WQPluginUtil.invoke();
    }

    private void fetchCouponUrl(boolean isAppLink) {
        // The link is fetched once per page. After that, cachedText is reused and no network call
        // is made.
        if (!TextUtils.isEmpty(cachedText)) {
            openUrlAfterDelay(isAppLink);
            return;
        }
        // A zero-commission item gets its link from the zero-buy endpoint, which is keyed by
        // imageUrl, instead of the regular link endpoint.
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
                    // On failure the coupon dialog is closed. This also clears canOpenPage, so no
                    // page opens.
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
        // Holds the page open until at least 2000 ms have passed since the click stamped
        // lastRequestTime. For example, a link that arrives after 500 ms waits another 1500 ms,
        // and one that arrives after 2500 ms opens at once.
        long delay = System.currentTimeMillis() - lastRequestTime;
        if (delay < 2000) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // canOpenPage is cleared when the coupon dialog is dismissed, so closing the
                    // dialog during the wait cancels the pending open.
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
        // The item_opentype setting "taobaoapp" selects the in-app variants. isAppLink opens by
        // goodsId, otherwise the fetched URL is opened.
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
        showProgressDialog();
        // The share button stays disabled until the share result arrives, which prevents a repeat
        // request. Both callbacks re-enable it.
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
        // Detail style 1 uses the share button. Every other style uses the left button.
        if (getDetailStyle() != 1) {
            leftButton.setEnabled(enabled);
        } else {
            detailShareButton.setEnabled(enabled);
        }
        WQPluginUtil.invoke();
    }

    private void requestCollectState() {
        RequestManager.isCollect(goodsId, platformType, new SimpleHttpCallback(mContext) {

            @Override
            public void success(BaseEntity entity) {
                handleSuccess((CollectStateEntity) entity);
            }

            public void handleSuccess(CollectStateEntity res) {
                super.success(res);
                int collectState = res.getIs_collect();
                // Only an is_collect value of 1 counts as collected. Any other value shows the
                // item as not collected.
                isCollected = (collectState == 1);
                updateCollectButton(isCollected);
            }

        });
        WQPluginUtil.invoke();
    }

    private void toggleCollect() {
        // This requests the opposite of the current state, so 1 means add to favourites and 0
        // means remove.
        int newState = !isCollected ? 1 : 0;
        showProgressDialog(true);
        RequestManager.collect(newState, goodsId, platformType, storeId, searchId, new SimpleHttpCallback<BaseEntity>(mContext) {
            @Override
            public void success(BaseEntity res) {
                super.success(res);
                dismissProgressDialog();
                // The local state changes only after the server confirms. On error it keeps its
                // previous value.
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
        // This platform shows no comment or shop-rating section, so both are hidden before
        // loading.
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
                // A missing earn message is replaced with an empty bean, so the getters below
                // never run on null.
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
                // A code of 0 is reported as load error 5001. Every other code is passed through
                // unchanged.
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
                // When the detail image list is null or empty, the main images are shown as detail
                // pictures instead.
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
        // The Vipshop link is preloaded in parallel with the details request and with errors
        // silenced. Its error still closes any coupon dialog.
        requestVipUrl(false);
        WQPluginUtil.invoke();
    }

    private void loadSuningDetails() {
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
        // The Suning link is preloaded in parallel with the details request and with errors
        // silenced. showError stays false here.
        requestSuningUrl(false);
        setupSuningState();
        WQPluginUtil.invoke();
    }

    /**
     * showError controls only the toast. Errors always close the coupon dialog, and a success only
     * stores the link info.
     */
    private void requestVipUrl(boolean showError) {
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
                String searchId = entity.getSearch_id();
                // The search id from the server replaces the current one only when it is
                // non-empty. An empty response keeps the value passed in.
                if (!TextUtils.isEmpty(searchId)) {
                    CommodityDetailsActivity.this.searchId = searchId;
                }
                // The PDD link is requested only after the details arrive and after searchId has
                // been updated.
                requestPddUrl(false);
                // mallId must be set before loadPddShopInfo runs.
                mallId = entity.getShop_id();
                loadPddShopInfo();
                updateBottomPrices(entity.getFan_price_share(), entity.getFan_price());
                setupExchangeButtons(entity.getOrigin_price(), entity.getCoupon_price());
                int predict_status = entity.getPredict_status();
                // Only a predict_status of 1 shows the zero-commission dialog.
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
     * This is called when the PDD link request completes, so the buy flow can check authorization
     * again.
     */
    interface OnPddUrlListener {
        void onPddUrl();
    }

}
