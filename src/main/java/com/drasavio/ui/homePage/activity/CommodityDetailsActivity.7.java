package com.drasavio.ui.homePage.activity;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.commonlib.act.BaseCommodityDetailsActivity;
import com.commonlib.entity.VideoInfoBean;
import com.commonlib.image.ImageLoader;
import com.commonlib.manager.AppConfigManager;
import com.commonlib.model.net.callback.SimpleHttpCallback;
import com.commonlib.util.StringUtils;
import com.commonlib.util.ToastUtils;
import com.drasavio.R;
import com.drasavio.WQPluginUtil;
import com.drasavio.entity.SuningImgsEntity;
import com.drasavio.entity.commodity.CommodityJingdongDetailsEntity;
import com.drasavio.entity.commodity.CommodityJingdongUrlEntity;
import com.drasavio.entity.commodity.CommodityPinduoduoUrlEntity;
import com.drasavio.entity.commodity.CommodityTaobaoDetailsEntity;
import com.drasavio.entity.commodity.PddShopInfoEntity;
import com.drasavio.entity.commodity.PresellInfoEntity;
import com.drasavio.entity.commodity.TaobaoCommodityImagesEntity;
import com.drasavio.entity.commodity.ZeroBuyEntity;
import com.drasavio.manager.RequestManager;
import com.drasavio.widget.ShopScoreTextView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

/**
 * 商品详情页面
 */
@Route(path = "/android/CommodityDetailsPage")
public class CommodityDetailsActivity extends BaseCommodityDetailsActivity {

    @BindView
    TextView commodity_details_store_des;
    @BindView
    ImageView commodity_details_store_lv;
    @BindView
    ShopScoreTextView shop_evaluate_1;
    @BindView
    ShopScoreTextView shop_evaluate_2;
    @BindView
    ShopScoreTextView shop_evaluate_3;
    @BindView
    ShopScoreTextView tv_shop_evaluate_1;
    @BindView
    ShopScoreTextView tv_shop_evaluate_2;
    @BindView
    ShopScoreTextView tv_shop_evaluate_3;
    @BindView
    TextView shop_evaluate_des1;
    @BindView
    TextView shop_evaluate_des2;
    @BindView
    TextView shop_evaluate_des3;
    @BindView
    ImageView store_photo;
    @BindView
    LinearLayout ll_commodity_details_comment;
    LinearLayout bottomLayout;
    TextView commentTitleView;
    @BindView
    LinearLayout ll_shop_evaluate;
    Drawable buyDrawable;
    String coupon = "";
    String commissionType = "";
    String goodsId;
    String imageUrl = "";
    String introduce = "";
    ArrayList<String> picUrls = new ArrayList<>();
    int currentPage = 1;
    Drawable collectIconSelected;
    PddShopInfoEntity.ListBean pddShopInfo;
    String pddUrl = "";
    String couponAmount2 = "";
    boolean canOpenPage;
    private boolean isPddAuthorized;
    private String storeId;
    private String itemId;
    private int storeIconRes = 0;
    private boolean isCollected = false;
    private String detailText;
    private int platformType = 1;
    private String cachedText = "";
    private boolean isPresale = false;
    private boolean isPresellMode = false;
    private String mallId = "";
    private String jingdongUrl = "";
    int bannerHeight = 288;
    private String couponCode;
    private String couponId;
    private String pddGoodsId;
    private int isCustom;
    private String storeLogoUrl;
    VideoInfoBean videoInfo;
    String detailUrl;

    private void loadJingdongDetails() {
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
                        // The same suffix is appended to every gallery URL before it is stored. An
                        // absent list adds nothing, and the existing picUrls stay as they are.
                        tempImageList.add(s + "!q70.dpg.webp");
                    }
                    addPicUrls(tempImageList);
                }
                showCommodityDetail(pickTitle(entity.getTitle(), entity.getSub_title()), entity.getOrigin_price(),
                        entity.getCoupon_price(), entity.getFan_price(),
                        StringUtils.d(entity.getSales_num()), entity.getScore_text());
                CommodityJingdongDetailsEntity.UpgradeEarnMsgBean upgradeEarnMsgBean = entity.getUpgrade_earn_msg();
                // A missing upgrade block is replaced by an empty bean, so showUpgradeBanner is
                // always called and receives whatever an empty bean returns.
                if (upgradeEarnMsgBean == null) {
                    upgradeEarnMsgBean = new CommodityJingdongDetailsEntity.UpgradeEarnMsgBean();
                }
                showUpgradeBanner(upgradeEarnMsgBean.getMoney(), upgradeEarnMsgBean.getMsg(), upgradeEarnMsgBean.getNative_url());
                showRecommendReason(entity.getIntroduce());
                coupon = entity.getQuan_link();
                showCouponByType(entity.getQuan_price(), entity.getCoupon_start_time(), entity.getCoupon_end_time());
                setStoreInfo(entity.getShop_title(), "", entity.getShop_id());
                updateBrokerage(entity.getFan_price());
                setupExchangeButtons(entity.getOrigin_price(), entity.getCoupon_price());
                List<String> intro_list = entity.getDetail_images();
                List<String> intro_list_2 = new ArrayList<>();
                if (intro_list != null) {
                    for (String s : intro_list) {
                        // Detail images get the same suffix. When the server sends no detail list,
                        // showDetailImages is not called from here and the scraped intro images
                        // are the only detail source.
                        intro_list_2.add(s + "!q70.dpg.webp");
                    }
                    showDetailImages(intro_list_2);
                }

            }

            @Override
            public void error(int code, String msg) {
                super.error(code, msg);
                // An error code of 0 is shown as 5001, so the error view never receives a 0 code.
                if (code == 0) {
                    showLoadError(5001, msg);
                } else {
                    showLoadError(code, msg);
                }
            }
        });
        // The scrape starts at the same time as the API request, so either one may finish first.
        loadJingdongIntroImages();
        WQPluginUtil.a();
    }

    private void loadTaobaoDetails() {
        // Presell mode skips the detail request and passes couponId and couponCode straight to
        // setupExchangeButtons. The image and detail loads below still run in both modes.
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
                    // The type returned by the server overwrites platformType. A value of 2
                    // selects the Tmall store icon, and every other value selects the Taobao icon.
                    platformType = entity.getType();
                    if (platformType == 2) {
                        storeIconRes = R.drawable.icon_tk_tmall_big;
                    } else {
                        storeIconRes = R.drawable.icon_tk_taobao_big;
                    }
                    // The store_photo view is checked for null because the callback may arrive
                    // after the view is gone.
                    if (store_photo != null) {
                        ImageLoader.a(mContext, store_photo, storeLogoUrl, storeIconRes);
                    }

                    showDetailContent();
                    // A locally held introduce text takes precedence over the server's text, and
                    // it is applied before the share text and the recommend reason are built from
                    // the entity.
                    if (!TextUtils.isEmpty(introduce)) {
                        entity.setIntroduce(introduce);
                    }
                    detailText = buildTaobaoShareText(entity);
                    // The server video is set up only when no video was supplied beforehand, so an
                    // existing videoInfo is never replaced.
                    if (videoInfo == null) {
                        setupVideo(String.valueOf(entity.getIs_video()), entity.getVideo_link(), entity.getImage());
                    }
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
                            StringUtils.d(entity.getSales_num()), entity.getScore_text());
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
        loadVipImages();
        loadKaolaImages();
        loadGoodsDetail();
        WQPluginUtil.a();
    }

    private void requestPddUrl(boolean showToast) {
        fetchPddUrl(showToast, null);
    }

    private void fetchPddUrl(boolean showToast, final OnPddUrlListener listener) {
        // A zero-commission item takes its link from the zero-buy endpoint and stores it in
        // pddUrl. That branch does not fill couponAmount2, does not change isPddAuthorized and
        // never calls the listener.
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
                    // Errors raise a toast only when the caller asked for one, so silent
                    // prefetches do not show messages. The coupon dialog is closed either way.
                    if (showToast) {
                        ToastUtils.a(mContext, StringUtils.a(msg));
                    }
                    dismissCouponDialog();
                }
            });
        } else {
            // The pdd link type is derived from app config: a configured goodsinfo_pdd_type of 2
            // sends 1, and any other value sends 0.
            int dtype = AppConfigManager.a().d().getGoodsinfo_pdd_type() == 2 ? 1 : 0;
            RequestManager.getPinduoduoUrl(pddGoodsId, goodsId, dtype, 1, new SimpleHttpCallback<CommodityPinduoduoUrlEntity>(mContext) {
                @Override
                public void success(CommodityPinduoduoUrlEntity entity) {
                    super.success(entity);
                    dismissProgressDialog();
                    pddUrl = entity.getUrl();
                    couponAmount2 = entity.getSchema_url();
                    // Authorization is treated as granted only when the server reports need_beian
                    // as exactly 0. Any other value leaves isPddAuthorized false.
                    isPddAuthorized = (entity.getNeed_beian() == 0);
                    // The listener is called only after pddUrl, couponAmount2 and isPddAuthorized
                    // are all updated, so it can read them directly. It is not called on error.
                    if (listener != null) {
                        listener.onPddUrl();
                    }
                }

                @Override
                public void error(int code, String msg) {
                    super.error(code, msg);
                    dismissProgressDialog();
                    if (showToast) {
                        ToastUtils.a(mContext, StringUtils.a(msg));
                    }
                    dismissCouponDialog();
                }
            });
        }
        WQPluginUtil.a();
    }

    private void loadPddShopInfo() {
        ll_shop_evaluate.setVisibility(View.GONE);
        // Without a mall id the evaluation row stays hidden and no request is made.
        if (TextUtils.isEmpty(mallId)) {
            return;
        }
        RequestManager.pddShopInfo(mallId, "1", new SimpleHttpCallback<PddShopInfoEntity>(mContext) {
            @Override
            public void success(PddShopInfoEntity entity) {
                super.success(entity);
                List<PddShopInfoEntity.ListBean> listBeans = entity.getList();
                // Only the first shop entry is used. An empty list, or a null first entry, leaves
                // the row hidden and the store info unchanged.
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

                    // The three numeric score views are hidden because pdd shows text grades in
                    // the tv_ views instead.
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
        if (isZeroCommission()) {
            RequestManager.getZeroBuyUrl(imageUrl, new SimpleHttpCallback<ZeroBuyEntity>(mContext) {
                @Override
                public void success(ZeroBuyEntity entity) {
                    super.success(entity);
                    jingdongUrl = entity.getCoupon_url();
                    if (!TextUtils.isEmpty(jingdongUrl)) {
                        openWapPage(openPage);
                    } else {
                        ToastUtils.a(mContext, "转链失败");
                        dismissCouponDialog();
                    }
                }

                @Override
                public void error(int code, String msg) {
                    super.error(code, msg);
                    ToastUtils.a(mContext, StringUtils.a(msg));
                    dismissCouponDialog();
                }
            });
        } else {
            RequestManager.getJingdongUrl(goodsId, coupon, "", new SimpleHttpCallback<CommodityJingdongUrlEntity>(mContext) {
                // dispose receives the response together with its code and fills jingdongUrl from
                // the entity. It opens the page when a link is present; otherwise it closes the
                // coupon dialog and shows the server message when code is 0, or the generic
                // failure text for any other code. success below repeats the same open-or-fail
                // step.
                @Override
                public void dispose(int code, CommodityJingdongUrlEntity entity) {
                    super.dispose(code, entity);
                    // The entity is read without a null check, so this path relies on dispose
                    // always being handed a non-null entity.
                    jingdongUrl = entity.getRsp_data();
                    if (!TextUtils.isEmpty(jingdongUrl)) {
                        openWapPage(openPage);
                    } else {
                        dismissCouponDialog();
                        if (code == 0) {
                            ToastUtils.a(mContext, StringUtils.a(entity.getRsp_msg()));
                        } else {
                            ToastUtils.a(mContext, "转链失败");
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
                        ToastUtils.a(mContext, "转链失败");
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
        final String detailUrl = "https://in.m.jd.com/product/jieshao/" + goodsId + ".html";
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The page fetch runs on a plain background thread, so nothing here may touch
                    // views directly; the collected list is handed to the UI thread below.
                    Document doc = Jsoup.a(detailUrl).a(10000).a();
                    final List<String> imgList = new ArrayList<>();
                    String styleContent = doc.f("div.part-box>style").toString();
                    Pattern pattern = Pattern.compile("//(.*?).jpg");
                    Matcher matcher = pattern.matcher(styleContent);
                    while (matcher.find()) {
                        imgList.add("http:" + styleContent.substring(matcher.start(), matcher.end()));
                    }
                    // Images in the detail wrapper are appended after those taken from the style
                    // block, so the style images always come first in the list.
                    for (Element element : doc.f("div.detail_info_wrap").b("div").b("img")) {
                        String imgUrl = element.f("img").a("src");
                        // Protocol-relative sources such as "//x/y.png" get "http:" in front.
                        // Sources that already start with "http" (including "https") are kept as
                        // they are.
                        if (!imgUrl.startsWith("http")) {
                            imgUrl = "http:" + imgUrl;
                        }
                        imgList.add(imgUrl);
                    }
                    // The separator section is read only when neither earlier source yielded any
                    // image. This keeps the same pictures from being listed twice when both
                    // markups are present.
                    if (imgList.size() == 0) {
                        for (Element element : doc.f("div.for_separator").b("img")) {
                            String imgUrl = element.f("img").a("src");
                            if (!imgUrl.startsWith("http")) {
                                imgUrl = "http:" + imgUrl;
                            }
                            imgList.add(imgUrl);
                        }
                    }
                    // This hands the result back to the UI thread. If the fetch or parse throws an
                    // IOException, this line is never reached and the detail images are left
                    // untouched.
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
                // passed through StringUtils.a before the "http" check.
                if (list == null) {
                    list = new ArrayList<>();
                }
                final List<String> lastList = new ArrayList<>();
                for (int i = 0; i < list.size(); i++) {
                    String item = StringUtils.a(list.get(i));
                    if (!item.startsWith("http")) {
                        item = "http:" + item;
                    }
                    lastList.add(item);
                }
                addPicUrls(lastList);
                // Store details are applied only when the response carries a shop id.
                if (!TextUtils.isEmpty(entity.getShop_id())) {
                    String storeName = entity.getShop_title();
                    String storeUrl = entity.getShopLogo();
                    // The local storeId is taken from the shop URL and shadows the field, so
                    // setStoreInfo receives that URL as the id.
                    String storeId = entity.getShop_url();
                    // A tmall flag of 1 forces platformType to 2. A flag of 0 never resets it, so
                    // a value of 2 set earlier by the detail response is kept.
                    if (entity.getTmall() == 1) {
                        platformType = 2;
                    }
                    if (platformType == 2) {
                        commodity_details_store_lv.setVisibility(View.VISIBLE);
                        commodity_details_store_lv.setImageResource(R.drawable.icon_shop_tmall);
                    } else {
                        commodity_details_store_lv.setVisibility(View.GONE);
                    }

                    // The score row is shown only when a DSR score exists. The service and ship
                    // scores are then shown alongside it, even if they are empty.
                    if (!TextUtils.isEmpty(entity.getDsrScore())) {
                        ll_shop_evaluate.setVisibility(View.VISIBLE);
                        shop_evaluate_1.a(StringUtils.a(entity.getDsrScore()), "#e13e4c");
                        shop_evaluate_2.a(StringUtils.a(entity.getServiceScore()), "#e13e4c");
                        shop_evaluate_3.a(StringUtils.a(entity.getShipScore()), "#e13e4c");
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
        RequestManager.getSuNingGoodsImgDetail(goodsId, storeId, 0, new SimpleHttpCallback<SuningImgsEntity>(mContext) {
            @Override
            public void success(SuningImgsEntity entity) {
                super.success(entity);
                // A null entity is skipped, so the detail images are left untouched.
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

    /**
     * This is implemented by callers that need pddUrl to be filled before they continue.
     */
    interface OnPddUrlListener {
        void onPddUrl();
    }

}
