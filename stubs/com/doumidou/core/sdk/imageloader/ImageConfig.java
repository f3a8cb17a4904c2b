/* Stand-in for the app maker's SDK, older image loading API: what to load and into which view. */
package com.doumidou.core.sdk.imageloader;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import com.doumidou.core.sdk.image.ImageOptions;

public class ImageConfig {

    final ImageOptions options;

    private ImageConfig(ImageOptions options) {
        this.options = options;
    }

    public static class Builder {
        private final ImageOptions.Builder builder = new ImageOptions.Builder();

        public Builder uri(Uri uri) {
            builder.uri(uri);
            return this;
        }

        public Builder placeholder(Drawable placeholder) {
            builder.placeholder(placeholder);
            return this;
        }

        public Builder errorPlaceholder(Drawable error) {
            builder.error(error);
            return this;
        }

        public Builder imageView(ImageView imageView) {
            builder.target(imageView);
            return this;
        }

        public ImageConfig build() {
            return new ImageConfig(builder.build());
        }
    }
}
