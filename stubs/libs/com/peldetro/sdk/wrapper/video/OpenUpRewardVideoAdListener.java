// Stand-in for the OpenUp ad SDK (com.peldetro.sdk): the rewarded video ad's listener. Not the ad
// network; only what this SDK calls.
package com.peldetro.sdk.wrapper.video;

public interface OpenUpRewardVideoAdListener {
    void onVideoAdReward();

    void onVideoAdDontReward(String msg);

    void onVideoAdClicked();

    void onVideoAdClosed();

    void onVideoAdDisplayed();
}
