/* Stand-in for the app maker's SDK, older image loading API: hands an ImageConfig to the newer loader. */
package com.doumidou.core.sdk.imageloader;

import android.content.Context;

public class ImageLoader {

    private static final ImageLoader INSTANCE = new ImageLoader();

    public static ImageLoader getInstance() {
        return INSTANCE;
    }

    public void loadImage(Context context, ImageConfig config) {
        com.doumidou.core.sdk.image.ImageLoader.getInstance().load(context, config.options);
    }
}
