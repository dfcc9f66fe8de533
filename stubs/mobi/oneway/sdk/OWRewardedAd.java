package mobi.oneway.sdk;

import android.app.Activity;
import android.util.Log;

import adstub.Placeholder;

/**
 * Stand-in for the Oneway ad SDK (not the SDK itself): the rewarded video. After init the SDK is
 * ready a short while later; a show plays one video (show, finish, close, with the id it was
 * given) and the SDK is ready again a while after.
 */
public class OWRewardedAd {
    private static final long READY_MILLIS = 3500;

    private static OWRewardedAdListener listener;
    private static boolean ready;
    private static OnewayAdCloseType closeType;

    private static final Runnable BECOME_READY = () -> {
        ready = true;
        listener.onAdReady();
    };

    public static void init(OWRewardedAdListener rewardedAdListener) {
        listener = rewardedAdListener;
        ready = false;
        Placeholder.MAIN.removeCallbacks(BECOME_READY);
        Placeholder.MAIN.postDelayed(BECOME_READY, READY_MILLIS);
    }

    public static boolean isReady() {
        return ready;
    }

    public static void show(Activity activity, final String id) {
        if (!ready) {
            listener.onSdkError(OnewaySdkError.SHOW_ERROR, "no video ready");
            return;
        }
        if (OnewaySdk.debugMode) {
            Log.d("OnewaySdk", "show " + id);
        }
        ready = false;
        closeType = OnewayAdCloseType.SKIPPED;
        Placeholder.playVideo(activity, "Video of app " + OnewaySdk.appId, 0xFFAD1457, v -> listener.onAdClick(id), () -> {
            closeType = OnewayAdCloseType.COMPLETED;
            listener.onAdFinish(id, closeType);
        }, () -> {
            listener.onAdClose(id, closeType);
            Placeholder.MAIN.postDelayed(BECOME_READY, READY_MILLIS);
        });
        listener.onAdShow(id);
    }
}
