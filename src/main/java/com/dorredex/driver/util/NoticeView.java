/*
 * Fills a ViewFlipper with one single-line TextView per notice, cut at the end when too long; a
 * tap on a line hands that line's index and text to the click listener.
 */
package com.dorredex.driver.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.util.List;

/**
 * Shows announcements one line at a time, flipping to the next every few seconds.
 */
public class NoticeView extends ViewFlipper {
    private OnNoticeClickListener listener;

    public NoticeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNoticeList(List<String> notices) {
        // Stops flipping and drops the old lines before adding new ones. This method never
        // restarts flipping, and an empty list leaves the view with no children.
        stopFlipping();
        removeAllViews();
        for (int i = 0; i < notices.size(); i++) {
            // Copied into finals on each pass, so each line's click reports its own index and
            // text.
            final int position = i;
            final String notice = notices.get(i);
            TextView textView = new TextView(getContext());
            textView.setText(notice);
            textView.setSingleLine(true);
            textView.setEllipsize(TextUtils.TruncateAt.END);
            textView.setGravity(Gravity.CENTER_VERTICAL);
            textView.setOnClickListener(v -> {
                // The listener is read at click time, so one set after the list still receives
                // taps; with none set, taps are ignored.
                if (listener != null) {
                    listener.onNoticeClick(position, notice);
                }
            });
            addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    public void setOnNoticeClickListener(OnNoticeClickListener listener) {
        this.listener = listener;
    }

    public interface OnNoticeClickListener {
        void onNoticeClick(int position, String notice);
    }
}
