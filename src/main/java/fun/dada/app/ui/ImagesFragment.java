/*
 * Shows one image, passed as a Parcelable argument, in a zoomable view; a tap on the photo closes
 * the hosting activity. Create it with newInstance, because initView reads the image back from the
 * arguments bundle under the key "image" and needs that bundle to be set.
 */
package fun.dada.app.ui;

import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;

import butterknife.BindView;

import com.blankj.utilcode.util.Utils;
import com.doumidou.core.sdk.image.ImageLoader;
import com.doumidou.core.sdk.image.ImageOptions;
import com.github.chrisbanes.photoview.OnPhotoTapListener;

import fun.dada.app.R;
import fun.dada.app.base.AFragment;
import fun.dada.app.data.model.Image;
import fun.dada.app.widgets.SmoothImageView;

public class ImagesFragment extends AFragment {

  @BindView(R.id.item_images_photo_view)
  SmoothImageView mItemImagesPhotoView;

  private Image image;

  public static ImagesFragment newInstance(Image image) {
    ImagesFragment fragment = new ImagesFragment();
    Bundle args = new Bundle();
    args.putParcelable("image", image);
    fragment.setArguments(args);
    return fragment;
  }

  @Override protected int getLayoutId() {
    return R.layout.item_images;
  }

  @Override protected boolean shouldShowToolbar() {
    return false;
  }

  @Override protected void onLazyLoad() {}

  @Override protected void initView() {
    this.image = getArguments().getParcelable("image");

    // Zoom is bounded to between 1x and 3x, and the image starts at 1x, fitted inside the view.
    mItemImagesPhotoView.setMinimumScale(1.0f);
    mItemImagesPhotoView.setMaximumScale(3.0f);
    mItemImagesPhotoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
    mItemImagesPhotoView.setScale(1.0f);
    mItemImagesPhotoView.setOnPhotoTapListener(new OnPhotoTapListener() {
      @Override public void onPhotoTap(ImageView view, float x, float y) {
        getActivity().finish();
      }
    });
    // Loads from image.url with a transparent placeholder and a transparent error drawable, so
    // nothing visible appears while the image loads or if it fails.
    ImageLoader.getInstance().load(this.getContext(), new ImageOptions.Builder()
        .style(8)
        .uri(Uri.parse(image.url))
        .placeholder(Utils.getApp().getResources().getDrawable(R.drawable.transparent))
        .errorDrawable(Utils.getApp().getResources().getDrawable(R.drawable.transparent))
        .target(mItemImagesPhotoView).build());
  }

}
