/*
 * Shows an order menu screen built from an order-configuration request. The title comes from the
 * launching intent's "TITLE" extra, with a fixed fallback. Pull-to-refresh reruns the same request
 * that initData makes first. A successful response fills the custom view and decides whether the
 * bottom bar shows, and both outcomes dismiss the progress dialog and notify the refresh layout.
 * Tapping the order-type row opens the find-order page.
 */
package com.drasavio.ui.mine;

import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.commonlib.BaseActivity;
import com.commonlib.entity.BaseEntity;
import com.commonlib.model.net.callback.SimpleHttpCallback;
import com.commonlib.widget.ShipRefreshLayout;
import com.commonlib.widget.TitleBar;
import com.drasavio.R;
import com.drasavio.WQPluginUtil;
import com.drasavio.entity.OrderConfigEntity;
import com.drasavio.manager.PageManager;
import com.drasavio.manager.RequestManager;
import com.drasavio.widget.orderCustomView.OrderCustomView;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

@Route(path = "/android/OrderMenuPage")
public class NewOrderMainActivity extends BaseActivity {


    @BindView(R.id.mytitlebar)
    TitleBar mytitlebar;
    @BindView(R.id.refreshLayout)
    ShipRefreshLayout refreshLayout;
    @BindView(R.id.customView)
    OrderCustomView customView;

    @BindView(R.id.flBottom)
    FrameLayout flBottom;

    int scrollOffset = 288;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_new_order_main;
    }

    @Override
    protected void initView() {
        mytitlebar.setFinishActivity(this);

        String titleName = getIntent().getStringExtra("TITLE");
        // isEmpty covers both a missing extra (null) and an empty string, so either one falls back
        // to the default title.
        if (TextUtils.isEmpty(titleName)) {
            titleName = "订单";
        }
        mytitlebar.setTitle(titleName);

       // Only pull-down refresh is offered, and each refresh reloads the whole configuration in
       // one request.
       refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                loadOrderConfig();
            }
        });
        WQPluginUtil.invoke();

    }

    @Override
    protected void initData() {

        // The first load happens here, and later loads come from the refresh listener; both go
        // through loadOrderConfig.
        loadOrderConfig();
      WQPluginUtil.invoke();
    }

    @OnClick({
            R.id.ll_orderType,
    })
    public void onViewClicked() {

        PageManager.openFindOrderPage(mContext);
    }

 

   

    private void loadOrderConfig() {
        RequestManager.getOrderCfg("", new SimpleHttpCallback<OrderConfigEntity>(mContext) {
            @Override
            public void success(OrderConfigEntity o) {
                super.success(o);

                dismissProgressDialog();
                refreshLayout.a();

                customView.setData(o);

                OrderConfigEntity.CfgBean cfg = o.getCfg();
                // A null cfg leaves flBottom's visibility unchanged, keeping the layout default or
                // the previous response's choice.
                if (cfg != null) {
                    // Only a find_order value of exactly 1 shows the bar, so 0 or 2 both hide it.
                    flBottom.setVisibility(cfg.getFind_order() == 1 ? View.VISIBLE : View.GONE);

                }


            }

            @Override
            public void error(int type, String message) {
                super.error(type, message);
                // The error path ends the dialog and the refresh just as success does, but leaves
                // the custom view showing its previous data.
                dismissProgressDialog();
                refreshLayout.a();
            }
        });
      WQPluginUtil.invoke();
    }


}
