package com.drasavio.entity.commodity;

/**
 * A Taobao or Tmall (type 2) goods's details, with its video and presale.
 */
public class CommodityTaobaoDetailsEntity extends BaseCommodityDetailsEntity {

    private int type;
    private int is_video;
    private String video_link;
    private int is_presale;
    private String presale_image;
    private String presale_discount_fee;
    private String presale_tail_end_time;
    private String presale_tail_start_time;
    private String presale_end_time;
    private String presale_start_time;
    private String presale_deposit;
    private String presale_text_color;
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

    public int getIs_presale() {
        return is_presale;
    }

    public String getPresale_image() {
        return presale_image;
    }

    public String getPresale_discount_fee() {
        return presale_discount_fee;
    }

    public String getPresale_tail_end_time() {
        return presale_tail_end_time;
    }

    public String getPresale_tail_start_time() {
        return presale_tail_start_time;
    }

    public String getPresale_end_time() {
        return presale_end_time;
    }

    public String getPresale_start_time() {
        return presale_start_time;
    }

    public String getPresale_deposit() {
        return presale_deposit;
    }

    public String getPresale_text_color() {
        return presale_text_color;
    }

    public Upgrade_earn_msgBean getUpgrade_earn_msg() {
        return upgrade_earn_msg;
    }

    public static class Upgrade_earn_msgBean extends com.commonlib.entity.UpgradeEarnMsgBean {
    }
}
