/*
 * Routes a game's purchase request either straight to Google Pay or through the SDK's own payment
 * dialogs. It also keeps a table of product prices. init loads a product map from the configured
 * "prdmap_url" on a background thread and fills priceMap with prices from a Google inventory
 * query; getPrdPrice reads that table. pay unwraps the productId JSON sent by the game and reads
 * its routing fields. It then shows a notice dialog, a confirm dialog, a web payment page or a
 * pay-way list, or hands off to GooglePaySDK.
 */
package com.cw.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;

import com.cw.sdk.gpay.SkuDetails;
import com.cw.sdk.pay.GooglePaySDK;
import com.cw.sdk.pay.PluginPaySDK;
import com.cw.sdk.pay.bean.PayWay;
import com.cw.sdk.pay.bean.PayWayItem;
import com.cw.sdk.plugin.CWCustomService;
import com.cw.sdk.utils.CWHttpUtils;
import com.cw.sdk.view.loading.KProgressHUD;
import com.cw.sdk.view.pay.H5Dialog;
import com.cw.sdk.view.pay.PayConfirmDialog;
import com.cw.sdk.view.pay.PayListDialog;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.Triple;

import org.json.JSONArray;
import org.json.JSONObject;

public class CoolWinPaySDK {


    private final String TAG = this.getClass().getName();
    private static CoolWinPaySDK instance;
    /**
     * Keyed by the "gprd" id; each Triple holds the "iprd" id, the price from the inventory query
     * (empty until filled) and the "def" fallback price. It is synchronized because the background
     * thread in init writes it while getPrdPrice may read it.
     */
    private Map<String, Triple<String, String, String>> priceMap = Collections.synchronizedMap(new HashMap<>());
    /**
     * Time of the last accepted pay call, in milliseconds, used to drop repeated taps.
     */
    private long lastPayTime = 0;
    /**
     * Rate passed to PayConfirmDialog, read from "default_amount_rate".
     */
    private Double mCurrencyRate = 1.0;


    private PayListDialog mPayListDialog;

    private CoolWinPaySDK() {
    }

    public static CoolWinPaySDK getInstance() {
        if (instance == null) {
            instance = new CoolWinPaySDK();
        }
        return instance;
    }


    /**
     * Runs the Google Pay and plugin setups at once, but the price table fills in later on its own
     * thread, so getPrdPrice may return "" until the lookup finishes.
     */
    public void init(SDKParams params) {
        try {
            // Only a value that fails to parse falls back to 1.0. When the key is absent,
            // getDouble returns null and that null is stored.
            mCurrencyRate = params.getDouble("default_amount_rate");
        } catch (Exception e) {
            mCurrencyRate = 1.0;
        }

        GooglePaySDK.getInstance().initSDK(params);
        // The HTTP lookup and inventory query block, so they run off the caller's thread.
        new Thread(() -> {

            String productionMapUrl = CWSDK.getInstance().getSDKParams().getString("prdmap_url");

            String res = CWHttpUtils.httpGet(productionMapUrl, new HashMap<String, String>() {{
                put("appID", String.valueOf(CWSDK.getInstance().getAppID()));
                put("channelID", String.valueOf(CWSDK.getInstance().getCurrChannel()));
            }});


            // An empty response or a missing "data" array leaves priceMap untouched.
            if (TextUtils.isEmpty(res)) return;

            try {
                JSONObject jsonObject = new JSONObject(res);
                JSONArray items = jsonObject.optJSONArray("data");
                if (items == null) return;

                for (int i = 0; i < items.length(); i++) {
                    JSONObject item = items.getJSONObject(i);
                    if (item == null) continue;

                    String gprd = item.optString("gprd");
                    String iprd = item.optString("iprd");
                    String def = item.optString("def");

                    // Rows missing either id are skipped; a later row with the same "gprd"
                    // replaces an earlier one.
                    if (TextUtils.isEmpty(gprd)) continue;
                    if (TextUtils.isEmpty(iprd)) continue;
                    priceMap.put(gprd, new Triple<>(iprd, "", def));
                }

                // query price
                try {
                    // The query list holds every "gprd" key followed by every "iprd" value.
                    ArrayList<String> skuList = new ArrayList<String>(priceMap.keySet());
                    for (Map.Entry<String, Triple<String, String, String>> i : priceMap.entrySet()) {
                        skuList.add(i.getValue().getFirst());
                    }

                    // Any failure here is caught below, so products keep an empty queried price
                    // and getPrdPrice falls back to "def".
                    Map<String, SkuDetails> detailsMap = GooglePaySDK.getInstance().mHelper.queryInventory(true, skuList, null).mSkuMap;

                    for (Map.Entry<String, SkuDetails> i : detailsMap.entrySet()) {
                        SkuDetails details = i.getValue();
                        for (Map.Entry<String, Triple<String, String, String>> j : priceMap.entrySet()) {
                            Triple<String, String, String> triple = j.getValue();
                            // A queried SKU is matched against the Triple's first element
                            // ("iprd"), and its price is written into the middle slot of that
                            // entry.
                            if (i.getKey().equals(triple.getFirst())) {
                                Triple<String, String, String> newTriple = new Triple<>(triple.getFirst(),
                                        details.getPrice(), triple.getThird());
                                priceMap.put(j.getKey(), newTriple);
                            }
                        }
                    }

                } catch (Throwable e) {
                    e.printStackTrace();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        }).start();
        PluginPaySDK.getInstance().init(params);
    }


    public void pay(PayParams params) {

        // A second call within 2000 ms is dropped with no callback. For example, a call 1500 ms
        // after the last accepted one returns at once.
        if (System.currentTimeMillis() - lastPayTime < 2000) {
            return;
        }
        lastPayTime = System.currentTimeMillis();
        Log.d("CWSDK", params.toString());
        // The currency is forced to "default_currency", or to "USD" when that setting is empty.
        String defaultCurrency = CWSDK.getInstance().getSDKParams().getString("default_currency");
        String showPrivacy = CWSDK.getInstance().getSDKParams().getString("pay_show_pravicy");
        if (!TextUtils.isEmpty(defaultCurrency)) {
            params.setCurrencyCode(defaultCurrency);
        } else {
            params.setCurrencyCode("USD");
        }

        try {
            String productId = params.getProductId();
            // Unwraps a productId sent as a quoted, escaped JSON string. Example:
            // "\"{\\\"a\\\":1}\"" loses its backslashes to become "\"{\"a\":1}\"", and then its
            // first and last characters to become {"a":1}.
            if (productId != null && productId.length() > 2 && productId.startsWith("\"")) {
                productId = productId.replace("\\", "").substring(1);
                productId = productId.substring(0, productId.length() - 1);
                params.setProductId(productId);
            }
            // The extension keeps the whole JSON text, taken before productId is replaced by the
            // inner "productId" value.
            params.setExtension(productId);

            Gson gson = new Gson();
            PayWay payWay = gson.fromJson(productId, PayWay.class);

            // A productId that is not a JSON object throws here and ends in the catch, which
            // reports 11 with "error".
            JSONObject jsonObject = new JSONObject(params.getProductId());
            productId = jsonObject.optString("productId");
            // A missing "level" reads as 0 and a missing "show" reads as false, so a plain request
            // without "show" goes to Google Pay.
            int level = jsonObject.optInt("level");
            boolean show = jsonObject.optBoolean("show");
            String notice = jsonObject.optString("pay_notice_msg");
            params.setProductId(productId);


            if (show && params.getRoleLevel() >= level) {
                // With a notice set, the SDK dialogs open only after the player confirms it. The
                // other button opens customer service and ends the purchase.
                if (!TextUtils.isEmpty(notice)) {
                    Log.d(TAG, "游戏处于公测阶段。。。");

                    Activity activity = CWSDK.getInstance().getContext();
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                            .setMessage(notice)
                            .setNegativeButton(activity.getResources().getString(R.string.cw_contact_service), (dialog, which) -> {
                                dialog.dismiss();
                                CWCustomService.getInstance().show();
                            }).setPositiveButton(activity.getResources().getString(R.string.cw_dialog_confirm), (dialog, which) -> {
                                dialog.dismiss();
                                showPayDialog(activity, params, payWay, showPrivacy);
                            });
                    AlertDialog dialog = builder.create();
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.show();
                    return;
                }
                //自定义对话框
                showPayDialog(CWSDK.getInstance().getContext(), params, payWay, showPrivacy);

            } else { // google pay,go on.
                // The add-to-cart event is sent right after the Google payment is started.
                GooglePaySDK.getInstance().pay(params);
                CWSDK.getInstance().onAddedToCart(params);
            }
        } catch (Exception e) {
            e.printStackTrace();
            CWSDK.getInstance().onResult(11, "error");
        }
    }

    /**
     * Returns the queried price when present, otherwise the "def" price. It returns "" for an
     * unknown id.
     */
    String getPrdPrice(String gprd) {
        Triple<String, String, String> item = priceMap.get(gprd);
        if (item == null) return "";
        if (TextUtils.isEmpty(item.getSecond())) {
            return item.getThird();
        }
        return item.getSecond();
    }

    private void showPayDialog(Activity activity, PayParams params, PayWay payWay, String showPrivacy) {
        // Only the exact string "true" turns on the confirm dialog, which leads to the pay-way
        // list.
        if (showPrivacy != null && !showPrivacy.isEmpty() && "true".equals(showPrivacy)) {
            PayConfirmDialog payConfirmDialog = new PayConfirmDialog(activity, params, mCurrencyRate);
            payConfirmDialog.setOnBuyNowListener(() -> {
                payConfirmDialog.dismiss();
                showPayList(activity, params, payWay);
            });
            payConfirmDialog.show();
        } else {
            List<PayWayItem> list = payWay.getList();
            // With more than one pay way, a web payment page for this order ID opens in H5Dialog
            // behind a progress indicator.
            if (list != null && list.size() > 1) {
                KProgressHUD dialog = new KProgressHUD(CWSDK.getInstance().getContext());
                dialog.setCancellable(true);
                dialog.show();
                String payUrl = "https://sdk.example:30098/cwserver/page/pay/android/payment?orderID="
                        + params.getOrderID();
                H5Dialog h5Dialog = new H5Dialog(dialog, params, activity, payUrl);
                // Any dismissal of the web page reports result 11 with "cancel".
                h5Dialog.setOnDismissListener(dialog1 -> {
                    CWSDK.getInstance().onResult(11, "cancel");
                });
                h5Dialog.create();
                h5Dialog.show();
                return;
            }
            // With one pay way or none, the native list is shown instead.
            showPayList(activity, params, payWay);
        }
    }

    /**
     * The list is kept for reuse, but a new one is made when the game activity it belongs to has
     * changed.
     */
    private void showPayList(Activity activity, PayParams params, PayWay payWay) {
        if (mPayListDialog == null || mPayListDialog.getOwnerActivity() != activity) {
            mPayListDialog = new PayListDialog(activity);
        }
        mPayListDialog.setPayList(payWay.getList()).setPayParams(params).show();
    }
}
