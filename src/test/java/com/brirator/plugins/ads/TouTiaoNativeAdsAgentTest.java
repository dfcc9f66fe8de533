/*
 * Drives TouTiaoNativeAdsAgent's splash and interstitial requests, whose ads come from TTAdNative
 * answering on the main looper. A non-empty code id gets one TTNativeAd, and an empty one gets
 * error 20001. The tests check the callbacks, the countdown that ends a splash, and how SDK errors
 * map to AdError codes.
 */
package com.brirator.plugins.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;

import com.brirator.framework.ads.AdParam;
import com.brirator.framework.ads.internal.IAdParamInternal.AdType;
import com.brirator.framework.ads.internal.SplashAdActivity;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;

public class TouTiaoNativeAdsAgentTest extends AdTestBase {
    private final TouTiaoNativeAdsAgent agent = TouTiaoNativeAdsAgent.getInstance();

    /**
     * Runs a splash request up to the launched SplashAdActivity, with the looper run once so
     * TTAdNative's answer has arrived.
     */
    private SplashAdActivity openSplash(String placement) {
        agent.init(activity);
        AdParam param = param(AdType.SPLASH, "app", placement);
        agent.loadAd(activity, param);
        agent.openAd(activity, param);
        SplashAdActivity splash = launchSplash();
        idle(0);
        return splash;
    }

    @Test
    public void splashShowsClicksAndClosesAfterCountdown() {
        SplashAdActivity splash = openSplash("pos");
        assertEquals(View.VISIBLE, splash.getRootLayout().getVisibility());
        splash.getRootLayout().getChildAt(0).performClick();
        idle(4500);
        assertTrue(!splash.isFinishing());
        // The close falls between 4500 and 5500 ms of looper time after the click.
        idle(1000);
        assertEquals(Arrays.asList("onLoadSuccess", "onShowSuccess", "onClicked", "onClose"), calls);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void splashSkipClosesOnceAndSdkErrorEndsSplash() {
        SplashAdActivity splash = openSplash("pos");
        ArrayList<View> skip = new ArrayList<>();
        splash.getRootLayout().findViewsWithText(skip, "Skip", View.FIND_VIEWS_WITH_TEXT);
        skip.get(0).performClick();
        // A second tap on Skip adds no second onClose.
        skip.get(0).performClick();
        idle(10_000);
        assertEquals(Arrays.asList("onLoadSuccess", "onShowSuccess", "onClose"), calls);

        calls.clear();
        splash = openSplash("");
        // The load still succeeds; the empty code id's error 20001 then comes back as show failure
        // 3000 carrying that SDK code.
        assertEquals(Arrays.asList("onLoadSuccess", "onShowFailed 3000"), calls);
        assertTrue(lastError.toString().contains("sdkCode=20001"));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void splashLoadWithoutAppIdGives1001() {
        agent.loadAd(activity, param(AdType.SPLASH, "", "pos"));
        assertEquals(Arrays.asList("onLoadFail 1001"), calls);
    }

    @Test
    public void interstitialShowsAdInDialogAndCloseDropsIt() {
        agent.init(activity);
        AdParam param = param(AdType.INTERSTITIAL, "app", "pos");
        agent.loadAd(activity, param);
        idle(0);
        agent.openAd(activity, param);
        Dialog dialog = shownDialog();
        ArrayList<View> title = new ArrayList<>();
        // TTNativeAd.getTitle is "Ad " plus the code id, so "Ad pos" appears once in the dialog.
        dialog.getWindow().getDecorView().findViewsWithText(title, "Ad pos", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, title.size());
        dialogAd(dialog).performClick();
        dialog.dismiss();
        idle(0);
        // The dismiss gave one onClose and closeAd reports a second; the next open fails with
        // 3003.
        agent.closeAd(activity, param);
        agent.openAd(activity, param);
        assertEquals(Arrays.asList("onLoadSuccess", "onShowSuccess", "onClicked", "onClose", "onClose", "onShowFailed 3003"), calls);
    }

    @Test
    public void interstitialSdkErrorGives3001WithSdkCodeAndMessage() {
        agent.init(activity);
        agent.loadAd(activity, param(AdType.INTERSTITIAL, "app", ""));
        idle(0);
        assertEquals(Arrays.asList("onLoadFail 3001"), calls);
        // The code and message from TTAdNative.onError are carried in the AdError next to code
        // 3001.
        assertTrue(lastError.toString().contains("sdkCode=20001, sdkMsg=no ad for code id ''"));
    }
}
