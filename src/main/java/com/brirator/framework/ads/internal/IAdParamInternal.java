/*
 * Gives agents one ad request: its kind, which picks the load, open and close hooks; its placement
 * and listener; string params read as ints; and objects the agents keep per request.
 */
package com.brirator.framework.ads.internal;

import com.brirator.framework.ads.IAdListener;

/**
 * One ad request as the agents see it.
 */
public interface IAdParamInternal extends IAdSourceParamInternal {
    enum AdType {
        SPLASH, INTERSTITIAL, BANNER, VIDEO
    }

    AdType getAdType();

    String getAdPlacementId();

    IAdListener getAdListener();

    boolean hasParam(String key);

    int getParamInt(String key, int def);

    void setUserParam(String key, Object value);

    Object getUserParam(String key);

    void removeUserParam(String key);
}
