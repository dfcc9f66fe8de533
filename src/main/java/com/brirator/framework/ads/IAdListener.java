package com.brirator.framework.ads;

/**
 * What the app hears of an ad. The app implements it and puts it in the ad param; the agents call it.
 */
public interface IAdListener {
    void onLoadSuccess();

    void onLoadFail(AdError error);

    void onShowSuccess();

    /**
     * A kind the agent does not serve fails here with code 1002.
     */
    void onShowFailed(AdError error);

    void onClose();

    void onClicked();

    void onReward();
}
