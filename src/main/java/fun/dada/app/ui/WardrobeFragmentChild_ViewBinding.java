/*
 * Looks up WardrobeFragmentChild's RecyclerView and SmartRefreshLayout in the given root view by
 * id and stores them in its fields. unbind sets both back to null and works once only, throwing
 * IllegalStateException if called again.
 */
package fun.dada.app.ui;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import fun.dada.app.R;

public class WardrobeFragmentChild_ViewBinding implements Unbinder {
  private WardrobeFragmentChild target;

  @UiThread
  public WardrobeFragmentChild_ViewBinding(WardrobeFragmentChild target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, when the id is absent or the view has
    // another type.
    target.mPagingRecyclerView = Utils.findRequiredViewAsType(source, R.id.paging_recycler_view, "field 'mPagingRecyclerView'", RecyclerView.class);
    target.mPagingRefreshLayout = Utils.findRequiredViewAsType(source, R.id.paging_refresh_layout, "field 'mPagingRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WardrobeFragmentChild target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPagingRecyclerView = null;
    target.mPagingRefreshLayout = null;
  }
}
