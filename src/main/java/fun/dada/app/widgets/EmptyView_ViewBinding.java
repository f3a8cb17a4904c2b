/*
 * Fills EmptyView's image and message fields from its layout and nulls them again on unbind; no
 * listeners are set.
 */
package fun.dada.app.widgets;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import fun.dada.app.R;

public class EmptyView_ViewBinding implements Unbinder {
  private EmptyView target;

  @UiThread
  public EmptyView_ViewBinding(EmptyView target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has a different type.
    target.mEmptyViewImage = Utils.findRequiredViewAsType(source, R.id.empty_view_image, "field 'mEmptyViewImage'", ImageView.class);
    target.mEmptyViewContent = Utils.findRequiredViewAsType(source, R.id.empty_view_content, "field 'mEmptyViewContent'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    EmptyView target = this.target;
    // A second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEmptyViewImage = null;
    target.mEmptyViewContent = null;
  }
}
