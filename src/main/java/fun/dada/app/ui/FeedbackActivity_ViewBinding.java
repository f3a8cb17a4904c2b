/*
 * Binds a FeedbackActivity's content and contact EditText fields from its root view, and clears
 * both in unbind. Utils.findRequiredViewAsType fails when either id is missing or the view is not
 * an EditText.
 */
package fun.dada.app.ui;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import fun.dada.app.R;

public class FeedbackActivity_ViewBinding implements Unbinder {
  private FeedbackActivity target;

  @UiThread
  public FeedbackActivity_ViewBinding(FeedbackActivity target, View source) {
    this.target = target;

    target.mFeedbacksContact = Utils.findRequiredViewAsType(source, R.id.feedback_contact, "field 'mFeedbacksContact'", EditText.class);
    target.mFeedbacksContent = Utils.findRequiredViewAsType(source, R.id.feedback_content, "field 'mFeedbacksContent'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedbackActivity target = this.target;
    // unbind works only once; a second call throws because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFeedbacksContact = null;
    target.mFeedbacksContent = null;
  }
}
