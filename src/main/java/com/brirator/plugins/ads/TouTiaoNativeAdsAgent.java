/*
 * Offers native ads from the SDK that the shared TouTiaoAdsAgent sets up, as splash and
 * interstitial ads through BaseAdAgent. The agent is one lazily created instance. init records the
 * screen size, runs the shared agent's init and reports the agent ready. Every load path first
 * calls initSdk, which runs the shared SDK setup and copies its manager and native handles into
 * this agent. A splash load only checks that setup; the ad is built when the splash activity asks
 * for it. An interstitial load fetches one native ad and stores it on the ad param under
 * "interstitialAd", where openInterstitial reads it and close or failure removes it.
 */
package com.brirator.plugins.ads;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.util.Log;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.brirator.framework.ads.AdError;
import com.brirator.framework.ads.BaseAdAgent;
import com.brirator.framework.ads.internal.IAdParamInternal;
import com.brirator.framework.ads.internal.IAdSourceParamInternal;
import com.brirator.framework.ads.internal.IShowSplashCallback;
import com.brirator.framework.ads.internal.NativeInterstitialListener;
import com.brirator.framework.ads.internal.SplashAdActivity;
import com.brirator.plugins.ads.ttads.NativeInterstitial;
import com.brirator.plugins.ads.ttads.NativeSplash;

import java.lang.ref.WeakReference;
import java.util.List;

public class TouTiaoNativeAdsAgent extends BaseAdAgent {
    /**
     * Created on the first getInstance call and returned on every later call.
     */
    private static TouTiaoNativeAdsAgent mInstance = null;

    public static TouTiaoNativeAdsAgent getInstance() {
        if(mInstance == null) {
            mInstance = new TouTiaoNativeAdsAgent();
        }
        return mInstance;
    }

    public static final String AGENTNAME = "TouTiaoNative";

    public static final String TAG = "TouTiaoAdsAgent";

    /**
     * Set only by init and used to size interstitial images; stays 0 if init has not run.
     */
    int screenWidth;
    int screenHeight;

    /**
     * Copied from TouTiaoAdsAgent by initSdk; loadInterstitial replaces mTTAdNative on each load.
     */
    public TTAdManager mTTAdManager = null;
    public TTAdNative mTTAdNative = null;

    @Override
    public String getAdAgentName() {
        return AGENTNAME;
    }

    @Override
    public boolean init(Activity activity) {
        // Once initialized, returns true at once without reading the screen metrics again.
        if(mIsInited) {
            return true;
        }

        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;

        TouTiaoAdsAgent.getInstance().init(activity);

        // init reports success whatever the shared agent's init did.
        onInitFinish();

        return true;
    }

    @Override
    protected void loadAdSource(Activity activity, IAdSourceParamInternal adSourceParam) {
        // Only sets up the SDK with the source's app id; the result is ignored.
        initSdk(activity, adSourceParam.getAppId());
    }

    /**
     * The handles are copied after the shared call whether or not it succeeded, so on failure they
     * hold whatever the shared agent has.
     */
    protected boolean initSdk(Activity activity, String appId){
        boolean ret = TouTiaoAdsAgent.getInstance().initSdk(activity, appId);
        mTTAdManager = TouTiaoAdsAgent.getInstance().mTTAdManager;
        mTTAdNative = TouTiaoAdsAgent.getInstance().mTTAdNative;
        return ret;
    }

    @Override
    protected void loadSplash(Activity activity, final IAdParamInternal adParamInternal) {
        // Success here only means the SDK is set up; no splash ad is fetched until openSplash
        // runs.
        boolean ret = initSdk(activity, adParamInternal.getAppId());
        if(!ret) {
            adParamInternal.getAdListener().onLoadFail(new AdError(1001));
        } else {
            adParamInternal.getAdListener().onLoadSuccess();
        }
    }

    /**
     * Passes NativeSplash events to the app's listener and drives the splash activity. The
     * activity is held through a WeakReference, and each callback checks get() before touching it.
     */
    class SplashListener implements NativeSplash.SplashListener {
        IAdParamInternal adParamInternal;
        WeakReference<SplashAdActivity> weakSplashAdActivity;

        public SplashListener(final IAdParamInternal adParamInternal, SplashAdActivity splashAdActivity) {
            this.adParamInternal = adParamInternal;
            weakSplashAdActivity = new WeakReference<>(splashAdActivity);

        }

        @Override
        public void onShowSuccess() {
            Log.d(TAG,"Native SplashAd onADPresent");
            adParamInternal.getAdListener().onShowSuccess();

            // The activity hears of success only if it is still referenced.
            if (weakSplashAdActivity.get() != null) {
                weakSplashAdActivity.get().onShowSuccess();
            }
        }

        @Override
        public void onShowFailed(AdError error) {
            Log.d(TAG,"Native SplashAd onShowFailed: " + error.toString());
            adParamInternal.getAdListener().onShowFailed(error);
            // The listener is told first, then the splash activity is closed; onClose below uses
            // the same order.
            if (weakSplashAdActivity.get() != null) {
                weakSplashAdActivity.get().close();
            }
        }

        @Override
        public void onClose(){
            Log.d(TAG,"Native SplashAd onClose");
            adParamInternal.getAdListener().onClose();
            if (weakSplashAdActivity.get() != null) {
                weakSplashAdActivity.get().close();
            }
        }



        @Override
        public void onClicked() {
            Log.d(TAG,"Native SplashAd onClicked");
            adParamInternal.getAdListener().onClicked();
        }
    }
    @Override
    protected void openSplash(Activity activity, final IAdParamInternal adParamInternal) {
        // NativeSplash is built into the splash activity's root layout. If construction throws,
        // the listener gets 3003 and the activity is closed so the splash screen is not left open.
        showSplash(activity, adParamInternal, new IShowSplashCallback() {
            @Override
            public void show(SplashAdActivity activity) {
                try {
                    new NativeSplash(activity, activity.getRootLayout(),
                            adParamInternal.getAppId(), adParamInternal.getAdPlacementId(),
                            new SplashListener(adParamInternal, activity));
                } catch (Throwable throwable) {
                    adParamInternal.getAdListener().onShowFailed(new AdError(3003, throwable.toString()));
                    activity.close();
                }
            }
        });
    }

    @Override
    protected void loadInterstitial(final Activity activity, final IAdParamInternal adParamInternal) {
        boolean ret = initSdk(activity, adParamInternal.getAppId());
        if(!ret) {
            adParamInternal.getAdListener().onLoadFail(new AdError(1001));
        } else {
            // Set when the request setup throws; errors that come later arrive through onError
            // instead.
            boolean loadFail = false;
            try {
                // A fresh TTAdNative is made for this activity on each load, replacing the one
                // copied by initSdk.
                mTTAdNative = mTTAdManager.createAdNative(activity);
                // The requested image is a square of 80% of the screen width, truncated by the
                // cast: a 1080 px screen gives 864 x 864, and 1081 px gives 864.8, which becomes
                // 864.
                AdSlot.Builder builder = new AdSlot.Builder()
                        .setCodeId(adParamInternal.getAdPlacementId())
                        .setSupportDeepLink(true)
                        .setImageAcceptedSize((int)(screenWidth * 0.8), (int)(screenWidth * 0.8))
                        .setNativeAdType(2);
                final AdSlot adSlot = builder.build();
                mTTAdNative.loadNativeAd(adSlot, new TTAdNative.NativeAdListener() {
                    @Override
                    public void onError(int code, String message) {
                        Log.i(TAG, "loadInterstitial onError: code = " + code + ", message = " + message);
                        // The SDK's own code and message are attached to AdError 3001 before the
                        // failure is passed on.
                        AdError adError = new AdError(3001);
                        adError.setSdkCode(code);
                        adError.setSdkMsg(message);
                        adParamInternal.getAdListener().onLoadFail(adError);
                    }

                    @Override
                    public void onNativeAdLoad(List<TTNativeAd> list) {
                        Log.i(TAG, "loadInterstitial onNativeAdLoad");
                        // Only the first ad in the list is used.
                        TTNativeAd ad = list.get(0);
                        if (ad != null) {
                            // Each interstitial event is passed straight to the app's listener.
                            NativeInterstitial nativeInterstitial = new NativeInterstitial(activity, ad, new NativeInterstitialListener() {
                                @Override
                                public void onShowSuccess() {
                                    adParamInternal.getAdListener().onShowSuccess();
                                }

                                @Override
                                public void onShowFailed(AdError error) {
                                    adParamInternal.getAdListener().onShowFailed(error);
                                }

                                @Override
                                public void onClose() {
                                    adParamInternal.getAdListener().onClose();
                                }

                                @Override
                                public void onClicked() {
                                    adParamInternal.getAdListener().onClicked();
                                }
                            });
                            // The ad is stored before onLoadSuccess so that an open started from
                            // that callback finds it under this key.
                            adParamInternal.setUserParam("interstitialAd", nativeInterstitial);
                            adParamInternal.getAdListener().onLoadSuccess();
                        }
                    }
                });
            }catch (Throwable throwable) {
                loadFail = true;
            }

            if(loadFail) {
                // Any stored ad is cleared before the failure is reported, so a later open reports
                // "no ad".
                removeInterstitial(adParamInternal);

                adParamInternal.getAdListener().onLoadFail(new AdError(3001));
            }
        }
    }

    @Override
    protected void openInterstitial(Activity activity, IAdParamInternal adParamInternal) {
        try {
            // If the key holds another type, the cast throws and the catch below reports 3003 with
            // the exception text.
            NativeInterstitial interstitialAd = (NativeInterstitial) adParamInternal.getUserParam("interstitialAd");
            if (interstitialAd != null) {
                interstitialAd.show();
            } else {
                // Nothing stored gives 3003 with "no ad".
                removeInterstitial(adParamInternal);
                adParamInternal.getAdListener().onShowFailed(new AdError(3003, "no ad"));
            }
        } catch (Throwable e) {
            removeInterstitial(adParamInternal);
            adParamInternal.getAdListener().onShowFailed(new AdError(3003, e.toString()));
        }
    }

    @Override
    protected void closeInterstitial(Activity activity, IAdParamInternal adParamInternal) {
        // Drops the stored ad and reports onClose; the NativeInterstitial itself is not called
        // here.
        removeInterstitial(adParamInternal);
        adParamInternal.getAdListener().onClose();
    }

    private void removeInterstitial(IAdParamInternal adParamInternal) {
        adParamInternal.removeUserParam("interstitialAd");
    }

}
