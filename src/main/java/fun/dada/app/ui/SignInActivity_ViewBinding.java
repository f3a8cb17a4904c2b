/*
 * Connects the sign-in layout to SignInActivity. The constructor looks up each view by id in the
 * given root and stores it in the activity's field. For each tappable view it also attaches a
 * click listener that calls the matching activity handler, and keeps the view so unbind can detach
 * that listener later. Create it once the layout is in place and before the activity reads its
 * view fields. unbind undoes all of this and can run only once, because it sets target to null on
 * the first call.
 */
package fun.dada.app.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatEditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.roundview.RoundLinearLayout;
import com.flyco.roundview.RoundTextView;

import fun.dada.app.R;

public class SignInActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields and handlers are bound. It becomes null once unbind has run, and
   * that null is how a second unbind is detected.
   */
  private SignInActivity target;

  /**
   * Each view that gets a click listener is held in one of these fields, separately from the
   * activity's own fields, so that unbind can reach every listener it attached.
   */
  private View mobileWithVerifyCodeView;

  private View mobileWithPasswordView;

  private View getVerifyCodeView;

  private View confirmView;

  private View qqLoginView;

  private View mobileLoginView;

  private View wechatView;

  private View qqView;

  private View weiboView;

  private View userProtocolView;

  private View userPrivacyView;

  /**
   * Every lookup is required: a missing id, or a view of a different class, makes the ButterKnife
   * helper throw, and the quoted text names the field or handler in that error. Runs on the main
   * thread because it assigns listeners to views.
   */
  @UiThread
  public SignInActivity_ViewBinding(final SignInActivity target, View source) {
    this.target = target;

    target.mSignInLogo = Utils.findRequiredViewAsType(source, R.id.sign_in_logo, "field 'mSignInLogo'", TextView.class);
    View view;
    // A view that is both a field and a click target is found once and cast for the field. The
    // same reference is then kept for unbinding and given the listener.
    view = Utils.findRequiredView(source, R.id.sign_in_mobile_with_verify_code, "field 'mSignInMobileWithVerifyCode' and method 'onMSignInMobileWithVerifyCodeClicked'");
    target.mSignInMobileWithVerifyCode = Utils.castView(view, R.id.sign_in_mobile_with_verify_code, "field 'mSignInMobileWithVerifyCode'", TextView.class);
    mobileWithVerifyCodeView = view;
    // The debouncing listener drops further taps until it re-enables itself on a later main-thread
    // pass, so a quick double tap reaches onMSignInMobileWithVerifyCodeClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMSignInMobileWithVerifyCodeClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.sign_in_mobile_with_password, "field 'mSignInMobileWithPassword' and method 'onMSignInMobileWithPasswordClicked'");
    target.mSignInMobileWithPassword = Utils.castView(view, R.id.sign_in_mobile_with_password, "field 'mSignInMobileWithPassword'", TextView.class);
    mobileWithPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMSignInMobileWithPasswordClicked();
      }
    });
    target.mSignInMobileTab = Utils.findRequiredViewAsType(source, R.id.sign_in_mobile_tab, "field 'mSignInMobileTab'", LinearLayout.class);
    target.mSignInEditMobile = Utils.findRequiredViewAsType(source, R.id.sign_in_edit_mobile, "field 'mSignInEditMobile'", AppCompatEditText.class);
    target.mSignInEditCode = Utils.findRequiredViewAsType(source, R.id.sign_in_edit_code, "field 'mSignInEditCode'", AppCompatEditText.class);
    view = Utils.findRequiredView(source, R.id.sign_in_get_verify_code, "field 'mSignInGetVerifyCode' and method 'onMSignInGetVerifyCodeClicked'");
    target.mSignInGetVerifyCode = Utils.castView(view, R.id.sign_in_get_verify_code, "field 'mSignInGetVerifyCode'", TextView.class);
    getVerifyCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMSignInGetVerifyCodeClicked();
      }
    });
    target.mSignInEditContainer = Utils.findRequiredViewAsType(source, R.id.sign_in_edit_container, "field 'mSignInEditContainer'", LinearLayout.class);
    target.mSignInConfirmLogo = Utils.findRequiredViewAsType(source, R.id.sign_in_confirm_logo, "field 'mSignInConfirmLogo'", ImageView.class);
    target.mSignInConfirmText = Utils.findRequiredViewAsType(source, R.id.sign_in_confirm_text, "field 'mSignInConfirmText'", TextView.class);
    // The confirm control is cast to RoundLinearLayout, not TextView. castView checks against the
    // class named here, so changing the element type in the layout means changing this line too.
    view = Utils.findRequiredView(source, R.id.sign_in_confirm, "field 'mSignInConfirm' and method 'onMSignInConfirmClicked'");
    target.mSignInConfirm = Utils.castView(view, R.id.sign_in_confirm, "field 'mSignInConfirm'", RoundLinearLayout.class);
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMSignInConfirmClicked();
      }
    });
    // The view cast here is also a RoundLinearLayout, while the three share buttons further down
    // are TextViews.
    view = Utils.findRequiredView(source, R.id.sign_in_with_qq, "field 'mSignInWithQQ' and method 'onMSignInWithQqClicked'");
    target.mSignInWithQQ = Utils.castView(view, R.id.sign_in_with_qq, "field 'mSignInWithQQ'", RoundLinearLayout.class);
    qqLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMSignInWithQqClicked();
      }
    });
    // mSignInWithMobile is bound as a field only. The mobile sign-in handler is attached to
    // sign_in_mobile just below, not to this view.
    target.mSignInWithMobile = Utils.findRequiredViewAsType(source, R.id.sign_in_with_mobile, "field 'mSignInWithMobile'", RoundTextView.class);
    view = Utils.findRequiredView(source, R.id.sign_in_mobile, "field 'mSignInMobile' and method 'onMSignInWithMobileClicked'");
    target.mSignInMobile = Utils.castView(view, R.id.sign_in_mobile, "field 'mSignInMobile'", TextView.class);
    mobileLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMSignInWithMobileClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.sign_in_wechat, "field 'mSignInWechat' and method 'onMSignInWechatClicked'");
    target.mSignInWechat = Utils.castView(view, R.id.sign_in_wechat, "field 'mSignInWechat'", TextView.class);
    wechatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMSignInWechatClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.sign_in_qq, "field 'mSignInQq' and method 'onMSignInQqClicked'");
    target.mSignInQq = Utils.castView(view, R.id.sign_in_qq, "field 'mSignInQq'", TextView.class);
    qqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMSignInQqClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.sign_in_weibo, "field 'mSignInWeibo' and method 'onMSignInWeiboClicked'");
    target.mSignInWeibo = Utils.castView(view, R.id.sign_in_weibo, "field 'mSignInWeibo'", TextView.class);
    weiboView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMSignInWeiboClicked();
      }
    });
    // Both containers are bound as plain fields with no handler, so they receive no click
    // listener.
    target.mSignInOtherMethodContainer = Utils.findRequiredViewAsType(source, R.id.sign_in_other_method_container, "field 'mSignInOtherMethodContainer'", LinearLayout.class);
    target.mSignInOtherMethod = Utils.findRequiredViewAsType(source, R.id.sign_in_other_method, "field 'mSignInOtherMethod'", LinearLayout.class);
    // The protocol and privacy links bind only a handler. The activity has no field for them, so
    // the reference kept here is the only way unbind can clear their listeners.
    view = Utils.findRequiredView(source, R.id.sign_in_user_protocol, "method 'onMSignInUserProtocolClicked'");
    userProtocolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMSignInUserProtocolClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.sign_in_user_privacy, "method 'onMSignInUserPrivacyClicked'");
    userPrivacyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMSignInUserPrivacyClicked();
      }
    });
  }

  /**
   * target is read into a local before the guard, so the check and the field clearing use the same
   * snapshot. A second call finds this.target null and throws instead of clearing fields again.
   */
  @Override
  @CallSuper
  public void unbind() {
    SignInActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting the activity's view fields to null drops its references to the layout, so any code
    // that reads them after unbind sees null.
    target.mSignInLogo = null;
    target.mSignInMobileWithVerifyCode = null;
    target.mSignInMobileWithPassword = null;
    target.mSignInMobileTab = null;
    target.mSignInEditMobile = null;
    target.mSignInEditCode = null;
    target.mSignInGetVerifyCode = null;
    target.mSignInEditContainer = null;
    target.mSignInConfirmLogo = null;
    target.mSignInConfirmText = null;
    target.mSignInConfirm = null;
    target.mSignInWithQQ = null;
    target.mSignInWithMobile = null;
    target.mSignInMobile = null;
    target.mSignInWechat = null;
    target.mSignInQq = null;
    target.mSignInWeibo = null;
    target.mSignInOtherMethodContainer = null;
    target.mSignInOtherMethod = null;

    // Each anonymous listener captures the activity through target. Removing it from the view
    // before dropping the reference breaks that view-to-activity link. All of these fields are set
    // by the constructor, so none is null here.
    mobileWithVerifyCodeView.setOnClickListener(null);
    mobileWithVerifyCodeView = null;
    mobileWithPasswordView.setOnClickListener(null);
    mobileWithPasswordView = null;
    getVerifyCodeView.setOnClickListener(null);
    getVerifyCodeView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
    qqLoginView.setOnClickListener(null);
    qqLoginView = null;
    mobileLoginView.setOnClickListener(null);
    mobileLoginView = null;
    wechatView.setOnClickListener(null);
    wechatView = null;
    qqView.setOnClickListener(null);
    qqView = null;
    weiboView.setOnClickListener(null);
    weiboView = null;
    userProtocolView.setOnClickListener(null);
    userProtocolView = null;
    userPrivacyView.setOnClickListener(null);
    userPrivacyView = null;
  }
}
