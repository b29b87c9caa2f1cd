package com.drasavio.entity;

import com.commonlib.entity.common.RouteInfoBean;

/**
 * A bottom notice with the route a tap on it leads to.
 */
public class BottomNotifyEntity {

    private String content;
    private RouteInfoBean routeInfoBean;

    public BottomNotifyEntity(RouteInfoBean routeInfoBean) {
        this.routeInfoBean = routeInfoBean;
    }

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
