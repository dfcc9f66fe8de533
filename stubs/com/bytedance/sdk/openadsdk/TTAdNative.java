package com.bytedance.sdk.openadsdk;

import java.util.Collections;
import java.util.List;

import adstub.Placeholder;

/** Stand-in for the TouTiao ad SDK (not the SDK itself):  loads native ads; one ad a request. */
public class TTAdNative {
    public interface NativeAdListener {
        void onError(int code, String message);

        void onNativeAdLoad(List<TTNativeAd> ads);
    }

    private final String appId;

    TTAdNative(String appId) {
        this.appId = appId;
    }

    public void loadNativeAd(final AdSlot adSlot, final NativeAdListener listener) {
        final boolean fill = !adSlot.codeId.isEmpty();
        Placeholder.MAIN.post(() -> {
            if (fill) {
                listener.onNativeAdLoad(Collections.singletonList(new TTNativeAd(appId, adSlot.codeId)));
            } else {
                listener.onError(20001, "no ad for code id '" + adSlot.codeId + "'");
            }
        });
    }
}
