package com.cw.sdk.gpay;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A product as Play describes it (one entry of DETAILS_LIST), with the price in the user's currency.
 */
public class SkuDetails {
    private final String mSku;
    private final String mTitle;
    private final String mDescription;
    private final String mPrice;
    private final String mCurrencyCode;
    private final long mAmountMicros;

    SkuDetails(String json) throws JSONException {
        JSONObject o = new JSONObject(json);
        mSku = o.optString("productId");
        mTitle = o.optString("title");
        mDescription = o.optString("description");
        mPrice = o.optString("price");
        mCurrencyCode = o.optString("price_currency_code");
        mAmountMicros = o.optLong("price_amount_micros");
    }

    public String getSku() {
        return mSku;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getDescription() {
        return mDescription;
    }

    /**
     * The formatted price, e.g. "$0.99".
     */
    public String getPrice() {
        return mPrice;
    }

    public String getCurrency_code() {
        return mCurrencyCode;
    }

    /**
     * The price in millionths of the currency unit.
     */
    public long getAmount_micros() {
        return mAmountMicros;
    }
}
