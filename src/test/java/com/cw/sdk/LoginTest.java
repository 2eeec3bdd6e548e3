/*
 * Robolectric tests follow CWUser's login from GameActivity: login() starts SignInActivity for
 * request 1, the test builds that screen from the captured intent, clicks guest or Google, and
 * hands the result back to the game. The SDK then posts the result to /cwserver/user/verify and
 * calls the listener's onAuthResult, which fills tokens. Google sign-in is answered by hand for
 * request 1020. Other tests cover the agreement dialog's versions, broken login data, a refused
 * verification, logout, and binding Google to a guest in the account center.
 */
package com.cw.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cw.example.GameActivity;
import com.cw.sdk.plugin.CWUser;
import com.cw.sdk.stubs.GameServer;
import com.cw.sdk.ui.SignInActivity;
import com.cw.sdk.ui.UserResult;
import com.cw.sdk.utils.FileUtils;
import com.cw.sdk.verify.UToken;
import com.cw.sdk.view.BindDialog;
import com.cw.sdk.view.agreement.AgreementDialog;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.gson.Gson;
import com.ljoy.chatbot.sdk.ELvaChatServiceSdk;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    /**
     * The activity that starts sign-in and receives its result; the logout test replaces it with a
     * newly built one.
     */
    private GameActivity game;
    /**
     * Kept by openSignIn so finishSignIn can hand the game a result for the same intent it
     * started.
     */
    private Intent signInIntent;
    /**
     * Every onAuthResult token in arrival order; finishSignIn returns the first.
     */
    private final List<UToken> tokens = new ArrayList<>();
    /**
     * Counted by onLogout; the logout test waits for it to reach 1.
     */
    private int logouts;

    @Before
    public void setUp() throws Exception {
        // The game activity is built only after the cleared state and the new onCreate, so it
        // meets a new SDK.
        Host.freshProcess();
        game = Robolectric.buildActivity(GameActivity.class).setup().get();
        CWSDK.getInstance().setSDKListener(new DefaultCWSDKListener() {
            @Override
            public void onAuthResult(UToken uToken) {
                tokens.add(uToken);
            }

            @Override
            public void onLogout() {
                logouts++;
            }
        });
    }

    /**
     * Login types are joined with "&"; the tests treat 6 as Google and 9 as guest. An
     * agreementVersion of 0 shows no agreement, and 1 or more shows one the first time, as
     * agreementIsShownOnlyForANewerVersion checks.
     */
    private static String loginData(String types, int agreementVersion) {
        return "{\"state\":1,\"data\":{\"type\":\"" + types + "\",\"agreementShowAble\":\"1\",\"agreementVersion\":\""
                + agreementVersion + "\",\"agreementName1\":\"Terms\",\"agreementName2\":\"Privacy\"}}";
    }

    /** CWUser.login() up to the sign-in screen it starts for result 1. */
    private SignInActivity openSignIn() throws Exception {
        CWUser.getInstance().login();
        // login() asks the server for the login data on a real thread before it starts the sign-in
        // screen.
        Host.await(() -> shadowOf(game).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult started = shadowOf(game).getNextStartedActivityForResult();
        assertEquals(1, started.requestCode);
        signInIntent = started.intent;
        return signIn(started.intent);
    }

    private SignInActivity signIn(Intent intent) {
        SignInActivity activity = Robolectric.buildActivity(SignInActivity.class, intent).setup().get();
        // Runs the work the screen posts, such as showing the agreement dialog.
        Host.idle();
        return activity;
    }

    /** Hands the sign-in screen's result to the game and waits for the listeners' onAuthResult. */
    private UToken finishSignIn(SignInActivity signIn) throws Exception {
        assertTrue(signIn.isFinishing());
        // Stands in for the system returning the sign-in result to the game.
        shadowOf(game).receiveResult(signInIntent, shadowOf(signIn).getResultCode(), shadowOf(signIn).getResultIntent());
        Host.await(() -> !tokens.isEmpty());
        // The listener's token and the one the SDK keeps must be the same object.
        assertSame(tokens.get(0), CWSDK.getInstance().getUToken());
        return tokens.get(0);
    }

    /** The Google sign-in screen's answer (the host's part): the account, or no data when it failed. */
    private static void answerGoogle(Activity from, String name) throws Exception {
        ShadowActivity.IntentForResult started = shadowOf(from).getNextStartedActivityForResult();
        assertEquals(1020, started.requestCode);
        // A null name sends RESULT_CANCELED with no data, which the SDK treats as a failed Google
        // sign-in; otherwise the account is built by GoogleSignInAccount.zab from this JSON.
        Intent data = name == null ? null : new Intent().putExtra("googleSignInAccount", GoogleSignInAccount.zab(
                "{\"id\":\"g-" + name + "\",\"email\":\"" + name + "@example.com\",\"displayName\":\"" + name
                        + "\",\"expirationTime\":\"4102444800\",\"grantedScopes\":[],\"obfuscatedIdentifier\":\"o\"}"));
        shadowOf(from).receiveResult(started.intent, name == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK, data);
        Host.idle();
    }

    private static void tap(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        // Idling after the click lets the dialog that the click posts appear before the next
        // check.
        Host.idle();
    }

    private static String tipsText() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.text_tips_message)).getText().toString();
    }

    /** Accepts the agreement that the server's default login data (one type, version 1) shows. */
    private static void acceptAgreement() {
        assertTrue(ShadowDialog.getLatestDialog() instanceof AgreementDialog);
        tap(ShadowDialog.getLatestDialog(), R.id.btn_agreement_accept);
    }

    private UToken guestLogin() throws Exception {
        // With version 0 there is no agreement, so the guest button responds at once and first
        // shows the guest notice.
        SignInActivity signIn = openSignIn();
        signIn.findViewById(R.id.loginBtn_guest).performClick();
        assertEquals(signIn.getString(R.string.guest_notice_msg), tipsText());
        tap(ShadowDialog.getLatestDialog(), R.id.btn_tips_confirm);
        return finishSignIn(signIn);
    }

    @Test
    public void guestLoginReachesTheListenerWithTheServersUserId() throws Exception {
        // Two types, so both buttons are shown and the guest button can be clicked; version 0
        // shows no agreement.
        GameServer.data("loginType.json", loginData("6&9", 0));
        UToken token = guestLogin();

        JSONObject sent = new JSONObject(GameServer.requests("/cwserver/user/verify").get(0).get("userResult"));
        // 9 is the guest type, and the guest's openid is the SDK's device ID.
        assertEquals(9, sent.getInt("loginType"));
        assertEquals(CWSDK.getInstance().getCWDeviceID(), sent.getString("openid"));
        assertEquals(game.getPackageName(), sent.getString("applicationID"));
        assertEquals(1, token.getState());
        // State 1 is an accepted login, with a nonzero user ID that the server assigned.
        assertNotEquals(0, token.getUserID());
        assertEquals(sent.getString("openid"), token.getSdkUserID());
    }

    @Test
    public void googleSignInIsVerifiedAsType6() throws Exception {
        SignInActivity signIn = openSignIn(); // one type: its button is clicked once the agreement is accepted
        // Nothing may start before the agreement is accepted.
        assertNull(shadowOf(signIn).peekNextStartedActivityForResult());
        acceptAgreement();
        answerGoogle(signIn, "player1");
        assertNull(shadowOf(signIn).peekNextStartedActivityForResult()); // signed in once
        UToken token = finishSignIn(signIn);

        assertEquals(6, new JSONObject(GameServer.requests("/cwserver/user/verify").get(0).get("userResult")).getInt("loginType"));
        assertEquals("player1", token.getSdkUserID());
        assertEquals("player1@example.com", token.getUsername());
    }

    @Test
    public void googleFailureOffersTheLastAccount() throws Exception {
        // Saves a previous Google (type 6) account under "6", which a failed Google sign-in then
        // offers.
        FileUtils.save(new Gson().toJson(new UserResult(6, "last-player", "last-player", null)), "6");
        SignInActivity signIn = openSignIn();
        acceptAgreement();
        answerGoogle(signIn, null);

        // Confirming signs in with the saved account instead of Google.
        assertEquals(signIn.getString(R.string.cw_dialog_login_failed_use_last), tipsText());
        tap(ShadowDialog.getLatestDialog(), R.id.btn_tips_confirm);
        assertEquals("last-player", finishSignIn(signIn).getSdkUserID());
    }

    @Test
    public void googleFailureWithNoAccountOffersGuestPlay() throws Exception {
        SignInActivity signIn = openSignIn();
        acceptAgreement();
        answerGoogle(signIn, null);

        // With no saved account, the error dialog's confirm leads to the guest notice, so two
        // confirms end in a guest login.
        assertEquals(signIn.getString(R.string.cw_login_err_msg), tipsText());
        tap(ShadowDialog.getLatestDialog(), R.id.btn_tips_confirm);
        tap(ShadowDialog.getLatestDialog(), R.id.btn_tips_confirm); // the guest notice
        assertEquals(CWSDK.getInstance().getCWDeviceID(), finishSignIn(signIn).getSdkUserID());
    }

    @Test
    public void agreementIsShownOnlyForANewerVersion() throws Exception {
        GameServer.data("loginType.json", loginData("6&9", 1));
        openSignIn();
        // Version 1 is newer than none seen, so the agreement shows; accepting it closes it.
        Dialog agreement = ShadowDialog.getLatestDialog();
        assertTrue(agreement instanceof AgreementDialog);
        tap(agreement, R.id.btn_agreement_accept);
        assertFalse(agreement.isShowing());

        // The same version again opens no new dialog, so the latest dialog is still the old one.
        signIn(new Intent(game, SignInActivity.class).putExtra("loginData", loginData("6&9", 1)));
        assertSame(agreement, ShadowDialog.getLatestDialog());

        // A higher version shows a new agreement dialog.
        signIn(new Intent(game, SignInActivity.class).putExtra("loginData", loginData("6&9", 2)));
        assertTrue(ShadowDialog.getLatestDialog() instanceof AgreementDialog);
        assertNotSame(agreement, ShadowDialog.getLatestDialog());
    }

    @Test
    public void brokenLoginDataStillOffersGuestAndService() {
        // none, no data object, a type that is not a number
        for (String data : new String[]{null, "{\"state\":0}", loginData("6&x", 0)}) {
            // Whether the extra is absent, lacks a data object or has a non-numeric type, guest
            // and customer service stay reachable.
            SignInActivity signIn = signIn(new Intent(game, SignInActivity.class).putExtra("loginData", data));
            assertEquals(View.VISIBLE, signIn.findViewById(R.id.loginBtn_guest).getVisibility());
            assertEquals(View.VISIBLE, signIn.findViewById(R.id.serviceBtn).getVisibility());
        }
    }

    @Test
    public void refusedVerificationShowsItsDialogWithCustomerService() throws Exception {
        // Verifies directly with the openid "banned-openid", which the server refuses with state
        // 0.
        CWSDK.getInstance().onLoginResult(new Gson().toJson(new UserResult(6, "banned-openid", "b", null)));
        Host.await(() -> !tokens.isEmpty());
        assertEquals(0, tokens.get(0).getState());

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The refusal dialog shows the token's message.
        assertEquals(tokens.get(0).getMsg(), shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick(); // never the positive one: it exits
        assertTrue(dialog.isShowing());
        // The negative button opens customer service on its FAQ screen and leaves the dialog up.
        assertEquals(ELvaChatServiceSdk.SCREEN_FAQ, ELvaChatServiceSdk.getLastScreen());
    }

    @Test
    public void logoutClearsTheAccountAndTellsOnLogout() throws Exception {
        SignInActivity signIn = openSignIn();
        acceptAgreement();
        answerGoogle(signIn, "player1");
        finishSignIn(signIn);

        CWUser.getInstance().logout();
        // logout() first asks for confirmation; the positive button carries it out.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Host.await(() -> logouts == 1);
        assertEquals(1, logouts);
        // Logging out empties the saved account, drops the token and finishes the game.
        assertEquals("", FileUtils.read("account"));
        assertNull(CWSDK.getInstance().getUToken());
        assertTrue(game.isFinishing());

        // the game opened again in the same process: Google sign-in answers the new sign-in screen
        game = Robolectric.buildActivity(GameActivity.class).setup().get();
        // A single type with version 0 needs no agreement, so the screen starts Google sign-in
        // itself.
        SignInActivity again = signIn(new Intent(game, SignInActivity.class).putExtra("loginData", loginData("6", 0)));
        answerGoogle(again, "player2");
        // The screen's own success result, 12315, carries the UserResult with the new openid.
        assertEquals(12315, shadowOf(again).getResultCode());
        assertEquals("player2", ((UserResult) shadowOf(again).getResultIntent().getSerializableExtra("userResult")).getOpenid());
    }

    @Test
    public void accountCenterListsTheTypesAndBindsGoogleToTheGuest() throws Exception {
        GameServer.data("loginType.json", loginData("6&9", 0));
        UToken guest = guestLogin();

        CWUser.getInstance().showAccountCenter();
        Dialog center = ShadowDialog.getLatestDialog();
        assertTrue(center instanceof BindDialog);
        ViewGroup rows = center.findViewById(R.id.layout_bind_types);
        // One row for each login type, Google first and guest second; the current type's row is
        // bold.
        assertEquals(2, rows.getChildCount());
        assertEquals("Google Account", ((TextView) rows.getChildAt(0)).getText().toString());
        assertEquals(game.getString(R.string.cw_bind_guest), ((TextView) rows.getChildAt(1)).getText().toString());
        assertSame(Typeface.DEFAULT_BOLD, ((TextView) rows.getChildAt(1)).getTypeface()); // the current one

        // Tapping the Google row starts Google sign-in from the game, not from a sign-in screen.
        rows.getChildAt(0).performClick();
        answerGoogle(game, "player1");
        // The bind request runs on a real thread; the row switches to gg_select once it succeeds.
        Host.await(() -> shadowOf(rows.getChildAt(0).getBackground()).getCreatedFromResId() == R.drawable.gg_select);
        Map<String, String> bind = GameServer.requests("/cwserver/user/bind").get(0);
        // The bind sends the guest's user ID with the new type 6 and the Google openid.
        assertEquals("" + guest.getUserID(), bind.get("userID"));
        assertEquals("6", bind.get("loginType"));
        assertEquals("player1", bind.get("openid"));
        assertEquals(R.drawable.gg_select, shadowOf(rows.getChildAt(0).getBackground()).getCreatedFromResId());
    }
}
