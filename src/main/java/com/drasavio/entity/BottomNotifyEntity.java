/*
 * Pairs a notice line with its route, so that a MarqueeView shows the text while the page keeps
 * the route for the tapped position.
 */
package com.drasavio.entity;

import com.commonlib.entity.common.RouteInfoBean;
import com.commonlib.widget.marqueeview.MarqueeItem;

/**
 * A bottom notice with the route a tap on it leads to.
 */
public class BottomNotifyEntity implements MarqueeItem {

    private String content;
    private RouteInfoBean routeInfoBean;

    /**
     * The route is fixed here. The content starts as null until setContent is called.
     */
    public BottomNotifyEntity(RouteInfoBean routeInfoBean) {
        this.routeInfoBean = routeInfoBean;
    }

    @Override
    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public RouteInfoBean getRouteInfoBean() {
        return routeInfoBean;
    }
}
