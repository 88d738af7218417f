/*
 * Gives the app's greenDAO open helper a constructor that hands the context and database file name
 * unchanged to DaoMaster.OpenHelper.
 */
package com.alralin.db.helper;

import android.content.Context;

import com.alralin.db.DaoMaster;

/**
 * Opens the app's greenDAO database (DbHelper: "db_device.db"). The tables are created on first
 * open by DaoMaster.OpenHelper; the schema has only version 1, so there is nothing to upgrade.
 */
public class OpenHelper extends DaoMaster.OpenHelper {

    public OpenHelper(Context context, String name) {
        super(context, name);
    }
}
