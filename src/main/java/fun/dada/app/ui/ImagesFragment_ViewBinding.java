/*
 * Binds ImagesFragment's photo view field to the view with its id under the given root, and nulls
 * it on unbind. A missing or wrongly typed view makes findRequiredViewAsType throw, naming the
 * field.
 */
package fun.dada.app.ui;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import fun.dada.app.R;
import fun.dada.app.widgets.SmoothImageView;

public class ImagesFragment_ViewBinding implements Unbinder {
  private ImagesFragment target;

  @UiThread
  public ImagesFragment_ViewBinding(ImagesFragment target, View source) {
    this.target = target;

    target.mItemImagesPhotoView = Utils.findRequiredViewAsType(source, R.id.item_images_photo_view, "field 'mItemImagesPhotoView'", SmoothImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ImagesFragment target = this.target;
    // A repeated unbind throws, since the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mItemImagesPhotoView = null;
  }
}
