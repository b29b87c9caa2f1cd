/*
 * Shows a paged list of the commission entries for one agent order. initView reads the order from
 * the intent, sets the title bar, and creates a RecyclerViewHelper with a header row. The helper's
 * getData calls loadIncomeList with its current page number, and the callback appends the results
 * or reports the error.
 */
package com.drasavio.ui.zongdai;

import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.commonlib.BaseActivity;
import com.commonlib.entity.BaseEntity;
import com.commonlib.manager.recyclerview.RecyclerViewHelper;
import com.commonlib.model.net.callback.SimpleHttpCallback;
import com.commonlib.util.StringUtils;
import com.commonlib.widget.TitleBar;
import com.drasavio.R;
import com.drasavio.WQPluginUtil;
import com.drasavio.entity.zongdai.AgentOrderEntity;
import com.drasavio.entity.zongdai.AgentPushMoneyEntity;
import com.drasavio.manager.RequestManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class PushMoneyDetailActivity extends BaseActivity {
    int defaultSize = 288;

    @BindView(R.id.mytitlebar)
    TitleBar mytitlebar;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    private RecyclerViewHelper listHelper;

    private String orderId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_push_money_detail;
    }

    @Override
    protected void initView() {
        setStatusBar(1);

        // If the extra is missing, orderId stays null and every request sends
        // StringUtils.nonNull(null) as the order id.
        AgentOrderEntity.ListBean bean = (AgentOrderEntity.ListBean) getIntent().getParcelableExtra("INTENT_ITEM_BEAN");
        if (bean != null) {
            orderId = bean.getOrder_id();
        }

        mytitlebar.setFinishActivity(this);
        mytitlebar.setTitle("提成明细");

        listHelper = new RecyclerViewHelper<AgentPushMoneyEntity.ListBean>(refreshLayout) {
            @Override
            protected View getHeadView() {
                return inflateView(R.layout.head_list_push_money_detail);
            }

            @Override
            protected BaseQuickAdapter getAdapter() {
                return new PushMoneyDetailListAdapter(mDataList);
            }

            @Override
            protected void getData() {
                // This list pages: the helper's getPageNum is passed through, so load-more fetches
                // the next page.
                loadIncomeList(getPageNum());
            }
        };
        WQPluginUtil.check();
    }

    @Override
    protected void initData() {

    }

    private void loadIncomeList(int page) {
        RequestManager.getAgentOrderIncomeList(StringUtils.nonNull(orderId), page, new SimpleHttpCallback(mContext) {
            @Override
            public void success(BaseEntity entity) {
                handleSuccess((AgentPushMoneyEntity) entity);
            }

            // Runs the base success handling first, then hands the page's list to the helper.
            public void handleSuccess(AgentPushMoneyEntity data) {
                super.success(data);
                listHelper.addData(data.getList());
            }

            @Override
            public void error(int type, String message) {
                // Base error handling runs before the helper shows its error state.
                super.error(type, message);
                listHelper.onError(type, message);
            }
        });
        WQPluginUtil.check();
    }

}
