/*
 * Routes the app's load, open and close calls by the request's AdType to protected per-kind hooks,
 * which a network's agent overrides. Each default answers the listener at once: load and open
 * report error 1002 naming the agent and the kind, and close reports onClose. Each subclass writes
 * its own init, which calls onInitFinish to mark the agent inited. The remaining helpers put ad
 * views on screen: a splash screen for splashes, and the activity's content for banners.
 */
package com.brirator.framework.ads;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.brirator.framework.ads.internal.IAdParamInternal;
import com.brirator.framework.ads.internal.IAdSourceParamInternal;
import com.brirator.framework.ads.internal.IShowSplashCallback;
import com.brirator.framework.ads.internal.SplashAdActivity;

/**
 * An ad network's agent. The app calls the public entry (loadAd, openAd, closeAd, addAdSource);
 * each agent overrides the ad kinds its network serves, and the others tell the listener so.
 */
public abstract class BaseAdAgent {
    /**
     * Set only by onInitFinish; nothing here reads or clears it.
     */
    protected boolean mIsInited;

    public abstract boolean init(Activity activity);

    public abstract String getAdAgentName();

    /**
     * Reached through addAdSource. A source carries only an app id, for setting up the SDK before
     * any request.
     */
    protected abstract void loadAdSource(Activity activity, IAdSourceParamInternal adSourceParamInternal);

    protected void onInitFinish() {
        mIsInited = true;
    }

    public void addAdSource(Activity activity, IAdSourceParamInternal adSourceParamInternal) {
        loadAdSource(activity, adSourceParamInternal);
    }

    public void loadAd(Activity activity, IAdParamInternal adParamInternal) {
        // Every AdType has a case, so each request reaches exactly one load hook.
        switch (adParamInternal.getAdType()) {
            case SPLASH: loadSplash(activity, adParamInternal); break;
            case INTERSTITIAL: loadInterstitial(activity, adParamInternal); break;
            case BANNER: loadBanner(activity, adParamInternal); break;
            case VIDEO: loadVideo(activity, adParamInternal); break;
        }
    }

    public void openAd(Activity activity, IAdParamInternal adParamInternal) {
        switch (adParamInternal.getAdType()) {
            case SPLASH: openSplash(activity, adParamInternal); break;
            case INTERSTITIAL: openInterstitial(activity, adParamInternal); break;
            case BANNER: openBanner(activity, adParamInternal); break;
            case VIDEO: openVideo(activity, adParamInternal); break;
        }
    }

    /**
     * Only interstitials and banners have a close; a splash or a video closes itself.
     */
    public void closeAd(Activity activity, IAdParamInternal adParamInternal) {
        // SPLASH and VIDEO fall to the default and get no callback.
        switch (adParamInternal.getAdType()) {
            case INTERSTITIAL: closeInterstitial(activity, adParamInternal); break;
            case BANNER: closeBanner(activity, adParamInternal); break;
            default: break;
        }
    }

    private AdError notServed(IAdParamInternal adParamInternal) {
        // For example, TouTiaoAdsAgent overrides no hook, so loading a splash through it reports
        // code 1002 with "TouTiao serves no SPLASH ad".
        return new AdError(1002, getAdAgentName() + " serves no " + adParamInternal.getAdType() + " ad");
    }

    protected void loadSplash(Activity activity, IAdParamInternal adParamInternal) {
        // The defaults call the listener inside the loadAd or openAd call itself, before it
        // returns.
        adParamInternal.getAdListener().onLoadFail(notServed(adParamInternal));
    }

    protected void openSplash(Activity activity, IAdParamInternal adParamInternal) {
        adParamInternal.getAdListener().onShowFailed(notServed(adParamInternal));
    }

    protected void loadInterstitial(Activity activity, IAdParamInternal adParamInternal) {
        adParamInternal.getAdListener().onLoadFail(notServed(adParamInternal));
    }

    protected void openInterstitial(Activity activity, IAdParamInternal adParamInternal) {
        adParamInternal.getAdListener().onShowFailed(notServed(adParamInternal));
    }

    protected void closeInterstitial(Activity activity, IAdParamInternal adParamInternal) {
        // The defaults open nothing, so closing just reports onClose.
        adParamInternal.getAdListener().onClose();
    }

    protected void loadBanner(Activity activity, IAdParamInternal adParamInternal) {
        adParamInternal.getAdListener().onLoadFail(notServed(adParamInternal));
    }

    protected void openBanner(Activity activity, IAdParamInternal adParamInternal) {
        adParamInternal.getAdListener().onShowFailed(notServed(adParamInternal));
    }

    protected void closeBanner(Activity activity, IAdParamInternal adParamInternal) {
        adParamInternal.getAdListener().onClose();
    }

    protected void loadVideo(Activity activity, IAdParamInternal adParamInternal) {
        adParamInternal.getAdListener().onLoadFail(notServed(adParamInternal));
    }

    protected void openVideo(Activity activity, IAdParamInternal adParamInternal) {
        adParamInternal.getAdListener().onShowFailed(notServed(adParamInternal));
    }

    /**
     * Starts the splash screen; the callback puts the ad in it once it is created.
     */
    protected void showSplash(Activity activity, IAdParamInternal adParamInternal, IShowSplashCallback callback) {
        // SplashAdActivity keeps the callback in one static slot until the started screen is
        // created, so a second showSplash before then replaces the first one's callback.
        SplashAdActivity.start(activity, callback);
    }

    /**
     * Adds a banner, made with its activity, to that activity's content: at the bottom, centred,
     * with the width the agent set on it (the full width otherwise).
     */
    protected void showAdView(IAdParamInternal adParamInternal, View adView) {
        // Keeps only the width the agent set; the height always wraps the content.
        ViewGroup.LayoutParams set = adView.getLayoutParams();
        int width = set != null ? set.width : ViewGroup.LayoutParams.MATCH_PARENT;
        // The view's context must be the Activity it will show in, because it is cast to one to
        // find the content.
        ViewGroup content = ((Activity) adView.getContext()).findViewById(android.R.id.content);
        // The content view is a FrameLayout, so FrameLayout params carry the gravity: bottom and
        // horizontally centred.
        content.addView(adView, new FrameLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
    }

    protected void removeAdView(IAdParamInternal adParamInternal, View adView) {
        // A view with no parent, such as one already removed, is left as it is, so removing twice
        // does nothing more.
        if (adView.getParent() instanceof ViewGroup) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }
    }
}
