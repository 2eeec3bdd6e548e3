package com.cw.sdk.view.pay

import android.app.Activity
import android.app.AlertDialog
import android.view.View

class GPAlertDialog {
    companion object {
        /**
         * A titled message with one button: it runs the listener, then the dialog closes.
         */
        fun newDialog(activity: Activity, title: String, msg: String, confirm: String, listener: View.OnClickListener): AlertDialog {
            lateinit var dialog: AlertDialog
            dialog = AlertDialog.Builder(activity)
                    .setTitle(title)
                    .setMessage(msg)
                    .setPositiveButton(confirm) { _, _ -> listener.onClick(dialog.getButton(AlertDialog.BUTTON_POSITIVE)) }
                    .create()
            return dialog
        }
    }
}
