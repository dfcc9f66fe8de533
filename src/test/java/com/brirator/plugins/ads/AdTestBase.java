/*
 * Gives each Robolectric ad test a fresh activity and framework set-up, and resets the agents'
 * static singletons and native-ad caches. It implements every listener interface and records each
 * callback into calls, keeping the AdError of load and show failures in lastError. Subclasses
 * issue requests made by param, move the clock with idle, and then compare calls with the order
 * they expect.
 */
package com.brirator.plugins.ads;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;

import com.brirator.framework.ads.AdError;
import com.brirator.framework.ads.AdParam;
import com.brirator.framework.ads.IAdListener;
import com.brirator.framework.ads.internal.IAdParamInternal.AdType;
import com.brirator.framework.ads.internal.SplashAdActivity;
import com.brirator.framework.utils.SysConfig;
import com.brirator.plugins.ads.gdt.NativeInterstitialVideoListener;
import com.brirator.plugins.ads.gdt.NativeLoadData;
import com.brirator.plugins.ads.gdt.NativeVideoLoadData;
import com.qq.e.ads.nativ.NativeMediaAD;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * An app as the tests play it: a fresh activity, the framework set up, the plug-ins' process-wide
 * state (singletons, caches) cleared, and a listener that records each callback.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AdTestBase implements IAdListener, NativeInterstitialVideoListener, NativeLoadData.AdLoadListener, NativeVideoLoadData.AdLoadListener {
    protected Activity activity;
    protected final List<String> calls = new ArrayList<>();
    protected AdError lastError;

    @Before
    public void setUpApp() throws Exception {
        // Nulls the static mInstance of each of the four agents by reflection, so an agent made in
        // one test is not carried into the next.
        for (Class<?> agent : new Class<?>[]{GDTAdsAgent.class, OnewayAdsAgent.class, TouTiaoAdsAgent.class, TouTiaoNativeAdsAgent.class}) {
            java.lang.reflect.Field instance = agent.getDeclaredField("mInstance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        NativeLoadData.m_loadDatas.clear();
        NativeVideoLoadData.m_loadDatas.clear();
        // Each test starts from pattern type 2; GdtNativeTest sets 1 when it wants ads that
        // NativeVideoLoadData drops.
        NativeMediaAD.nextAdPatternType = 2;
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        SysConfig.init(activity);
    }

    protected AdParam param(AdType adType, String appId, String placement) {
        // This test object is the listener, so every callback of the request lands in calls.
        return new AdParam(adType, appId, placement, this);
    }

    protected static void idle(long millis) {
        // Advances the main looper by millis of fake time and runs each task that falls due;
        // idle(0) runs only what is already posted, such as Placeholder.MAIN.post callbacks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Android's part: launches the splash screen that the agent started. */
    protected SplashAdActivity launchSplash() {
        // getNextStartedActivity consumes the intent the agent started, so call this once per
        // splash.
        return Robolectric.buildActivity(SplashAdActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
    }

    protected static Dialog shownDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // getLatestDialog still returns a dismissed dialog, so the isShowing check makes a closed
        // one read as null.
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    /** The view a user taps to tap a dialog's ad. */
    protected static View dialogAd(Dialog dialog) {
        // For a Placeholder.dialog this is the vertical layout holding the ad's click listener,
        // not its Close word.
        return ((android.view.ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
    }

    private void record(String call, AdError error) {
        lastError = error;
        // error must be non-null; only its code is logged, as in "onShowFailed 3003".
        calls.add(call + " " + error.getCode());
    }

    @Override public void onLoadSuccess() { calls.add("onLoadSuccess"); }
    @Override public void onLoadFail(AdError error) { record("onLoadFail", error); }
    /**
     * This overload logs only the code and leaves lastError unchanged.
     */
    @Override public void onLoadFail(int code, String msg) { calls.add("onLoadFail " + code); }
    @Override public void onShowSuccess() { calls.add("onShowSuccess"); }
    @Override public void onShowFailed(AdError error) { record("onShowFailed", error); }
    @Override public void onClose() { calls.add("onClose"); }
    @Override public void onClicked() { calls.add("onClicked"); }
    @Override public void onReward() { calls.add("onReward"); }
}
