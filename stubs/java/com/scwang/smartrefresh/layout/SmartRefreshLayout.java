package com.scwang.smartrefresh.layout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.drasavio.R;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;

/**
 * Replacement of SmartRefreshLayout 1.x (not served here): holds one content view; pulling it down
 * from its top past the header's height refreshes (calls the refresh listener), pulling it up at
 * its end, or scrolling it to its end, loads more (calls the load-more listener), until the page
 * ends the refresh or load-more. A header set in code or given as a child implementing
 * {@link RefreshHeader} replaces the plain text header.
 */
public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {

    private static final float DRAG_RATE = 0.5f;
    private static final float MAX_DRAG_RATE = 2.5f;

    private View content;
    private RefreshHeader header;
    private final TextView footer;
    private RefreshState state = RefreshState.None;
    private OnRefreshListener refreshListener;
    private OnRefreshLoadMoreListener loadMoreListener;
    private SimpleMultiPurposeListener movingListener;
    private boolean enableRefresh = true;
    private boolean enableLoadMore;
    private boolean loadMoreSetByPage;
    private boolean autoLoadMore = true;
    private boolean loadMoreWhenContentNotFull = true;
    private boolean headerTranslatesContent = true;
    private boolean overScrollDrag;
    private boolean noMoreData;
    private boolean dragging;
    private float downY;
    private int offset;
    private ValueAnimator animator;
    private final int touchSlop;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        footer = new TextView(context);
        footer.setGravity(Gravity.CENTER);
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        footer.setPadding(0, padding, 0, padding);
        footer.setTextColor(Color.GRAY);
        footer.setText(R.string.smartrefresh_loading);
        footer.setVisibility(GONE);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof RefreshHeader && header == null) {
                header = (RefreshHeader) child;
            } else if (content == null) {
                content = child;
            }
        }
        if (header == null) {
            setRefreshHeader(new TextHeader(getContext()));
        }
        addView(footer);
        watchScrolling();
    }

    /** Starts load-more by itself when the content is scrolled to its end. */
    private void watchScrolling() {
        View target = scrollTarget();
        if (target instanceof RecyclerView) {
            ((RecyclerView) target).addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    if (dy > 0 && autoLoadMore) {
                        loadMoreIfAtEnd();
                    }
                }
            });
        } else if (target != null) {
            getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
                @Override
                public void onScrollChanged() {
                    if (autoLoadMore) {
                        loadMoreIfAtEnd();
                    }
                }
            });
        }
    }

    /** The view inside the content that scrolls: the content itself or its first scrolling descendant. */
    private View scrollTarget() {
        return findScrolling(content);
    }

    private static View findScrolling(View view) {
        if (view == null || view instanceof RecyclerView || view instanceof AbsListView
                || view instanceof ScrollView || view instanceof NestedScrollView
                || view instanceof android.webkit.WebView) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findScrolling(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
            return null;
        }
        return null;
    }

    private boolean loadMoreIfAtEnd() {
        View target = scrollTarget();
        if (state != RefreshState.None || !enableLoadMore || noMoreData || loadMoreListener == null
                || target == null || target.canScrollVertically(1)
                || (!loadMoreWhenContentNotFull && !target.canScrollVertically(-1))) {
            return false;
        }
        setState(RefreshState.Loading);
        footer.setVisibility(VISIBLE);
        loadMoreListener.onLoadMore(this);
        return true;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getY() - downY;
                if (!dragging && state == RefreshState.None && content != null) {
                    View target = scrollTarget();
                    boolean atTop = target == null || !target.canScrollVertically(-1);
                    if (dy > touchSlop && atTop && (enableRefresh || overScrollDrag)) {
                        dragging = true;
                        downY += touchSlop;
                        MotionEvent cancel = MotionEvent.obtain(event);
                        cancel.setAction(MotionEvent.ACTION_CANCEL);
                        super.dispatchTouchEvent(cancel);
                        cancel.recycle();
                    } else if (dy < -touchSlop) {
                        loadMoreIfAtEnd();
                    }
                }
                if (dragging) {
                    int max = overScrollDrag ? getHeight() : (int) (headerHeight() * MAX_DRAG_RATE);
                    moveTo((int) Math.min(max, Math.max(0, (event.getY() - downY) * DRAG_RATE)), true);
                    if (enableRefresh) {
                        setState(offset >= headerHeight() ? RefreshState.ReleaseToRefresh : RefreshState.PullDownToRefresh);
                    }
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    if (state == RefreshState.ReleaseToRefresh) {
                        startRefresh();
                    } else {
                        setState(RefreshState.None);
                        animateTo(0);
                    }
                    return true;
                }
                break;
        }
        return super.dispatchTouchEvent(event);
    }

    private void startRefresh() {
        noMoreData = false;
        setState(RefreshState.Refreshing);
        animateTo(headerHeight());
        if (refreshListener != null) {
            refreshListener.onRefresh(this);
        }
    }

    private int headerHeight() {
        return header == null ? 0 : header.getView().getMeasuredHeight();
    }

    private void setState(RefreshState newState) {
        if (state != newState) {
            RefreshState old = state;
            state = newState;
            if (header != null) {
                header.onStateChanged(this, old, newState);
            }
        }
    }

    private void moveTo(int newOffset, boolean isDragging) {
        offset = newOffset;
        if (header != null) {
            header.getView().setTranslationY(offset);
        }
        if (content != null) {
            content.setTranslationY(headerTranslatesContent ? offset : 0);
        }
        int height = headerHeight();
        float percent = height == 0 ? 0 : offset / (float) height;
        int maxDrag = (int) (height * MAX_DRAG_RATE);
        if (header != null) {
            header.onMoving(isDragging, percent, offset, height, maxDrag);
            if (movingListener != null) {
                movingListener.onHeaderMoving(header, isDragging, percent, offset, height, maxDrag);
            }
        }
    }

    private void animateTo(int target) {
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofInt(offset, target);
        animator.setDuration(250);
        animator.addUpdateListener(animation -> moveTo((Integer) animation.getAnimatedValue(), false));
        animator.start();
    }

    private void finishRefresh() {
        if (state == RefreshState.Refreshing) {
            setState(RefreshState.None);
            animateTo(0);
        }
    }

    @Override
    public void finishLoadMore() {
        if (state == RefreshState.Loading) {
            setState(RefreshState.None);
            footer.setVisibility(GONE);
        }
    }

    @Override
    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    @Override
    public void setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        refreshListener = listener;
        loadMoreListener = listener;
        if (!loadMoreSetByPage) {
            enableLoadMore = true;
        }
    }

    @Override
    public void setRefreshHeader(RefreshHeader newHeader) {
        if (header != null && header.getView().getParent() == this) {
            removeView(header.getView());
        }
        header = newHeader;
        addView(newHeader.getView(), new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        newHeader.getView().setTranslationY(offset);
    }

    @Override
    public void setOnMultiPurposeListener(SimpleMultiPurposeListener listener) {
        movingListener = listener;
    }

    @Override
    public void a() {
        finishRefresh();
        finishLoadMore();
    }

    @Override
    public void a(boolean hasMoreData) {
        a();
        noMoreData = !hasMoreData;
    }

    @Override
    public void finishRefresh(int delayed) {
        postDelayed(this::finishRefresh, delayed);
    }

    @Override
    public void setEnableLoadMore(boolean enabled) {
        enableLoadMore = enabled;
        loadMoreSetByPage = true;
    }

    @Override
    public void setEnableRefresh(boolean enabled) {
        enableRefresh = enabled;
    }

    @Override
    public void setEnableAutoLoadMore(boolean enabled) {
        autoLoadMore = enabled;
    }

    @Override
    public void setEnableLoadMoreWhenContentNotFull(boolean enabled) {
        loadMoreWhenContentNotFull = enabled;
    }

    @Override
    public void setEnableHeaderTranslationContent(boolean enabled) {
        headerTranslatesContent = enabled;
    }

    @Override
    public void setEnableOverScrollDrag(boolean enabled) {
        overScrollDrag = enabled;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = 0;
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            if (child == content) {
                measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
                MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
                width = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
                height = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            } else {
                measureChild(child, widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            }
        }
        setMeasuredDimension(resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int childHeight = child.getMeasuredHeight();
            if (child == content) {
                MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
                int left = getPaddingLeft() + lp.leftMargin;
                int top = getPaddingTop() + lp.topMargin;
                child.layout(left, top, left + child.getMeasuredWidth(), top + childHeight);
            } else if (child == footer) {
                child.layout(0, height - childHeight, width, height);
            } else {
                child.layout(0, -childHeight, width, 0);
            }
        }
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    /** The header shown when the page sets none: one line of text telling the state. */
    private static class TextHeader extends TextView implements RefreshHeader {

        TextHeader(Context context) {
            super(context);
            setGravity(Gravity.CENTER);
            int padding = (int) (20 * getResources().getDisplayMetrics().density);
            setPadding(0, padding, 0, padding);
            setTextColor(Color.GRAY);
            setText(R.string.smartrefresh_pull_down);
        }

        @Override
        public View getView() {
            return this;
        }

        @Override
        public void onStateChanged(RefreshLayout layout, RefreshState oldState, RefreshState newState) {
            if (newState == RefreshState.ReleaseToRefresh) {
                setText(R.string.smartrefresh_release);
            } else if (newState == RefreshState.Refreshing) {
                setText(R.string.smartrefresh_refreshing);
            } else if (newState == RefreshState.PullDownToRefresh || newState == RefreshState.None) {
                setText(R.string.smartrefresh_pull_down);
            }
        }
    }
}
