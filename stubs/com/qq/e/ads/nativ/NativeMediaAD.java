package com.qq.e.ads.nativ;

import android.content.Context;

import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

import adstub.Placeholder;

/** Stand-in for the GDT ad SDK (not the SDK itself):  a native media ad loader; loadAD(n) serves n ads. */
public class NativeMediaAD {
    /** The pattern type of the ads served next: 2, video. Only a test sets another. */
    public static int nextAdPatternType = 2;

    public interface NativeMediaADListener {
        void onADLoaded(List<NativeMediaADData> list);

        void onNoAD(AdError adError);

        void onADStatusChanged(NativeMediaADData nativeMediaADData);

        void onADError(NativeMediaADData nativeMediaADData, AdError adError);

        void onADVideoLoaded(NativeMediaADData nativeMediaADData);

        void onADExposure(NativeMediaADData nativeMediaADData);

        void onADClicked(NativeMediaADData nativeMediaADData);
    }

    private final String posId;
    private final NativeMediaADListener listener;

    public NativeMediaAD(Context context, String appId, String posId, NativeMediaADListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD(final int count) {
        // Unlike the SDK, which asks its ad server, this fills whenever posId is non-empty.
        final boolean fill = !posId.isEmpty();
        final int patternType = nextAdPatternType;
        Placeholder.MAIN.post(() -> {
            if (!fill) {
                listener.onNoAD(AdError.noAd(posId));
                return;
            }
            List<NativeMediaADData> list = new ArrayList<>();
            for (int i = 1; i <= count; i++) {
                list.add(new NativeMediaADData("Video ad " + posId + " #" + i, patternType, listener));
            }
            listener.onADLoaded(list);
        });
    }
}
