package com.aldanor.app.model;

import android.databinding.BindingAdapter;
import android.widget.ImageView;

/**
 * Declares a binding-adapter signature for loading an image URL into an ImageView.
 */
@Deprecated
public interface ImageLoadable {
    @BindingAdapter("bind:imageUrl")
    void loadImage(ImageView imageView, String url);
}
