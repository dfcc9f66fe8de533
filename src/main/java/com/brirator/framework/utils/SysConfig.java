package com.brirator.framework.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;

/**
 * The app's settings that the plug-ins read, taken from its ApplicationInfo when the app starts.
 */
public class SysConfig {
    /**
     * These are 0 and false until init runs. The example calls init before it gets any agent.
     */
    private static int sTargetSdkVersion;
    private static boolean sDebug;

    public static void init(Context context) {
        ApplicationInfo info = context.getApplicationInfo();
        sTargetSdkVersion = info.targetSdkVersion;
        sDebug = (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static int getTargetSdkVersion() {
        return sTargetSdkVersion;
    }

    public static boolean isDebug() {
        return sDebug;
    }
}
