/*
 * Hosts a payment web page in a full-screen, transparent dialog and turns navigation to special
 * URL schemes into actions. The caller's progress HUD stays up until the page reports 100 percent
 * progress; then the HUD is dismissed and the dialog shown. Every navigation goes through
 * handleUri: coolwintec links close the dialog or hand params to GooglePaySDK, weixin and alipay
 * links are passed to an external app, and anything else loads inside the WebView.
 */
package com.cw.sdk.view.pay

import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.RelativeLayout

import com.cw.sdk.PayParams
import com.cw.sdk.R
import com.cw.sdk.pay.GooglePaySDK
import com.cw.sdk.view.loading.KProgressHUD

class H5Dialog(val hud: KProgressHUD, val params: PayParams, context: Context, private val h5Url: String) : Dialog(context, R.style.CustomDialog) {

    private var webView: WebView? = null

    /**
     * Destroys the WebView before closing so its page and resources are released; every close path
     * in handleUri goes through this override.
     */
    override fun dismiss() {
        webView?.destroy()
        super.dismiss()
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Given a root and no attach flag, inflate attaches the layout to the new RelativeLayout
        // and returns that RelativeLayout, so view is the wrapper later passed to setContentView.
        val view = LayoutInflater.from(context)
                .inflate(R.layout.view_h5, RelativeLayout(context))

        // Must run before the setContentView call further down, or the window feature request
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window?.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)

        webView = view.findViewById(R.id.webview)
        webView?.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView, newProgress: Int) {
                // Progress can reach 100 on every page load, so the HUD dismissal and show()
                // repeat for each page.
                if (newProgress == 100) {
                    hud.dismiss()
                    show()
                }
            }
        }

        webView?.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                println(url)
                return handleUri(url)
            }

            @TargetApi(Build.VERSION_CODES.N)
            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                println(request.url)
                return handleUri(request.url.toString())
            }

            // Returning true stops the WebView from loading the URL; returning false lets it load.
            // closeDialog is tested before googlePay, so a coolwintec URL containing both only
            // closes the dialog. A coolwintec URL containing neither returns false.
            private fun handleUri(url: String): Boolean {
                var isBeHandle = false
                if (url.startsWith("coolwintec")) {
                    when {
                        url.contains("closeDialog") -> dismiss()
                        url.contains("googlePay") -> {
                            dismiss()
                            GooglePaySDK.getInstance().pay(params)
                        }
                        else -> return false
                    }
                    isBeHandle = true
                } else if (url.startsWith("weixin")) {
                    // startActivity throws when no app can open the URL, which lands in the catch
                    // with isBeHandle still false.
                    try {
                        hud.dismiss()
                        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                        dismiss()
                        isBeHandle = true
                    } catch (e: Exception) {
                        // 微信客户端未安装
                        dismiss()
                        AlertDialog.Builder(context)
                                .setTitle("支付中心")
                                .setMessage("该手机没有安装微信客户端，请安装微信后重新完成支付")
                                .setPositiveButton("确定") { dialog, _ -> dialog.dismiss() }
                                .create()
                                .show()
                    }
                } else if (url.startsWith("alipay")) {
                    // Same flow as the weixin branch; if no app can open the URL, the catch shows
                    // the alert and the method returns false.
                    try {
                        hud.dismiss()
                        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                        dismiss()
                        isBeHandle = true
                    } catch (e2: Exception) {
                        // 支付宝客户端未安装
                        dismiss()
                        AlertDialog.Builder(context)
                                .setTitle("支付中心")
                                .setMessage("该手机没有安装支付宝客户端，请安装支付宝后重新完成支付")
                                .setPositiveButton("确定") { _, _ -> dismiss() }
                                .create()
                                .show()
                    }

                }
                return isBeHandle
            }

        }

        webView?.settings?.apply {
            javaScriptEnabled = true
        }
        webView?.loadUrl(h5Url)

        setContentView(view)
        setCancelable(true)
        setCanceledOnTouchOutside(false)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }
}
