package com.qq.e.ads.interstitial;

import android.app.Activity;
import android.app.Dialog;

import com.qq.e.comm.util.AdError;

import adstub.Placeholder;

/** Stand-in for the GDT ad SDK (not the SDK itself):  an interstitial ad, shown as a dialog. */
public class InterstitialAD {
    private final Activity activity;
    private final String posId;
    private InterstitialADListener listener;
    private boolean loaded;
    private Dialog dialog;

    public InterstitialAD(Activity activity, String appId, String posId) {
        this.activity = activity;
        this.posId = posId;
    }

    public void setADListener(InterstitialADListener listener) {
        this.listener = listener;
    }

    public void loadAD() {
        // This stub fills whenever posId is non-empty and makes no network request, unlike the GDT
        // SDK, which asks its ad server.
        final boolean fill = !posId.isEmpty();
        Placeholder.MAIN.post(() -> {
            loaded = fill;
            if (fill) {
                listener.onADReceive();
            } else {
                listener.onNoAD(AdError.noAd(posId));
            }
        });
    }

    public void show() {
        if (!loaded) {
            throw new IllegalStateException("no interstitial ad loaded");
        }
        dialog = Placeholder.dialog(activity, "Ad " + posId, 0xFF6A1B9A, v -> listener.onADClicked(), listener::onADClosed);
        listener.onADOpened();
        listener.onADExposure();
    }

    public void destroy() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
