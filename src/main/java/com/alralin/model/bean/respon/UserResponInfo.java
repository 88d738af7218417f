/*
 * Wraps the user object in data beside the shared code and msg; data stays null when the answer
 * lacks it.
 */
package com.alralin.model.bean.respon;

import com.alralin.model.BaseBean;

/**
 * Answer of HttpApi.getUserInfo.
 */
public class UserResponInfo extends BaseBean {
    private UserInfo data;

    public UserInfo getData() {
        return data;
    }

    /**
     * The user's data. The callers (OneKeyLoginUtil, DarkOneKeyLoginUtil) read no field of it.
     */
    public static class UserInfo {
    }
}
