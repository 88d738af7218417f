/*
 * Holds the update fields that Gson fills: the version text, the update notes and the download
 * url. isForceUpdate stays 0, meaning optional, when the answer omits it.
 */
package com.alralin.model.bean.respon;

/**
 * Version data shown by DownloadDialog.
 */
public class VersionInfo {
    /** 1 = forced update, 0 = optional. */
    private int isForceUpdate;
    private String version;
    private String updateContent;
    private String url;

    public int getIsForceUpdate() {
        return isForceUpdate;
    }

    public String getVersion() {
        return version;
    }

    public String getUpdateContent() {
        return updateContent;
    }

    public String getUrl() {
        return url;
    }
}
