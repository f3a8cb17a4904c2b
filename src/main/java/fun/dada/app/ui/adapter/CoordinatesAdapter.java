/*
 * Binds posts into grid cells whose image height follows the picture's aspect ratio. With
 * hideUserInfo false each cell also shows the author's avatar and name, the summary and a like
 * count. With it true, those views are hidden and the cell is sized and loaded from the post's own
 * url, width and height. The flag is fixed at construction, so all rows of one adapter use the
 * same mode. The like count view is registered as a clickable child so the host handles likes.
 */
package fun.dada.app.ui.adapter;

import android.net.Uri;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.Utils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.doumidou.core.sdk.image.ImageLoader;
import com.doumidou.core.sdk.image.ImageOptions;

import fun.dada.app.R;
import fun.dada.app.data.model.Image;
import fun.dada.app.data.model.Post;
import fun.dada.app.common.UiUtils;
import fun.dada.app.widgets.ResizeImageView;

public class CoordinatesAdapter extends BaseQuickAdapter<Post, BaseViewHolder> {
    /**
     * Set once in the constructor; chooses between the image-only cell and the full card.
     */
    private boolean hideUserInfo;

    public CoordinatesAdapter(int layoutResId, boolean hideUserInfo) {
        super(layoutResId);
        this.hideUserInfo = hideUserInfo;
    }

    @Override
    protected void convert(BaseViewHolder helper, Post item) {
        convertCollocation(helper, item);
    }

    protected void convertCollocation(BaseViewHolder helper, Post collocation) {
        ResizeImageView imageView = helper.getView(R.id.item_collocation_image);
        // The cell is square by default. Its width is half of the screen width less 16dp: if those are
        // 1080 and 48, the width is 516.
        int imageWidth = (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(16)) / 2;
        int imageHeight = imageWidth;
        if (null != collocation.images && !collocation.images.isEmpty()) {
            Image firstImage = collocation.images.get(0);
            // Keeps the first image's aspect ratio, multiplying before dividing so integer
            // division keeps the ratio. Width 516 with an 800x1200 image gives 774. An image
            // without a width keeps the square cell.
            if (firstImage.width > 0) imageHeight = imageWidth * firstImage.height / firstImage.width;

            ImageLoader.getInstance().display(helper.itemView.getContext(), new ImageOptions.Builder()
                    .uri(Uri.parse(firstImage.url))
                    .placeholder(Utils.getApp().getResources().getDrawable(R.drawable.image_place_holder))
                    .error(Utils.getApp().getResources().getDrawable(R.drawable.image_place_holder))
                    .target(imageView)
                    .build());
        }

        // In image-only mode the post's own dimensions replace the ratio from the first image;
        // when its width is 0 the height from the step above stays. Example: width 516 with a
        // 1000x500 post gives 516*500/1000 = 258.
        if (hideUserInfo) {
            if (collocation.width > 0) imageHeight = imageWidth * collocation.height / collocation.width;

            // Loads the post's own url into the same view that may already have been given the
            // first image.
            ImageLoader.getInstance().display(helper.itemView.getContext(), new ImageOptions.Builder()
                    .uri(Uri.parse(collocation.url))
                    .placeholder(Utils.getApp().getResources().getDrawable(R.drawable.image_place_holder))
                    .error(Utils.getApp().getResources().getDrawable(R.drawable.image_place_holder))
                    .target(imageView)
                    .build());
        }

        // Applied after both branches so the view gets the final size, including when neither
        // branch ran and the cell stays square.
        imageView.setInitSize(imageWidth, imageHeight);

        // Returning here skips the author, summary and like binding and leaves the like count
        // unregistered for clicks.
        if (hideUserInfo) {
            // setGone with false makes each view GONE; since the flag never changes for this
            // adapter, these rows never need them shown again.
            helper.setGone(R.id.item_collocation_user_name, false);
            helper.setGone(R.id.item_collocation_user_avatar, false);
            helper.setGone(R.id.item_collocation_desc, false);
            helper.setGone(R.id.item_collocation_like_count, false);
            return;
        }

        // A post without a user parses an empty URI and falls back to the default avatar for sex
        // 0.
        ImageLoader.getInstance().display(helper.itemView.getContext(), new ImageOptions.Builder()
                .uri(Uri.parse((null != collocation.user) ? collocation.user.getAvatar() : ""))
                .shape(2)
                .placeholder(UiUtils.getDefaultAvatar(null != collocation.user ? collocation.user.sex : 0))
                .error(UiUtils.getDefaultAvatar(null != collocation.user ? collocation.user.sex : 0))
                .target(helper.getView(R.id.item_collocation_user_avatar))
                .build());

        helper.setText(R.id.item_collocation_user_name, (null != collocation.user && null != collocation.user.nickName && !TextUtils.isEmpty(collocation.user.nickName)) ? collocation.user.nickName : "");
        helper.setText(R.id.item_collocation_desc, (null != collocation.summary && !TextUtils.isEmpty(collocation.summary)) ? collocation.summary : "");

        TextView likeCount = helper.getView(R.id.item_collocation_like_count);
        likeCount.setText(String.valueOf(collocation.likesCount));
        // Color and icon both come from liked, so a recycled cell swaps both: accent with the
        // checked heart when liked, dark gray with the plain heart otherwise.
        likeCount.setTextColor(ContextCompat.getColor(helper.itemView.getContext(), collocation.liked ? R.color.colorAccent : R.color.colorGrayDark));
        likeCount.setCompoundDrawablesWithIntrinsicBounds(helper.itemView.getResources().getDrawable(collocation.liked ? R.drawable.ic_like_checked : R.drawable.ic_like), null, null, null);

        // Taps on the count go to the adapter's item child click listener, where the host can
        // toggle the like.
        helper.addOnClickListener(R.id.item_collocation_like_count);
    }

}
