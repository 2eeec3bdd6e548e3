/*
 * Sets the layout first, since the pager and the close button are looked up in it, then gives the
 * pager a NoticePagerAdapter built from the context and the notice list.
 */
package com.cw.sdk.view.notice;

import android.app.Dialog;
import android.content.Context;

import androidx.viewpager.widget.ViewPager;

import com.cw.sdk.R;

import java.util.List;

/**
 * Shows the notices' images in a pager, with a close button.
 */
public class NoticeDialog extends Dialog {
    public NoticeDialog(Context context, List<Notice> noticeList) {
        super(context, R.style.DialogStyle);
        setContentView(R.layout.dialog_notice);

        ViewPager pager = findViewById(R.id.pager_notice);
        pager.setAdapter(new NoticePagerAdapter(context, noticeList));

        findViewById(R.id.btn_notice_close).setOnClickListener(v -> dismiss());
    }
}
