/*
 * Looks up the topic tag editor and the flow layout of tags in a TopicsActivity's view tree by id
 * and stores them on the activity's fields; unbind later sets those fields back to null.
 */
package fun.dada.app.ui;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.doumidou.core.sdk.tag.FlowTagLayout;
import com.doumidou.core.sdk.uikit.tagedit.TagsEditText;

import fun.dada.app.R;

public class TopicsActivity_ViewBinding implements Unbinder {
  private TopicsActivity target;

  @UiThread
  public TopicsActivity_ViewBinding(TopicsActivity target, View source) {
    this.target = target;

    target.mTopicsEdit = Utils.findRequiredViewAsType(source, R.id.topics_edit, "field 'mTopicsEdit'", TagsEditText.class);
    target.mFlowTagLayout = Utils.findRequiredViewAsType(source, R.id.topics_flow_layout, "field 'mFlowTagLayout'", FlowTagLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TopicsActivity target = this.target;
    // A second unbind finds target already null and throws here rather than clearing the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopicsEdit = null;
    target.mFlowTagLayout = null;
  }
}
