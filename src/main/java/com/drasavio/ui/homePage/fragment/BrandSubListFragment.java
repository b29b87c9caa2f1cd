/*
 * Shows a paged three-column grid of brands fetched from the server and opens a brand's detail
 * page when a cell is tapped. initView builds a RecyclerViewHelper over the refresh layout. The
 * helper calls requestData whenever it needs a page, which runs loadBrands, and that request's
 * callback hands the result or the error back to the same helper. The brand query uses
 * secondParam, which onCreate reads from the fragment arguments before initView runs.
 */
package com.drasavio.ui.homePage.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.commonlib.base.BasePageFragment;
import com.commonlib.manager.recyclerview.RecyclerViewHelper;
import com.commonlib.model.net.callback.SimpleHttpCallback;
import com.commonlib.util.StringUtils;
import com.drasavio.R;
import com.drasavio.WQPluginUtil;
import com.drasavio.entity.home.BandInfoEntity;
import com.drasavio.manager.PageManager;
import com.drasavio.manager.RequestManager;
import com.drasavio.ui.homePage.adapter.BrandSubListAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class BrandSubListFragment extends BasePageFragment {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    int defaultHeight = 288;

    private String firstParam;
    /**
     * Sent as the brand query's second argument. It stays null when no arguments were set, and
     * loadBrands then sends an empty string instead.
     */
    private String secondParam;
    
    /**
     * Set in initView. loadBrands's callbacks use it to add a page of results or to show an error.
     */
    RecyclerViewHelper<BandInfoEntity.ListBean> listHelper;

    /**
     * Both values go into the argument Bundle under "param1" and "param2", so onCreate can read
     * them back even after the system recreates the fragment.
     */
    public static BrandSubListFragment newInstance(String param1, String param2) {
        BrandSubListFragment fragment = new BrandSubListFragment();
        Bundle args = new Bundle();
        args.putString("param1", param1);
        args.putString("param2", param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments both fields stay null.
        if (getArguments() != null) {
            firstParam = getArguments().getString("param1");
            secondParam = getArguments().getString("param2");
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_brand_sub_list;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void lazyInitData() {

    }

    @Override
    protected void initView(View view) {
        listHelper = new RecyclerViewHelper<BandInfoEntity.ListBean>(refreshLayout) {
            @Override
            protected BaseQuickAdapter getAdapter() {
                // The adapter is built over the helper's dataList, so the list the helper fills is
                // the one the grid shows.
                return new BrandSubListAdapter(dataList);
            }

            @Override
            protected RecyclerView.LayoutManager getLayoutManager() {
                return new GridLayoutManager(BrandSubListFragment.this.mContext, 3);
            }

            @Override
            protected void onAdapterItemClick(BaseQuickAdapter adapter, View view, int position) {
                super.onAdapterItemClick(adapter, view, position);
                // BaseQuickAdapter.getItem returns null for a position outside its data, for
                // example a header. The guard then skips navigation.
                BandInfoEntity.ListBean bean = (BandInfoEntity.ListBean) adapter.getItem(position);
                if (bean == null)
                    return;

                PageManager.startBrandDetail(BrandSubListFragment.this.mContext, bean);
            }

            @Override
            protected void requestData() {
                // The page number is tracked by the helper, not by this fragment.
                loadBrands(getPageIndex());
            }
        };

        WQPluginUtil.invoke();
    }

    private void loadBrands(final int pageIndex) {
        RequestManager.superBrandInfo(pageIndex, StringUtils.nullToEmpty(secondParam), new SimpleHttpCallback<BandInfoEntity>(mContext) {
            @Override
            public void success(BandInfoEntity bandInfoEntity) {
                // The page's brand list is handed to the helper, which adds it to the grid.
                listHelper.addData(bandInfoEntity.getList());
            }

            @Override
            public void error(int code, String error) {
                listHelper.showError(code, error);
            }
        });
        WQPluginUtil.invoke();
    }
}
