/*
 * Shows the articles of one college category, whose id and title come from the launching intent,
 * as a paged list with a header grid of its sub-categories. The article helper's header callback
 * builds the grid and starts the sub-category request, so loading sub-categories depends on the
 * helper asking for its header. The field selectedTypeId is shared: the grid's select listener
 * writes it, and the helper's requestData reads it when it loads further pages. Both the initial
 * load and paging go through loadArticles, which sends the results or errors back to the helper.
 */
package com.drasavio.ui.material;

import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.commonlib.BaseActivity;
import com.commonlib.entity.BaseEntity;
import com.commonlib.manager.StatisticsManager;
import com.commonlib.manager.recyclerview.RecyclerViewHelper;
import com.commonlib.model.net.callback.SimpleHttpCallback;
import com.commonlib.util.CommonUtils;
import com.commonlib.widget.TitleBar;
import com.drasavio.R;
import com.drasavio.WQPluginUtil;
import com.drasavio.entity.material.MaterialCollegeArticleListEntity;
import com.drasavio.entity.material.MaterialCollegeBtEntity;
import com.drasavio.manager.RequestManager;
import com.drasavio.ui.material.adapter.HomeCollegeNewAdaper;
import com.drasavio.ui.material.adapter.TypeCollegeBtTypeAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class MateriaTypeCollegeTypeActivity extends BaseActivity {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    /**
     * Owns paging and refresh for the article list, and calls requestData with its current page.
     */
    RecyclerViewHelper<MaterialCollegeArticleListEntity.CollegeArticleBean> articleHelper;
    String typeId;
    String typeName;
    /**
     * Stays null until a grid cell is picked; the "all" cell sets it back to an empty string.
     */
    String selectedTypeId;

    @BindView(R.id.titlebar)
    TitleBar titleBar;

    RecyclerView typeRecyclerView;
    TypeCollegeBtTypeAdapter typeAdapter;
    List<MaterialCollegeBtEntity.CollegeBtBean> typeList = new ArrayList<>();
    int pageFlag = 288;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_materia_type_college_type;
    }

    @Override
    protected void initView() {
        // Both extras may be absent; typeId is then null and is sent as-is to both requests.
        typeId = getIntent().getStringExtra("type_id");
        typeName = getIntent().getStringExtra("type_name");

        titleBar.setTitle(typeName);
        titleBar.setFinishActivity(this);

        // The anonymous subclass closes over this activity, so its callbacks read the current
        // selectedTypeId rather than a copy.
        articleHelper = new RecyclerViewHelper<MaterialCollegeArticleListEntity.CollegeArticleBean>(refreshLayout) {


            @Override
            protected View getHeaderView() {
                View headView = inflateView(R.layout.item_college_head_type);
                setupTypeRecycler(headView);
                return headView;
            }

            @Override
            protected void addHeaderView(View headerView) {
                super.addHeaderView(headerView);
                // Top padding of 150, passed to CommonUtils.dpToPx with the context, makes room above
                // the header content.
                headerView.setPadding(0, CommonUtils.dpToPx(MateriaTypeCollegeTypeActivity.this.mContext, 150.0F), 0, 0);
            }

            @Override
            protected BaseQuickAdapter getAdapter() {
                return new HomeCollegeNewAdaper(typeId);
            }

            @Override
            protected EmptyDataBean getEmptyDataBean() {
                return new EmptyDataBean(5010, "没有数据");
            }
            @Override
            protected void requestData() {
                // Paging keeps the sub-category that was last selected, because the field is read
                // on each call rather than captured once.
                loadArticles(getCurrentPage(), selectedTypeId);
            }

        };
        WQPluginUtil.a();
    }

    @Override
    protected void initData() {
        WQPluginUtil.a();
    }

    /**
     * The grid uses three columns. Its adapter starts with the field's list, which is still empty
     * here, and only gets rows once loadCollegeTypes succeeds.
     */
    private void setupTypeRecycler(View headView) {
        typeRecyclerView = headView.findViewById(R.id.recycler_view);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 3);
        typeRecyclerView.setLayoutManager(gridLayoutManager);
        typeAdapter = new TypeCollegeBtTypeAdapter(mContext, typeList);
        typeRecyclerView.setAdapter(typeAdapter);
        loadCollegeTypes();
        WQPluginUtil.a();
    }

    private void loadCollegeTypes() {
        // Sub-categories are requested with the parent typeId. A failure only runs the base
        // callback, so the grid stays empty and no listener is attached.
        RequestManager.collegeType(typeId, new SimpleHttpCallback<MaterialCollegeBtEntity>(mContext) {
            @Override
            public void success(MaterialCollegeBtEntity entity) {
                super.success(entity);
                // This local shadows the field of the same name, which is why the field is always
                // qualified with the outer class below. A null server list is treated as empty.
                List<MaterialCollegeBtEntity.CollegeBtBean> typeList = entity.getList();
                if (typeList == null) {
                    typeList = new ArrayList<>();
                }

                // The field is replaced by a new list rather than cleared, so the adapter needs
                // setNewData to see it.
                MateriaTypeCollegeTypeActivity.this.typeList = new ArrayList<>();

                // leading "all" entry with an empty id
                MaterialCollegeBtEntity.CollegeBtBean quanbuType = new MaterialCollegeBtEntity.CollegeBtBean();
                quanbuType.setId("");
                quanbuType.setTitle("全部");
                MateriaTypeCollegeTypeActivity.this.typeList.add(quanbuType);

                MateriaTypeCollegeTypeActivity.this.typeList.addAll(typeList);

                // A size of 1 means only the "all" entry is present, because the server returned
                // no sub-categories. The grid is then hidden, and since no select listener is set,
                // the articles stay unfiltered.
                if (MateriaTypeCollegeTypeActivity.this.typeList.size() <= 1) {
                    typeRecyclerView.setVisibility(View.GONE);
                } else {
                    typeAdapter.setNewData(MateriaTypeCollegeTypeActivity.this.typeList);
                    typeAdapter.setSelectedPosition(0);
                    typeAdapter.setSelectListener(new TypeCollegeBtTypeAdapter.SelectListener() {
                        @Override
                        public void onSelect(int position) {
                            // For example, picking cell 0 ("all") yields an empty id, and
                            // loadArticles then falls back to typeId.
                            selectedTypeId = MateriaTypeCollegeTypeActivity.this.typeList.get(position).getId();
                            // The page is reset before reloading so that later page requests
                            // continue from the first page of the new filter.
                            articleHelper.setCurrentPage(1);
                            showProgressDialog();
                            loadArticles(1, selectedTypeId);
                        }
                    });
                }
            }

            @Override
            public void error(int type, String message) {
                super.error(type, message);
            }
        });
        WQPluginUtil.a();
    }

    private void loadArticles(int page, String selectedTypeId) {
        // An empty or null selection uses the parent typeId, otherwise the chosen sub-category id.
        // Each request asks for 10 items of the given page.
        RequestManager.collegeArticleList(TextUtils.isEmpty(selectedTypeId) ? typeId : selectedTypeId, "", "", page, 10,
                new SimpleHttpCallback<MaterialCollegeArticleListEntity>(mContext) {
                    @Override
                    public void success(MaterialCollegeArticleListEntity entity) {
                        super.success(entity);
                        // The progress dialog is dismissed on both outcomes, since onSelect shows
                        // it before calling here.
                        dismissProgressDialog();
                        articleHelper.onLoadSuccess(entity.getList());
                    }

                    @Override
                    public void error(int type, String message) {
                        super.error(type, message);
                        dismissProgressDialog();
                        articleHelper.onLoadError(type, message);
                    }
                });
        WQPluginUtil.a();
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatisticsManager.onActivityResume(mContext, "MateriaTypeCollegeTypeActivity");
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatisticsManager.onActivityPause(mContext, "MateriaTypeCollegeTypeActivity");
    }

}
