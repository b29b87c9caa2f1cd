/*
 * Lists one kind of withdrawal history page by page; a boolean argument chooses which kind. A
 * RecyclerViewHelper built in initView owns the refresh layout and the list data. When the helper
 * asks for data, loadRecords requests the helper's current page index, and the callback hands the
 * entity's list, or the error, back to the helper. initView must therefore run before any load,
 * since the callbacks use recordHelper.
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
import com.drasavio.entity.zongdai.WithdrawListEntity;
import com.drasavio.manager.RequestManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class WithdrawRecordFragment extends BasePageFragment {

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private RecyclerViewHelper recordHelper;
    int defaultHeight = 288;
    /**
     * true为提现记录，false为平台返款
     */
    private boolean isWithdrawRecord;


    /**
     * The flag is stored under "is_withdraw_record" so that onCreate can restore it. With no
     * arguments it defaults to false, which selects the platform-refund list.
     */
    public static WithdrawRecordFragment newInstance(boolean isWithdrawRecord) {
        WithdrawRecordFragment fragment = new WithdrawRecordFragment();
        Bundle args = new Bundle();
        args.putBoolean("is_withdraw_record", isWithdrawRecord);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            isWithdrawRecord = getArguments().getBoolean("is_withdraw_record");
        }
    }

    @Override
    protected void initView(View view) {
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(true);
        // Load-more stays off while the loaded rows do not fill the screen, so a short list cannot
        // be pulled for more.
        refreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        recordHelper = new RecyclerViewHelper<WithdrawListEntity.RecordBean>(refreshLayout) {
            @Override
            protected EmptyDataBean getEmptyDataBean() {
                return new EmptyDataBean(5009, "没有记录");
            }

            @Override
            protected BaseQuickAdapter getAdapter() {
                // The adapter is built on the helper's dataList together with the flag, so both
                // record kinds render through one adapter class.
                return new WithdrawRecordAdapter(isWithdrawRecord, dataList);
            }

            @Override
            protected void requestData() {
                // The helper supplies the page index; this fragment only decides which endpoint
                // serves that page.
                loadRecords(getPageIndex());
            }
        };


        WQPluginUtil.invoke();
    }

    @Override
    protected void initData() {
        WQPluginUtil.invoke();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_rank_detail;
    }

    @Override
    protected void lazyLoad() {
    }

    private void loadRecords(int pageIndex) {
        SimpleHttpCallback callback = new SimpleHttpCallback(mContext) {
            @Override
            public void success(BaseEntity bean) {
                handleEntity((WithdrawListEntity) bean);
            }

            public void handleEntity(WithdrawListEntity bean) {
                // The base callback's success runs first, and only then is the page's list handed
                // to the helper.
                super.success(bean);
                recordHelper.handleSuccess(bean.getList());
            }

            @Override
            public void error(int errorCode, String errorMsg) {
                recordHelper.handleError(errorCode, errorMsg);
            }
        };
        // Both endpoints take the same page index and a fixed page size of 10.
        if (isWithdrawRecord) {
            RequestManager.withdrawRecordList(pageIndex, 10, callback);
        } else {
            RequestManager.platformLogList(pageIndex, 10, callback);
        }

        WQPluginUtil.invoke();
    }


}
