package com.brirator.plugins.ads.gdt;

import com.brirator.framework.ads.internal.NativeInterstitialListener;

/**
 * What NativeInterstitialVideo reports: the framework's native interstitial callbacks.
 */
public interface NativeInterstitialVideoListener extends NativeInterstitialListener {
}
