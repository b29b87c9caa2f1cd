/*
 * Shows one brand's header (logo, name, introduction) above a list of that brand's goods, taking
 * the brand from the "BRAND_INFO" intent extra. initView builds a RecyclerViewHelper whose
 * loadData hook calls loadBrandDetail, and that request fills the whole list in one result and
 * then turns load-more off. After the first non-empty result, and only while no shop link is
 * known, loadShopInfo fetches the shop URL and title for the first item, which the header's shop
 * button needs. Clicking an item copies its fields into a CommodityInfoBean and opens the
 * commodity detail page.
 */
package com.drasavio.ui.homePage.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.commonlib.BaseActivity;
import com.commonlib.entity.CommodityInfoBean;
import com.commonlib.entity.UpgradeEarnMsgBean;
import com.commonlib.image.ImageLoader;
import com.commonlib.manager.recyclerview.RecyclerViewHelper;
import com.commonlib.model.net.callback.SimpleHttpCallback;
import com.commonlib.util.DateUtils;
import com.commonlib.util.StringUtils;
import com.commonlib.widget.TitleBar;
import com.drasavio.R;
import com.drasavio.WQPluginUtil;
import com.drasavio.entity.commodity.TaobaoCommodityImagesEntity;
import com.drasavio.entity.home.BrandDetailEntity;
import com.drasavio.manager.PageManager;
import com.drasavio.manager.RequestManager;
import com.drasavio.ui.homePage.adapter.BrandInfoListAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class BrandInfoActivity extends BaseActivity {

    /**
     * Null when the intent carries no "BRAND_INFO" extra; the header is then left unfilled and
     * brandId stays null.
     */
    private com.drasavio.entity.home.BandInfoEntity.ListBean brandInfo;
    private RecyclerViewHelper<BrandDetailEntity.ListBean.ItemsBean> listHelper;

    private String brandId;
    /**
     * Whether the introduction is currently shown at full length; flipped by the more button in
     * the header.
     */
    boolean expanded = false;
    int reservedValue = 288;
    /**
     * The four header views are assigned in bindHeader, which runs only when the helper asks for
     * its header view.
     */
    private TextView titleView;
    private TextView introView;
    private TextView moreView;
    private ImageView logoView;

    /**
     * Empty until loadShopInfo succeeds; while it is empty, each successful detail load may start
     * another shop lookup.
     */
    private String shopUrl;
    private String shopTitle;
    /**
     * A value of "B" maps to web type 2 when opening the shop; any other value, including null,
     * maps to 1.
     */
    private String shopType;
    @BindView(R.id.mytitlebar)
    TitleBar mytitlebar;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_brand_info;
    }

    @Override
    protected void initView() {
        setStatusBar(4);
        brandInfo = getIntent().getParcelableExtra("BRAND_INFO");
        if (brandInfo != null) {
            brandId = brandInfo.getId();
        }
        mytitlebar.setFinishActivity(this);
        mytitlebar.setTitleWhiteTextStyle(true);
        mytitlebar.setTitle("品牌专区");
        // The helper calls back into this subclass for the header, the adapter, item clicks and
        // each load.
        listHelper = new RecyclerViewHelper<BrandDetailEntity.ListBean.ItemsBean>(refreshLayout) {
            @Override
            protected View getHeaderView() {
                View headerView = inflateView(R.layout.item_head_brand_info);
                bindHeader(headerView);
                return headerView;
            }

            @Override
            protected BaseQuickAdapter createAdapter() {
                // The adapter gets brandId as set from the intent earlier in initView.
                return new BrandInfoListAdapter(brandId);
            }

            @Override
            protected void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                super.onItemClick(adapter, view, position);
                BrandDetailEntity.ListBean.ItemsBean bean = (BrandDetailEntity.ListBean.ItemsBean) adapter.getItem(position);
                // A position with no matching item is ignored, so no detail page opens.
                if (bean == null) {
                    return;
                }
                // For example, shoptype "B" gives web type 2, while "C" or null gives 1.
                int webType = TextUtils.equals(bean.getShoptype(), "B") ? 2 : 1;
                CommodityInfoBean commodityInfoBean = new CommodityInfoBean();
                commodityInfoBean.setWebType(webType);
                commodityInfoBean.setCommodityId(bean.getItemid());
                commodityInfoBean.setName(bean.getItemtitle());
                commodityInfoBean.setSubTitle(bean.getItemshorttitle());
                commodityInfoBean.setPicUrl(com.commonlib.util.PicSizeUtils.resize(bean.getItempic()));
                commodityInfoBean.setBrokerage(bean.getFan_price());
                commodityInfoBean.setIntroduce(bean.getItemdesc());
                commodityInfoBean.setCoupon(bean.getCouponmoney());
                // The price is turned into a String by appending an empty string.
                commodityInfoBean.setOriginalPrice(bean.getItemprice() + "");
                commodityInfoBean.setRealPrice(bean.getItemendprice());
                commodityInfoBean.setSalesNum(bean.getItemsale());
                commodityInfoBean.setStoreName(bean.getShopname());
                commodityInfoBean.setStoreId(bean.getShopid());
                commodityInfoBean.setCouponUrl(bean.getCouponurl());
                commodityInfoBean.setCouponStartTime(DateUtils.formatDate(bean.getCouponstarttime()));
                commodityInfoBean.setCouponEndTime(DateUtils.formatDate(bean.getCouponendtime()));
                commodityInfoBean.setActivityId(bean.getActivity_id());

                UpgradeEarnMsgBean upgradeEarnMsgBean = bean.getUpgrade_earn_msg();
                // Upgrade fields are copied only when the item carries that message; otherwise the
                // bean leaves them unset.
                if (upgradeEarnMsgBean != null) {
                    commodityInfoBean.setUpgrade_go(upgradeEarnMsgBean.getGo());
                    commodityInfoBean.setUpgrade_money(upgradeEarnMsgBean.getMoney());
                    commodityInfoBean.setUpgrade_msg(upgradeEarnMsgBean.getMsg());
                    commodityInfoBean.setNative_url(upgradeEarnMsgBean.getNative_url());
                }
                PageManager.openCommodityDetail(BrandInfoActivity.this.mContext, commodityInfoBean.getCommodityId(), commodityInfoBean, false, true);
            }

            @Override
            protected void loadData() {
                loadBrandDetail();
            }
        };
        WQPluginUtil.invoke();
    }

    private void bindHeader(View view) {
        moreView = view.findViewById(R.id.tv_more);
        logoView = view.findViewById(R.id.iv_logo);
        titleView = view.findViewById(R.id.tv_title);
        introView = view.findViewById(R.id.tv_des);
        TextView shopTv = view.findViewById(R.id.tv_go_shop);

        // Without brand info the header views keep their layout defaults, but both click listeners
        // are still attached.
        if (brandInfo != null) {
            ImageLoader.loadRoundImage(mContext, logoView, brandInfo.getBrand_logo(), 2, 0);
            titleView.setText(StringUtils.nullToEmpty(brandInfo.getFq_brand_name()));

            String introString = StringUtils.nullToEmpty(brandInfo.getIntroduce());
            introView.setText(introString);
            // The more button appears only for introductions longer than 50 characters; 50
            // characters hides it and 51 shows it.
            if (introString.length() > 50) {
                moreView.setVisibility(View.VISIBLE);
            } else {
                moreView.setVisibility(View.GONE);
            }

        }
        shopTv.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A click before the shop lookup has finished does nothing.
                if (!TextUtils.isEmpty(shopUrl)) {
                    PageManager.openShop(mContext, StringUtils.nullToEmpty(shopUrl),
                            StringUtils.nullToEmpty(shopTitle), TextUtils.equals(shopType, "B") ? 2 : 1);
                }
            }
        });
        moreView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                expanded = !expanded;
                if (expanded) {
                    // Expanding allows up to 100 lines, and collapsing returns to 2 lines.
                    introView.setMaxLines(100);
                    moreView.setText("点击收缩");
                } else {
                    introView.setMaxLines(2);
                    moreView.setText("展开全部");
                }
            }
        });
        WQPluginUtil.invoke();
    }

    private void loadBrandDetail() {

        // A null brandId is sent as an empty string.
        RequestManager.superBrandDetail(StringUtils.nullToEmpty(brandId), new SimpleHttpCallback<BrandDetailEntity>(mContext) {
            @Override
            public void success(BrandDetailEntity baseEntity) {
                super.success(baseEntity);
                // When the list is null, an empty list is passed to loadSuccess so the helper
                // still gets a result for this load.
                if (baseEntity.getList() != null) {
                    List<BrandDetailEntity.ListBean.ItemsBean> listBeans = baseEntity.getList().getItems();
                    if (listBeans == null) {
                        listBeans = new ArrayList<>();
                    }
                    // The shop link is taken from the first item's details once
                    if (TextUtils.isEmpty(shopUrl) && listBeans.size() > 0) {
                        shopType = listBeans.get(0).getShoptype();
                        loadShopInfo(listBeans.get(0).getItemid());
                    }
                    listHelper.loadSuccess(listBeans);
                    // Load-more is switched off after every result, so the first response is
                    // treated as the entire list.
                    refreshLayout.setEnableLoadMore(false);
                } else {
                    listHelper.loadSuccess(new ArrayList<BrandDetailEntity.ListBean.ItemsBean>());
                    refreshLayout.setEnableLoadMore(false);
                }
            }

            @Override
            public void error(int type, String msg) {
                super.error(type, msg);
                // The helper receives the failure type and message.
                listHelper.loadError(type, msg);
                refreshLayout.setEnableLoadMore(false);
            }
        });
        WQPluginUtil.invoke();
    }

    /**
     * Looks up shop details through the goods-images request for the given item id and keeps only
     * the shop URL and title from the response.
     */
    private void loadShopInfo(String skuId) {
        RequestManager.getTaobaoGoodsImages(skuId,
                new SimpleHttpCallback<TaobaoCommodityImagesEntity>(mContext) {
                    @Override
                    public void success(TaobaoCommodityImagesEntity entity) {
                        super.success(entity);
                        // These values are written whenever the request succeeds, and the shop
                        // button reads them at click time.
                        shopUrl = entity.getShop_url();
                        shopTitle = entity.getShop_title();
                    }

                    @Override
                    public void error(int type, String msg) {

                    }
                }
        );
        WQPluginUtil.invoke();
    }

    @Override
    protected void initData() {

    }
}
