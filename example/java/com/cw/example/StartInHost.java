package com.cw.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.cw.sdk.CWSDK;
import com.cw.sdk.plugin.CWUser;
import com.cw.sdk.stubs.GameServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the SDK in its host: Robolectric creates the app from its manifest, the launcher runs
 * the launch gate against the stand-in game server, and the example game activity inits CWSDK.
 * Run: mvn -q test -Dtest=StartInHost
 */
@RunWith(RobolectricTestRunner.class)
public class StartInHost {

    @Test
    public void start() throws Exception {
        boot();
    }

    /**
     * Boots from the manifest's launcher to the game activity and returns it.
     */
    public static GameActivity boot() throws Exception {
        System.out.println("1. app created: APP_ID=" + CWSDK.getInstance().getAppID()
                + " CHANNEL_ID=" + CWSDK.getInstance().getCurrChannel()
                + " gameLaunchActivityClass=" + CWSDK.getInstance().getSDKParams().getString("gameLaunchActivityClass"));
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity gate = Robolectric.buildActivity(launcher, launch).setup().get();
        System.out.println("2. launcher started: " + launcher.getName());

        Intent next = null;
        for (int i = 0; i < 200 && next == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(gate).getNextStartedActivity();
            if (next == null) {
                Thread.sleep(50);
            }
        }
        if (next == null) {
            throw new AssertionError("the launch gate started nothing");
        }
        System.out.println("3. launch gate: IP check answered " + GameServer.requests("/cwserver/app/checkIp").size()
                + "x, update check answered " + GameServer.requests("/cwserver/app/checkVersion").size()
                + "x, next: " + next.getComponent().getClassName());

        GameActivity game = Robolectric.buildActivity(GameActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("4. game activity: CWSDK.init done, context=" + CWSDK.getInstance().getContext().getClass().getSimpleName()
                + ", login supported=" + CWUser.getInstance().isSupport("login"));
        return game;
    }
}
