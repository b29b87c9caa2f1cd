package com.drasavio.entity;

import com.commonlib.entity.BaseEntity;

/**
 * Where the app's web pages are: their host address, and the type and id of this app on it.
 */
public class H5HostEntity extends BaseEntity {

    /**
     * All three stay null when the reply lacks them, so check them before building a page address.
     */
    private String h5_host;
    private String type;
    private String xid;

    public String getH5_host() {
        return h5_host;
    }

    public String getType() {
        return type;
    }

    public String getXid() {
        return xid;
    }
}
