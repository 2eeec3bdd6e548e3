/*
 * Checks start-up after Host.freshProcess(). Before any boot, the SDK params already hold app ID
 * 1, channel 54, client version 1 and USD. The boot through StartInHost must then send exactly one
 * checkIp and one checkVersion request, the first carrying the SDK's device ID. It must also leave
 * the game activity as the SDK context and report login as supported.
 */
package com.cw.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.cw.example.GameActivity;
import com.cw.example.StartInHost;
import com.cw.sdk.plugin.CWUser;
import com.cw.sdk.stubs.GameServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void setUp() throws Exception {
        Host.freshProcess();
    }

    @Test
    public void appStartsFromItsManifestThroughTheLaunchGateToTheGame() throws Exception {
        SDKParams params = CWSDK.getInstance().getSDKParams();
        assertEquals("1", params.getString("CW_APPID"));
        assertEquals("54", params.getString("CW_Channel"));
        assertEquals("1", params.getString("clientVersion"));
        assertEquals("USD", params.getString("default_currency"));

        GameActivity game = StartInHost.boot();

        assertEquals(1, GameServer.requests("/cwserver/app/checkIp").size());
        assertEquals(1, GameServer.requests("/cwserver/app/checkVersion").size());
        assertEquals(CWSDK.getInstance().getCWDeviceID(), GameServer.requests("/cwserver/app/checkIp").get(0).get("deviceID"));
        assertSame(game, CWSDK.getInstance().getContext());
        assertTrue(CWUser.getInstance().isSupport("login"));
    }
}
