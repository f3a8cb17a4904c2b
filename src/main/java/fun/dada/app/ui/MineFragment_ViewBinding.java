/*
 * Binds MineFragment's title bar and container from the fragment's root view, and clears them
 * again in unbind. unbind nulls the stored target before clearing the fields, so a second call
 * throws IllegalStateException.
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

public class MineFragment_ViewBinding implements Unbinder {
  private MineFragment target;

  @UiThread
  public MineFragment_ViewBinding(MineFragment target, View source) {
    this.target = target;

    // The lookup fails during binding if the id is missing from the layout or the view is of
    // another type; the quoted text names the field in that error.
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleBar.class);
    target.mMineContainer = Utils.findRequiredViewAsType(source, R.id.mine_container, "field 'mMineContainer'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.mMineContainer = null;
  }
}
