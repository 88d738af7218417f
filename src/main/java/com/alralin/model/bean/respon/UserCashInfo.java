/*
 * Nests the withdrawal page as data, then rows, so readers call getData().getRows(). Either level
 * is null when the answer omits it, so both levels need checks.
 */
package com.alralin.model.bean.respon;

import com.alralin.model.BaseBean;

import java.util.ArrayList;

/**
 * Answer of HttpApi.getCashInfoHistory: one page of withdrawal records in data.rows.
 */
public class UserCashInfo extends BaseBean {
    private UserCashInfoData data;

    public UserCashInfoData getData() {
        return data;
    }

    public static class UserCashInfoData {
        private ArrayList<UserCashInfoDataItem> rows;

        public ArrayList<UserCashInfoDataItem> getRows() {
            return rows;
        }
    }

    /**
     * One withdrawal record, listed by CashHistoryListAdapter.
     */
    public static class UserCashInfoDataItem {
    }
}
