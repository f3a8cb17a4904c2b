package fun.dada.app.ui;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatEditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import fun.dada.app.R;

public class ModifyContentActivity_ViewBinding implements Unbinder {
  private ModifyContentActivity target;

  @UiThread
  public ModifyContentActivity_ViewBinding(ModifyContentActivity target, View source) {
    this.target = target;

    target.mModifyContentEdit = Utils.findRequiredViewAsType(source, R.id.modify_content_edit, "field 'mModifyContentEdit'", AppCompatEditText.class);
  }

  /**
   * Clears mModifyContentEdit and the target. A second call throws IllegalStateException.
   */
  @Override
  @CallSuper
  public void unbind() {
    ModifyContentActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mModifyContentEdit = null;
  }
}
