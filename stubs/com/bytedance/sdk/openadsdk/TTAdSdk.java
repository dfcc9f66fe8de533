package com.bytedance.sdk.openadsdk;

import android.content.Context;

/** Stand-in for the TouTiao ad SDK (not the SDK itself):  the SDK's set-up for an app id. */
public class TTAdSdk {
    public static TTAdManager init(Context context, String appId) {
        return new TTAdManager(appId);
    }
}
