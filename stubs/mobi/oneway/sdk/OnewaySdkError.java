package mobi.oneway.sdk;

/** Stand-in for the Oneway ad SDK (not the SDK itself):  an SDK error. */
public enum OnewaySdkError {
    SHOW_ERROR
}
