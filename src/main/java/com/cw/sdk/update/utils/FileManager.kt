/*
 * Gives the download folder for the running Android version and turns byte counts into short size
 * strings, each rounded half-up to two decimals.
 */
package com.cw.sdk.update.utils

import android.content.Context
import android.os.Build
import android.os.Environment
import java.io.File
import java.math.BigDecimal

class FileManager {
    companion object {

        public fun downloadDir(context: Context): File {
            // Above API level P the app-specific external Downloads folder is used; the !! throws
            // if the platform returns null for it.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                return context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)!!
            } else {
                // On P and below, the path is the Download folder under the external storage root.
                return File(Environment.getExternalStorageDirectory().absolutePath + "/Download")
            }
        }


        // Formats a byte count as KB/MB/GB/TB with two decimals
        fun getFormatSize(size: Double): String {
            val kb = 1024.toDouble()
            val showKb = size / kb
            // Sizes under 1024 bytes return "0K" without a decimal part.
            if (showKb < 1) return "0K"
            val mb = showKb / kb
            if (mb < 1) {
                // The BigDecimal is built from the double's string form, so it rounds the decimal
                // that the string shows: 1536 bytes gives showKb 1.5, which becomes "1.50KB".
                val bb = BigDecimal(showKb.toString())
                val returnValue = bb.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString()
                return "${returnValue}KB"
            }
            // Each step divides by 1024 again: 3 * 1024^3 bytes gives gb = 3, which returns
            // "3.00GB".
            val gb = mb / kb
            if (gb < 1) {
                val bb = BigDecimal(mb.toString())
                val returnValue = bb.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString()
                return "${returnValue}MB"
            }
            val tb = gb / kb
            if (tb < 1) {
                val bb = BigDecimal(gb.toString())
                val returnValue = bb.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString()
                return "${returnValue}GB"
            }
            // Sizes of 1024 GB and above are reported in TB, rounded the same way.
            val bb = BigDecimal(tb)
            val returnValue = bb.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString()
            return "${returnValue}TB"
        }
    }
}
