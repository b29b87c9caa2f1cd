/*
 * Lets the user filter wake-up members by a status and a day range, both supplied by the server,
 * shows the matching members page by page, and passes the chosen filter and member count to the
 * send page. initData fetches the filter lists; setupFilterWheels fills the two wheels, commits
 * the initial picks and loads page 1. Wheel listeners only move dayIndex and statusIndex, and
 * updateFilterSummary turns those indices into filterKey, filterValue and memberCount. loadUsers
 * sends those three values and the send button reads them. Each page-1 response calls
 * updateFilterSummary again with the server total.
 */
package com.drasavio.ui.wake;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.commonlib.BaseActivity;
import com.commonlib.dialog.ArrayWheelAdapter;
import com.commonlib.entity.BaseEntity;
import com.commonlib.manager.recyclerview.RecyclerViewHelper;
import com.commonlib.model.net.callback.SimpleHttpCallback;
import com.commonlib.util.ToastUtils;
import com.commonlib.widget.RoundGradientLinearLayout2;
import com.contrarywind.listener.OnItemSelectedListener;
import com.contrarywind.view.WheelView;
import com.drasavio.R;
import com.drasavio.WQPluginUtil;
import com.drasavio.entity.WakeFilterModel;
import com.drasavio.entity.WakeUserModel;
import com.drasavio.manager.PageManager;
import com.drasavio.manager.RequestManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.List;

/**
 * 唤醒筛选
 */
@Route(path = "/android/WakeMemberPage")
public class WakeFilterActivity extends BaseActivity {

    @BindView(R.id.ll_btn)
    RoundGradientLinearLayout2 llBtn;
    @BindView(R.id.tv_title_filter)
    TextView tvTitleFilter;
    @BindView(R.id.tv_des)
    TextView tvDes;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.wheelViewDay)
    WheelView wheelViewDay;
    @BindView(R.id.wheelView_status)
    WheelView wheelViewStatus;
    @BindView(R.id.ll_filter_dialog)
    LinearLayout llFilterDialog;
    int pluginCode = 288;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wake_filter;
    }


    @Override
    protected void initView() {
        // Created in initView so it exists before loadFilters can trigger loadUsers, whose
        // callbacks use it.
        userListHelper = new RecyclerViewHelper<WakeUserModel.RowsBean>(refreshLayout) {

            @Override
            protected EmptyDataBean getEmptyDataBean() {
                return new EmptyDataBean(5006, "暂无数据");
            }

            @Override
            protected BaseQuickAdapter getAdapter() {
                return new WakeFilterListAdapter(dataList);
            }

            @Override
            protected void getData() {
                // The helper supplies the page number; confirming a filter resets it to 1 before
                // reloading.
                loadUsers(getPageIndex());
            }
        };
        WQPluginUtil.notifyPlugin();
    }

    /**
     * Wheel positions only; they become request parameters only when updateFilterSummary copies
     * them into filterKey and filterValue.
     */
    private int dayIndex, statusIndex;

    @Override
    protected void initData() {
        loadFilters();
        WQPluginUtil.notifyPlugin();
    }

    RecyclerViewHelper userListHelper;
    WakeFilterModel filterModel;
    //选择的状态key（用于请求参数的）
    private String filterKey;
    //天数值
    private int filterValue;

     /**
      * Set by updateFilterSummary: 0 on confirm or initial setup, then the server total once the
      * page-1 response arrives.
      */
     private int memberCount;

    @OnClick({R.id.bar_back, R.id.ll_filter, R.id.ll_confirm, R.id.ll_cancel, R.id.ll_btn, R.id.ll_filter_dialog})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bar_back:
                finish();
                break;
            case R.id.ll_confirm: //筛选 确定
                llFilterDialog.setVisibility(View.GONE);
                // Commits the current wheel picks and zeroes the member count before the reload,
                // so the send button is refused until the new total comes back.
                updateFilterSummary(0);
                userListHelper.setPageIndex(1);
                loadUsers(1);
                break;
            // Tapping the backdrop falls through to cancel and only hides the panel; wheel indices
            // moved before cancelling stay set and are committed by the next updateFilterSummary
            // call.
            case R.id.ll_filter_dialog: //筛选弹窗（点击空白区域取消）
            case R.id.ll_cancel: //筛选 取消
                llFilterDialog.setVisibility(View.GONE);
                break;
            case R.id.ll_filter: //筛选
                llFilterDialog.setVisibility(View.VISIBLE);
                break;
            case R.id.ll_btn: //确定按钮
                // A count of 0, either before the first response or when the filter matches no
                // one, blocks opening the send page.
                if (this.memberCount == 0) {
                    ToastUtils.show(mContext, "请选择会员");
                    return;
                }
                // The day value is passed as a string along with the key and the count the summary
                // shows.
                PageManager.startWakeSendPage(mContext, memberCount, filterKey, filterValue + "");
                break;
        }
    }

    private void loadUsers(int page) {
        // Sends the last committed key and value, not the wheels' current positions.
        RequestManager.getSmsUserList(this.filterKey, this.filterValue, page, new SimpleHttpCallback<WakeUserModel>(mContext) {
            @Override
            public void success(WakeUserModel entity) {
                onUsersSuccess(entity);
            }

            public void onUsersSuccess(WakeUserModel entity) {
                super.success(entity);
                userListHelper.loadSuccess(entity.getRows());
                // Only the first page carries the total used for the summary; later pages just
                // append rows.
                if (page == 1) {
                    updateFilterSummary(entity.getTotal());
                }
            }

            @Override
            public void error(int code, String msg) {
                super.error(code, msg);
                userListHelper.loadFailure(code, msg);
            }
        });
        WQPluginUtil.notifyPlugin();
    }

    // 筛选器
    private void loadFilters() {
        RequestManager.getSmsUserfilter(new SimpleHttpCallback<WakeFilterModel>(mContext) {
            @Override
            public void success(WakeFilterModel entity) {
                onFilterSuccess(entity);
            }

            public void onFilterSuccess(WakeFilterModel entity) {
                super.success(entity);
                filterModel = entity;
                setupFilterWheels();
            }

            // Errors are ignored here, so the wheels are never filled and no member list is loaded
            // from this path.
            @Override
            public void error(int code, String msg) {
            }
        });
        WQPluginUtil.notifyPlugin();
    }

    private void setupFilterWheels() {
        if (filterModel == null) {
            return;
        }
        final List<WakeFilterModel.FiltersBean> filters = filterModel.getFilters();
        final List<WakeFilterModel.ValuesBean> values = filterModel.getValues();
        // Both lists must be non-empty; otherwise the wheels stay empty and no user request is
        // made.
        if (filters == null || filters.size() == 0 || values == null || values.size() == 0) {
            return;
        }
        // The day wheel starts at the middle entry, for example index 2 of 5 values. It stays
        // hidden until a status other than "all" is picked.
        dayIndex = values.size() / 2;
        wheelViewDay.setCurrentItem(dayIndex);
        wheelViewDay.setVisibility(View.INVISIBLE);
        wheelViewDay.setAdapter(new ArrayWheelAdapter(values) {
            @Override
            public Object getItem(int index) {
                return values.get(index).getName();
            }
        });
        styleWheel(wheelViewDay);
        wheelViewDay.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                dayIndex = index;
            }
        });

        wheelViewStatus.setAdapter(new ArrayWheelAdapter(filters) {
            @Override
            public Object getItem(int index) {
                return filters.get(index).getName();
            }
        });
        styleWheel(wheelViewStatus);
        // Resets statusIndex together with the wheel so both point at the first status.
        wheelViewStatus.setCurrentItem(statusIndex = 0);
        wheelViewStatus.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                statusIndex = index;
                // Ignores a selection index past the end of the list, leaving the day wheel's
                // visibility unchanged.
                if (filters.size() <= index) {
                    return;
                }
                if (TextUtils.equals("all", filters.get(index).getKey())) {
                    wheelViewDay.setVisibility(View.INVISIBLE);
                } else {
                    wheelViewDay.setVisibility(View.VISIBLE);
                }
            }
        });

        // Commits the default picks with a count of 0, then loads page 1, whose response fills in
        // the real total.
        updateFilterSummary(0);
        loadUsers(1);
        WQPluginUtil.notifyPlugin();
    }

    /**
     * Applies the same look to both wheels: non-cyclic, seven visible rows, faded outer items and
     * a darker centre item.
     */
    private void styleWheel(WheelView wheelView) {
        wheelView.setDividerColor(Color.parseColor("#EEEEEE"));
        wheelView.setCyclic(false);
        wheelView.setLineSpacingMultiplier(3);
        wheelView.setTextSize(14);
        wheelView.setTextColorOut(Color.parseColor("#999999"));
        wheelView.setAlphaGradient(true);
        wheelView.setItemsVisibleCount(7);
        wheelView.setTextColorCenter(Color.parseColor("#222222"));
        WQPluginUtil.notifyPlugin();
    }

    private void updateFilterSummary(int total) {
        if (filterModel == null) {
            return;
        }
        List<WakeFilterModel.FiltersBean> filters = filterModel.getFilters();
        List<WakeFilterModel.ValuesBean> values = filterModel.getValues();
        if (filters == null || filters.size() == 0 || values == null || values.size() == 0) {
            return;
        }
        // The indices come from wheels built on these same lists, so they stay within range while
        // the model is unchanged.
        WakeFilterModel.ValuesBean value = values.get(dayIndex);
        WakeFilterModel.FiltersBean filter = filters.get(statusIndex);
        filterKey = filter.getKey();
        filterValue = value.getValue();
        memberCount = total;
        // For "all" the day value is left out of the text: with a total of 12 and a filter named
        // "X", the description reads "12位会员，X". Other keys put the day name first, as in
        // "value-filter" for the title.
        if (TextUtils.equals("all", filterKey)) {
            tvTitleFilter.setText(filter.getName());
            tvDes.setText(total + "位会员，" + filter.getName());
        } else {
            tvTitleFilter.setText(value.getName() + "-" + filter.getName());
            tvDes.setText(total + "位会员，" + value.getName() + filter.getName());
        }
        WQPluginUtil.notifyPlugin();
    }
}
