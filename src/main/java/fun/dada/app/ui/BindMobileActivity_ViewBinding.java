/*
 * Wires BindMobileActivity to its layout. The constructor looks up the two inputs and the get-code
 * button from the source view and stores them in the activity's fields. It routes the button's
 * clicks to onMBindMobileGetVerifyCodeClicked through a debouncing listener, which drops rapid
 * repeat clicks. unbind reverses all of this and may run only once.
 */
package fun.dada.app.ui;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatEditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import fun.dada.app.R;

public class BindMobileActivity_ViewBinding implements Unbinder {
  private BindMobileActivity target;

  private View getVerifyCodeView;

  @UiThread
  public BindMobileActivity_ViewBinding(final BindMobileActivity target, View source) {
    this.target = target;

    View view;
    target.mBindMobileNumber = Utils.findRequiredViewAsType(source, R.id.bind_mobile_number, "field 'mBindMobileNumber'", AppCompatEditText.class);
    target.mBindMobileCode = Utils.findRequiredViewAsType(source, R.id.bind_mobile_code, "field 'mBindMobileCode'", AppCompatEditText.class);
    // The button view is fetched once and kept in getVerifyCodeView, so unbind can detach its
    // listener. It is then cast to TextView for the activity field.
    view = Utils.findRequiredView(source, R.id.bind_mobile_get_verify_code, "field 'mBindMobileGetVerifyCode' and method 'onMBindMobileGetVerifyCodeClicked'");
    target.mBindMobileGetVerifyCode = Utils.castView(view, R.id.bind_mobile_get_verify_code, "field 'mBindMobileGetVerifyCode'", TextView.class);
    getVerifyCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMBindMobileGetVerifyCodeClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BindMobileActivity target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBindMobileNumber = null;
    target.mBindMobileCode = null;
    target.mBindMobileGetVerifyCode = null;

    getVerifyCodeView.setOnClickListener(null);
    getVerifyCodeView = null;
  }
}
