/*
 * Shows one page of agent orders in a pull-to-refresh list loaded through RequestManager. Its
 * arguments choose one of two modes: by order state and platform (partnerType -1, from
 * newInstanceByState), or by partner id, partner type and platform (newInstanceWithPartner). The
 * hosting activity changes the query through filterByPlatform and filterByKeyword, which set the
 * filter fields and reload page 1, while RecyclerViewHelper drives refresh and paging through
 * getData. Every load goes through requestOrders, whose callback hands the list or the error back
 * to the helper.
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
import com.commonlib.util.ClipBoardUtil;
import com.commonlib.util.StringUtils;
import com.drasavio.R;
import com.drasavio.WQPluginUtil;
import com.drasavio.entity.zongdai.AgentOrderEntity;
import com.drasavio.manager.PageManager;
import com.drasavio.manager.RequestManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class AgentOrderFragment extends BasePageFragment {

    /**
     * 查询的订单状态，从全部订单进入时使用
     */
    private int orderState;

    /**
     * 平台类型，统计数据和列表都需要该参数
     */
    private int platformType;
    /**
     * 资源方类型，为 -1 表示从全部订单进入，否则依赖 partnerId 和 partnerType 进行查询
     */
    private int partnerType;
    /**
     * Only set by newInstanceWithPartner; it is null in state mode and sent as an empty string by
     * requestOrders.
     */
    private String partnerId;

    /**
     * Free-text search; cleared by filterByPlatform and by every page-1 load through getData.
     */
    private String searchKeyword;
    /**
     * In state mode this carries the date filter string from the activity. In partner mode nothing
     * sets it, so it stays null and is never sent.
     */
    private String partnerKeyword;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    private AgentOrderListAdapter orderAdapter;
    /**
     * Owns the refresh layout, page index and data list. It is created in initView, so the filter
     * methods depend on initView having run.
     */
    private RecyclerViewHelper<AgentOrderEntity.ListBean> listHelper;
    int sizeValue = 288;

    //资源方进入的方式
    public static AgentOrderFragment newInstanceWithPartner(int partnerType, String partnerId, int platformType) {
        // No order state is stored, so onCreate reads it as 0. The stored partner type is what
        // switches requestOrders to the partner query.
        AgentOrderFragment fragment = new AgentOrderFragment();
        Bundle args = new Bundle();
        args.putInt("ARG_PARAM_PARTNER_TYPE", partnerType);
        args.putInt("PARAM_PLATFORM_TYPE", platformType);
        args.putString("PARAM_PARTNER_ID", partnerId);
        fragment.setArguments(args);
        return fragment;
    }

    //从顶部订单进入，按订单状态查询
    public static AgentOrderFragment newInstanceByState(int orderState, int platformType) {
        // No partner type is stored, so onCreate falls back to -1, the state-mode marker.
        AgentOrderFragment fragment = new AgentOrderFragment();
        Bundle args = new Bundle();
        args.putInt("PARAM_ORDER_STATE", orderState);
        args.putInt("PARAM_PLATFORM_TYPE", platformType);
        fragment.setArguments(args);
        return fragment;
    }

    public AgentOrderFragment() {

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments exist only when the fragment is created through the factories. With the no-arg
        // constructor alone every field keeps its default, so partnerType is 0, not -1.
        if (getArguments() != null) {
            orderState = getArguments().getInt("PARAM_ORDER_STATE");
            //平台ID，统计和订单都需要这个参数
            platformType = getArguments().getInt("PARAM_PLATFORM_TYPE");
            partnerType = getArguments().getInt("ARG_PARAM_PARTNER_TYPE", -1);
            partnerId = getArguments().getString("PARAM_PARTNER_ID");
        }
    }


    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_agent_order;
    }

    @Override
    protected void initView(View v) {
        // getAdapter creates orderAdapter over the helper's dataList. The listener registered
        // right after this block needs orderAdapter to be non-null once the helper's constructor
        // returns.
        listHelper = new RecyclerViewHelper<AgentOrderEntity.ListBean>(refreshLayout) {
            @Override
            protected EmptyDataBean getEmptyDataBean() {
                return new EmptyDataBean(5008, "目前还没有订单信息");
            }

            @Override
            protected BaseQuickAdapter getAdapter() {
                orderAdapter = new AgentOrderListAdapter(dataList);
                return orderAdapter;
            }

            @Override
            protected void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                super.onItemChildClick(adapter, view, position);
                // Child taps are routed by view id: open the commission detail, copy the order
                // number, or open the product page. A null item is ignored.
                AgentOrderEntity.ListBean itemBean = (AgentOrderEntity.ListBean) adapter.getItem(position);
                if (itemBean == null) return;
                switch (view.getId()) {
                    case R.id.tv_push_money_detail:
                        //查看佣金明细
                        PageManager.startPushMoneyDetail(AgentOrderFragment.this.mContext, itemBean);
                        break;
                    case R.id.tv_order_id:
                        //复制订单编号
                        String orderId = itemBean.getOrder_sn();
                        ClipBoardUtil.copyText(AgentOrderFragment.this.mContext, orderId);
                        break;
                    case R.id.ll_goods:
                        PageManager.startGoodsDetail(AgentOrderFragment.this.mContext, itemBean.getProduct_id(), itemBean.getSeller_id(), itemBean.getType());
                        break;
                }
            }


            //请求服务器部分
            @Override
            protected void getData() {
                // A fresh load of page 1, such as a pull-to-refresh, drops the search keyword and,
                // in state mode, the date filter. Later pages keep them so paging stays on the
                // same query. The filter methods avoid this reset by calling requestOrders
                // directly.
                if(getPageIndex()==1){
                    if (partnerType == -1) {
                        partnerKeyword = "";
                    }
                    searchKeyword = "";
                }
                requestOrders(getPageIndex());
            }
        };

        // A tap on the row itself also opens the commission detail.
        orderAdapter.setOnRecyclerClickListener(new AgentOrderListAdapter.OnRecyclerClickListener() {
            @Override
            public void onItemClick(AgentOrderEntity.ListBean itemBean) {
                PageManager.startPushMoneyDetail(mContext, itemBean);
            }
        });
        WQPluginUtil.invoke();
    }

    @Override
    protected void lazyInitData() {
        WQPluginUtil.invoke();
    }


    //切换平台
    public void filterByPlatform(int platformId) {
        // Clears the keywords as a fresh load does and restarts at page 1. If the view is not
        // created yet, only the platform is stored, and the first getData then uses it.
        this.platformType = platformId;
        if (partnerType == -1) {
            partnerKeyword="";
        }
        searchKeyword="";
        if (listHelper != null) {
            listHelper.setPageIndex(1);
            requestOrders(1);
        }
        WQPluginUtil.invoke();
    }

    /**
     * In state mode keyWord1 is the date filter and keyWord2 the search text. The activity always
     * passes one of them empty, so each call replaces both: a search for "abc" gives
     * partnerKeyword "" and searchKeyword "abc". In partner mode keyWord1 is dropped. Needs
     * listHelper from initView.
     */
    public void filterByKeyword(String keyWord1, String keyWord2) {
        if (partnerType == -1) {
            partnerKeyword = keyWord1;
        }
        searchKeyword = keyWord2;
        listHelper.setPageIndex(1);
        requestOrders(1);
        WQPluginUtil.invoke();
    }

    /**
     * page is the helper's page index; the filter methods pass 1 after resetting the helper to it.
     */
    private void requestOrders(final int page) {
        // Success passes the response list to the helper; errors go to the helper with their code
        // and message.
        SimpleHttpCallback callback = new SimpleHttpCallback(mContext) {
            @Override
            public void success(BaseEntity entity) {
                processSuccess((AgentOrderEntity) entity);
            }

            public void processSuccess(AgentOrderEntity entity) {
                super.success(entity);
                listHelper.onSuccess(entity.getList());
            }

            @Override
            public void error(int code, String msg) {
                listHelper.onError(code, msg);
            }

        };

        // State mode queries by page, order state, platform, search text and date filter. Partner
        // mode queries by page, platform, search text, partner id and partner type. String values
        // pass through nullToEmpty before sending.
        if (partnerType == -1) {
            RequestManager.getAgentOrderList(page, orderState, platformType, StringUtils.nullToEmpty(searchKeyword), StringUtils.nullToEmpty(partnerKeyword), callback);
        } else {
            RequestManager.getAgentOrderList(page, platformType, StringUtils.nullToEmpty(searchKeyword), StringUtils.nullToEmpty(partnerId), partnerType, callback);
        }

        WQPluginUtil.invoke();
    }

    @Override
    protected void initData() {
    }

}
