/*
 * Connects the framework's ad agent to the GDT SDK for splash, interstitial, banner and
 * rewarded-video ads. init only requests the runtime permissions the SDK wants. Each load method
 * then gates on initSdk, which checks for an app id and the required permissions, and reports
 * AdError 1001 if the check fails. Interstitial, banner and video loads build an SDK object and
 * store it in the request's user params under a fixed key. The matching open, close and remove
 * methods read it back from there, and SDK listener callbacks are forwarded to the request's ad
 * listener. Splash instead builds its ad inside a SplashAdActivity when opened.
 */
package com.brirator.plugins.ads;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Build;
import android.os.SystemClock;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;

import com.brirator.framework.ads.AdError;
import com.brirator.framework.ads.BaseAdAgent;
import com.brirator.framework.ads.internal.IAdParamInternal;
import com.brirator.framework.ads.internal.IAdSourceParamInternal;
import com.brirator.framework.ads.internal.IShowSplashCallback;
import com.brirator.framework.ads.internal.SplashAdActivity;
import com.brirator.framework.utils.AppUtils;
import com.brirator.framework.utils.SysConfig;
import com.qq.e.ads.banner.ADSize;
import com.qq.e.ads.banner.BannerADListener;
import com.qq.e.ads.banner.BannerView;
import com.qq.e.ads.interstitial.InterstitialAD;
import com.qq.e.ads.interstitial.InterstitialADListener;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 腾讯广点通
 **/
public class GDTAdsAgent extends BaseAdAgent
{
    public static final String TAG = "GDTAdsAgent";

    public static final String AGENTNAME = "GDT";

    private static final int REQUEST_PERMISSIONS_CODE = 100;

    /**
     * Created lazily by getInstance on its first call and reused by every later call.
     */
    private static GDTAdsAgent mInstance;

    public static GDTAdsAgent getInstance()
    {
        if (mInstance == null)
            mInstance = new GDTAdsAgent();

        return mInstance;
    }

    /**
     * Converts with the system display density and rounds to the nearest pixel, e.g. 300dp at
     * density 3.0 gives 900px and at density 1.5 gives 450px.
     */
    public static int dpToPx(float dpValue)
    {
        float scale = Resources.getSystem().getDisplayMetrics().density;
        return Math.round(dpValue * scale);
    }

    @Override
    public boolean init(Activity activity)
    {
        // A repeat init returns true without asking for permissions again.
        if (mIsInited)
            return true;

        // The request is asynchronous; the user's answer comes back to the activity under
        // REQUEST_PERMISSIONS_CODE, and init continues without waiting for it.
        checkAndRequestPermission(activity);

        // Init is reported finished and returns true even while permissions are pending or denied;
        // the permission check happens again at load time through initSdk.
        onInitFinish();
        return true;
    }

    private void checkAndRequestPermission(Activity activity)
    {
        List<String> requests = checkPermission(activity);

        // 申请权限
        requestPermission(activity, requests);
    }

    /**
     * Builds the list of permissions still missing out of phone state, external storage and fine
     * location, which are all asked for at init.
     */
    private List<String> checkPermission(Activity activity)
    {
        List<String> requests = new ArrayList<>();

        // Runtime permissions apply only when both the device and the app's target SDK are at
        // least API 23; below that the list stays empty because permissions are granted at
        // install.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && SysConfig.getTargetSdkVersion() >= Build.VERSION_CODES.M)
        {
            if (ActivityCompat.checkSelfPermission(activity, android.Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED)
                requests.add(android.Manifest.permission.READ_PHONE_STATE);

            if (ActivityCompat.checkSelfPermission(activity, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
                requests.add(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);

            if (ActivityCompat.checkSelfPermission(activity, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED)
                requests.add(android.Manifest.permission.ACCESS_FINE_LOCATION);

        }

        return requests;
    }

    /**
     * Same check as checkPermission but without location, so a missing location grant does not
     * block loading. An empty result means every required permission is held.
     */
    private List<String> hasNecessaryPermission(Activity activity)
    {
        List<String> requests = new ArrayList<>();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && SysConfig.getTargetSdkVersion() >= Build.VERSION_CODES.M)
        {
            if (ActivityCompat.checkSelfPermission(activity, android.Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED)
                requests.add(android.Manifest.permission.READ_PHONE_STATE);

            if (ActivityCompat.checkSelfPermission(activity, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
                requests.add(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }

        return requests;
    }

    /**
     * Converts the list to the array form that ActivityCompat.requestPermissions takes.
     */
    private void requestPermission(Activity activity, List<String> permissions)
    {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && SysConfig.getTargetSdkVersion() >= Build.VERSION_CODES.M)
        {
            // An empty list skips the system call entirely, so no dialog is shown when nothing is
            // missing.
            if (permissions.size() > 0)
            {
                String[] strings = new String[permissions.size()];
                permissions.toArray(strings);

                ActivityCompat.requestPermissions(activity, strings, REQUEST_PERMISSIONS_CODE);
            }
        }
    }

    /**
     * 初始化sdk
     */
    protected boolean initSdk(Activity activity, String appId)
    {
        // No SDK call is made here; the result only decides whether a load may proceed. Callers
        // turn false into AdError 1001.
        if (TextUtils.isEmpty(appId))
            return false;

        // Both phone-state and storage grants are required; with either missing, initSdk returns
        // false.
        return hasNecessaryPermission(activity).isEmpty();
    }

    @Override
    protected void loadSplash(Activity activity, final IAdParamInternal adParamInternal)
    {
        if (!initSdk(activity, adParamInternal.getAppId()))
        {
            adParamInternal.getAdListener().onLoadFail(new AdError(1001));
            return;
        }

        // Nothing is fetched at load time. Success only means the app id and permissions check
        // passed, and the real request happens when openSplash builds the SplashAD.
        adParamInternal.getAdListener().onLoadSuccess();
    }

    /**
     * The callback runs once showSplash supplies a SplashAdActivity. The SplashAD is drawn into
     * that activity's root layout and is not kept in a field. Only its listener links it back to
     * adParamInternal and the activity.
     */
    @Override
    protected void openSplash(Activity activity, final IAdParamInternal adParamInternal)
    {
        // 用另一个界面来完成GDT的sdk
        IShowSplashCallback callback = new IShowSplashCallback()
        {
            @Override
            public void show(SplashAdActivity activity)
            {
                // 创建开屏页面广告对象
                new SplashAD(activity, activity.getRootLayout(), adParamInternal.getAppId(), adParamInternal
                        .getAdPlacementId(), new SplashListener(adParamInternal, activity));
            }
        };

        showSplash(activity, adParamInternal, callback);
    }

    /**
     * Forwards splash SDK events to the request's listener and closes the hosting SplashAdActivity
     * when the ad ends or fails.
     */
    class SplashListener implements SplashADListener
    {
        IAdParamInternal adParamInternal;
        /**
         * Held weakly so the listener does not keep a finished activity in memory. Each callback
         * therefore checks for null before touching it.
         */
        WeakReference<SplashAdActivity> weakSplashAdActivity;

        public SplashListener(IAdParamInternal adParamInternal, SplashAdActivity activity)
        {
            this.adParamInternal = adParamInternal;
            this.weakSplashAdActivity = new WeakReference<>(activity);
        }

        /**
         * Dismissal reports onClose first and then closes the hosting activity if it is still
         * reachable.
         */
        @Override
        public void onADDismissed()
        {
            Log.d(TAG, "SplashAd onAdDismissed");
            adParamInternal.getAdListener().onClose();

            if (weakSplashAdActivity.get() != null)
                weakSplashAdActivity.get().close();
        }

        public void onNoAD(int errorCode)
        {
            Log.d(TAG, "SplashAd onNoAD, errorCode: " + errorCode);

            // 3000 is the framework code for an SDK-side failure; the SDK's own code travels in
            // sdkCode.
            AdError error = new AdError(3000);
            error.setSdkCode(errorCode);
            adParamInternal.getAdListener().onShowFailed(error);

            if (weakSplashAdActivity.get() != null)
                weakSplashAdActivity.get().close();
        }

        /**
         * Splash failures surface as onShowFailed rather than onLoadFail, because loadSplash has
         * already reported success by the time the SDK runs.
         */
        @Override
        public void onNoAD(com.qq.e.comm.util.AdError adError)
        {
            Log.d(TAG, "SplashAd onNoAD, errorCode" + adError.getErrorCode() + ", errorMsg:" + adError.getErrorMsg());

            AdError error = new AdError(3000);
            error.setSdkCode(adError.getErrorCode());
            error.setSdkMsg(adError.getErrorMsg());
            adParamInternal.getAdListener().onShowFailed(error);

            if (weakSplashAdActivity.get() != null)
                weakSplashAdActivity.get().close();
        }

        /**
         * Both the framework listener and the hosting activity are told the splash is on screen.
         */
        @Override
        public void onADPresent()
        {
            Log.d(TAG, "SplashAd onADPresent");

            adParamInternal.getAdListener().onShowSuccess();

            if (weakSplashAdActivity.get() != null)
                weakSplashAdActivity.get().onShowSuccess();
        }

        @Override
        public void onADClicked()
        {
            Log.d(TAG, "SplashAd onADClicked");
            adParamInternal.getAdListener().onClicked();
        }

        @Override
        public void onADTick(long millisUntilFinished)
        {
            Log.d(TAG, "SplashAd onADTick: " + millisUntilFinished);
        }

        @Override
        public void onADExposure()
        {
            Log.d(TAG, "SplashAd onADExposure");
        }
    }

    @Override
    protected void loadInterstitial(Activity activity, final IAdParamInternal adParamInternal)
    {
        if (!initSdk(activity, adParamInternal.getAppId()))
        {
            adParamInternal.getAdListener().onLoadFail(new AdError(1001));
            return;
        }


        // Anything thrown while constructing, wiring or loading the interstitial is caught below.
        // It is answered with AdError 3001 after any stored instance is destroyed.
        try
        {
            // 1. 创建InterstitialAD
            final InterstitialAD iad = new InterstitialAD(activity, adParamInternal.getAppId(), adParamInternal.getAdPlacementId());
            // Stored before loadAD so openInterstitial, closeInterstitial and removeInterstitial
            // can find it under the "interstitialAd" key.
            adParamInternal.setUserParam("interstitialAd", iad);

            // 2. 设置InterstitialADListener
            iad.setADListener(new InterstitialADListener()
            {
                @Override
                public void onADReceive()
                {
                    adParamInternal.getAdListener().onLoadSuccess();
                }

                // No @Override, so this int overload compiles against SDK listener interfaces with
                // or without it.
                public void onNoAD(int i)
                {
                    Log.i(TAG, "InterstitialAD onNoAD, errorCode:" + i);

                    AdError error = new AdError(3000);
                    error.setSdkCode(i);
                    adParamInternal.getAdListener().onLoadFail(error);
                }

                @Override
                public void onNoAD(com.qq.e.comm.util.AdError adError)
                {
                    Log.i(TAG, "InterstitialAD onNoAD, errorCode:" + adError.getErrorCode() + ", errorMsg:" + adError.getErrorMsg());

                    AdError error = new AdError(3000);
                    error.setSdkCode(adError.getErrorCode());
                    error.setSdkMsg(adError.getErrorMsg());
                    adParamInternal.getAdListener().onLoadFail(error);
                }

                // For interstitials, show success is reported from this SDK callback, not from
                // openInterstitial.
                @Override
                public void onADOpened()
                {
                    Log.i(TAG, "InterstitialAD onADOpened");

                    adParamInternal.getAdListener().onShowSuccess();
                }

                @Override
                public void onADExposure()
                {
                    Log.i(TAG, "InterstitialAD onADExposure");
                }

                @Override
                public void onADClicked()
                {
                    Log.i(TAG, "InterstitialAD onADClicked");
                    adParamInternal.getAdListener().onClicked();
                }

                @Override
                public void onADLeftApplication()
                {
                    Log.i(TAG, "InterstitialAD onADLeftApplication");
                }

                @Override
                public void onADClosed()
                {
                    Log.i(TAG, "InterstitialAD onADClosed");
                    adParamInternal.getAdListener().onClose();
                }
            });

            // 3. 调用loadAD
            iad.loadAD();
        }
        catch (Throwable t)
        {
            // Clears any partly built instance so a later open reports "no ad" instead of using
            // it.
            removeInterstitial(adParamInternal);
            adParamInternal.getAdListener().onLoadFail(new AdError(3001));
        }
    }

    /**
     * Shows the stored interstitial; success is reported later by onADOpened. A missing instance
     * or an exception reports AdError 3003, with "no ad" or the exception text as the message.
     */
    @Override
    protected void openInterstitial(Activity activity, IAdParamInternal adParamInternal)
    {
        try
        {
            InterstitialAD iad = (InterstitialAD) adParamInternal.getUserParam("interstitialAd");
            if (iad != null)
            {
                iad.show();
            }
            else
            {
                removeInterstitial(adParamInternal);
                adParamInternal.getAdListener().onShowFailed(new AdError(3003, "no ad"));
            }
        }
        catch (Throwable t)
        {
            removeInterstitial(adParamInternal);
            adParamInternal.getAdListener().onShowFailed(new AdError(3003, t.toString()));
        }
    }

    /**
     * Destroys and forgets the interstitial, then reports onClose.
     */
    @Override
    protected void closeInterstitial(Activity activity, IAdParamInternal adParamInternal)
    {
        removeInterstitial(adParamInternal);
        adParamInternal.getAdListener().onClose();
    }

    /**
     * Destroy errors are only printed. The user param is removed in every case, so later opens see
     * no interstitial.
     */
    private void removeInterstitial(IAdParamInternal adParamInternal)
    {
        try
        {
            InterstitialAD iad = (InterstitialAD) adParamInternal.getUserParam("interstitialAd");
            if (iad != null)
            {
                iad.destroy();
            }
        }
        catch (Throwable t)
        {
            t.printStackTrace();
        }

        adParamInternal.removeUserParam("interstitialAd");
    }

    /**
     * Unlike the other formats, banner creation and loadAD are not inside a try block, so
     * exceptions from them reach the caller.
     */
    @Override
    protected void loadBanner(Activity activity, final IAdParamInternal adParamInternal)
    {
        if (!initSdk(activity, adParamInternal.getAppId()))
        {
            adParamInternal.getAdListener().onLoadFail(new AdError(1001));
            return;
        }

        // 1. 创建BannerView
        BannerView bv = new BannerView(activity, ADSize.BANNER, adParamInternal.getAppId(), adParamInternal
                .getAdPlacementId());
        // Kept under "bannerAd" so openBanner, removeBanner and onADClosed can reach the same
        // view.
        adParamInternal.setUserParam("bannerAd", bv);
        if (adParamInternal.hasParam("refreshInterval"))
        {
            int refresh = adParamInternal.getParamInt("refreshInterval", 0);
            // Only intervals from 30 to 120 are passed to the SDK, e.g. 60 is applied while 20,
            // 150 or a missing value (default 0) leave the SDK's own refresh setting.
            if (refresh >= 30 && refresh <= 120)
                bv.setRefresh(refresh);
        }

        // 2. 设置BannerADListener
        bv.setADListener(new BannerADListener()
        {
            @Override
            public void onADReceiv()
            {
                Log.i(TAG, "BannerAd onADReceiv");
                adParamInternal.getAdListener().onLoadSuccess();
            }

            public void onNoAD(int i)
            {
                Log.i(TAG, "BannerAd onNoAD, errorCode:" + i);

                AdError error = new AdError(3000);
                error.setSdkCode(i);
                adParamInternal.getAdListener().onLoadFail(error);
            }

            @Override
            public void onNoAD(com.qq.e.comm.util.AdError adError)
            {
                Log.i(TAG, "BannerAd onNoAD, errorCode:" + adError.getErrorCode() + ", errorMsg:" + adError.getErrorMsg());

                AdError error = new AdError(3000);
                error.setSdkCode(adError.getErrorCode());
                error.setSdkMsg(adError.getErrorMsg());
                adParamInternal.getAdListener().onLoadFail(error);
            }

            // Banner exposure reports onShowSuccess to the listener.
            @Override
            public void onADExposure()
            {
                Log.i(TAG, "BannerAd onADExposure");
                adParamInternal.getAdListener().onShowSuccess();
            }

            @Override
            public void onADClosed()
            {
                Log.i(TAG, "BannerAd onADClosed");
                // The banner is taken off screen and destroyed before the listener hears onClose.
                removeBanner(adParamInternal);
                adParamInternal.getAdListener().onClose();
            }

            @Override
            public void onADClicked()
            {
                Log.i(TAG, "BannerAd onADClicked");
                adParamInternal.getAdListener().onClicked();
            }

            @Override
            public void onADLeftApplication()
            {
                Log.i(TAG, "BannerAd onADLeftApplication");
            }

            @Override
            public void onADOpenOverlay()
            {
                Log.i(TAG, "BannerAd onADOpenOverlay");
            }

            @Override
            public void onADCloseOverlay()
            {
                Log.i(TAG, "BannerAd onADCloseOverlay");
            }
        });

        // 3. 调用loadAD
        bv.loadAD();
    }

    /**
     * Attaches the stored banner through showAdView and reports success right away. A missing view
     * or an exception removes the banner and reports AdError 3003.
     */
    @Override
    protected void openBanner(Activity activity, IAdParamInternal adParamInternal)
    {
        try
        {
            BannerView bv = (BannerView) adParamInternal.getUserParam("bannerAd");
            if (bv != null)
            {
                // 横幅广告适配: 横屏时限定宽度
                if (AppUtils.isScreenLandScape(activity)) {
                    // In landscape the banner is capped at 300dp wide (e.g. 900px at density 3.0)
                    // with wrap-content height. Portrait keeps the view's existing layout params.
                    ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(dpToPx(300f), ViewGroup.LayoutParams.WRAP_CONTENT);
                    bv.setLayoutParams(layoutParams);
                }

                // 展示
                showAdView(adParamInternal, bv);
                // 成功回调
                adParamInternal.getAdListener().onShowSuccess();
            }
            else
            {
                // 回调错误
                removeBanner(adParamInternal);
                // With no stored view, removeBanner only clears the key and the show fails with
                // "no ad".
                adParamInternal.getAdListener().onShowFailed(new AdError(3003, "no ad"));
            }
        }
        catch (Throwable t)
        {
            // 回调错误
            removeBanner(adParamInternal);
            adParamInternal.getAdListener().onShowFailed(new AdError(3003, t.toString()));
        }
    }

    /**
     * Removes the banner, then reports onClose.
     */
    @Override
    protected void closeBanner(Activity activity, IAdParamInternal adParamInternal)
    {
        // 移除
        removeBanner(adParamInternal);
        // 关闭回调
        adParamInternal.getAdListener().onClose();
    }

    /**
     * The view is detached from its parent through removeAdView before destroy. The key is cleared
     * even if either step throws.
     */
    private void removeBanner(IAdParamInternal adParamInternal)
    {
        try
        {
            BannerView bv = (BannerView) adParamInternal.getUserParam("bannerAd");
            if (bv != null)
            {
                // 移除
                removeAdView(adParamInternal, bv);
                // 销毁
                bv.destroy();
            }
        }
        catch (Throwable t)
        {
            t.printStackTrace();
        }

        adParamInternal.removeUserParam("bannerAd");
    }

    /**
     * The listener is passed straight to the RewardVideoAD constructor. The object is stored under
     * "rewardVideoAd" only after construction succeeds.
     */
    @Override
    protected void loadVideo(Activity activity, final IAdParamInternal adParamInternal)
    {
        if (!initSdk(activity, adParamInternal.getAppId()))
        {
            adParamInternal.getAdListener().onLoadFail(new AdError(1001));
            return;
        }

        try
        {
            final RewardVideoAD rewardVideoAD = new RewardVideoAD(activity, adParamInternal.getAppId(), adParamInternal
                    .getAdPlacementId(), new RewardVideoADListener()
            {
                @Override
                public void onADLoad()
                {
                    Log.i(TAG, "RewardVideoAD onLoadSuccess");
                    adParamInternal.getAdListener().onLoadSuccess();
                }

                @Override
                public void onADShow()
                {
                    Log.i(TAG, "RewardVideoAD onADShow");
                    adParamInternal.getAdListener().onShowSuccess();
                }

                @Override
                public void onReward()
                {
                    Log.i(TAG, "RewardVideoAd onReward");
                    adParamInternal.getAdListener().onReward();
                }

                @Override
                public void onADExpose()
                {

                }

                @Override
                public void onADClick()
                {
                    Log.i(TAG, "RewardVideoAd onADClick");
                    adParamInternal.getAdListener().onClicked();
                }

                @Override
                public void onADClose()
                {
                    Log.i(TAG, "RewardVideoAd onADClose");
                    adParamInternal.getAdListener().onClose();
                }

                @Override
                public void onVideoComplete()
                {

                }

                // Every SDK error is reported as onLoadFail with code 3000, including errors
                // raised after a load already succeeded.
                @Override
                public void onError(com.qq.e.comm.util.AdError adError)
                {
                    Log.i(TAG, "RewardVideoAd onError, errorCode:" + adError.getErrorCode() + ", errorMsg:" + adError.getErrorMsg());

                    AdError error = new AdError(3000);
                    error.setSdkCode(adError.getErrorCode());
                    error.setSdkMsg(adError.getErrorMsg());
                    adParamInternal.getAdListener().onLoadFail(error);
                }

                @Override
                public void onVideoCached()
                {

                }
            });
            // Stored before loadAD so onADLoad can be followed by openVideo finding the same
            // instance.
            adParamInternal.setUserParam("rewardVideoAd", rewardVideoAD);
            rewardVideoAD.loadAD();
        }
        catch (Throwable t)
        {
            removeVideo(adParamInternal);
            adParamInternal.getAdListener().onLoadFail(new AdError(3001));
        }
    }

    /**
     * Shows the stored video only if it has not been shown and is at least one second from expiry.
     * Every refusal drops the stored instance and reports AdError 3003 with a reason.
     */
    @Override
    protected void openVideo(Activity activity, IAdParamInternal adParamInternal)
    {
        try
        {
            RewardVideoAD rva = (RewardVideoAD) adParamInternal.getUserParam("rewardVideoAd");
            if (rva != null)
            {
                if (!rva.hasShown())
                {
                    // Compared against SystemClock.elapsedRealtime, so the expiry is on the same
                    // clock. With an expiry of 100000, a show at 98500 goes ahead, while one at
                    // 99500 fails as expired because it is within the 1000 ms margin.
                    long delta = 1000;
                    //广告展示检查1s,广告过期后再点击展示的回调
                    if (SystemClock.elapsedRealtime() < (rva.getExpireTimestamp() - delta))
                    {
                        // Show success arrives later through onADShow, not here.
                        rva.showAD();
                    }
                    else
                    {
                        removeVideo(adParamInternal);
                        adParamInternal.getAdListener().onShowFailed(new AdError(3003, "广告已过期"));
                    }
                }
                else
                {
                    removeVideo(adParamInternal);
                    adParamInternal.getAdListener().onShowFailed(new AdError(3003, "广告已展示过"));
                }
            }
            else
            {
                removeVideo(adParamInternal);
                adParamInternal.getAdListener().onShowFailed(new AdError(3003, "no ad"));
            }
        }
        catch (Throwable t)
        {
            removeVideo(adParamInternal);
            adParamInternal.getAdListener().onShowFailed(new AdError(3003, t.toString()));
        }
    }

    /**
     * Only drops the reference; no SDK destroy call is made for rewarded videos.
     */
    protected void removeVideo(IAdParamInternal adParamInternal)
    {
        adParamInternal.removeUserParam("rewardVideoAd");
    }

    /**
     * Empty, so ad-source loading has no effect for this agent.
     */
    @Override
    protected void loadAdSource(Activity activity, IAdSourceParamInternal adSourceParamInternal)
    {

    }

    @Override
    public String getAdAgentName()
    {
        return AGENTNAME;
    }
}
