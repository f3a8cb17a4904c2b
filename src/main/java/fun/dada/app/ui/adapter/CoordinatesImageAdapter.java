/*
 * Binds posts as single rounded image cells showing each post's first image. convert forwards to
 * convertImage, which sets a corner radius of 8, applies the size held in the two fields, then
 * starts the load. The constructor is protected and passes layout id 0, so instances come from
 * subclasses or this package.
 */
package fun.dada.app.ui.adapter;

import android.net.Uri;

import com.blankj.utilcode.util.Utils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.doumidou.core.sdk.image.ImageLoader;
import com.doumidou.core.sdk.image.ImageOptions;

import fun.dada.app.R;
import fun.dada.app.data.model.Image;
import fun.dada.app.data.model.Post;
import fun.dada.app.widgets.ResizeImageView;

public class CoordinatesImageAdapter extends BaseQuickAdapter<Post, BaseViewHolder> {
    private int imageWidth;
    private int imageHeight;

    @Override
    protected void convert(BaseViewHolder helper, Post item) {
        convertImage(helper, item);
    }

    protected void convertImage(BaseViewHolder helper, Post collocation) {
        ResizeImageView imageView = helper.getView(R.id.item_single_image_view);

        // Set on every bind, before the size and the load, so a reused view always has the same
        // rounding.
        imageView.setCornerRadius(8);
        imageView.setInitSize(imageWidth, imageHeight);

        if (null != collocation.images && !collocation.images.isEmpty()) {
            Image firstImage = collocation.images.get(0);

            ImageLoader.getInstance().display(helper.itemView.getContext(), new ImageOptions.Builder()
                    .uri(Uri.parse(firstImage.url))
                    .placeholder(Utils.getApp().getResources().getDrawable(R.drawable.image_place_holder))
                    .error(Utils.getApp().getResources().getDrawable(R.drawable.image_place_holder))
                    .target(imageView)
                    .build());
        }
    }

    protected CoordinatesImageAdapter() {
        super(0);
    }

}
