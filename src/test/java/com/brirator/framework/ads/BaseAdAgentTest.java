/*
 * Checks, through the Oneway agent, that requests for an ad type it does not serve still get
 * callbacks, and that AdParam.getParamInt falls back to its default.
 */
package com.brirator.framework.ads;

import static org.junit.Assert.assertEquals;

import com.brirator.framework.ads.internal.IAdParamInternal.AdType;
import com.brirator.plugins.ads.AdTestBase;
import com.brirator.plugins.ads.OnewayAdsAgent;

import org.junit.Test;

import java.util.Arrays;

public class BaseAdAgentTest extends AdTestBase {
    @Test
    public void agentSaysWhenItServesNoSuchAd() {
        OnewayAdsAgent agent = OnewayAdsAgent.getInstance();
        agent.loadAd(activity, param(AdType.SPLASH, "app", "pos"));
        agent.openAd(activity, param(AdType.BANNER, "app", "pos"));
        agent.closeAd(activity, param(AdType.INTERSTITIAL, "app", "pos"));
        // Even a close of an unserved type still reports onClose.
        assertEquals(Arrays.asList("onLoadFail 1002", "onShowFailed 1002", "onClose"), calls);
        // The last record call was the BANNER open, so lastError names BANNER.
        assertEquals("AdError{code=1002, msg=Oneway serves no BANNER ad, sdkCode=0, sdkMsg=null}", lastError.toString());
    }

    @Test
    public void getParamIntGivesDefaultWhenMissingOrNotANumber() {
        AdParam param = param(AdType.BANNER, "app", "pos");
        param.setParam("refreshInterval", "abc");
        // Unparsable "abc" and unset "missing" both give the default 7.
        assertEquals(7, param.getParamInt("refreshInterval", 7));
        assertEquals(7, param.getParamInt("missing", 7));
        param.setParam("refreshInterval", "45");
        assertEquals(45, param.getParamInt("refreshInterval", 7));
    }
}
