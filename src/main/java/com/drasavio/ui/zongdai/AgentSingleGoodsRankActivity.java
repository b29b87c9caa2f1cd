/*
 * Shows a paged ranking of single products by sales, filtered by a platform tab, a sort header and
 * a date range. A RecyclerViewHelper built in initData owns the list, inflates the sort header and
 * calls loadPage for its own page requests. Tab clicks, header clicks and the date dialog each
 * update one of three filter fields (tabIndex, sortType, dateFilter) and then call reloadList,
 * which restarts at page 1. loadPage reads all three fields at call time, so a field must be set
 * before reloadList runs.
 */
package com.drasavio.ui.zongdai;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.commonlib.BaseActivity;
import com.commonlib.entity.CommodityInfoBean;
import com.commonlib.entity.ZDDataFilterBean;
import com.commonlib.manager.DialogManager;
import com.commonlib.manager.recyclerview.RecyclerViewHelper;
import com.commonlib.model.net.callback.SimpleHttpCallback;
import com.commonlib.util.ColorUtils;
import com.commonlib.util.DateUtils;
import com.commonlib.widget.RoundGradientTextView2;
import com.drasavio.R;
import com.drasavio.WQPluginUtil;
import com.drasavio.entity.zongdai.AgentGoodsRankListEntity;
import com.drasavio.manager.PageManager;
import com.drasavio.manager.RequestManager;
import com.drasavio.ui.zongdai.adapter.AgentGoodsRankListAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/android/SingleGoodsRankPage")
public class AgentSingleGoodsRankActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_tab_all)
    RoundGradientTextView2 tvTabAll;
    @BindView(R.id.tv_tab_tb)
    RoundGradientTextView2 tvTabTb;
    @BindView(R.id.tv_tab_jd)
    RoundGradientTextView2 tvTabJd;
    @BindView(R.id.tv_tab_pdd)
    RoundGradientTextView2 tvTabPdd;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    private RecyclerViewHelper listHelper;
    /**
     * Platform codes sent as the request's platform argument, in the order of the All, TB, JD and
     * PDD tabs; tabIndex holds one of these values, not an array position.
     */
    int[] tabTypes = new int[]{0, 1, 3, 4};
    private TextView orderFilter;
    private TextView payFilter;
    private TextView commissionFilter;
    private TextView eeFilter;
    /**
     * Sort code 1 to 4 from the header filters; the starting value 1 matches the order filter that
     * initFilterHeader marks selected.
     */
    private int sortType = 1;
    /**
     * Index into the four date options built in showDateFilterDialog; 0 is the first option, so
     * the first load covers today.
     */
    private int dateFilter = 0;
    /**
     * Starts at 0, equal to tabTypes[0], so the first load covers all platforms and a first click
     * on the All tab does nothing.
     */
    private int tabIndex = 0;
    int rowHeight = 288;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_agent_single_goods_rank;
    }

    @Override
    protected void initView() {
        tvTitle.setText("单品销量排行");
    }

    @Override
    protected void initData() {

        // The helper is created once here and reused by every reload; reloadList dereferences it,
        // so filter clicks rely on initData having run.
        listHelper = new RecyclerViewHelper<AgentGoodsRankListEntity.ListBean>(refreshLayout) {

            @Override
            protected View getHeaderView() {
                // The header is built when the helper asks for it, so the filter views are only
                // wired from this point on.
                View view = inflateView(R.layout.head_sort_agent_single_rank);
                initFilterHeader(view);
                return view;
            }

            @Override
            protected BaseQuickAdapter getAdapter() {
                // The adapter receives the sortType value current when the helper builds it.
                return new AgentGoodsRankListAdapter(sortType);
            }

            @Override
            protected void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                super.onItemClick(adapter, view, position);
                AgentGoodsRankListEntity.ListBean bean = (AgentGoodsRankListEntity.ListBean) adapter.getItem(position);
                // A null item ends the click without navigating.
                if (bean == null) {
                    return;
                }
                // Only union type, picture and title go into the info bean; the product id is
                // passed to the detail page as its own argument.
                CommodityInfoBean commodityInfoBean = new CommodityInfoBean();
                commodityInfoBean.setWebType(bean.getUnion_type());
                commodityInfoBean.setPicUrl(bean.getPic());
                commodityInfoBean.setName(bean.getTitle());
                PageManager.goCommodityDetail(AgentSingleGoodsRankActivity.this.mContext, bean.getProduct_id(), commodityInfoBean, true);
            }

            @Override
            protected void requestData() {
                // The helper's own requests use its current page number with whatever filters are
                // set at that moment.
                loadPage(getPageNum());
            }
        };
        WQPluginUtil.invoke();
    }

    private void initFilterHeader(View view) {
        orderFilter = view.findViewById(R.id.tv_filter_order);
        payFilter = view.findViewById(R.id.tv_filter_pay);
        commissionFilter = view.findViewById(R.id.tv_filter_commission);
        eeFilter = view.findViewById(R.id.tv_filter_ee);

        // Initial selection mirrors sortType's starting value of 1; keep the two aligned if either
        // changes.
        orderFilter.setSelected(true);
        payFilter.setSelected(false);
        commissionFilter.setSelected(false);
        eeFilter.setSelected(false);

        // Each of the four listeners selects only its own view, sets sortType to 1, 2, 3 or 4 in
        // header order, and reloads; unlike the tabs, clicking the already selected filter still
        // reloads.
        orderFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                orderFilter.setSelected(true);
                payFilter.setSelected(false);
                commissionFilter.setSelected(false);
                eeFilter.setSelected(false);
                sortType = 1;
                reloadList();
            }
        });

        payFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                orderFilter.setSelected(false);
                payFilter.setSelected(true);
                commissionFilter.setSelected(false);
                eeFilter.setSelected(false);
                sortType = 2;
                reloadList();
            }
        });

        commissionFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                orderFilter.setSelected(false);
                payFilter.setSelected(false);
                commissionFilter.setSelected(true);
                eeFilter.setSelected(false);
                sortType = 3;
                reloadList();
            }
        });

        eeFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                orderFilter.setSelected(false);
                payFilter.setSelected(false);
                commissionFilter.setSelected(false);
                eeFilter.setSelected(true);
                sortType = 4;
                reloadList();
            }
        });
        WQPluginUtil.invoke();
    }

    @OnClick({R.id.iv_back, R.id.tv_tab_all, R.id.tv_tab_tb, R.id.tv_tab_jd, R.id.tv_tab_pdd, R.id.view_filter})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_tab_all:
                // A tab reloads only when it changes tabIndex; for example, tapping JD sets
                // tabIndex to 3, restyles all four tabs so only JD looks selected, and reloads,
                // while a second JD tap does nothing.
                if (tabIndex != tabTypes[0]) {
                    tabIndex = tabTypes[0];
                    setTabStyle(tvTabAll, true);
                    setTabStyle(tvTabTb, false);
                    setTabStyle(tvTabJd, false);
                    setTabStyle(tvTabPdd, false);
                    reloadList();
                }
                break;
            case R.id.tv_tab_tb:
                if (tabIndex != tabTypes[1]) {
                    tabIndex = tabTypes[1];
                    setTabStyle(tvTabAll, false);
                    setTabStyle(tvTabTb, true);
                    setTabStyle(tvTabJd, false);
                    setTabStyle(tvTabPdd, false);
                    reloadList();
                }
                break;
            case R.id.tv_tab_jd:
                if (tabIndex != tabTypes[2]) {
                    tabIndex = tabTypes[2];
                    setTabStyle(tvTabAll, false);
                    setTabStyle(tvTabTb, false);
                    setTabStyle(tvTabJd, true);
                    setTabStyle(tvTabPdd, false);
                    reloadList();
                }
                break;
            case R.id.tv_tab_pdd:
                if (tabIndex != tabTypes[3]) {
                    tabIndex = tabTypes[3];
                    setTabStyle(tvTabAll, false);
                    setTabStyle(tvTabTb, false);
                    setTabStyle(tvTabJd, false);
                    setTabStyle(tvTabPdd, true);
                    reloadList();
                }
                break;
            case R.id.view_filter:
                showDateFilterDialog();
                break;
        }
    }

    /**
     * Selected tabs get a blue stroke and text on a light blue fill; the others get a grey stroke
     * and grey text on white.
     */
    private void setTabStyle(RoundGradientTextView2 tab, boolean isSelect) {
        if (isSelect) {
            tab.setStokeColor(ColorUtils.parseColor("#FF2AA0FF"));
            tab.setGradientColor(ColorUtils.parseColor("#FFF1F9FF"));
            tab.setTextColor(ColorUtils.parseColor("#FF2AA0FF"));
        } else {
            tab.setStokeColor(ColorUtils.parseColor("#FFEEEEEE"));
            tab.setGradientColor(ColorUtils.parseColor("#ffffff"));
            tab.setTextColor(ColorUtils.parseColor("#ffbbbbbb"));
        }
        WQPluginUtil.invoke();
    }

    private void showDateFilterDialog() {
        List<ZDDataFilterBean> list = new ArrayList<>();
        // The ids 0 to 3 match the dateFilter cases in loadPage, so reordering this list changes
        // which range is requested.
        list.add(new ZDDataFilterBean(0, "今日"));
        list.add(new ZDDataFilterBean(1, "昨日"));
        list.add(new ZDDataFilterBean(2, "近7天"));
        list.add(new ZDDataFilterBean(3, "近30天"));
        // The current dateFilter is passed as the preselected first index, and -1 as the second
        // index. Only the first index is kept from the callback, and any selection reloads, even
        // the same one.
        DialogManager.getInstance(mContext).showAgentDateFilterDialog(list, null, dateFilter, -1, new DialogManager.OnFilterAgent2Listener() {
            @Override
            public void onFilterSelected(int firstIndex, ZDDataFilterBean firstBean, int secondIndex, ZDDataFilterBean secondBean) {
                dateFilter = firstIndex;
                reloadList();
            }
        });
        WQPluginUtil.invoke();
    }

    private void reloadList() {
        // Resets the helper to page 1 and requests page 1 directly, so new filters start from the
        // top of the ranking; both callbacks in loadPage dismiss this dialog.
        showProgressDialog();
        listHelper.setPageNum(1);
        loadPage(1);
        WQPluginUtil.invoke();
    }

    private void loadPage(int pageNum) {
        // Today is requested with type 1 and no date; the other ranges pass a date string with type 0
        String month = "";
        int type = 1;
        switch (dateFilter) {
            case 0:
                month = "";
                type = 1;
                break;
            case 1:
                month = DateUtils.getYesterday();
                type = 0;
                break;
            case 2:
                month = DateUtils.getLastSevenDays();
                type = 0;
                break;
            case 3:
                month = DateUtils.getLastThirtyDays();
                type = 0;
                break;
            // Any dateFilter outside 0 to 3 sends type 0 with an empty date.
            default:
                month = "";
                type = 0;
                break;
        }
        // Requests 10 rows per page; for example, Yesterday on the JD tab sorted by the third
        // filter sends type 0, yesterday's date string, platform 3, the page, 10 and sort 3.
        RequestManager.productSale(type, month, tabIndex, pageNum, 10, sortType, new SimpleHttpCallback<AgentGoodsRankListEntity>(mContext) {
            @Override
            public void success(AgentGoodsRankListEntity entity) {
                dismissProgressDialog();
                // Passes the page's rows to the helper, which decides how they join the shown
                // list.
                listHelper.addData(entity.getList());
            }

            @Override
            public void error(int code, String msg) {
                dismissProgressDialog();
                // After the dialog closes, errors go to the helper with the server code and
                // message.
                listHelper.onError(code, msg);
            }
        });
        WQPluginUtil.invoke();
    }
}
