/*
 * Tells whether the activity's current configuration has landscape orientation; any other
 * orientation gives false.
 */
package com.brirator.framework.utils;

import android.app.Activity;
import android.content.res.Configuration;

public class AppUtils {
    public static boolean isScreenLandScape(Activity activity) {
        return activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }
}
