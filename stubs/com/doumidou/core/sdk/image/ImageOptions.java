/* Stand-in for the app maker's SDK, image loading: what to load, into which view and how. Built by
   ImageOptions.Builder, ImageOptionsBuilder and ImageConfigBuilder; ImageLoader carries it out. */
package com.doumidou.core.sdk.image;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

public class ImageOptions {

    /** shape/transform value: crop the image to a circle (avatars). */
    static final int SHAPE_CIRCLE = 2;
    /** style value: fit the whole image inside the view (zoomable viewer). */
    static final int STYLE_FIT = 8;

    final Uri uri;
    final Drawable placeholder;
    final Drawable error;
    final ImageView target;
    final int width;
    final int height;
    final int shape;
    final int style;

    private ImageOptions(Builder builder) {
        uri = builder.uri;
        placeholder = builder.placeholder;
        error = builder.error;
        target = builder.target;
        width = builder.width;
        height = builder.height;
        shape = builder.shape;
        style = builder.style;
    }

    public static class Builder {
        private Uri uri;
        private Drawable placeholder;
        private Drawable error;
        private ImageView target;
        private int width;
        private int height;
        private int shape;
        private int style;

        public Builder uri(Uri uri) {
            this.uri = uri;
            return this;
        }

        public Builder placeholder(Drawable placeholder) {
            this.placeholder = placeholder;
            return this;
        }

        public Builder error(Drawable error) {
            this.error = error;
            return this;
        }

        public Builder errorDrawable(Drawable error) {
            return error(error);
        }

        public Builder target(ImageView target) {
            this.target = target;
            return this;
        }

        public Builder into(ImageView target) {
            return target(target);
        }

        /** Requested size in pixels; 0 leaves the size to the view. */
        public Builder width(int width) {
            this.width = width;
            return this;
        }

        public Builder height(int height) {
            this.height = height;
            return this;
        }

        public Builder shape(int shape) {
            this.shape = shape;
            return this;
        }

        public Builder transform(int transform) {
            return shape(transform);
        }

        public Builder style(int style) {
            this.style = style;
            return this;
        }

        public ImageOptions build() {
            return new ImageOptions(this);
        }
    }
}
