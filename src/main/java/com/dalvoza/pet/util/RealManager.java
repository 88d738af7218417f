/*
 * Process-wide holder of three integer verification statuses. Each status starts at 0 and is
 * overwritten by its setter. getRealStatus folds the three into one boolean.
 */
package com.dalvoza.pet.util;

/**
 * @description: 实名认证状态管理
 */
public class RealManager {

    private static RealManager mInstance;
    private int realStatus = 0;
    private int alipayStatus = 0;
    private int wxStatus = 0;

    /**
     * 单例模式
     * 获取单例 RealManager
     */
    public static RealManager getInstance() {
        if (mInstance == null) {
            synchronized (RealManager.class) {
                if (mInstance == null) {
                    mInstance = new RealManager();
                }
            }
        }
        return mInstance;
    }

    public void setVxReal(int status) {
        this.wxStatus = status;
    }

    public void isAliReal(int status) {
        this.alipayStatus = status;
    }

    public void isReal(int status) {
        this.realStatus = status;
    }

    public boolean getRealStatus() {

        // True only for the combination wx 1, alipay 0 and real 1. With the initial values, all 0,
        // it returns false; setting wx and real to 1 makes it true only while alipay stays 0.
        return wxStatus == 1 && alipayStatus == 0 && realStatus == 1;
    }


}
