/*
 * Shows one paginated order list, filtered by statusType and orderSource, whose row buttons pay
 * for, confirm, cancel or delete an order. All loading goes through loadPage, which stamps each
 * request with a sequence number so that only the newest reply updates the screen. Each successful
 * order action, and each matching event-bus message, reloads from page 1, so the list matches the
 * server after a change. The fragment registers on the event bus in initView and unregisters in
 * onDestroy.
 */
package com.drasavio.ui.liveOrder.fragment;

import android.annotation.SuppressLint;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.commonlib.base.BasePageFragment;
import com.commonlib.entity.eventbus.EventBusBean;
import com.commonlib.entity.eventbus.PayResultMsg;
import com.commonlib.manager.DialogManager;
import com.commonlib.manager.EventBusManager;
import com.commonlib.model.net.callback.SimpleHttpCallback;
import com.commonlib.widget.BaseEmptyView;
import com.commonlib.widget.EmptyView;
import com.commonlib.widget.ShipRefreshLayout;
import com.drasavio.R;
import com.drasavio.WQPluginUtil;
import com.drasavio.entity.liveOrder.AliOrderListEntity;
import com.drasavio.manager.RequestManager;
import com.drasavio.ui.liveOrder.Utils.ShoppingCartUtils;
import com.drasavio.ui.liveOrder.Utils.ShoppingPayUtils;
import com.drasavio.ui.liveOrder.adapter.LiveOrderMineListAdapter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@SuppressLint("ValidFragment")
public class LiveOrderMineTypeFragment extends BasePageFragment {

    @BindView(R.id.refreshLayout)
    ShipRefreshLayout refreshLayout;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.go_back_top)
    View go_back_top;

    @BindView(R.id.page_loading)
    EmptyView pageLoading;

    LiveOrderMineListAdapter orderAdapter;
    List<AliOrderListEntity.AliOrderInfoBean> orderList = new ArrayList<>();

    /**
     * Next page to request; success increments it only when rows arrived.
     */
    private int pageIndex = 1; //加载页数
    /**
     * Incremented by every loadPage call; each callback compares its captured value with this
     * field and ignores itself when a newer request has started.
     */
    private int loadSeq = 0;

    int unusedHeight = 288;

    String statusType;
    /**
     * Source selector sent to unionOrderList together with the status; the parent uses 0 for most
     * tabs and 1 for the last one.
     */
    int orderSource;
    public LiveOrderMineTypeFragment(String statusType,int orderSource) {
        this.statusType = statusType;
        this.orderSource = orderSource;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_live_order_type;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView(View rootView) {
        // Registration happens here and is undone in onDestroy; onEventChange can only be called
        // between the two.
        EventBusManager.getInstance().register(this);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setEnableAutoLoadMore(true);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                loadPage(1);
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                loadPage(pageIndex);
            }
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        orderAdapter = new LiveOrderMineListAdapter(context, orderList);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(orderAdapter);
        // Each row button reports the order id and its order_layer, and each handler passes both
        // unchanged to the matching helper.
        orderAdapter.setOnOrderButtonListener(new LiveOrderMineListAdapter.OnOrderButtonListener() {
            @Override
            public void onPay(String orderId, int order_layer) {
                showPayDialog(orderId,order_layer);
            }

            @Override
            public void onConfirm(String orderId, int order_layer) {
                confirmReceipt(orderId,order_layer);
            }

            @Override
            public void onCancel(String orderId, int order_layer) {
                cancelOrder(orderId,order_layer);
            }

            @Override
            public void onDelete(String orderId, int order_layer) {
                deleteOrder(orderId,order_layer);
            }
        });
        final LinearLayoutManager finalLayoutManager = layoutManager;
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Back-to-top appears from first visible position 2 onward and hides above it.
                int pos = finalLayoutManager.findFirstVisibleItemPosition();
                if (pos > 1) {
                    go_back_top.setVisibility(View.VISIBLE);
                } else {
                    go_back_top.setVisibility(View.GONE);
                }
            }
        });

        pageLoading.setOnReloadListener(new BaseEmptyView.OnReloadListener() {
            @Override
            public void onReload() {
                loadPage(1);
            }
        });
        showLoading();
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        // The first load runs as soon as the view is built, after the loading state is shown.
        loadPage(1);

        WQPluginUtil.check();
    }

    @Override
    protected void checkPlugin() {
        WQPluginUtil.check();
    }
    //刷新列表
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventChange(Object eventMsg) {
        // Runs on the main thread for every posted object. It reloads page 1 for an EventBusBean
        // of type "order_has_change" or "order_has_pay_result", or for a PayResultMsg whose result
        // is 1, and ignores any other type or result. flag stays -1 when the type matches neither
        // case.
        int flag = -1;
        if (eventMsg instanceof EventBusBean) {
            String msg = ((EventBusBean) eventMsg).getType();
            switch (msg) {
                case "order_has_change":
                    flag = 0;
                    break;
                case "order_has_pay_result":
                    flag = 1;
                    break;
            }
            if (0 == flag || 1 == flag) {
                loadPage(1);
            }
        } else if (eventMsg instanceof PayResultMsg) {
            int result = ((PayResultMsg) eventMsg).getPayResult();
            if (result == 1) {
                loadPage(1);
            }
        }
    }
    private void showPayDialog(String orderId, int order_layer) {
        ShoppingPayUtils.requestPayType(context, new ShoppingPayUtils.OnPayTypeListener() {
            @Override
            public void onResult(boolean isSupportAliPay, boolean isSupportWxPay) {

                // When order_layer is 1, both payment options are offered no matter what the
                // server reported.
                if(order_layer==1){
                    isSupportAliPay = true;
                    isSupportWxPay = true;
                }
                DialogManager.getInstance(context).showPayDialog(isSupportAliPay, isSupportWxPay, new DialogManager.PayDialogListener() {
                    @Override
                    public void onSelect(int payType) {
                        // The chosen payType maps to an action code: 2 becomes 1 or 5 depending on
                        // ShoppingCartUtils.isSupportPay(order_layer), and any other type gives 2.
                        // Example: payType 2 with support gives action 1.
                        int action = 2;
                        if (payType == 2) {
                            boolean isSupport = ShoppingCartUtils.isSupportPay(order_layer);
                            action = isSupport ? 1 : 5;
                        }

                        executeOrderAction(action,orderId,order_layer);
                    }

                });
            }
        });

        WQPluginUtil.check();
    }

    /**
     * Delegates payment to ShoppingCartUtils.payOrder and reloads page 1 only from its success
     * listener.
     */
    private void executeOrderAction(int action,String orderId,int order_layer) {

        ShoppingCartUtils.payOrder(context, action, orderId,order_layer, new ShoppingCartUtils.OnSuccessListener() {
            @Override
            public void onSuccess() {
                loadPage(1);
            }
        });

        WQPluginUtil.check();
    }

    /**
     * Confirm, cancel and delete below follow the same pattern: the helper makes the call, and
     * loadPage(1) runs from its success listener.
     */
    private void confirmReceipt(String orderId,int order_layer) {

        ShoppingCartUtils.confirmReceipt(context, orderId,order_layer, new ShoppingCartUtils.OnSuccessListener() {
            @Override
            public void onSuccess() {
                loadPage(1);
            }
        });

        WQPluginUtil.check();
    }

    private void cancelOrder(String orderId,int order_layer) {

        ShoppingCartUtils.cancelOrder(context, orderId,order_layer, new ShoppingCartUtils.OnSuccessListener() {
            @Override
            public void onSuccess() {
                loadPage(1);
            }
        });

        WQPluginUtil.check();
    }
    private void deleteOrder(String orderId,int order_layer) {

        ShoppingCartUtils.deleteOrder(context, orderId, order_layer, new ShoppingCartUtils.OnSuccessListener() {
            @Override
            public void onSuccess() {
                loadPage(1);
            }
        });

        WQPluginUtil.check();
    }

    private void loadPage(int page) {
        pageIndex = page;
        // The pre-increment gives this request a unique number; if a refresh starts while a
        // load-more is in flight, the older reply sees seq != loadSeq and is dropped.
        final int seq = ++loadSeq;

        RequestManager.unionOrderList(0,orderSource,statusType, pageIndex, 10, new SimpleHttpCallback<AliOrderListEntity>(context) {
            @Override
            public void success(AliOrderListEntity listEntity) {
                super.success(listEntity);
                // The check comes after super.success, so the base callback still runs for stale
                // replies; only this fragment's own updates are skipped.
                if (seq != loadSeq) {
                    return;
                }

                // UI updates are skipped when either bound view is null.
                if (refreshLayout != null && pageLoading != null) {
                    refreshLayout.a();
                    hideLoading();
                }

                List<AliOrderListEntity.AliOrderInfoBean> list = listEntity.getList();
                // A null list is treated as empty so the size check cannot throw.
                if(list == null){
                    list = new ArrayList<>();
                }
                if (list.size() > 0) {

                    // Page 1 replaces the adapter data and later pages append; pageIndex then
                    // advances, for example from 1 to 2 after the first page.
                    if(pageIndex == 1){
                        orderAdapter.setDataList(list);
                    }else{
                        orderAdapter.addData(list);
                    }
                    pageIndex++;
                } else {
                    // An empty page goes through error with type 0, leaving pageIndex unchanged,
                    // so the next load-more asks for the same page.
                    error(0, listEntity.getRsp_msg());
                }
            }

            @Override
            public void error(int type, String message) {
                super.error(type, message);
                if (seq != loadSeq) {
                    return;
                }
                if (refreshLayout != null && pageLoading != null) {
                    // Type 0, which success uses for an empty page, puts the fixed code 5008 on
                    // the empty view only for page 1 and calls a(false); other types put their own
                    // code on the empty view for page 1 and call a().
                    if (type == 0) {
                        if(pageIndex == 1){
                            pageLoading.setErrorCode(5008, message);
                        }
                        refreshLayout.a(false);
                    } else {
                        if(pageIndex == 1){
                            pageLoading.setErrorCode(type, message);
                        }
                        refreshLayout.a();
                    }
                }

            }
        });

        WQPluginUtil.check();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here matches the registration in initView, so the bus stops delivering
        // events to this fragment.
        EventBusManager.getInstance().unregister(this);
    }

    private void showLoading() {
        pageLoading.showLoading();
    }

    private void hideLoading() {
        pageLoading.setVisibility(View.GONE);
    }

}
