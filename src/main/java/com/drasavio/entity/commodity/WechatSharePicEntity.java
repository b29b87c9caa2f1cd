package com.drasavio.entity.commodity;

import com.commonlib.entity.BaseEntity;

/**
 * The picture of a goods card shared to WeChat (the mini program share's thumb).
 */
public class WechatSharePicEntity extends BaseEntity {

    /**
     * No setter exists, so the image stays null unless filled by reflection.
     */
    private String image;

    public String getImage() {
        return image;
    }
}
