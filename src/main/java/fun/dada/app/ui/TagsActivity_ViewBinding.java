/*
 * Binds TagsActivity's tag editor and group container from the layout by id into its fields.
 * unbind clears both and throws if it is called a second time.
 */
package fun.dada.app.ui;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.doumidou.core.sdk.uikit.tagedit.TagsEditText;

import fun.dada.app.R;

public class TagsActivity_ViewBinding implements Unbinder {
  private TagsActivity target;

  @UiThread
  public TagsActivity_ViewBinding(TagsActivity target, View source) {
    this.target = target;

    target.mTagsAppend = Utils.findRequiredViewAsType(source, R.id.tags_edit, "field 'mTagsAppend'", TagsEditText.class);
    target.mTagsListContainer = Utils.findRequiredViewAsType(source, R.id.tags_list_container, "field 'mTagsListContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TagsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTagsAppend = null;
    target.mTagsListContainer = null;
  }
}
