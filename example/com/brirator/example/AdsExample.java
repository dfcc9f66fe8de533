/*
 * Runs one ad scenario as a Robolectric test, set up by system properties. It builds an activity,
 * initialises SysConfig and the chosen agent, and answers any permission request. It then takes
 * one of three paths: cached native ads, a native video interstitial, or an AdParam loaded and
 * opened through the agent. After that it acts as a user would, tapping, toggling full screen and
 * closing by control or by agent, and idles the main looper between steps so posted and delayed
 * work runs. showScreen and texts report what is visible, and one Printer prints every callback it
 * is given.
 */
package com.brirator.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brirator.framework.ads.AdError;
import com.brirator.framework.ads.AdParam;
import com.brirator.framework.ads.BaseAdAgent;
import com.brirator.framework.ads.IAdListener;
import com.brirator.framework.ads.internal.IAdParamInternal.AdType;
import com.brirator.framework.ads.internal.SplashAdActivity;
import com.brirator.framework.plugins.GDTAds.R;
import com.brirator.framework.utils.SysConfig;
import com.brirator.plugins.ads.GDTAdsAgent;
import com.brirator.plugins.ads.OnewayAdsAgent;
import com.brirator.plugins.ads.TouTiaoNativeAdsAgent;
import com.brirator.plugins.ads.gdt.NativeInterstitialVideo;
import com.brirator.plugins.ads.gdt.NativeInterstitialVideoListener;
import com.brirator.plugins.ads.gdt.NativeLoadData;
import com.brirator.plugins.ads.gdt.NativeVideoLoadData;
import com.qq.e.ads.banner.BannerView;
import com.qq.e.ads.nativ.NativeADDataRef;
import com.qq.e.ads.nativ.NativeMediaADData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * The start: an app that uses the ad plug-ins, with Robolectric as Android. It inits an agent,
 * loads and opens one ad (or uses one of gdt/'s helpers), taps and closes it as a user would, and
 * prints each callback and what is on screen. Its input is system properties; see the README.
 */
@RunWith(RobolectricTestRunner.class)
public class AdsExample {
    /**
     * Prefixes the app's own lines with [app] so they stand apart from other output in the log.
     */
    static void say(String line) {
        System.out.println("[app] " + line);
    }

    /** The app's listener for every kind of callback: one printed line each. */
    static class Printer implements IAdListener, NativeInterstitialVideoListener, NativeLoadData.AdLoadListener, NativeVideoLoadData.AdLoadListener {
        /**
         * A method whose signature appears in several of the four interfaces serves all of them,
         * so one Printer instance can be passed as the listener everywhere.
         */
        public void onLoadSuccess() { say("onLoadSuccess"); }
        public void onLoadFail(AdError error) { say("onLoadFail " + error); }
        public void onLoadFail(int code, String msg) { say("onLoadFail code=" + code + ", msg=" + msg); }
        public void onShowSuccess() { say("onShowSuccess"); }
        public void onShowFailed(AdError error) { say("onShowFailed " + error); }
        public void onClose() { say("onClose"); }
        public void onClicked() { say("onClicked"); }
        public void onReward() { say("onReward"); }
    }

    /**
     * Advances the main looper's clock by the given seconds and runs each task that falls due,
     * including postDelayed ones such as a splash countdown tick.
     */
    static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void run() {
        // The defaults are the GDT agent, a splash ad and an empty app id; placement has no
        // default and may be null.
        String agentName = System.getProperty("agent", "GDT");
        String ad = System.getProperty("ad", "splash");
        String appId = System.getProperty("appId", "");
        String placement = System.getProperty("placement");
        Printer printer = new Printer();

        // Boolean.getBoolean is true only when the property is the string true, ignoring case. The
        // qualifier must be set before the activity is built so that it starts in landscape.
        if (Boolean.getBoolean("landscape")) {
            RuntimeEnvironment.setQualifiers("+land");
        }
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Runs before the agent's init, so the target SDK version and debug flag are set before
        // any plug-in reads them.
        SysConfig.init(activity);
        // Any name other than Oneway or TouTiaoNative falls back to the GDT agent; each agent
        // comes from its class's getInstance.
        BaseAdAgent agent = agentName.equals("Oneway") ? OnewayAdsAgent.getInstance()
                : agentName.equals("TouTiaoNative") ? TouTiaoNativeAdsAgent.getInstance() : GDTAdsAgent.getInstance();
        say("init " + agent.getAdAgentName() + ": " + agent.init(activity));
        // This is null when nothing called requestPermissions on the activity, for example with an
        // agent whose init asks for none.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        if (request != null) {
            say("permissions asked: " + Arrays.toString(request.requestedPermissions));
            // Grants unless the property is exactly false; an absent property means the user
            // grants.
            boolean grant = !"false".equals(System.getProperty("grant"));
            if (grant) {
                // Only marks the permissions granted for later checks; nothing here calls back
                // into the activity.
                shadowOf(activity.getApplication()).grantPermissions(request.requestedPermissions);
            }
            say(grant ? "user grants them" : "user denies them");
        }

        // Replaced below by the splash screen when openAd starts one, so the later screen checks
        // look at that screen.
        Activity screen = activity;
        // Stays null on the native paths, so close=app has nothing to close there.
        AdParam param = null;
        if (ad.equals("native")) {
            NativeLoadData.load(activity, appId, placement, Integer.getInteger("count", 3), printer);
            // One second of looper time lets the load's callbacks reach the printer before the
            // cache size is read.
            idle(1);
            say("loaded: " + NativeLoadData.getLoadedDataSize(placement));
            say("load again (cached)");
            NativeLoadData.load(activity, appId, placement, 1, printer);
            NativeADDataRef data = NativeLoadData.useLoadedData(placement);
            say("useLoadedData: " + (data == null ? null : data.getTitle()) + "; left: " + NativeLoadData.getLoadedDataSize(placement));
            // The native path ends here because it shows nothing, so the tap and close steps below
            // do not apply.
            return;
        } else if (ad.equals("nativevideo")) {
            NativeVideoLoadData.load(activity, appId, placement, Integer.getInteger("count", 3), printer);
            idle(2);
            say("loaded videos: " + NativeVideoLoadData.getLoadedDataSize(placement));
            NativeMediaADData data = NativeVideoLoadData.useLoadedData(placement);
            say("useLoadedData: " + (data == null ? null : data.getTitle()) + "; left: " + NativeVideoLoadData.getLoadedDataSize(placement));
            // An empty cache gives null, and then there is nothing to show.
            if (data == null) {
                return;
            }
            say("show NativeInterstitialVideo");
            new NativeInterstitialVideo(activity, data, printer).show();
        } else {
            // The ad name is uppercased into an AdType, so splash gives SPLASH and interstitial
            // gives INTERSTITIAL; a name outside the four kinds makes valueOf throw
            // IllegalArgumentException.
            param = new AdParam(AdType.valueOf(ad.toUpperCase()), appId, placement, printer);
            // Passed on as a string. AdParam.getParamInt trims and parses it, so " 30 " reads as
            // 30 and a non-number falls back to the caller's default.
            if (System.getProperty("refreshInterval") != null) {
                param.setParam("refreshInterval", System.getProperty("refreshInterval"));
            }
            // addAdSource hands the param to the agent's loadAdSource as an app-id source;
            // TouTiaoAdsAgent sets up its SDK there.
            if (Boolean.getBoolean("adSource")) {
                say("addAdSource");
                agent.addAdSource(activity, param);
            }
            say("loadAd");
            agent.loadAd(activity, param);
            // Five seconds lets the load callbacks arrive before the first openAd.
            idle(5);
            // opens defaults to 1; a value of 0 or less skips openAd, and 2 or more opens the same
            // param repeatedly.
            for (int i = Integer.getInteger("opens", 1); i > 0; i--) {
                say("openAd");
                agent.openAd(activity, param);
            }
            // Robolectric records started intents without launching them; this takes the next one,
            // such as the intent SplashAdActivity.start sends from showSplash.
            Intent started = shadowOf(activity).getNextStartedActivity();
            if (started != null && started.getComponent() != null) {
                say("started " + started.getComponent().getShortClassName() + " (Android launches it)");
                // Building the splash activity runs its onCreate, which takes the pending callback
                // and lets the agent put its ad in the root layout.
                screen = Robolectric.buildActivity(SplashAdActivity.class, started).setup().get();
            }
        }
        // One more second for work the ad posted while showing.
        idle(1);

        View target = showScreen(screen);
        if (Boolean.getBoolean("tap") && target != null) {
            say("user taps the ad");
            target.performClick();
        }
        // This is the most recent dialog created, whether or not it still shows; it is null when
        // no dialog was made.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (Boolean.getBoolean("fullscreen") && dialog != null) {
            // Expects the plug-in's video_poster view in the dialog; after the click, its text is
            // printed as the video's state.
            View media = dialog.findViewById(R.id.video_poster);
            say("user toggles full screen");
            media.performClick();
            say("video: " + ((TextView) media).getText());
        }
        // user clicks a close control, app calls closeAd, and any other value leaves the ad to
        // close itself.
        String close = System.getProperty("close", "");
        if (close.equals("user")) {
            // Searches the dialog's window while it still shows and the screen's otherwise, so a
            // splash or banner is searched when no dialog covers it.
            View root = dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : screen.getWindow().getDecorView();
            ArrayList<View> found = new ArrayList<>();
            // findViewsWithText matches a case-insensitive substring, so a Close label is found;
            // Close controls are searched first and so come first in the list.
            root.findViewsWithText(found, "Close", View.FIND_VIEWS_WITH_TEXT | View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
            // Skip is matched by text only, and a countdown label such as Skip 4 still matches.
            root.findViewsWithText(found, "Skip", View.FIND_VIEWS_WITH_TEXT);
            say("user closes the ad (" + found.size() + " close control)");
            if (!found.isEmpty()) {
                // Only the first match is clicked, so when both are present a Close control wins
                // over Skip.
                found.get(0).performClick();
            }
        } else if (close.equals("app") && param != null) {
            say("closeAd");
            agent.closeAd(activity, param);
        }
        // Six seconds outlasts a five-second splash countdown, so a splash the user did not close
        // reaches its end before the final screen read.
        idle(6);
        showScreen(screen);
    }

    /** Prints what is on screen; returns the view a user would tap to tap the ad. */
    static View showScreen(Activity screen) {
        // A showing dialog covers the activity, so it is checked first.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            ViewGroup content = dialog.findViewById(android.R.id.content);
            say("screen: a dialog shows: " + texts(content));
            // The first child of the dialog's content is the ad's own layout, such as
            // NativeInterstitial's, which is registered for clicks.
            return content.getChildAt(0);
        }
        if (screen instanceof SplashAdActivity) {
            ViewGroup root = ((SplashAdActivity) screen).getRootLayout();
            // Reports finished after close and shown once onShowSuccess has made the root visible;
            // otherwise it reports not showing, since the root starts invisible.
            say("screen: splash screen" + (screen.isFinishing() ? " finished"
                    : root.getVisibility() == View.VISIBLE ? " shows: " + texts(root) : ", ad not showing"));
            // The root's first child is the view the agent added, such as NativeSplash's layout;
            // an empty root gives null.
            return root.getChildCount() > 0 ? root.getChildAt(0) : null;
        }
        ViewGroup content = screen.findViewById(android.R.id.content);
        // Otherwise looks for a BannerView that showAdView added to the activity's content and
        // returns the first one found.
        for (int i = 0; i < content.getChildCount(); i++) {
            if (content.getChildAt(i) instanceof BannerView) {
                View banner = content.getChildAt(i);
                // A negative width is a constant, not pixels: MATCH_PARENT is -1, the default
                // showAdView applies, and WRAP_CONTENT is -2, and both print as match_parent.
                int width = banner.getLayoutParams().width;
                say("screen: banner in the activity, width " + (width < 0 ? "match_parent" : width + "px") + ": " + texts(banner));
                return banner;
            }
        }
        say("screen: no ad on the activity");
        return null;
    }

    /**
     * Collects TextView texts depth-first, each in brackets: NativeInterstitial's layout gives
     * [Close] followed by the ad's title and description. Views that are neither TextViews nor
     * groups add nothing.
     */
    static String texts(View view) {
        if (view instanceof TextView) {
            return "[" + ((TextView) view).getText() + "]";
        }
        StringBuilder texts = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts.toString();
    }
}
