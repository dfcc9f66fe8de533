package com.brirator.framework.ads.internal;

import com.brirator.framework.ads.AdError;

/**
 * What a native interstitial made by a plug-in reports to its agent.
 */
public interface NativeInterstitialListener {
    void onShowSuccess();

    void onShowFailed(AdError error);

    /**
     * NativeInterstitial calls this on every dismiss, a tap on Close included.
     */
    void onClose();

    void onClicked();
}
