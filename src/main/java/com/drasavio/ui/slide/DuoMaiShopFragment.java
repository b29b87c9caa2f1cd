/*
 * Lists shops from a network request as a three-column grid grouped under letter headers, with a
 * letter side bar for jumping and a search box for filtering. loadData flattens the response into
 * shopList and letterIndexMap, which the adapter, the span lookup, the side bar and filterShops
 * all read. Typing replaces the grid's data and layout manager with a flat filtered list, and
 * clearing the text restores the full list, the side bar and pull-to-refresh. Tapping a shop opens
 * its CPS page through a login check. initRecyclerView must run before any text change or letter
 * touch, since both use adapter and layoutManager.
 */
package com.drasavio.ui.slide;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.commonlib.base.BasePageFragment;
import com.commonlib.model.net.callback.SimpleHttpCallback;
import com.commonlib.util.CommonUtils;
import com.commonlib.util.LoginCheckUtil;
import com.commonlib.util.ScreenUtils;
import com.commonlib.util.StringUtils;
import com.commonlib.widget.SlideBar;
import com.commonlib.widget.SlideBarBubble;
import com.drasavio.R;
import com.drasavio.WQPluginUtil;
import com.drasavio.entity.DuoMaiShopListEntity;
import com.drasavio.entity.ShopRebaseEntity;
import com.drasavio.entity.comm.H5TittleStateBean;
import com.drasavio.manager.PageManager;
import com.drasavio.manager.RequestManager;
import com.drasavio.widget.TopSmoothScroller;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DuoMaiShopFragment extends BasePageFragment {

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_slide_bar;
    }

    @BindView(R.id.viewStatus)
    View viewStatus;
    @BindView(R.id.etSearchTop)
    EditText etSearchTop;
    @BindView(R.id.ivDelete)
    ImageView ivDelete;
    @BindView(R.id.llSlideBar)
    LinearLayout llSlideBar;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.slideBar)
    SlideBar slideBar;
    @BindView(R.id.bubble)
    SlideBarBubble bubble;
    @BindView(R.id.flEmpty)
    FrameLayout flEmpty;

    /**
     * Read from the TYPE argument in onCreate; 1 hides the status-bar spacer, and any other value
     * shows it.
     */
    private int type;
    SlideBarAdapter adapter;
    /**
     * Replaced on every search text change; the scroll helpers always act on whichever instance is
     * current.
     */
    GridLayoutManager layoutManager;
    /**
     * Flat display list: a header item (type 0) for each non-empty group letter, followed by that
     * group's shops. loadData clears and refills it in place.
     */
    private List<ShopRebaseEntity> shopList = new ArrayList<>();
    /**
     * Maps each group letter to the index of its header in shopList; groups A with two shops and B
     * with one give A→0 and B→3.
     */
    private HashMap<String, Integer> letterIndexMap = new HashMap<>();
    /**
     * Side bar index of the last letter that scrolled the list; -1 until the first such touch.
     */
    private int lastPosition = -1;
    /**
     * Side bar height, read after layout in initSlideBar.
     */
    private int slideBarHeight;
    int offset = 288;

    /**
     * Puts type in the arguments bundle so onCreate can read it back.
     */
    public static DuoMaiShopFragment newInstance(int type) {
        DuoMaiShopFragment fragment = new DuoMaiShopFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("TYPE", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments, type stays 0 and the status-bar spacer is shown.
        if (getArguments() != null) {
            type = getArguments().getInt("TYPE");
        }
    }

    @Override
    protected void initView(View rootView) {
        viewStatus.setVisibility(type == 1 ? View.GONE : View.VISIBLE);
        // The height is set even when the spacer is hidden, so showing it later needs no extra
        // sizing.
        viewStatus.getLayoutParams().height = ScreenUtils.getStatusBarHeight(mContext);
        initSearch();
        initRecyclerView();
        initSlideBar();
        loadData();
        WQPluginUtil.check();
    }

    @Override
    protected void initData() {
        WQPluginUtil.check();
    }

    /**
     * 初始化搜索框
     */
    private void initSearch() {
        etSearchTop.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Empty text restores the grouped view: full list, side bar, refresh, and a grid
                // whose span lookup makes headers fill all three columns.
                if (TextUtils.isEmpty(s)) {
                    ivDelete.setVisibility(View.GONE);
                    refreshLayout.setEnableRefresh(true);
                    llSlideBar.setVisibility(View.VISIBLE);
                    flEmpty.setVisibility(View.GONE);
                    adapter.setNewData(shopList);
                    layoutManager = new GridLayoutManager(mContext, 3);
                    layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                        @Override
                        public int getSpanSize(int position) {
                            // 字母标题项占满整行
                            Boolean isHead = shopList.get(position).getItemType() == 0;
                            // The lookup indexes shopList by position, so it matches only while
                            // the adapter is showing shopList itself.
                            if (isHead) {
                                return layoutManager.getSpanCount();
                            } else {
                                return 1;
                            }
                        }
                    });
                    recyclerView.setLayoutManager(layoutManager);
                } else {
                    // Non-empty text shows a flat result list. Refresh and the side bar are turned
                    // off because letter positions no longer match the data, and the empty view
                    // appears when nothing matches.
                    ivDelete.setVisibility(View.VISIBLE);
                    refreshLayout.setEnableRefresh(false);
                    llSlideBar.setVisibility(View.GONE);
                    List<ShopRebaseEntity> filterShops = filterShops(s.toString());
                    adapter.setNewData(filterShops);
                    if (filterShops == null || filterShops.size() == 0) {
                        flEmpty.setVisibility(View.VISIBLE);
                    } else {
                        flEmpty.setVisibility(View.GONE);
                    }
                    // This grid has no span lookup, so every result takes one of three columns;
                    // filterShops never returns headers.
                    layoutManager = new GridLayoutManager(mContext, 3);
                    recyclerView.setLayoutManager(layoutManager);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text fires onTextChanged with empty text, which restores the full
                // list.
                etSearchTop.setText("");
            }
        });
        WQPluginUtil.check();
    }


    /**
     * 初始化右侧侧滑选择框
     */
    public void initSlideBar() {
        slideBar.setOnTouchLetterChangeListenner(new SlideBar.OnTouchLetterChangeListenner() {
            @Override
            public void onTouchLetterChange(boolean touchable, String s, int position) {
                // touchable is false when the touch ends; the bubble then gets index -1.
                if (touchable) {
                    bubble.setIndex(position);
                    s = StringUtils.getNonNullString(s);
                    // The ↑ entry scrolls to the top. It animates only when its index is exactly
                    // one more than lastPosition, and otherwise jumps.
                    if (TextUtils.equals("↑", s)) {
                        if (position - lastPosition == 1) {
                            smoothScrollToPosition(0);
                        } else {
                            scrollToPosition(0);
                        }
                        lastPosition = position;
                        return;
                    }
                        // Letters with no header in letterIndexMap cause no scroll and leave
                        // lastPosition unchanged.
                        if (letterIndexMap != null && !letterIndexMap.isEmpty() &&
                                letterIndexMap.containsKey(s)) {
                        int selected = letterIndexMap.get(s);
                        // Adjacent letters scroll smoothly and farther ones jump: with
                        // lastPosition 2, touching 1 or 3 animates, while touching 6 jumps
                        // straight to its header.
                        if (Math.abs(position - lastPosition) == 1) {
                            smoothScrollToPosition(selected);
                        } else {
                            scrollToPosition(selected);
                        }
                        lastPosition = position;
                    }

                } else {
                    bubble.setIndex(-1);
                }
            }
        });
        // 选择框的top 初始化
        slideBar.post(new Runnable() {
            @Override
            public void run() {
                // Posted so it runs after layout, when getHeight no longer returns 0; the null
                // check skips sizing if the field has been cleared.
                if (slideBar != null) {
                    slideBarHeight = slideBar.getHeight();
                    // The bubble gets the side bar height and 80dp converted to pixels.
                    bubble.setSize(slideBarHeight, CommonUtils.dip2px(mContext, 80.0F));
                }
            }
        });
        WQPluginUtil.check();
    }

    private void initRecyclerView() {
        // Only pull-to-refresh is used, and each refresh reloads the whole list.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadData();
            }
        });
        // The adapter starts with the empty shopList, which loadData fills later.
        adapter = new SlideBarAdapter(shopList);
        recyclerView.setAdapter(adapter);
        layoutManager = new GridLayoutManager(mContext, 3);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // 字母标题项占满整行
                Boolean isHead = shopList.get(position).getItemType() == 0;
                if (isHead) {
                    return layoutManager.getSpanCount();
                } else {
                    return 1;
                }
            }
        });
        recyclerView.setLayoutManager(layoutManager);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The item is read from the adapter's current data, so the same handler serves
                // both the full and the filtered list; null means there is no item at that
                // position.
                ShopRebaseEntity item = (ShopRebaseEntity) adapter.getItem(position);
                if (item == null) {
                    return;
                }
                // The page opens from onLogin, with a title-state JSON whose native_headershow is
                // "1".
                LoginCheckUtil.needLogin(new LoginCheckUtil.LoginStateListener() {
                    @Override
                    public void onLogin() {
                        H5TittleStateBean stateBean = new H5TittleStateBean();
                        stateBean.setNative_headershow("1");
                        PageManager.openCpsPage(mContext, item.getCps_type(),
                                item.getPage(), new Gson().toJson(stateBean), item.getShow_name(),
                                item.getExt_array());
                    }
                });

            }
        });

        WQPluginUtil.check();

    }

    /**
     * 根据搜索关键字来过滤店铺
     */
    private List<ShopRebaseEntity> filterShops(String key) {
        // Keeps only items of type 1 with a non-empty getC value whose display name contains key.
        // String.contains is case-sensitive, so "Shop" matches "My Shop" but not "my shop".
        // Headers are type 0 and never match.
        List<ShopRebaseEntity> resultList = new ArrayList<>();
        for (ShopRebaseEntity shop : shopList) {
            String name = shop.getShow_name();
            name = StringUtils.getNonNullString(name);
            String first = StringUtils.getNonNullString(shop.getC());
            int itemType = shop.getItemType();
            if (!TextUtils.isEmpty(first) && itemType == 1) {
                if (name.contains(key)) {
                    resultList.add(shop);
                }
            }
        }

        return resultList;
    }

    private void loadData() {
        RequestManager.getDuoMaiShopList(new SimpleHttpCallback<DuoMaiShopListEntity>(mContext) {
            @Override
            public void success(DuoMaiShopListEntity response) {
                super.success(response);
                // Stops here if the view is gone by the time the response arrives.
                if (refreshLayout == null) {
                    return;
                }
                refreshLayout.a();
                // Rebuilds shopList from scratch. Each group adds a header when its letter is
                // non-empty, records that header's index in letterIndexMap, then adds its shops.
                // Groups A (a1, a2) and B (b1) give [A, a1, a2, B, b1].
                shopList.clear();
                List<DuoMaiShopListEntity.ListBeanX> beanXList = response.getList();
                if (beanXList != null) {
                    for (int i = 0; i < beanXList.size(); i++) {
                        DuoMaiShopListEntity.ListBeanX listBeanX = beanXList.get(i);
                        String first = listBeanX.getFirst();
                        // A group with an empty letter gets no header, so its shops follow the
                        // previous group's items directly.
                        if (!TextUtils.isEmpty(first)) {
                            shopList.add(new ShopRebaseEntity(0, StringUtils.getNonNullString(first)));
                            letterIndexMap.put(first, shopList.size() - 1);
                        }
                        List<ShopRebaseEntity> shops = listBeanX.getList();
                        for (ShopRebaseEntity shop : shops) {
                            // Each shop gets the group letter through setC and 1 through setT;
                            // filterShops reads the getC value back.
                            shop.setC(first);
                            shop.setT(1);
                            shopList.add(shop);
                        }
                    }
                }
                adapter.setNewData(shopList);

            }

            @Override
            public void error(int code, String msg) {
                super.error(code, msg);
                // On failure, shopList and the adapter keep their previous contents.
                if (refreshLayout == null) {
                    return;
                }
                refreshLayout.a();
            }
        });
        WQPluginUtil.check();
    }

    /**
     * 平顺滑动到指定位置（由顶端开始）
     *
     * @param n 指定位置
     */
    private void smoothScrollToPosition(int n) {
        // Uses the current layoutManager, whichever one the last text change installed.
        TopSmoothScroller scroller = new TopSmoothScroller(getActivity());
        scroller.setTargetPosition(n);
        layoutManager.startSmoothScroll(scroller);
        WQPluginUtil.check();
    }

    /**
     * 滑动至指定位置（由顶端开始）
     *
     * @param n 指定位置
     */
    private void scrollToPosition(int n) {
        // Offset 0 puts item n at the top edge at once, with no animation.
        layoutManager.scrollToPositionWithOffset(n, 0);
        WQPluginUtil.check();
    }

    @Override
    protected void initListener() {

    }
}
