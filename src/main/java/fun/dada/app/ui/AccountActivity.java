/*
 * Account settings screen at /ui/account that shows whether a mobile number, password, WeChat and
 * QQ are set or bound, and lets the user change or bind each one. loadUserInfo fetches the current
 * user into userInfo, and each click handler reads that field to choose between a change or unbind
 * dialog and a bind flow. Binding runs LoginManager.login with the shared loginListener; its
 * success path sends a ProfileUpdateRequest and then reloads the user. Unbinding sends the same
 * request with the chosen field emptied. Between onCreate and onDestroy the activity is also
 * registered on the EventBus, so posted events can reload it or close it.
 */
package fun.dada.app.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ToastUtils;
import com.doumidou.core.sdk.rx.RxUtils;
import com.doumidou.core.social.core.exception.SocialError;
import com.doumidou.core.social.core.listener.OnLoginListener;
import com.doumidou.core.social.core.manager.LoginManager;
import com.doumidou.core.social.core.model.LoginResult;
import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.NormalDialog;

import fun.dada.app.R;
import fun.dada.app.base.AActivity;
import fun.dada.app.data.ApiRepository;
import fun.dada.app.data.api.observer.NetworkAwareObserver;
import fun.dada.app.data.api.request.ProfileUpdateRequest;
import fun.dada.app.data.model.UserInfo;
import fun.dada.app.event.EventCenter;

import io.reactivex.functions.Function;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Response;

@Route(path = "/ui/account")
public class AccountActivity extends AActivity {

    @BindView(R.id.account_mobile)
    TextView mAccountMobile;
    @BindView(R.id.account_password)
    TextView mAccountPassword;
    @BindView(R.id.account_wechat)
    TextView mAccountWechat;
    @BindView(R.id.account_qq)
    TextView mAccountQq;

    /**
     * Created in initViews and shared by the WeChat and QQ bind flows; onDestroy drops it.
     */
    private OnLoginListener loginListener = null;

    /**
     * Last user delivered by loadUserInfo. Until a request succeeds it stays null, and each click
     * handler treats null as nothing set or bound.
     */
    private UserInfo userInfo = null;

    /**
     * Both dialogs are built on first use and then reused for every later call.
     */
    private NormalDialog changeMobileDialog = null;
    private NormalDialog changeWechatDialog = null;

    // 0: 微信, 1: QQ
    private int unbindType;

    @Override
    protected void initViews() {
        setTitle(R.string.label_setting_account);
        //微信qq绑定回调
        loginListener = new OnLoginListener() {
            @Override
            public void onStart() {
                // This loading indicator is hidden again on cancel, on login failure, or when the
                // bind request ends either way.
                showLoading();
            }

            @Override
            public void onSuccess(LoginResult loginResult) {
                // After the social login succeeds, the account is attached to the profile on the
                // server. On success the user is reloaded, so the WeChat or QQ label switches to
                // bound.
                NetworkAwareObserver<Response<Void>> observer = new NetworkAwareObserver<Response<Void>>() {

                    @Override
                    public void onNext(Response<Void> response) {
                        onBound(response);
                    }

                    public void onBound(Response<Void> response) {
                        hideLoading();
                        loadUserInfo();
                        ToastUtils.showShort(R.string.tips_success);
                    }

                    @Override
                    protected void onFailure(String message) {
                        hideLoading();
                        ToastUtils.showShort(message);
                    }
                };
                // Like every request in this class, the observer is passed to addDisposable before
                // the subscription starts.
                addDisposable(observer);
                // Observable.just with flatMap builds the request inside the stream, so
                // updateProfile is called only once subscribed and runs under the transformer
                // applied below.
                Observable.just(loginResult).flatMap(new Function<LoginResult, ObservableSource<Response<Void>>>() {
                    @Override
                    public ObservableSource<Response<Void>> apply(LoginResult result) {
                        ProfileUpdateRequest request = new ProfileUpdateRequest();

                        // QQ sends the union id from the access token, or null when the token or
                        // its union id is missing or empty. WeChat sends its auth code instead.
                        // Any other target leaves both fields unset.
                        if (loginResult.getTarget() == LoginManager.TARGET_QQ) {
                            request.qq = loginResult.getAccessToken() != null && loginResult.getAccessToken().getUnionid() != null && !TextUtils.isEmpty(loginResult.getAccessToken().getUnionid()) ? loginResult.getAccessToken().getUnionid() : null;
                        } else if (loginResult.getTarget() == LoginManager.TARGET_WX) {
                            request.weixin = result.getWxAuthCode();
                        }
                        return ApiRepository.getInstance().updateProfile(request);
                    }
                }).compose(RxUtils.applySchedulers()).subscribe(observer);
            }

            @Override
            public void onCancel() {
                hideLoading();
                ToastUtils.showShort("已取消");
            }

            @Override
            public void onFailure(SocialError socialError) {
                hideLoading();
                ToastUtils.showShort(socialError.toString());
            }
        };
    }

    @Override
    protected void loadUserInfo() {
        // Fetches the current user and renders it. A failed request changes nothing, so the
        // earlier labels and userInfo stay as they were.
        NetworkAwareObserver<UserInfo> observer = new NetworkAwareObserver<UserInfo>() {
            @Override
            public void onNext(UserInfo userInfo) {
                showAccountInfo(userInfo);
            }

            public void showAccountInfo(UserInfo userInfo) {
                // The field is updated before the null check, while the labels change only for a
                // non-null user.
                AccountActivity.this.userInfo = userInfo;
                if (userInfo != null) {
                    boolean password = userInfo.isPassword;
                    mAccountPassword.setText(password ? R.string.label_set : R.string.label_unset);
                    boolean wechat = userInfo.isWechat;
                    mAccountWechat.setText(wechat ? R.string.label_bind : R.string.label_unbind);
                    boolean qq = userInfo.qq;
                    mAccountQq.setText(qq ? R.string.label_bind : R.string.label_unbind);
                    String mobile = userInfo.mobile;
                    // A null or empty mobile, for example "", shows the unbind label instead of a
                    // number.
                    if (mobile != null && !TextUtils.isEmpty(mobile)) {
                        mAccountMobile.setText(mobile);
                    } else {
                        mAccountMobile.setText(R.string.label_unbind);
                    }
                }
            }

            @Override
            protected void onFailure(String message) {
            }
        };
        addDisposable(observer);
        ApiRepository.getInstance().getCurrentUser().compose(RxUtils.applySchedulers()).subscribe(observer);
    }

    @OnClick(R.id.account_mobile_container)
    public void onMAccountMobileContainerClicked() {
        // If a mobile is already set, the user first sees the change dialog; otherwise the
        // bind-mobile screen opens directly.
        if (userInfo != null && userInfo.mobile != null && !TextUtils.isEmpty(userInfo.mobile)) {
            showChangeMobileDialog();
        } else {
            ARouter.getInstance().build("/ui/bind_mobile").navigation();
        }

    }

    @OnClick(R.id.account_password_container)
    public void onMAccountPasswordContainerClicked() {
        // Setting a password requires a bound mobile; without one, only a tip is shown.
        if (userInfo != null && userInfo.mobile != null && !TextUtils.isEmpty(userInfo.mobile)) {
            ARouter.getInstance().build("/ui/password_setting").navigation();
        } else {
            ToastUtils.showShort(R.string.tips_change_password);
        }
    }

    /**
     * Bound WeChat opens the unbind dialog with type 0. Unbound WeChat starts login with
     * TARGET_WX, and loginListener binds the result.
     */
    @OnClick(R.id.account_wechat_container)
    public void onMAccountWechatContainerClicked() {
        if (userInfo != null && userInfo.isWechat) {
            //解绑
            showUnbindDialog(0);
        } else {
            LoginManager.login(this, LoginManager.TARGET_WX, loginListener);
        }
    }

    /**
     * Bound QQ opens the unbind dialog with type 1. Unbound QQ starts login with TARGET_QQ.
     */
    @OnClick(R.id.account_qq_container)
    public void onMAccountQqContainerClicked() {
        if (userInfo != null && userInfo.qq) {
            //解绑
            showUnbindDialog(1);
        } else {
            LoginManager.login(this, LoginManager.TARGET_QQ, loginListener);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so onEvent receives events only while the
        // activity exists.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // The listener is an inner class that holds this activity, so the field is nulled on
        // destroy.
        if (loginListener != null) {
            //登录回调清空
            loginListener = null;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventCenter event) {
        if (event != null) {
            // Code 3 reloads the user and code 1 closes the screen. A null event or any other code
            // does nothing.
            if (event.getCode() == 3) {
                loadUserInfo();
            } else if (event.getCode() == 1) {
                finish();
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_account;
    }

    /**
     * Built once with a cancel button and a confirm button; confirm dismisses the dialog and opens
     * the bind-mobile screen so the number can be replaced.
     */
    private void showChangeMobileDialog() {
        if (changeMobileDialog == null) {
            changeMobileDialog = new NormalDialog(this);

            changeMobileDialog.style(NormalDialog.STYLE_TWO);
            changeMobileDialog.title(getResources().getString(R.string.title_attention));
            changeMobileDialog.content(getResources().getString(R.string.tips_change_mobile));
            changeMobileDialog.titleTextSize(16.0F);
            changeMobileDialog.contentTextColor(ContextCompat.getColor(this, R.color.colorGrayDark));
            changeMobileDialog.titleTextColor(ContextCompat.getColor(this, R.color.colorAccent));
            changeMobileDialog.contentTextSize(15.0F);
            changeMobileDialog.btnNum(2);
            changeMobileDialog.widthScale(0.7f);
            changeMobileDialog.btnTextSize(new float[]{12.0F});
            changeMobileDialog.btnText(new String[]{getResources().getString(R.string.button_cancel), getResources().getString(R.string.button_confirm)});
            changeMobileDialog.btnTextColor(new int[]{ContextCompat.getColor(this, R.color.colorGray), ContextCompat.getColor(this, R.color.colorAccent)});
            changeMobileDialog.setOnBtnClickL(new OnBtnClickL[]{new OnBtnClickL() {
                @Override
                public void onBtnClick() {
                    changeMobileDialog.dismiss();
                }
            }, new OnBtnClickL() {
                @Override
                public void onBtnClick() {
                    changeMobileDialog.dismiss();
                    ARouter.getInstance().build("/ui/bind_mobile").navigation();
                }
            }});
        }
        // A dialog that is already visible is dismissed and shown again, so every call ends with
        // it freshly shown.
        if (changeMobileDialog.isShowing()) {
            changeMobileDialog.dismiss();
        }
        changeMobileDialog.show();
    }

    private void showUnbindDialog(int type) {
        // 对话框只创建一次，按本次的类型解绑
        unbindType = type;
        // The confirm listener reads unbindType when it is pressed instead of capturing type,
        // which is why one dialog serves both WeChat and QQ.
        if (changeWechatDialog == null) {
            changeWechatDialog = new NormalDialog(this);
            changeWechatDialog.style(NormalDialog.STYLE_TWO);
            changeWechatDialog.title(getResources().getString(R.string.title_attention));
            changeWechatDialog.content(getResources().getString(R.string.tips_change_wechat));
            changeWechatDialog.titleTextSize(16.0F);
            changeWechatDialog.contentTextColor(ContextCompat.getColor(this, R.color.colorGrayDark));
            changeWechatDialog.titleTextColor(ContextCompat.getColor(this, R.color.colorAccent));
            changeWechatDialog.contentTextSize(15.0F);
            changeWechatDialog.btnNum(2);
            changeWechatDialog.widthScale(0.7f);
            changeWechatDialog.btnTextSize(new float[]{12.0F});
            changeWechatDialog.btnText(new String[]{getResources().getString(R.string.button_cancel), getResources().getString(R.string.button_confirm)});
            changeWechatDialog.btnTextColor(new int[]{ContextCompat.getColor(this, R.color.colorGray), ContextCompat.getColor(this, R.color.colorAccent)});
            changeWechatDialog.setOnBtnClickL(new OnBtnClickL[]{new OnBtnClickL() {
                @Override
                public void onBtnClick() {
                    changeWechatDialog.dismiss();
                }
            }, new OnBtnClickL() {
                @Override
                public void onBtnClick() {
                    changeWechatDialog.dismiss();
                    // Unbinding shows no loading indicator. On success the user is reloaded so the
                    // label returns to unbound; on failure the message is shown.
                    NetworkAwareObserver<Response<Void>> observer = new NetworkAwareObserver<Response<Void>>() {
                        @Override
                        protected void onFailure(String message) {
                            ToastUtils.showShort(message);
                        }

                        public void onBound(Response<Void> response) {
                            loadUserInfo();
                        }

                        @Override
                        public void onNext(Response<Void> response) {
                            onBound(response);
                        }

                    };
                    addDisposable(observer);
                    ProfileUpdateRequest request = new ProfileUpdateRequest();
                    // The chosen account is unbound by sending an empty string: type 0 empties
                    // weixin and type 1 empties qq.
                    if (unbindType == 0) {
                        request.weixin = "";
                    } else if (unbindType == 1) {
                        request.qq = "";
                    }
                    ApiRepository.getInstance().updateProfile(request).compose(RxUtils.applySchedulers())
                            .subscribe(observer);
                }
            }});
        }
        if (changeWechatDialog.isShowing()) {
            changeWechatDialog.dismiss();
        }
        changeWechatDialog.show();
    }
}
