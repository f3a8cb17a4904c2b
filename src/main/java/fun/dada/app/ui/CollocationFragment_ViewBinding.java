/*
 * Looks up the fragment's recycler view, refresh layout and placeholder frame by id in the given
 * root view, and clears those fields again on unbind.
 */
package fun.dada.app.ui;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import fun.dada.app.R;

public class CollocationFragment_ViewBinding implements Unbinder {
  @Override
  @CallSuper
  public void unbind() {
      CollocationFragment target = this.target;
      if(target == null) {
          // Unbinding twice throws, since the first call sets target to null.
          throw new IllegalStateException("Bindings already cleared.");
      } else {
          this.target = null;
          target.mPagingRecyclerView = null;
          target.mPagingRefreshLayout = null;
          target.mPlaceHolder = null;
      }
  }
  private CollocationFragment target;

  @UiThread
  public CollocationFragment_ViewBinding(CollocationFragment target, View source) {
      this.target = target;
      // findRequiredViewAsType throws when the id is absent from source or the view is not of the
      // named class, so a layout lacking any of the three ids fails here rather than later.
      target.mPagingRecyclerView= Utils.findRequiredViewAsType(source, R.id.paging_recycler_view, "field \'mPagingRecyclerView\'", RecyclerView.class);
      target.mPagingRefreshLayout= Utils.findRequiredViewAsType(source, R.id.paging_refresh_layout, "field \'mPagingRefreshLayout\'", SmartRefreshLayout.class);
      target.mPlaceHolder= Utils.findRequiredViewAsType(source, R.id.placeholder, "field \'mPlaceHolder\'", FrameLayout.class);
  }
}
