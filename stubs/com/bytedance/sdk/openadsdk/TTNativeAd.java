package com.bytedance.sdk.openadsdk;

import android.view.View;

import adstub.Placeholder;

/** Stand-in for the TouTiao ad SDK (not the SDK itself):  one native ad; a tap on the view registered for it is its click. */
public class TTNativeAd {
    public interface AdInteractionListener {
        void onAdClicked(View view, TTNativeAd ad);
    }

    private final String appId;
    private final String codeId;

    TTNativeAd(String appId, String codeId) {
        this.appId = appId;
        this.codeId = codeId;
    }

    public String getTitle() {
        return "Ad " + codeId;
    }

    public String getDescription() {
        return "A native ad of app " + appId + " for code id " + codeId;
    }

    public String getImageUrl() {
        return Placeholder.IMAGE_URL;
    }

    public void registerViewForInteraction(View view, final AdInteractionListener listener) {
        view.setOnClickListener(v -> listener.onAdClicked(v, this));
    }
}
