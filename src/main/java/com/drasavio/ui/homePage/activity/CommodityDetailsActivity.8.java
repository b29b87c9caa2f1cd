package com.drasavio.ui.homePage.activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.commonlib.act.BaseCommodityDetailsActivity;
import com.commonlib.config.CommonConstants;
import com.commonlib.entity.BaseEntity;
import com.commonlib.entity.CommodityInfoBean;
import com.commonlib.entity.CommodityTbCommentBean;
import com.commonlib.entity.UserEntity;
import com.commonlib.entity.VideoInfoBean;
import com.commonlib.image.ImageLoader;
import com.commonlib.manager.AppConfigManager;
import com.commonlib.manager.DialogManager;
import com.commonlib.manager.UserManager;
import com.commonlib.model.net.callback.SimpleHttpCallback;
import com.commonlib.util.AppCheckUtils;
import com.commonlib.util.StringUtils;
import com.commonlib.util.ToastUtils;
import com.drasavio.R;
import com.drasavio.WQPluginUtil;
import com.drasavio.entity.CommoditySuningshopDetailsEntity;
import com.drasavio.entity.ExchangeConfigEntity;
import com.drasavio.entity.SuningUrlEntity;
import com.drasavio.entity.commodity.CommodityGoodsLikeListEntity;
import com.drasavio.entity.commodity.CommodityJingdongDetailsEntity;
import com.drasavio.entity.commodity.CommodityPinduoduoDetailsEntity;
import com.drasavio.entity.commodity.CommodityShareEntity;
import com.drasavio.entity.commodity.CommodityTaobaoDetailsEntity;
import com.drasavio.entity.commodity.CommodityVipshopDetailsEntity;
import com.drasavio.entity.commodity.KaoLaGoodsInfoEntity;
import com.drasavio.entity.commodity.VipshopUrlEntity;
import com.drasavio.manager.PageManager;
import com.drasavio.manager.RequestManager;
import com.drasavio.ui.homePage.adapter.CommodityCommentPicAdapter;
import com.drasavio.ui.homePage.adapter.CommodityDetailsPicAdapter;
import com.drasavio.ui.homePage.adapter.SearchResultCommodityAdapter;
import com.kaola.api.KaolaLaunchHelper;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

@Route(path = "/android/CommodityDetailsPage")
public class CommodityDetailsActivity extends BaseCommodityDetailsActivity {
    CommodityDetailsPicAdapter picAdapter;
    private String itemId;

    private ExchangeConfigEntity exchangeConfig;
    boolean canOpenPage;

    @BindView(R.id.comment_user_photo)
    ImageView comment_user_photo;
    @BindView(R.id.comment_total_count)
    TextView comment_total_count;

    @BindView(R.id.comment_user_name)
    TextView comment_user_name;

    @BindView(R.id.comment_info)
    TextView comment_info;

    @BindView(R.id.commodity_comment_img_recyclerView)
    RecyclerView commodity_comment_img_recyclerView;

    @BindView(R.id.goods_like_recyclerView)
    RecyclerView goods_like_recyclerView;

    @BindView(R.id.ll_commodity_details_comment)
    LinearLayout ll_commodity_details_comment;

    @BindView(R.id.ll_commodity_goods_like_view)
    LinearLayout ll_commodity_goods_like_view;

    @BindView(R.id.tag_comment_flow_layout)
    TagFlowLayout tagCommentFlowLayout;

    TextView buy_commodity_view;

    Drawable buyDrawable, collectIconSelected;

    SuningUrlEntity suningUrlInfo;

    String goodsId;

    String kaolaId;
    String pddUrl = "";

    VipshopUrlEntity.VipUrlInfo vipUrlInfo;
    VideoInfoBean videoInfo;
    String detailUrl;
    int currentPage = 1;
    /**
     * 网页类型
     */
    private int platformType = 1;
    private boolean isPresale = false;
    private boolean isPresellMode = false;
    /**
     * 优惠券金额
     */
    String coupon = "";
    String commissionType = "";

    private String couponText;

    String imageUrl = "", introduce = "";

    private String shareExtra;

    /**
     * 佣金信息
     */
    private String commissionText;


    /**
     * 详情信息
     */
    private String detailText;


    private String searchId;

    private CommodityInfoBean commodityInfo;

    /**
     * 图片集合
     */
    ArrayList<String> picUrls = new ArrayList<>();


    DialogManager dialogManager;

    String buyPrice = "";

    String couponAmount = "";

    String couponAmount2 = "";

    long lastRequestTime = 0;
    View contentView;



    private void loadCommentSummary(){
        // A config value of "0" turns the comment summary off completely. No request is made and
        // the comment views keep their layout defaults.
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
                // A total count of 0 leaves the tag list, the count label and the comment block
                // untouched.
                if (entity.getTotalCount() == 0){
                    return;
                }
                String commentCount = StringUtils.nonNull(entity.getTotalCount() + "");
                List<CommodityTbCommentBean.KeywordsBean> keywordsBeanList = entity.getKeywords();
                // Keywords may be null, so an empty list is used to give the tag adapter a
                // non-null list.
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

                    // Tapping any tag opens the full comment list for goodsId. The position of the
                    // tap is not used.
                    @Override
                    public void a(int position, View view) {
                        super.a(position, view);
                        PageManager.openCommentListPage(CommodityDetailsActivity.this.mContext,goodsId);
                    }
                });

                comment_total_count.setText(String.format("商品评价(%s)",commentCount));
                // The comment block is shown only when there is a hot comment. Without one, the
                // whole block is hidden, including the tags and images.
                if (!TextUtils.isEmpty(entity.getHotComment())){
                    ll_commodity_details_comment.setVisibility(View.VISIBLE);
                    ImageLoader.loadImageRes(CommodityDetailsActivity.this.mContext,comment_user_photo,R.drawable.default_avatar);
                    comment_user_name.setText(StringUtils.nonNull(entity.getName()));
                    comment_info.setText(StringUtils.nonNull(entity.getHotComment()));

                    List<String> showImageList = new ArrayList<>();
                    List<String> imageList = entity.getImages();
                    // At most 4 images are kept, to match the 4-column grid. Example: 6 images
                    // show the first 4.
                    if (imageList != null && imageList.size() > 0){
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
                        // With no images, only the image grid is hidden and the text comment stays
                        // visible.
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
        RequestManager.goodsLikes(goodsId,"",new SimpleHttpCallback(mContext) {
            @Override
            public void success(BaseEntity entity) {
                showGoodsLikes((CommodityGoodsLikeListEntity) entity);
            }

            public void showGoodsLikes(CommodityGoodsLikeListEntity entity) {
                super.success(entity);
                // A null list is treated as empty, which hides the "goods like" block.
                List<CommodityGoodsLikeListEntity.GoodsLikeInfo> goodsLikes = entity.getGoodsLikeList();
                if (goodsLikes == null){
                    goodsLikes = new ArrayList<>();
                }

                List<CommodityInfoBean> commodityInfoList = new ArrayList<>();
                // Each item is copied field by field into a CommodityInfoBean so the shared search
                // adapter can render it. is_collect counts as collected only when it equals 1.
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

                  CommodityGoodsLikeListEntity.GoodsLikeInfo.UpgradeEarnMsgBean upgradeEarnMsgBean= goodsLikes.get(i).getUpgrade_earn_msg();
                  // The upgrade fields are set only when the server sends that object. Otherwise
                  // they keep the bean's defaults.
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
                    // Source type 18 tags the items in this adapter as coming from this
                    // recommendation list.
                    adapter.setSourceType(18);
                    goods_like_recyclerView.setAdapter(adapter);
                }else {
                    ll_commodity_goods_like_view.setVisibility(View.GONE);
                }
            }

        });


        WQPluginUtil.invoke();
    }


    /**
     * The passed entity is filled with the fields cached by bindCommodityInfo, so that method must
     * run first or these values stay null.
     */
    private void shareCommodity(CommodityShareEntity commodityShareEntity) {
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
        // For type 9 the gallery images are appended to the entity's own URL list. If that list is
        // null, no images are added.
        if (platformType == 9) {
            List<String> urlList = commodityShareEntity.getUrl();
            if (urlList != null) {
                urlList.addAll(picUrls);
            }
        }
        UserEntity.UserInfo userInfo = UserManager.getInstance().getUserInfo();
        // A custom invite code takes priority, and the plain invite code is the fallback. This
        // assumes the user info is not null, so a user must be available before sharing.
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
        // With no link info yet, the link request is started and nothing opens on this tap.
        // Passing true to the request signals that a jump is wanted once the link arrives.
        if (vipUrlInfo == null) {
            requestVipUrl(true);
            return;

        }

        // 距上次请求不足 2 秒时延后跳转
        long elapsed = System.currentTimeMillis() - lastRequestTime;
        if (elapsed < 2 * 1000) {

            // The Handler is created on the calling thread's looper, so this method must run on
            // the main thread. The delayed launch still checks canOpenPage when it runs, which
            // lets the flag cancel a jump that is already scheduled.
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


        // A launch may run up to 2 seconds after the tap. This flag is read at that later moment,
        // not when the jump was scheduled.
        if (!canOpenPage) {
            return;
        }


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
        // An empty kaolaId means the details have not been loaded yet. Loading them first is the
        // only way this id gets filled before a launch.
        if (TextUtils.isEmpty(kaolaId)) {
            loadKaoLaDetails();
            return;
        }

        // 距上次请求不足 2 秒时延后跳转
        long elapsed = System.currentTimeMillis() - lastRequestTime;
        // The same 2-second spacing from lastRequestTime is used here as for the other platforms.
        // Example: 1200 ms elapsed gives an 800 ms delay.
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

        // This is checked again because the launch can be delayed and reached by another path.
        if (TextUtils.isEmpty(kaolaId)) {
            ToastUtils.show(mContext, "详情不存在");
            return;
        }

        if (AppCheckUtils.isInstalled(mContext, AppCheckUtils.PackNameValue.KaoLa)) {
            // When the app is installed, the id goes straight to the launch helper. Otherwise it
            // is URL-encoded into the target parameter of a mobile web page, so characters in the
            // id cannot break the query string.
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
        if (suningUrlInfo == null) {
            requestSuningUrl(true);
            return;
        }

        // 距上次请求不足 2 秒时延后跳转
        long elapsed = System.currentTimeMillis() - lastRequestTime;
        // Same 2-second rule as the other platforms. Example: 300 ms elapsed gives a 1700 ms
        // delay.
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
        // The deep link is used only if the app is installed and a link exists. Without either,
        // the flow falls back to the web URL.
        if (AppCheckUtils.isInstalled(mContext, AppCheckUtils.PackNameValue.Suning) && !TextUtils.isEmpty(deepLinkUrl)) {
            // An ACTION_VIEW intent with no matching handler throws. The error is caught so a bad
            // deep link does not crash the page, but nothing else opens in that case.
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(deepLinkUrl));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // The web URL arrives encoded and is decoded before opening. StringUtils.nonNull keeps
            // a null value from reaching the decoder, and an empty result shows a toast instead of
            // opening.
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
        // An empty pddUrl means the link has not been fetched yet. The request is started and the
        // jump waits for it.
        if (TextUtils.isEmpty(pddUrl)) {
            requestPddUrl(true);
            return;
        }
        // 距上次请求不足 2 秒时延后跳转
        long elapsed = System.currentTimeMillis() - lastRequestTime;
        // Same 2-second spacing as the other platforms. Example: 1999 ms elapsed gives a 1 ms
        // delay.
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
        if (AppCheckUtils.isInstalled(mContext, AppCheckUtils.PackNameValue.PDD)) {
            // When the app is installed, couponAmount2 is parsed as a URI and opened directly. If
            // it is empty, pddUrl is opened in-app instead.
            if (!TextUtils.isEmpty(couponAmount2)) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(couponAmount2));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            } else {
                PageManager.openUrlPage(mContext, pddUrl, "",true);

            }
        } else {
            // Without the app, a dialog-triggered jump builds a mobile goods page from goodsId.
            // Any other jump reuses pddUrl.
            if (isDiaogJump) {
                PageManager.openUrlPage(mContext, "http://mobile.yangkeduo.com/goods.html?goods_id='" + goodsId, "",true);
            } else {
                PageManager.openUrlPage(mContext, pddUrl, "",true);
            }
        }
        WQPluginUtil.invoke();
    }

    private String jingdongUrl = "";

    /**
     * 打开网页
     */
    private void openWapPage(boolean isDiaogJump) {
        // An empty jingdongUrl triggers a load that receives isDiaogJump, so the original jump
        // mode is kept for after the load.
        if (TextUtils.isEmpty(jingdongUrl)) {
            loadJingdongUrl(isDiaogJump);
            return;
        }
        // 距上次请求不足 2 秒时延后跳转
        long elapsed = System.currentTimeMillis() - lastRequestTime;
        // Same 2-second spacing as the other platforms. Example: 1000 ms elapsed gives a 1000 ms
        // delay.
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

    /**
     * Every call ends in openJingdongPage. The jdFlag value is read here but does not change which
     * page opens.
     */
    private void launchWapPage(boolean isDiaogJump) {
        boolean jdFlag = CommonConstants.jdFlag;
        openJingdongPage();
        WQPluginUtil.invoke();
    }


    /**
     * 加载交换配置
     */
    private void loadExchangeConfig() {
        // When the config arrives, the platform icon is refreshed from it. On failure the server
        // message is shown as a toast.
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
        // The daily task request is made only for a logged-in user. Its result is ignored.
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
        // These three fields are cached here for later sharing. Name, picture and brokerage feed
        // both the share entity and the text built below.
        couponText = info.getName();
        shareExtra = info.getPicUrl();
        commissionText = info.getBrokerage();
        // Types other than 3, 4, 9, 11 and 12 fall into default and use the first share-text
        // format.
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
                // In the default branch, a non-empty page-level introduce wins over the item's own
                // introduce.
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
                // This share entity takes a list of images, so the single picture is wrapped in a
                // one-item list.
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
                // This branch sets a discount and no coupon price.
                vipshopDetailsEntity.setDiscount(info.getDiscount());
                vipshopDetailsEntity.setIntroduce(info.getIntroduce());
                detailText = buildVipShareText(vipshopDetailsEntity);
                break;
        }
        WQPluginUtil.invoke();
    }


}
