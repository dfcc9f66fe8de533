package mobi.oneway.sdk;

/** Stand-in for the Oneway ad SDK (not the SDK itself):  what the rewarded video reports, with the id it was shown with. */
public interface OWRewardedAdListener {
    void onAdReady();

    void onAdShow(String id);

    void onAdClick(String id);

    void onAdClose(String id, OnewayAdCloseType closeType);

    void onAdFinish(String id, OnewayAdCloseType closeType);

    void onSdkError(OnewaySdkError error, String message);
}
