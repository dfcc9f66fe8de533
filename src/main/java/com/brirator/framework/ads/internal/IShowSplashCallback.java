package com.brirator.framework.ads.internal;

/**
 * Runs once the splash screen is created, to put the agent's splash ad in it.
 */
public interface IShowSplashCallback {
    /**
     * Called from SplashAdActivity.onCreate, after its root layout is set as content.
     */
    void show(SplashAdActivity activity);
}
