/*
 * Pages through notices, each page showing an image loaded with Glide from the notice's image URL.
 * Tapping the image either starts a download service for APK links or opens other links in an
 * external viewer. Each page's root view is itself the key object returned to the pager, which is
 * why isViewFromObject compares the two directly and destroyItem casts back to View.
 */
package com.cw.sdk.view.notice

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Toast

import androidx.viewpager.widget.PagerAdapter

import com.bumptech.glide.Glide
import com.cw.sdk.R
import com.cw.sdk.update.service.XiaZaiService

class NoticePagerAdapter(var context: Context, private val noticeList: List<Notice>) : PagerAdapter() {
    override fun isViewFromObject(view: View, o: Any): Boolean {
        return view == o
    }

    override fun getCount(): Int {
        return noticeList.size
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val view = View.inflate(context, R.layout.item_notice_view, null)
        val entity = noticeList[position]

        val request = Glide.with(context)
                .load(entity.getImgUrl())
        request.into(view.findViewById<ImageView>(R.id.image_notice_content))
        view.findViewById<ImageView>(R.id.image_notice_content).setOnClickListener {
            val noticeUrl = entity.getForwardUrl();
            // The .apk check is case sensitive on the whole URL. A link ending in game.apk goes to
            // the download service, while one ending in GAME.APK or game.apk?v=2 falls to the
            // viewer branch; a null or empty URL makes the tap do nothing.
            if (noticeUrl != null && noticeUrl.endsWith(".apk")) {
                Toast.makeText(context, context.getString(R.string.cw_download_apk), Toast.LENGTH_SHORT).show();
                val intent = Intent(context, XiaZaiService::class.java)
                intent.putExtra("url", noticeUrl)
                intent.putExtra("key_file_provider", context.applicationInfo.packageName + ".provider.UpdateProvider")
                context.startService(intent)
            } else if (noticeUrl != null && noticeUrl != "") {
                val intent = Intent(Intent.ACTION_VIEW)
                val url = Uri.parse(noticeUrl)
                intent.data = url
                context.startActivity(intent)
            }
        }
        container.addView(view)
        return view
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }

}
