package com.qq.e.ads.banner;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.qq.e.comm.util.AdError;

import adstub.Placeholder;

/**
 * Stand-in for the GDT ad SDK (not the SDK itself): a banner. A load fills it with a placeholder
 * and a close word; with a refresh interval set, it loads again after that many seconds until
 * destroyed. Shown in a window, it reports exposure.
 */
public class BannerView extends FrameLayout {
    private final String posId;
    private BannerADListener listener;
    private int refreshSeconds;
    private boolean destroyed;

    /**
     * This stub ignores size and appId. The GDT SDK's banner uses them for its request.
     */
    public BannerView(Activity activity, ADSize size, String appId, String posId) {
        super(activity);
        this.posId = posId;
        setOnClickListener(v -> listener.onADClicked());
    }

    public void setRefresh(int seconds) {
        refreshSeconds = seconds;
    }

    public void setADListener(BannerADListener listener) {
        this.listener = listener;
    }

    public void loadAD() {
        final boolean fill = !posId.isEmpty();
        Placeholder.MAIN.post(() -> {
            if (destroyed) {
                return;
            }
            if (!fill) {
                listener.onNoAD(AdError.noAd(posId));
                return;
            }
            removeAllViews();
            addView(Placeholder.view(getContext(), "Ad " + posId, 0xFF00695C, null));
            addView(Placeholder.view(getContext(), "Close", Color.DKGRAY, v -> listener.onADClosed()),
                    new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.RIGHT));
            listener.onADReceiv();
            if (refreshSeconds > 0) {
                Placeholder.MAIN.postDelayed(this::loadAD, refreshSeconds * 1000L);
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        Placeholder.MAIN.post(() -> {
            if (!destroyed) {
                listener.onADExposure();
            }
        });
    }

    public void destroy() {
        destroyed = true;
    }
}
