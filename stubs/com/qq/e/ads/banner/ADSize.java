package com.qq.e.ads.banner;

/** Stand-in for the GDT ad SDK (not the SDK itself):  a banner's size. */
public enum ADSize {
    BANNER
}
