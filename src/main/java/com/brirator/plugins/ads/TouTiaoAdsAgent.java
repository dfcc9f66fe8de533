/*
 * Keeps one shared agent whose init only marks it inited. The SDK manager and native loader are
 * made in initSdk when an ad source supplies an app id. The same app id again reuses them, and a
 * new one replaces both. NativeSplash reads mTTAdManager from this singleton.
 */
package com.brirator.plugins.ads;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.brirator.framework.ads.BaseAdAgent;
import com.brirator.framework.ads.internal.IAdSourceParamInternal;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;

/**
 * Sets up the TouTiao SDK, once per app id, for the TouTiao agents.
 */
public class TouTiaoAdsAgent extends BaseAdAgent {
    private static TouTiaoAdsAgent mInstance = null;

    public static TouTiaoAdsAgent getInstance() {
        if(mInstance == null) {
            mInstance = new TouTiaoAdsAgent();
        }
        return mInstance;
    }

    public static final String AGENTNAME = "TouTiao";

    public static final String TAG = "TouTiaoAdsAgent";

    public TTAdManager mTTAdManager = null;
    public TTAdNative mTTAdNative = null;

    /**
     * App id the SDK was last set up with; null until the first valid one.
     */
    private String mCurrentInitedSdkAppid;

    @Override
    public String getAdAgentName() {
        return AGENTNAME;
    }

    @Override
    public boolean init(Activity activity) {
        onInitFinish();
        return true;
    }

    @Override
    protected void loadAdSource(Activity activity, IAdSourceParamInternal adSourceParam) {
        initSdk(activity, adSourceParam.getAppId());
    }

    protected boolean initSdk(Activity activity, String appId) {
        // A null or empty app id sets nothing up and leaves any earlier setup in place.
        if(TextUtils.isEmpty(appId)) {
            return false;
        }
        // Same id as last time, so the existing manager and loader stay.
        if(appId.equals(mCurrentInitedSdkAppid)) {
            return true;
        }

        Log.i(TAG, "initSdk, appId = " + appId);
        mTTAdManager = TTAdSdk.init(activity, appId);
        mTTAdNative = mTTAdManager.createAdNative(activity);
        // Recorded only after both calls return, so if setup throws, the old id stays and the next
        // call tries again.
        mCurrentInitedSdkAppid = appId;
        return true;
    }
}
