/*
 * Builds a two-level category menu. requestClassifyData fetches the classification entity, and
 * showClassifyData turns it into SortBean groups plus a flat SortItem row list, then hands both to
 * TwoStageMenuView. The intentType read in onCreate chooses when loading happens: type 1 loads in
 * initView, and every type loads when the lazyInitData hook runs. Tapping a right-side item opens
 * the commodity type page for that item. Lifecycle events go to StatisticsManager.
 */
package com.drasavio.ui.classify;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import com.commonlib.base.BasePageFragment;
import com.commonlib.entity.BaseEntity;
import com.commonlib.manager.StatisticsManager;
import com.commonlib.model.net.callback.SimpleHttpCallback;
import com.commonlib.util.ScreenUtils;
import com.commonlib.widget.TitleBar;
import com.commonlib.widget.directoryListView.bean.SortBean;
import com.commonlib.widget.directoryListView.bean.SortItem;
import com.drasavio.R;
import com.drasavio.WQPluginUtil;
import com.drasavio.entity.classify.CommodityClassifyEntity;
import com.drasavio.manager.PageManager;
import com.drasavio.manager.RequestManager;
import com.drasavio.widget.TwoStageMenuView;

import java.util.ArrayList;
import java.util.List;

public class HomeClassifyFragment extends BasePageFragment {

    @BindView(R.id.home_classify_view)
    TwoStageMenuView home_classify_view;
    @BindView(R.id.mytitlebar)
    TitleBar mytitlebar;
    @BindView(R.id.statusbar_bg)
    View statusbarBg;

    /**
     * Holds 0 when no arguments were given; 1 means a standalone host activity.
     */
    private int intentType;

    /**
     * Stores the type in the arguments bundle under "INTENT_TYPE", the key onCreate reads it back
     * from.
     */
    public static HomeClassifyFragment newInstance(int intentType) {
        HomeClassifyFragment fragment = new HomeClassifyFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("INTENT_TYPE", intentType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_classify;
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without arguments intentType keeps its default of 0, so none of the type-1 behaviour
        // applies.
        if (getArguments() != null) {
            intentType = getArguments().getInt("INTENT_TYPE");
        }
    }

    boolean hasLoaded = false;

    int statusBarHeight = 3 * 96;

    @Override
    protected void initView(View view) {

        // Sizes the placeholder view to the device's status bar height, so the title bar starts
        // below the status bar.
        statusbarBg.getLayoutParams().height  = ScreenUtils.getStatusBarHeight(mContext);
        mytitlebar.setTitle("分类");
        mytitlebar.setActionImgRes(R.mipmap.icon_search);
        // The search icon on the title bar opens the search page.
        mytitlebar.setOnActionImgListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PageManager.openSearchPage(mContext);
            }
        });

        if (intentType == 1) {
            // In standalone mode the title bar is tied to the host activity so that it can finish
            // it.
            mytitlebar.setFinishActivity(getActivity());
        }

        // Standalone page loads at once; the embedded page loads lazily
        if (intentType == 1) {
            requestClassifyData();
        }

        StatisticsManager.onFragmentCreated(mContext, "HomeClassifyFragment");

        WQPluginUtil.invoke();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        StatisticsManager.onFragmentDestroyView(mContext, "HomeClassifyFragment");
    }

    @Override
    protected void lazyInitData() {
        // The embedded page loads here rather than in initView, which loads only for type 1.
        requestClassifyData();
        WQPluginUtil.invoke();
    }

    private void requestClassifyData() {
        // Only success is overridden, so failures get SimpleHttpCallback's own handling and leave
        // the menu unchanged.
        RequestManager.commodityClassify("", new SimpleHttpCallback<CommodityClassifyEntity>(mContext) {

            @Override
            public void success(CommodityClassifyEntity commodityClassifyEntity) {
                // The base success runs before the data is drawn.
                super.success(commodityClassifyEntity);
                showClassifyData(commodityClassifyEntity);
            }
        });
    }

    private void showClassifyData(CommodityClassifyEntity entity) {
        // Drops the response when the bound menu view is null, for example when it arrives after
        // the view is gone.
        if (home_classify_view == null) {
            return;
        }
       List<SortBean> dataList = new ArrayList<>();
       List<SortItem> menuItems = new ArrayList<>();

        List<CommodityClassifyEntity.BigCommodityInfo> catalogue = entity.getList();
        for (int i = 0; i < catalogue.size(); i++) {
            CommodityClassifyEntity.BigCommodityInfo picklistBean = catalogue.get(i);

            List<CommodityClassifyEntity.CommodityInfo> category = picklistBean.getCategory();

            // A group with a null category list is still shown, just with no children.
            if (category == null) {
                category = new ArrayList<>();
            }
            // Each group keeps its id and title; each child below also copies its image.
            SortBean sortBean = new SortBean();
            sortBean.id = picklistBean.getId();
            sortBean.name = picklistBean.getTitle();

            List<SortBean.ListBean> listBeans = new ArrayList<>();
            for (int j = 0; j < category.size(); j++) {
                SortBean.ListBean listBean = new SortBean.ListBean();
                listBean.id = category.get(j).getId();
                listBean.name = category.get(j).getTitle();
                listBean.image = category.get(j).getImage();
                listBeans.add(listBean);
            }
            sortBean.list = listBeans;
            dataList.add(sortBean);
        }
        // Flattens into one list: each top-level row (viewType 0) is followed by its children
        // (viewType 1). For two groups with 2 and 1 children the order is G0, c, c, G1, c;
        // groupPosition is set only on group rows and holds the group index.
        for (int i = 0; i < dataList.size(); i++) {
            SortItem item = new SortItem();
            item.viewType = 0;
            item.id = dataList.get(i).id;
            item.name = dataList.get(i).name;
            item.groupPosition = i;
            menuItems.add(item);
            for (int j = 0; j < dataList.get(i).list.size(); j++) {
                SortItem item1 = new SortItem();
                item1.viewType = 1;
                item1.id = dataList.get(i).list.get(j).id;
                item1.name = dataList.get(i).list.get(j).name;
                item1.image = dataList.get(i).list.get(j).image;
                menuItems.add(item1);
            }
        }
        // Both structures hold the same data: dataList grouped, and menuItems as the flat rows
        // built above.
        home_classify_view.setData(dataList, menuItems);
        // The listener is set again on each successful load; each call passes the same behaviour.
        home_classify_view.setOnRightItemListener(new TwoStageMenuView.OnRightItemListener() {
            @Override
            public void onRightItemSelected(SortItem item, int position) {
                // Opens the commodity type page with the selected item's name and id, in that
                // order.
                PageManager.openCommodityTypePage(mContext, item.name, item.id);
            }
        });
        WQPluginUtil.invoke();
    }

    @Override
    public void onResume() {
        super.onResume();
        StatisticsManager.onFragmentResume(mContext, "HomeClassifyFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        StatisticsManager.onFragmentPause(mContext, "HomeClassifyFragment");
    }
}
