/*
 * Shows one native media ad as a modal dialog. The constructor inflates the layout, binds the
 * icon, title, description and media view to the ad data, starts playback and sends clicks to both
 * the ad data and the listener. show() starts playback again, reports exposure against the
 * inflated view and calls onShowSuccess. Any dismissal, whether by the close button, destroy() or
 * the back key, runs the dismiss listener, which calls onClose and destroys the ad data. Static
 * helpers convert dp to pixels and read the screen size.
 */
package com.brirator.plugins.ads.gdt;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.brirator.framework.plugins.GDTAds.R;
import com.qq.e.ads.nativ.MediaListener;
import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.NativeMediaADData;
import com.qq.e.comm.util.AdError;

public class NativeInterstitialVideo extends Dialog {
    public static final String TAG = "GDTAdsAgent";

    Context mContext;
    NativeMediaADData mNativeMediaADData;
    NativeInterstitialVideoListener mAdListener;
    View mAdView;

    public NativeInterstitialVideo(@NonNull Context context, @NonNull NativeMediaADData nativeMediaADData, @NonNull final NativeInterstitialVideoListener adListener) {
        super(context);
        mContext = context;
        mNativeMediaADData = nativeMediaADData;
        mAdListener = adListener;
        // initAdView runs here because requestWindowFeature must come before setContentView, and
        // both happen inside it.
        mAdView = initAdView();
        // Every dismiss path ends here, so onClose fires once per dismissal and the ad data is
        // destroyed with it.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                mAdListener.onClose();
                mNativeMediaADData.destroy();
            }
        });
    }

    //dp转换成px
    public static int dpToPx(float dp) {
        // Uses the system display density with rounding: 300 dp at density 3.0 gives 900 px, and
        // at 2.625 gives 787.5, rounded to 788.
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    /**
     * Reads the default display's metrics at call time; getScreenWidth below does the same for
     * width.
     */
    public static int getScreenHeight(Context context) {
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.heightPixels;
    }

    public static int getScreenWidth(Context context) {
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.widthPixels;
    }

    protected View initAdView() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Context context = getContext();

        // Inflated with no parent; its layout params come from the setContentView call below.
        RelativeLayout adBanner = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.gdt_native_interstitial, null);
        // A click anywhere on the banner is reported to the ad data first, then to the listener.
        adBanner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mNativeMediaADData.onClicked(v);
                mAdListener.onClicked();
            }
        });
        ImageView close = adBanner.findViewById(R.id.close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });


        ImageView imgLogo = adBanner.findViewById(R.id.img_logo);
        MediaView videoPoster = adBanner.findViewById(R.id.video_poster);
        TextView title = adBanner.findViewById(R.id.tv_title);
        TextView desc = adBanner.findViewById(R.id.tv_desc);


        // Icon loading errors are swallowed so that a failed icon does not stop the dialog being
        // built.
        try {
            Glide.with(context)
                    .load(mNativeMediaADData.getIconUrl())
                    .into(imgLogo);
        }catch (Throwable e) {
        }

        // The media view is bound before play() so that playback has a view to render into.
        mNativeMediaADData.bindView(videoPoster, true);
        // A null title or description shows as empty text.
        title.setText(mNativeMediaADData.getTitle()!=null ? mNativeMediaADData.getTitle() : "");
        desc.setText(mNativeMediaADData.getDesc()!=null ? mNativeMediaADData.getDesc() : "");

        mNativeMediaADData.play();

        mNativeMediaADData.setMediaListener(new MediaListener() {
            @Override
            public void onVideoReady(long l) {
                Log.i(TAG, "onVideoReady, videoDuration = " + l);
            }
            @Override
            public void onVideoStart() {
                Log.i(TAG, "onVideoStart");
            }
            @Override
            public void onVideoPause() {
                Log.i(TAG, "onVideoPause");
            }
            @Override
            public void onVideoComplete() {
                Log.i(TAG, "onVideoComplete");
            }

            @Override
            public void onVideoError(AdError adError) {
                Log.i(TAG, String.format("onVideoError, errorCode: %d, errorMsg: %s",
                        adError.getErrorCode(), adError.getErrorMsg()));

            }

            @Override
            public void onReplayButtonClicked() {
                Log.i(TAG, "onReplayButtonClicked");
            }

            @Override
            public void onADButtonClicked() {
                Log.i(TAG, "onADButtonClicked");
            }

            @Override
            public void onFullScreenChanged(boolean inFullScreen) {
                Log.i(TAG, "onFullScreenChanged, inFullScreen = " + inFullScreen);
                // Sound is on only in full screen and muted otherwise.
                if(inFullScreen) {
                    mNativeMediaADData.setVolumeOn(true);
                }else{
                    mNativeMediaADData.setVolumeOn(false);
                }
            }
        });

        // The content is fixed at 300 dp high; the width wraps its content.
        setContentView(adBanner, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, dpToPx(300)));


        return adBanner;
    }

    @Override
    public void show() {
        super.show();

        // Playback is started again here because the dialog window only becomes visible on show.
        mNativeMediaADData.play();
        mNativeMediaADData.onExposured(mAdView);
        mAdListener.onShowSuccess();
    }

    /**
     * Goes through dismiss, so the dismiss listener reports onClose and destroys the ad data.
     */
    public void destroy() {
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Touches outside the dialog do not dismiss it; the close button and the back key still
        // do.
        setCanceledOnTouchOutside(false);
    }
}
