/*
 * Binds FollowsFragment's recycler view and refresh layout from the inflated view by id, and
 * clears both fields again on unbind.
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

public class FollowsFragment_ViewBinding implements Unbinder {
  private FollowsFragment target;

  @UiThread
  public FollowsFragment_ViewBinding(FollowsFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, naming the
    // field in the message.
    target.mPagingRecyclerView = Utils.findRequiredViewAsType(source, R.id.paging_recycler_view, "field 'mPagingRecyclerView'", RecyclerView.class);
    target.mPagingRefreshLayout = Utils.findRequiredViewAsType(source, R.id.paging_refresh_layout, "field 'mPagingRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FollowsFragment target = this.target;
    // A second unbind throws, because target is set to null just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPagingRecyclerView = null;
    target.mPagingRefreshLayout = null;
  }
}
