/*
 * Looks up seven views by id in `source` and stores them in fields of a WardrobeDetailActivity,
 * including the header widget, indicator, pager, app bar and the empty-state views. It attaches no
 * click handlers. `unbind` nulls those fields again and may be called only once.
 */
package fun.dada.app.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;

import fun.dada.app.R;
import fun.dada.app.widgets.WardrobeDetailHeader;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class WardrobeDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by `unbind`. A null value here marks the binding as already cleared.
   */
  private WardrobeDetailActivity target;

  /**
   * Must run on the UI thread. Each lookup throws if its id is absent from `source` or the view is
   * not of the requested class.
   */
  @UiThread
  public WardrobeDetailActivity_ViewBinding(WardrobeDetailActivity target, View source) {
    this.target = target;

    // The type check covers custom and library view classes too. A layout that uses a different
    // header class fails here instead of failing later on a cast.
    target.mWardrobeDetailHeader = Utils.findRequiredViewAsType(source, R.id.wardrobe_detail_header, "field 'mWardrobeDetailHeader'", WardrobeDetailHeader.class);
    target.mWardrobeDetailIndicator = Utils.findRequiredViewAsType(source, R.id.wardrobe_detail_indicator, "field 'mWardrobeDetailIndicator'", MagicIndicator.class);
    target.mWardrobeDetailPager = Utils.findRequiredViewAsType(source, R.id.wardrobe_detail_pager, "field 'mWardrobeDetailPager'", ViewPager.class);
    target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.wardrobe_detail_appbar, "field 'mAppBarLayout'", AppBarLayout.class);
    target.mWardrobeDetailEmptyContent = Utils.findRequiredViewAsType(source, R.id.wardrobe_detail_empty_content, "field 'mWardrobeDetailEmptyContent'", TextView.class);
    target.mWardrobeDetailEmpty = Utils.findRequiredViewAsType(source, R.id.wardrobe_detail_empty, "field 'mWardrobeDetailEmpty'", LinearLayout.class);
    target.mWardrobeDetailCoordinator = Utils.findRequiredViewAsType(source, R.id.wardrobe_detail_coordinator, "field 'mWardrobeDetailCoordinator'", CoordinatorLayout.class);
  }

  /**
   * `unbind` copies the target, clears the field, and then nulls all seven view fields. Calling it
   * again throws IllegalStateException.
   */
  @Override
  @CallSuper
  public void unbind() {
    WardrobeDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWardrobeDetailHeader = null;
    target.mWardrobeDetailIndicator = null;
    target.mWardrobeDetailPager = null;
    target.mAppBarLayout = null;
    target.mWardrobeDetailEmptyContent = null;
    target.mWardrobeDetailEmpty = null;
    target.mWardrobeDetailCoordinator = null;
  }
}
