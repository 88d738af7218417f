/*
 * Puts a VersionInfo under data; it is null when the answer lacks it.
 */
package com.alralin.model.bean.respon;

import com.alralin.model.BaseBean;

/**
 * Answer of HttpApi.getVersionInfo.
 */
public class VersionResponInfo extends BaseBean {
    private VersionInfo data;

    public VersionInfo getData() {
        return data;
    }
}
