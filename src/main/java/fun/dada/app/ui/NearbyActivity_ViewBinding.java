package fun.dada.app.ui;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.a;
import butterknife.internal.b;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import fun.dada.app.R;

public class NearbyActivity_ViewBinding implements Unbinder {
  private NearbyActivity target;

  /**
   * Kept so that a() can remove the click listener later.
   */
  private View nearbySearchView;

  @UiThread
  public NearbyActivity_ViewBinding(final NearbyActivity target, View source) {
    this.target = target;

    View view;
    target.mNearbyInput = b.a(source, R.id.nearby_input, "field 'mNearbyInput'", AppCompatEditText.class);
    target.mPagingRecyclerView = b.a(source, R.id.paging_recycler_view, "field 'mPagingRecyclerView'", RecyclerView.class);
    target.mPagingRefreshLayout = b.a(source, R.id.paging_refresh_layout, "field 'mPagingRefreshLayout'", SmartRefreshLayout.class);
    view = b.a(source, R.id.nearby_search, "method 'onViewClicked'");
    nearbySearchView = view;
    view.setOnClickListener(new a() {
      @Override
      public void a(View p0) {
        target.onViewClicked();
      }
    });
  }

  /**
   * Clears the fields and the listener. Calling it twice throws because target is already null.
   */
  @Override
  @CallSuper
  public void a() {
    NearbyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNearbyInput = null;
    target.mPagingRecyclerView = null;
    target.mPagingRefreshLayout = null;

    nearbySearchView.setOnClickListener(null);
    nearbySearchView = null;
  }
}
