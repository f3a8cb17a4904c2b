/*
 * Binds ImagesActivity's image pager and counter text fields to views found by id under the given
 * root, and nulls them on unbind. findRequiredViewAsType throws, naming the field, when a view is
 * missing or has the wrong type.
 */
package fun.dada.app.ui;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bilibili.boxing_impl.view.HackyViewPager;

import fun.dada.app.R;

public class ImagesActivity_ViewBinding implements Unbinder {
  private ImagesActivity target;

  @UiThread
  public ImagesActivity_ViewBinding(ImagesActivity target, View source) {
    this.target = target;

    target.mImagesPager = Utils.findRequiredViewAsType(source, R.id.images_pager, "field 'mImagesPager'", HackyViewPager.class);
    target.mImagesIndicator = Utils.findRequiredViewAsType(source, R.id.images_indicator, "field 'mImagesIndicator'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ImagesActivity target = this.target;
    // The first unbind clears target, so calling it again throws rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImagesPager = null;
    target.mImagesIndicator = null;
  }
}
