/*
 * Connects EditBox's annotated fields to views in its inflated layout and routes publish taps to
 * onViewClicked; unbind reverses all of it. ButterKnife.bind creates one of these per call, so
 * each binding can be unbound once.
 */
package fun.dada.app.widgets;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatEditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.roundview.RoundTextView;

import fun.dada.app.R;

public class EditBox_ViewBinding implements Unbinder {
  private EditBox target;

  private View publishView;

  @UiThread
  public EditBox_ViewBinding(final EditBox target, View source) {
    this.target = target;

    target.mEditBoxInput = Utils.findRequiredViewAsType(source, R.id.edit_box_input, "field 'mEditBoxInput'", AppCompatEditText.class);
    // Throws if the view is missing, naming both the field and the click method in the message.
    View publish = Utils.findRequiredView(source, R.id.edit_box_publish, "field 'mEditBoxPublish' and method 'onViewClicked'");
    target.mEditBoxPublish = Utils.castView(publish, R.id.edit_box_publish, "field 'mEditBoxPublish'", RoundTextView.class);
    publishView = publish;
    // DebouncingOnClickListener drops further taps until the main thread runs again, so a fast
    // double tap publishes once.
    publish.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    EditBox target = this.target;
    // Clearing target before touching the fields makes a second call fail at this null check
    // instead of reaching EditBox again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEditBoxInput = null;
    target.mEditBoxPublish = null;

    publishView.setOnClickListener(null);
    publishView = null;
  }
}
