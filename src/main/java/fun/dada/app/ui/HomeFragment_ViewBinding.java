/*
 * Binds HomeFragment's title bar and pager fields to views found by id under the given root, and
 * nulls them on unbind. findRequiredViewAsType throws, naming the field, if a view is missing or
 * has the wrong type.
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

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  @UiThread
  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    this.target = target;

    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleBar.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.home_tab_view_pager, "field 'mViewPager'", UltraViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    // Because target is cleared on the first unbind, any second call throws rather than passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.mViewPager = null;
  }
}
