package com.scwang.smartrefresh.layout.api;

import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;

/**
 * Replacement of SmartRefreshLayout 1.x (not served here): what the app's pages call on a
 * pull-to-refresh / load-more layout, under the short names they use.
 */
public interface RefreshLayout {

    void setOnRefreshListener(OnRefreshListener listener);

    void setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener);

    /** Same as {@link #setOnRefreshLoadMoreListener}. */
    void a(OnRefreshLoadMoreListener listener);

    void setRefreshHeader(RefreshHeader header);

    /** Same as {@link #setRefreshHeader}. */
    void a(RefreshHeader header);

    /** Sets the listener told of every move of the header. */
    void a(SimpleMultiPurposeListener listener);

    /** Ends the running refresh or load-more, whichever it is. */
    void a();

    /** Ends the running refresh or load-more; with false there is no more data to load until the next refresh. */
    void a(boolean hasMoreData);

    /** Ends the running load-more. */
    void c();

    /** Ends the running refresh after the given delay in milliseconds. */
    void c(int delayed);

    /** Turns load-more on or off. */
    void c(boolean enabled);

    /** Turns pull-down refresh on or off. */
    void d(boolean enabled);

    /** Turns loading more on its own when the content is scrolled to its end on or off. */
    void f(boolean enabled);

    /** Whether load-more may start while the content does not fill the layout. */
    void g(boolean enabled);

    /** Whether the content moves down with the header while pulled. */
    void i(boolean enabled);

    /** Whether the content may be pulled far beyond the header's height. */
    void j(boolean enabled);
}
