package com.brirator.framework.ads.internal;

/**
 * An ad source: the app id an agent sets its SDK up with.
 */
public interface IAdSourceParamInternal {
    /**
     * TouTiaoAdsAgent ignores a null or empty app id.
     */
    String getAppId();
}
