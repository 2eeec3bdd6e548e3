package com.cw.sdk.view.pay;

import android.app.Activity;
import android.app.Dialog;
import android.widget.Button;
import android.widget.LinearLayout;

import com.cw.sdk.PayParams;
import com.cw.sdk.R;
import com.cw.sdk.pay.GooglePaySDK;
import com.cw.sdk.pay.PluginPaySDK;
import com.cw.sdk.pay.bean.PayWayItem;
import com.google.gson.Gson;

import java.util.List;

/**
 * Lists the pay ways, one row each; a tap closes the list and pays that way.
 */
public class PayListDialog extends Dialog {
    private List<PayWayItem> payList;
    private PayParams payParams;

    public PayListDialog(Activity activity) {
        super(activity, R.style.DialogStyle);
        setOwnerActivity(activity);
        setContentView(R.layout.dialog_pay_list);
    }

    public PayListDialog setPayList(List<PayWayItem> payList) {
        this.payList = payList;
        return this;
    }

    public PayListDialog setPayParams(PayParams payParams) {
        this.payParams = payParams;
        return this;
    }

    /**
     * The rows are rebuilt on every show, as the dialog is reused for later payments.
     */
    @Override
    public void show() {
        LinearLayout layout = findViewById(R.id.layout_pay_list);
        layout.removeAllViews();
        if (payList != null) {
            for (PayWayItem item : payList) {
                Button row = new Button(getOwnerActivity());
                row.setText(item.getName());
                row.setOnClickListener(v -> {
                    dismiss();
                    pay(item);
                });
                layout.addView(row, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT));
            }
        }
        super.show();
    }

    private void pay(PayWayItem item) {
        if (PayWayItem.TYPE_PLUGIN.equals(item.getType())) {
            // PluginPaySDK reads the plugin's package, class, message and apk url from the extension.
            payParams.setExtension(new Gson().toJson(item));
            PluginPaySDK.getInstance().pay(payParams);
        } else {
            GooglePaySDK.getInstance().pay(payParams);
        }
    }
}
