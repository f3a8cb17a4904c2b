/*
 * Binds PasswordSettingActivity's two password edit boxes from its root view and nulls them in
 * unbind. initViews dereferences both fields when adding its text watchers, so binding must happen
 * before initViews runs.
 */
package fun.dada.app.ui;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatEditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import fun.dada.app.R;

public class PasswordSettingActivity_ViewBinding implements Unbinder {
  private PasswordSettingActivity target;

  @UiThread
  public PasswordSettingActivity_ViewBinding(PasswordSettingActivity target, View source) {
    this.target = target;

    // Each lookup fails during binding if its id is missing from the layout or the view is not an
    // AppCompatEditText.
    target.mPasswordSettingPassword = Utils.findRequiredViewAsType(source, R.id.password_setting_password, "field 'mPasswordSettingPassword'", AppCompatEditText.class);
    target.mPasswordSettingPasswordConfirm = Utils.findRequiredViewAsType(source, R.id.password_setting_password_confirm, "field 'mPasswordSettingPasswordConfirm'", AppCompatEditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PasswordSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind throw instead of silently doing nothing.
    this.target = null;

    target.mPasswordSettingPassword = null;
    target.mPasswordSettingPasswordConfirm = null;
  }
}
