package com.brirator.framework.ads;

import com.brirator.framework.ads.internal.IAdParamInternal;

import java.util.HashMap;
import java.util.Map;

/**
 * One ad request, made by the app: what kind of ad, from which app id and placement, the listener
 * that hears of it and the app's own string params. The agents keep their loaded ads in its user
 * params.
 */
public class AdParam implements IAdParamInternal {
    private final AdType mAdType;
    private final String mAppId;
    private final String mAdPlacementId;
    private final IAdListener mAdListener;
    /**
     * mParams holds the app's string params. mUserParams holds the objects the agents attach, and
     * they live as long as this request does.
     */
    private final Map<String, String> mParams = new HashMap<>();
    private final Map<String, Object> mUserParams = new HashMap<>();

    public AdParam(AdType adType, String appId, String adPlacementId, IAdListener adListener) {
        mAdType = adType;
        mAppId = appId;
        mAdPlacementId = adPlacementId;
        mAdListener = adListener;
    }

    /**
     * A later value for the same key replaces the earlier one. Nothing is parsed until an agent
     * reads it.
     */
    public void setParam(String key, String value) {
        mParams.put(key, value);
    }

    @Override
    public AdType getAdType() {
        return mAdType;
    }

    @Override
    public String getAppId() {
        return mAppId;
    }

    @Override
    public String getAdPlacementId() {
        return mAdPlacementId;
    }

    @Override
    public IAdListener getAdListener() {
        return mAdListener;
    }

    @Override
    public boolean hasParam(String key) {
        return mParams.containsKey(key);
    }

    /**
     * Spaces around the value are dropped: " 30 " gives 30, while "abc" or an absent key gives
     * def.
     */
    @Override
    public int getParamInt(String key, int def) {
        try {
            return Integer.parseInt(mParams.get(key).trim());
        } catch (RuntimeException e) {
            // absent (null) or not a number
            return def;
        }
    }

    @Override
    public void setUserParam(String key, Object value) {
        mUserParams.put(key, value);
    }

    @Override
    public Object getUserParam(String key) {
        return mUserParams.get(key);
    }

    @Override
    public void removeUserParam(String key) {
        mUserParams.remove(key);
    }
}
