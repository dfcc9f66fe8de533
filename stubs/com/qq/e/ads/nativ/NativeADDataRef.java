package com.qq.e.ads.nativ;

/** Stand-in for the GDT ad SDK (not the SDK itself):  one loaded native ad. */
public class NativeADDataRef {
    private final String title;

    NativeADDataRef(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
