/*
 * Binds wardrobe items into fixed-size grid cells with a 3:4 width-to-height ratio, showing each
 * item's first image center-cropped and a check mark when the item is selected. The cell size is
 * worked out once from the screen width. It is then applied to both the container and the image
 * view on every bind.
 */
package fun.dada.app.ui.adapter;

import android.net.Uri;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.blankj.utilcode.util.Utils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.doumidou.core.sdk.image.ImageLoader;
import com.doumidou.core.sdk.image.ImageOptions;

import fun.dada.app.R;
import fun.dada.app.data.model.Image;
import fun.dada.app.data.model.WardrobeItem;
import fun.dada.app.widgets.ResizeImageView;

public class WardrobeAdapter extends BaseQuickAdapter<WardrobeItem, BaseViewHolder> {
    private int itemWidth;
    private int itemHeight;

    public WardrobeAdapter(int layoutResId) {
        super(layoutResId);
        // Half the screen width less 16dp, with a height a third larger: with 1080 and 48 the
        // width is 516 and the height 516*4/3 = 688.
        itemWidth = (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(16)) / 2;
        itemHeight = (itemWidth * 4) / 3;
    }

    @Override
    protected void convert(BaseViewHolder helper, WardrobeItem item) {
        convertWardrobe(helper, item);
    }

    protected void convertWardrobe(BaseViewHolder helper, WardrobeItem wardrobeItem) {
        FrameLayout imageContainer = helper.getView(R.id.item_single_image_container);
        // The container's params are overwritten on each bind and requestLayout asks for a new
        // pass so the size takes effect.
        ViewGroup.LayoutParams layoutParams = imageContainer.getLayoutParams();
        layoutParams.width = itemWidth;
        layoutParams.height = itemHeight;
        imageContainer.requestLayout();

        ResizeImageView imageView = helper.getView(R.id.item_single_image_view);
        imageView.setInitSize(itemWidth, itemHeight);
        // CENTER_CROP fills the 3:4 cell and cuts off whatever part of the picture does not fit.
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

        if (null != wardrobeItem && null != wardrobeItem.images && !wardrobeItem.images.isEmpty()) {
            Image firstImage = wardrobeItem.images.get(0);

            ImageLoader.getInstance().display(helper.itemView.getContext(), new ImageOptions.Builder()
                    .uri(Uri.parse(firstImage.url))
                    .placeholder(Utils.getApp().getResources().getDrawable(R.drawable.image_place_holder))
                    .error(Utils.getApp().getResources().getDrawable(R.drawable.image_place_holder))
                    .target(imageView)
                    .build());
        } else {
            // A recycled cell drops the picture of the item it showed before.
            Glide.with(helper.itemView.getContext()).clear(imageView);
            imageView.setImageResource(R.drawable.image_place_holder);
        }

        // The check view follows selected on every bind, so a recycled cell does not keep another
        // item's mark.
        helper.setVisible(R.id.item_single_image_check, wardrobeItem.selected);
    }

}
