package com.cw.sdk.view.loading;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

import com.cw.sdk.R;

/**
 * A small loading dialog holding a spinning ProgressBar. Not cancellable unless set.
 */
public class KProgressHUD {
    private final Dialog dialog;

    public enum Style {
        SPIN_INDETERMINATE
    }

    public KProgressHUD(Context context) {
        dialog = new Dialog(context, R.style.CustomDialog);
        dialog.setContentView(new ProgressBar(context));
        dialog.setCancelable(false);
    }

    public static KProgressHUD create(Context context) {
        return new KProgressHUD(context);
    }

    /**
     * Only the spinning style exists, so this changes nothing.
     */
    public KProgressHUD setStyle(Style style) {
        return this;
    }

    public KProgressHUD setCancellable(boolean cancellable) {
        dialog.setCancelable(cancellable);
        return this;
    }

    public void show() {
        dialog.show();
    }

    /**
     * Safe to call when not showing.
     */
    public void dismiss() {
        dialog.dismiss();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }
}
