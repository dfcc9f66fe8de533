package com.bytedance.sdk.openadsdk;

import android.content.Context;

/** Stand-in for the TouTiao ad SDK (not the SDK itself):  the set-up SDK of one app id. */
public class TTAdManager {
    private final String appId;

    TTAdManager(String appId) {
        this.appId = appId;
    }

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative(appId);
    }
}
