/*
 * Binds a CollocationTabFragment's title bar and view pager fields from its root view, and clears
 * them again in unbind. Utils.findRequiredViewAsType fails when a view id is missing or the view
 * has another type, so a layout without these ids breaks at bind time.
 */
package fun.dada.app.ui;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.doumidou.core.sdk.uikit.ultraviewpager.UltraViewPager;

import fun.dada.app.R;
import fun.dada.app.widgets.TitleBar;

public class CollocationTabFragment_ViewBinding implements Unbinder {
  private CollocationTabFragment target;

  @UiThread
  public CollocationTabFragment_ViewBinding(CollocationTabFragment target, View source) {
    this.target = target;

    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleBar.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.home_tab_view_pager, "field 'mViewPager'", UltraViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CollocationTabFragment target = this.target;
    // unbind works only once; a second call throws because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.mViewPager = null;
  }
}
