package com.drasavio.ui.newHomePage;

import com.commonlib.base.BasePageFragment;

/**
 * Base of a page under a home type page's header: it says whether the header may open again (the page's
 * list is at its top).
 */
public abstract class BaseHomePageBottomFragment extends BasePageFragment {

    /**
     * True only when the page's content is at its top.
     */
    public abstract boolean isReadyToExpand();
}
