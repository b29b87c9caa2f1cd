/*
 * Carries the fields of a web page's bridge call in one flat object, so one parse serves share,
 * save and pay calls. Fields a call does not send stay null, or 0 for the ints.
 */
package com.drasavio.entity.comm;

import com.commonlib.entity.PayInfoBean;

import java.util.List;

/**
 * What a web page hands the app with a bridge call: a share (scene, texts, link or pictures, mini
 * program), pictures to save, or a payment (way and order).
 */
public class H5CommBean {

    /**
     * The int flags default to 0 when absent, so a sent 0 cannot be told apart from a missing
     * value.
     */
    private int isShow;
    private int scene;
    private String title;
    private String desc;
    private String contentUrl;
    /**
     * images and picUrls are separate lists; either may be null.
     */
    private List<String> images;
    private String thumb;
    private String miniProgramType;
    private String miniId;
    private String miniPath;
    private List<String> picUrls;
    private int payType;
    /**
     * orderStr holds a parsed PayInfoBean object, while aliOrderStr stays a raw string.
     */
    private PayInfoBean orderStr;
    private String aliOrderStr;

    public int getIsShow() {
        return isShow;
    }

    public int getScene() {
        return scene;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getContentUrl() {
        return contentUrl;
    }

    public List<String> getImages() {
        return images;
    }

    public String getThumb() {
        return thumb;
    }

    public String getMiniProgramType() {
        return miniProgramType;
    }

    public String getMiniId() {
        return miniId;
    }

    public String getMiniPath() {
        return miniPath;
    }

    public List<String> getPicUrls() {
        return picUrls;
    }

    public int getPayType() {
        return payType;
    }

    public PayInfoBean getOrderStr() {
        return orderStr;
    }

    public String getAliOrderStr() {
        return aliOrderStr;
    }
}
