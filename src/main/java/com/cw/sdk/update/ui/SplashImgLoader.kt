/*
 * Loads banner images through Glide, center-cropped, with the bg drawable shown while loading and
 * on error.
 */
package com.cw.sdk.update.ui

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.cw.sdk.R
import com.youth.banner.loader.ImageLoader

class SplashImgLoader : ImageLoader() {
    override fun displayImage(context: Context, path: Any, imageView: ImageView) {
        Glide.with(context).load(path).placeholder(R.drawable.bg).error(R.drawable.bg)
            .centerCrop()
            .into(imageView)
    }
}
