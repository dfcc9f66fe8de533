package mobi.oneway.sdk;

/** Stand-in for the Oneway ad SDK (not the SDK itself):  how a rewarded video ended. */
public enum OnewayAdCloseType {
    COMPLETED, SKIPPED
}
