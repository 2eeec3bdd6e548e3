package com.cw.sdk.view.ad;

/**
 * Told how a rewarded ad ended: success() when the reward is earned, failed() otherwise.
 */
public interface IAdCallback {
    void success();

    void failed();
}
