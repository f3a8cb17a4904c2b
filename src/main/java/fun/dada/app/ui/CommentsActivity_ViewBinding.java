/*
 * Binds a CommentsActivity's recycler view, refresh layout and comment box from its root view, and
 * clears all three in unbind. Utils.findRequiredViewAsType fails when an id is missing or the view
 * has another type, so the layout must contain all three views.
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
import fun.dada.app.widgets.EditBox;

public class CommentsActivity_ViewBinding implements Unbinder {
  private CommentsActivity target;

  @UiThread
  public CommentsActivity_ViewBinding(CommentsActivity target, View source) {
    this.target = target;

    target.mPagingRecyclerView = Utils.findRequiredViewAsType(source, R.id.paging_recycler_view, "field 'mPagingRecyclerView'", RecyclerView.class);
    target.mPagingRefreshLayout = Utils.findRequiredViewAsType(source, R.id.paging_refresh_layout, "field 'mPagingRefreshLayout'", SmartRefreshLayout.class);
    target.mCommentsBox = Utils.findRequiredViewAsType(source, R.id.comments_box, "field 'mCommentsBox'", EditBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentsActivity target = this.target;
    // unbind may run only once; a second call throws because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPagingRecyclerView = null;
    target.mPagingRefreshLayout = null;
    target.mCommentsBox = null;
  }
}
