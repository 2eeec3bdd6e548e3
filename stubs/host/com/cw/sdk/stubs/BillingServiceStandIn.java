// Stands in for Google Play's in-app billing service (the Play Store app's IInAppBillingService,
// API version 3) and its purchase screen, on the test host under Robolectric. The products come from
// stubs/billing_products.json; the player owns nothing until a test's own buy() call pays for one.
package com.cw.sdk.stubs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import com.android.vending.billing.IInAppBillingService;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class BillingServiceStandIn extends Service {
    private static final String BIND_ACTION = "com.android.vending.billing.InAppBillingService.BIND";
    private static final String VENDING_PACKAGE = "com.android.vending";
    // Play's response codes
    private static final int OK = 0;
    private static final int BILLING_UNAVAILABLE = 3;
    private static final int ITEM_UNAVAILABLE = 4;
    private static final int DEVELOPER_ERROR = 5;
    private static final int ITEM_ALREADY_OWNED = 7;
    private static final int ITEM_NOT_OWNED = 8;

    private static final Map<String, JSONObject> PRODUCTS = loadProducts();

    // What the player owns, by purchase token; and what the purchase screen answers next (set by
    // buy(), taken by the screen showing that SKU). All guarded by the class lock.
    private static final Map<String, JSONObject> owned = new LinkedHashMap<String, JSONObject>();
    private static String boughtSku;
    private static Intent boughtResult;
    private static int orders;

    /**
     * The host's part of start-up: starts the service and makes bindService of Play's bind intent
     * reach it. Forgets every purchase, so each test starts with nothing owned.
     */
    public static void register(Application app) {
        synchronized (BillingServiceStandIn.class) {
            owned.clear();
            boughtSku = null;
            boughtResult = null;
        }
        BillingServiceStandIn service = Robolectric.setupService(BillingServiceStandIn.class);
        Intent bind = new Intent(BIND_ACTION).setPackage(VENDING_PACKAGE);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind,
                new ComponentName(VENDING_PACKAGE, BillingServiceStandIn.class.getName()), service.onBind(bind));
    }

    /**
     * A test's own purchase: the player pays for sku. Records it as owned and returns the result
     * Intent the purchase screen for sku hands back with RESULT_OK; answer() delivers it.
     */
    public static synchronized Intent buy(String sku, String payload) {
        if (!PRODUCTS.containsKey(sku)) {
            throw new IllegalArgumentException("no such product: " + sku);
        }
        int order = ++orders;
        try {
            JSONObject purchase = new JSONObject()
                    .put("orderId", "GPA.3300-0000-0000-" + order)
                    .put("packageName", RuntimeEnvironment.getApplication().getPackageName())
                    .put("productId", sku)
                    .put("purchaseTime", System.currentTimeMillis())
                    .put("purchaseState", 0)
                    .put("developerPayload", payload)
                    .put("purchaseToken", "token-" + order + "-" + sku);
            owned.put(purchase.getString("purchaseToken"), purchase);
            boughtSku = sku;
            // The signature is empty here and in getPurchases, whereas Play returns a signature of
            // the purchase JSON made with the app's key.
            boughtResult = new Intent()
                    .putExtra("RESPONSE_CODE", OK)
                    .putExtra("INAPP_PURCHASE_DATA", purchase.toString())
                    .putExtra("INAPP_DATA_SIGNATURE", "");
            return boughtResult;
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Shows the purchase screen the game started last and hands its answer to the game activity's
     * onActivityResult (with the request code the game used): RESULT_OK and the purchase when buy()
     * was called for that SKU, else RESULT_CANCELED.
     */
    public static void answer(Activity game) {
        ShadowActivity.IntentForResult started = shadowOf(game).getNextStartedActivityForResult();
        ComponentName component = started == null ? null : started.intent.getComponent();
        if (component == null || !PurchaseScreen.class.getName().equals(component.getClassName())) {
            throw new IllegalStateException("the game did not open the purchase screen: " + started);
        }
        Activity screen = Robolectric.buildActivity(PurchaseScreen.class, started.intent).create().get();
        shadowOf(game).receiveResult(started.intent, shadowOf(screen).getResultCode(),
                shadowOf(screen).getResultIntent());
    }

    /** Play's purchase screen: pays only when a test's buy() call has paid for the SKU it shows. */
    public static class PurchaseScreen extends Activity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            Intent bought = takeBoughtResult(getIntent().getStringExtra("sku"));
            setResult(bought == null ? RESULT_CANCELED : RESULT_OK, bought);
            finish();
        }
    }

    private static synchronized Intent takeBoughtResult(String sku) {
        if (!sku.equals(boughtSku)) {
            return null;
        }
        Intent result = boughtResult;
        boughtSku = null;
        boughtResult = null;
        return result;
    }

    private static synchronized boolean owns(String sku) {
        for (JSONObject purchase : owned.values()) {
            if (sku.equals(purchase.optString("productId"))) {
                return true;
            }
        }
        return false;
    }

    private static Bundle response(int code) {
        Bundle answer = new Bundle();
        answer.putInt("RESPONSE_CODE", code);
        return answer;
    }

    private final IInAppBillingService.Stub binder = new IInAppBillingService.Stub() {
        @Override
        public int isBillingSupported(int apiVersion, String packageName, String type) {
            // Only "inapp" at API 3 or later is supported, so "subs" always gets
            // BILLING_UNAVAILABLE here, while Play can report subscriptions as supported.
            return apiVersion >= 3 && "inapp".equals(type) ? OK : BILLING_UNAVAILABLE;
        }

        @Override
        public Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle) {
            List<String> skus = skusBundle.getStringArrayList("ITEM_ID_LIST");
            if (skus == null || skus.size() > 20) {
                return response(DEVELOPER_ERROR);
            }
            ArrayList<String> details = new ArrayList<String>();
            for (String sku : skus) {
                JSONObject product = PRODUCTS.get(sku);
                if (product != null && type.equals(product.optString("type"))) {
                    details.add(product.toString());
                }
            }
            Bundle answer = response(OK);
            answer.putStringArrayList("DETAILS_LIST", details);
            return answer;
        }

        @Override
        public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type,
                String developerPayload) {
            JSONObject product = PRODUCTS.get(sku);
            if (product == null || !type.equals(product.optString("type"))) {
                return response(ITEM_UNAVAILABLE);
            }
            if (owns(sku)) {
                return response(ITEM_ALREADY_OWNED);
            }
            Intent screen = new Intent(BillingServiceStandIn.this, PurchaseScreen.class).putExtra("sku", sku);
            Bundle answer = response(OK);
            answer.putParcelable("BUY_INTENT", PendingIntent.getActivity(BillingServiceStandIn.this, 0, screen,
                    PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_CANCEL_CURRENT));
            return answer;
        }

        @Override
        public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
            ArrayList<String> skus = new ArrayList<String>();
            ArrayList<String> data = new ArrayList<String>();
            ArrayList<String> signatures = new ArrayList<String>();
            synchronized (BillingServiceStandIn.class) {
                for (JSONObject purchase : "inapp".equals(type) ? owned.values() : new ArrayList<JSONObject>()) {
                    skus.add(purchase.optString("productId"));
                    data.add(purchase.toString());
                    signatures.add("");
                }
            }
            Bundle answer = response(OK);
            answer.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", skus);
            answer.putStringArrayList("INAPP_PURCHASE_DATA_LIST", data);
            answer.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", signatures);
            return answer;
        }

        @Override
        public int consumePurchase(int apiVersion, String packageName, String purchaseToken) {
            synchronized (BillingServiceStandIn.class) {
                return owned.remove(purchaseToken) != null ? OK : ITEM_NOT_OWNED;
            }
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    private static Map<String, JSONObject> loadProducts() {
        try (InputStream in = BillingServiceStandIn.class.getClassLoader()
                .getResourceAsStream("stubs/billing_products.json")) {
            JSONArray list = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8))
                    .getJSONArray("products");
            Map<String, JSONObject> products = new LinkedHashMap<String, JSONObject>();
            for (int i = 0; i < list.length(); i++) {
                products.put(list.getJSONObject(i).getString("productId"), list.getJSONObject(i));
            }
            return products;
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("stubs/billing_products.json is unreadable", e);
        }
    }
}
