package com.cw.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.core.content.FileProvider;

import com.cw.sdk.http.HttpManager;
import com.cw.sdk.pay.GooglePaySDK;
import com.cw.sdk.pay.PluginPaySDK;
import com.cw.sdk.plugin.CWCustomService;
import com.cw.sdk.plugin.CWPay;
import com.cw.sdk.plugin.CWUser;
import com.cw.sdk.stubs.GameServer;
import com.cw.sdk.ui.SignInActivity;
import com.cw.sdk.user.LoginContextCreatorUtils;
import com.ljoy.chatbot.sdk.ELvaChatServiceSdk;
import com.peldetro.sdk.OpenUpSDK;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;

/**
 * Test support: Robolectric keeps static state between tests, so each test starts as a new
 * process would.
 */
public final class Host {
    private Host() {
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Idles the main looper until cond holds (the SDK's HTTP calls run on real threads).
     */
    public static void await(BooleanSupplier cond) throws InterruptedException {
        for (int i = 0; i < 200 && !cond.getAsBoolean(); i++) {
            idle();
            Thread.sleep(50);
        }
        idle();
    }

    /**
     * Clears the SDK's singletons and the stand-ins' state, then creates the app again.
     */
    public static void freshProcess() throws Exception {
        Class<?>[] classes = {CWSDK.class, CoolWinGameSDK.class, CoolWinPaySDK.class, GooglePaySDK.class,
                PluginPaySDK.class, CWUser.class, CWPay.class, CWCustomService.class, DeskSDK.class,
                HttpManager.class, LoginContextCreatorUtils.class, SignInActivity.class, OpenUpSDK.class,
                ELvaChatServiceSdk.class};
        for (Class<?> c : classes) {
            for (Field f : c.getDeclaredFields()) {
                int m = f.getModifiers();
                if (!Modifier.isStatic(m) || Modifier.isFinal(m)) {
                    continue;
                }
                f.setAccessible(true);
                Class<?> t = f.getType();
                f.set(null, t == int.class ? (Object) 0 : t == boolean.class ? (Object) false
                        : List.class.isAssignableFrom(t) ? new ArrayList<>() : null);
            }
        }
        GameServer.reset();
        // FileProvider keeps each authority's roots, and every test gets new app directories
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        RuntimeEnvironment.getApplication().onCreate();
    }
}
