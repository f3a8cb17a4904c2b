/* Stand-in for the app maker's SDK, image loading: loads ImageOptions into their ImageView with Glide 4. */
package com.doumidou.core.sdk.image;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

public class ImageLoader {

    private static final ImageLoader INSTANCE = new ImageLoader();

    public static ImageLoader getInstance() {
        return INSTANCE;
    }

    public void load(Context context, ImageOptions options) {
        RequestBuilder<Drawable> request = Glide.with(context).load(options.uri)
                .placeholder(options.placeholder)
                .error(options.error);
        if (options.width > 0 && options.height > 0) {
            request = request.override(options.width, options.height);
        }
        if (options.shape == ImageOptions.SHAPE_CIRCLE) {
            request = request.circleCrop();
        } else if (options.style == ImageOptions.STYLE_FIT) {
            request = request.fitCenter();
        }
        request.into(options.target);
    }

    public void display(Context context, ImageOptions options) {
        load(context, options);
    }

    public void loadImage(Context context, ImageOptions options) {
        load(context, options);
    }
}
