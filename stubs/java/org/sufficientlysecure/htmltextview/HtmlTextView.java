// Stand-in for html-textview's HtmlTextView (not served by any registry): a plain TextView; the
// caller (NewsDetail.loadHtml) turns the HTML into a Spanned itself.
package org.sufficientlysecure.htmltextview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class HtmlTextView extends TextView {

    public HtmlTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
