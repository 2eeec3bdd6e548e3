package com.cw.sdk.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.cw.sdk.R;

/**
 * A message with a confirm button (id 1) and a cancel button (id 0).
 */
public class TipsDialog extends Dialog {
    private OnTipsClickListener listener;
    private boolean dismissOnTapPos = true;

    /**
     * The form used for the exit confirmation: both buttons, and back or a tap outside closes it
     * without telling the listener when cancelable is true.
     */
    public TipsDialog(boolean cancelable, Context context, String message) {
        this(context, message, cancelable, true);
    }

    /**
     * @param cancelable whether back or a tap outside closes the dialog (without a click)
     * @param showCancel whether the cancel button (id 0) is shown next to confirm
     */
    public TipsDialog(Context context, String message, boolean cancelable, boolean showCancel) {
        super(context, R.style.DialogStyle);
        setContentView(R.layout.dialog_tips);
        setCancelable(cancelable);
        setCanceledOnTouchOutside(cancelable);
        setMessage(message);

        findViewById(R.id.btn_tips_confirm).setOnClickListener(v -> {
            // The update dialog stays open on confirm so its message can change.
            if (dismissOnTapPos) {
                dismiss();
            }
            if (listener != null) {
                listener.onClick(1);
            }
        });

        View cancel = findViewById(R.id.btn_tips_cancel);
        cancel.setVisibility(showCancel ? View.VISIBLE : View.GONE);
        cancel.setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.onClick(0);
            }
        });
    }

    public void setClickListener(OnTipsClickListener listener) {
        this.listener = listener;
    }

    /**
     * Whether tapping confirm closes the dialog; true unless set.
     */
    public void setDismissOnTapPos(boolean dismissOnTapPos) {
        this.dismissOnTapPos = dismissOnTapPos;
    }

    public void setMessage(String message) {
        ((TextView) findViewById(R.id.text_tips_message)).setText(message);
    }

    public interface OnTipsClickListener {
        /**
         * @param id 1 for confirm, 0 for cancel
         */
        void onClick(int id);
    }
}
