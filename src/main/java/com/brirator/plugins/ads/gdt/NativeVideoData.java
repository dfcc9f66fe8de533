package com.brirator.plugins.ads.gdt;

import com.qq.e.ads.nativ.NativeMediaADData;

/**
 * A cached native video ad and whether its video has finished preloading.
 */
public class NativeVideoData {
    public NativeMediaADData nativeMediaADData;
    /**
     * Starts false; whoever preloads the video sets it.
     */
    public boolean isVideoLoaded = false;

    public NativeVideoData(NativeMediaADData nativeMediaADData) {
        this.nativeMediaADData = nativeMediaADData;
    }
}
