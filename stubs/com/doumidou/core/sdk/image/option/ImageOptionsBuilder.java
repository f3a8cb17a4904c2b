/* Stand-in for the app maker's SDK, image loading: a second builder of ImageOptions. */
package com.doumidou.core.sdk.image.option;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import com.doumidou.core.sdk.image.ImageOptions;

public class ImageOptionsBuilder {

    private final ImageOptions.Builder builder = new ImageOptions.Builder();

    public ImageOptionsBuilder uri(Uri uri) {
        builder.uri(uri);
        return this;
    }

    public ImageOptionsBuilder transform(int transform) {
        builder.transform(transform);
        return this;
    }

    public ImageOptionsBuilder placeholder(Drawable placeholder) {
        builder.placeholder(placeholder);
        return this;
    }

    public ImageOptionsBuilder error(Drawable error) {
        builder.error(error);
        return this;
    }

    public ImageOptionsBuilder into(ImageView target) {
        builder.into(target);
        return this;
    }

    public ImageOptions build() {
        return builder.build();
    }
}
