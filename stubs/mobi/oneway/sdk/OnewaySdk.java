package mobi.oneway.sdk;

import android.app.Activity;

/** Stand-in for the Oneway ad SDK (not the SDK itself):  the SDK's set-up. */
public class OnewaySdk {
    static boolean debugMode;
    static String appId;

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void configure(Activity activity, String appId) {
        OnewaySdk.appId = appId;
    }
}
