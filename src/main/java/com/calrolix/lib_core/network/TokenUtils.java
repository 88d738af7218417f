/*
 * Persists the login token and the time it was saved in a dedicated MMKV instance, opened when the
 * class first loads.
 */
package com.calrolix.lib_core.network;

import com.tencent.mmkv.MMKV;

import java.util.Date;

public class TokenUtils {

    private static MMKV mmKv;
    private static String withId="Login_Token";
    /**
     * This field is read once at class load; later saveToken calls do not update it, while
     * getToken reads the stored value.
     */
    public static String token;
    static {
        //创建id为Login_Token的MMKV实例
        mmKv=MMKV.mmkvWithID(withId);

        token=mmKv.getString("LOGIN_TOKEN","");
    }

    /**
     * 保存token
     */
    public static void saveToken(String token) {
        mmKv.putString("LOGIN_TOKEN", token);
        //同时保存token存储时间
        saveTokenTime();
    }

    /**
     * 获取token
     */
    public static String getToken() {
        return mmKv.getString("LOGIN_TOKEN", "");
    }

    /**
     * 保存token时间
     */
    public static void saveTokenTime() {
        // The time is stored in milliseconds since the epoch.
        mmKv.putLong("LOGIN_TOKEN_TIME", getNowCurrentMillis());
    }

    /**
     * 获取token存储时间
     */
    public static Long getTokenTime() {
        // Returns 0 when no time has been saved.
        return mmKv.getLong("LOGIN_TOKEN_TIME", 0);
    }

    /**
     * 清除token
     */
    public static void clearToken() {
        // This clears every key in the Login_Token instance, so both the token and its save time
        // are removed.
        mmKv.clear();
    }


    public static Long getNowCurrentMillis() {
        try {
            return new Date().getTime();
        } catch (Exception ex) {
            ex.printStackTrace();
            // Falls back to 0 if reading the clock throws.
            return 0L;
        }

    }

}
