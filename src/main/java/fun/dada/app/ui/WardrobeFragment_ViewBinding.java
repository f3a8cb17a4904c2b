/*
 * Looks up WardrobeFragment's title bar, filter view, sign-in container and list container in the
 * given root view by id and assigns them to its four fields. unbind clears every field and drops
 * the target, so an instance can be unbound only once.
 */
package fun.dada.app.ui;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import fun.dada.app.R;
import fun.dada.app.widgets.TitleBar;
import fun.dada.app.widgets.WardrobeFilterView;

public class WardrobeFragment_ViewBinding implements Unbinder {
  private WardrobeFragment target;

  @UiThread
  public WardrobeFragment_ViewBinding(WardrobeFragment target, View source) {
    this.target = target;

    // Each lookup throws, with the field name in its message, if the id is missing or the view is
    // not of the requested class.
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleBar.class);
    target.mWardrobeFilterView = Utils.findRequiredViewAsType(source, R.id.wardrobe_filter, "field 'mWardrobeFilterView'", WardrobeFilterView.class);
    target.mWardrobeNeedSignInContainer = Utils.findRequiredViewAsType(source, R.id.wardrobe_need_sign_in_container, "field 'mWardrobeNeedSignInContainer'", FrameLayout.class);
    target.mWardrobeList = Utils.findRequiredViewAsType(source, R.id.wardrobe_list, "field 'mWardrobeList'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WardrobeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.mWardrobeFilterView = null;
    target.mWardrobeNeedSignInContainer = null;
    target.mWardrobeList = null;
  }
}
