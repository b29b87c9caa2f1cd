/*
 * Adds the Taobao type, a video flag and link, and the upgrade earnings to the shared details of
 * BaseCommodityDetailsEntity.
 */
package com.drasavio.entity.commodity;

/**
 * A Taobao or Tmall (type 2) goods's details, with its video.
 */
public class CommodityTaobaoDetailsEntity extends BaseCommodityDetailsEntity {

    private int type;
    /**
     * An int flag that reads 0 when unfilled; check it before using video_link, which may be null.
     */
    private int is_video;
    private String video_link;
    private Upgrade_earn_msgBean upgrade_earn_msg;

    public int getType() {
        return type;
    }

    public int getIs_video() {
        return is_video;
    }

    public String getVideo_link() {
        return video_link;
    }

    public Upgrade_earn_msgBean getUpgrade_earn_msg() {
        return upgrade_earn_msg;
    }

    public static class Upgrade_earn_msgBean extends com.commonlib.entity.UpgradeEarnMsgBean {
    }
}
