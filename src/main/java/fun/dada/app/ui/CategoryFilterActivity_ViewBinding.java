/*
 * Connects CategoryFilterActivity to its layout by looking up the parent list and the child grid
 * RecyclerViews from the source view into the activity's fields. A missing or wrongly typed view
 * makes the lookup fail. unbind clears both fields and throws if it is called a second time.
 */
package fun.dada.app.ui;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import fun.dada.app.R;

public class CategoryFilterActivity_ViewBinding implements Unbinder {
  private CategoryFilterActivity target;

  @UiThread
  public CategoryFilterActivity_ViewBinding(CategoryFilterActivity target, View source) {
    this.target = target;

    target.mCategoryFilterParent = Utils.findRequiredViewAsType(source, R.id.category_filter_parent, "field 'mCategoryFilterParent'", RecyclerView.class);
    target.mCategoryFilterChild = Utils.findRequiredViewAsType(source, R.id.category_filter_child, "field 'mCategoryFilterChild'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CategoryFilterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCategoryFilterParent = null;
    target.mCategoryFilterChild = null;
  }
}
