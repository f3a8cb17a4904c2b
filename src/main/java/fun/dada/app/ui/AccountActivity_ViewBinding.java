/*
 * Connects AccountActivity to its layout. The constructor looks up four TextViews by id, plus four
 * container views whose clicks call the activity's matching handlers; the containers are kept so
 * unbind can detach them. unbind may run only once: it nulls the activity's fields, removes each
 * click listener and drops the held views, which releases the references to the view tree.
 */
package fun.dada.app.ui;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import fun.dada.app.R;

public class AccountActivity_ViewBinding implements Unbinder {
  private AccountActivity target;

  /**
   * The container views are kept only so that unbind can remove their listeners.
   */
  private View mobileContainer;

  private View passwordContainer;

  private View wechatContainer;

  private View qqContainer;

  @UiThread
  public AccountActivity_ViewBinding(final AccountActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if its id is missing or the view has the wrong type, naming the field in
    // the message.
    target.mAccountMobile = Utils.findRequiredViewAsType(source, R.id.account_mobile, "field 'mAccountMobile'", TextView.class);
    target.mAccountWechat = Utils.findRequiredViewAsType(source, R.id.account_wechat, "field 'mAccountWechat'", TextView.class);
    target.mAccountPassword = Utils.findRequiredViewAsType(source, R.id.account_password, "field 'mAccountPassword'", TextView.class);
    target.mAccountQq = Utils.findRequiredViewAsType(source, R.id.account_qq, "field 'mAccountQq'", TextView.class);
    view = Utils.findRequiredView(source, R.id.account_mobile_container, "method 'onMAccountMobileContainerClicked'");
    mobileContainer = view;
    // DebouncingOnClickListener suppresses repeat clicks that arrive before the previous click has
    // been handled, so a quick double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMAccountMobileContainerClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.account_password_container, "method 'onMAccountPasswordContainerClicked'");
    passwordContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMAccountPasswordContainerClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.account_wechat_container, "method 'onMAccountWechatContainerClicked'");
    wechatContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMAccountWechatContainerClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.account_qq_container, "method 'onMAccountQqContainerClicked'");
    qqContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMAccountQqContainerClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AccountActivity target = this.target;
    // The null check makes a second unbind throw instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAccountMobile = null;
    target.mAccountWechat = null;
    target.mAccountPassword = null;
    target.mAccountQq = null;

    // Listeners are cleared before the view references are dropped, because once a reference is
    // nulled there is no handle left to clear its listener.
    mobileContainer.setOnClickListener(null);
    mobileContainer = null;
    passwordContainer.setOnClickListener(null);
    passwordContainer = null;
    wechatContainer.setOnClickListener(null);
    wechatContainer = null;
    qqContainer.setOnClickListener(null);
    qqContainer = null;
  }
}
