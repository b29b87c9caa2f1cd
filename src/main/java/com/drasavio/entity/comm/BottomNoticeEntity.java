/*
 * Holds the bottom notice of a reply: its text, colors and main route, plus a list of further
 * notices that each carry their own route and end time. fastjson fills both extendsX fields from
 * the JSON key extends, mapped by annotation.
 */
package com.drasavio.entity.comm;

import com.alibaba.fastjson.annotation.JSONField;
import com.commonlib.entity.BaseEntity;
import com.commonlib.entity.common.RouteInfoBean;

import java.util.List;

/**
 * The notice shown at the bottom of the home page.
 */
public class BottomNoticeEntity extends BaseEntity {

    /**
     * extends is a Java keyword, so the field is named extendsX and its JSON name is set here.
     */
    @JSONField(name = "extends")
    private RouteInfoBean extendsX;
    private String title;
    private String updatetime;
    private List<PartnerExtendsBean> partner_extends;
    /**
     * Colors stay strings; parsing them is left to whoever reads them.
     */
    private String bgcolor;
    private String color;

    public RouteInfoBean getExtendsX() {
        return extendsX;
    }

    public String getTitle() {
        return title;
    }

    public String getUpdatetime() {
        return updatetime;
    }

    public List<PartnerExtendsBean> getPartner_extends() {
        return partner_extends;
    }

    public String getBgcolor() {
        return bgcolor;
    }

    public String getColor() {
        return color;
    }

    /**
     * A further notice with its route.
     */
    public static class PartnerExtendsBean {

        private String end_time;
        @JSONField(name = "extends")
        private RouteInfoBean extendsX;
        private String content;

        public String getEnd_time() {
            return end_time;
        }

        public RouteInfoBean getExtendsX() {
            return extendsX;
        }

        public String getContent() {
            return content;
        }
    }
}
