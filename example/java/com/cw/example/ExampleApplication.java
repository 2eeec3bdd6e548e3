package com.cw.example;

import com.cw.sdk.CWApplication;
import com.cw.sdk.CWSDK;
import com.cw.sdk.SDKTools;
import com.cw.sdk.stubs.BillingServiceStandIn;
import com.cw.sdk.stubs.GameServer;
import com.facebook.FacebookSdk;
import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;

import java.util.Map;

/**
 * The example game's Application under Robolectric (robolectric.properties names it). The SDK's
 * CWApplication loads the params; this adds what a device does at start-up and Robolectric does
 * not: the stand-in game server on this machine with dev_props' URLs pointed at its port, Google
 * Play's billing service (its stand-in) registered for its bind intent, and the Facebook and
 * Firebase init providers.
 */
public class ExampleApplication extends CWApplication {
    private static final String DEV_SERVER = "http://127.0.0.1:18089";

    @Override
    public void onCreate() {
        String server = GameServer.start();
        super.onCreate();
        Map<String, String> props = SDKTools.getAssetPropConfig(this, "dev_props.properties");
        for (Map.Entry<String, String> entry : props.entrySet()) {
            if (entry.getValue().startsWith(DEV_SERVER)) {
                CWSDK.getInstance().getSDKParams().put(entry.getKey(), entry.getValue().replace(DEV_SERVER, server));
            }
        }
        BillingServiceStandIn.register(this);

        FacebookSdk.setApplicationId("1234567890");
        FacebookSdk.setClientToken("example-client-token");
        FacebookSdk.sdkInitialize(this);
        if (FirebaseApp.getApps(this).isEmpty()) {
            FirebaseApp.initializeApp(this, new FirebaseOptions.Builder()
                    .setApplicationId("1:1234567890:android:0123456789abcdef")
                    .setApiKey("AIzaSyA-0123456789abcdefghijklmnopqrstu")
                    .setProjectId("cw-example").setGcmSenderId("1234567890").build());
        }
        System.out.println("host: app created, params loaded, game server at " + server);
    }
}
