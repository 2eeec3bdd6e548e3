// Stand-in for the OpenUp ad SDK (com.peldetro.sdk): the rewarded video ad's load callback. Not the ad
// network; only what this SDK calls.
package com.peldetro.sdk.wrapper.video;

public interface OpenUpRewardVideoLoadCallback {
    void onLoadSuccessed();

    void onLoadFailed();
}
