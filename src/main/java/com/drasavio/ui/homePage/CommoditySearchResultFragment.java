/*
 * Shows one platform's search results for a keyword: newInstance stores the platform type and
 * keyword as arguments, onCreate reads them, and initView builds a RecyclerViewHelper whose
 * loadData asks request for the helper's current page. request calls
 * RequestManager.commoditySearch with ten goods a page and passes the answer or error back to the
 * helper, which fills the adapter over its dataList. search restarts from page 1 with a new
 * keyword, and changeViewStyle switches the shared GridLayoutManager between one and two columns.
 * The showLoading flag is read once per request and then cleared.
 */
package com.drasavio.ui.homePage;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.commonlib.base.BasePageFragment;
import com.commonlib.entity.CommodityInfoBean;
import com.commonlib.image.ImageLoader;
import com.commonlib.manager.recyclerview.RecyclerViewHelper;
import com.commonlib.model.net.callback.SimpleHttpCallback;
import com.drasavio.R;
import com.drasavio.entity.commodity.CommoditySearchEntity;
import com.drasavio.manager.PageManager;
import com.drasavio.manager.RequestManager;

/**
 * The search results of one platform (a tab of the search page): pages of the goods that match the
 * keyword, as a list or a two-column grid; a tap opens the goods page.
 */
public class CommoditySearchResultFragment extends BasePageFragment {

    private int type;
    private String keyWord;
    private boolean showLoading;
    private GridLayoutManager layoutManager;
    private RecyclerViewHelper<CommodityInfoBean> helper;

    public static CommoditySearchResultFragment newInstance(int type, String keyWord) {
        CommoditySearchResultFragment fragment = new CommoditySearchResultFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("TYPE", type);
        bundle.putString("KEYWORD", keyWord);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        type = getArguments().getInt("TYPE");
        // A keyword set by search before onCreate runs is kept instead of the argument's.
        if (keyWord == null) {
            keyWord = getArguments().getString("KEYWORD");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_commodity_search_result;
    }

    @Override
    protected void initView(View rootView) {
        // One span at first; changeViewStyle later changes the span count of this same manager, so
        // the list and the grid share one adapter.
        layoutManager = new GridLayoutManager(mContext, 1);
        helper = new RecyclerViewHelper<CommodityInfoBean>(rootView) {
            @Override
            protected RecyclerView.LayoutManager getLayoutManager() {
                return layoutManager;
            }

            @Override
            protected BaseQuickAdapter createAdapter() {
                return new BaseQuickAdapter<CommodityInfoBean, BaseViewHolder>(R.layout.item_search_result_commodity, dataList) {
                    @Override
                    protected void convert(BaseViewHolder holder, CommodityInfoBean item) {
                        holder.setText(R.id.tv_title, item.getName())
                                .setText(R.id.tv_price, "¥" + item.getRealPrice() + "  券" + item.getCoupon())
                                .setText(R.id.tv_shop, item.getStoreName());
                        ImageLoader.loadImage(mContext, holder.getView(R.id.iv_pic), item.getPicUrl());
                    }
                };
            }

            @Override
            protected void loadData() {
                request(getCurrentPage());
            }

            @Override
            protected void onAdapterItemClick(BaseQuickAdapter adapter, View view, int position) {
                CommodityInfoBean item = (CommodityInfoBean) adapter.getItem(position);
                PageManager.startCommodityDetail(mContext, item.getCommodityId(), item, false);
            }
        };
    }

    /** Searches the keyword from the first page; showLoading shows the loading dialog until the answer. */
    public void search(String keyWord, boolean showLoading) {
        this.keyWord = keyWord;
        // Before initView there is no helper, so only the keyword is stored and later loads use
        // it.
        if (helper == null) {
            return;
        }
        this.showLoading = showLoading;
        // The helper's page count restarts at 1 so that loads after this search continue from the
        // first page.
        helper.setCurrentPage(1);
        request(1);
    }

    /** Shows the results as a two-column grid (true) or a list. */
    public void changeViewStyle(boolean is_slide_style) {
        if (layoutManager != null) {
            layoutManager.setSpanCount(is_slide_style ? 2 : 1);
        }
    }

    private void request(int page) {
        if (showLoading) {
            showProgressDialog();
        }
        // A null keyword is sent as an empty string; 10 is the page size.
        RequestManager.commoditySearch(type, keyWord == null ? "" : keyWord, page, 10, new SimpleHttpCallback<CommoditySearchEntity>(mContext) {
            @Override
            public void success(CommoditySearchEntity entity) {
                // The dialog is dismissed on both paths, whether or not it was shown.
                dismissProgressDialog();
                helper.onLoadSuccess(entity.getList());
            }

            @Override
            public void error(int code, String msg) {
                dismissProgressDialog();
                helper.onLoadError(code, msg);
            }
        });
        // Cleared right after sending, so only the request that search started shows the dialog;
        // paging loads through loadData do not.
        showLoading = false;
    }
}
