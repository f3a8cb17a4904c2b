/*
 * Attaches NeedSignInFragment's confirm click and removes it in unbind. No fragment fields are
 * bound, so unbind only clears target and the listener. Calling unbind twice throws
 * IllegalStateException.
 */
package fun.dada.app.ui;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import fun.dada.app.R;

public class NeedSignInFragment_ViewBinding implements Unbinder {
  private NeedSignInFragment target;

  private View confirmView;

  @UiThread
  public NeedSignInFragment_ViewBinding(final NeedSignInFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.need_sign_in_confirm, "method 'onViewClicked'");
    confirmView = view;
    // The debounced listener calls the fragment's onViewClicked through the captured target, at
    // most once per burst of quick taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // The listener captures the fragment, so it is removed before the view reference is dropped.
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
