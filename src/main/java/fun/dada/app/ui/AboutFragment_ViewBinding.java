/*
 * Binds the about_version TextView into AboutFragment and clears that field again on unbind.
 */
package fun.dada.app.ui;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import fun.dada.app.R;

public class AboutFragment_ViewBinding implements Unbinder {
  private AboutFragment target;

  @UiThread
  public AboutFragment_ViewBinding(AboutFragment target, View source) {
    this.target = target;

    // Throws if the layout has no about_version view or if that view is not a TextView, and names
    // the field in the message.
    target.mAboutVersion = Utils.findRequiredViewAsType(source, R.id.about_version, "field 'mAboutVersion'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AboutFragment target = this.target;
    // A second call to unbind throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAboutVersion = null;
  }
}
