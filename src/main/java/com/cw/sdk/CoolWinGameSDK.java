/*
 * Connects the game to the CWSDK core. initSDK reads endpoint URLs and a price multiplier once,
 * then init registers a listener and activity callbacks on CWSDK. The listener posts role and
 * login data to notice endpoints on background threads and shows any returned NoticeDialog on the
 * UI thread. It also sends purchase and add-to-cart values to the Facebook app-events logger.
 * login fetches login-type data off the main thread and starts SignInActivity with request code 1;
 * the result returns through the activity callback and goes to CWSDK.onLoginResult.
 */
package com.cw.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.cw.sdk.log.Log;
import com.cw.sdk.plugin.CWCustomService;
import com.cw.sdk.ui.SignInActivity;
import com.cw.sdk.ui.UserResult;
import com.cw.sdk.user.ILoginContext;
import com.cw.sdk.user.LoginContextCreatorUtils;
import com.cw.sdk.utils.CWHttpUtils;
import com.cw.sdk.utils.FileUtils;
import com.cw.sdk.verify.UToken;
import com.cw.sdk.view.BindDialog;
import com.cw.sdk.view.TipsDialog;
import com.cw.sdk.view.agreement.AgreementContentWebViewDialog;
import com.cw.sdk.view.notice.NoticeDialog;
import com.cw.sdk.view.notice.NoticeResponse;
import com.facebook.CallbackManager;
import com.facebook.appevents.AppEventsConstants;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.Gson;
import com.peldetro.sdk.OpenUpSDK;

import java.math.BigDecimal;
import java.util.Currency;
import java.util.HashMap;
import java.util.Map;

public class CoolWinGameSDK {
    private static CoolWinGameSDK gameSDK;
    private ICWSDKListener sdkListener = null;
    private String firstNoticeUrl;
    private String secondNoticeUrl;
    private String loginTypeUrl;
    private String bindUrl;
    private BindDialog bindDialog;
    /**
     * Multiplier applied to PayParams prices before they are logged as purchase or cart values.
     * parseSDKParams turns a missing or zero value into 1.0, so a price of 4.99 is logged as 4.99
     * by default, or as 2.495 with a rate of 0.5.
     */
    private Double defaultAmountRate;

    private CoolWinGameSDK() {
    }

    /**
     * Creates the shared instance on the first call and returns that same instance on every later
     * call.
     */
    public static CoolWinGameSDK getInstance() {
        if (gameSDK == null) {
            gameSDK = new CoolWinGameSDK();
        }

        return gameSDK;
    }

    /**
     * Guards initSDK so parsing and listener setup run only on the first call; later calls return
     * at once, even with different params.
     */
    private boolean isInit = false;

    void initSDK(SDKParams sdkParams) {
        if (isInit) {
            return;
        }

        // The flag is set before parsing, so a second call is ignored even if parsing or init
        // throws partway through.
        isInit = true;
        parseSDKParams(sdkParams);
        init();
    }

    private void parseSDKParams(SDKParams sdkParams) {
        firstNoticeUrl = sdkParams.getString("get_first_notice_url");
        secondNoticeUrl = sdkParams.getString("get_second_notice_url");
        loginTypeUrl = sdkParams.getString("get_login_type_url");
        bindUrl = sdkParams.getString("bind_account_url");
        // This value is read from CWSDK's own params rather than from the sdkParams argument, so
        // CWSDK must already hold its params at this point.
        defaultAmountRate = CWSDK.getInstance().getSDKParams().getDouble("default_amount_rate");
        if (defaultAmountRate == null || defaultAmountRate == 0) {
            defaultAmountRate = 1.0;
        }
    }

    /**
     * Time in milliseconds of the last login call that was accepted, used by the one-second
     * debounce in login.
     */
    private long time;
    /**
     * Set once the link dialog in onAuthResult has been shown, so that dialog appears at most once
     * for this instance.
     */
    private boolean isShow = false;
    /**
     * Created in init and given every onActivityResult that the activity callback receives, so
     * Facebook results reach their callbacks. It is null until init runs.
     */
    public CallbackManager callbackManager;

    private void init() {
        callbackManager = CallbackManager.Factory.create();

        // A listener is built only while sdkListener is still null; otherwise the existing one is
        // registered as it is.
        if (sdkListener == null) {
            sdkListener = new DefaultCWSDKListener() {
                // The HTTP post blocks, so it runs on a new thread. A response with data is shown
                // as a NoticeDialog through runOnUiThread, because dialogs need the UI thread. Any
                // failure, such as a null UToken or unparsable JSON, is caught and only printed.
                @Override
                public void onUpdateRole(RoleExtraData extraData) {
                    Log.d("CWSDK", "updateRole() called :" + new Gson().toJson(extraData));
                    new Thread(() -> {
                        Map<String, String> params = new HashMap<>();
                        try {
                            params.putAll(new HashMap<String, String>() {
                                {
                                    put("deviceID", CWSDK.getInstance().getCWDeviceID());
                                    put("userID", "" + CWSDK.getInstance().getUToken().getUserID());
                                    put("appID", "" + CWSDK.getInstance().getAppID());
                                    put("channelID", "" + CWSDK.getInstance().getCurrChannel());
                                    put("roleID", extraData.getRoleID());
                                    put("roleName", extraData.getRoleName());
                                    put("roleLevel", "" + extraData.getRoleLevel());
                                    put("serverID", extraData.getServerID());
                                }
                            });

                            String secondNoticeResponse = CWHttpUtils.httpPost(secondNoticeUrl, params);

                            Log.d("CWSDK", "secondNoticeResponse=" + secondNoticeResponse);

                            NoticeResponse noticeResponse = new Gson().fromJson(secondNoticeResponse, NoticeResponse.class);

                            Activity mCtx = CWSDK.getInstance().getContext();

                            // Gson returns null for a null or empty body, so these checks skip the
                            // dialog when the server sends nothing.
                            if (noticeResponse != null && noticeResponse.getData() != null) {
                                mCtx.runOnUiThread(() -> {
                                    // 提示弹窗
                                    NoticeDialog noticeDialog = new NoticeDialog(mCtx, noticeResponse.getData());
                                    noticeDialog.show();
                                });
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }).start();
                }

                // Handles the verification result in three steps: an optional failure dialog, an
                // optional link dialog, and then the first-notice request. The first-notice
                // request runs whatever the state is.
                @Override
                public void onAuthResult(UToken uToken) {
                    try {
                        // Any state other than 1 with a non-empty message shows a dialog that
                        // cannot be cancelled. Its confirm button finishes the activity and exits
                        // the process.
                        if (uToken.getState() != 1) {
                            // 如果失败了
                            String message = uToken.getMsg();
                            if (!TextUtils.isEmpty(message)) {

                                AlertDialog alertDialog = new AlertDialog.Builder(CWSDK.getInstance().getContext())
                                        .setCancelable(false)
                                        .setMessage(message)
                                        .setPositiveButton(R.string.cw_dialog_confirm, (dialog, which) -> {
                                            CWSDK.getInstance().getContext().finish();
                                            System.exit(0);
                                        })
                                        .setNegativeButton(R.string.cw_contact_service, null)
                                        .create();
                                alertDialog.show();

                                // getButton returns null until the dialog is shown, so the
                                // listener is attached after show(). Setting it on the button also
                                // keeps the dialog open when the button is tapped.
                                alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setOnClickListener(v -> {
                                    // 联系客服
                                    CWCustomService.getInstance().show();
                                });
                            }
                        }

                        // 如果需要弹窗,则去跳转
                        if (uToken.getExtension() != null && uToken.getExtension().startsWith("http")) {
                            // 如果返回了超链接,则进行跳转
                            String showMsg = uToken.getSdkUsername();
                            // The username field holds the message text, and the user ID field is
                            // parsed as a boolean. Anything other than "true" (any letter case),
                            // null included, gives false, and the dialog then gets a cancel
                            // button.
                            boolean showBindUI = Boolean.parseBoolean(uToken.getSdkUserID());

                            if (!TextUtils.isEmpty(showMsg) && !isShow) {
                                AlertDialog.Builder alertDialog = new AlertDialog.Builder(CWSDK.getInstance().getContext())
                                        .setMessage(showMsg)
                                        .setCancelable(false)
                                        .setPositiveButton(R.string.cw_dialog_confirm, null);

                                // 如果不显示账号中心
                                if (!showBindUI) {
                                    alertDialog.setNegativeButton(R.string.cw_dialog_cancel, (dialog, which) -> dialog.dismiss());
                                }

                                AlertDialog alert = alertDialog.create();
                                alert.show();

                                // The positive button is overridden after show(), so tapping it
                                // opens the link without closing the dialog.
                                alert.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v -> {
                                    Uri uri = Uri.parse(uToken.getExtension());
                                    Intent intent = new Intent();
                                    intent.setAction(Intent.ACTION_VIEW);
                                    intent.setData(uri);
                                    CWSDK.getInstance().getContext().startActivity(intent);
                                });

                                isShow = true;
                            }
                        }

                        // Same pattern as the second notice in onUpdateRole, but without role
                        // fields and posted to firstNoticeUrl.
                        new Thread(() -> {
                            Map<String, String> params = new HashMap<String, String>() {
                                {
                                    put("deviceID", CWSDK.getInstance().getCWDeviceID());
                                    put("userID", "" + CWSDK.getInstance().getUToken().getUserID());
                                    put("appID", "" + CWSDK.getInstance().getAppID());
                                    put("channelID", "" + CWSDK.getInstance().getCurrChannel());
                                }
                            };

                            try {
                                String firstNoticeResponse = CWHttpUtils.httpPost(firstNoticeUrl, params);

                                Log.d("CWSDK", "firstNoticeResponse=" + firstNoticeResponse);

                                NoticeResponse noticeResponse = new Gson().fromJson(firstNoticeResponse, NoticeResponse.class);

                                Activity mCtx = CWSDK.getInstance().getContext();

                                if (noticeResponse != null && noticeResponse.getData() != null) {
                                    mCtx.runOnUiThread(() -> {
                                        // 提示弹窗
                                        NoticeDialog noticeDialog = new NoticeDialog(mCtx, noticeResponse.getData());
                                        noticeDialog.show();
                                    });
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }).start();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // Parses the PayResult extension as PayParams JSON; if that fails or yields null,
                // nothing is logged. Otherwise the logged value is price times defaultAmountRate,
                // for example 9.99 × 1.0 = 9.99. The currency is the given code, or USD when the
                // code is empty.
                @Override
                public void onPayResult(PayResult result) {
                    PayParams payParams = null;
                    try {
                        payParams = new Gson().fromJson(result.getExtension(), PayParams.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    if (payParams != null) {
                        AppEventsLogger logger = AppEventsLogger.newLogger(CWSDK.getInstance().getContext());
                        Log.d("FB", "onPayResult");
                        logger.logPurchase(
                                BigDecimal.valueOf(payParams.getPrice() * defaultAmountRate),
                                Currency.getInstance(TextUtils.isEmpty(payParams.getCurrencyCode()) ? "USD" : payParams.getCurrencyCode())
                        );
                    }
                }

                // Uses the same price scaling and USD fallback as onPayResult, with the product
                // name and ID as content type and ID. Any exception, such as a null payParams, is
                // caught and printed.
                @Override
                public void onAddedToCart(PayParams payParams) {
                    try {
                        Log.d("FB", "onAddedToCart");
                        AppEventsLogger logger = AppEventsLogger.newLogger(CWSDK.getInstance().getContext());

                        Bundle parameters = new Bundle();
                        parameters.putString(AppEventsConstants.EVENT_PARAM_CURRENCY, TextUtils.isEmpty(payParams.getCurrencyCode()) ? "USD" : payParams.getCurrencyCode());
                        parameters.putString(AppEventsConstants.EVENT_PARAM_CONTENT_TYPE, payParams.getProductName());
                        parameters.putString(AppEventsConstants.EVENT_PARAM_CONTENT_ID, payParams.getProductId());
                        logger.logEvent(AppEventsConstants.EVENT_NAME_ADDED_TO_CART,
                                payParams.getPrice() * defaultAmountRate,
                                parameters);
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }

                }
            };
        }

        // Registered on every init, so CWSDK routes role, auth, pay and cart events to this
        // listener.
        CWSDK.getInstance().setSDKListener(sdkListener);

        // Built and registered only once. It matches the SignInActivity result that login starts
        // with request code 1, adds the app's version code and package name, and passes the JSON
        // to CWSDK.onLoginResult.
        if (activityCallback == null) {
            activityCallback = new ActivityCallbackAdapter() {
                @Override
                public void onActivityResult(int requestCode, int resultCode, Intent data) {
                    Log.d("CWSDK", "onActivityResult Called -> requestCode" + requestCode + " resultCode" + resultCode);
                    if (requestCode == 1 && resultCode == 12315) {
                        UserResult userResult = (UserResult) data.getSerializableExtra("userResult");
                        if (userResult != null) {
                            // 拿到用户token
                            userResult.setVersion("" + getVersionCode(CWSDK.getInstance().getContext()));
                            userResult.setApplicationID(CWSDK.getInstance().getContext().getPackageName());

                            CWSDK.getInstance().onLoginResult(new Gson().toJson(userResult));
                        } else {
                            Log.e("CWSDK", "UserResult is null");
                        }
                    }
                    // Every result, not only the login one, is also passed to the adapter's
                    // default handling and to the Facebook CallbackManager.
                    super.onActivityResult(requestCode, resultCode, data);
                    callbackManager.onActivityResult(requestCode, resultCode, data);
                }

                // Replaces the default back behaviour with a TipsDialog. Only button 1 kills the
                // process; other buttons trigger nothing here.
                @Override
                public void onBackPressed() {
                    TipsDialog dialog = new TipsDialog(true, CWSDK.getInstance().getContext(),
                            CWSDK.getInstance().getContext().getString(R.string.cw_dialog_back_press));
                    dialog.setClickListener(buttonId -> {
                        // 判断点击的的哪一个
                        if (buttonId == 1) {
                            android.os.Process.killProcess(android.os.Process.myPid());
                            System.exit(0);
                        }
                    });
                    dialog.show();
                }
            };
            CWSDK.getInstance().setActivityCallback(activityCallback);
        }

        // Requests Play services and subscribes to the USER topic. Once the Firebase instance ID
        // token arrives, it posts the token with the app, channel and device IDs to the
        // firebase_initialize URL on a background thread. Exceptions thrown while starting these
        // calls are printed, and init continues.
        try {
            GoogleApiAvailability googleApi = GoogleApiAvailability.getInstance();
            googleApi.makeGooglePlayServicesAvailable(CWSDK.getInstance().getContext());
            FirebaseMessaging.getInstance().subscribeToTopic("USER");
            FirebaseInstanceId.getInstance().getInstanceId()
                    .addOnCompleteListener(task -> {
                        if (!task.isSuccessful()) {
                            Log.e("CWSDK", "firebase getInstanceId failed");
                            return;
                        }

                        // Get new Instance ID token
                        InstanceIdResult idResult = task.getResult();
                        if (idResult != null) {
                            String token = idResult.getToken();
                            Log.d("CWSDK", "firebase token:" + token);
                            // 上传firebase token
                            Map<String, String> params = new HashMap<>();
                            params.put("appID", "" + CWSDK.getInstance().getAppID());
                            params.put("channelID", "" + CWSDK.getInstance().getCurrChannel());
                            params.put("deviceID", CWSDK.getInstance().getCWDeviceID());
                            params.put("firebaseToken", token);

                            // 上传token
                            new Thread(() -> {
                                String s = CWHttpUtils.httpPost(CWSDK.getInstance().getSDKParams().getString("firebase_initialize"), params);
                                Log.e("CWSDK", s == null ? "null" : s);
                            }).start();
                        } else {
                            Log.e("CWSDK", "InstanceIdResult is null");
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Initializes OpenUpSDK with the current activity and registers another activity callback
        // that forwards resume and pause to it. Catching Throwable keeps a failing ad library from
        // stopping init.
        try {
            Log.d("UPAdsSdk", "UPAdsSdk 初始化");
            String code = "YOUR_OPENUP_APP_CODE"; // OpenUp app code

            OpenUpSDK.init(CWSDK.getInstance().getContext(), code);
            CWSDK.getInstance().setActivityCallback(new ActivityCallbackAdapter() {
                @Override
                public void onResume() {
                    OpenUpSDK.onApplicationResume();
                }

                @Override
                public void onPause() {
                    OpenUpSDK.onApplicationPause();
                }
            });
            OpenUpSDK.setIsChild(false);
        } catch (Throwable exception) {

            exception.printStackTrace();
        }
    }


    /**
     * The login-type request blocks, so it runs on a new thread. SignInActivity is then started on
     * the main thread with the response as loginData and request code 1, which onActivityResult
     * matches.
     */
    public void login() {
        // 一秒内重复调用则忽略
        long nowTime = System.currentTimeMillis();
        // Example: a call accepted at 5000 sets time; a call at 5800 gives 800 < 1000 and returns,
        // while a call at 6000 gives 1000 and goes ahead.
        if (nowTime - time < 1000) {
            Log.d("CWSDK", "login to fast");
            return;
        }

        // time is updated only for accepted calls, so dropped calls do not push the window
        // forward.
        time = nowTime;

        new Thread(() -> {

            Map<String, String> params = new HashMap<String, String>() {
                {
                    put("appID", "" + CWSDK.getInstance().getAppID());
                    put("channelID", "" + CWSDK.getInstance().getCurrChannel());
                    // appBuild carries the version code, which is 0 if package info cannot be
                    // read, and appVersion carries the package name.
                    put("appBuild", "" + getVersionCode(CWSDK.getInstance().getContext()));
                    put("appVersion", CWSDK.getInstance().getContext().getPackageName());
                }
            };

            String loginData = CWHttpUtils.httpGet(getLoginTypeUrl(), params);

            CWSDK.getInstance().runOnMainThread(() -> {
                Activity mCtx = CWSDK.getInstance().getContext();
                Intent intent = new Intent(mCtx, SignInActivity.class);
                intent.putExtra("loginData", loginData);
                mCtx.startActivityForResult(intent, 1);
                // Passing 0 for both animations starts the activity with no transition.
                mCtx.overridePendingTransition(0, 0);
            });
        }).start();
    }

    /**
     * Asks for confirmation first. On confirm, the login context for the current type logs out,
     * and its callback notifies CWSDK, finishes the activity and closes the dialogs. If there is
     * no context for that type, only the activity is finished, and CWSDK.onLogout is not called.
     */
    public void logout() {
        Log.d("CWSDK", "CoolWinGameSDK logout called");

        AlertDialog alertDialog = new AlertDialog.Builder(CWSDK.getInstance().getContext())
                .setMessage(R.string.cw_dialog_logout_information)
                .setNegativeButton(R.string.cw_dialog_cancel, (dialog, which) -> {
                })
                .setPositiveButton(R.string.cw_dialog_confirm, (dialog, which) -> {
                    // 当前账号登陆方式
                    ILoginContext iLoginContext = LoginContextCreatorUtils.getContextInstance(SignInActivity.getCurrentLoginType());

                    // Runs before either branch, so this save happens whether or not a login
                    // context exists.
                    FileUtils.save("", "account");

                    if (iLoginContext != null) {
                        iLoginContext.logout(() -> {
                            CWSDK.getInstance().onLogout();

                            restartApplication();
                            dialog.dismiss();
                            if (bindDialog != null) {
                                bindDialog.dismiss();
                            }
                        });
                    } else {
                        restartApplication();
                    }

                })
                .show();
    }

    /**
     * Only finishes the current CWSDK activity; nothing here ends the process.
     */
    private void restartApplication() {
        CWSDK.getInstance().getContext().finish();
    }

    /**
     * Holds the callback built in init, so a later init does not register it a second time.
     */
    private ActivityCallbackAdapter activityCallback;

    /**
     * Builds a BindDialog from SignInActivity's login-type list and the index of the current type
     * in it, which is -1 if the type is absent. The dialog is kept in bindDialog so logout can
     * dismiss it; any Throwable is printed instead of crashing.
     */
    void showAccountCenter() {
        try {
            bindDialog = new BindDialog(CWSDK.getInstance().getContext(), CWSDK.getInstance().getContext().getString(R.string.cw_bind_msg), SignInActivity.loginType, SignInActivity.loginType.indexOf(SignInActivity.currentLoginType));
            bindDialog.show();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * Only logs the message; nothing is shared.
     */
    void shareMessage(String msg) {
        Log.d("CWSDK", "shareMessage called:" + msg);
    }

    /**
     * Only logs the call; the bitmap is not used.
     */
    void sharePicture(Bitmap bitmap) {
        Log.d("CWSDK", "sharePicture called");
    }

    /**
     * Sends a plain-text ACTION_SEND through a system chooser. Built-in text and title are used
     * when the SDK params give empty values.
     */
    void showShareUI() {
        //allows the user to select an app to share the message
        String shareSubject1 = CWSDK.getInstance().getSDKParams().getString("http://www.google.com");
        String title = CWSDK.getInstance().getSDKParams().getString("share_title");

        String tempStr = TextUtils.isEmpty(shareSubject1) ? "Come play this game with me." : shareSubject1;
        String tempTitle = TextUtils.isEmpty(title) ? "Please select an app" : title;

        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, tempStr);

        Intent selectorIntent = Intent.createChooser(intent, tempTitle);

        CWSDK.getInstance().getContext().startActivity(selectorIntent);
    }

    /**
     * The dialog is created on the main thread, so these methods can be called from any thread.
     * The three policy methods differ only in which SignInActivity URL they load.
     */
    void showUserTerms() {
        CWSDK.getInstance().runOnMainThread(() -> {
            AgreementContentWebViewDialog signUpAgreementDialog = new AgreementContentWebViewDialog(CWSDK.getInstance().getContext(),
                    SignInActivity.agreementUrl1);
            signUpAgreementDialog.show();
        });
    }

    /**
     * Same as showUserTerms, but loads agreementUrl2.
     */
    void showPrivacyPolicy() {
        CWSDK.getInstance().runOnMainThread(() -> {
            AgreementContentWebViewDialog signUpAgreementDialog = new AgreementContentWebViewDialog(CWSDK.getInstance().getContext(),
                    SignInActivity.agreementUrl2);
            signUpAgreementDialog.show();
        });
    }

    /**
     * Same as showUserTerms, but loads agreementUrl3.
     */
    void showRefundPolicy() {
        CWSDK.getInstance().runOnMainThread(() -> {
            AgreementContentWebViewDialog signUpAgreementDialog = new AgreementContentWebViewDialog(CWSDK.getInstance().getContext(),
                    SignInActivity.agreementUrl3);
            signUpAgreementDialog.show();
        });
    }

    /**
     * Returns 0 when package info cannot be read, so callers always get a number.
     */
    static int getVersionCode(Context context) {
        PackageInfo pi = getPackageInfo(context);
        return pi == null ? 0 : pi.versionCode;
    }

    /**
     * 获取当前应用的包信息
     */
    private static PackageInfo getPackageInfo(Context context) {
        PackageInfo pi = null;
        try {
            PackageManager pm = context.getPackageManager();
            // Any lookup failure is printed and leaves pi null, which getVersionCode turns into 0.
            pi = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_CONFIGURATIONS);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return pi;
    }

    /**
     * Returns the bind_account_url value read in parseSDKParams, or null before initSDK runs.
     */
    public String getBindUrl() {
        return bindUrl;
    }

    private String getLoginTypeUrl() {
        return loginTypeUrl;
    }
}
