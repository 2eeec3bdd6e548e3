package com.cw.sdk.gpay;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import com.android.vending.billing.IInAppBillingService;

import org.json.JSONException;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Talks to Google Play's in-app billing service (API version 3): binds it, asks what the user owns
 * and what the products cost, starts Play's purchase screen and consumes what was bought.
 * Signatures are not checked here; the game server verifies every purchase.
 * Queries and consumes run on a background thread, and their listeners are called on the main thread.
 */
public class IabHelper {
    private static final String TAG = "IabHelper";
    private static final String BIND_ACTION = "com.android.vending.billing.InAppBillingService.BIND";
    private static final String VENDING_PACKAGE = "com.android.vending";
    private static final int API_VERSION = 3;
    private static final String ITEM_TYPE_INAPP = "inapp";
    private static final String ITEM_TYPE_SUBS = "subs";
    /** Play answers at most this many SKUs per getSkuDetails call */
    private static final int SKU_DETAILS_BATCH = 20;
    /** How long a query waits for setup still under way */
    private static final int SETUP_WAIT_SECONDS = 30;

    // Play's response codes, then the helper's own failures
    static final int BILLING_RESPONSE_RESULT_OK = 0;
    private static final int BILLING_RESPONSE_RESULT_USER_CANCELED = 1;
    private static final int BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE = 3;
    private static final int IABHELPER_REMOTE_EXCEPTION = -1001;
    private static final int IABHELPER_BAD_RESPONSE = -1002;
    private static final int IABHELPER_SEND_INTENT_FAILED = -1004;
    private static final int IABHELPER_USER_CANCELLED = -1005;
    private static final int IABHELPER_NOT_SET_UP = -1009;

    public interface OnIabSetupFinishedListener {
        void onIabSetupFinished(IabResult result);
    }

    /** inventory is null when the query failed */
    public interface QueryInventoryFinishedListener {
        void onQueryInventoryFinished(IabResult result, Inventory inventory);
    }

    /** purchase is null when the purchase failed or was cancelled */
    public interface OnIabPurchaseFinishedListener {
        void onIabPurchaseFinished(IabResult result, Purchase purchase);
    }

    /** results.get(i) is the outcome for purchases.get(i) */
    public interface OnConsumeMultiFinishedListener {
        void onConsumeMultiFinished(List<Purchase> purchases, List<IabResult> results);
    }

    /** Thrown when a background operation is asked for, or dispose is called, while one still runs */
    public static class IabAsyncInProgressException extends Exception {
        IabAsyncInProgressException(String message) {
            super(message);
        }
    }

    /** Thrown by queryInventory when the query fails; carries the failed result */
    public static class IabException extends Exception {
        final IabResult result;

        IabException(IabResult result) {
            super(result.getMessage());
            this.result = result;
        }
    }

    private final Context mContext;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private boolean mDebugLog = false;
    private ServiceConnection mServiceConn;
    private volatile IInAppBillingService mService;
    private volatile boolean mSetupDone = false;
    private volatile boolean mDisposed = false;
    /** Opened when setup has finished, well or not, or the helper is disposed */
    private final CountDownLatch mSetupFinished = new CountDownLatch(1);

    /** Name of the background operation that runs now, or null */
    private final Object mAsyncLock = new Object();
    private String mAsyncOperation;

    /** The purchase flow waiting for its activity result */
    private int mRequestCode;
    private OnIabPurchaseFinishedListener mPurchaseListener;

    /** publicKey is the app's Play licence key; the server verifies purchases, so it is not used here. */
    public IabHelper(Context context, String publicKey) {
        mContext = context.getApplicationContext();
    }

    public void enableDebugLogging(boolean enable) {
        mDebugLog = enable;
    }

    /** Binds Play's billing service and checks that it supports in-app items; the listener runs on the main thread. */
    public void startSetup(final OnIabSetupFinishedListener listener) {
        logDebug("Starting in-app billing setup.");
        mServiceConn = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                if (mDisposed) {
                    return;
                }
                mService = IInAppBillingService.Stub.asInterface(service);
                IabResult result = checkBillingSupported(mService);
                mSetupFinished.countDown();
                listener.onIabSetupFinished(result);
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                mService = null;
            }
        };
        Intent intent = new Intent(BIND_ACTION).setPackage(VENDING_PACKAGE);
        if (!mContext.bindService(intent, mServiceConn, Context.BIND_AUTO_CREATE)) {
            mSetupFinished.countDown();
            listener.onIabSetupFinished(new IabResult(BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE,
                    "Billing service unavailable on device."));
        }
    }

    private IabResult checkBillingSupported(IInAppBillingService service) {
        if (service == null) {
            return new IabResult(BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE, "Billing service unavailable on device.");
        }
        try {
            int response = service.isBillingSupported(API_VERSION, mContext.getPackageName(), ITEM_TYPE_INAPP);
            if (response != BILLING_RESPONSE_RESULT_OK) {
                return new IabResult(response, "Error checking for billing v3 support.");
            }
        } catch (RemoteException e) {
            return new IabResult(IABHELPER_REMOTE_EXCEPTION, "RemoteException while setting up in-app billing.");
        }
        mSetupDone = true;
        return new IabResult(BILLING_RESPONSE_RESULT_OK, "Setup successful.");
    }

    /** Unbinds the service. Refused while a background operation runs. */
    public void dispose() throws IabAsyncInProgressException {
        synchronized (mAsyncLock) {
            if (mAsyncOperation != null) {
                throw new IabAsyncInProgressException("Can't dispose because an async operation ("
                        + mAsyncOperation + ") is in progress.");
            }
        }
        mSetupDone = false;
        mDisposed = true;
        mSetupFinished.countDown();
        if (mServiceConn != null) {
            mContext.unbindService(mServiceConn);
            mServiceConn = null;
        }
        mService = null;
        mPurchaseListener = null;
    }

    /**
     * What the user owns and, with querySkuDetails, the details of those SKUs, of moreItemSkus and of
     * moreSubsSkus (subscriptions). Blocks: call it off the main thread. A query made while setup is
     * still binding the service (its connection comes on the main thread) waits for setup to finish.
     */
    public Inventory queryInventory(boolean querySkuDetails, List<String> moreItemSkus, List<String> moreSubsSkus)
            throws IabException {
        try {
            mSetupFinished.await(SETUP_WAIT_SECONDS, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        IInAppBillingService service = service("queryInventory");
        Inventory inv = new Inventory();
        try {
            queryPurchases(service, inv);
            if (querySkuDetails) {
                Set<String> skus = new LinkedHashSet<String>(inv.mPurchaseMap.keySet());
                if (moreItemSkus != null) {
                    skus.addAll(moreItemSkus);
                }
                querySkuDetails(service, inv, ITEM_TYPE_INAPP, new ArrayList<String>(skus));
                if (moreSubsSkus != null) {
                    querySkuDetails(service, inv, ITEM_TYPE_SUBS, moreSubsSkus);
                }
            }
        } catch (RemoteException e) {
            throw new IabException(new IabResult(IABHELPER_REMOTE_EXCEPTION,
                    "Remote exception while refreshing inventory."));
        } catch (JSONException e) {
            throw new IabException(new IabResult(IABHELPER_BAD_RESPONSE,
                    "Error parsing JSON response while refreshing inventory."));
        }
        return inv;
    }

    private void queryPurchases(IInAppBillingService service, Inventory inv)
            throws RemoteException, JSONException, IabException {
        String continuationToken = null;
        do {
            Bundle owned = service.getPurchases(API_VERSION, mContext.getPackageName(), ITEM_TYPE_INAPP,
                    continuationToken);
            int response = getResponseCode(owned);
            if (response != BILLING_RESPONSE_RESULT_OK) {
                throw new IabException(new IabResult(response, "Error refreshing inventory (querying owned items)."));
            }
            for (String data : owned.getStringArrayList("INAPP_PURCHASE_DATA_LIST")) {
                Purchase purchase = new Purchase(data);
                inv.mPurchaseMap.put(purchase.getSku(), purchase);
            }
            continuationToken = owned.getString("INAPP_CONTINUATION_TOKEN");
        } while (!TextUtils.isEmpty(continuationToken));
    }

    private void querySkuDetails(IInAppBillingService service, Inventory inv, String itemType, List<String> skus)
            throws RemoteException, JSONException, IabException {
        for (int i = 0; i < skus.size(); i += SKU_DETAILS_BATCH) {
            Bundle query = new Bundle();
            query.putStringArrayList("ITEM_ID_LIST",
                    new ArrayList<String>(skus.subList(i, Math.min(i + SKU_DETAILS_BATCH, skus.size()))));
            Bundle details = service.getSkuDetails(API_VERSION, mContext.getPackageName(), itemType, query);
            int response = getResponseCode(details);
            if (response != BILLING_RESPONSE_RESULT_OK) {
                throw new IabException(new IabResult(response, "Error refreshing inventory (querying prices)."));
            }
            for (String json : details.getStringArrayList("DETAILS_LIST")) {
                SkuDetails skuDetails = new SkuDetails(json);
                inv.mSkuMap.put(skuDetails.getSku(), skuDetails);
            }
        }
    }

    /** queryInventory on a background thread; the listener gets the result on the main thread */
    public void queryInventoryAsync(final boolean querySkuDetails, final List<String> moreItemSkus,
            final List<String> moreSubsSkus, final QueryInventoryFinishedListener listener)
            throws IabAsyncInProgressException {
        flagStartAsync("refresh inventory");
        new Thread(() -> {
            try {
                Inventory inv = queryInventory(querySkuDetails, moreItemSkus, moreSubsSkus);
                IabResult result = new IabResult(BILLING_RESPONSE_RESULT_OK, "Inventory refresh successful.");
                finishAsync(() -> listener.onQueryInventoryFinished(result, inv));
            } catch (IabException e) {
                finishAsync(() -> listener.onQueryInventoryFinished(e.result, null));
            }
        }).start();
    }

    /**
     * Opens Play's purchase screen; its answer reaches the listener through handleActivityResult,
     * a failure to open it reaches the listener at once. Play keeps payload as the developer payload.
     */
    public void launchPurchaseFlow(Activity act, String sku, int requestCode,
            OnIabPurchaseFinishedListener listener, String payload) {
        IabResult failure;
        try {
            Bundle buyIntentBundle = service("launchPurchaseFlow")
                    .getBuyIntent(API_VERSION, mContext.getPackageName(), sku, ITEM_TYPE_INAPP, payload);
            int response = getResponseCode(buyIntentBundle);
            if (response == BILLING_RESPONSE_RESULT_OK) {
                PendingIntent pendingIntent = buyIntentBundle.getParcelable("BUY_INTENT");
                logDebug("Launching buy intent for " + sku + ". Request code: " + requestCode);
                mRequestCode = requestCode;
                mPurchaseListener = listener;
                act.startIntentSenderForResult(pendingIntent.getIntentSender(), requestCode, new Intent(), 0, 0, 0);
                return;
            }
            failure = new IabResult(response, "Unable to buy item " + sku + ".");
        } catch (IabException e) {
            failure = e.result;
        } catch (IntentSender.SendIntentException e) {
            mPurchaseListener = null;
            failure = new IabResult(IABHELPER_SEND_INTENT_FAILED, "Failed to send intent.");
        } catch (RemoteException e) {
            failure = new IabResult(IABHELPER_REMOTE_EXCEPTION, "Remote exception while starting purchase flow.");
        }
        logDebug(failure.toString());
        listener.onIabPurchaseFinished(failure, null);
    }

    /** Hands the purchase screen's answer to the purchase listener; false when it is not for the purchase flow. */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != mRequestCode || mPurchaseListener == null) {
            return false;
        }
        OnIabPurchaseFinishedListener listener = mPurchaseListener;
        mPurchaseListener = null;
        int response = getResponseCode(data == null ? null : data.getExtras());
        String purchaseData = data == null ? null : data.getStringExtra("INAPP_PURCHASE_DATA");
        logDebug("Purchase result: " + resultCode + ", response: " + response);
        Purchase purchase = null;
        IabResult result;
        if (resultCode == Activity.RESULT_CANCELED || response == BILLING_RESPONSE_RESULT_USER_CANCELED) {
            result = new IabResult(IABHELPER_USER_CANCELLED, "User cancelled.");
        } else if (resultCode != Activity.RESULT_OK || response != BILLING_RESPONSE_RESULT_OK || purchaseData == null) {
            result = new IabResult(response != BILLING_RESPONSE_RESULT_OK ? response : IABHELPER_BAD_RESPONSE,
                    "Problem purchasing item.");
        } else {
            try {
                purchase = new Purchase(purchaseData);
                result = new IabResult(BILLING_RESPONSE_RESULT_OK, "Success");
            } catch (JSONException e) {
                result = new IabResult(IABHELPER_BAD_RESPONSE, "Failed to parse purchase data.");
            }
        }
        listener.onIabPurchaseFinished(result, purchase);
        return true;
    }

    /** Consumes the purchases on a background thread; the listener gets one result each, on the main thread. */
    public void consumeAsync(final List<Purchase> purchases, final OnConsumeMultiFinishedListener listener)
            throws IabAsyncInProgressException {
        flagStartAsync("consume");
        new Thread(() -> {
            final List<IabResult> results = new ArrayList<IabResult>();
            for (Purchase purchase : purchases) {
                results.add(consume(purchase));
            }
            finishAsync(() -> listener.onConsumeMultiFinished(purchases, results));
        }).start();
    }

    private IabResult consume(Purchase purchase) {
        String sku = purchase.getSku();
        try {
            IInAppBillingService service = service("consume");
            int response = service.consumePurchase(API_VERSION, mContext.getPackageName(), purchase.getToken());
            if (response != BILLING_RESPONSE_RESULT_OK) {
                return new IabResult(response, "Error consuming sku " + sku);
            }
            return new IabResult(BILLING_RESPONSE_RESULT_OK, "Successful consume of sku " + sku);
        } catch (IabException e) {
            return e.result;
        } catch (RemoteException e) {
            return new IabResult(IABHELPER_REMOTE_EXCEPTION, "Remote exception while consuming " + sku);
        }
    }

    /** The bound service; an IabException when setup has not succeeded or the helper is disposed */
    private IInAppBillingService service(String operation) throws IabException {
        IInAppBillingService service = mService;
        if (!mSetupDone || service == null) {
            Log.e(TAG, "Illegal state for operation (" + operation + "): IAB helper is not set up.");
            throw new IabException(new IabResult(IABHELPER_NOT_SET_UP, "IAB helper is not set up."));
        }
        return service;
    }

    private void flagStartAsync(String operation) throws IabAsyncInProgressException {
        synchronized (mAsyncLock) {
            if (mAsyncOperation != null) {
                throw new IabAsyncInProgressException("Can't start async operation (" + operation
                        + ") because another async operation (" + mAsyncOperation + ") is in progress.");
            }
            mAsyncOperation = operation;
            logDebug("Starting async operation: " + operation);
        }
    }

    /** Ends the background operation on the main thread, then calls its listener unless the helper was disposed */
    private void finishAsync(final Runnable callListener) {
        mMainHandler.post(() -> {
            synchronized (mAsyncLock) {
                mAsyncOperation = null;
            }
            if (!mDisposed) {
                callListener.run();
            }
        });
    }

    /** Play sends RESPONSE_CODE as an Integer or a Long, and may leave it out when all is OK. */
    private static int getResponseCode(Bundle bundle) {
        Object o = bundle == null ? null : bundle.get("RESPONSE_CODE");
        if (o == null) {
            return BILLING_RESPONSE_RESULT_OK;
        }
        return o instanceof Number ? ((Number) o).intValue() : IABHELPER_BAD_RESPONSE;
    }

    private void logDebug(String msg) {
        if (mDebugLog) {
            Log.d(TAG, msg);
        }
    }
}
