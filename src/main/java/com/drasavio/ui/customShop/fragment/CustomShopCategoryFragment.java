/*
 * Shows one category's goods in a paged two-column list, with an optional sub-category menu, three
 * sort buttons and a back-to-top button. The category id and sub-categories come in through
 * newInstance arguments and are read in onCreate. initView then builds the menu, styles the sort
 * row and creates a RecyclerViewHelper whose requestData calls loadShopList with the helper's page
 * number. A sort tap changes sortType, restyles the row, resets the helper to page 1 and reloads.
 * Each response is handed back to the helper through onLoadSuccess or onLoadError. A scroll
 * listener keeps a running scroll offset that decides whether the back-to-top button shows.
 */
package com.drasavio.ui.customShop.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.commonlib.base.BasePageFragment;
import com.commonlib.manager.AppConfigManager;
import com.commonlib.manager.StatisticsManager;
import com.commonlib.manager.recyclerview.RecyclerViewHelper;
import com.commonlib.model.net.callback.SimpleHttpCallback;
import com.commonlib.util.CommonUtils;
import com.commonlib.util.StringUtils;
import com.commonlib.widget.CustomDropDownView;
import com.drasavio.R;
import com.drasavio.WQPluginUtil;
import com.drasavio.entity.CustomShopCategory;
import com.drasavio.entity.MyShopEntity;
import com.drasavio.entity.MyShopItemEntity;
import com.drasavio.manager.PageManager;
import com.drasavio.manager.RequestManager;
import com.drasavio.ui.customShop.adapter.MyCategroyListAdapter;
import com.drasavio.widget.menuGroupView.MenuGroupBean;
import com.drasavio.widget.menuGroupView.MenuGroupPageView;
import com.drasavio.widget.menuGroupView.MenuGroupView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义商城 - Tab - 分类
 */
public class CustomShopCategoryFragment extends BasePageFragment {
    @BindView(R.id.filter_item_zonghe) TextView filterItemZonghe;
    @BindView(R.id.filter_item_sales) TextView filterItemSales;
    @BindView(R.id.filter_item_price) TextView filterItemPrice;

    @BindView(R.id.refreshLayout) SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView) RecyclerView recyclerView;
    @BindView(R.id.goBack_top) View goBackTop;

    /**
     * Sent with every shop-list request; null is sent as an empty string.
     */
    private String categoryId;
    /**
     * Sub-categories for the menu; a null or empty list hides the menu.
     */
    ArrayList<CustomShopCategory.CategoryBean> categoryList;

    /**
     * Running sum of vertical scroll deltas. Only the back-to-top tap resets it.
     */
    private int scrollY;

    @BindView(R.id.menuGroupView) MenuGroupPageView menuGroupView;

    @BindView(R.id.cddv_item_sales) CustomDropDownView cddvItemSales;

    @BindView(R.id.cddv_item_price) CustomDropDownView cddvItemPrice;

    /** 排序方式 - 综合 */
    private String sortType = "5";

    /**
     * Created in initView and used by the request callbacks and refreshList, so no list request
     * may start before initView has run.
     */
    private RecyclerViewHelper listHelper;

    int scrollThreshold = 288;

    public static CustomShopCategoryFragment newInstance(String categoryId, ArrayList<CustomShopCategory.CategoryBean> categories) {
        CustomShopCategoryFragment fragment = new CustomShopCategoryFragment();
        Bundle args = new Bundle();
        args.putString("CATEGORY_ID",categoryId);
        args.putSerializable("CATEGORY_classify",categories);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments both fields stay null, so requests carry an empty category id and the
        // menu is hidden.
        if (getArguments() != null) {
            categoryId=getArguments().getString("CATEGORY_ID");
            categoryList = (ArrayList<CustomShopCategory.CategoryBean>) getArguments().getSerializable("CATEGORY_classify");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_custom_shop_category;
    }

    @Override
    protected void initView(View mainView) {
        if (categoryList != null && categoryList.size() > 0) {
            //绑定菜单
            menuGroupView.setVisibility(View.VISIBLE);
            List<MenuGroupBean> menuList = new ArrayList<>();
            for (int menuIndex = 0; menuIndex < categoryList.size(); menuIndex++) {
                MenuGroupBean menuGroupBean = new MenuGroupBean();
                menuGroupBean.setId(categoryList.get(menuIndex).getId());
                menuGroupBean.setTitle(categoryList.get(menuIndex).getTitle());
                menuGroupBean.setImage(categoryList.get(menuIndex).getImage());
                menuList.add(menuGroupBean);
            }
            // Tapping a sub-category opens a separate category page for it; this list is not
            // filtered.
            menuGroupView.setMenuDatas(menuList, new MenuGroupView.MenuGroupViewListener() {
                @Override
                public void onItemClick(int positon, MenuGroupBean item) {
                    PageManager.openCustomShopCategory(context, item.getTitle(),item.getId(), false,"");
                }
            });
        } else {
            menuGroupView.setVisibility(View.GONE);
        }

        // ✅ 初始化：用来控制排序方式的样式
        updateFilterStyles();

        // The helper owns dataList and the page counter. It calls requestData for the first load
        // and for each refresh or load-more.
        listHelper = new RecyclerViewHelper<MyShopItemEntity>(refreshLayout) {
            @Override
            protected RecyclerView.LayoutManager getLayoutManager() {

                // ✅ 两列的网格布局管理器
                return new GridLayoutManager(CustomShopCategoryFragment.this.context,2);
            }

            @Override
            protected BaseQuickAdapter getAdapter() {
                MyCategroyListAdapter adapter = new MyCategroyListAdapter(dataList);
                return adapter;
            }

            @Override
            protected void requestData() {
                loadShopList(getPageNum());
            }

            @Override
            protected void onItemClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                // The tapped entry is looked up by position in the helper's dataList.
                super.onItemClick(adapter, view, position);
                MyShopItemEntity bean = dataList.get(position);
                PageManager.openGoodsDetail(CustomShopCategoryFragment.this.context, bean.getGoods_id(),bean);//跳转商品详情
            }
        };

        // ✅ 初始化：滚动监听
        initScrollListener();
        WQPluginUtil.invoke();
    }

    private void initScrollListener() {
        // 滚动超过该距离后显示返回顶部按钮
        int mHHeight = CommonUtils.dp2px(context, 500);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            }
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                Log.d("Staggered","dy====="+dy);
                // Scrolling up gives a negative dy, which lowers the sum. For example, after
                // scrolling down 1600px at density 3, 1600 > 1500 and the button shows; scrolling
                // back up 200px gives 1400 and hides it.
                scrollY += dy;
                if (scrollY > mHHeight) {
                    goBackTop.setVisibility(View.VISIBLE);
                } else {
                    goBackTop.setVisibility(View.GONE);
                }
            }
        });
        WQPluginUtil.invoke();
    }

    private void loadShopList(final int page){
        // Each request carries the page, the category id or "", and the sort code current at the
        // time of the call.
        RequestManager.shopList(page,StringUtils.nullToEmpty(categoryId), sortType,new SimpleHttpCallback<MyShopEntity>(context) {
            @Override
            public void success(MyShopEntity shopEntity) {
                super.success(shopEntity);

                // Closes the dialog opened by refreshList before the request began.
                dismissProgressDialog();

                List<MyShopItemEntity> list=shopEntity.getData();
                listHelper.onLoadSuccess(list);

                // A page-1 result replaces the list, so the view jumps to the top to show a new
                // sort from its first item. The null check covers a view that is gone by the time
                // the response arrives.
                if(page==1){
                    if(recyclerView!=null){
                        recyclerView.scrollToPosition(0);
                    }
                }
            }

            @Override
            public void error(int errCode, String errMessage) {
                super.error(errCode, errMessage);

                dismissProgressDialog();

                listHelper.onLoadError(errCode,errMessage);
            }
        });
        WQPluginUtil.invoke();
    }

    /**
     * Sort codes are "5" for general, "2"/"2d" for sales and "3"/"3d" for price. Tapping the same
     * column again toggles between its plain and "d" codes: from "5", a sales tap gives "2", the
     * next gives "2d", then "2" again. Moving to another column always starts at that column's
     * plain code.
     */
    @OnClick({R.id.filter_item_zonghe, R.id.ll_filter_item_sales, R.id.ll_filter_item_price})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.filter_item_zonghe:
                sortType = "5";
                updateFilterStyles();
                refreshList();
                break;
            case R.id.ll_filter_item_sales:
                if (TextUtils.equals(sortType, "2")) {
                    sortType = "2d";
                } else {
                    sortType = "2";
                }
                updateFilterStyles();
                refreshList();
                break;
            case R.id.ll_filter_item_price:
                if (TextUtils.equals(sortType, "3")) {
                    sortType = "3d";
                } else {
                    sortType = "3";
                }
                updateFilterStyles();
                refreshList();
                break;
        }
    }

    // ✅ 用来控制排序方式的样式
    private void updateFilterStyles() {
        int colorPrimary = AppConfigManager.getInstance().getThemeColor();
        // sortType holds one code at a time, so only one column is highlighted in the theme color
        // and the others stay gray.
        filterItemZonghe.setTextColor(TextUtils.equals(sortType, "5") ? colorPrimary : getResources().getColor(R.color.text_gray));
        filterItemSales.setTextColor((TextUtils.equals(sortType, "2") || TextUtils.equals(sortType, "2d")) ? colorPrimary : getResources().getColor(R.color.text_gray));
        // "2d" shows the down arrow and "2" the up arrow. Any other code resets the sales arrow,
        // so leaving a column clears its arrow.
        if (TextUtils.equals(sortType, "2d")) {
            cddvItemSales.setDownState();
        } else if (TextUtils.equals(sortType, "2")) {
            cddvItemSales.setUpState();
        } else {
            cddvItemSales.setNormalState();
        }
        filterItemPrice.setTextColor((TextUtils.equals(sortType, "3") || TextUtils.equals(sortType, "3d")) ? colorPrimary : getResources().getColor(R.color.text_gray));
        if (TextUtils.equals(sortType, "3d")) {
            cddvItemPrice.setDownState();
        } else if (TextUtils.equals(sortType, "3")) {
            cddvItemPrice.setUpState();
        } else {
            cddvItemPrice.setNormalState();
        }
        WQPluginUtil.invoke();
    }

    // ✅ 刷新列表
    private void refreshList() {
        // 刷新列表
        listHelper.setPageNum(1);
        showProgressDialog();
        loadShopList(1);
        WQPluginUtil.invoke();
    }

    @OnClick(R.id.goBack_top)
    public void onViewClicked() {
        // The list is back at offset 0, so the running sum is zeroed to match; otherwise the next
        // scroll would be measured from the old offset.
        recyclerView.scrollToPosition(0);
        goBackTop.setVisibility(View.GONE);
        scrollY = 0;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void lazyInitData() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Page start and end are reported under the same name, paired with onPause.
        StatisticsManager.onPageStart(context,"CustomShopCategoryFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        StatisticsManager.onPageEnd(context,"CustomShopCategoryFragment");
    }

}
