/*
 * Asks the user to confirm a purchase by showing the price converted by currencyRate with the
 * params' currency code. The buy button reaches the listener only while the acceptance checkbox is
 * ticked. Three text links each open an agreement dialog for one of the policy URLs.
 */
package com.cw.sdk.view.pay

import android.app.Dialog
import android.content.Context
import android.view.WindowManager
import android.widget.Button
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import com.cw.sdk.PayParams
import com.cw.sdk.R
import com.cw.sdk.view.agreement.AgreementContentWebViewDialog

class PayConfirmDialog(context: Context, val params: PayParams, private val currencyRate: Double) : Dialog(context, R.style.DialogStyle) {

    private var listener: BuyNowListener? = null

    private val termsServiceUrl = "https://www.game-portal.example/a/Terms"//服务协议
    private val privacyPolicyUrl = "https://www.game-portal.example/a/Privacy"//隐私政策
    private val refundPolicyUrl = "https://www.game-portal.example/a/Terms/#rfd"//退款政策

    /**
     * The layout is set in init, before initView and initListener, because both look up views that
     * exist only after setContentView.
     */
    init {
        window?.setFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM, WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM)
        setContentView(R.layout.layout_pay_confirm)
        setCanceledOnTouchOutside(false)

        initView()
        initListener()
    }

    private fun initView() {
        findViewById<TextView>(R.id.text_pay_confirm_title).text = ""
        // Formatted with two decimals in the default locale. For example, price 10.0 at rate 7.1
        // gives 71.00, or 71,00 in a locale that uses a decimal comma.
        findViewById<TextView>(R.id.text_pay_confirm_amount).text = String.format("%.2f", params.price * currencyRate)
        findViewById<TextView>(R.id.text_pay_confirm_unit).text = params.currencyCode
    }

    private fun initListener() {
        findViewById<ImageView>(R.id.image_pay_cancel).setOnClickListener {
            dismiss()
        }

        // If no listener was set through setOnBuyNowListener, a ticked checkbox makes the button
        // do nothing.
        findViewById<Button>(R.id.btn_pay_confirm_buy).setOnClickListener {
            if (findViewById<CheckBox>(R.id.check_pay_confirm_accept).isChecked) {
                listener?.onBuyNow()
            } else {
                Toast.makeText(context, "Please accept protocol", Toast.LENGTH_SHORT).show()
            }
        }

        findViewById<TextView>(R.id.text_pay_confirm_terms_service).setOnClickListener {
            AgreementContentWebViewDialog(context, termsServiceUrl).show()
        }

        // This id opens privacyPolicyUrl, while text_pay_confirm_pp below opens refundPolicyUrl.
        findViewById<TextView>(R.id.text_pay_confirm_ds).setOnClickListener {
            AgreementContentWebViewDialog(context, privacyPolicyUrl).show()
        }

        findViewById<TextView>(R.id.text_pay_confirm_pp).setOnClickListener {
            AgreementContentWebViewDialog(context, refundPolicyUrl).show()
        }
    }

    fun setOnBuyNowListener(listener: BuyNowListener) {
        this.listener = listener
    }

    interface BuyNowListener {
        fun onBuyNow()
    }
}
