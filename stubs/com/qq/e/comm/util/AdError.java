package com.qq.e.comm.util;

/** Stand-in for the GDT ad SDK (not the SDK itself):  an SDK error, with code and message. */
public class AdError {
    private final int errorCode;
    private final String errorMsg;

    public AdError(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    /** The no-fill answer for a placement. */
    public static AdError noAd(String posId) {
        return new AdError(6000, "no ad for placement '" + posId + "'");
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
