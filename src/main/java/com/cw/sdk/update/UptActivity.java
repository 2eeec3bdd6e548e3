package com.cw.sdk.update;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.cw.sdk.R;
import com.cw.sdk.log.Log;
import com.cw.sdk.update.ui.MyProgressBar;
import com.cw.sdk.update.ui.SplashImgLoader;
import com.cw.sdk.update.utils.ApkDownloader;
import com.cw.sdk.update.utils.FileManager;
import com.youth.banner.Banner;

import java.io.File;
import java.util.ArrayList;

/**
 * The update screen: downloads the APK of key_apk_url with its progress, shows the update notes
 * (key_update_info) over the background images (key_background_list), then starts the install through
 * the FileProvider named by key_file_provider. Result 2 when the install starts, 3 on error.
 */
public class UptActivity extends AppCompatActivity {
    public static final int RESULT_INSTALL_STARTED = 2;
    public static final int RESULT_ERROR = 3;

    private MyProgressBar progressBar;
    private TextView sizeText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upt);
        Banner banner = findViewById(R.id.banner_upt_background);
        TextView infoText = findViewById(R.id.text_upt_info);
        progressBar = findViewById(R.id.progress_upt_download);
        sizeText = findViewById(R.id.text_upt_size);

        Intent intent = getIntent();
        String apkUrl = intent.getStringExtra("key_apk_url");
        String fileProvider = intent.getStringExtra("key_file_provider");
        infoText.setText(intent.getStringExtra("key_update_info"));

        ArrayList<String> backgroundList = intent.getStringArrayListExtra("key_background_list");
        if (backgroundList != null) {
            banner.setImageLoader(new SplashImgLoader());
            banner.setImages(backgroundList);
            banner.start();
        }

        ApkDownloader.download(this, apkUrl, new ApkDownloader.Callback() {
            @Override
            public void onProgress(long done, long total) {
                String size = FileManager.Companion.getFormatSize(done);
                if (total > 0) {
                    progressBar.setProgress((int) (done * progressBar.getMax() / total));
                    size += "/" + FileManager.Companion.getFormatSize(total);
                }
                sizeText.setText(size);
            }

            @Override
            public void onSuccess(File file) {
                Log.d("CWSDK", "apk downloaded: " + file.getAbsolutePath());
                try {
                    startActivity(ApkDownloader.installIntent(UptActivity.this, fileProvider, file));
                    setResult(RESULT_INSTALL_STARTED);
                } catch (Exception e) {
                    Log.e("CWSDK", "install failed: " + e);
                    setResult(RESULT_ERROR);
                }
                finish();
            }

            @Override
            public void onFailed(String msg) {
                Log.e("CWSDK", "apk download failed: " + msg);
                setResult(RESULT_ERROR);
                finish();
            }
        });
    }
}
