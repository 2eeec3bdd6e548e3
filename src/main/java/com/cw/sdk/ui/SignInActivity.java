/*
 * Presents the login screen from a JSON config passed in the "loginData" extra. It keeps agreement
 * names and URLs plus the allowed login types in static fields, may show an agreement dialog when
 * the server version is newer than the stored one, and then reuses a cached account or lays out up
 * to two login buttons. Each button hands off to an ILoginContext from LoginContextCreatorUtils,
 * which reports back through success or failed. A success is saved to the "account" file and to a
 * file named by its login type, then returned with result code 12315 under "userResult". Failures
 * offer a cached account or a guest login built on a device ID kept in the "device" file.
 */
package com.cw.sdk.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;

import com.cw.sdk.CWSDK;
import com.cw.sdk.R;
import com.cw.sdk.log.Log;
import com.cw.sdk.plugin.CWCustomService;
import com.cw.sdk.user.ILoginActivityCallback;
import com.cw.sdk.user.ILoginCallback;
import com.cw.sdk.user.ILoginContext;
import com.cw.sdk.user.LoginContextCreatorUtils;
import com.cw.sdk.util.ContextUtils;
import com.cw.sdk.util.SharedPreferencesUtils;
import com.cw.sdk.util.ViewHelper;
import com.cw.sdk.utils.FileUtils;
import com.cw.sdk.view.TipsDialog;
import com.cw.sdk.view.agreement.AgreementDialog;
import com.cw.sdk.view.loading.KProgressHUD;
import com.google.gson.Gson;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class SignInActivity extends Activity implements ILoginCallback, View.OnClickListener {
    /**
     * Filled by registerActivityCallback without duplicates; each callback receives every
     * onActivityResult of this activity.
     */
    private List<ILoginActivityCallback> activityCallbacks = new ArrayList<>();
    public static String agreementName1;
    public static String agreementName2;
    public static String agreementName3;
    public static String agreementUrl1;
    public static String agreementUrl2;
    public static String agreementUrl3;
    /**
     * Replaced from loginData in onCreate. List order matters, since only the first two entries
     * get buttons.
     */
    public static List<Integer> loginType = new ArrayList<>();
    /**
     * Server agreement version from decodeLoginData, compared against the value stored under
     * "agreementVersion". It stays 0 if parsing fails.
     */
    public static int agreementVersion = 0;
    private KProgressHUD hud;
    private View guestBtn, serviceBtn;
    private Timer timer;
    /**
     * Written only by decodeLoginData; the agreement dialog can appear only when it equals "1".
     */
    private String agreementShowAble;
    private Gson gson = new Gson();

    /**
     * Static so getCurrentLoginType can report it without an instance. The value 9 marks a guest
     * login.
     */
    public static int currentLoginType = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) { //Android 8.0 上不设置屏幕方向
            if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            }
        }
        setContentView(R.layout.activity_cw_login);

        Intent intent = getIntent();
        String loginData = intent.getStringExtra("loginData");
        Log.d("CWSDK", "loginData:" + loginData);

        guestBtn = findViewById(R.id.loginBtn_guest);
        serviceBtn = findViewById(R.id.serviceBtn);
        guestBtn.setOnClickListener(this);
        serviceBtn.setOnClickListener(this);

        hud = KProgressHUD.create(this).setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);

        timer = new Timer();
        // A one-shot safety net that hides the loading HUD 5000 ms after onCreate. It runs on the
        // timer's thread and is cancelled in onDestroy.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (hud.isShowing()) {
                    hud.dismiss();
                }
            }
        }, 5000);

        try { //如果，同意协议了，但是没找到本地登录缓存信息，就重新reload登录方式。
            // If decodeLoginData returns early, agreementShowAble is still null, and the equals
            // call throws into the catch, which just prepares the buttons.
            loginType = decodeLoginData(loginData);
            Integer localAgreementVersion = (Integer) SharedPreferencesUtils.getParam(this, "agreementVersion", 0);
            Log.d("CWSDK", "localAgreementVersion:" + localAgreementVersion);
            Log.d("CWSDK", "agreementVersion:" + agreementVersion);
            // Example: stored version 0 and server version 2 shows the dialog. Accepting stores 2,
            // so the next launch skips it.
            if (agreementShowAble.equals("1") && (localAgreementVersion == null || localAgreementVersion < agreementVersion)) {
                AgreementDialog agreementDialog = new AgreementDialog(this, agreementName1, agreementName2, agreementUrl1, agreementUrl2);
                // Accepting saves the version before the cached-account check. When a cached
                // account exists, login completes through success and no buttons are built.
                agreementDialog.setClickListener(i -> {
                    //写入到SharedPreferences
                    SharedPreferencesUtils.setParam(this, "agreementVersion", agreementVersion);
                    if (isLocalLoginHistoryExist()) {//如果没有找到本地的，注册了登录方案之后，再重新加载prepareButtons
                        prepareButtons();
                    }
                });
                agreementDialog.show();

                // With zero or several types, the buttons are laid out behind the open dialog.
                if (loginType.size() != 1) { //只有1个登录时会自动登录，须等同意协议之后
                    prepareButtons();
                }
            } else {
                if (isLocalLoginHistoryExist()) {//如果没有找到本地的，注册了登录方案之后，再重新加载prepareButtons
                    prepareButtons();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            prepareButtons();
        }

        Log.d("CWSDK", "KeyHash:" + ContextUtils.getKeyHash(SignInActivity.this));

        //隐藏底部虚拟按键
        ViewHelper.hideBottomUIMenu(SignInActivity.this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        ViewHelper.hideBottomUIMenu(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        timer.cancel();
    }

    /**
     * 判断本地缓存是用是否存在登录记录，来跳过登录界面
     */
    private boolean isLocalLoginHistoryExist() {
        // Returns true when the "account" file is empty. Otherwise it logs in at once with the
        // cached user through success and returns false, so the caller skips building buttons.
        String s = FileUtils.read("account");
        if (!TextUtils.isEmpty(s)) {
            success(gson.fromJson(s, UserResult.class));
            return false;
        }
        return true;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.loginBtn_guest) {
            // The last guest session is stored under the file name "9", the guest login type
            // written by success.
            String s = FileUtils.read("9");
            if (!TextUtils.isEmpty(s)) {

                TipsDialog dialog = new TipsDialog(this, getString(R.string.cw_dialog_guest_user_last_account), false, true);
                dialog.setClickListener(i -> { //ok
                    if (i == 1) {
                        // Reusing the guest account makes it the current "account" and returns it
                        // right away, without the guest notice that success would show.
                        currentLoginType = 9;
                        FileUtils.save(s, "account");
                        Intent intent = new Intent();
                        UserResult userResult = gson.fromJson(s, UserResult.class);
                        intent.putExtra("userResult", userResult);
                        setResult(12315, intent);
                        finish();
                    } else {
                        TipsDialog dialog2 = new TipsDialog(this, getString(R.string.cw_dialog_guest_lost_account_information), false, true);
                        dialog2.setClickListener(j -> {
                            if (j == 1) { //ok

                                String s1 = FileUtils.read("device");
                                String deviceID;
                                if (!TextUtils.isEmpty(s1)) {
                                    // Derives a fresh guest identity from the stored ID. A
                                    // 32-character ID gets "1" appended. A longer one has its
                                    // numeric suffix increased, e.g. base+"1" becomes base+"2". A
                                    // non-numeric suffix makes parseInt throw.
                                    if (s1.length() > 32) {
                                        int index = Integer.parseInt(s1.substring(32)) + 1;
                                        deviceID = s1.substring(0, 32) + index;
                                    } else {
                                        deviceID = s1 + "1";
                                    }
                                } else {
                                    deviceID = CWSDK.getInstance().getCWDeviceID();
                                }
                                FileUtils.save(deviceID, "device");
                                // loginWithGuest reads the "device" file just saved, so the new
                                // guest uses the derived ID.
                                loginWithGuest();

                            } else {
                                // Declining the reset just closes the first dialog and leaves the
                                // screen as it was.
                                dialog.dismiss();
                            }
                        });
                        dialog2.show();
                    }

                });
                dialog.show();
            } else {
                loginWithGuest();
            }

        } else if (id == R.id.serviceBtn) {

            runOnUiThread(() -> {
                CWCustomService.getInstance().show();
            });
        }
    }

    private void prepareButtons() {
        // Posted to the UI thread so it can be called from login callbacks and dialog listeners.
        // Only indexes 0 and 1 are mapped, to loginBtn_1 and loginBtn_2; further types are
        // ignored.
        runOnUiThread(() -> {
            View firstView = null;
            for (int k = 0; k < loginType.size(); k++) {

                if (k == 0) {
                    firstView = findViewById(R.id.loginBtn_1);
                    setLoginButton(firstView, loginType.get(k));
                } else if (k == 1) {
                    firstView = findViewById(R.id.loginBtn_2);
                    setLoginButton(firstView, loginType.get(k));
                }
            }
            hud.dismiss();

            // With exactly one type its button is clicked for the user. With zero or several, the
            // guest and service buttons are revealed instead.
            if (loginType.size() == 1 && firstView != null) {//如果只有1个登录
                firstView.callOnClick();
            } else {
                guestBtn.setVisibility(View.VISIBLE);
                serviceBtn.setVisibility(View.VISIBLE);
            }
        });
    }

    private void setLoginButton(View view, int loginType) {
        // The button is made visible even when no login context exists for the type, but then it
        // gets no background or click action here.
        view.setVisibility(View.VISIBLE);
        ILoginContext instance = LoginContextCreatorUtils.getContextInstance(loginType);
        if (instance != null) {
            int loginBg = instance.getLoginBg();
            int loginBgPress = instance.getLoginBgPress();
            view.setBackground(ContextUtils.getStateListBgDrawable(this, loginBg, loginBgPress));
            view.setOnClickListener(v -> {
                // The HUD stays up until success, failed or onStop dismisses it, or the 5-second
                // timer if it is still pending.
                hud.show();
                instance.login(this, this);
            });
        }
    }

    private List<Integer> decodeLoginData(String loginData) throws JSONException {
        List<Integer> result = new ArrayList<>();
        // Example: "type":"1&3&" gives [1, 3], with empty pieces skipped. A non-numeric piece
        // throws NumberFormatException. A missing "data" object gives an empty list and leaves the
        // static agreement fields unchanged.
        JSONObject jsonObject = new JSONObject(loginData);
        JSONObject dataObject = jsonObject.optJSONObject("data");
        if (dataObject == null) {
            Log.e("CWSDK", "data is empty");
            return result;
        }
        agreementName1 = dataObject.optString("agreementName1");
        agreementName2 = dataObject.optString("agreementName2");
        agreementName3 = dataObject.optString("agreementName3");
        agreementUrl1 = dataObject.optString("agreementUrl1");
        agreementUrl2 = dataObject.optString("agreementUrl2");
        agreementUrl3 = dataObject.optString("agreementUrl3");
        agreementShowAble = dataObject.optString("agreementShowAble");
        String type = dataObject.optString("type");
        try {
            agreementVersion = Integer.parseInt(dataObject.optString("agreementVersion"));
        } catch (Exception e) {
            agreementVersion = 0;
        }

        String[] split = type.split("&");
        for (String loginType : split) {
            if (!loginType.isEmpty()) {
                result.add(Integer.parseInt(loginType));
            }
        }
        return result;
    }

    @Override
    public void onBackPressed() {
        // Confirming kills the process; any other answer just closes the dialog.
        TipsDialog dialog = new TipsDialog(true, this, getString(R.string.cw_dialog_back_press));
        dialog.setClickListener(i -> {
            if (i == 1) { //confirm
                android.os.Process.killProcess(android.os.Process.myPid());
                System.exit(0);
            }
        });
        dialog.show();
    }

    /**
     * 登录成功
     */
    @Override
    public void success(UserResult userResult) {
        // Also reached from the cached-account check and the guest login. The user is saved both
        // as the current "account" and under their login type, so a later failure of that type can
        // fall back to it.
        hud.dismiss();
        FileUtils.save(new Gson().toJson(userResult), "account");
        FileUtils.save(new Gson().toJson(userResult), String.valueOf(userResult.getLoginType()));
        currentLoginType = userResult.getLoginType();
        // A guest sees a notice first. Confirming returns the result, and any other choice goes
        // back to the login buttons.
        if (userResult.getLoginType() == 9) {//如果是Guest登录的，弹出获取游客提示框
            TipsDialog dialog = new TipsDialog(this, getString(R.string.guest_notice_msg), false, true);
            dialog.setClickListener(i -> {
                if (i == 1) {  //ok
                    finishWithResult(userResult);
                } else {
                    prepareButtons();
                }
            });
            dialog.show();
        } else {
            finishWithResult(userResult);
        }
    }

    private void finishWithResult(UserResult userResult) {
        // Callers read the user from extra "userResult" with result code 12315. The guest-reuse
        // and fallback paths repeat this same pair by hand.
        Intent intent = new Intent();
        intent.putExtra("userResult", userResult);
        setResult(12315, intent);
        finish();
    }

    /**
     * 登录失败
     */
    @Override
    public void failed(LoginError loginError) {
        hud.dismiss();
        String s = new Gson().toJson(loginError);
        Log.d("CWSDK", s);
        // A user cancel only dismisses the HUD and leaves the buttons as they are. Any other error
        // starts the fallback chain.
        if (!loginError.getErrorCode().equals(LoginError.Code_UserCancel)) {
            loginWithLastAccount(loginError.getLoginType());
        }
    }

    /**
     * 登录失败，使用上一次的登录账号
     */
    private void loginWithLastAccount(int loginType) {
        //判断本地是否缓存有该登录方式的登录信息
        final String lastLogin = FileUtils.read(String.valueOf(loginType));
        // Fallback order: the cached user for the same login type, then the last account of any
        // type, then an offer to play as a guest. Declining any of these rebuilds the buttons.
        if (!TextUtils.isEmpty(lastLogin)) {
            TipsDialog dialog = new TipsDialog(this, getString(R.string.cw_dialog_login_failed_use_last), false, true);
            dialog.setClickListener(i -> { //ok
                if (i == 1) {
                    UserResult userResult = gson.fromJson(lastLogin, UserResult.class);
                    Intent intent = new Intent();
                    intent.putExtra("userResult", userResult);
                    setResult(12315, intent);
                    finish();
                } else {
                    prepareButtons();
                }
            });
            dialog.show();
        } else {
            String s = FileUtils.read("account");
            if (!TextUtils.isEmpty(s)) {
                TipsDialog dialog = new TipsDialog(this, getString(R.string.cw_dialog_login_failed_use_last), false, true);
                dialog.setClickListener(i -> { //ok
                    if (i == 1) {
                        UserResult userResult = gson.fromJson(s, UserResult.class);
                        Intent intent = new Intent();
                        intent.putExtra("userResult", userResult);
                        setResult(12315, intent);
                        finish();
                    } else {
                        prepareButtons();
                    }
                });
                dialog.show();
            } else {
                TipsDialog dialog = new TipsDialog(this, getString(R.string.cw_login_err_msg), false, true);
                dialog.setClickListener(i -> {
                    if (i == 1) { //practice play
                        loginWithGuest();
                    } else {
                        prepareButtons();
                    }
                });
                dialog.show();
            }

        }

    }

    /**
     * 使用游客模式登录
     */
    private void loginWithGuest() {
        currentLoginType = 9;
        // The device ID is saved on first use and reused afterwards. It fills all three identity
        // fields of the guest UserResult, with login type 9.
        String s = FileUtils.read("device");
        String deviceID;
        if (!TextUtils.isEmpty(s)) {
            deviceID = s;
        } else {
            deviceID = CWSDK.getInstance().getCWDeviceID();
            FileUtils.save(deviceID, "device"); //永久保存这个设备ID
        }
        UserResult userResult = new UserResult(9, deviceID, deviceID, deviceID);
        success(userResult);
    }

    /**
     * 获取当前登录渠道
     */
    public static int getCurrentLoginType() {
        return currentLoginType;
    }

    public void registerActivityCallback(ILoginActivityCallback callback) {
        // Ignores null and duplicates, so each callback is forwarded a result only once.
        if (callback != null && !activityCallbacks.contains(callback)) {
            activityCallbacks.add(callback);
        }
    }

    //将返回结果转发给已注册的登录回调
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        for (ILoginActivityCallback callback : activityCallbacks) {
            callback.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
    }

    @Override
    public void onStop() {
        super.onStop();
        //关闭加载框
        if (hud.isShowing()) {
            hud.dismiss();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            ViewHelper.hideBottomUIMenu(this);
            // Calls a method named onResume on the SDK context object by reflection.
            // getDeclaredMethod finds only methods declared on that exact class, not inherited
            // ones, and any failure is only printed.
            Method onResume = CWSDK.getInstance().getContext().getClass().getDeclaredMethod("onResume");
            onResume.setAccessible(true);
            onResume.invoke(CWSDK.getInstance().getContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        try {
            // Mirrors onResume, but catches only the three reflection exceptions, so other runtime
            // exceptions propagate.
            Method onPause = CWSDK.getInstance().getContext().getClass().getDeclaredMethod("onPause");
            onPause.setAccessible(true);
            onPause.invoke(CWSDK.getInstance().getContext());
        } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            // Only the gain of focus is forwarded to the SDK context, and the navigation bar is
            // hidden again each time.
            CWSDK.getInstance().getContext().onWindowFocusChanged(hasFocus);
            ViewHelper.hideBottomUIMenu(this);
        }
    }
}
