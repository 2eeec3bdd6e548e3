package com.android.vending.billing;

import android.os.Bundle;

/**
 * Google Play's in-app billing service, API version 3, as the Play Store app serves it through the
 * bind action com.android.vending.billing.InAppBillingService.BIND. Every Bundle answer holds
 * RESPONSE_CODE (0 = OK).
 */
interface IInAppBillingService {
    /** 0 when the given API version and item type ("inapp" or "subs") are supported. */
    int isBillingSupported(int apiVersion, String packageName, String type);

    /** skusBundle holds ITEM_ID_LIST; the answer holds DETAILS_LIST, one JSON string per product. */
    Bundle getSkuDetails(int apiVersion, String packageName, String type, in Bundle skusBundle);

    /** The answer holds BUY_INTENT, the PendingIntent of Play's purchase screen. */
    Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload);

    /**
     * What the user owns: INAPP_PURCHASE_ITEM_LIST, INAPP_PURCHASE_DATA_LIST, INAPP_DATA_SIGNATURE_LIST
     * and INAPP_CONTINUATION_TOKEN when more remain.
     */
    Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken);

    /** Consumes an owned item so it can be bought again; returns the response code. */
    int consumePurchase(int apiVersion, String packageName, String purchaseToken);
}
