/*
 * Drives OnewayAdsAgent's reward videos: a load becomes ready only after looper time, an open
 * plays the ad in a dialog, and callbacks reach only the shown request's listener.
 */
package com.brirator.plugins.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.brirator.framework.ads.AdParam;
import com.brirator.framework.ads.internal.IAdParamInternal.AdType;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class OnewayAdsAgentTest extends AdTestBase {
    private final OnewayAdsAgent agent = OnewayAdsAgent.getInstance();

    @Test
    public void rewardVideoPollsLoadsAndPlays() {
        agent.init(activity);
        AdParam param = param(AdType.VIDEO, "app", null);
        agent.loadAd(activity, param);
        // After 3000 ms the first load reports 3002.
        idle(3000);
        agent.loadAd(activity, param);
        // A second load plus 2000 ms more reports onLoadSuccess.
        idle(2000);
        assertEquals(Arrays.asList("onLoadFail 3002", "onLoadSuccess"), calls);

        calls.clear();
        agent.openAd(activity, param);
        dialogAd(shownDialog()).performClick();
        idle(3000);
        assertEquals(Arrays.asList("onShowSuccess", "onClicked", "onReward", "onClose"), calls);

        calls.clear();
        agent.loadAd(activity, param);
        idle(1000);
        // The played ad is used up: a new load reports 3002 again within 1000 ms.
        assertEquals(Arrays.asList("onLoadFail 3002"), calls);
    }

    @Test
    public void callbacksReachOnlyTheRequestShown() {
        List<String> otherCalls = new ArrayList<>();
        // The anonymous AdTestBase has its own calls list; only the three overridden callbacks go
        // to otherCalls.
        AdParam other = new AdParam(AdType.VIDEO, "app", null, new AdTestBase() {
            @Override public void onClicked() { otherCalls.add("onClicked"); }
            @Override public void onReward() { otherCalls.add("onReward"); }
            @Override public void onClose() { otherCalls.add("onClose"); }
        });
        agent.addAdSource(activity, other);
        agent.loadAd(activity, other);
        AdParam param = param(AdType.VIDEO, "app", null);
        agent.loadAd(activity, param);
        idle(4000);
        agent.openAd(activity, other);
        // No tap is made, yet within 7000 ms the other listener gets onReward and onClose.
        idle(7000);
        assertEquals(Arrays.asList("onReward", "onClose"), otherCalls);

        otherCalls.clear();
        calls.clear();
        agent.openAd(activity, param);
        dialogAd(shownDialog()).performClick();
        idle(3000);
        assertTrue(calls.containsAll(Arrays.asList("onClicked", "onReward", "onClose")));
        assertEquals(new ArrayList<String>(), otherCalls);
    }

    @Test
    public void emptyOrMissingAppIdGives1001AndOpenWhenNotReadyGives3002AndDropsRequest() {
        agent.loadAd(activity, param(AdType.VIDEO, "", null));
        AdParam param = param(AdType.VIDEO, "app", null);
        agent.loadAd(activity, param);
        agent.loadAd(activity, param(AdType.VIDEO, null, null));
        agent.openAd(activity, param);
        idle(10_000);
        // Empty and null app ids both give 1001. An open with no looper time after the load gives
        // 3002, and 10 s on no late onLoadSuccess appears.
        assertEquals(Arrays.asList("onLoadFail 1001", "onLoadFail 1001", "onShowFailed 3002"), calls);
    }
}
