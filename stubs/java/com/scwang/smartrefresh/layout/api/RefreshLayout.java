package com.scwang.smartrefresh.layout.api;

import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;

/**
 * Replacement of SmartRefreshLayout 1.x (not served here): what the app's pages call on a
 * pull-to-refresh / load-more layout.
 */
public interface RefreshLayout {

    void setOnRefreshListener(OnRefreshListener listener);

    void setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener);

    void setRefreshHeader(RefreshHeader header);

    /** Sets the listener told of every move of the header. */
    void setOnMultiPurposeListener(SimpleMultiPurposeListener listener);

    /** Ends the running refresh or load-more, whichever it is. */
    void a();

    /** Ends the running refresh or load-more; with false there is no more data to load until the next refresh. */
    void a(boolean hasMoreData);

    /** Ends the running load-more. */
    void finishLoadMore();

    /** Ends the running refresh after the given delay in milliseconds. */
    void finishRefresh(int delayed);

    /** Turns load-more on or off. */
    void setEnableLoadMore(boolean enabled);

    /** Turns pull-down refresh on or off. */
    void setEnableRefresh(boolean enabled);

    /** Turns loading more on its own when the content is scrolled to its end on or off. */
    void setEnableAutoLoadMore(boolean enabled);

    /** Whether load-more may start while the content does not fill the layout. */
    void setEnableLoadMoreWhenContentNotFull(boolean enabled);

    /** Whether the content moves down with the header while pulled. */
    void setEnableHeaderTranslationContent(boolean enabled);

    /** Whether the content may be pulled far beyond the header's height. */
    void setEnableOverScrollDrag(boolean enabled);
}
