package com.drasavio.ui.homePage.activity;

import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.commonlib.act.BaseCommodityDetailsActivity;
import com.commonlib.config.CommonConstants;
import com.commonlib.entity.AppConfigEntity;
import com.commonlib.entity.CommodityInfoBean;
import com.commonlib.entity.VideoInfoBean;
import com.commonlib.entity.eventbus.EventBusBean;
import com.commonlib.image.ImageLoader;
import com.commonlib.manager.AppConfigManager;
import com.commonlib.manager.DialogManager;
import com.commonlib.manager.ShareMedia;
import com.commonlib.manager.StatisticsManager;
import com.commonlib.manager.UserManager;
import com.commonlib.model.net.callback.SimpleHttpCallback;
import com.commonlib.util.LoginCheckUtil;
import com.commonlib.util.StringUtils;
import com.commonlib.widget.ShipVideoImageViewPager;
import com.commonlib.widget.barrageview.BarrageView;
import com.drasavio.AppConstants;
import com.drasavio.R;
import com.drasavio.WQPluginUtil;
import com.drasavio.entity.CommoditySuningshopDetailsEntity;
import com.drasavio.entity.SuningUrlEntity;
import com.drasavio.entity.commodity.CommodityJingdongDetailsEntity;
import com.drasavio.entity.commodity.CommodityPinduoduoDetailsEntity;
import com.drasavio.entity.commodity.CommodityTaobaoDetailsEntity;
import com.drasavio.entity.commodity.CommodityVipshopDetailsEntity;
import com.drasavio.entity.commodity.KaoLaGoodsInfoEntity;
import com.drasavio.entity.integral.IntegralTaskEntity;
import com.drasavio.manager.PageManager;
import com.drasavio.manager.RequestManager;
import com.drasavio.util.IntegralTaskUtils;
import com.drasavio.util.ShareVideoUtils;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 商品详情页面
 */
@Route(path = "/android/CommodityDetailsPage")
public class CommodityDetailsActivity extends BaseCommodityDetailsActivity {

    String itemId = "";
    String goodsId;

    private String couponId;
    private String couponText;
    String coupon = "";
    private String commissionText;
    String commissionType = "";
    private String shareExtra;
    private String couponCode;
    private String extraText;
    private String imageUrl;

    ArrayList<String> picUrls = new ArrayList<>();
    int currentPage = 1;

    private CommodityInfoBean commodityInfo;
    private boolean isCollected = false;//是否收藏
    private int platformType = 1;
    private boolean isPresellMode = false;
    private String couponStartTime = "";
    private String storeName = "";
    private boolean isChartVisible = true;

    Drawable collectIconSelected;
    VideoInfoBean videoInfo;
    @BindView(R.id.llController)
    LinearLayout llController;
    LinearLayout bottomLayout;
    @BindView(R.id.myAdsVp)
    ShipVideoImageViewPager myAdsVp;
    @BindView(R.id.tvControllerVideo)
    TextView tvControllerVideo;
    @BindView(R.id.tvControllerPic)
    TextView tvControllerPic;
    @BindView(R.id.barrageView)
    BarrageView barrageView;
    TextView commentTitleView;
    @BindView(R.id.share_goods_award_hint)
    TextView share_goods_award_hint;

    SuningUrlEntity suningUrlInfo;
    boolean canOpenPage;
    String detailUrl;
    private boolean needShowFirstPic;//是否显示第一张图片


    private String buildTaobaoShareText(CommodityTaobaoDetailsEntity taobaoCommodityDetailsBean) {
        String titleTempText;
        String newComTitle, newDiscounts, newPrice, newSellPrice, newIntro;
        // The coupon id is only overwritten when this item has one. The other platform builders
        // overwrite it unconditionally.
        if (!TextUtils.isEmpty(taobaoCommodityDetailsBean.getQuan_id())) {
            couponId = taobaoCommodityDetailsBean.getQuan_id();
        }
        // These fields are set before the template check, so they change even when the method
        // returns "" for an empty template.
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
        titleTempText = titleTempText.replace(changeLineKey, "\n");

        String shortTitleKey = "#短标题#";
        // When the template holds both "#短标题#" and "#名称#", an empty sub title drops the whole
        // short-title line so the title does not print twice. When only "#短标题#" is present, the
        // full title fills it instead.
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
        titleTempText = titleTempText.replace(comTitleKey, newComTitle);


        String priceKey = "#原价#";
        titleTempText = titleTempText.replace(priceKey, newPrice);

        String discountKey = "#券后价#";
        titleTempText = titleTempText.replace(discountKey, newSellPrice);

        String sellPriceKey = "#优惠券#";
        titleTempText = titleTempText.replace(sellPriceKey, newDiscounts);

        String introKey = "#推荐理由#";
        // An empty recommendation removes its whole line rather than leaving a blank one.
        if (TextUtils.isEmpty(taobaoCommodityDetailsBean.getIntroduce())) {
            titleTempText = removeLineWith(titleTempText, introKey);
        } else {
            titleTempText = titleTempText.replace(introKey, newIntro);
        }

        return titleTempText;
    }


    /**
     * Fills the JD share template the same way as the Taobao one. The difference is that couponId
     * is always overwritten, even with null.
     */
    private String buildJdShareText(CommodityJingdongDetailsEntity jdCommodityDetailsBean) {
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

        // The returned user info is not used here.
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


    /**
     * Fills the Pinduoduo share template. The commission text comes from the share-specific field
     * getFan_price_share, not getFan_price.
     */
    private String buildPddShareText(CommodityPinduoduoDetailsEntity pinduoduoCommodityDetailsBean) {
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


    /**
     * Vipshop templates use "#折扣价#" and "#折扣#" instead of "#券后价#" and "#优惠券#". "#折扣价#" receives
     * the coupon price, and "#折扣#" receives the discount value.
     */
    private String buildVipShareText(CommodityVipshopDetailsEntity vipshopCommodityDetailsBean) {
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

        // "#折扣#" is not a substring of "#折扣价#", so these two replacements can run in either order.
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


    /**
     * Kaola sets neither couponId nor shareExtra, so whatever an earlier call stored in them
     * stays. Its template has no "#优惠券#" key, and "#券后价#" receives the coupon price.
     */
    private String buildKaolaShareText(KaoLaGoodsInfoEntity kaoLaGoodsinfoEntity) {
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


    /**
     * Suning takes its coupon id from getCoupon_id. "#券后价#" receives the final price, and "#优惠券#"
     * receives the coupon price.
     */
    private String buildSuningShareText(CommoditySuningshopDetailsEntity snCommodityDetailBean) {
        String titleTempText;
        String newComTitle, newPrice, newDiscounts, newSellPrice, newIntro;
        couponId = snCommodityDetailBean.getCoupon_id();
        couponText = snCommodityDetailBean.getTitle();
        List<String> imgList = snCommodityDetailBean.getImages();
        // The share image is the first gallery picture. With a null or empty list, shareExtra
        // keeps its previous value.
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




    interface OnPddUrlListener {
        void onPddUrl();
    }


    /**
     * Removes the first line that contains key, together with the line break in front of it. The
     * break after it is kept. Only the first occurrence is removed, and the text must already use
     * "\n" breaks. Example: "A\n#短标题#\nB" gives "A" + "\nB" = "A\nB". If key sits on the first
     * line there is no break in front, so the result keeps a leading break: "#推荐理由#\nB" gives
     * "\nB".
     */
    private String removeLineWith(String text, String key) {
        String tempText = text;

        if (!tempText.contains(key)) {
            return tempText;
        }
        // lastIndexOf searches backwards from the key to find the break that opens its line.
        // indexOf searches forwards to find the break that closes it.
        int firstIndex = tempText.indexOf(key);
        int lastIndex1 = tempText.lastIndexOf("\n", firstIndex);
        int lastIndex2 = tempText.indexOf("\n", firstIndex);

        // With no earlier break, the cut starts at the beginning of the text.
        if (lastIndex1 == -1) {
            lastIndex1 = 0;
        }
        // With no later break, the cut runs to the end of the text.
        if (lastIndex2 == -1) {
            lastIndex2 = tempText.length();
        }

        return tempText.substring(0, lastIndex1) + tempText.substring(lastIndex2);
    }

    /**
     * This reads the videoInfo field, so setupVideo has to run first for a video to appear in the
     * pager. Only a gallery with exactly one picture records that picture on commodityInfo, which
     * must be non-null at that point.
     */
    private void setupPics(ArrayList<String> picUrls) {
        String goodsPicUrl = null;
        if (picUrls != null && picUrls.size() == 1) {
            goodsPicUrl = picUrls.get(0);
            commodityInfo.setPicUrl(goodsPicUrl);
        }

        myAdsVp.setShowFirstPic(needShowFirstPic);
        myAdsVp.setData(picUrls, goodsPicUrl, platformType, videoInfo);
        // The listener keeps the video and picture tabs in step when the user swipes the pager
        // rather than tapping a tab.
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

    /**
     * videoInfo is always replaced, even when there is no video. An empty URL or the literal "0"
     * both count as no video and hide the tab bar.
     */
    private void setupVideo(String videoUrl, String videoRawUrl, String videoCoverUrl) {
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

    /**
     * Delivered on the main thread because initData touches views. After a login, presell mode is
     * reset and the page reloads so user-dependent data is fetched again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventChange(Object object) {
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

    /**
     * Pausing stops playback and closes the coupon dialog, so neither keeps running behind another
     * screen.
     */
    @Override
    protected void onPause() {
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
        if (AppConstants.hideShareAwardHint) {
            share_goods_award_hint.setVisibility(View.GONE);
        }
    }

    /**
     * Releasing players here and unregistering from EventBus keep a destroyed page from receiving
     * login events.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        GSYVideoManager.releaseAllVideos();
        barrageView.destroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * The request is skipped when integral tasks are off or the chart is hidden. In those cases
     * the hint keeps its current visibility.
     */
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
                    // Score and unit are joined as text. Example: "10" and "积分" give "分享+10积分".
                    // When both are null or empty, the hint is hidden.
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


        AppConfigEntity.Appcfg appCfgHttp = AppConfigManager.getInstance().getAppcfg();
        // A missing config is replaced by an empty one so the switch reads as unset instead of
        // failing.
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
        AppConfigEntity.Appcfg appCfgHttp = AppConfigManager.getInstance().getAppcfg();
        if (appCfgHttp == null) {
            appCfgHttp = new AppConfigEntity.Appcfg();
        }
        // An empty switch or "0" means the popup is off.
        if (TextUtils.isEmpty(appCfgHttp.getGoodsinfo_popup_switch())//判断弹窗开关
                || TextUtils.equals(appCfgHttp.getGoodsinfo_popup_switch(), "0")) {
            return;
        }

        // goodsPopupShown is a shared static flag, so the popup appears at most once across all
        // detail pages in this process. It is set before the dialog is shown so a repeat call
        // cannot show it again.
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


    /**
     * The banner is wired only when the switch is on, an image URL exists, the platform rule
     * matches and a view is given. Failing any of these leaves the view untouched.
     */
    private void setupBanner(ImageView imageView) {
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

        if (imageView == null) {
            return;
        }

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PageManager.openExtends(mContext, appCfgHttp.getGoodsinfo_extends());
            }
        });

        ImageLoader.loadImage(mContext, imageView, StringUtils.safeString(appCfgHttp.getGoodsinfo_banner_image()), R.drawable.ic_pic_default, R.drawable.ic_pic_default);


        WQPluginUtil.invoke();


    }



    /**
     * If the video is full screen, back leaves full screen first instead of closing the page.
     */
    @Override
    public void onBackPressed() {
        if (GSYVideoManager.backFromWindowFull(this)) {
            return;
        }
        super.onBackPressed();
    }

    private boolean isZeroCommission() {
        // Zero-commission mode is the literal type "zero". An empty or other type means normal
        // commission.
        return TextUtils.equals(commissionType, "zero");
    }

    private boolean isExchangeEnabled;

    /**
     * isExchangeEnabled makes this dialog show at most once per page instance.
     */
    private void showZeroCommissionDialog2() {
        if (isExchangeEnabled)
            return;
        isExchangeEnabled = true;

        DialogManager.getInstance(mContext).showZeroCommissionDialog(new DialogManager.OnShowZeroCommissionListener() {
            @Override
            public void onCollect(Dialog dialog) {
                // Collecting needs a logged-in user. The check on isCollected matters because
                // toggleCollect would otherwise remove an existing collection.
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
                // The dialog is closed before the buy flow starts so it does not sit over the next
                // screen.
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
}
