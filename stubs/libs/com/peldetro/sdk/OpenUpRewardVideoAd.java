// Stand-in for the OpenUp ad SDK (com.peldetro.sdk): the rewarded video ad, one per context. Not the
// ad network; only what this SDK calls. A load fails before OpenUpSDK.init or while no ad fills,
// otherwise the ad is ready; show plays it at once: displayed, rewarded, closed. Callbacks come on
// the main thread.
package com.peldetro.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.peldetro.sdk.wrapper.video.OpenUpRewardVideoAdListener;
import com.peldetro.sdk.wrapper.video.OpenUpRewardVideoLoadCallback;

import java.util.Map;
import java.util.WeakHashMap;

public class OpenUpRewardVideoAd {
    private static final Map<Context, OpenUpRewardVideoAd> instances = new WeakHashMap<>();
    private static String lastShownId;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private OpenUpRewardVideoAdListener listener;
    private boolean ready;

    private OpenUpRewardVideoAd() {
    }

    public static synchronized OpenUpRewardVideoAd getInstance(Context context) {
        OpenUpRewardVideoAd ad = instances.get(context);
        if (ad == null) {
            ad = new OpenUpRewardVideoAd();
            instances.put(context, ad);
        }
        return ad;
    }

    // For tests: the placement id of the last ad played.
    public static String getLastShownId() {
        return lastShownId;
    }

    public void setUpVideoAdListener(OpenUpRewardVideoAdListener listener) {
        this.listener = listener;
    }

    public void load(OpenUpRewardVideoLoadCallback callback) {
        final boolean filled = OpenUpSDK.hasFill();
        ready = filled;
        mainHandler.post(() -> {
            if (filled) {
                callback.onLoadSuccessed();
            } else {
                callback.onLoadFailed();
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void show(String id) {
        final OpenUpRewardVideoAdListener target = listener;
        final boolean played = ready;
        // an ad plays once; the next show needs a new load
        ready = false;
        if (played) {
            lastShownId = id;
        }
        mainHandler.post(() -> {
            if (target == null) {
                return;
            }
            if (played) {
                target.onVideoAdDisplayed();
                target.onVideoAdReward();
                target.onVideoAdClosed();
            } else {
                target.onVideoAdDontReward("no ad ready for " + id);
            }
        });
    }
}
