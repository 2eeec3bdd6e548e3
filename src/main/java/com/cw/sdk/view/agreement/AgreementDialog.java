package com.cw.sdk.view.agreement;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.cw.sdk.R;

/**
 * Asks the user to accept the two agreements; each name opens its page. It cannot be cancelled, so
 * the accept button is the only way out.
 */
public class AgreementDialog extends Dialog {
    private OnAcceptListener listener;

    public AgreementDialog(Context context, String name1, String name2, String url1, String url2) {
        super(context, R.style.DialogStyle);
        setContentView(R.layout.dialog_agreement);
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        TextView text1 = findViewById(R.id.text_agreement_name1);
        text1.setText(name1);
        text1.setOnClickListener(v -> new AgreementContentWebViewDialog(context, url1).show());

        TextView text2 = findViewById(R.id.text_agreement_name2);
        text2.setText(name2);
        text2.setOnClickListener(v -> new AgreementContentWebViewDialog(context, url2).show());

        findViewById(R.id.btn_agreement_accept).setOnClickListener(v -> {
            if (listener != null) {
                listener.onAccept(1);
            }
            dismiss();
        });
    }

    public void setClickListener(OnAcceptListener listener) {
        this.listener = listener;
    }

    public interface OnAcceptListener {
        /**
         * @param i always 1 (accepted)
         */
        void onAccept(int i);
    }
}
