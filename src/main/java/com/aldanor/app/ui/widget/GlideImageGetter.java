/*
 * Supplies the drawables that Html.fromHtml asks for and fills them asynchronously with Glide.
 * getDrawable returns an empty UrlDrawable at once. When Glide delivers the picture, it is scaled
 * down to the target TextView's content width if wider, set as the wrapper's inner drawable, and
 * the text is reset to redraw. One getter is tied to one TextView, whose width and text it reads
 * and sets.
 */
package com.aldanor.app.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

/**
 * Loads the images of Html.fromHtml with Glide. Each image starts as an empty drawable; when Glide
 * delivers the picture it is put inside, sized to fit the target's width, and the target's text is
 * set again so it lays out and draws the picture.
 */
public class GlideImageGetter implements Html.ImageGetter {
    private final Context mContext;
    private final TextView mTarget;

    public GlideImageGetter(Context context, TextView target) {
        mContext = context;
        mTarget = target;
    }

    @Override
    public Drawable getDrawable(String source) {
        // A new Drawable has empty bounds, so the image span takes no space until the picture
        // arrives.
        final UrlDrawable urlDrawable = new UrlDrawable();
        Glide.with(mContext).load(source).into(new SimpleTarget<GlideDrawable>() {
            @Override
            public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                int width = resource.getIntrinsicWidth();
                int height = resource.getIntrinsicHeight();
                // Width inside the padding; it is zero before the TextView is laid out, and then
                // the picture keeps its own size.
                int maxWidth = mTarget.getWidth() - mTarget.getPaddingLeft() - mTarget.getPaddingRight();
                if (maxWidth > 0 && width > maxWidth) {
                    // Keeps the aspect ratio with integer maths: 1200x800 into 600 px becomes
                    // 600x400, and fractions round down.
                    height = height * maxWidth / width;
                    width = maxWidth;
                }
                resource.setBounds(0, 0, width, height);
                // The wrapper's bounds size the span in the text, and the inner bounds size what
                // it draws; both must match.
                urlDrawable.setBounds(0, 0, width, height);
                urlDrawable.mDrawable = resource;
                // Setting the same text again makes the TextView lay out its spans anew with the
                // wrapper's new bounds.
                mTarget.setText(mTarget.getText());
            }
        });
        return urlDrawable;
    }

    private static class UrlDrawable extends Drawable {
        /**
         * Null until the load succeeds; draw paints nothing until then.
         */
        Drawable mDrawable;

        @Override
        public void draw(Canvas canvas) {
            if (mDrawable != null) {
                mDrawable.draw(canvas);
            }
        }

        @Override
        public void setAlpha(int alpha) {
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
        }

        @Override
        public int getOpacity() {
            // Reported as translucent, since the wrapper may be empty or show a picture with
            // transparency.
            return PixelFormat.TRANSLUCENT;
        }
    }
}
