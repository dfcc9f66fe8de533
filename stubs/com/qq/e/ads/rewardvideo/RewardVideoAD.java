package com.qq.e.ads.rewardvideo;

import android.content.Context;
import android.os.SystemClock;

import com.qq.e.comm.util.AdError;

import adstub.Placeholder;

/**
 * Stand-in for the GDT ad SDK (not the SDK itself): a reward video. A loaded video expires 30
 * minutes after the load, on SystemClock.elapsedRealtime(); shown, it plays through (show,
 * exposure, complete, reward) and closes.
 */
public class RewardVideoAD {
    private static final long EXPIRE_MILLIS = 30 * 60 * 1000;

    private final Context context;
    private final String posId;
    private final RewardVideoADListener listener;
    private boolean shown;
    private long expireTimestamp;

    public RewardVideoAD(Context context, String appId, String posId, RewardVideoADListener listener) {
        this.context = context;
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD() {
        // Fills whenever posId is non-empty; the SDK asks its ad server instead.
        final boolean fill = !posId.isEmpty();
        Placeholder.MAIN.post(() -> {
            if (!fill) {
                listener.onError(AdError.noAd(posId));
                return;
            }
            expireTimestamp = SystemClock.elapsedRealtime() + EXPIRE_MILLIS;
            listener.onADLoad();
            listener.onVideoCached();
        });
    }

    public boolean hasShown() {
        return shown;
    }

    public long getExpireTimestamp() {
        return expireTimestamp;
    }

    public void showAD() {
        shown = true;
        Placeholder.playVideo(context, "Video " + posId, 0xFFE65100, v -> listener.onADClick(), () -> {
            listener.onVideoComplete();
            listener.onReward();
        }, listener::onADClose);
        listener.onADShow();
        listener.onADExpose();
    }
}
