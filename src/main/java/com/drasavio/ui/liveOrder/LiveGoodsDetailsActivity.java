/*
 * Shows one live-stream goods item, lets the user pick a spec and a quantity, and then either adds
 * it to the cart or opens order confirmation. initView reads the intent extras, fills the header
 * from the preview bean if one was passed, and requests the full details. The success callback
 * fills the texts and pictures. It then builds the spec names, one set of distinct values per
 * spec, and a map from concatenated attribute values to each SKU, and uses them to create one tag
 * group per spec. Tag selections update selectedSpecs and the summary text. The confirm button
 * resolves the SKU from the tag groups and routes by the fromCart flag that showSpecPanel set.
 */
package com.drasavio.ui.liveOrder;

import android.graphics.Paint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.commonlib.act.BaseLiveGoodsDetailsActivity;
import com.commonlib.entity.BaseEntity;
import com.commonlib.entity.VideoInfoBean;
import com.commonlib.entity.eventbus.EventBusBean;
import com.commonlib.entity.live.LiveGoodsTypeListEntity;
import com.commonlib.image.ImageLoader;
import com.commonlib.manager.EventBusManager;
import com.commonlib.manager.ShareMedia;
import com.commonlib.model.net.callback.SimpleHttpCallback;
import com.commonlib.util.ClipBoardUtil;
import com.commonlib.util.ScreenUtils;
import com.commonlib.util.String2SpannableStringUtil;
import com.commonlib.util.StringUtils;
import com.commonlib.util.ToastUtils;
import com.commonlib.widget.RoundGradientTextView2;
import com.commonlib.widget.ShipVideoImageViewPager;
import com.drasavio.R;
import com.drasavio.WQPluginUtil;
import com.drasavio.entity.liveOrder.AddressListEntity;
import com.drasavio.entity.liveOrder.AliGoodsDetailsEntity;
import com.drasavio.entity.liveOrder.CommGoodsInfoBean;
import com.drasavio.manager.MeiqiaManager;
import com.drasavio.manager.PageManager;
import com.drasavio.manager.RequestManager;
import com.drasavio.ui.homePage.adapter.CommodityDetailsPicAdapter;
import com.drasavio.ui.liveOrder.Utils.ShoppingCartUtils;
import com.drasavio.util.ShareVideoUtils;
import com.drasavio.widget.NumAddViw;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 直播商品详情
 */
@Route(path = "/android/LiveGoodsDetailsPage")
public class LiveGoodsDetailsActivity extends BaseLiveGoodsDetailsActivity {

    /**
     * Optional preview bean from the "goods_info" extra; when present, it fills the header before
     * the detail request returns.
     */
    LiveGoodsTypeListEntity.GoodsInfoBean goodsInfo;

    @BindView(R.id.bt_goto_buy)
    RoundGradientTextView2 bt_goto_buy;

    @BindView(R.id.bt_goto_buy_sold_out)
    View bt_goto_buy_sold_out;//已下架

    @BindView(R.id.live_goods_has_out)
    View live_goods_has_out;//已下架

    @BindView(R.id.commodityDetailsName)
    TextView commodityDetailsName;//标题

    @BindView(R.id.commodityDetailsQuanhouPrice)
    TextView commodityDetailsQuanhouPrice;//券后价格

    @BindView(R.id.commodity_details_price_des)
    TextView commodity_details_price_des;//推荐文案

    @BindView(R.id.commodityDetailsOriginalPrice)
    TextView commodityDetailsOriginalPrice;//原价

    @BindView(R.id.commodityDetailsSellNum)
    TextView commodityDetailsSellNum;//销量

    @BindView(R.id.pics_recyclerView)
    RecyclerView pics_recyclerView;

    @BindView(R.id.ll_commodity_details_pics_view)
    LinearLayout ll_commodity_details_pics_view;

    @BindView(R.id.toolbar_open)
    View toolbar_open;//展开时的头部

    @BindView(R.id.toolbar_close)
    View toolbar_close;//收起时的头部

    @BindView(R.id.goods_select_spec)
    TextView goods_select_spec;

    @BindView(R.id.layout_goods_select_spec)
    View layout_goods_select_spec;

    @BindView(R.id.layout_goods_model_part)
    View layout_goods_model_part;

    @BindView(R.id.goods_select_address)
    TextView goods_select_address;

    @BindView(R.id.layout_empty_spec)
    LinearLayout layout_empty_spec;

    @BindView(R.id.goods_model_has_choose_des)
    TextView goods_model_has_choose_des;

    @BindView(R.id.goods_stock)
    TextView goods_stock;

    @BindView(R.id.goods_price)
    TextView goods_price;

    @BindView(R.id.goods_pic)
    ImageView goods_pic;

    @BindView(R.id.num_add_view)
    NumAddViw num_add_view;

    @BindView(R.id.bt_goods_model_sure)
    View bt_goods_model_sure;

    @BindView(R.id.llController)
    LinearLayout llController;
    @BindView(R.id.flTopPic)
    FrameLayout flTopPic;
    @BindView(R.id.myAdsVp)
    ShipVideoImageViewPager myAdsVp;
    @BindView(R.id.tvControllerVideo)
    TextView tvControllerVideo;
    @BindView(R.id.tvControllerPic)
    TextView tvControllerPic;
    /**
     * Passed to the pager together with the pictures; nothing in this class assigns it.
     */
    VideoInfoBean videoInfo;
    @BindView(R.id.app_bar_layout)
    AppBarLayout app_bar_layout;
    CommodityDetailsPicAdapter picAdapter;
    /**
     * Top pager pictures. The preview image is added first and the detail images are appended
     * after it, so the preview stays at position 0.
     */
    ArrayList<String> picList = new ArrayList();
    /**
     * Spec names, in the attribute order of the first SKU in the response; index i here matches
     * index i in specAttributes, specValueSets and tagLayouts.
     */
    List<String> specNames;
    /**
     * Maps a spec name to its chosen value; a deselected spec maps to "" instead of being removed,
     * and refreshSelectedSpec treats both cases as unselected.
     */
    Map<String, String> selectedSpecs;
    /**
     * For each spec, the first attribute bean seen for each distinct value; tag positions index
     * into a list copied from this set, so the set must not change after the tags are built.
     */
    List<Set<AliGoodsDetailsEntity.SkuInfosBean.AttributesBean>> specAttributes;
    /**
     * Distinct values per spec, used only to decide whether an attribute bean is new for its spec.
     */
    List<TreeSet<String>> specValueSets;
    /**
     * Keys are each SKU's attribute values joined with no separator, in that SKU's own attribute
     * order; for example colour Red plus size L gives "RedL".
     */
    Map<String, AliGoodsDetailsEntity.SkuInfosBean> skuMap;

    @BindView(R.id.ll_introduce_layout)
    LinearLayout ll_introduce_layout;
    @BindView(R.id.tvIntroduce)
    TextView tvIntroduce;
    /**
     * Set to true when the response has no spec names, which lets the confirm button proceed with
     * an empty spec id.
     */
    private boolean noSpec = false;
    /**
     * One tag group per spec, in specNames order; it stays null until initSpecViews runs, and
     * getSelectedSpecId returns "" in that case.
     */
    List<TagFlowLayout> tagLayouts;
    private String goodsId, anchorId;
    private String unit;
    /**
     * Purchase quantity. It is kept in step with the number widget and reset to 1 only by the
     * panel's close button.
     */
    private int quantity = 1;
    /**
     * Read from "from_type" (default 0) and passed unchanged to the detail request, the cart call
     * and the order confirm page.
     */
    int fromType;
    int defaultHeight = 288;
    /**
     * Set each time the spec panel opens; it decides what the confirm button does.
     */
    private boolean fromCart;
    /**
     * Order data built up across the request and the confirm click: the picture and title come
     * from the response, and the ids, quantity and spec come from the click.
     */
    CommGoodsInfoBean commGoodsInfo;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_live_goods_details;
    }

    @Override
    protected void initView() {
        setStatusBar(3);
        setInterceptQuickClick(false);
        // The extras must be read before requestGoodsDetails, which uses goodsId and fromType.
        goodsInfo = (LiveGoodsTypeListEntity.GoodsInfoBean) getIntent().getSerializableExtra("goods_info");
        fromType = getIntent().getIntExtra("from_type", 0);
        anchorId = getIntent().getStringExtra("anchor_id");
        goodsId = getIntent().getStringExtra("goods_id");
        // Registration is paired with the unregister call in onDestroy.
        EventBusManager.getInstance().register(this);
        if (goodsInfo != null) {
            // The preview bean has no recommendation text, so an empty string is passed and the
            // recommendation block is hidden.
            setGoodsInfo(goodsInfo.getSubject(),goodsInfo.getReference_price() ,goodsInfo.getSalePrice(), goodsInfo.getSales_num() + "", "", goodsInfo.getOffer_tags(),goodsInfo.getUnit());
            picList.clear();
            picList.add(goodsInfo.getImage());
            showTopPics(picList);
        }
        // Created before the request so the success callback can set the picture and title on it.
        commGoodsInfo = new CommGoodsInfoBean();
        requestGoodsDetails();
        // The value is the screen width, so the top picture frame is made as tall as the screen is
        // wide, a square.
        int screenHeight = ScreenUtils.getScreenWidth(mContext);
        CollapsingToolbarLayout.LayoutParams layoutParams = new CollapsingToolbarLayout.LayoutParams(CollapsingToolbarLayout.LayoutParams.MATCH_PARENT, screenHeight);
        flTopPic.setLayoutParams(layoutParams);
        app_bar_layout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
                // The offset is zero when fully expanded and grows negative as the bar collapses.
                // With a scroll range of 600, an offset of -250 keeps the expanded header and -350
                // shows the collapsed one.
                if ((Math.abs(i) <= appBarLayout.getTotalScrollRange() / 2)) {//展开
                    toolbar_open.setVisibility(View.VISIBLE);
                    toolbar_close.setVisibility(View.GONE);
                } else {
                    toolbar_open.setVisibility(View.GONE);
                    toolbar_close.setVisibility(View.VISIBLE);
                }
            }
        });
        WQPluginUtil.invoke();
    }

    @Override
    protected void initData() {
        WQPluginUtil.invoke();
    }

    /**
     * A single handler serves every listed view id and branches on the id of the clicked view.
     */
    @OnClick({R.id.iv_mine_buy, R.id.goto_kefu_service, R.id.toolbar_open_back, R.id.toolbar_close_back, R.id.goods_select_address, R.id.bt_goods_model_sure, R.id.layout_goods_model_part, R.id.goto_goods_add_to_cart, R.id.goods_select_spec, R.id.bt_model_part_close, R.id.bt_goto_buy})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_mine_buy:
                PageManager.goMineBuyPage(mContext);
                break;
            case R.id.goto_kefu_service:
                MeiqiaManager.getInstance(mContext).openChat();
                break;
            case R.id.toolbar_close_back:
            case R.id.toolbar_open_back:
                finish();
                break;
            case R.id.goods_select_address:
                PageManager.goAddressListPage(mContext,true);
                break;
            case R.id.goods_select_spec:
                // Both the spec row and the buy button open the panel in buy mode; only the
                // add-to-cart button opens it in cart mode.
                showSpecPanel(false);
                break;
            case R.id.bt_goto_buy:
                showSpecPanel(false);
                break;
            case R.id.goto_goods_add_to_cart:
                showSpecPanel(true);
                break;
            case R.id.bt_goods_model_sure:
                // Besides returning the SKU spec id, this call also refreshes the panel's price
                // and stock when a SKU matches.
                String specId = getSelectedSpecId();
                // An empty id means the chosen values did not match any SKU key, unless the goods
                // has no specs at all.
                if (!TextUtils.isEmpty(specId) || noSpec) {
                    //关闭弹窗，去购买或加入购物车
                    layout_goods_model_part.setVisibility(View.GONE);
                    commGoodsInfo.setAnchor_id(anchorId);
                    commGoodsInfo.setGoods_id(goodsId);
                    commGoodsInfo.setQuantity(quantity);
                    commGoodsInfo.setSpecId(specId);
                    if (fromCart){
                        //直播购物车，加入购物车
                        ShoppingCartUtils.addToCart(mContext, 1, goodsId, specId, quantity, fromType, anchorId);
                    }else {
                        //去订单确认页面
                        PageManager.goLiveOrderConfirmPage(mContext, commGoodsInfo ,fromType);
                        // The detail page is closed after opening order confirmation, so going
                        // back from there skips this page.
                        finish();
                    }
                } else {
                    //请选择商品属性
                    ToastUtils.show(mContext, "请选择商品属性");
                }
                break;
            case R.id.bt_model_part_close:
                // The close button resets the quantity and the widget; hiding the panel by tapping
                // its background keeps the current quantity.
                quantity = 1;
                num_add_view.setNumberValue(quantity);
                layout_goods_model_part.setVisibility(View.GONE);
                break;
            case R.id.layout_goods_model_part:
                layout_goods_model_part.setVisibility(View.GONE);
                break;

        }
    }

    /**
     * fromCart，true ，加入购物车。false：立即购买
     */
    private void showSpecPanel(boolean fromCart) {
        // Stored in the field because the confirm click later reads it to choose between cart and
        // order.
        this.fromCart = fromCart;
        layout_goods_model_part.setVisibility(View.VISIBLE);
//        选择购买数量
        num_add_view.setOnValueListener(new NumAddViw.OnValueListener() {
            @Override
            public void onValueChange(int mNumberValue) {
                quantity = mNumberValue;
            }
        });
        WQPluginUtil.invoke();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventChange(Object object) {
        if (object instanceof EventBusBean) {
            EventBusBean bean = (EventBusBean) object;
            switch (bean.getType()) {
                case "address_choose_success":
                    AddressListEntity.AddressInfoBean addressInfoBean = (AddressListEntity.AddressInfoBean) bean.getBean();
                    if (addressInfoBean != null) {
                        goods_select_address.setText(addressInfoBean.getProvince() + addressInfoBean.getCity());
                    }
                    break;
            }
        }
    }

    /**
     * A cover is passed only when the list holds exactly one picture, as it does right after
     * initView adds the preview image; otherwise the cover is null.
     */
    private void showTopPics(ArrayList<String> picList) {
        String cover = null;
        int videoDuration = 1;
        if (picList != null && picList.size() == 1) {
            cover = picList.get(0);
        }
        myAdsVp.setData(picList, cover, videoDuration, videoInfo);
        myAdsVp.setVideoImageViewPagerListener(new ShipVideoImageViewPager.VideoImageViewPagerListener() {
            @Override
            public void onShowController() {
                // The controller bar is made visible here but never hidden; onHideController only
                // swaps which of the two labels is selected.
                llController.setVisibility(View.VISIBLE);
                tvControllerVideo.setSelected(true);
                tvControllerPic.setSelected(false);
            }

            @Override
            public void onSaveVideo(String url) {
                ShareVideoUtils.getInstance().share(ShareMedia.SAVE_LOCAL, LiveGoodsDetailsActivity.this, url);
            }

            @Override
            public void onHideController() {
                tvControllerVideo.setSelected(false);
                tvControllerPic.setSelected(true);
            }
        });
        WQPluginUtil.invoke();
    }

    private void requestGoodsDetails() {
        // The progress dialog is dismissed in both the success and the error callbacks.
        showProgressDialog();
        RequestManager.alibbGoodsDetails(goodsId, fromType, new SimpleHttpCallback(mContext) {
            @Override
            public void success(BaseEntity entity) {
                AliGoodsDetailsEntity detailsEntity = (AliGoodsDetailsEntity) entity;
                super.success(entity);
                dismissProgressDialog();
                //详情图片设置
                showDetailPics(detailsEntity.getDescriptionArray());
//                商品详情
                String subject = StringUtils.nullToEmpty(detailsEntity.getSubject());
                // The sold-count text is filled from getSoldOut(). This call also stores the unit,
                // so it must run before the stock text below, which appends the unit.
                setGoodsInfo(subject,detailsEntity.getReferencePrice(),detailsEntity.getSalePrice() , detailsEntity.getSoldOut(), "", detailsEntity.getOffer_tags(),detailsEntity.getUnit());

                String goods_img = detailsEntity.getGoods_img();
                ArrayList<String> images = (ArrayList<String>) detailsEntity.getImages();
                // Images are appended to the list, which may already hold the preview image; when
                // there are no images, the pager keeps what initView showed.
                if (images != null && images.size() > 0) {
                    picList.addAll(images);
                    showTopPics(picList);
                }
                //设置商品状态
                setGoodsStatus(detailsEntity.getStatus());
                // The panel thumbnail starts as the main goods image; choosing an attribute that
                // has its own image replaces it.
                ImageLoader.load(mContext, goods_pic, goods_img);
                goods_price.setText(String2SpannableStringUtil.getMoneyText(detailsEntity.getSalePrice()));
                goods_stock.setText(String.format("库存%s%s", detailsEntity.getAmountOnSale(), unit));
                specNames = new ArrayList<>();//规格名称
                specAttributes = new ArrayList<>();//规格
                specValueSets = new ArrayList<>();//规格
                // A TreeMap is used, so a later SKU whose values join to the same key replaces the
                // earlier one.
                skuMap = new TreeMap<>();
                List<AliGoodsDetailsEntity.SkuInfosBean> skuInfos = detailsEntity.getSkuInfos();//规格列表
                if (skuInfos == null) {
                    skuInfos = new ArrayList<>();
                }
                for (int i = 0; i < skuInfos.size(); i++) {
                    AliGoodsDetailsEntity.SkuInfosBean infosBean = skuInfos.get(i);
                    List<AliGoodsDetailsEntity.SkuInfosBean.AttributesBean> infosBeanAttributes = infosBean.getAttributes();
                    // Only the first SKU defines the spec names. An attribute in a later SKU whose
                    // name is not among them is still added to that SKU's key, but gets no tag
                    // group.
                    if (i == 0) {
                        if (infosBeanAttributes.size() > 0) {
                            for (int j = 0; j < infosBeanAttributes.size(); j++) {
                                String attributeName = infosBeanAttributes.get(j).getAttributeName();
                                specNames.add(attributeName);
                                specAttributes.add(new TreeSet<>());
                                specValueSets.add(new TreeSet<>());
                            }
                        }
                    }
                    StringBuilder skuName = new StringBuilder();
                    for (int j = 0; j < infosBeanAttributes.size(); j++) {
                        AliGoodsDetailsEntity.SkuInfosBean.AttributesBean attributesBean = infosBeanAttributes.get(j);
                        String attributeName = attributesBean.getAttributeName();
                        String attributeValue = attributesBean.getAttributeValue();
                        skuName.append(attributeValue);
                        for (int k = 0; k < specNames.size(); k++) {
                            if (TextUtils.equals(attributeName, specNames.get(k))) {
                                // add returns false for a value already seen, so each value
                                // appears once per spec and keeps the attribute bean from the SKU
                                // where it first appeared.
                                if (specValueSets.get(k).add(attributeValue)) {
                                    specAttributes.get(k).add(attributesBean);
                                }
                            }
                        }
                    }
                    skuMap.put(skuName.toString(), infosBean);

                }
                commGoodsInfo.setGoode_pic(goods_img);//缩略图片地址
                commGoodsInfo.setGoods_title(subject);//商品标题
                // The tag groups are built only after all the SKUs have been read, because their
                // positions depend on the finished specAttributes sets.
                initSpecViews();
            }

            @Override
            public void error(int code, String msg) {
                super.error(code, msg);
                dismissProgressDialog();
            }
        });
        WQPluginUtil.invoke();
    }

    /**
     * Status 0 shows the off-shelf marks and the sold-out button in place of the buy button, and
     * makes the spec and address rows unclickable; any other value restores them.
     */
    private void setGoodsStatus(int status) {
//        status 0：已下架，其他：正常
        if (status == 0) {
            live_goods_has_out.setVisibility(View.VISIBLE);
            bt_goto_buy_sold_out.setVisibility(View.VISIBLE);
            bt_goto_buy.setVisibility(View.GONE);
            goods_select_spec.setClickable(false);
            goods_select_address.setClickable(false);
        } else {
            live_goods_has_out.setVisibility(View.GONE);
            bt_goto_buy_sold_out.setVisibility(View.GONE);
            bt_goto_buy.setVisibility(View.VISIBLE);
            goods_select_spec.setClickable(true);
            goods_select_address.setClickable(true);
        }
        WQPluginUtil.invoke();
    }

    /**
     * Called twice, once with the preview bean and once with the detail response, so each view is
     * overwritten rather than added to. The availableQuantity argument is used as the
     * recommendation text.
     */
    private void setGoodsInfo(String subject, String referencePrice, String salePrice, String soldNum, String availableQuantity, List<String> offerTags,String unit1) {
        // Stored for the stock texts built later in requestGoodsDetails, getSelectedSpecId and
        // refreshSelectedSpec; null becomes "".
        unit=StringUtils.nullToEmpty(unit1);
        commodityDetailsName.setText(StringUtils.nullToEmpty(subject));
        commodityDetailsQuanhouPrice.setText(StringUtils.nullToEmpty(salePrice));
        String ds = "";
        if (offerTags != null) {
//            取两个推荐描述
            for (int i = 0; i < offerTags.size(); i++) {
                // Only the first two tags are kept, each followed by two spaces; for example
                // ["A","B","C"] gives "A  B  ".
                if (i < 2) {
                    ds += offerTags.get(i) + "  ";
                }
            }
        }
        commodity_details_price_des.setText(ds);
        commodityDetailsOriginalPrice.setText(String2SpannableStringUtil.getMoneyText(referencePrice));
        // setFlags replaces all the paint flags with only the strike-through flag.
        commodityDetailsOriginalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中划线
        commodityDetailsSellNum.setText(StringUtils.nullToEmpty(String.format("已售%s%s", soldNum,unit)));
        //        长按复制文本
        commodityDetailsName.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                copyText(StringUtils.nullToEmpty(subject));
                return true;
            }
        });
//        推荐理由
        if (!TextUtils.isEmpty(availableQuantity)) {
            ll_introduce_layout.setVisibility(View.VISIBLE);
            String reason = StringUtils.nullToEmpty("推荐理由：" + availableQuantity);
            // LinkMovementMethod makes the link spans from getLinkText clickable; a plain tap on
            // the view copies the whole reason text.
            tvIntroduce.setMovementMethod(LinkMovementMethod.getInstance());
            tvIntroduce.setLongClickable(false);
            tvIntroduce.setText(String2SpannableStringUtil.getLinkText(reason));
            tvIntroduce.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    copyText(reason);
                }
            });
        } else {
            ll_introduce_layout.setVisibility(View.GONE);
        }
        WQPluginUtil.invoke();
    }

    private void copyText(String s) {
        ClipBoardUtil.copy(mContext, s);
        ToastUtils.show(mContext, "复制成功");
        WQPluginUtil.invoke();
    }

    private void showDetailPics(List<String> pics) {
        if (pics == null) {
            pics = new ArrayList<>();
        }
        // An empty or null list hides the detail picture section and leaves the adapter untouched.
        if (pics.size() > 0) {
            ll_commodity_details_pics_view.setVisibility(View.VISIBLE);
            List<String> mlistPics = new ArrayList<>();
            if (pics.size() > 0) {
                mlistPics.addAll(pics);
            }
            LinearLayoutManager manager = new LinearLayoutManager(mContext);
            manager.setOrientation(LinearLayoutManager.VERTICAL);
            pics_recyclerView.setLayoutManager(manager);
            // The adapter receives the original list and a separate copy of it.
            picAdapter = new CommodityDetailsPicAdapter(mContext, pics, mlistPics);
            pics_recyclerView.setAdapter(picAdapter);
            WQPluginUtil.invoke();
        } else {
            ll_commodity_details_pics_view.setVisibility(View.GONE);
        }
    }

    /**
     * 获取选中的规格id
     */
    private String getSelectedSpecId() {
        // Returns "" when the spec views have not been built yet.
        if (tagLayouts == null) {
            return "";
        }
        String stringBuffer = "";
        for (int i = 0; i < tagLayouts.size(); i++) {
            TagFlowLayout tagFlowLayout = tagLayouts.get(i);
            Iterator<Integer> index = tagFlowLayout.getSelectedList().iterator();
            // 每组规格只取第一个选中项
            if (index.hasNext()) {
                ArrayList<AliGoodsDetailsEntity.SkuInfosBean.AttributesBean> mAttributesBeans = new ArrayList<>(specAttributes.get(i));
                AliGoodsDetailsEntity.SkuInfosBean.AttributesBean itemAttributesBean = mAttributesBeans.get(index.next());
                stringBuffer += itemAttributesBean.getAttributeValue();
            }
        }
        // The joined key must equal a SKU key exactly. For example, choosing Red and L gives
        // "RedL"; if a spec has no choice, the shorter key usually finds no SKU and "" is
        // returned.
        AliGoodsDetailsEntity.SkuInfosBean skuInfosBean = skuMap.get(stringBuffer);
        if (skuInfosBean != null) {
            if (!TextUtils.isEmpty(skuInfosBean.getSalePrice())) {
                goods_price.setText(String2SpannableStringUtil.getMoneyText(skuInfosBean.getSalePrice()));
            }
            goods_stock.setText(String.format("库存%s%s", skuInfosBean.getAmountOnSale(),unit));
            return skuInfosBean.getSpecId();
        }
        return "";
    }

    /**
     * Rebuilds the "selected" or "please select" summary, in both the panel and the spec row, from
     * selectedSpecs in specNames order.
     */
    private void refreshSelectedSpec() {
        String spec = "";
        String dec = "";
        for (int i = 0; i < specNames.size(); i++) {
            String specName = specNames.get(i);
            if (selectedSpecs.containsKey(specName) && !TextUtils.isEmpty(selectedSpecs.get(specName))) {
                dec += selectedSpecs.get(specName);
            } else {
                // Names of the specs that have no chosen value are joined together, so the prompt
                // lists every missing spec.
                spec += specName;
            }
        }
        // An empty list of missing specs means every spec has a value; with no specs at all, the
        // text is just the prefix.
        if (TextUtils.isEmpty(spec)) {
            goods_model_has_choose_des.setText("已选择：" + dec);
            goods_select_spec.setText("已选择：" + dec);
        } else {
            goods_model_has_choose_des.setText("请选择：" + spec);
            goods_select_spec.setText("请选择：" + spec);

        }
        // The value joined from the selections is looked up like a SKU key. When it matches, the
        // price and stock follow that SKU, and a stock of zero shows a toast.
        AliGoodsDetailsEntity.SkuInfosBean skuInfosBean = skuMap.get(dec);
        if (skuInfosBean != null) {
            if (!TextUtils.isEmpty(skuInfosBean.getSalePrice())) {
                goods_price.setText(String2SpannableStringUtil.getMoneyText(skuInfosBean.getSalePrice()));
            }
            goods_stock.setText(String.format("库存%s%s", skuInfosBean.getAmountOnSale(),unit));
            if (skuInfosBean.getAmountOnSale() == 0) {
                ToastUtils.show(mContext, "这个规格没有库存哦");
            }
        }
        WQPluginUtil.invoke();
    }

    /**
     * Runs once per successful detail response. It clears the old spec views and selections, then
     * adds one title plus tag group per spec.
     */
    private void initSpecViews() {
        layout_empty_spec.removeAllViews();
        tagLayouts = new ArrayList<>();
        if (specNames == null) {
            specNames = new ArrayList<>();
        }
        if (specAttributes == null) {
            specAttributes = new ArrayList<>();
        }
        selectedSpecs = new TreeMap<>();
        // With no specs, the spec row is hidden and noSpec lets the confirm button proceed with an
        // empty id.
        if (specNames.size() == 0) {
//            无属性规格
            noSpec = true;
            layout_goods_select_spec.setVisibility(View.GONE);
        }
        for (int i = 0; i < specNames.size(); i++) {
            // The spec name is captured by this iteration's adapter, so each tag group writes its
            // selection under its own key.
            String specName = StringUtils.nullToEmpty(specNames.get(i));
//            第i个属性
            ArrayList<AliGoodsDetailsEntity.SkuInfosBean.AttributesBean> attributesBeans = new ArrayList<>(specAttributes.get(i));
            View view = View.inflate(mContext, R.layout.layout_goods_model_spec_part, null);
            TextView spec_title = view.findViewById(R.id.spec_title);
            TagFlowLayout flowLayout = view.findViewById(R.id.spec_flowLayout);
            spec_title.setText(specName);
            flowLayout.setAdapter(new TagAdapter<AliGoodsDetailsEntity.SkuInfosBean.AttributesBean>(attributesBeans) {
                @Override
                public View getView(FlowLayout parent, int position, AliGoodsDetailsEntity.SkuInfosBean.AttributesBean attributesBean) {
                    RelativeLayout tv = (RelativeLayout) getLayoutInflater().inflate(R.layout.flowlayout_goods_model,
                            flowLayout, false);
                    TextView tv_item = tv.findViewById(R.id.fl_item_tv);
                    tv_item.setText(attributesBean.getAttributeValue());
                    return tv;
                }

                @Override
                public void onSelected(int position, View view) {
                    // Each selection restyles the tag, shows the attribute's own image when it has
                    // one, records the value and refreshes the summary and price.
                    super.onSelected(position, view);
                    TextView tv_item = view.findViewById(R.id.fl_item_tv);
                    View fl_item_bg = view.findViewById(R.id.fl_item_bg);
                    tv_item.setTextColor(getResources().getColor(R.color.text_red));
                    fl_item_bg.setBackgroundResource(R.drawable.round_shape_goods_model_bg_selected);
                    AliGoodsDetailsEntity.SkuInfosBean.AttributesBean itemAttributesBean = attributesBeans.get(position);
                    String skuImageUrl = itemAttributesBean.getSkuImageUrl();
                    if (!TextUtils.isEmpty(skuImageUrl)) {
                        ImageLoader.load(mContext, goods_pic, skuImageUrl);
                    }
                    selectedSpecs.put(specName, attributesBeans.get(position).getAttributeValue());
                    refreshSelectedSpec();
                }

                @Override
                public void unSelected(int position, View view) {
                    // Deselection restores the default style and stores "" for the spec, which
                    // refreshSelectedSpec counts as not chosen.
                    super.unSelected(position, view);
                    TextView tv_item = view.findViewById(R.id.fl_item_tv);
                    View fl_item_bg = view.findViewById(R.id.fl_item_bg);
                    tv_item.setTextColor(getResources().getColor(R.color.text_black));
                    fl_item_bg.setBackgroundResource(R.drawable.round_shape_goods_model_bg);
                    selectedSpecs.put(specName, "");
                    refreshSelectedSpec();
                }
            });
            layout_empty_spec.addView(view);
            tagLayouts.add(flowLayout);
        }
        // Shows the initial prompt listing every spec name before the user picks anything.
        refreshSelectedSpec();
        WQPluginUtil.invoke();
    }

    @Override
    public void onBackPressed() {
        // Back closes the spec panel first if it is showing, and only leaves the page on the next
        // press.
        if (layout_goods_model_part.getVisibility() == View.VISIBLE) {
            layout_goods_model_part.setVisibility(View.GONE);
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters so the destroyed activity stops receiving address events.
        super.onDestroy();
        EventBusManager.getInstance().unregister(this);
    }
}
