/*
 * Shows one ranking list chosen by two arguments. rankType picks which ranking request is made and
 * is also passed to the adapter, while rankMode is forwarded unchanged to that request. The
 * RecyclerViewHelper's getData calls loadRankingData, which builds one shared callback and
 * dispatches it by rankType. After the first response, success or error, the callback turns off
 * both pull-to-refresh and load-more, so the list stays as first delivered.
 */
package com.drasavio.ui.zongdai;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.commonlib.base.BasePageFragment;
import com.commonlib.entity.BaseEntity;
import com.commonlib.manager.recyclerview.RecyclerViewHelper;
import com.commonlib.model.net.callback.SimpleHttpCallback;
import com.drasavio.R;
import com.drasavio.WQPluginUtil;
import com.drasavio.entity.zongdai.RankingEntity;
import com.drasavio.manager.RequestManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class RankingDetailListFragment extends BasePageFragment {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    private RecyclerViewHelper listHelper;

    /**
     * 0 requests the invite ranking, 1 the commission ranking and 2 the order ranking; any other
     * value sends no request.
     */
    private int rankType;
    private int rankMode;

    int defaultSize = 288;

    /**
     * rank is stored as rankType and type as rankMode; the keys must match the ones onCreate
     * reads.
     */
    public static RankingDetailListFragment newInstance(int rank, int type) {
        RankingDetailListFragment fragment = new RankingDetailListFragment();
        Bundle args = new Bundle();
        args.putInt("PARAM_RANK", rank);
        args.putInt("PARAM_TYPE", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            rankType = getArguments().getInt("PARAM_RANK");
            rankMode = getArguments().getInt("PARAM_TYPE");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_rank_detail;
    }

    @Override
    protected void initView(View view) {
        // Nested scrolling is turned off on the refresh layout, and load-more is blocked while the
        // content does not fill the screen.
        refreshLayout.setNestedScrollingEnabled(false);
        refreshLayout.setEnableLoadMoreWhenContentNotFull(false);

        listHelper = new RecyclerViewHelper<RankingEntity.ListBean>(refreshLayout) {
            @Override
            protected EmptyDataBean getEmptyDataBean() {
                return new EmptyDataBean(5016, "暂时还没有排行");
            }

            @Override
            protected BaseQuickAdapter getAdapter() {
                return new RankingListDetailAdapter(rankType, mDataList);
            }

            @Override
            protected void getData() {
                loadRankingData();
            }
        };
        WQPluginUtil.check();
    }

    @Override
    protected void initData() {
        WQPluginUtil.check();
    }

    @Override
    protected void lazyLoad() {

    }

    private void loadRankingData() {
        // One callback object serves all three requests, and the cast in success assumes each of
        // them returns a RankingEntity.
        SimpleHttpCallback callback = new SimpleHttpCallback(mContext) {
            @Override
            public void success(BaseEntity entity) {
                handleSuccess((RankingEntity) entity);
            }

            public void handleSuccess(RankingEntity data) {
                super.success(data);
                listHelper.addData(data.getList());
                // With refresh disabled here, the user cannot pull to reload after the first
                // result arrives.
                refreshLayout.setEnableRefresh(false);
                refreshLayout.setEnableLoadMore(false);
            }

            @Override
            public void error(int type, String message) {
                listHelper.onError(type, message);
                refreshLayout.setEnableRefresh(false);
                refreshLayout.setEnableLoadMore(false);
            }
        };

        switch (rankType) {
            case 0:
                RequestManager.getAgentInviteRanking(rankMode, callback);
                break;
            case 1:
                RequestManager.getAgentCommissionRanking(rankMode, callback);
                break;
            case 2:
                RequestManager.getAgentOrderRanking(rankMode, callback);
                break;
        }
        WQPluginUtil.check();
    }

}
