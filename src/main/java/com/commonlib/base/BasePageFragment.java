package com.commonlib.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of the app's fragments: inflates the layout, binds its views with ButterKnife, runs the view and
 * data hooks, and runs the lazy hook once, the first time the fragment is shown to the user (a page of a
 * pager when it is selected, a tab when it is shown). Subclasses override each hook under one of its names.
 */
public abstract class BasePageFragment extends Fragment {

    /**
     * mContext, context and c all hold the same host context, set in onAttach; they are null
     * before it.
     */
    protected Context mContext;
    protected Context context;
    protected Context c;
    /** Set by a fragment when its next first-page load shows the loading state. */
    protected boolean needShowProgress;

    private Unbinder unbinder;
    private boolean viewCreated;
    private boolean lazyLoaded;

    @Override
    public void onAttach(@NonNull Context ctx) {
        super.onAttach(ctx);
        mContext = ctx;
        context = ctx;
        c = ctx;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Passes false because the fragment manager adds the returned view to the container
        // itself.
        View view = inflater.inflate(getLayoutResId(), container, false);
        // Kept so that onDestroyView can release the bound views.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The hooks run in this order. viewCreated is set last, so none of them can start the lazy
        // load.
        setUpViews(view);
        initData();
        loadWithPermission();
        initListener();
        checkPlugin();
        viewCreated = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resume, the pager's visibility hint and show/hide can each be the moment the page first
        // shows, so each one checks.
        lazyLoadIfShown();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        lazyLoadIfShown();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        lazyLoadIfShown();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        viewCreated = false;
        // Reset together with the view, so a page whose view is rebuilt loads again when it is
        // next shown.
        lazyLoaded = false;
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    private void lazyLoadIfShown() {
        // getUserVisibleHint() stays true unless a pager sets it false, so a fragment outside a
        // pager loads on its first resume.
        if (viewCreated && !lazyLoaded && isResumed() && getUserVisibleHint() && !isHidden()) {
            // Set before the call, so a check reached during lazyInitData does not load twice.
            lazyLoaded = true;
            lazyInitData();
        }
    }

    protected int getLayoutResId() {
        return getLayoutId();
    }

    protected int getLayoutId() {
        // 0 is no layout; each fragment overrides this or getLayoutResId.
        return 0;
    }

    /** Sets up the views. */
    protected void setUpViews(View view) {
        initView(view);
    }

    protected void initView(View view) {
    }

    protected void initData() {
    }

    protected void lazyInitData() {
        lazyLoad();
    }

    protected void lazyLoad() {
    }

    /** Loads what needs a permission the page asks for itself. */
    protected void loadWithPermission() {
    }

    protected void initListener() {
    }

    protected void checkPlugin() {
    }

    /** Reloads what the page shows; pages that reload override it. */
    protected void refreshData() {
    }

    /** The hosting screen's loading dialog. */
    public void showProgressDialog() {
        // A fragment that is detached, or whose host is not a BaseAbActivity, shows nothing.
        if (getActivity() instanceof BaseAbActivity) {
            ((BaseAbActivity) getActivity()).showProgressDialog();
        }
    }

    public void dismissProgressDialog() {
        if (getActivity() instanceof BaseAbActivity) {
            ((BaseAbActivity) getActivity()).dismissProgressDialog();
        }
    }

    public void hideLoadingDialog() {
        dismissProgressDialog();
    }
}
