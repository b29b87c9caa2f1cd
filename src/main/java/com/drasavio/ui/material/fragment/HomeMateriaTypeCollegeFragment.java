/*
 * Builds the college page once the fragment is first shown, from a RecyclerViewHelper wrapped
 * around the fragment's view. The helper's header holds a four-column grid of types, filled by its
 * own collegeType request apart from paging. The helper calls getData for each page of articles
 * and gets the result back through onLoadSuccess or onLoadError. A tap on a type chip starts the
 * type page with that type's id and name. The mode and title in the arguments only decide, in
 * initView, whether the title bar shows.
 */
package com.drasavio.ui.material.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.commonlib.base.BasePageFragment;
import com.commonlib.manager.recyclerview.RecyclerViewHelper;
import com.commonlib.model.net.callback.SimpleHttpCallback;
import com.commonlib.widget.TitleBar;
import com.drasavio.R;
import com.drasavio.entity.material.MaterialCollegeArticleListEntity;
import com.drasavio.entity.material.MaterialCollegeBtEntity;
import com.drasavio.manager.RequestManager;
import com.drasavio.ui.material.MateriaTypeCollegeTypeActivity;
import com.drasavio.ui.material.adapter.HomeCollegeNewAdaper;
import com.drasavio.ui.material.adapter.TypeCollegeBtTypeAdapter;

import java.util.ArrayList;

import butterknife.BindView;

/**
 * The business college (loaded the first time it is shown): its top types (collegeType), each opening
 * {@link MateriaTypeCollegeTypeActivity}, above all its articles, paged (collegeArticleList).
 */
public class HomeMateriaTypeCollegeFragment extends BasePageFragment {

    @BindView(R.id.mytitlebar)
    TitleBar mytitlebar;

    /**
     * @param type 1 a page of its own, with a title bar showing the title; else a tab without one
     */
    public static HomeMateriaTypeCollegeFragment newInstance(int type, String title) {
        // The mode and title go in the arguments Bundle, which the system keeps when it recreates
        // the fragment, and initView reads them back from there.
        HomeMateriaTypeCollegeFragment fragment = new HomeMateriaTypeCollegeFragment();
        Bundle args = new Bundle();
        args.putInt("INTENT_TYPE", type);
        args.putString("INTENT_TITLE", title);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_home_materia_type_college;
    }

    @Override
    protected void initView(View view) {
        // The arguments must be set, as newInstance does; a fragment built any other way has none,
        // and this call fails.
        if (getArguments().getInt("INTENT_TYPE") == 1) {
            mytitlebar.setTitle(getArguments().getString("INTENT_TITLE"));
            mytitlebar.setFinishActivity(getActivity());
        } else {
            // As a tab the bar is GONE, so it takes no room above the list.
            mytitlebar.setVisibility(View.GONE);
        }
    }

    @Override
    protected void lazyInitData() {
        new RecyclerViewHelper<MaterialCollegeArticleListEntity.CollegeArticleBean>(getView()) {
            @Override
            protected View getHeaderView() {
                View head = inflateView(R.layout.item_college_head_type);
                RecyclerView types = head.findViewById(R.id.recycler_view);
                types.setLayoutManager(new GridLayoutManager(mContext, 4));
                // The adapter starts empty, and the collegeType response below fills it.
                TypeCollegeBtTypeAdapter typeAdapter = new TypeCollegeBtTypeAdapter(mContext, new ArrayList<>());
                // By the time this runs the adapter has already marked the chip red, and position
                // indexes the adapter's current list.
                typeAdapter.setSelectListener(position -> {
                    MaterialCollegeBtEntity.CollegeBtBean type = typeAdapter.getItem(position);
                    startActivity(new Intent(mContext, MateriaTypeCollegeTypeActivity.class)
                            .putExtra("type_id", type.getId()).putExtra("type_name", type.getTitle()));
                });
                types.setAdapter(typeAdapter);
                // The types are requested only once, when the header is built; only success is
                // handled here.
                RequestManager.collegeType("", new SimpleHttpCallback<MaterialCollegeBtEntity>(mContext) {
                    @Override
                    public void success(MaterialCollegeBtEntity entity) {
                        // setNewData replaces the whole list rather than appending to it.
                        typeAdapter.setNewData(entity.getList());
                    }
                });
                return head;
            }

            @Override
            protected BaseQuickAdapter createAdapter() {
                return new HomeCollegeNewAdaper("");
            }

            @Override
            protected void getData() {
                // The page number and size come from the helper, so refresh and load-more both use
                // this one call; the three text filters stay fixed.
                RequestManager.collegeArticleList("", "", "", getCurrentPage(), getPageSize(), new SimpleHttpCallback<MaterialCollegeArticleListEntity>(mContext) {
                    @Override
                    public void success(MaterialCollegeArticleListEntity entity) {
                        onLoadSuccess(entity.getList());
                    }

                    @Override
                    public void error(int code, String msg) {
                        onLoadError(code, msg);
                    }
                });
            }
        };
    }
}
