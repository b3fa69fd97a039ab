package com.aldanor.app.model;

import android.databinding.BindingAdapter;
import android.text.Html;
import android.text.TextUtils;

import com.aldanor.app.ui.widget.GlideImageGetter;

import java.util.List;

import org.sufficientlysecure.htmltextview.HtmlTextView;

/**
 * Holds a full news article and a binding adapter that renders its HTML body into an HtmlTextView.
 */
public class NewsDetail {
    public String id;
    public String title;
    public String create_time;
    public List<String> pics;

    public String content;
    public String comment_count;

    @BindingAdapter("bind:fromHtml")
    public static void loadHtml(HtmlTextView tv, String text) {
        // Null or empty text leaves the view unchanged.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        // Inline images are fetched through a GlideImageGetter bound to this view; no tag handler
        // is passed.
        tv.setText(Html.fromHtml(text, new GlideImageGetter(tv.getContext(), tv), null));
    }
}
