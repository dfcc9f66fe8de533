/*
 * Requests one native ad in the constructor through the shared agent's SDK manager. On load, it
 * adds a full-size view with image, title and skip control to the container, reports onShowSuccess
 * and starts the countdown. On error, it reports onShowFailed with code 3000 plus the SDK's code
 * and message. A tick on the main looper runs each second, lowering mSecondsLeft and relabelling
 * the skip control, and calls close when it reaches zero; a skip tap also calls close. mClosed
 * makes close report only once, and mSkip is set in show before the first tick is posted.
 */
package com.brirator.plugins.ads.ttads;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.brirator.framework.ads.AdError;
import com.brirator.plugins.ads.TouTiaoAdsAgent;
import com.bumptech.glide.Glide;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeAd;

import java.util.List;

/**
 * A splash made from one TouTiao native ad: its image and title fill the container, with a skip
 * control that counts down. Skip or the end of the countdown closes it.
 */
public class NativeSplash {
    public static final String TAG = "TouTiaoAdsAgent";

    /**
     * The number of one-second ticks before the splash closes itself.
     */
    private static final int COUNTDOWN_SECONDS = 5;

    public interface SplashListener {
        void onShowSuccess();

        void onShowFailed(AdError error);

        void onClose();

        void onClicked();
    }

    private final Activity mActivity;
    private final ViewGroup mContainer;
    private final SplashListener mListener;
    /**
     * Bound to the main looper, so ticks touch views on the UI thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private TextView mSkip;
    private int mSecondsLeft = COUNTDOWN_SECONDS;
    /**
     * Set by the first close; every later close returns at once.
     */
    private boolean mClosed = false;

    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            // Trace: the label starts at Skip 5, the ticks show Skip 4 down to Skip 1, and the
            // fifth tick reaches 0 and closes without relabelling.
            mSecondsLeft--;
            if (mSecondsLeft <= 0) {
                close();
            } else {
                mSkip.setText("Skip " + mSecondsLeft);
                // Reposts itself; only close removes it.
                mHandler.postDelayed(this, 1000);
            }
        }
    };

    /**
     * The SDK was set up with appId when the agent loaded the splash; the ad is requested at once.
     */
    public NativeSplash(Activity activity, ViewGroup container, String appId, String posId, SplashListener listener) {
        mActivity = activity;
        mContainer = container;
        mListener = listener;

        // Asks for images the size of the screen in pixels.
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(posId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(dm.widthPixels, dm.heightPixels)
                .build();
        // Needs the agent's initSdk to have run, since mTTAdManager stays null until then; a fresh
        // loader is created here rather than reusing mTTAdNative.
        TouTiaoAdsAgent.getInstance().mTTAdManager.createAdNative(activity).loadNativeAd(adSlot, new TTAdNative.NativeAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.i(TAG, "NativeSplash onError: code = " + code + ", message = " + message);
                // 3000 is the framework's code; the SDK's own code and message go in the sdk
                // fields.
                AdError adError = new AdError(3000);
                adError.setSdkCode(code);
                adError.setSdkMsg(message);
                mListener.onShowFailed(adError);
            }

            @Override
            public void onNativeAdLoad(List<TTNativeAd> list) {
                Log.i(TAG, "NativeSplash onNativeAdLoad");
                // Only the first ad in the list is shown.
                show(list.get(0));
            }
        });
    }

    private void show(TTNativeAd ad) {
        FrameLayout layout = new FrameLayout(mActivity);
        ImageView image = new ImageView(mActivity);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        layout.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // An image that fails to load leaves the title and skip control showing.
        try {
            Glide.with(mActivity).load(ad.getImageUrl()).into(image);
        } catch (Throwable e) {
        }

        TextView title = new TextView(mActivity);
        title.setText(ad.getTitle());
        title.setTextColor(Color.WHITE);
        title.setBackgroundColor(0xCC000000);
        title.setTextSize(20);
        title.setPadding(24, 24, 24, 24);
        // The title sits at the bottom over the image, on a mostly opaque black band.
        layout.addView(title, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));

        mSkip = new TextView(mActivity);
        mSkip.setText("Skip " + mSecondsLeft);
        mSkip.setTextColor(Color.WHITE);
        mSkip.setBackgroundColor(0xCC000000);
        mSkip.setPadding(24, 12, 24, 12);
        mSkip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });
        // The skip control sits in the top-right corner, above the image.
        layout.addView(mSkip, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT));

        // Fills the container, such as the splash screen's root layout.
        mContainer.addView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The SDK reports a tap on the registered view as a click.
        ad.registerViewForInteraction(layout, new TTNativeAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, TTNativeAd ad) {
                mListener.onClicked();
            }
        });

        // Reported before the first tick is scheduled; that tick comes one second later.
        mListener.onShowSuccess();
        mHandler.postDelayed(mTick, 1000);
    }

    /**
     * Reports onClose once, from skip or the end of the countdown, whichever comes first.
     */
    private void close() {
        if (mClosed) {
            return;
        }
        mClosed = true;
        // Removes a pending tick so the countdown stops. Nothing is removed from the container;
        // that is left to the listener.
        mHandler.removeCallbacks(mTick);
        mListener.onClose();
    }
}
