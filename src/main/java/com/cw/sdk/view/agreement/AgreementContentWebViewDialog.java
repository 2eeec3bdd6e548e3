package com.cw.sdk.view.agreement;

import android.app.Dialog;
import android.content.Context;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.cw.sdk.R;

/**
 * Shows an agreement page in a WebView, with a close button.
 */
public class AgreementContentWebViewDialog extends Dialog {
    public AgreementContentWebViewDialog(Context context, String url) {
        super(context, R.style.DialogStyle);
        setContentView(R.layout.dialog_agreement_content);

        WebView webView = findViewById(R.id.webview_agreement);
        // Links open inside the dialog instead of a browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(url);

        findViewById(R.id.btn_agreement_close).setOnClickListener(v -> dismiss());
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }
}
