/*
 * Adds a data field holding the login user to the shared code and msg envelope; data stays null
 * when the answer lacks it.
 */
package com.alralin.model.bean.respon;

import com.alralin.model.BaseBean;

/**
 * Answer of HttpApi.login / loginOne.
 */
public class LoginResponInfo extends BaseBean {
    private LoginUserInfo data;

    public LoginUserInfo getData() {
        return data;
    }

    /**
     * The logged-in user. The callers (OneKeyLoginUtil, DarkOneKeyLoginUtil) read no field of it.
     */
    public static class LoginUserInfo {
    }
}
