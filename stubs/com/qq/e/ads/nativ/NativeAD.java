package com.qq.e.ads.nativ;

import android.content.Context;

import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

import adstub.Placeholder;

/** Stand-in for the GDT ad SDK (not the SDK itself):  a native ad loader; loadAD(n) serves n ads. */
public class NativeAD {
    public interface NativeAdListener {
        void onADLoaded(List<NativeADDataRef> list);

        void onNoAD(AdError adError);

        void onADStatusChanged(NativeADDataRef nativeADDataRef);

        void onADError(NativeADDataRef nativeADDataRef, AdError adError);
    }

    private final String posId;
    private final NativeAdListener listener;

    /**
     * The context and appId are ignored in this stub, unlike the GDT SDK, which uses appId to
     * identify the app when requesting ads.
     */
    public NativeAD(Context context, String appId, String posId, NativeAdListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD(final int count) {
        final boolean fill = !posId.isEmpty();
        Placeholder.MAIN.post(() -> {
            if (!fill) {
                listener.onNoAD(AdError.noAd(posId));
                return;
            }
            List<NativeADDataRef> list = new ArrayList<>();
            for (int i = 1; i <= count; i++) {
                list.add(new NativeADDataRef("Ad " + posId + " #" + i));
            }
            listener.onADLoaded(list);
        });
    }
}
