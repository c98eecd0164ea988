package com.midevia.major.bean;

import java.io.Serializable;

/**
 * A published app version; isUpdate 1 makes the update forced.
 */
public class VersionInfoBean implements Serializable {

    private int versionCode;
    /**
     * A missing value reads as 0, so the update is then optional.
     */
    private int isUpdate;
    private String downloadUrl;

    public int getVersionCode() {
        return versionCode;
    }

    public int getIsUpdate() {
        return isUpdate;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }
}
