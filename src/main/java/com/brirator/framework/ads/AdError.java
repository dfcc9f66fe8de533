package com.brirator.framework.ads;

/**
 * An error reported to the app's listener: the framework's code and message, and the ad SDK's own
 * code and message where the SDK gave them.
 */
public class AdError {
    private final int mCode;
    private final String mMsg;
    /**
     * Stay 0 and null unless the SDK gave them; toString prints them either way.
     */
    private int mSdkCode;
    private String mSdkMsg;

    public AdError(int code) {
        this(code, null);
    }

    public AdError(int code, String msg) {
        mCode = code;
        mMsg = msg;
    }

    public int getCode() {
        return mCode;
    }

    public void setSdkCode(int sdkCode) {
        mSdkCode = sdkCode;
    }

    public void setSdkMsg(String sdkMsg) {
        mSdkMsg = sdkMsg;
    }

    @Override
    public String toString() {
        return "AdError{code=" + mCode + ", msg=" + mMsg + ", sdkCode=" + mSdkCode + ", sdkMsg=" + mSdkMsg + "}";
    }
}
