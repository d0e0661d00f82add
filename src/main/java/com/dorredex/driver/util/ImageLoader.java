package com.dorredex.driver.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/**
 * Loads a URL or a local file path into an image view, through Glide.
 */
public class ImageLoader {
    private final Context context;

    public ImageLoader(Context context) {
        this.context = context;
    }

    public void loadImage(String urlOrPath, ImageView imageView) {
        Glide.with(context).load(urlOrPath).into(imageView);
    }

    /**
     * An avatar: cropped to a circle.
     */
    public void loadHeadImage(String urlOrPath, ImageView imageView) {
        Glide.with(context).load(urlOrPath).apply(RequestOptions.circleCropTransform()).into(imageView);
    }
}
