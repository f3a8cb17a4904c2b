/* Stand-in for the app maker's SDK, image loading: a third builder of ImageOptions, with a size. */
package com.doumidou.core.sdk.image.config;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import com.doumidou.core.sdk.image.ImageOptions;

public class ImageConfigBuilder {

    private final ImageOptions.Builder builder = new ImageOptions.Builder();

    public ImageConfigBuilder uri(Uri uri) {
        builder.uri(uri);
        return this;
    }

    public ImageConfigBuilder placeholder(Drawable placeholder) {
        builder.placeholder(placeholder);
        return this;
    }

    public ImageConfigBuilder width(int width) {
        builder.width(width);
        return this;
    }

    public ImageConfigBuilder height(int height) {
        builder.height(height);
        return this;
    }

    public ImageConfigBuilder imageView(ImageView imageView) {
        builder.target(imageView);
        return this;
    }

    public ImageOptions build() {
        return builder.build();
    }
}
