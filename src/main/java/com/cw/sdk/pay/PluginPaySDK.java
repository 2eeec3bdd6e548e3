/*
 * Pays through a separately installed app. The pay params' extension JSON names the package and
 * activity to start, and the activity receives the params, user ID, channel ID and notify URL as
 * extras. Any exception while parsing or starting the activity leads to a dialog. The dialog
 * offers to open the plugin's download URL, or only an error is logged when no URL is known. init
 * must run first so the notify URL is set.
 */
package com.cw.sdk.pay;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.cw.sdk.CWSDK;
import com.cw.sdk.PayParams;
import com.cw.sdk.R;
import com.cw.sdk.SDKParams;
import com.cw.sdk.log.Log;
import com.cw.sdk.view.pay.GPAlertDialog;
import com.google.gson.Gson;

import org.json.JSONObject;

/**
 * 
 *         插件支付
 */
public class PluginPaySDK {
	/**
	 * Read from the same "callback_url_google" key that GooglePaySDK uses.
	 */
	private String notifyServerUrl;
	private static PluginPaySDK instance;
	private static final String TAG = PluginPaySDK.class.getName();
	/**
	 * Kept in a field so the dialog's click listener can read it. It is set only if parsing
	 * reaches that step, so after an earlier failure it keeps its previous value, null at first.
	 */
	private String apkUrl;
	private AlertDialog mMaterialDialog;

	private PluginPaySDK() {

	}

	public static PluginPaySDK getInstance() {
		if (instance == null) {
			instance = new PluginPaySDK();
		}
		return instance;
	}

	public void init(SDKParams params) {
		notifyServerUrl = params.getString("callback_url_google");
	}

	/**
	 * @param params
	 *            <p>
	 *            packageName:插件包名 插件包名
	 *            <p>
	 *            payClassName:插件调用activity的类名完整路径
	 *            <p>
	 *            payMessage:安装插件弹框的提示界面
	 *            <p>
	 *            apkUrl:插件安装包的下载地址
	 */
	public void pay(PayParams params) {
		// Declared outside the try so the catch can fall back to the default message when it is
		// empty or was never read.
		String payMessage=null;
		try {

			JSONObject json = new JSONObject(params.getExtension());
			String packageName = json.optString("packageName");
			String payClassName = json.optString("payClassName");
			payMessage = json.optString("payMessage");
			String payParamStr = new Gson().toJson(params);
			apkUrl = json.optString("apkUrl");
			Intent intent = new Intent();
			// Needed to start the activity as a new task.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.putExtra("payparams", payParamStr);
			intent.putExtra("userID", CWSDK.getInstance().getUToken().getUserID());
			intent.putExtra("channelID", CWSDK.getInstance().getCurrChannel());
			intent.putExtra("notifyUrl", notifyServerUrl);
			intent.setComponent(new ComponentName(packageName, payClassName));
			CWSDK.getInstance().getContext().startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
			if (TextUtils.isEmpty(payMessage)) {
				payMessage = CWSDK.getInstance().getContext().getString(R.string.apk_pay_msg);
			}
			final Activity activity = CWSDK.getInstance().getContext();
			// The confirm button opens apkUrl with ACTION_VIEW.
			if (!TextUtils.isEmpty(apkUrl)) {
				GPAlertDialog.Companion.newDialog(activity,
								activity.getString(R.string.apk_pay_title),
								payMessage,
								activity.getString(R.string.cw_dialog_confirm),
								new View.OnClickListener() {

									@Override
									public void onClick(View v) {
										Uri uri = Uri.parse(apkUrl);
										Intent intent = new Intent();
										intent.setAction(Intent.ACTION_VIEW);
										intent.setData(uri);
										CWSDK.getInstance().getContext().startActivity(intent);
									}
								}).show();
			} else {
				Log.e(TAG, "插件url为空");
			}
		}
	}
}
