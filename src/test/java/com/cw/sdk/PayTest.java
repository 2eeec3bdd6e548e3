/*
 * Robolectric tests cover CWPay's pay flow from a booted GameActivity after a verified guest
 * login. A pay either starts the Play purchase screen, which BillingServiceStandIn completes with
 * buy and answer, or first shows a confirm, list or H5 dialog, depending on the product JSON's
 * show and level, the role level, and the pay_show_pravicy setting. A successful purchase is
 * verified at /cwserver/pay/google/callback, consumed, reported to the listener as onPayResult and
 * code 10, and logged as Facebook events. Price lookup and plugin pay are also covered.
 */
package com.cw.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.TextView;

import com.cw.example.GameActivity;
import com.cw.example.StartInHost;
import com.cw.sdk.gpay.Purchase;
import com.cw.sdk.pay.GooglePaySDK;
import com.cw.sdk.plugin.CWPay;
import com.cw.sdk.stubs.BillingServiceStandIn;
import com.cw.sdk.stubs.GameServer;
import com.cw.sdk.ui.UserResult;
import com.cw.sdk.view.pay.H5Dialog;
import com.cw.sdk.view.pay.PayConfirmDialog;
import com.cw.sdk.view.pay.PayListDialog;
import com.facebook.FacebookSdk;
import com.facebook.LoggingBehavior;
import com.google.gson.Gson;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class PayTest {
    /**
     * A pay-way entry of type google, used in the product JSON's list.
     */
    private static final String GOOGLE = "{\"name\":\"Google Play\",\"type\":\"google\"}";
    private GameActivity game;
    /**
     * Each onResult as "code msg"; the tests check the leading code, such as 10 or 11.
     */
    private final List<String> results = new ArrayList<>();
    private final List<PayResult> paid = new ArrayList<>();
    /**
     * Incremented before each pay, so the first pay is order-1 and the third is order-3.
     */
    private int orders;

    @Before
    public void setUp() throws Exception {
        Host.freshProcess();
    }

    /** A verified guest login, then the game booted, with a listener keeping what the SDK tells the game. */
    private void start() throws Exception {
        // Type 9 is a guest login; the game boots only once verification has set a token.
        CWSDK.getInstance().onLoginResult(new Gson().toJson(new UserResult(9, "dev1", "dev1", "dev1")));
        Host.await(() -> CWSDK.getInstance().getUToken() != null);
        game = StartInHost.boot();
        // Drains the for-result list so purchaseScreen sees only screens opened by pay.
        while (shadowOf(game).getNextStartedActivityForResult() != null) {
            // the launch gate's start of the game is kept in the same list as the purchase screens
        }
        // Registered after boot, and records only what the SDK reports from here on.
        CWSDK.getInstance().setSDKListener(new DefaultCWSDKListener() {
            @Override
            public void onResult(int code, String msg) {
                results.add(code + " " + msg);
            }

            @Override
            public void onPayResult(PayResult result) {
                paid.add(result);
            }
        });
    }

    /** The game's pay call for 0.99, as order-N; the 2-second repeat guard is cleared first. */
    private void pay(String productJson, int roleLevel) throws Exception {
        Field last = CoolWinPaySDK.class.getDeclaredField("lastPayTime");
        last.setAccessible(true);
        last.setLong(CoolWinPaySDK.getInstance(), 0);
        PayParams params = new PayParams();
        params.setProductId(productJson);
        params.setProductName("Gold");
        params.setPrice(0.99);
        // ++orders runs before the concatenation, so the first pay is "order-1".
        params.setOrderID("order-" + ++orders);
        params.setRoleLevel(roleLevel);
        CWPay.getInstance().pay(params);
        Host.idle();
    }

    /** The Play purchase screen the game opened, waited for; null when none opened. */
    private ShadowActivity.IntentForResult purchaseScreen() throws Exception {
        Host.await(() -> shadowOf(game).peekNextStartedActivityForResult() != null);
        return shadowOf(game).peekNextStartedActivityForResult();
    }

    /** What the player owns on Play, read through the SDK's billing helper. */
    private static List<Purchase> owned() {
        try {
            // Failures become an AssertionError so owned() can run inside Host.await's
            // BooleanSupplier, which cannot throw checked exceptions.
            return GooglePaySDK.getInstance().mHelper.queryInventory(false, null, null).getAllPurchases();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private static boolean loggedToFacebook(String event, String amount) {
        // Matches the Facebook SDK's debug log line for an app event with this name and value.
        return ShadowLog.getLogs().stream().anyMatch(l -> l.msg.contains("Created app event")
                && l.msg.contains("\"_eventName\":\"" + event + "\"") && l.msg.contains("\"_valueToSum\":" + amount));
    }

    @Test
    public void purchaseIsVerifiedConsumedReportedAndLogged() throws Exception {
        // Set before start so the value is already in the SDK's params when the purchase is
        // logged.
        CWSDK.getInstance().getSDKParams().put("default_amount_rate", "2");
        start();
        // Debug mode with APP_EVENTS logging makes Facebook write each event to the log that
        // loggedToFacebook searches.
        FacebookSdk.setIsDebugEnabled(true);
        FacebookSdk.addLoggingBehavior(LoggingBehavior.APP_EVENTS);

        pay("{\"productId\":\"gold_100\",\"level\":0,\"show\":false}", 1);
        assertEquals("gold_100", purchaseScreen().intent.getStringExtra("sku"));
        // Buys gold_100 with payload order-1 on the billing side, then answers the game's purchase
        // screen.
        BillingServiceStandIn.buy("gold_100", "order-1");
        BillingServiceStandIn.answer(game);
        // Waits for both the report and the consume, since verifying and consuming run on real
        // threads.
        Host.await(() -> !paid.isEmpty() && owned().isEmpty());

        assertEquals("gold_100", paid.get(0).getProductID());
        // The last result starts with 10, the success code.
        assertTrue(results.get(results.size() - 1).startsWith("10 "));
        List<Map<String, String>> verified = GameServer.requests("/cwserver/pay/google/callback");
        assertEquals(1, verified.size());
        // The developer payload carries the game's order ID to the server.
        assertTrue(verified.get(0).get("purchaseJsonData").contains("\"developerPayload\":\"order-1\""));
        assertEquals(String.valueOf(CWSDK.getInstance().getUToken().getUserID()), verified.get(0).get("userID"));
        assertTrue(owned().isEmpty());
        assertTrue(loggedToFacebook("fb_mobile_add_to_cart", "1.98")); // 0.99 times default_amount_rate
        assertTrue(loggedToFacebook("fb_mobile_purchase", "1.98"));
    }

    @Test
    public void cancelledPurchaseReportsEleven() throws Exception {
        start();
        pay("{\"productId\":\"gold_100\"}", 1);
        purchaseScreen();
        // Answering without a buy is a cancelled purchase.
        BillingServiceStandIn.answer(game);
        Host.await(() -> !results.isEmpty());

        assertTrue(results.get(0).startsWith("11 error purchasing"));
        assertTrue(paid.isEmpty());
        assertTrue(GameServer.requests("/cwserver/pay/google/callback").isEmpty());
    }

    @Test
    public void ownedProductIsVerifiedAndConsumedBeforeItIsLaunchedAgain() throws Exception {
        start();
        BillingServiceStandIn.buy("gold_100", "earlier-1");
        BillingServiceStandIn.buy("gold_500", "earlier-2");
        // The first owned product, so the pay is for a product bought earlier that is not the last
        // purchase.
        String asked = owned().get(0).getSku(); // not the last owned purchase

        pay("{\"productId\":\"" + asked + "\"}", 1);
        assertEquals(asked, purchaseScreen().intent.getStringExtra("sku"));

        // Only the requested product's earlier purchase is verified and consumed before the screen
        // starts.
        assertEquals(1, GameServer.requests("/cwserver/pay/google/callback").size());
        assertTrue(owned().isEmpty());
        assertTrue(results.toString(), results.isEmpty()); // never launched while owned (Play: already owned)
    }

    @Test
    public void priceIsPlaysElseTheServerDefaultElseEmpty() throws Exception {
        // gold_100 and gem_10 have server defaults; gold_500 has no entry.
        GameServer.data("productMap.json", "{\"state\":1,\"data\":[{\"gprd\":\"gold_100\",\"iprd\":\"gold_100\","
                + "\"def\":\"$0.99\"},{\"gprd\":\"gem_10\",\"iprd\":\"gem_10\",\"def\":\"$1.99\"}]}");
        game = StartInHost.boot();
        // Play's price for gold_100 arrives asynchronously and replaces the server's "$0.99".
        Host.await(() -> "US$0.99".equals(CWPay.getInstance().getPrdPrice("gold_100")));

        assertEquals("US$0.99", CWPay.getInstance().getPrdPrice("gold_100"));
        assertEquals("$1.99", CWPay.getInstance().getPrdPrice("gem_10"));
        // gem_10 has no Play price, so its default is used; gold_500 has neither and gets "".
        assertEquals("", CWPay.getInstance().getPrdPrice("gold_500"));
    }

    @Test
    public void shownPayChoosesTheConfirmDialogTheH5PageOrTheList() throws Exception {
        // 0.99 × 3 = 2.97, the amount shown in the confirm dialog.
        CWSDK.getInstance().getSDKParams().put("default_amount_rate", "3");
        start();
        String oneWay = "{\"productId\":\"gold_100\",\"show\":true,\"level\":5,\"list\":[" + GOOGLE + "]}";
        // Makes a shown pay go through the confirm dialog first.
        CWSDK.getInstance().getSDKParams().put("pay_show_pravicy", "true");

        // below the level: straight to Google Play
        Dialog before = ShadowDialog.getLatestDialog();
        // Role level 4 is below the product's level 5, so no dialog opens and the purchase screen
        // starts at once.
        pay(oneWay, 4);
        assertEquals("gold_100", purchaseScreen().intent.getStringExtra("sku"));
        // Removes this screen so the next purchaseScreen waits for a new one.
        shadowOf(game).getNextStartedActivityForResult();
        assertSame(before, ShadowDialog.getLatestDialog());

        // the level reached: the confirm dialog; its buy button, once accepted, opens the list
        pay(oneWay, 5);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm instanceof PayConfirmDialog);
        assertEquals("2.97", ((TextView) confirm.findViewById(R.id.text_pay_confirm_amount)).getText().toString());
        ((CheckBox) confirm.findViewById(R.id.check_pay_confirm_accept)).setChecked(true);
        confirm.findViewById(R.id.btn_pay_confirm_buy).performClick();
        Dialog list = ShadowDialog.getLatestDialog();
        assertTrue(list instanceof PayListDialog);
        ViewGroup rows = list.findViewById(R.id.layout_pay_list);
        // One row for the one pay way; clicking it starts the Play purchase.
        assertEquals(1, rows.getChildCount());
        rows.getChildAt(0).performClick();
        assertEquals("gold_100", purchaseScreen().intent.getStringExtra("sku"));

        // no confirm page and two pay ways: the H5 page, whose dismissal reports a cancel
        CWSDK.getInstance().getSDKParams().put("pay_show_pravicy", "false");
        // pay_show_pravicy is now false and there are two pay ways, so the H5 dialog opens; its
        // URL carries order-3, the third pay.
        pay("{\"productId\":\"gold_100\",\"show\":true,\"list\":[" + GOOGLE + ",{\"name\":\"Card\",\"type\":\"plugin\"}]}", 5);
        Dialog h5 = ShadowDialog.getLatestDialog();
        assertTrue(h5 instanceof H5Dialog);
        WebView page = h5.findViewById(R.id.webview);
        assertEquals("https://sdk.example:30098/cwserver/page/pay/android/payment?orderID=order-3", shadowOf(page).getLastLoadedUrl());
        h5.dismiss();
        Host.idle();
        // Dismissing the H5 dialog reports code 11 with "cancel".
        assertTrue(results.contains("11 cancel"));
    }

    @Test
    public void payListBelongsToTheGameActivityOfThatPayment() throws Exception {
        start();
        String oneWay = "{\"productId\":\"gold_100\",\"show\":true,\"list\":[" + GOOGLE + "]}";
        pay(oneWay, 1);
        // The list is owned by the game activity that made the pay call.
        assertSame(game, ShadowDialog.getLatestDialog().getOwnerActivity());

        game.finish();
        // After the first activity finishes, the next list must belong to the recreated activity,
        // not the finished one.
        game = Robolectric.buildActivity(GameActivity.class).setup().get(); // the game activity recreated
        pay(oneWay, 1);
        Dialog list = ShadowDialog.getLatestDialog();
        assertTrue(list instanceof PayListDialog);
        assertSame(game, list.getOwnerActivity());
    }

    @Test
    public void pluginPayNotInstalledOffersTheDownload() throws Exception {
        start();
        String apk = GameServer.baseUrl() + "/cwserver/download/pay_plugin.apk";
        // A plugin pay way with the package, activity, prompt and APK URL the SDK uses when the
        // plugin is missing.
        pay("{\"productId\":\"gold_100\",\"show\":true,\"list\":[{\"name\":\"Card\",\"type\":\"plugin\","
                + "\"packageName\":\"com.example.payplugin\",\"payClassName\":\"com.example.payplugin.PayActivity\","
                + "\"payMessage\":\"Install the card plugin\",\"apkUrl\":\"" + apk + "\"}]}", 1);
        Dialog list = ShadowDialog.getLatestDialog();
        assertTrue(list instanceof PayListDialog);
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        app.checkActivities(true); // as on a device: the plugin app is not installed, so its activity is not found
        ((ViewGroup) list.findViewById(R.id.layout_pay_list)).getChildAt(0).performClick();
        app.checkActivities(false); // a browser is

        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Install the card plugin", shadowOf(prompt).getMessage().toString());
        // The positive button opens the APK URL in a viewer and closes the pay list.
        prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Host.idle();
        Intent download = shadowOf(game).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals(apk, download.getDataString());
        assertFalse(list.isShowing());
    }
}
