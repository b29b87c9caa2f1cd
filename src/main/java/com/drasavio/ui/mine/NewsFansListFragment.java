/*
 * Shows a paged, refreshable list of one user's fans, filtered by a time value fixed at creation
 * plus an optional team type, date range and keyword set later. newInstance stores the ID and time
 * in the arguments, and onCreate reads them back. initView builds a RecyclerViewHelper; both its
 * requestData and the public applyFilter call loadFans. loadFans sends every filter field to
 * RequestManager.newTeamFansList and passes the returned page, or the error, back to the helper.
 * The filter fields are shared state: a page-1 request through the helper clears them, while
 * applyFilter sets them and loads page 1 itself, so they last until the next such refresh.
 */
package com.drasavio.ui.mine;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.commonlib.base.BasePageFragment;
import com.commonlib.manager.recyclerview.RecyclerViewHelper;
import com.commonlib.model.net.callback.SimpleHttpCallback;
import com.commonlib.util.ClipBoardUtil;
import com.commonlib.util.DateUtils;
import com.commonlib.util.StringUtils;
import com.drasavio.R;
import com.drasavio.WQPluginUtil;
import com.drasavio.entity.NewFansListEntity;
import com.drasavio.entity.mine.fans.FansItem;
import com.drasavio.manager.PageManager;
import com.drasavio.manager.RequestManager;
import com.drasavio.ui.mine.adapter.NewFansListAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class NewsFansListFragment extends BasePageFragment {

    /**
     * Read only from the arguments. timeFilter stays "all" when there are no arguments, but is
     * overwritten with whatever "TIME" holds when there are, and Bundle.getString gives null for a
     * missing key.
     */
    private String fansId;
    private String timeFilter = "all";

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    private RecyclerViewHelper<NewFansListEntity.FansListEntity> fansHelper;

    /**
     * Filters set by applyFilter and cleared on a page-1 helper request; keyword and both dates go
     * through StringUtils.nonNull before they are sent.
     */
    private String teamType = "";
    private String beginDate = "";
    private String endDate = "";
    private String keyword = "";
    int code = 288;

    /**
     * Stores the fan ID under "ID" and the time filter under "TIME"; onCreate reads the same keys,
     * so a key renamed in one place must be renamed in the other.
     */
    public static NewsFansListFragment newInstance(String id,String time) {
        NewsFansListFragment fragment = new NewsFansListFragment();
        Bundle args = new Bundle();
        args.putString("ID",id);
        args.putString("TIME",time);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            fansId = getArguments().getString("ID");
            timeFilter = getArguments().getString("TIME");
        }
    }

    @Override
    protected void initView(View view) {
        // The helper holds dataList and the page number and shows the empty and error states; the
        // overrides below supply the adapter, the click handling and the request for a page.
        fansHelper = new RecyclerViewHelper<NewFansListEntity.FansListEntity>(refreshLayout) {
            @Override
            protected RecyclerViewHelper.EmptyDataBean getEmptyDataBean() {
                // Supplies the empty-state entry, with the "没有粉丝" text, for the helper to display.
                return new RecyclerViewHelper.EmptyDataBean(5006, "没有粉丝");
            }

            @Override
            protected BaseQuickAdapter createAdapter() {
                return new NewFansListAdapter(dataList);
            }

            @Override
            protected void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                super.onItemChildClick(adapter, view, position);
                NewFansListEntity.FansListEntity entity = (NewFansListEntity.FansListEntity) adapter.getItem(position);
                if (entity == null) {
                    return;
                }

                int itemId = view.getId();

                // Only the invite-code child view is handled: tapping it copies that fan's invite
                // code, with null replaced by StringUtils.nonNull.
                if (itemId == R.id.tv_invite_code) {
                    ClipBoardUtil.copy(NewsFansListFragment.this.context, StringUtils.nonNull(entity.getInvite_code()));
                }
            }

            @Override
            protected void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                NewFansListEntity.FansListEntity entity = (NewFansListEntity.FansListEntity) adapter.getItem(position);
                if (entity == null) {
                    return;
                }
                // Copies the list entry into a FansItem for the detail page. The join time is
                // formatted by DateUtils and stored as createtime, the level name goes into type,
                // and the level-1 fan count goes into num.
                FansItem fansItem = new FansItem();

                fansItem.setId(entity.getId());
                fansItem.setAvatar(entity.getAvatar());
                fansItem.setCreatetime(DateUtils.format(entity.getJointime()));
                fansItem.setNickname(entity.getNickname());
                fansItem.setMobile(entity.getMobile());
                fansItem.setWechat_id(entity.getWechat_id());
                fansItem.setLevel_icon(entity.getLevel_icon());
                fansItem.setType(entity.getLevel_name());
                fansItem.setOrder_num(entity.getOrder_num());
                fansItem.setNum(entity.getFansLevel1());
                fansItem.setInvite_code(entity.getInvite_code());
                fansItem.setLogintime(entity.getLogintime());
                PageManager.startFansDetail(NewsFansListFragment.this.context, fansItem);
            }

            @Override
            protected void requestData() {
                // A page-1 request, such as the first load or a pull-to-refresh, drops any filters
                // from applyFilter, so the list returns unfiltered. Later pages keep the current
                // filters, so every page of one listing uses the same query.
                if(getPageNum() == 1){
                    teamType = "";
                    beginDate = "";
                    endDate = "";
                    keyword = "";
                }
                loadFans(getPageNum());
            }
        };
        WQPluginUtil.run();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_news_fans_list;
    }

    @Override
    protected void initData() {
        WQPluginUtil.run();
    }

    @Override
    protected void lazyInitData() {

    }

    /**
     * The end date comes before the begin date in the parameters; each is stored by meaning.
     * Resetting the helper to page 1 and calling loadFans directly, rather than through
     * requestData, keeps the new filters from being cleared. Example: applyFilter("1", "b", "a",
     * "x") fetches page 1 with teamType "1", begin "a", end "b" and keyword "x".
     */
    public void applyFilter(String type1,String end,String begin,String keyWord){
        fansHelper.setPageNum(1);
        teamType = type1;
        beginDate = begin;
        endDate = end;
        keyword = keyWord;
        loadFans(1);
        WQPluginUtil.run();
    }


    private void loadFans(int currentPage) {
        RequestManager.newTeamFansList(teamType,StringUtils.nonNull(keyword),timeFilter,fansId,StringUtils.nonNull(beginDate),StringUtils.nonNull(endDate), currentPage, new SimpleHttpCallback<NewFansListEntity>(context) {
            @Override
            public void success(NewFansListEntity newFansListEntity) {
                super.success(newFansListEntity);
                // The loading dialog is hidden on both outcomes; the page's list is then handed to
                // the helper, which asked for that page.
                hideLoadingDialog();
                fansHelper.addData(newFansListEntity.getList());

            }

            @Override
            public void error(int type, String message) {
                super.error(type, message);
                hideLoadingDialog();
                // The error type and message go to the helper so it can show its own error state.
                fansHelper.onError(type, message);
            }
        });
        WQPluginUtil.run();
    }
}
