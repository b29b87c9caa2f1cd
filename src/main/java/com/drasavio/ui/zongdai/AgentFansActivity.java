/*
 * Lists an agent's fans page by page, with keyword search, sorting by fan count or order count,
 * and a filter dialog over time range, agent level and fan type. The query lives in activity
 * fields: keyword, level and team-level ids, start time, sortType, and the two fan-type flag
 * beans. loadFans reads all of them on every request. RecyclerViewHelper owns paging, and every
 * user change resets it to page 1 before calling loadFans(1). initView starts the level-list and
 * time-option requests that the filter dialog needs before it will open. A row's edit button
 * changes that fan's level and patches the row in place. A fans-level-change event on EventBus
 * reloads page 1.
 */
package com.drasavio.ui.zongdai;

import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.commonlib.BaseActivity;
import com.commonlib.entity.AgentFansTimeFilterEntity;
import com.commonlib.entity.AgentLevelEntity;
import com.commonlib.entity.BaseEntity;
import com.commonlib.entity.SelectMonthEntity;
import com.commonlib.entity.eventbus.EventBusBean;
import com.commonlib.manager.DialogManager;
import com.commonlib.manager.recyclerview.RecyclerViewHelper;
import com.commonlib.model.net.callback.SimpleHttpCallback;
import com.commonlib.util.CommonUtils;
import com.commonlib.util.KeyboardUtils;
import com.commonlib.util.StringUtils;
import com.commonlib.util.ToastUtils;
import com.drasavio.R;
import com.drasavio.WQPluginUtil;
import com.drasavio.entity.zongdai.AgentFansEntity;
import com.drasavio.entity.zongdai.UserWdBean1;
import com.drasavio.entity.zongdai.UserWdBean2;
import com.drasavio.manager.PageManager;
import com.drasavio.manager.RequestManager;
import com.drasavio.widget.SimpleTextWatcher;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 代理粉丝列表页
 *
 */

@Route(path = "/android/AgentFansPage")
public class AgentFansActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.fl_search)
    FrameLayout flSearch;
    @BindView(R.id.fl_filter_fans_num)
    TextView tvFilterFansNum;
    @BindView(R.id.fl_filter_order_num)
    TextView tvFilterOrderNum;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.ll_top_1)
    LinearLayout llTop1;
    @BindView(R.id.ll_top_2)
    LinearLayout llTop2;
    @BindView(R.id.iv_back2)
    ImageView ivBack2;

    //搜索关键字
    private String searchKeyword;
    //默认全部(全部 1.一级代理 2.二级代理 0.普通会员 )
    private String agentLevelFilter;
    //二级代理等级id
    private String teamLevelId;
    //一级代理等级id
    private String levelId;
    //开始时间
    private String startTime;
    /**
     * Built in initData. Its loadData hook calls loadFans, and loadFans reports back through
     * onLoadSuccess or onLoadError.
     */
    private RecyclerViewHelper recyclerViewHelper;
    /**
     * Assigned inside createAdapter. editFansLevel uses it to redraw one row after a level change.
     */
    private AgentFansFilterListAdapter fansAdapter;
    /**
     * These indexes use -1 for no selection. They are handed back to the dialog so it reopens with
     * the previous choices, and they index timeFilterList, levelList and fansTypeList
     * respectively.
     */
    private int selectedTimeIndex = -1;
    private int selectedLevelIndex = -1;
    private int selectedTypeIndex = -1;
    //0.正常/默认  1.粉丝量正序 2.粉丝量倒序 3.订单量正序 4.订单量倒序
    private int sortType;

    /**
     * Order matters because selectedLevelIndex indexes this list. Example: 2 team levels and 3
     * agent levels give indices 0–1 team (agent_level 2), 2–4 agent (agent_level 1), and 5 the
     * ordinary-member entry (agent_level 0).
     */
    private List<AgentLevelEntity.LevelListBean> levelList = new ArrayList<>();
    private List<AgentFansTimeFilterEntity.DataBean> timeFilterList = new ArrayList<>();
    /**
     * Seeded with ids "1", "2", "3" the first time the filter dialog opens.
     */
    private List<AgentLevelEntity.LevelListBean> fansTypeList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_agent_fans;
    }

    @Override
    protected void initView() {
        // Paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        etSearch.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                super.afterTextChanged(editable);
                if (editable.length() == 0) {
                    tvCancel.setText("取消");
                } else {
                    tvCancel.setText("搜索");
                }
            }
        });

        // Both requests are asynchronous. Until each has filled its list, showFilterDialog returns
        // without opening.
        loadLevelList();
        loadTimeFilter();
        WQPluginUtil.run();
    }


    @Override
    protected void initData() {
        recyclerViewHelper = new RecyclerViewHelper<AgentFansEntity.ListBean>(refreshLayout) {
            @Override
            protected void afterInit() {
                super.afterInit();
                recyclerView.setPadding(0, CommonUtils.dip2px(mContext, 10.0f), 0, 0);
            }

            @Override
            protected RecyclerViewHelper.EmptyDataBean getEmptyDataBean() {
                return new EmptyDataBean(5006, "目前还没有粉丝");
            }

            @Override
            protected BaseQuickAdapter createAdapter() {
                // The adapter receives agentLevelFilter as it is at creation. Later changes to
                // that field are not passed to it in this class.
                fansAdapter = new AgentFansFilterListAdapter(agentLevelFilter);
                return fansAdapter;
            }

            @Override
            protected void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                super.onItemClick(adapter, view, position);
                AgentFansEntity.ListBean item = (AgentFansEntity.ListBean) adapter.getItem(position);
                PageManager.startAgentFansDetail(mContext, item);
            }

            @Override
            protected void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                super.onItemChildClick(adapter, view, position);
                AgentFansEntity.ListBean item = (AgentFansEntity.ListBean) adapter.getItem(position);
                if (item == null) {
                    return;
                }
                // Only taps on tv_edit_level go further. The level list is fetched again on each
                // tap instead of reusing levelList. A failed fetch shows nothing. The chosen level
                // and duration go to editFansLevel with the row's id and position.
                if (view.getId() != R.id.tv_edit_level) {
                    return;
                }
                AgentFansUtils.getLevelList(mContext, new AgentFansUtils.OnGetLevelListListener() {
                    @Override
                    public void onLevelListSuccess(AgentLevelEntity entity) {
                        DialogManager.getInstance(mContext).showEditLevelDialog(entity, (levelEntity, monthEntity) -> editFansLevel(item.getId(), position, levelEntity, monthEntity));
                    }

                    @Override
                    public void onLevelListError(int code, String msg) {

                    }
                });
            }

            @Override
            protected void loadData() {
                // A page-1 load started by the helper (first load or pull-to-refresh) clears
                // keyword, level, time and sort. It resets the time and level indexes and icons.
                // selectedTypeIndex and the two fan-type beans keep their values.
                if (getPageIndex() == 1) {
                    sortType = 0;
                    searchKeyword = "";
                    agentLevelFilter = "";
                    teamLevelId = "";
                    levelId = "";
                    startTime = "";
                    selectedTimeIndex = -1;
                    selectedLevelIndex = -1;
                    updateSortIcons();
                }
                loadFans(getPageIndex());

            }
        };
        WQPluginUtil.run();
    }

    private void loadFans(int pageNum) {
        // Created lazily so the getters below have an object to read before the filter dialog has
        // ever been confirmed.
        if (activeNewFilter == null) {
            activeNewFilter = new UserWdBean1();
        }
        if (effectiveFilter == null) {
            effectiveFilter = new UserWdBean2();
        }
        // Parameters are positional: a leading "", then page, keyword, agent level, team level id,
        // level id, start time, sort type, and the effective, active and new flags.
        RequestManager.getAgentFansList("", pageNum,
                StringUtils.nullToEmpty(searchKeyword), StringUtils.nullToEmpty(agentLevelFilter),
                StringUtils.nullToEmpty(teamLevelId), StringUtils.nullToEmpty(levelId),
                StringUtils.nullToEmpty(startTime), sortType,
                StringUtils.nullToEmpty(effectiveFilter.getIs_effective()),
                StringUtils.nullToEmpty(activeNewFilter.getIs_active()),
                StringUtils.nullToEmpty(activeNewFilter.getIs_new()),
                new SimpleHttpCallback<AgentFansEntity>(mContext) {
                    @Override
                    public void success(AgentFansEntity result) {
                        // Closes the progress dialog on both paths, which the sort and filter
                        // callers rely on after calling showProgressDialog.
                        dismissProgressDialog();
                        recyclerViewHelper.onLoadSuccess(result.getList());
                    }

                    @Override
                    public void error(int i, String msg) {
                        super.error(i, msg);
                        dismissProgressDialog();
                        recyclerViewHelper.onLoadError(i, msg);
                    }
                });
        WQPluginUtil.run();
    }

    /**
     * Both beans are replaced with fresh instances on every filter confirm. At most one of
     * is_effective, is_active and is_new is then set.
     */
    private UserWdBean1 activeNewFilter;
    private UserWdBean2 effectiveFilter;

    int defaultValue = 288;

    /**
     * 加载时间筛选数据
     */
    private void loadTimeFilter() {
        RequestManager.getAgentScreenTimeList(new SimpleHttpCallback<AgentFansTimeFilterEntity>(mContext) {
            @Override
            public void success(AgentFansTimeFilterEntity entity) {
                super.success(entity);
                // Clearing first stops repeated calls from duplicating entries. A null entity or
                // null data leaves the list empty, which keeps the filter dialog closed.
                timeFilterList.clear();
                if (entity != null && entity.getData() != null) {
                    timeFilterList.addAll(entity.getData());
                }
            }

            @Override
            public void error(int code, String msg) {
                super.error(code, msg);
            }
        });
        WQPluginUtil.run();
    }

    private void loadLevelList() {
        AgentFansUtils.getLevelList(mContext, new AgentFansUtils.OnGetLevelListListener() {
            @Override
            public void onLevelListSuccess(AgentLevelEntity entity) {
                // The list is cleared even when entity is null, and then even the ordinary-member
                // entry is missing. The loops overwrite agent_level on the response beans
                // themselves, so each entry records which id field it belongs to.
                levelList.clear();
                if (entity != null) {
                    List<AgentLevelEntity.LevelListBean> agentLevels = entity.getAgent_level_list();
                    List<AgentLevelEntity.LevelListBean> teamLevels = entity.getTeam_level_list();
                    AgentLevelEntity.LevelListBean levelListBean;

                    if (teamLevels != null) {
                        for (int i = 0; i < teamLevels.size(); i++) {
                            levelListBean = teamLevels.get(i);
                            levelListBean.setAgent_level(2);
                            levelList.add(levelListBean);
                        }
                    }
                    if (agentLevels != null) {
                        for (int i = 0; i < agentLevels.size(); i++) {
                            levelListBean = agentLevels.get(i);
                            levelListBean.setAgent_level(1);
                            levelList.add(levelListBean);
                        }
                    }
                    levelList.add(new AgentLevelEntity.LevelListBean("0", "普通会员", 0));
                }
            }

            @Override
            public void onLevelListError(int code, String msg) {

            }
        });
        WQPluginUtil.run();
    }

    private void showFilterDialog() {
        // Both lists must be loaded, or the dialog would have nothing to index into.
        if (levelList == null || levelList.size() == 0) {
            return;
        }

        if (timeFilterList == null || timeFilterList.size() == 0) {
            return;
        }
        // The size check makes the seeding happen only once per activity.
        if (fansTypeList.size() == 0) {
            fansTypeList.add(new AgentLevelEntity.LevelListBean("1", "有效粉丝"));
            fansTypeList.add(new AgentLevelEntity.LevelListBean("2", "活跃粉丝"));
            fansTypeList.add(new AgentLevelEntity.LevelListBean("3", "新买家"));
        }

        DialogManager.getInstance(mContext)
                .showAgentFansFilterDialog(timeFilterList, levelList, fansTypeList, selectedTimeIndex, selectedLevelIndex, selectedTypeIndex, new DialogManager.OnFilterAgentFansListener() {
                    /*时间、代理等级、身份 筛选回调
                     *
                     * @param timeFilter  订单时间筛选
                     * @param levelFilter 代理等级筛选
                     * @param fansType    粉丝属性筛选
                     */
                    @Override
                    public void onFilter(int timeFilter, int levelFilter,int fansType) {
                        //订单时间筛选
                        selectedTimeIndex = timeFilter;
                        //代理等级筛选
                        selectedLevelIndex = levelFilter;
                        //粉丝属性筛选
                        selectedTypeIndex = fansType;
                        // -1 means no time filter, so startTime is sent empty. Otherwise the
                        // chosen option's start_time is used.
                        if (timeFilter != -1) {
                            AgentFansTimeFilterEntity.DataBean bean = timeFilterList.get(selectedTimeIndex);
                            startTime = bean.getStart_time();
                        } else {
                            startTime = "";
                        }

                        // Id "1" sets is_effective, "2" sets is_active, and any other id sets
                        // is_new. Example: picking index 1 (id "2") gives is_active "1" and leaves
                        // the other two unset.
                        if(fansType != -1){
                            activeNewFilter = new UserWdBean1();
                            effectiveFilter = new UserWdBean2();

                            AgentLevelEntity.LevelListBean bean = fansTypeList.get(selectedTypeIndex);
                            if(TextUtils.equals("1",bean.getId())){
                                effectiveFilter.setIs_effective("1");
                            }else if(TextUtils.equals("2",bean.getId())){
                                activeNewFilter.setIs_active("1");
                            }else {
                                activeNewFilter.setIs_new("1");
                            }
                        }else {
                            activeNewFilter = new UserWdBean1();
                            effectiveFilter = new UserWdBean2();
                        }


                        // agentLevelFilter is the chosen bean's agent_level as text. Example: a
                        // team-level entry gives "2" and its id goes to teamLevelId. The
                        // ordinary-member entry gives "0" with both ids empty.
                        if (levelFilter != -1) {
                            AgentLevelEntity.LevelListBean bean = levelList.get(selectedLevelIndex);
                            agentLevelFilter = bean.getAgent_level() + "";
                            //传ID如果是二级代理传team_level_id;如果是一级代理传level_id
                            if (TextUtils.equals(agentLevelFilter, "1")) {
                                levelId = bean.getId();
                                teamLevelId = "";
                            } else if (TextUtils.equals(agentLevelFilter, "2")) {
                                teamLevelId = bean.getId();
                                levelId = "";
                            } else {
                                //普通会员
                                teamLevelId = "";
                                levelId = "";
                            }
                        } else {
                            agentLevelFilter = "";
                            levelId = "";
                            teamLevelId = "";
                        }

                        showProgressDialog();
                        // Resetting the helper's index keeps it in step with the page requested
                        // here, so later paging continues from page 1.
                        recyclerViewHelper.setPageIndex(1);
                        loadFans(1);
                    }
                });
        WQPluginUtil.run();

    }

    @OnClick({R.id.iv_back, R.id.tv_cancel, R.id.fl_search, R.id.fl_filter, R.id.fl_filter_fans_num, R.id.fl_filter_order_num, R.id.iv_back2})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
            case R.id.iv_back2:
                finish();
                break;
            // Tapping alternates between descending (2) and ascending (1). Starting from any other
            // state, including an order-count sort, the first tap gives 2. Example: 4 → 2 → 1 → 2.
            case R.id.fl_filter_fans_num:
                if (sortType == 2) {
                    sortType = 1;
                } else {
                    sortType = 2;
                }
                updateSortIcons();
                showProgressDialog();
                recyclerViewHelper.setPageIndex(1);
                loadFans(1);
                break;
            case R.id.fl_filter_order_num:
                // Same toggle for order count: from any state other than 4 it goes to 4
                // (descending), then 3 (ascending).
                if (sortType == 4) {
                    sortType = 3;
                } else {
                    sortType = 4;
                }
                updateSortIcons();
                showProgressDialog();
                recyclerViewHelper.setPageIndex(1);
                loadFans(1);
                break;
            case R.id.fl_search:
                llTop1.setVisibility(View.GONE);
                llTop2.setVisibility(View.VISIBLE);
                KeyboardUtils.showSoftInput(etSearch);
                break;
            case R.id.fl_filter:
                showFilterDialog();
                break;
            case R.id.tv_cancel:
                if (etSearch.getText().toString().trim().length() == 0) {
                    llTop1.setVisibility(View.VISIBLE);
                    llTop2.setVisibility(View.GONE);
                    etSearch.setText("");
                    KeyboardUtils.hideSoftInput(etSearch);
                } else {
                    // A keyword search drops the level and time filters but keeps sortType, the
                    // fan-type beans and the selected indexes. No progress dialog is shown on this
                    // path. Clearing the field flips the label back to "取消" while the search row
                    // stays open.
                    searchKeyword = etSearch.getText().toString().trim();
                    etSearch.setText("");
                    KeyboardUtils.hideSoftInput(etSearch);

                    agentLevelFilter = "";
                    teamLevelId = "";
                    levelId = "";
                    startTime = "";
                    recyclerViewHelper.setPageIndex(1);
                    loadFans(1);
                }

                break;
            default:
                break;
        }
    }

    /**
     * At most one column shows an arrow. Case 0 shows both default, and values outside 0–4 leave
     * the icons unchanged.
     */
    private void updateSortIcons() {
        switch (sortType) {
            case 0:
                setSortIcon(tvFilterFansNum, R.drawable.fans_sort_default);
                setSortIcon(tvFilterOrderNum, R.drawable.fans_sort_default);
                break;
            case 1:
                setSortIcon(tvFilterFansNum, R.drawable.fans_sort_up);
                setSortIcon(tvFilterOrderNum, R.drawable.fans_sort_default);
                break;
            case 2:
                setSortIcon(tvFilterFansNum, R.drawable.fans_sort_fall);
                setSortIcon(tvFilterOrderNum, R.drawable.fans_sort_default);
                break;
            case 3:
                setSortIcon(tvFilterFansNum, R.drawable.fans_sort_default);
                setSortIcon(tvFilterOrderNum, R.drawable.fans_sort_up);
                break;
            case 4:
                setSortIcon(tvFilterFansNum, R.drawable.fans_sort_default);
                setSortIcon(tvFilterOrderNum, R.drawable.fans_sort_fall);
                break;
        }
        WQPluginUtil.run();
    }

    private void setSortIcon(TextView textView, int resourceId) {
        Drawable drawable = getResources().getDrawable(resourceId);
        // setCompoundDrawables draws with the bounds already on the drawable, so without setBounds
        // the icon would have zero size.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        textView.setCompoundDrawables(null, null, drawable, null);
        WQPluginUtil.run();
    }


    private void editFansLevel(String fansId, int position, AgentLevelEntity.LevelListBean levelEntity, SelectMonthEntity durationEntity) {
        // The chosen level's id fills both id arguments. The duration type comes from the selected
        // month entry.
        RequestManager.editUserLevel(StringUtils.nullToEmpty(fansId), levelEntity.getAgent_level(), StringUtils.nullToEmpty(levelEntity.getId()),
                StringUtils.nullToEmpty(levelEntity.getId()), durationEntity.getType(), new SimpleHttpCallback<BaseEntity>(mContext) {
                    @Override
                    public void success(BaseEntity information) {
                        super.success(information);
                        ToastUtils.show(mContext, "修改成功");
                        // The row is re-read at position when the response arrives and patched
                        // locally instead of reloading the list. If nothing is at that position,
                        // the update stops.
                        AgentFansEntity.ListBean entity = (AgentFansEntity.ListBean) recyclerViewHelper.getListAdapter().getItem(position);
                        if (entity == null) {
                            return;
                        }
                        //修改等级后更新本地数据
                        int agentLevel = levelEntity.getAgent_level();
                        entity.setAgent_level(agentLevel);
                        entity.setType(levelEntity.getName());

                        // Level 1 stores the id as level_id and level 2 as team_level_id. Level 0
                        // stores neither. In every case the level name goes into type and the icon
                        // is cleared.
                        if (agentLevel == 1) {
                            entity.setLevel_id(levelEntity.getId());
                        } else if (agentLevel == 2) {
                            entity.setTeam_level_id(levelEntity.getId());
                        }
                        entity.setLevel_icon("");

                        fansAdapter.setData(position, entity);
                    }

                    @Override
                    public void error(int code, String msg) {
                        super.error(code, msg);
                        ToastUtils.show(mContext, msg);
                    }
                });
        WQPluginUtil.run();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginStateChange(EventBusBean eventBusBean) {
        // Only "EVENT_FANS_LEVEL_CHANGE" is handled, and it reloads page 1 without a progress
        // dialog.
        switch (eventBusBean.getType()) {
            case "EVENT_FANS_LEVEL_CHANGE":
                //修改用户等级成功
                recyclerViewHelper.setPageIndex(1);
                loadFans(1);
                break;

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters so the destroyed activity receives no further events.
        EventBus.getDefault().unregister(this);
    }

}
