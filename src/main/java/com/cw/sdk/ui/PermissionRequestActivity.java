/*
 * Acts as a gate before the game starts. Below Android 10 it first asks for storage permissions.
 * It then posts app and device identity to an IP-check endpoint on a worker thread. The reply
 * sends the user to an update check, straight into the game launch activity, or to a dialog that
 * exits the process. The update check posts version details through HttpManager; a state of 1
 * opens an update dialog that can exit, continue, open a store link or start UptActivity to
 * download an APK. The fields isBackFromGooglePlay and isWarn carry progress between presses of
 * that one reused dialog.
 */
package com.cw.sdk.ui;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.cw.sdk.CWSDK;
import com.cw.sdk.R;
import com.cw.sdk.http.HttpCallback;
import com.cw.sdk.http.HttpManager;
import com.cw.sdk.http.Remark;
import com.cw.sdk.http.UpdateData;
import com.cw.sdk.http.VersionData;
import com.cw.sdk.log.Log;
import com.cw.sdk.ui.bean.CheckIpData;
import com.cw.sdk.ui.bean.Data;
import com.cw.sdk.update.UptActivity;
import com.cw.sdk.util.ContextUtils;
import com.cw.sdk.util.ViewHelper;
import com.cw.sdk.utils.CWHttpUtils;
import com.cw.sdk.view.TipsDialog;
import com.google.gson.Gson;
import com.yanzhenjie.permission.AndPermission;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PermissionRequestActivity extends AppCompatActivity {

    /**
     * Both endpoint URLs are read once, when the class is initialized, so SDK params must be
     * loaded before this activity is first used. An empty value stops the matching check with a
     * toast.
     */
    public static final String CHECK_URL = CWSDK.getInstance().getSDKParams().getString("app_version_check_url");

    public static final String CHECK_IP_URL = CWSDK.getInstance().getSDKParams().getString("app_check_ip_url");
    /**
     * Built lazily by hasUpdate and then reused, so its click listener and any message changes
     * persist between shows. onDestroy only drops the reference.
     */
    private TipsDialog mUpdateDialog = null;
    /**
     * Set once the store link has been opened; it makes the next confirm press skip the store and
     * move toward the APK download path.
     */
    private boolean isBackFromGooglePlay = false;
    /**
     * Set after the second warning message is shown; the next confirm press then downloads the APK
     * directly.
     */
    private boolean isWarn = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_permission_request);

        //Android 10 以下先动态申请存储权限
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.Q){
            // A grant continues to doFramework. A denial logs the refused permissions and shows a
            // non-cancelable explanation dialog.
            AndPermission.with(this)
                    .runtime()
                    .permission(Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .onGranted(data -> doFramework())
                    .onDenied(data -> {
                        // 权限被拒绝
                        Log.e("CWSDK","not allowed");
                        Log.e("CWSDK", TextUtils.join(",", data));
                        // The dismiss listener runs after either button, because the dialog closes
                        // on click. So even the settings button ends with the process exiting
                        // right after the settings screen is launched with request code 100.
                        new AlertDialog.Builder(PermissionRequestActivity.this)
                                .setMessage(R.string.cw_permission_request_message)
                                .setCancelable(false)
                                .setNegativeButton(R.string.cw_dialog_cancel, (dialogInterface, i) -> {

                                })
                                .setPositiveButton(R.string.cw_dialog_confirm, (dialogInterface, i) -> {
                                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                    Uri uri = Uri.fromParts("package", getPackageName(), null);
                                    intent.setData(uri);
                                    startActivityForResult(intent, 100);
                                })
                                .setOnDismissListener(dialogInterface -> {
                                    System.exit(0);
                                    android.os.Process.killProcess(android.os.Process.myPid());
                                })
                                .create()
                                .show();
                    }).start();

        }else{
            // From Android 10 on, no storage permission is requested and the flow goes straight to
            // the IP check.
            doFramework();
        }
    }

    private void doFramework() {
        // The IP check is the only entry point; checkUpdate is reached only from handleResult.
        checkIp();
    }

    private void checkIp() {
        HashMap<String, String> params = new HashMap<>();
        params.put("appID", "" + CWSDK.getInstance().getAppID());
        params.put("deviceID", CWSDK.getInstance().getCWDeviceID());
        params.put("keyHash", ContextUtils.getKeyHash(this));
        // Posts appID, deviceID and the signing key hash. The request runs on a new thread because
        // httpPost returns the response body directly; handleResult then moves its UI work back
        // with runOnUiThread.
        Log.d("CWSDK", params.toString());

        // With no URL configured, the user sees error code -202 and the activity stays on screen
        // with nothing further happening.
        if (TextUtils.isEmpty(CHECK_IP_URL)) {
            Toast.makeText(this,"loading fail -202", Toast.LENGTH_SHORT).show();
            return;
        }
        new Thread(() -> handleResult(CWHttpUtils.httpPost(CHECK_IP_URL, params))).start();
    }

    private void checkUpdate() {
        HashMap<String, String> params = new HashMap<>();

        CWSDK cwsdk = CWSDK.getInstance();
        params.put("appID", "" + cwsdk.getAppID());
        params.put("channelID", "" + cwsdk.getCurrChannel());
        params.put("clientVersion", cwsdk.getSDKParams().getString("clientVersion"));
        params.put("deviceID", cwsdk.getCWDeviceID());

        // The progress dialog is shown and dismissed only through the showLoading, loadedFinish
        // and onError callbacks below.
        final ProgressDialog progressDialog = new ProgressDialog(this);

        // With no URL configured, the user sees code -201. The unshown progress dialog is simply
        // dropped.
        if (TextUtils.isEmpty(CHECK_URL)) {
            Toast.makeText(this,"loading fail -201", Toast.LENGTH_SHORT).show();
            return;
        }
        HttpManager.getInstance().doPost(CHECK_URL, params, new HttpCallback() {
            @Override
            public void onResponse(String result) {
                Gson gson = new Gson();
                UpdateData data = gson.fromJson(result, UpdateData.class);
                // All handling of the parsed reply is moved to the UI thread because it shows
                // dialogs or starts activities.
                runOnUiThread(() -> {
                    progressDialog.dismiss();
                    // Only state 1 leads to the update logic; any other state enters the game.
                    if (data.getState() == 1) {
                        Log.d("CWSDK", "state=" + data.getState() + "，" + "需要更新！");
                        VersionData versionData = data.getData();
                        try {
                            // If the reply names this app's own package, or no package at all, the
                            // update dialog is shown. If it names another package, that app is
                            // launched and this process exits. When that launch throws, for
                            // example because no launch intent exists for an uninstalled package,
                            // the catch shows the update dialog instead.
                            if (versionData.getApkPackageName() != null) {
                                if (getApplicationInfo().packageName.equals(versionData.getApkPackageName())) {
                                    hasUpdate(versionData);
                                } else {
                                    Intent intent = getPackageManager().getLaunchIntentForPackage(versionData.getApkPackageName());
                                    startActivity(intent);
                                    System.exit(0);
                                }
                            } else {
                                hasUpdate(versionData);
                            }
                        } catch (Exception e) {
                            Log.d("CWSDK", "未安装，跳转更新页面");
                            hasUpdate(versionData);
                        }

                    } else {
                        startGameLaunchAct();
                    }
                });
            }

            @Override
            public void onError(String e) {
                // A failed update check does not block the user; the game is started anyway.
                runOnUiThread(progressDialog::dismiss);
                runOnUiThread(PermissionRequestActivity.this::startGameLaunchAct);
            }

            @Override
            public void loadedFinish() {
                runOnUiThread(progressDialog::dismiss);
            }

            @Override
            public void showLoading() {
                runOnUiThread(progressDialog::show);
            }
        });
    }

    /**
     * Runs on the worker thread from checkIp. An empty reply goes straight to the game. A null
     * state counts as 0. Given data, state 1 leads to checkUpdate. Otherwise data.enterGame true
     * enters the game. A false or null enterGame, or null data, shows the refusal dialog.
     */
    private void handleResult(String s) {
        try {
            if (TextUtils.isEmpty(s)) {
                Log.e("CWSDK", "检查IP接口返回数据为空");
                runOnUiThread(this::startGameLaunchAct);
            } else {
                Gson gson = new Gson();
                CheckIpData checkIpData = gson.fromJson(s, CheckIpData.class);
                // Example: {"state":1,"data":{...}} gives state 1 and the update check;
                // {"state":null,"data":{"enterGame":true}} gives 0 and enters the game.
                int state = checkIpData.getState() == null ? 0 : checkIpData.getState();
                runOnUiThread(() -> {
                    Data data = checkIpData.getData();
                    if (data != null && state == 1) {
                        checkUpdate();
                    } else if(data != null){
                        Boolean enterGame = data.isEnterGame();
                        if(enterGame != null && enterGame){
                            startGameLaunchAct();
                            finish();
                        }else {
                            showIpRefuseDialog();
                        }
                    }else{
                        showIpRefuseDialog();
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();

            runOnUiThread(() -> {
                startGameLaunchAct();
                finish();
            });
        }
    }

    private void showIpRefuseDialog() {
        // Non-cancelable, and its single button exits the process, so the user cannot get past
        // this screen.
        new AlertDialog.Builder(this)
                .setCancelable(false)
                .setMessage(R.string.ip_dialog_message)
                .setPositiveButton(R.string.ip_dialog_confirm, (dialogInterface, i) -> {
                    System.exit(0);
                }).create().show();
    }

    /**
     * Worked path with a play URL set. The first confirm opens the store link and shows the first
     * message. The second press shows the second message and sets isWarn. The third press
     * downloads the APK. With no play URL, the first confirm downloads straight away.
     */
    private void hasUpdate(VersionData data) {
        if (mUpdateDialog == null) {
            mUpdateDialog = new TipsDialog(this, getString(R.string.cw_update_msg), false, true);
            mUpdateDialog.setDismissOnTapPos(false);
            mUpdateDialog.setClickListener(i -> {
                // Button index 0 exits when the update is forced, and otherwise enters the game.
                // Any other index runs the update path.
                if (i == 0) {
                    Boolean force = data.isForce();
                    if (force != null && force) {
                        System.exit(0);
                    } else {
                        startGameLaunchAct();
                    }
                } else {
                    if(TextUtils.isEmpty(data.getPlayUrl()) || isBackFromGooglePlay){
                        if(isWarn || TextUtils.isEmpty(data.getPlayUrl())){
                            List<Remark> remarkList = data.getRemarkList();
                            String apkUrl = data.getApkUrl();
                            // An APK URL goes to UptActivity with request code 1. The
                            // file-provider authority is built from the package name, e.g.
                            // com.example.game.provider.UpdateProvider. The first remark's message
                            // becomes the update text, and every remark's image URL goes into the
                            // background list.
                            if (apkUrl != null && apkUrl.endsWith(".apk")) {
                                Intent intent = new Intent(this, UptActivity.class);
                                intent.putExtra("key_apk_url", apkUrl);
                                intent.putExtra("key_file_provider", getApplicationInfo().packageName + ".provider.UpdateProvider");

                                if (remarkList.size() > 0) {
                                    intent.putExtra("key_update_info", remarkList.get(0).getMsg());

                                    ArrayList<String> urlList = new ArrayList<>();
                                    for (Remark remark : remarkList) {
                                        urlList.add(remark.getImgUrl());
                                    }
                                    intent.putStringArrayListExtra("key_background_list", urlList);
                                }
                                startActivityForResult(intent, 1);
                            } else {
                                // A non-APK URL is opened in any matching viewer. A parse or
                                // launch failure is only logged.
                                try {
                                    Uri uri = Uri.parse(apkUrl);
                                    Intent intent = new Intent();
                                    intent.setAction(Intent.ACTION_VIEW);
                                    intent.setData(uri);
                                    startActivity(intent);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }else{
                            mUpdateDialog.setMessage(getString(R.string.cw_update_second_msg));
                            isWarn = true;
                        }
                    }else{
                        Uri uri = Uri.parse(data.getPlayUrl());
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setData(uri);
                        startActivity(intent);
                        isBackFromGooglePlay = true;
                        mUpdateDialog.setMessage(getString(R.string.cw_update_first_msg));
                    }
                }
            });
        }
        // Called on every hasUpdate, but the listener built on first creation keeps the
        // VersionData from that first call.
        mUpdateDialog.show();
    }

    //启动游戏入口Activity
    private void startGameLaunchAct() {
        // Enters the class named by gameLaunchActivityClass and finishes this activity. If the
        // class is not found the error is only printed and this screen stays.
        try {
            String launchActivityClass = CWSDK.getInstance().getSDKParams().getString("gameLaunchActivityClass");
            Log.e("CWSDK", "launchActivityClass:" + launchActivityClass);
            startActivity(new Intent(this, Class.forName(launchActivityClass)));
            finish();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Passing 0 for both animations removes the close transition.
        overridePendingTransition(0, 0);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mUpdateDialog != null) {
            mUpdateDialog = null;
        }
    }

    /**
     * 检查应用更新，安装应用返回
     *
     * @param requestCode requestCode
     * @param resultCode  resultCode
     * @param data        data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 comes from UptActivity, whose result is only logged. Any other code,
        // including 100 from app settings, exits the process.
        if (requestCode == 1) {
            if (resultCode == UptActivity.RESULT_INSTALL_STARTED) {
                Log.d("CWSDK", "安装完成，resultCode=" + resultCode);
            } else if (resultCode == UptActivity.RESULT_ERROR) {
                Log.e("CWSDK", "安装信息出错");
            }
        }else{
            System.exit(0);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Hides the navigation bar again on every resume, since it can reappear after leaving the
        // app.
        ViewHelper.hideBottomUIMenu(this);
    }
}
