/*
 * Connects the framework to the Oneway SDK for rewarded video only. The SDK is configured once per
 * app id on the first loadAdSource or loadVideo. That call also starts a Handler that polls every
 * second. loadVideo adds the request to a shared list, and the poll answers each waiting request
 * with load success or failure from the SDK's single readiness flag. openVideo tags the request
 * with an increasing numeric id passed to the SDK. The global listener matches that id from click,
 * finish and close callbacks back to the right request, and the close removes it from the list.
 */
package com.brirator.plugins.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.brirator.framework.ads.AdError;
import com.brirator.framework.ads.BaseAdAgent;
import com.brirator.framework.ads.internal.IAdParamInternal;
import com.brirator.framework.ads.internal.IAdSourceParamInternal;
import com.brirator.framework.utils.SysConfig;

import java.util.ArrayList;
import java.util.List;

import mobi.oneway.sdk.OWRewardedAd;
import mobi.oneway.sdk.OWRewardedAdListener;
import mobi.oneway.sdk.OnewayAdCloseType;
import mobi.oneway.sdk.OnewaySdk;
import mobi.oneway.sdk.OnewaySdkError;

/**
 * Oneway 广告
 **/
public class OnewayAdsAgent extends BaseAdAgent
{
    public static final String TAG = "OnewayAdsAgent";

    public static final String AGENTNAME = "Oneway";

    public static OnewayAdsAgent mInstance;

    /**
     * Created lazily on the first call; later calls return the same instance.
     */
    public static OnewayAdsAgent getInstance()
    {
        if (mInstance == null) mInstance = new OnewayAdsAgent();
        return mInstance;
    }

    /**
     * App id of the last successful configure. A request for the same id skips configuration, so
     * the SDK and its listener are set up once.
     */
    private String mCurrentInitedSdkAppid;

    /**
     * Video requests waiting on readiness polling, and shown ones waiting for their close.
     * checkVideo and removeVideo lock on this list, but add and the click, close and finish
     * callbacks iterate without the lock.
     */
    private List<IAdParamInternal> mVideoAdParamInternalParams = new ArrayList<>();

    /**
     * Configuration is deferred to the first loadAdSource or loadVideo that carries an app id.
     */
    @Override
    public boolean init(Activity activity)
    {
        onInitFinish();
        return true;
    }

    @Override
    protected void loadAdSource(Activity activity, IAdSourceParamInternal adSourceParamInternal)
    {
        initSdk(activity,adSourceParamInternal.getAppId());
    }

    /**
     * Returns true when the id is already configured and false for an empty id. Otherwise it
     * starts polling if needed, configures the SDK, installs the global rewarded-ad listener and
     * records the id.
     */
    protected boolean initSdk(Activity activity, String appid)
    {
        if (!TextUtils.isEmpty(mCurrentInitedSdkAppid))
        {
            if (TextUtils.equals(appid, mCurrentInitedSdkAppid)) return true;
        }

        if (TextUtils.isEmpty(appid))
            return false;
        else if (appid.equals(mCurrentInitedSdkAppid))
            return false;

        // The Handler is created only once, so a later configure with a different app id keeps the
        // same polling loop. The no-argument Handler binds to the calling thread's Looper, so the
        // first configure must happen on a thread that has one.
        if (mHandler == null)
        {
            // 定时检查激励视频是否就绪
            mHandler = new Handler()
            {
                @Override
                public void handleMessage(Message msg)
                {
                    // Each tick runs checkVideo and then schedules the next one a second later, so
                    // polling never stops once started.
                    if (msg.what == 1)
                    {
                        checkVideo();

                        mHandler.sendEmptyMessageDelayed(1, 1000);
                    }
                }
            };
            // The first check comes three seconds after configuration and later ones every second.
            // A request added just after a tick waits up to one second for its answer.
            mHandler.sendEmptyMessageDelayed(1, 3000);
        }

        OnewaySdk.setDebugMode(SysConfig.isDebug());

        OnewaySdk.configure(activity, appid);
        // One listener serves every request. Events carry the string id given to
        // OWRewardedAd.show, and the handlers compare it with each listed request's
        // "onewayVideoId".
        OWRewardedAd.init(new OWRewardedAdListener()
        {
            @Override
            public void onAdReady()
            {
                Log.i(TAG, "RewardedAd onAdReady");
            }

            @Override
            public void onAdShow(String id)
            {
                Log.i(TAG, "RewardedAd onAdShow");
            }

            @Override
            public void onAdClick(String id)
            {
                Log.i(TAG, "RewardedAd onAdClick");

                for (IAdParamInternal adParamInternal : mVideoAdParamInternalParams)
                {
                    try
                    {
                        int videoId = Integer.parseInt(id);
                        // Requests still waiting to load have no id. The unboxing cast then
                        // throws, and the catch skips those entries.
                        int interId = (int)adParamInternal.getUserParam("onewayVideoId");
                        if (videoId == interId)
                        {
                            adParamInternal.getAdListener().onClicked();
                        }
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onAdClose(String id, OnewayAdCloseType onewayAdCloseType)
            {
                Log.i(TAG, "RewardedAd onAdClose");

                for (IAdParamInternal adParamInternal : mVideoAdParamInternalParams)
                {
                    try
                    {
                        int videoId = Integer.parseInt(id);
                        int interId = (int)adParamInternal.getUserParam("onewayVideoId");
                        if (videoId == interId)
                        {
                            // Breaking right after the removal means the loop's iterator never
                            // advances over the changed list.
                            removeVideo(adParamInternal);
                            adParamInternal.getAdListener().onClose();
                            break;
                        }
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onAdFinish(String id, OnewayAdCloseType onewayAdCloseType)
            {
                Log.i(TAG, "RewardedAd onAdFinish");

                // Finishing the video is treated as earning the reward, so the matching request
                // gets onReward.
                for (IAdParamInternal adParamInternal : mVideoAdParamInternalParams)
                {
                    try
                    {
                        int videoId = Integer.parseInt(id);
                        int interId = (int)adParamInternal.getUserParam("onewayVideoId");
                        if (videoId == interId)
                        {
                            adParamInternal.getAdListener().onReward();
                        }
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
            }

            // SDK errors are only logged; waiting requests are still answered by the next poll.
            @Override
            public void onSdkError(OnewaySdkError onewaySdkError, String s)
            {
                Log.i(TAG, "RewardedAd OnewaySdkError, error:" + onewaySdkError.toString() + ", message: " + s);
            }

        });

        mCurrentInitedSdkAppid = appid;
        return true;
    }

    /**
     * No ad is requested here; the request just joins the list for checkVideo to answer.
     */
    @Override
    protected void loadVideo(Activity activity, final IAdParamInternal adParamInternal)
    {
        if (!initSdk(activity, adParamInternal.getAppId()))
        {
            adParamInternal.getAdListener()
                    .onLoadFail(new AdError(1001));
            return;
        }

        // Clears an id left by an earlier show, because checkVideo treats any entry with an id as
        // shown and skips it.
        adParamInternal.removeUserParam("onewayVideoId");
        mVideoAdParamInternalParams.add(adParamInternal);
    }

    /**
     * Shared show counter. Each show takes the next value, e.g. the first show is tagged 1 and the
     * SDK receives "1".
     */
    private static int sCount = 0;
    Handler mHandler;

    /**
     * Every tick reports onLoadSuccess or onLoadFail (3002) to every pending request, based on the
     * one global readiness flag, and takes it off the list. Shown requests are skipped.
     */
    private void checkVideo()
    {
        // Iterates over a copy because removeVideo changes the list inside the loop.
        synchronized (mVideoAdParamInternalParams)
        {
            for (IAdParamInternal adParamInternal : new ArrayList<>(mVideoAdParamInternalParams))
            {
                if (adParamInternal.getUserParam("onewayVideoId") != null) continue;
                removeVideo(adParamInternal);
                // Readiness is one SDK-wide flag, so every waiting request in the same tick gets
                // the same answer.
                if (OWRewardedAd.isReady())
                {
                    adParamInternal.getAdListener().onLoadSuccess();
                }
                else
                {
                    adParamInternal.getAdListener().onLoadFail(
                            new AdError(3002));
                }
            }
        }
    }

    /**
     * Reports onShowSuccess before calling the SDK show, and only when the SDK says an ad is
     * ready. Otherwise the request is removed and fails with 3002.
     */
    @Override
    protected void openVideo(Activity activity, IAdParamInternal adParamInternal)
    {
        if (OWRewardedAd.isReady())
        {
            adParamInternal.getAdListener().onShowSuccess();
            sCount++;
            // The id must be set before show so the click, finish and close callbacks can match
            // it.
            adParamInternal.setUserParam("onewayVideoId", sCount);
            // Listed again for the callbacks until its close removes it.
            if (!mVideoAdParamInternalParams.contains(adParamInternal)) mVideoAdParamInternalParams.add(adParamInternal);
            OWRewardedAd.show(activity, String.valueOf(sCount));
        }
        else
        {
            // The not-ready path removes the entry; a successful show stays listed until its close.
            removeVideo(adParamInternal);
            adParamInternal.getAdListener().onShowFailed(
                    new AdError(3002));
        }
    }

    protected void removeVideo(IAdParamInternal adParamInternal)
    {
        synchronized (mVideoAdParamInternalParams)
        {
            mVideoAdParamInternalParams.remove(adParamInternal);
        }
    }

    @Override
    public String getAdAgentName()
    {
        return AGENTNAME;
    }
}
