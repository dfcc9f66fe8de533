/*
 * Drives GDTAdsAgent's splash, interstitial, banner and reward-video requests in a Robolectric
 * activity. Tests grant or deny runtime permissions and move the main looper's clock with idle, so
 * that posted SDK answers, banner refreshes, video plays and expiry come due. Each test checks the
 * order of listener calls and what is left on screen.
 */
package com.brirator.plugins.ads;

import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static android.Manifest.permission.READ_PHONE_STATE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;

import com.brirator.framework.ads.AdParam;
import com.brirator.framework.ads.internal.IAdParamInternal.AdType;
import com.brirator.framework.ads.internal.SplashAdActivity;
import com.qq.e.ads.banner.BannerView;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Arrays;

public class GDTAdsAgentTest extends AdTestBase {
    private final GDTAdsAgent agent = GDTAdsAgent.getInstance();

    private void grant(String... permissions) {
        shadowOf(activity.getApplication()).grantPermissions(permissions);
    }

    private BannerView bannerInActivity() {
        ViewGroup content = activity.findViewById(android.R.id.content);
        // A shown banner is expected as a direct child of the activity's content view; null means
        // none is attached.
        for (int i = 0; i < content.getChildCount(); i++) {
            if (content.getChildAt(i) instanceof BannerView) {
                return (BannerView) content.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void initAsksOnceForWhatIsMissing() {
        grant(READ_PHONE_STATE);
        agent.init(activity);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // READ_PHONE_STATE is already granted, so only the other two are asked for, in this order.
        assertArrayEquals(new String[]{WRITE_EXTERNAL_STORAGE, ACCESS_FINE_LOCATION}, request.requestedPermissions);

        agent.init(activity);
        // assertSame shows that the second init made no new request.
        assertSame(request, shadowOf(activity).getLastRequestedPermission());
    }

    @Test
    public void loadNeedsAppIdAndPhoneAndStoragePermissions() {
        agent.init(activity);
        grant(READ_PHONE_STATE, ACCESS_FINE_LOCATION);
        agent.loadAd(activity, param(AdType.SPLASH, "app", "pos"));
        grant(WRITE_EXTERNAL_STORAGE);
        agent.loadAd(activity, param(AdType.BANNER, "", "pos"));
        shadowOf(activity.getApplication()).denyPermissions(ACCESS_FINE_LOCATION);
        agent.loadAd(activity, param(AdType.SPLASH, "app", "pos"));
        // Without storage permission, and then with an empty app id, the loads give 1001; the
        // third load succeeds with location denied, so a load does not need location.
        assertEquals(Arrays.asList("onLoadFail 1001", "onLoadFail 1001", "onLoadSuccess"), calls);
    }

    @Test
    public void splashPresentsInSplashScreenThenClosesIt() {
        grant(READ_PHONE_STATE, WRITE_EXTERNAL_STORAGE);
        AdParam param = param(AdType.SPLASH, "app", "pos");
        agent.loadAd(activity, param);
        agent.openAd(activity, param);
        // Builds the SplashAdActivity that openAd started; idle(0) lets its posted work run.
        SplashAdActivity splash = launchSplash();
        idle(0);
        assertEquals(View.VISIBLE, splash.getRootLayout().getVisibility());
        splash.getRootLayout().getChildAt(0).performClick();
        // Within 3000 ms after the click, the splash has reported onClose and finished its screen.
        idle(3000);
        assertEquals(Arrays.asList("onLoadSuccess", "onShowSuccess", "onClicked", "onClose"), calls);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void splashWithoutAdReports3000AndClosesScreen() {
        // Opened with no load, an empty placement and no permissions: the splash screen still
        // starts, then reports 3000 and finishes.
        agent.openAd(activity, param(AdType.SPLASH, "app", ""));
        SplashAdActivity splash = launchSplash();
        idle(0);
        assertEquals(Arrays.asList("onShowFailed 3000"), calls);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void interstitialLoadsShowsAndCloses() {
        grant(READ_PHONE_STATE, WRITE_EXTERNAL_STORAGE);
        AdParam param = param(AdType.INTERSTITIAL, "app", "pos");
        agent.loadAd(activity, param);
        // idle(0) delivers the posted load answer before openAd, so the open finds the ad ready.
        idle(0);
        agent.openAd(activity, param);
        dialogAd(shownDialog()).performClick();
        agent.closeAd(activity, param);
        assertNull(shownDialog());
        assertEquals(Arrays.asList("onLoadSuccess", "onShowSuccess", "onClicked", "onClose"), calls);
    }

    @Test
    public void interstitialErrors() {
        grant(READ_PHONE_STATE, WRITE_EXTERNAL_STORAGE);
        agent.loadAd(activity, param(AdType.INTERSTITIAL, "app", ""));
        idle(0);
        AdParam thrown = param(AdType.INTERSTITIAL, "app", null);
        // A null placement already fails with 3001 within loadAd, ahead of the open's 3003.
        agent.loadAd(activity, thrown);
        agent.openAd(activity, thrown);
        assertEquals(Arrays.asList("onLoadFail 3000", "onLoadFail 3001", "onShowFailed 3003"), calls);
        // lastError is the 3003 show failure, whose message says there is no ad.
        assertTrue(lastError.toString().contains("no ad"));
    }

    @Test
    @Config(qualifiers = "land")
    public void bannerShowsNarrowInLandscapeAndCloseRemovesIt() {
        grant(READ_PHONE_STATE, WRITE_EXTERNAL_STORAGE);
        AdParam param = param(AdType.BANNER, "app", "pos");
        agent.loadAd(activity, param);
        idle(0);
        agent.openAd(activity, param);
        // In landscape the banner is attached 300 dp wide, converted by the agent's dpToPx.
        assertEquals(GDTAdsAgent.dpToPx(300), bannerInActivity().getLayoutParams().width);
        agent.closeAd(activity, param);
        assertNull(bannerInActivity());
        assertEquals(Arrays.asList("onLoadSuccess", "onShowSuccess", "onClose"), calls);
    }

    @Test
    public void bannerRefreshAppliedOnlyFrom30To120AndUserCloseRemovesIt() {
        grant(READ_PHONE_STATE, WRITE_EXTERNAL_STORAGE);
        AdParam outOfRange = param(AdType.BANNER, "app", "pos");
        // 121 is above the range, so 200 s of looper time bring no second onLoadSuccess.
        outOfRange.setParam("refreshInterval", "121");
        agent.loadAd(activity, outOfRange);
        idle(200_000);
        assertEquals(Arrays.asList("onLoadSuccess"), calls);

        calls.clear();
        AdParam param = param(AdType.BANNER, "app", "pos");
        param.setParam("refreshInterval", "30");
        agent.loadAd(activity, param);
        // The first answer comes at 0 ms; the refresh posted for 30 000 ms reloads and answers
        // within the same idle, so there are two onLoadSuccess.
        idle(30_000);
        assertEquals(Arrays.asList("onLoadSuccess", "onLoadSuccess"), calls);

        agent.openAd(activity, param);
        ArrayList<View> close = new ArrayList<>();
        bannerInActivity().findViewsWithText(close, "Close", View.FIND_VIEWS_WITH_TEXT);
        // A tap on the banner's own Close word removes the banner at once.
        close.get(0).performClick();
        assertNull(bannerInActivity());
        idle(60_000);
        // A refresh would fall inside the next 60 s; onClose staying last shows that none reported
        // success after the close.
        assertEquals("onClose", calls.get(calls.size() - 1));
    }

    @Test
    public void rewardVideoPlaysThroughOnce() {
        grant(READ_PHONE_STATE, WRITE_EXTERNAL_STORAGE);
        AdParam param = param(AdType.VIDEO, "app", "pos");
        agent.loadAd(activity, param);
        idle(0);
        agent.openAd(activity, param);
        dialogAd(shownDialog()).performClick();
        // 3000 ms of looper time let the tapped video play to its end, giving onReward, then
        // onClose.
        idle(3000);
        agent.openAd(activity, param);
        // The second open fails with 3003, so a played ad is used once.
        assertEquals(Arrays.asList("onLoadSuccess", "onShowSuccess", "onClicked", "onReward", "onClose", "onShowFailed 3003"), calls);
        // The ad kept under the user param "rewardVideoAd" is gone after playing.
        assertNull(param.getUserParam("rewardVideoAd"));
    }

    @Test
    public void rewardVideoPastExpiryOrNotLoadedGives3003() {
        grant(READ_PHONE_STATE, WRITE_EXTERNAL_STORAGE);
        AdParam param = param(AdType.VIDEO, "app", "pos");
        agent.loadAd(activity, param);
        idle(30 * 60_000);
        agent.openAd(activity, param);
        // After 30 minutes both opens fail with 3003 and no dialog appears, so the aged ad is not
        // played.
        agent.openAd(activity, param);
        assertEquals(Arrays.asList("onLoadSuccess", "onShowFailed 3003", "onShowFailed 3003"), calls);
        assertNull(shownDialog());
    }
}
