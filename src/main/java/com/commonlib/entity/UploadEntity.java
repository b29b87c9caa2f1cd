package com.commonlib.entity;

/**
 * A file the server stored (upload).
 */
public class UploadEntity extends BaseEntity {

    /**
     * Read this only after rsp_code is 1, since an error reply may leave it null.
     */
    private String url_full;

    public String getUrl_full() {
        return url_full;
    }
}
