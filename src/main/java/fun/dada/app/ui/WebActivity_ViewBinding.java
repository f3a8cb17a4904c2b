/*
 * Assigns WebActivity's web container from the root view by id. unbind clears it once and throws
 * IllegalStateException on any later call.
 */
package fun.dada.app.ui;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import fun.dada.app.R;

public class WebActivity_ViewBinding implements Unbinder {
  private WebActivity target;

  @UiThread
  public WebActivity_ViewBinding(WebActivity target, View source) {
    this.target = target;

    // The lookup throws, naming mWebContainer, when the id is absent or the view is not a
    // FrameLayout.
    target.mWebContainer = Utils.findRequiredViewAsType(source, R.id.web_container, "field 'mWebContainer'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WebActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebContainer = null;
  }
}
