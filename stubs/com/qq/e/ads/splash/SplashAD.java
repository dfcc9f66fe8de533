package com.qq.e.ads.splash;

import android.app.Activity;
import android.view.ViewGroup;

import com.qq.e.comm.util.AdError;

import adstub.Placeholder;

/**
 * Stand-in for the GDT ad SDK (not the SDK itself): a splash ad. Constructed, it presents a
 * placeholder into the container, ticks each second and dismisses itself after a few seconds.
 */
public class SplashAD {
    private static final long SHOW_MILLIS = 3000;

    public SplashAD(final Activity activity, final ViewGroup container, String appId, final String posId, final SplashADListener listener) {
        // Fills whenever posId is non-empty; the SDK asks its ad server instead.
        final boolean fill = !posId.isEmpty();
        Placeholder.MAIN.post(() -> {
            if (!fill) {
                listener.onNoAD(AdError.noAd(posId));
                return;
            }
            container.addView(Placeholder.view(activity, "Ad " + posId, 0xFF1565C0, v -> listener.onADClicked()),
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            listener.onADPresent();
            listener.onADExposure();
            for (long t = 0; t < SHOW_MILLIS; t += 1000) {
                final long left = SHOW_MILLIS - t;
                Placeholder.MAIN.postDelayed(() -> listener.onADTick(left), t);
            }
            Placeholder.MAIN.postDelayed(listener::onADDismissed, SHOW_MILLIS);
        });
    }
}
