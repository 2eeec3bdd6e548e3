/*
 * Robolectric tests drive the launch gate, PermissionRequestActivity, through its IP check, its
 * version check and the update flow that runs TipsDialog, then UptActivity or XiaZaiService. Each
 * test sets GameServer's canned answers with data(...), builds the gate with openGate, and reads
 * back the requests GameServer received. Work on real threads is waited for with Host.await, which
 * polls up to 200 times at 50 ms. The game counts as started once the gate starts GameActivity; an
 * update counts as installed once an ACTION_VIEW intent for the package archive appears.
 */
package com.cw.sdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.cw.example.GameActivity;
import com.cw.sdk.stubs.GameServer;
import com.cw.sdk.ui.PermissionRequestActivity;
import com.cw.sdk.update.UptActivity;
import com.cw.sdk.update.service.XiaZaiService;
import com.cw.sdk.update.ui.MyProgressBar;
import com.cw.sdk.update.utils.FileManager;
import com.cw.sdk.view.TipsDialog;
import com.youth.banner.Banner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LaunchGateTest {
    private static final String PROVIDER = "com.cw.sdk.provider.UpdateProvider";
    /**
     * The latest gate; every openGate replaces it, so checks made after a second openGate look at
     * the new activity.
     */
    private PermissionRequestActivity gate;

    @Before
    public void setUp() throws Exception {
        // Must run first so the gate and the SDK start from cleared static state and a newly
        // created application.
        Host.freshProcess();
        // Removes an update.apk left in the download directory, so the byte comparison later
        // checks a file this test downloaded.
        new File(FileManager.Companion.downloadDir(RuntimeEnvironment.getApplication()), "update.apk").delete();
    }

    @Test
    public void refusedAddressGetsTheDialogUnlessTheServerLetsItEnter() throws Exception {
        GameServer.data("checkIp.json", "{\"refusedAddresses\":[\"127.0.0.1\"],\"enterGame\":false}");
        openGate();
        // The check answers on a real thread, so the dialog only appears after polling.
        Host.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog refused = ShadowDialog.getLatestDialog();
        assertEquals(gate.getString(R.string.ip_dialog_message),
                ((TextView) refused.findViewById(android.R.id.message)).getText().toString());
        assertNull(shadowOf(gate).getNextStartedActivity());

        // state 0 with enterGame: straight to the game, no update check
        GameServer.data("checkIp.json", "{\"refusedAddresses\":[\"127.0.0.1\"],\"enterGame\":true}");
        openGate();
        Host.await(gate::isFinishing);
        assertEquals(GameActivity.class.getName(), shadowOf(gate).getNextStartedActivity().getComponent().getClassName());
        // No checkVersion request proves that enterGame skips the update check entirely.
        assertTrue(GameServer.requests("/cwserver/app/checkVersion").isEmpty());
    }

    @Test
    public void failedIpOrUpdateCheckStillStartsTheGame() throws Exception {
        GameServer.data("checkIp.json", ""); // the server answers 500
        openGate();
        // The gate finishes itself once it starts the game, so isFinishing is the signal to wait
        // on.
        Host.await(gate::isFinishing);
        assertEquals(GameActivity.class.getName(), shadowOf(gate).getNextStartedActivity().getComponent().getClassName());

        // An empty refused list with no enterGame lets the version check run; its empty answer
        // then fails, and the game must still start after exactly one checkVersion request.
        GameServer.data("checkIp.json", "{\"refusedAddresses\":[]}");
        GameServer.data("checkVersion.json", "");
        openGate();
        Host.await(gate::isFinishing);
        assertEquals(1, GameServer.requests("/cwserver/app/checkVersion").size());
        assertEquals(GameActivity.class.getName(), shadowOf(gate).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void apkUpdateGoesThroughPlayThenDownloadsAndInstalls() throws Exception {
        // The expected URLs below show the "{base}" placeholders in this answer replaced by
        // GameServer.baseUrl().
        GameServer.data("checkVersion.json", version("https://play.example/cw", "update.apk"));
        TipsDialog dialog = updateDialog();
        assertEquals(gate.getString(R.string.cw_update_msg), message(dialog));

        // The first confirm opens the Play page and switches the text to cw_update_first_msg; the
        // second starts nothing and shows cw_update_second_msg; the third starts UptActivity. The
        // dialog stays open throughout.
        confirm(dialog);
        Intent play = shadowOf(gate).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, play.getAction());
        assertEquals("https://play.example/cw", play.getDataString());
        assertEquals(gate.getString(R.string.cw_update_first_msg), message(dialog));
        confirm(dialog);
        assertNull(shadowOf(gate).getNextStartedActivity());
        assertEquals(gate.getString(R.string.cw_update_second_msg), message(dialog));
        confirm(dialog);

        // UptActivity is started for a result, so it is read from the for-result list.
        Intent upt = shadowOf(gate).getNextStartedActivityForResult().intent;
        String base = GameServer.baseUrl() + "/cwserver/download/";
        assertEquals(base + "update.apk", upt.getStringExtra("key_apk_url"));
        assertEquals(PROVIDER, upt.getStringExtra("key_file_provider"));
        assertEquals("Notes", upt.getStringExtra("key_update_info"));
        // The update notes and the one background image come from the single remarkList entry.
        assertEquals(List.of(base + "update_bg.png"), upt.getStringArrayListExtra("key_background_list"));

        UptActivity activity = download(upt);
        // Result code 2 marks a finished download; the failure test expects 3.
        assertEquals(2, shadowOf(activity).getResultCode());
        File saved = new File(FileManager.Companion.downloadDir(activity), "update.apk");
        try (InputStream sent = getClass().getClassLoader().getResourceAsStream("stubs/server/update.apk")) {
            // The saved file must match the resource GameServer sent byte for byte.
            assertArrayEquals(sent.readAllBytes(), Files.readAllBytes(saved.toPath()));
        }
        assertInstall(shadowOf(activity).getNextStartedActivity());
        MyProgressBar bar = activity.findViewById(R.id.progress_upt_download);
        // A full bar, progress equal to max, shows that the download ran to the end.
        assertEquals(bar.getMax(), bar.getProgress());
        assertEquals("Notes", ((TextView) activity.findViewById(R.id.text_upt_info)).getText().toString());
        // One Banner child for the one background URL.
        assertEquals(1, ((Banner) activity.findViewById(R.id.banner_upt_background)).getChildCount());
    }

    @Test
    public void failedDownloadReturns3AndCancelStillStartsTheGame() throws Exception {
        // no package name: the update is still offered
        GameServer.data("checkVersion.json", version("", "missing.apk").replace("\"apkPackageName\":\"com.cw.sdk\",", ""));
        // The same offer is expected even though apkPackageName was removed from the answer.
        TipsDialog dialog = updateDialog();
        confirm(dialog); // no playUrl: straight to the download
        Intent upt = shadowOf(gate).getNextStartedActivity();
        UptActivity activity = download(upt);
        // For missing.apk the download fails: result 3, no install intent, and no partial file
        // left behind.
        assertEquals(3, shadowOf(activity).getResultCode());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(new File(FileManager.Companion.downloadDir(activity), "missing.apk").exists());

        // After the failed download the update dialog is still there, and since force is false its
        // cancel button starts the game.
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.btn_tips_cancel).performClick(); // not forced
        assertEquals(GameActivity.class.getName(), shadowOf(gate).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void noticeServiceDownloadsAndInstalls() throws Exception {
        // The service is started directly with the APK URL and the provider authority, with no
        // gate involved.
        Intent start = new Intent(RuntimeEnvironment.getApplication(), XiaZaiService.class)
                .putExtra("url", GameServer.baseUrl() + "/cwserver/download/update.apk")
                .putExtra("key_file_provider", PROVIDER);
        XiaZaiService service = Robolectric.buildService(XiaZaiService.class, start).create().startCommand(0, 1).get();
        // The service stops itself after the download; its install intent is started from the
        // application.
        Host.await(() -> shadowOf(service).isStoppedBySelf());
        assertInstall(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void formatSizeStepsThroughTheUnits() {
        double k = 1024;
        assertEquals("0K", FileManager.Companion.getFormatSize(1023));
        assertEquals("1.00KB", FileManager.Companion.getFormatSize(k));
        assertEquals("1.50MB", FileManager.Companion.getFormatSize(1.5 * k * k));
        assertEquals("2.25GB", FileManager.Companion.getFormatSize(2.25 * k * k * k));
        assertEquals("3.00TB", FileManager.Companion.getFormatSize(3 * k * k * k * k));
    }

    /**
     * Version answer with latestVersion 2, force false and one remark; an empty playUrl skips the
     * Play step.
     */
    private static String version(String playUrl, String apk) {
        return "{\"latestVersion\":2,\"data\":{\"apkPackageName\":\"com.cw.sdk\",\"force\":false,\"playUrl\":\"" + playUrl
                + "\",\"apkUrl\":\"{base}/cwserver/download/" + apk
                + "\",\"remarkList\":[{\"msg\":\"Notes\",\"imgUrl\":\"{base}/cwserver/download/update_bg.png\"}]}}";
    }

    private void openGate() {
        // setup() runs the activity up to resumed, which starts the gate's checks.
        gate = Robolectric.buildActivity(PermissionRequestActivity.class).setup().get();
    }

    private TipsDialog updateDialog() throws Exception {
        openGate();
        // The version check answers on a real thread, so the poll runs until a TipsDialog is the
        // latest dialog.
        Host.await(() -> ShadowDialog.getLatestDialog() instanceof TipsDialog);
        TipsDialog dialog = (TipsDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    private static void confirm(TipsDialog dialog) {
        dialog.findViewById(R.id.btn_tips_confirm).performClick();
        // Confirming never closes the update dialog in these flows.
        assertTrue(dialog.isShowing());
    }

    private static String message(TipsDialog dialog) {
        return ((TextView) dialog.findViewById(R.id.text_tips_message)).getText().toString();
    }

    private static UptActivity download(Intent intent) throws Exception {
        UptActivity activity = Robolectric.buildActivity(UptActivity.class, intent).setup().get();
        // UptActivity sets its result and finishes, so waiting for isFinishing covers the whole
        // download.
        Host.await(activity::isFinishing);
        return activity;
    }

    private static void assertInstall(Intent install) {
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The download directory is served under the provider's "download" path.
        assertEquals("content://" + PROVIDER + "/download/update.apk", install.getDataString());
    }
}
