/*
 * Lists settlement detail rows for one alliance record, loaded from one of two endpoints chosen by
 * the source type given at creation. newInstance stores the source type and month in the
 * arguments, onCreate reads them back, and initView builds a RecyclerViewHelper whose requestData
 * calls loadData. For source type 0 the single response is split into three per-platform rows;
 * otherwise the response's list is shown as it arrives. Load-more is switched off after every
 * success or error, and tapping a row opens the agent order detail page.
 */
package com.drasavio.ui.zongdai;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.commonlib.base.BasePageFragment;
import com.commonlib.entity.BaseEntity;
import com.commonlib.manager.recyclerview.RecyclerViewHelper;
import com.commonlib.model.net.callback.SimpleHttpCallback;
import com.commonlib.util.CommonUtils;
import com.commonlib.util.StringUtils;
import com.drasavio.R;
import com.drasavio.WQPluginUtil;
import com.drasavio.entity.zongdai.AgentAllianceDetailEntity;
import com.drasavio.entity.zongdai.AgentAllianceDetailListBean;
import com.drasavio.entity.zongdai.AgentOfficeAllianceDetailEntity;
import com.drasavio.manager.PageManager;
import com.drasavio.manager.RequestManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class AccountCenterDetailFragment extends BasePageFragment {
    /**
     * 0 selects the agent's own-alliance request and any other value the official one.
     */
    private int sourceType;
    /**
     * Stays null if the fragment is created without arguments; both loaders substitute a non-null
     * string before sending.
     */
    private String month;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    private RecyclerViewHelper listHelper;
    int topOffset = 288;

    public AccountCenterDetailFragment() {
    }

    /**
     * Creating the fragment through this factory lets sourceType and month survive fragment
     * recreation, because onCreate reads both back from the arguments bundle.
     */
    public static AccountCenterDetailFragment newInstance(int sourceType, String month) {
        AccountCenterDetailFragment fragment = new AccountCenterDetailFragment();
        Bundle args = new Bundle();
        args.putInt("param1", sourceType);
        args.putString("param_month", month);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            sourceType = getArguments().getInt("param1");
            month = getArguments().getString("param_month");
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_account_center_detail;
    }

    @Override
    protected void lazyInitData() {

    }

    @Override
    protected void initView(View rootView) {
        listHelper = new RecyclerViewHelper<AgentAllianceDetailListBean>(refreshLayout) {
            @Override
            protected void initRecyclerView() {
                // A 12dp top padding with clip-to-padding off leaves a gap above the first row
                // that scrolls away with the list.
                mRecyclerView.setPadding(0, CommonUtils.dpToPx(AccountCenterDetailFragment.this.c, 12.0f), 0, 0);
                mRecyclerView.setClipToPadding(false);
            }

            @Override
            protected EmptyDataBean getEmptyDataBean() {
                return new EmptyDataBean(5017, "当前暂无结算数据");
            }

            @Override
            protected BaseQuickAdapter getAdapter() {
                return new AccountCenterDetailListAdapter(mDataList);
            }

            @Override
            protected void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                super.onItemClick(adapter, view, position);
                AgentAllianceDetailListBean entity = (AgentAllianceDetailListBean) adapter.getItem(position);
                if (entity == null) {
                    return;
                }
                // The flag passed is the inverse of sourceType: a list loaded with sourceType 0
                // opens the detail page with 1, and any other sourceType opens it with 0.
                PageManager.startAgentDetailOrder(AccountCenterDetailFragment.this.c, sourceType == 0 ? 1 : 0, entity);
            }

            @Override
            protected void requestData() {
                // The helper calls this to request data, and loadData dispatches on sourceType.
                AccountCenterDetailFragment.this.loadData();
            }
        };
        WQPluginUtil.a();
    }

    @Override
    protected void initData() {
        WQPluginUtil.a();
    }

    private void loadData() {
        if (sourceType == 0) {
            loadAgentDetails();
        } else {
            loadOfficialDetails();
        }
        WQPluginUtil.a();
    }

    private void loadOfficialDetails() {
        // StringUtils.getNonNullString wraps month before it is sent, since month may be null when no arguments
        // were given.
        RequestManager.getOfficialAllianceDetails(StringUtils.getNonNullString(month), new SimpleHttpCallback<AgentOfficeAllianceDetailEntity>(c) {
            @Override
            public void success(AgentOfficeAllianceDetailEntity entity) {
                super.success(entity);
                listHelper.onLoadSuccess(entity.getList());
                // Load-more is turned off once the helper has received the result, so no further
                // page is requested after the first response.
                refreshLayout.setEnableLoadMore(false);
            }

            @Override
            public void error(int type, String errorMessage) {
                super.error(type, errorMessage);
                // The error is passed on to the helper before load-more is disabled, the same
                // order as on success.
                listHelper.onLoadError(type, errorMessage);
                refreshLayout.setEnableLoadMore(false);
            }
        });
        WQPluginUtil.a();
    }

    private void loadAgentDetails() {
        RequestManager.getAgentOwnAllianceDetails(StringUtils.getNonNullString(month), new SimpleHttpCallback<AgentAllianceDetailEntity>(c) {
            @Override
            public void success(AgentAllianceDetailEntity entity) {
                super.success(entity);
                List<AgentAllianceDetailListBean> list = new ArrayList<>();
                // When both tb income and tb commission are empty, an empty list is delivered and
                // no rows are built, even if the jd or pdd fields hold values.
                if (TextUtils.isEmpty(entity.getTotal_income_tb()) && TextUtils.isEmpty(entity.getCommission_tb())) {
                    listHelper.onLoadSuccess(list);
                    refreshLayout.setEnableLoadMore(false);
                    return;
                }
                // Each row takes the entity id, a platform code (1, 3 or 4), a display name, and
                // the four amount fields with the matching suffix (tb, jd or pdd). The rows always
                // appear in this fixed order.
                list.add(new AgentAllianceDetailListBean(entity.getId(), 1, "淘宝", entity.getTotal_income_tb(), entity.getCommission_tb(), entity.getFans_money_tb(), entity.getChou_money_tb()));
                list.add(new AgentAllianceDetailListBean(entity.getId(), 3, "京东", entity.getTotal_income_jd(), entity.getCommission_jd(), entity.getFans_money_jd(), entity.getChou_money_jd()));
                list.add(new AgentAllianceDetailListBean(entity.getId(), 4, "拼多多", entity.getTotal_income_pdd(), entity.getCommission_pdd(), entity.getFans_money_pdd(), entity.getChou_money_pdd()));
                listHelper.onLoadSuccess(list);
                refreshLayout.setEnableLoadMore(false);
            }

            @Override
            public void error(int type, String errorMessage) {
                super.error(type, errorMessage);
                listHelper.onLoadError(type, errorMessage);
                refreshLayout.setEnableLoadMore(false);
            }
        });
        WQPluginUtil.a();
    }
}
