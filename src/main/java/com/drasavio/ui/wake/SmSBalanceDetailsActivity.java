/*
 * Shows the paged balance-detail list for SMS wake-ups. RecyclerViewHelper drives the list and the
 * refresh layout: its getData hook calls loadBalance with the helper's current page index. The
 * response rows are then handed back through loadSuccess, or the error through loadFailure, and
 * the helper does the page bookkeeping. The title bar is set up in initView and the helper is
 * created in initData.
 */
package com.drasavio.ui.wake;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.commonlib.BaseActivity;
import com.commonlib.entity.BaseEntity;
import com.commonlib.manager.recyclerview.RecyclerViewHelper;
import com.commonlib.model.net.callback.SimpleHttpCallback;
import com.commonlib.widget.TitleBar;
import com.drasavio.R;
import com.drasavio.WQPluginUtil;
import com.drasavio.entity.SmsBalanceDetailEntity;
import com.drasavio.manager.RequestManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * 唤醒余额明细
 */
public class SmSBalanceDetailsActivity extends BaseActivity {

    @BindView(R.id.mytitlebar)
    TitleBar mytitlebar;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    int pluginCode = 288;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sm_sbalance_details;
    }

    @Override
    protected void initView() {
        mytitlebar.setFinishActivity(this);
        mytitlebar.setTitle("余额明细");
        WQPluginUtil.notifyPlugin();
    }

    /**
     * Assigned in initData; the callbacks in loadBalance dereference it, so it must be assigned
     * before any balance response can arrive.
     */
    RecyclerViewHelper balanceListHelper;

    @Override
    protected void initData() {
        balanceListHelper = new RecyclerViewHelper<SmsBalanceDetailEntity.RowsBean>(refreshLayout) {
            @Override
            protected BaseQuickAdapter getAdapter() {
                // dataList belongs to the helper, so the adapter and the helper share one list of
                // rows.
                return new SmsBalanceListAdapter(dataList);
            }

            @Override
            protected void getData() {
                // The page number comes from the helper, not from this activity, so paging state
                // lives only in balanceListHelper.
                loadBalance(getPageIndex());
            }
        };
        WQPluginUtil.notifyPlugin();
    }


    private void loadBalance(int page) {
        RequestManager.getSmsBalance(page, new SimpleHttpCallback<SmsBalanceDetailEntity>(mContext) {
            @Override
            public void success(SmsBalanceDetailEntity entity) {
                onBalanceSuccess(entity);
            }

            public void onBalanceSuccess(SmsBalanceDetailEntity entity) {
                // Runs the base success handling first, then passes only the rows on to the
                // helper.
                super.success(entity);
                balanceListHelper.loadSuccess(entity.getRows());
            }

            @Override
            public void error(int code, String msg) {
                super.error(code, msg);
                // The helper gets both code and message so it can show its failure state for the
                // page that failed.
                balanceListHelper.loadFailure(code, msg);
            }
        });
        WQPluginUtil.notifyPlugin();
    }
}
