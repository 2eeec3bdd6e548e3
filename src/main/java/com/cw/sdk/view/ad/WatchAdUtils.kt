/*
 * Shows a reward video ad and reports the outcome through IAdCallback. A progress HUD covers the
 * load, the reward listener is attached first, and then load runs; once loaded and ready, the ad
 * is shown under the given id.
 */
package com.cw.sdk.view.ad

import com.cw.sdk.CWSDK
import com.cw.sdk.log.Log
import com.cw.sdk.view.loading.KProgressHUD
import com.peldetro.sdk.OpenUpRewardVideoAd
import com.peldetro.sdk.wrapper.video.OpenUpRewardVideoAdListener
import com.peldetro.sdk.wrapper.video.OpenUpRewardVideoLoadCallback

object WatchAdUtils {

    @JvmStatic
    fun showAd(id: String, callback: IAdCallback) {
        val loading = KProgressHUD(CWSDK.getInstance().context)
        loading.show()
        val mVideoAd = OpenUpRewardVideoAd.getInstance(CWSDK.getInstance().context)
        // Attached before load so reward results reach the callback. Only the reward and no-reward
        // events are forwarded; the clicked, closed and displayed events do nothing.
        mVideoAd.setUpVideoAdListener(object : OpenUpRewardVideoAdListener {
            override fun onVideoAdReward() {
                callback.success();
            }

            override fun onVideoAdDontReward(s: String) {
                callback.failed();
            }

            override fun onVideoAdClicked() {

            }

            override fun onVideoAdClosed() {

            }

            override fun onVideoAdDisplayed() {

            }

        })
        mVideoAd.load(object : OpenUpRewardVideoLoadCallback {
            override fun onLoadSuccessed() {
                // The HUD is dismissed on both load outcomes, success and failure alike.
                loading.dismiss()
                if (mVideoAd.isReady) {
                    mVideoAd.show(id)
                } else {
                    callback.failed();
                }
            }

            override fun onLoadFailed() {
                loading.dismiss()
                Log.e("CWSDK", "onLoadFailed")
                callback.failed();
            }

        })
    }
}
