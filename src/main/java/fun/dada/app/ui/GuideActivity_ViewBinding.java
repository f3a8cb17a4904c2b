/*
 * Binds GuideActivity's pager and enter button by id and routes clicks on the button to
 * onViewClicked, undoing all of it on unbind.
 */
package fun.dada.app.ui;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.doumidou.core.sdk.uikit.ultraviewpager.UltraViewPager;
import com.flyco.roundview.RoundTextView;

import fun.dada.app.R;

public class GuideActivity_ViewBinding implements Unbinder {
  private GuideActivity target;

  private View guideEnterView;

  @UiThread
  public GuideActivity_ViewBinding(final GuideActivity target, View source) {
    this.target = target;

    View view;
    target.mGuidePager = Utils.findRequiredViewAsType(source, R.id.guide_pager, "field 'mGuidePager'", UltraViewPager.class);
    view = Utils.findRequiredView(source, R.id.guide_enter, "field 'mGuideEnter' and method 'onViewClicked'");
    target.mGuideEnter = Utils.castView(view, R.id.guide_enter, "field 'mGuideEnter'", RoundTextView.class);
    // The raw view is kept so unbind can still detach the listener after the target fields are
    // cleared.
    guideEnterView = view;
    // DebouncingOnClickListener filters rapid repeat clicks, so a fast double tap does not start
    // navigation to home twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GuideActivity target = this.target;
    // Calling unbind twice throws, since target is set to null right after this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGuidePager = null;
    target.mGuideEnter = null;

    guideEnterView.setOnClickListener(null);
    guideEnterView = null;
  }
}
