/*
 * Runs in-app billing through a billing helper and has purchases checked by a server. initSDK
 * reads the callback URL and public key, starts the helper's setup, and registers a login listener
 * and activity callbacks. Each login or pay first queries the purchases the user owns. Owned
 * purchases are posted to the server on a background thread, and a nonzero "state" reply consumes
 * them on the UI thread. If the requested product is not already owned, startPay saves the params
 * under the order ID and launches the purchase flow, and isInit blocks all of this until setup
 * succeeds.
 */
package com.cw.sdk.pay;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.cw.sdk.ActivityCallbackAdapter;
import com.cw.sdk.CWSDK;
import com.cw.sdk.DefaultCWSDKListener;
import com.cw.sdk.PayParams;
import com.cw.sdk.PayResult;
import com.cw.sdk.SDKParams;
import com.cw.sdk.gpay.IabHelper;
import com.cw.sdk.gpay.IabResult;
import com.cw.sdk.gpay.Inventory;
import com.cw.sdk.gpay.Purchase;
import com.cw.sdk.gpay.SkuDetails;
import com.cw.sdk.util.SharedPreferencesUtils;
import com.cw.sdk.utils.CWHttpUtils;
import com.cw.sdk.verify.UToken;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class GooglePaySDK {
	/**
	 * Set true only in the setup callback on success; queryInventoryAsync and onAuthResult return
	 * early while it is false.
	 */
	private boolean isInit = false;
	/**
	 * Created on the first getInstance call and then reused.
	 */
	private static GooglePaySDK googleSDK;

	/**
	 * Server url that verifies the purchases
	 */
	private String notifyServerUrl;

	/**
	 * Google Play public key passed to the billing helper
	 */
	private String publicKey;
	/**
	 * Null until initSDK runs; consumeAsync, dispose and onActivityResult check for null before
	 * using it.
	 */
	public IabHelper mHelper = null;

	private GooglePaySDK() {

	}

	public static GooglePaySDK getInstance() {
		if (googleSDK == null) {
			googleSDK = new GooglePaySDK();
		}
		return googleSDK;
	}

	/**
	 * Must run before pay; parseSDKParams fills publicKey before the helper is built with it.
	 */
	public void initSDK(SDKParams params) {
		parseSDKParams(params);
		initSDK(CWSDK.getInstance().getContext());
	}

	private void initSDK(final Activity activity) {
		logDebug("start init");
		mHelper = new IabHelper(activity, publicKey);
		mHelper.enableDebugLogging(true);
		// Setup finishes asynchronously and reports 1 on success or 22 on failure, so pay calls
		// made before that are dropped by the isInit check.
		mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
			@Override
			public void onIabSetupFinished(IabResult result) {
				logDebug(result.getMessage());
				if (!result.isFailure()) {
					logDebug("init suc！");
					CWSDK.getInstance().onResult(1, "init success" + result);
					isInit = true;

				} else {
					logDebug("init failed！");
					CWSDK.getInstance().onResult(22, "there was a problem" + result);
				}

			}
		});

		// After each login result, query with null params so owned purchases are only sent for
		// verification and no new purchase is started.
		CWSDK.getInstance().setSDKListener(new DefaultCWSDKListener() {
			@Override
			public void onAuthResult(UToken token) {
				if (!isSDKInit()) {
					return;
				}
				queryInventoryAsync(null);
			}
		});

		CWSDK.getInstance().setActivityCallback(new ActivityCallbackAdapter() {
			@Override
			public void onStart() {
				logDebug("start called");
				super.onStart();
			}

			@Override
			public void onDestroy() {
				logDebug("destroy called");
				// Releases the helper when the host activity is destroyed.
				dispose();
			}

			@Override
			public void onActivityResult(int requestCode, int resultCode, Intent data) {
				if (mHelper == null) {
					return;
				}
				// The helper gets the activity result first and returns true when it handled it.
				if (!mHelper.handleActivityResult(requestCode, resultCode, data)) {
					super.onActivityResult(requestCode, resultCode, data);
				}

				logDebug("onActivityResult(" + requestCode + "," + resultCode + "," + data);
				super.onActivityResult(requestCode, resultCode, data);
			}
		});
	}

	private void parseSDKParams(SDKParams params) {
		// Same key as PluginPaySDK uses for its notify URL.
		notifyServerUrl = params.getString("callback_url_google");
		publicKey = params.getString("public_key");
	}

	private void logDebug(String msg) {
		Log.d("CWSDK", msg);
	}

	/**
	 * Goes through an inventory query so a product the user already owns is verified and consumed
	 * before it can be bought again.
	 */
	public void pay(PayParams params) {
		queryInventoryAsync(params);
	}

	/**
	 * Runs on a worker thread because httpPost blocks until it returns the response. It pairs
	 * purlist[i] with skuList[i], so both lists must be the same length and in the same order,
	 * which queryInventoryAsync ensures. If an exception occurs partway through, the array keeps
	 * the entries built before it.
	 */
	private void notifyServerPayment(List<Purchase> purlist, List<SkuDetails> skuList, PayParams params) {
		JSONArray purchaseJsonArr = new JSONArray();
		try {
			for (int i = 0; i < purlist.size(); i++) {
				JSONObject purchaseJson = new JSONObject();
				purchaseJson.put("title", skuList.get(i).getTitle());
				purchaseJson.put("description", skuList.get(i).getDescription());
				purchaseJson.put("currency_code", skuList.get(i).getCurrency_code());
				purchaseJson.put("amount_micros", skuList.get(i).getAmount_micros()); 
				purchaseJson.put("price", skuList.get(i).getPrice());
				purchaseJson.put("developerPayload", purlist.get(i).getDeveloperPayload());
				purchaseJson.put("orderId", purlist.get(i).getOrderId());
				purchaseJson.put("packageName", purlist.get(i).getPackageName());
				purchaseJson.put("productId", purlist.get(i).getSku());
				purchaseJson.put("purchaseState", purlist.get(i).getPurchaseState());
				purchaseJson.put("purchaseTime", purlist.get(i).getPurchaseTime());
				purchaseJson.put("purchaseToken", purlist.get(i).getToken());
				purchaseJsonArr.put(purchaseJson);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		String purchaseJsonArrayStr = purchaseJsonArr.toString();

		// The server receives the channel, the user ID and all purchases as one JSON array string.
		Map<String, String> map = new HashMap<String, String>();
		map.put("channelID", "" + CWSDK.getInstance().getCurrChannel());
		map.put("purchaseJsonData", purchaseJsonArrayStr);
		map.put("userID", "" + CWSDK.getInstance().getUToken().getUserID());
		String res = CWHttpUtils.httpPost(notifyServerUrl, map);
		logDebug(res);
		logDebug("vertify response:" + res);
		// Stays 0 if the reply is not JSON or has no "state" field, and then nothing is consumed
		// or reported.
		int repeatState = 0;
		try {
			JSONObject json = new JSONObject(res);
			repeatState = json.getInt("state");
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Consumption goes through the helper on the UI thread; params decide whether consumeAsync
		// then restarts the purchase.
		if (repeatState != 0) {
			CWSDK.getInstance().getContext().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					consumeAsync(purlist, params);
				}
			});
			// For state 5, each purchase's payload is the order ID that startPay saved the params
			// under. Payload "A1" loads the JSON stored under "A1" and builds a PayResult with its
			// product ID, name and the full params as extension. An unknown payload yields "",
			// which Gson parses to null, so that purchase is skipped.
			if (repeatState == 5) {
				try {
					for (Purchase purchase : purlist) {
						// Per-purchase try, so one bad stored entry does not stop the others from
						// being reported.
						try {
							PayResult payResult = new PayResult();
							PayParams payParams = new Gson().fromJson(
									(String) SharedPreferencesUtils.getParam(CWSDK.getInstance().getContext(),
											purchase.getDeveloperPayload(), ""),
									PayParams.class);
							if (payParams != null) {
								payResult.setProductID(payParams.getProductId());
								payResult.setProductName(payParams.getProductName());
								payResult.setExtension(new Gson().toJson(payParams));
								// call onPayResult if we can find the local order
								CWSDK.getInstance().onPayResult(payResult);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * 
	 * @param params
	 *            null when only querying, without starting a payment
	 */
	private void queryInventoryAsync(final PayParams params) {
		// Returns without any callback if setup has not succeeded.
		if(!isSDKInit()) {
			return;
		}
		try {
			mHelper.queryInventoryAsync(true, null, null, new IabHelper.QueryInventoryFinishedListener() {
				public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
					if (!result.isFailure()) {
						try {
							List<Purchase> allOwnProducts = inventory.getAllPurchases();
							logDebug("all products counts:" + allOwnProducts.size());
							List<SkuDetails> allSkuList = new ArrayList<SkuDetails>();
							boolean isPayed = false;
							// SKU details are added at index i to stay aligned with the purchase
							// list. isPayed becomes true if any owned purchase has the requested
							// product ID.
							for (int i = 0; i < allOwnProducts.size(); i++) {
								Purchase ownProduct = allOwnProducts.get(i);
								SkuDetails skuDetail = inventory.getSkuDetails(ownProduct.getSku());

								logDebug(skuDetail.getSku());
								allSkuList.add(i, skuDetail);
								if (params != null) {
									isPayed |= params.getProductId().equals(ownProduct.getSku());
								}
							}
							// An empty inventory sends nothing to the server.
							if (allOwnProducts.size() > 0) {
								// vertify on server side
								new Thread(new Runnable() {
									@Override
									public void run() {
										notifyServerPayment(allOwnProducts, allSkuList, params);
									}
								}).start();
							}
							// Trace: paying for X while X is owned sets isPayed, so no purchase
							// starts here. The server reply then consumes X, and consumeAsync
							// re-queries with the same params. X is no longer owned, so startPay
							// runs.
							if (params != null && !isPayed) {//not initQuery
								startPay(params);
							}
						} catch (Exception e) {
							e.printStackTrace();
							// Code 11 covers both processing errors and a failed query.
							CWSDK.getInstance().onResult(11, "error");
						}
					} else {
						CWSDK.getInstance().onResult(11, "query failed");
					}
				}
			});
		} catch (IabHelper.IabAsyncInProgressException e) {
			e.printStackTrace();
		}

	}

	public void startPay(PayParams params) {
		// Saved before launching, under the order ID that is also passed as the purchase payload,
		// so the state-5 path can rebuild these params later.
		SharedPreferencesUtils.setParam(CWSDK.getInstance().getContext(), params.getOrderID(), new Gson().toJson(params));
		try {
			mHelper.launchPurchaseFlow(CWSDK.getInstance().getContext(), params.getProductId(), 2048,new IabHelper.OnIabPurchaseFinishedListener() {

				@Override
				public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
					if (result.isFailure()) {
						logDebug("pay failed！");
						CWSDK.getInstance().onResult(11, "error purchasing" + result);
						return;
					} else {
						logDebug("pay suc！");
						// Success reports 10 and re-queries with null so the new purchase goes to
						// server verification and consumption.
						CWSDK.getInstance().onResult(10, "success purchasing" + result);
						queryInventoryAsync(null);
					}
				}
			}, params.getOrderID());
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Consumes every purchase in purlist; params only decide whether a successful consume restarts
	 * a payment.
	 */
	private void consumeAsync(List<Purchase> purlist, final PayParams params) {
		if (mHelper == null || purlist == null) {
			return;
		}
		try {
			mHelper.consumeAsync(purlist, new IabHelper.OnConsumeMultiFinishedListener() {
				@Override
				public void onConsumeMultiFinished(List<Purchase> purchases, List<IabResult> results) {
					// The helper may have been disposed while the consume was running.
					if (mHelper == null) {
						return;
					}

					for (IabResult result : results) {
						// Each result is paired with the purchase at its index; only a successful
						// consume of the requested product re-queries with params, and that query
						// leads to startPay.
						if (params != null
								&& params.getProductId().equals(purchases.get(results.indexOf(result)).getSku())) {
							if (result.isSuccess()) {
								logDebug("consume suc！");
								queryInventoryAsync(params);
							} else {
								logDebug("consume failed！");
							}
						}
					}
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Releases the billing helper
	 */
	private void dispose() {
		if (mHelper == null) {
			return;
		}
		try {
			mHelper.dispose();
		} catch (IabHelper.IabAsyncInProgressException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 判断SDK是否已经初始化
	 */
	private boolean isSDKInit() {
		return isInit;
	}
}
