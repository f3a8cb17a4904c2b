/*
 * Binds NearbyActivity's three views and its search click from the activity's root view, and
 * undoes both in unbind. The search view is kept in a field so unbind can detach its listener.
 * unbind may run only once: it nulls target and throws IllegalStateException if target is already
 * null.
 */
package fun.dada.app.ui;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import fun.dada.app.R;

public class NearbyActivity_ViewBinding implements Unbinder {
  private NearbyActivity target;

  /**
   * Kept so that unbind() can remove the click listener later.
   */
  private View nearbySearchView;

  @UiThread
  public NearbyActivity_ViewBinding(final NearbyActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails during binding if its id is absent from the layout or the view has another
    // type, so a mismatch between layout and fields shows up here.
    target.mNearbyInput = Utils.findRequiredViewAsType(source, R.id.nearby_input, "field 'mNearbyInput'", AppCompatEditText.class);
    target.mPagingRecyclerView = Utils.findRequiredViewAsType(source, R.id.paging_recycler_view, "field 'mPagingRecyclerView'", RecyclerView.class);
    target.mPagingRefreshLayout = Utils.findRequiredViewAsType(source, R.id.paging_refresh_layout, "field 'mPagingRefreshLayout'", SmartRefreshLayout.class);
    // The string names the bound method in the error raised when the nearby_search view is
    // missing.
    view = Utils.findRequiredView(source, R.id.nearby_search, "method 'onViewClicked'");
    nearbySearchView = view;
    // DebouncingOnClickListener ignores clicks that arrive before its posted re-enable runs, so a
    // rapid double tap reaches onViewClicked only once.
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
    NearbyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNearbyInput = null;
    target.mPagingRecyclerView = null;
    target.mPagingRefreshLayout = null;

    // The anonymous listener holds target, so it is detached before the reference is dropped;
    // otherwise the view would keep the activity reachable.
    nearbySearchView.setOnClickListener(null);
    nearbySearchView = null;
  }
}
