/*
 * Runs the sign-in screen, where the user signs in with QQ or WeChat through LoginManager, or with
 * a mobile number plus an SMS code or a password. The QQ, WeChat and mobile paths each end in an
 * ApiRepository.login call, and onLoginSuccess stores that call's response and then closes the
 * screen. Text watchers copy the two input fields into the mobile and verifyCode fields, and the
 * confirm and send-code handlers read those fields rather than the views. The loginMode field is
 * set by the tab clicks and picks both the layout that switchLoginMode applies and the request
 * that confirm sends. Social logins report through one OnLoginListener, which is null until
 * initView builds it.
 */
package fun.dada.app.ui;

import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ToastUtils;
import com.doumidou.core.sdk.rx.RxSchedulers;
import com.doumidou.core.social.core.exception.SocialError;
import com.doumidou.core.social.core.listener.OnLoginListener;
import com.doumidou.core.social.core.manager.LoginManager;
import com.doumidou.core.social.core.model.LoginResult;
import com.doumidou.core.social.core.model.user.SocialUser;
import com.flyco.roundview.RoundLinearLayout;
import com.flyco.roundview.RoundTextView;

import fun.dada.app.R;
import fun.dada.app.base.AActivity;
import fun.dada.app.data.ApiRepository;
import fun.dada.app.data.model.UserInfo;
import fun.dada.app.data.model.UserInfoMeta;
import fun.dada.app.data.api.observer.NetworkAwareObserver;
import fun.dada.app.data.api.response.DataResponse;
import fun.dada.app.event.EventCenter;
import fun.dada.app.common.AccessTokenStore;
import fun.dada.app.common.UserInfoStore;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Response;

/**
 * 登录模块
 */

@Route(path = "/ui/sign_in")
public class SignInActivity extends AActivity {

  /**
   * Selects the sign-in method. 0 is the starting state, where confirm starts a WeChat login. 1 is
   * mobile plus SMS code, and 2 is mobile plus password. Only the tab click handlers change it,
   * and each of them then calls switchLoginMode.
   */
  private int loginMode = 0;

  @BindView(R.id.sign_in_logo)
  TextView mSignInLogo;
  @BindView(R.id.sign_in_mobile_tab)
  LinearLayout mSignInMobileTab;
  @BindView(R.id.sign_in_mobile)
  TextView mSignInMobile;
  @BindView(R.id.sign_in_edit_mobile)
  AppCompatEditText mSignInEditMobile;
  @BindView(R.id.sign_in_get_verify_code)
  TextView mSignInGetVerifyCode;
  @BindView(R.id.sign_in_edit_code)
  AppCompatEditText mSignInEditCode;
  @BindView(R.id.sign_in_confirm)
  RoundLinearLayout mSignInConfirm;
  @BindView(R.id.sign_in_confirm_logo)
  ImageView mSignInConfirmLogo;
  @BindView(R.id.sign_in_confirm_text)
  TextView mSignInConfirmText;
  @BindView(R.id.sign_in_edit_container)
  LinearLayout mSignInEditContainer;
  @BindView(R.id.sign_in_mobile_with_verify_code)
  TextView mSignInMobileWithVerifyCode;
  @BindView(R.id.sign_in_mobile_with_password)
  TextView mSignInMobileWithPassword;
  @BindView(R.id.sign_in_other_method)
  LinearLayout mSignInOtherMethod;
  @BindView(R.id.sign_in_with_qq)
  RoundLinearLayout mSignInWithQQ;
  @BindView(R.id.sign_in_other_method_container)
  LinearLayout mSignInOtherMethodContainer;
  @BindView(R.id.sign_in_with_mobile)
  RoundTextView mSignInWithMobile;

  @BindView(R.id.sign_in_qq)
  TextView mSignInQq;
  @BindView(R.id.sign_in_wechat)
  TextView mSignInWechat;
  @BindView(R.id.sign_in_weibo)
  TextView mSignInWeibo;

  /**
   * Both fields stay null until the user first edits the matching field. After that they hold the
   * trimmed text, so input made only of spaces becomes empty and fails checkInput.
   */
  private String mobile;
  /**
   * Holds the SMS code in mode 1 and the password in mode 2, because both modes share the one code
   * field. Confirm passes it in a different login argument in each mode.
   */
  private String verifyCode;

  /**
   * The running countdown on the send-code button. It is kept so that a new successful request, or
   * onDestroy, can dispose the old timer.
   */
  private Disposable countdownDisposable;
  private OnLoginListener loginListener = null;

  @Override
  protected int getLayoutId() {
    return R.layout.activity_sign_in;
  }

  @Override
  protected void initData() {}

  /**
   * Clears the title, then wires the two text watchers and builds the shared social-login listener
   * that the QQ, WeChat and mode-0 confirm handlers pass to LoginManager.
   */
  @Override
  protected void initView() {
    setTitle("");
    titleBar.init();

    mSignInEditMobile.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {}

      @Override
      public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {}

      @Override
      public void afterTextChanged(Editable editable) {
        mobile = editable.toString().trim();
      }
    });

    mSignInEditCode.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {}

      @Override
      public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {}

      @Override
      public void afterTextChanged(Editable editable) {
        verifyCode = editable.toString().trim();
      }
    });

    // onStart shows the loading indicator, and each exit path hides it: onCancel, onFailure, and
    // the network observer's onNext or onFailure once the server login finishes.
    loginListener = new OnLoginListener() {
      @Override
      public void onStart() {
        showLoading();
      }

      @Override
      public void onSuccess(LoginResult loginResult) {
        NetworkAwareObserver<DataResponse<UserInfo, UserInfoMeta>> networkObserver =
            new NetworkAwareObserver<DataResponse<UserInfo, UserInfoMeta>>() {
              @Override
              public void onNext(DataResponse<UserInfo, UserInfoMeta> response) {
                hideLoading();
                onLoginSuccess(response);
              }

              @Override
              protected void onFailure(String message) {
                hideLoading();
                ToastUtils.showShort(message);
              }
            };

        // Registered with the base activity's disposables like every other observer in this class.
        addDisposable(networkObserver);

        // Turns the third-party result into a server login. Whichever branch runs, the response
        // reaches the same observer.
        Observable.just(loginResult)
            .flatMap(new Function<LoginResult, ObservableSource<DataResponse<UserInfo, UserInfoMeta>>>() {
              @Override
              public ObservableSource<DataResponse<UserInfo, UserInfoMeta>> apply(LoginResult loginResult)
                  throws Exception {
                // TARGET_QQ is the value the QQ buttons pass to LoginManager.login. Every other
                // target, including TARGET_WX from the WeChat button and from confirm in mode 0,
                // takes the "weixin" branch and sends only the auth code.
                if (loginResult.getTarget() == LoginManager.TARGET_QQ) {
                  // Maps the social gender to the server's value. A social gender of 1 sends "1"
                  // and 2 sends "0". A gender of 0, any other value, or a missing social user
                  // leaves -1, which sends null.
                  int gender = -1;
                  SocialUser socialUser = loginResult.getSocialUser();
                  if (socialUser != null && loginResult.getSocialUser().getUserGender() != 0) {
                    if (loginResult.getSocialUser().getUserGender() == 1) {
                      gender = 1;
                    } else if (loginResult.getSocialUser().getUserGender() == 2) {
                      gender = 0;
                    }
                  }

                  // Prefers the large avatar URL, falls back to the plain one, and sends null when
                  // both are null or empty, or there is no social user.
                  String avatar = null;
                  if (socialUser != null && loginResult.getSocialUser().getUserHeadUrlLarge() != null
                      && !TextUtils.isEmpty(loginResult.getSocialUser().getUserHeadUrlLarge())) {
                    avatar = loginResult.getSocialUser().getUserHeadUrlLarge();
                  } else if (socialUser != null && loginResult.getSocialUser().getUserHeadUrl() != null
                      && !TextUtils.isEmpty(loginResult.getSocialUser().getUserHeadUrl())) {
                    avatar = loginResult.getSocialUser().getUserHeadUrl();
                  }

                  // The QQ branch fills the eight leading arguments: type "qq", openid, unionid,
                  // nickname, city, province, gender and avatar. The last three arguments are
                  // null. Each text value is sent only when non-null and non-empty, and null
                  // otherwise.
                  return ApiRepository.getInstance()
                      .login("qq",
                          loginResult.getAccessToken() != null
                              && loginResult.getAccessToken().getOpenid() != null
                              && !TextUtils.isEmpty(loginResult.getAccessToken().getOpenid())
                          ? loginResult.getAccessToken().getOpenid() : null,
                          loginResult.getAccessToken() != null
                              && loginResult.getAccessToken().getUnionid() != null
                              && !TextUtils.isEmpty(loginResult.getAccessToken().getUnionid())
                          ? loginResult.getAccessToken().getUnionid() : null,
                          loginResult.getSocialUser() != null
                              && loginResult.getSocialUser().getUserNickName() != null
                              && !TextUtils.isEmpty(
                              loginResult.getSocialUser().getUserNickName()) ? loginResult
                              .getSocialUser().getUserNickName() : null,
                          loginResult.getSocialUser() != null
                              && loginResult.getSocialUser().getUserCity() != null
                              && !TextUtils.isEmpty(loginResult.getSocialUser().getUserCity()) ?
                              loginResult.getSocialUser().getUserCity() : null,
                          loginResult.getSocialUser() != null
                              && loginResult.getSocialUser().getUserProvince() != null
                              && !TextUtils.isEmpty(loginResult.getSocialUser().getUserProvince())
                          ? loginResult.getSocialUser().getUserProvince() : null,
                          gender != -1 ? String.valueOf(gender) : null, avatar, null, null, null);
                } else {
                  // The first argument is "weixin", and the WeChat auth code goes in the tenth
                  // argument. That is the same slot where mode 1 sends the SMS code.
                  return ApiRepository.getInstance()
                      .login("weixin", null, null, null, null, null, null, null, null,
                          loginResult.getWxAuthCode(), null);
                }
              }
            })
            .compose(RxSchedulers.ioToMain())
            .subscribe(networkObserver);
      }

      @Override
      public void onCancel() {
        hideLoading();
        ToastUtils.showShort("已取消");
      }

      @Override
      public void onFailure(SocialError e) {
        hideLoading();
        ToastUtils.showShort(e.toString());
      }
    };
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    if (loginListener != null) {
      loginListener = null;
    }

    // Stops the countdown so its ticks no longer update the button after the screen is gone.
    if (countdownDisposable != null && !countdownDisposable.isDisposed()) {
      countdownDisposable.dispose();
      countdownDisposable = null;
    }
  }

  @OnClick(R.id.sign_in_qq)
  public void onMSignInQqClicked() {
    LoginManager.login(this, LoginManager.TARGET_QQ, loginListener);
  }

  @OnClick(R.id.sign_in_wechat)
  public void onMSignInWechatClicked() {
    LoginManager.login(this, LoginManager.TARGET_WX, loginListener);
  }

  @OnClick(R.id.sign_in_weibo)
  public void onMSignInWeiboClicked() {
  }

  @OnClick(R.id.sign_in_user_protocol)
  public void onMSignInUserProtocolClicked() {
    ARouter.getInstance().build("/ui/web").withString("TITLE", "用户协议")
        .withString("URL", "https://app.example/terms.html").navigation();
  }

  @OnClick(R.id.sign_in_user_privacy)
  public void onMSignInUserPrivacyClicked() {
    ARouter.getInstance().build("/ui/web").withString("TITLE", "隐私政策")
        .withString("URL", "https://app.example/privacy.html").navigation();
  }

  /**
   * In mode 0, confirm hands off to the WeChat social login, and the result comes back through
   * loginListener. Modes 1 and 2 validate the input first, then call login directly with this
   * observer. No loading indicator is shown on these direct calls.
   */
  @OnClick(R.id.sign_in_confirm)
  public void onMSignInConfirmClicked() {
    NetworkAwareObserver<DataResponse<UserInfo, UserInfoMeta>> networkObserver =
        new NetworkAwareObserver<DataResponse<UserInfo, UserInfoMeta>>() {
          @Override
          public void onNext(DataResponse<UserInfo, UserInfoMeta> response) {
            onLoginSuccess(response);
          }

          @Override
          protected void onFailure(String message) {
            ToastUtils.showShort(message);
          }
        };

    addDisposable(networkObserver);

    if (loginMode == 0) {
      LoginManager.login(this, LoginManager.TARGET_WX, loginListener);
    } else if (loginMode == 1) {
      if (checkInput()) {
        // SMS login leaves the first eight arguments null and sends the mobile number ninth and
        // the code tenth.
        ApiRepository.getInstance()
            .login(null, null, null, null, null, null, null, null,
                mobile, verifyCode, null)
            .compose(RxSchedulers.ioToMain())
            .subscribe(networkObserver);
      }
    } else if (loginMode == 2) {
      if (checkInput()) {
        // Password login sends the mobile number ninth and the password eleventh. The tenth, code
        // slot stays null.
        ApiRepository.getInstance()
            .login(null, null, null, null, null, null, null, null,
                mobile, null, verifyCode)
            .compose(RxSchedulers.ioToMain())
            .subscribe(networkObserver);
      }
    }
  }

  @OnClick(R.id.sign_in_with_qq)
  public void onMSignInWithQqClicked() {
    LoginManager.login(this, LoginManager.TARGET_QQ, loginListener);
  }

  /**
   * The mobile entry on the starting screen opens the SMS-code mode.
   */
  @OnClick(R.id.sign_in_mobile)
  public void onMSignInWithMobileClicked() {
    loginMode = 1;
    switchLoginMode();
  }

  @OnClick(R.id.sign_in_get_verify_code)
  public void onMSignInGetVerifyCodeClicked() {
    // Only the mobile number is checked here. The code field may still be empty, because its value
    // is what this request produces.
    if (mobile == null || TextUtils.isEmpty(mobile)) {
      ToastUtils.showShort(R.string.tips_mobile_must_not_be_null);
      return;
    }

    NetworkAwareObserver<Response<Void>> networkObserver = new NetworkAwareObserver<Response<Void>>() {
      @Override
      public void onNext(Response<Void> response) {
        ToastUtils.showShort(R.string.tips_send_success);
        mSignInEditCode.requestFocus();

        // Disposes any earlier timer before starting a new one, so two intervals never write to
        // the same button.
        if (countdownDisposable != null && !countdownDisposable.isDisposed()) {
          countdownDisposable.dispose();
          countdownDisposable = null;
        }

        // The interval first fires one second after subscribing, with 0. Tick 0 shows "60S", tick
        // 59 shows "1S", and from tick 60 onward the button is enabled again with its original
        // label. A disabled view receives no clicks, so no new code can be requested while the
        // countdown runs.
        countdownDisposable = Observable.interval(1L, TimeUnit.SECONDS)
            .compose(RxSchedulers.toMain())
            .doOnNext(new Consumer<Long>() {
              @Override
              public void accept(Long seconds) {
                onTick(seconds);
              }

              private void onTick(Long seconds) {
                if (seconds < 60) {
                  mSignInGetVerifyCode.setEnabled(false);
                  mSignInGetVerifyCode.setText((60 - seconds) + "S");
                } else {
                  mSignInGetVerifyCode.setEnabled(true);
                  mSignInGetVerifyCode.setText(R.string.button_sign_in_get_verify_code);
                }
              }
            })
            .subscribe();
      }

      @Override
      protected void onFailure(String message) {
        ToastUtils.showShort(message);
      }
    };

    addDisposable(networkObserver);

    ApiRepository.getInstance().requestSmsCode(mobile).compose(RxSchedulers.ioToMain()).subscribe(networkObserver);
  }

  @OnClick(R.id.sign_in_mobile_with_password)
  public void onMSignInMobileWithPasswordClicked() {
    loginMode = 2;
    switchLoginMode();
  }

  @OnClick(R.id.sign_in_mobile_with_verify_code)
  public void onMSignInMobileWithVerifyCodeClicked() {
    loginMode = 1;
    switchLoginMode();
  }

  /**
   * Saves the response meta to AccessTokenStore and the user data to UserInfoStore. It then posts
   * an EventCenter carrying code 0 and the user, and closes the screen. Both stores are written
   * before the event is posted.
   */
  private void onLoginSuccess(DataResponse<UserInfo, UserInfoMeta> response) {
    AccessTokenStore.getInstance().saveMeta(response.meta);
    UserInfoStore.getInstance().saveUserInfo(response.data);
    EventBus.getDefault().post(new EventCenter(0, response.data));

    finish();
  }

  /**
   * Modes 1 and 2 make the same changes: hide the logo, recolor the confirm button with the accent
   * colors and drop its icon, and show the mobile tab, the input fields and the WeChat button. The
   * two modes differ only in whether the send-code button shows, in the hint and input type of the
   * second field, and in which tab label is black.
   */
  private void switchLoginMode() {
    switch (loginMode) {
      case 0:
        // do nothing, it's initial state.
        break;
      case 1:
        mSignInLogo.setVisibility(View.GONE);

        mSignInConfirm.getDelegate().setBackgroundColor(ContextCompat.getColor(this, R.color.colorAccent));
        mSignInConfirm.getDelegate().setBackgroundPressColor(ContextCompat.getColor(this, R.color.colorAccentDark));
        mSignInConfirmLogo.setVisibility(View.GONE);
        mSignInConfirmText.setText(R.string.button_sign_in);

        mSignInMobileTab.setVisibility(View.VISIBLE);
        mSignInEditContainer.setVisibility(View.VISIBLE);
        mSignInWechat.setVisibility(View.VISIBLE);
        mSignInMobile.setVisibility(View.GONE);
        mSignInGetVerifyCode.setVisibility(View.VISIBLE);
        mSignInEditCode.setHint(R.string.hint_verify_code);
        // A phone-class input type brings up a digit keypad for the SMS code.
        mSignInEditCode.setInputType(InputType.TYPE_CLASS_PHONE);

        mSignInMobileWithVerifyCode.setTextColor(ContextCompat.getColor(this, R.color.black));
        mSignInMobileWithPassword.setTextColor(ContextCompat.getColor(this, R.color.colorGray));
        break;
      case 2:
        mSignInLogo.setVisibility(View.GONE);

        mSignInConfirm.getDelegate().setBackgroundColor(ContextCompat.getColor(this, R.color.colorAccent));
        mSignInConfirm.getDelegate().setBackgroundPressColor(ContextCompat.getColor(this, R.color.colorAccentDark));
        mSignInConfirmLogo.setVisibility(View.GONE);
        mSignInConfirmText.setText(R.string.button_sign_in);

        mSignInMobileTab.setVisibility(View.VISIBLE);
        mSignInEditContainer.setVisibility(View.VISIBLE);
        mSignInWechat.setVisibility(View.VISIBLE);
        mSignInMobile.setVisibility(View.GONE);
        // Password mode has no code to send, so the send-code button is hidden. An earlier
        // countdown's timer keeps running in the background.
        mSignInGetVerifyCode.setVisibility(View.GONE);
        mSignInEditCode.setHint(R.string.hint_password);
        // The text-class password variation masks the typed characters.
        mSignInEditCode.setInputType(InputType.TYPE_CLASS_TEXT
            | InputType.TYPE_TEXT_VARIATION_PASSWORD);

        mSignInMobileWithVerifyCode.setTextColor(ContextCompat.getColor(this, R.color.colorGray));
        mSignInMobileWithPassword.setTextColor(ContextCompat.getColor(this, R.color.black));
        break;
    }
  }

  /**
   * Checks the mobile number first and returns false at the first problem, showing one toast. The
   * message for an empty second field follows the mode: in mode 1 it names the code, in any other
   * mode it names the password.
   */
  private boolean checkInput() {
    if (mobile == null || TextUtils.isEmpty(mobile)) {
      ToastUtils.showShort(R.string.tips_mobile_must_not_be_null);
      return false;
    }

    if (verifyCode == null || TextUtils.isEmpty(verifyCode)) {
      ToastUtils.showShort(loginMode == 1 ? R.string.tips_code_must_not_be_null
          : R.string.tips_password_must_not_be_null);
      return false;
    }

    return true;
  }
}
