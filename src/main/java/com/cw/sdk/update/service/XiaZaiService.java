package com.cw.sdk.update.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.cw.sdk.log.Log;
import com.cw.sdk.update.utils.ApkDownloader;

import java.io.File;

/**
 * Downloads the APK of the extra "url" (a notice's link) into FileManager.downloadDir and starts its
 * install through the FileProvider named by "key_file_provider"; stops itself when done.
 */
public class XiaZaiService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent == null) {
            stopSelf(startId);
            return START_NOT_STICKY;
        }
        String url = intent.getStringExtra("url");
        String fileProvider = intent.getStringExtra("key_file_provider");
        ApkDownloader.download(this, url, new ApkDownloader.Callback() {
            @Override
            public void onProgress(long done, long total) {
            }

            @Override
            public void onSuccess(File file) {
                Log.d("CWSDK", "apk downloaded: " + file.getAbsolutePath());
                try {
                    startActivity(ApkDownloader.installIntent(XiaZaiService.this, fileProvider, file));
                } catch (Exception e) {
                    Log.e("CWSDK", "install failed: " + e);
                }
                stopSelf(startId);
            }

            @Override
            public void onFailed(String msg) {
                Log.e("CWSDK", "apk download failed: " + msg);
                stopSelf(startId);
            }
        });
        return START_NOT_STICKY;
    }
}
