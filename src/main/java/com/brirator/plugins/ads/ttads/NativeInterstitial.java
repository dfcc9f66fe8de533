/*
 * Builds the dialog's views in the constructor, registers them with the SDK ad and forwards its
 * events to the listener. It reports onShowSuccess after the dialog shows, onClicked from the SDK,
 * and onClose from the dismiss listener, so the Close control, a back press or any other dismiss
 * reports it.
 */
package com.brirator.plugins.ads.ttads;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brirator.framework.ads.internal.NativeInterstitialListener;
import com.bumptech.glide.Glide;
import com.bytedance.sdk.openadsdk.TTNativeAd;

/**
 * Dialog showing a TouTiao native ad: a close control, the ad's image, title and description.
 * Every dismiss reports onClose.
 */
public class NativeInterstitial extends Dialog {
    NativeInterstitialListener mAdListener;

    public NativeInterstitial(Activity activity, TTNativeAd ad, final NativeInterstitialListener adListener) {
        super(activity);
        mAdListener = adListener;
        // Must come before setContentView, because window features cannot be requested once
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Color.WHITE);
        // The padding is in pixels, not dp.
        layout.setPadding(24, 24, 24, 24);

        TextView close = new TextView(activity);
        close.setText("Close");
        close.setTextColor(Color.DKGRAY);
        close.setGravity(Gravity.RIGHT);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing lets the dismiss listener report onClose, so the control does not
                // report it a second time.
                dismiss();
            }
        });
        layout.addView(close, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        ImageView image = new ImageView(activity);
        image.setAdjustViewBounds(true);
        layout.addView(image, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // An image that fails to load leaves the texts showing.
        try {
            // Glide loads into the view asynchronously; the catch covers only errors thrown by the
            // call itself.
            Glide.with(activity).load(ad.getImageUrl()).into(image);
        } catch (Throwable e) {
        }

        TextView title = new TextView(activity);
        title.setText(ad.getTitle());
        title.setTextColor(Color.BLACK);
        title.setTextSize(18);
        layout.addView(title);

        TextView desc = new TextView(activity);
        desc.setText(ad.getDescription());
        desc.setTextColor(Color.DKGRAY);
        layout.addView(desc);

        // The SDK reports a tap on the registered view as a click.
        ad.registerViewForInteraction(layout, new TTNativeAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, TTNativeAd ad) {
                mAdListener.onClicked();
            }
        });
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                mAdListener.onClose();
            }
        });
        setContentView(layout);
    }

    @Override
    public void show() {
        super.show();
        // Reported after super.show, so the listener sees the dialog already showing.
        mAdListener.onShowSuccess();
    }
}
