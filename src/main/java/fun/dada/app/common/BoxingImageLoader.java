/*
 * Adapts the Boxing picker's media loader to the app's image stack. Thumbnails go through the core
 * SDK ImageLoader with a placeholder and the requested size. Full-size previews load the local
 * file as a Bitmap with Glide and report the outcome to Boxing's callback.
 */
package fun.dada.app.common;

import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bilibili.boxing.loader.IBoxingCallback;
import com.bilibili.boxing.loader.IBoxingMediaLoader;
import com.blankj.utilcode.util.Utils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.doumidou.core.sdk.image.ImageLoader;
import com.doumidou.core.sdk.image.config.ImageConfigBuilder;

import fun.dada.app.R;

import java.io.File;

public class BoxingImageLoader implements IBoxingMediaLoader {


    @Override
    public void displayThumbnail(@NonNull ImageView imageView, @NonNull String absPath, int width, int height) {
        // The path becomes a file Uri, and width and height are passed on as the target size, so
        // the image is requested at that size with image_place_holder shown until it arrives.
        ImageLoader.getInstance().load(imageView.getContext(),
                new ImageConfigBuilder()
                        .uri(Uri.fromFile(new File(absPath)))
                        .placeholder(Utils.getApp().getResources().getDrawable(R.drawable.image_place_holder))
                        .width(width)
                        .height(height)
                        .imageView(imageView)
                        .build());
    }

    @Override
    public void displayRaw(@NonNull ImageView imageView, @NonNull String absPath, int width, int height, IBoxingCallback callback) {
        String url = "file://" + absPath;

        RequestListener<Bitmap> listener = new RequestListener<Bitmap>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                // Returning true tells Glide the failure is handled, so the target's own failure
                // handling is skipped; with no callback, false leaves the failure to Glide.
                if (callback != null) {
                    callback.onFail(e);
                    return true;
                }

                return false;
            }

            @Override
            public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                // When a callback exists, the bitmap is set here and true stops Glide from setting
                // it again; otherwise false lets into(imageView) display it.
                if (resource != null && callback != null) {
                    imageView.setImageBitmap(resource);
                    callback.onSuccess();
                    return true;
                }

                return false;
            }
        };

        // Decodes the image at about width by height rather than at the file's full resolution.
        RequestOptions options = new RequestOptions()
                .override(width, height);

        Glide.with(imageView.getContext())
                .asBitmap()
                .load(url)
                .listener(listener)
                .apply(options)
                .into(imageView);
    }


}
