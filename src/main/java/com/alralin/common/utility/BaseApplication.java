/*
 * Application base that registers ActivityHelper in onCreate; a subclass overriding onCreate must
 * call super to keep that registration.
 */
package com.alralin.common.utility;

import android.app.Application;

import com.alralin.helper.ActivityHelper;

/**
 * Base of the app's Application: lets {@link ActivityHelper} follow the live activities.
 */
public class BaseApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        ActivityHelper.getInstance().register(this);
    }
}
