/*
 * Robolectric tests that boot the example game through StartInHost and then drive one SDK feature
 * each: the notices after login and after a role update, customer service, rewarded ads, sharing,
 * policy pages and the back-press prompt. Results are read from what the game leaves behind. That
 * means the latest dialog from ShadowDialog, intents and services started on the activity or
 * application shadow, requests GameServer recorded by path, and values read back from
 * ELvaChatServiceSdk and OpenUpRewardVideoAd. Where a result arrives later, the test waits with
 * Host.await on a condition before asserting.
 */
package com.cw.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.cw.example.GameActivity;
import com.cw.example.StartInHost;
import com.cw.sdk.plugin.CWCustomService;
import com.cw.sdk.plugin.CWUser;
import com.cw.sdk.stubs.GameServer;
import com.cw.sdk.ui.SignInActivity;
import com.cw.sdk.ui.UserResult;
import com.cw.sdk.update.service.XiaZaiService;
import com.cw.sdk.view.TipsDialog;
import com.cw.sdk.view.ad.IAdCallback;
import com.cw.sdk.view.ad.WatchAdUtils;
import com.cw.sdk.view.agreement.AgreementContentWebViewDialog;
import com.cw.sdk.view.notice.NoticeDialog;
import com.google.gson.Gson;
import com.ljoy.chatbot.sdk.ELvaChatServiceSdk;
import com.peldetro.sdk.OpenUpRewardVideoAd;
import com.peldetro.sdk.OpenUpSDK;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ServicesTest {
    /**
     * Activity the boot returns; its shadow is where activities started by the SDK, such as links
     * and the share chooser, are read.
     */
    private GameActivity game;

    @Before
    public void setUp() throws Exception {
        // Runs before every test and ahead of the boot, so each test boots the game anew.
        Host.freshProcess();
        game = StartInHost.boot();
    }

    /**
     * Skips the sign-in screen by handing onLoginResult the JSON of a UserResult, then waits until
     * the user token is set and the latest dialog is a NoticeDialog, so callers can take
     * ShadowDialog.getLatestDialog() as the first notice.
     */
    private void login() throws Exception {
        CWSDK.getInstance().onLoginResult(new Gson().toJson(new UserResult(9, "dev1", "dev1", "dev1")));
        Host.await(() -> CWSDK.getInstance().getUToken() != null && ShadowDialog.getLatestDialog() instanceof NoticeDialog);
    }

    /**
     * The notice pages sit in the pager_notice ViewPager, and its adapter's count is the page
     * count the tests check.
     */
    private static ViewPager pager(Dialog dialog) {
        return dialog.findViewById(R.id.pager_notice);
    }

    @Test
    public void firstNoticeFollowsTheLoginWithTheServersTwoPagesAndATapOpensItsLink() throws Exception {
        login();

        Dialog notice = ShadowDialog.getLatestDialog();
        assertTrue(notice.isShowing());
        assertEquals(2, pager(notice).getAdapter().getCount());
        // get(0) is the first request GameServer recorded for this path; its userID parameter is
        // the token's numeric ID as text, hence the "" + concatenation.
        Map<String, String> asked = GameServer.requests("/cwserver/notice/first").get(0);
        assertEquals("" + CWSDK.getInstance().getUToken().getUserID(), asked.get("userID"));
        assertEquals(CWSDK.getInstance().getCWDeviceID(), asked.get("deviceID"));

        // getChildAt(0) is the first page view the pager has attached; a tap on its image starts
        // an ACTION_VIEW intent for the event page on the game activity.
        pager(notice).getChildAt(0).findViewById(R.id.image_notice_content).performClick();
        Intent open = shadowOf(game).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals(GameServer.baseUrl() + "/cwserver/page/event.html", open.getDataString());

        notice.findViewById(R.id.btn_notice_close).performClick();
        assertFalse(notice.isShowing());
    }

    @Test
    public void roleUpdateReachesListenersAndShowsTheSecondNoticeWhoseApkLinkDownloads() throws Exception {
        login();
        // Kept so the wait below can tell a new dialog from the first notice by identity.
        Dialog first = ShadowDialog.getLatestDialog();
        List<RoleExtraData> told = new ArrayList<>();
        // Set after login, so the list holds only what updateRole reports.
        CWSDK.getInstance().setSDKListener(new DefaultCWSDKListener() {
            @Override
            public void onUpdateRole(RoleExtraData extraData) {
                told.add(extraData);
            }
        });
        // The asserts below show where the arguments go: r7, Hero, 12 and s3 come back as roleID,
        // roleName, roleLevel and serverID in the second-notice request.
        RoleExtraData role = new RoleExtraData("r7", "Hero", 12, "cp", "s3", "Server 3", "Guild", 900, 2);

        CWSDK.getInstance().updateRole(role);
        // The second notice arrives later, so the wait ends once any dialog other than the first
        // is the latest one.
        Host.await(() -> ShadowDialog.getLatestDialog() != first);
        Dialog second = ShadowDialog.getLatestDialog();

        // The listener gets the very same object once, and getRoleData keeps that instance rather
        // than a copy.
        assertEquals(Arrays.asList(role), told);
        assertSame(role, CWSDK.getInstance().getRoleData());
        Map<String, String> asked = GameServer.requests("/cwserver/notice/second").get(0);
        assertEquals("r7", asked.get("roleID"));
        assertEquals("Hero", asked.get("roleName"));
        assertEquals("12", asked.get("roleLevel"));
        assertEquals("s3", asked.get("serverID"));
        assertEquals("" + CWSDK.getInstance().getUToken().getUserID(), asked.get("userID"));
        assertTrue(second instanceof NoticeDialog);
        assertEquals(1, pager(second).getAdapter().getCount());

        // Clears services started during boot and login, so the next started service is the one
        // the tap starts.
        shadowOf(game.getApplication()).clearStartedServices();
        pager(second).getChildAt(0).findViewById(R.id.image_notice_content).performClick();
        // A link to an .apk starts XiaZaiService with the file URL and the app's UpdateProvider
        // authority as extras, not a browser intent as in the first notice.
        Intent download = shadowOf(game.getApplication()).getNextStartedService();
        assertEquals(XiaZaiService.class.getName(), download.getComponent().getClassName());
        assertEquals(GameServer.baseUrl() + "/cwserver/download/update.apk", download.getStringExtra("url"));
        assertEquals(game.getPackageName() + ".provider.UpdateProvider", download.getStringExtra("key_file_provider"));
    }

    @Test
    public void customerServiceShowsTheFaqListOrTheChatWithTheRolesTagsAndIds() throws Exception {
        // Called with no login or role, show opens the FAQ screen with the SDK's device ID, server
        // "unknown", no tags and the app ID example_app_id.
        CWCustomService.getInstance().show();
        assertEquals(ELvaChatServiceSdk.SCREEN_FAQ, ELvaChatServiceSdk.getLastScreen());
        assertEquals(CWSDK.getInstance().getCWDeviceID(), ELvaChatServiceSdk.getUserId());
        assertEquals("unknown", ELvaChatServiceSdk.getServerId());
        assertEquals(new ArrayList<>(), tags());
        assertEquals("example_app_id", ELvaChatServiceSdk.getAppId());

        // With a role set, the role's last argument 3 and its level 12 come back as the tags vip:3
        // and lv:12, and the role's name, ID and server replace the device defaults.
        CWSDK.getInstance().updateRole(new RoleExtraData("r7", "Hero", 12, "cp", "s3", "Server 3", "Guild", 900, 3));
        CWCustomService.getInstance().show();
        assertEquals(ELvaChatServiceSdk.SCREEN_FAQ, ELvaChatServiceSdk.getLastScreen());
        assertEquals(Arrays.asList("vip:3", "lv:12"), tags());
        assertEquals("Hero", ELvaChatServiceSdk.getUserName());
        assertEquals("r7", ELvaChatServiceSdk.getUserId());
        assertEquals("s3", ELvaChatServiceSdk.getServerId());
        assertEquals(1, ELvaChatServiceSdk.getLastConfig().get("showContactButtonFlag"));

        // Turning al_show_faq off and calling init() again makes show() open the chat screen with
        // manual service "1". There the tag list comes back empty even though the role has a
        // level.
        CWSDK.getInstance().getSDKParams().put("al_show_faq", "0");
        CWCustomService.getInstance().init();
        CWSDK.getInstance().updateRole(new RoleExtraData("r8", "Mage", 5, "cp", "s4", "Server 4", "Guild", 100, 1));
        CWCustomService.getInstance().show();
        assertEquals(ELvaChatServiceSdk.SCREEN_CHAT, ELvaChatServiceSdk.getLastScreen());
        assertEquals("Mage", ELvaChatServiceSdk.getUserName());
        assertEquals("r8", ELvaChatServiceSdk.getUserId());
        assertEquals("s4", ELvaChatServiceSdk.getServerId());
        assertEquals("1", ELvaChatServiceSdk.getShowManualService());
        assertEquals(new ArrayList<>(), tags());
    }

    /**
     * Reads hs-tags from inside the hs-custom-metadata map of the last config shown; it is
     * returned as Object and compared with lists through equals.
     */
    @SuppressWarnings("unchecked")
    private static Object tags() {
        return ((Map<String, Object>) ELvaChatServiceSdk.getLastConfig().get("hs-custom-metadata")).get("hs-tags");
    }

    @Test
    public void rewardedAdRewardsOrFailsToLoad() throws Exception {
        List<String> results = new ArrayList<>();
        IAdCallback callback = new IAdCallback() {
            @Override
            public void success() {
                results.add("success");
            }

            @Override
            public void failed() {
                results.add("failed");
            }
        };

        // The callback comes later, so the test waits for the first result; the ad shown carries
        // the ID passed in.
        WatchAdUtils.showAd("reward_1", callback);
        Host.await(() -> results.size() == 1);
        assertEquals(Arrays.asList("success"), results);
        assertEquals("reward_1", OpenUpRewardVideoAd.getLastShownId());

        // With no fill the second load fails: the callback reports failed and the last shown ID
        // stays reward_1, so reward_2 was never shown.
        OpenUpSDK.setNoFill(true);
        WatchAdUtils.showAd("reward_2", callback);
        Host.await(() -> results.size() == 2);
        assertEquals(Arrays.asList("success", "failed"), results);
        assertEquals("reward_1", OpenUpRewardVideoAd.getLastShownId());
        // init went on past the push token, which fails here (no Play services) and posts nothing
        assertTrue(GameServer.requests("/cwserver/firebase/initialize").isEmpty());
    }

    @Test
    public void shareStartsTheChooserWithTheText() {
        // Asserted right after the call, so the chooser starts synchronously: a "Share with"
        // chooser wrapping a text/plain ACTION_SEND with the fixed invitation text.
        CWUser.getInstance().showShareUI();

        Intent chooser = shadowOf(game).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share with", chooser.getCharSequenceExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals("Come play this game with me.", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void policyPagesOpenTheAgreementUrlsTheLoginDataGave() throws Exception {
        // The sign-in screen opens later, so the wait below takes the next started activity once
        // there is one.
        CWUser.getInstance().login();
        Intent[] signIn = new Intent[1];
        // A one-element array holds the intent because the lambda can only assign through an
        // effectively final local.
        Host.await(() -> (signIn[0] = shadowOf(game).getNextStartedActivity()) != null);
        // setup() runs the sign-in screen through create, start and resume, so it is live before
        // the policy pages are opened.
        Robolectric.buildActivity(SignInActivity.class, signIn[0]).setup();

        // shows and pages pair by index; for example, showRefundPolicy must load GameServer's
        // /cwserver/page/refund.html into the agreement dialog's WebView.
        Runnable[] shows = {CWUser.getInstance()::showUserTerms, CWUser.getInstance()::showPrivacyPolicy,
                CWUser.getInstance()::showRefundPolicy};
        String[] pages = {"terms", "privacy", "refund"};
        for (int i = 0; i < shows.length; i++) {
            shows[i].run();
            Dialog page = ShadowDialog.getLatestDialog();
            assertTrue(page instanceof AgreementContentWebViewDialog);
            assertTrue(page.isShowing());
            WebView web = page.findViewById(R.id.webview_agreement);
            assertEquals(GameServer.baseUrl() + "/cwserver/page/" + pages[i] + ".html", shadowOf(web).getLastLoadedUrl());
        }
    }

    @Test
    public void backPressAsksToExitAndCancelKeepsTheGame() throws Exception {
        // Back press does not finish the game directly. It shows a TipsDialog with the
        // cw_dialog_back_press text, and cancel only closes that dialog.
        game.onBackPressed();

        Dialog exit = ShadowDialog.getLatestDialog();
        assertTrue(exit instanceof TipsDialog);
        assertTrue(exit.isShowing());
        assertEquals(game.getString(R.string.cw_dialog_back_press),
                ((TextView) exit.findViewById(R.id.text_tips_message)).getText().toString());
        exit.findViewById(R.id.btn_tips_cancel).performClick();
        assertFalse(exit.isShowing());
        assertFalse(game.isFinishing());
    }
}
