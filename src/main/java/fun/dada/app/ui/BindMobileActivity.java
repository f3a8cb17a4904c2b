/*
 * Binds a phone number to the user's profile in two steps. The get-code button requests an SMS
 * code for the typed number, and the title bar's submit button sends that number with the typed
 * code as a profile update. Text watchers keep the mobile and code fields in step with the two
 * inputs, and both click paths read only those fields, not the views. A successful code request
 * starts a countdown that disables the button, and onDestroy stops it.
 */
package fun.dada.app.ui;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.ToastUtils;
import com.doumidou.core.sdk.rx.RxSchedulers;

import fun.dada.app.R;
import fun.dada.app.base.AActivity;
import fun.dada.app.data.ApiRepository;
import fun.dada.app.data.api.observer.NetworkAwareObserver;
import fun.dada.app.data.api.request.ProfileUpdateRequest;
import fun.dada.app.event.EventCenter;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Response;

@Route(path = "/ui/bind_mobile")
public class BindMobileActivity extends AActivity {
    @BindView(R.id.bind_mobile_number)
    AppCompatEditText mBindMobileNumber;
    @BindView(R.id.bind_mobile_code)
    AppCompatEditText mBindMobileCode;
    @BindView(R.id.bind_mobile_get_verify_code)
    TextView mBindMobileGetVerifyCode;

    /**
     * Holds the trimmed text of the number input and is updated after every edit. It stays null
     * until the input first changes, so the checks below treat null like an empty value.
     */
    private String mobile;
    private String code;
    /**
     * Kept apart from the observers given to addDisposable, so a repeated code request can cancel
     * a running countdown and onDestroy can stop it.
     */
    private Disposable countdownDisposable;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bind_mobile;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initView() {
        setTitle(R.string.title_bind_mobile);
        // Submit checks the number first and then the code. It shows one toast and stops at the
        // first empty value, so no request is sent without both.
        titleBar.setRightButton(R.string.button_submit, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mobile == null || TextUtils.isEmpty(mobile)) {
                    ToastUtils.showShort(R.string.tips_mobile_must_not_be_null);
                    return;
                }
                if (code == null || TextUtils.isEmpty(code)) {
                    ToastUtils.showShort(R.string.tips_code_must_not_be_null);
                    return;
                }
                NetworkAwareObserver<Response<Void>> observer = new NetworkAwareObserver<Response<Void>>() {
                    @Override
                    public void onNext(Response<Void> response) {
                        // On success, two EventCenter events are posted on the default EventBus
                        // before the screen closes; the second carries the bound number.
                        EventBus.getDefault().post(new EventCenter(2));
                        EventBus.getDefault().post(new EventCenter(3, mobile));
                        ToastUtils.showShort(R.string.tips_success);
                        finish();
                    }

                    @Override
                    protected void onFailure(String message) {
                        ToastUtils.showShort(message);
                    }
                };
                addDisposable(observer);
                // Only the number and the code are set on the request. The other
                // ProfileUpdateRequest fields keep whatever the constructor gives them.
                ProfileUpdateRequest form = new ProfileUpdateRequest();
                form.mobile = mobile;
                form.verifyCode = code;
                ApiRepository.getInstance()
                        .updateProfile(form)
                        .compose(RxSchedulers.ioToMain())
                        .subscribe(observer);
            }
        });
        mBindMobileNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trimming sends a number typed with surrounding spaces without them. Input made
                // only of spaces becomes empty and fails the submit check.
                mobile = s.toString().trim();
            }
        });
        mBindMobileCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The code is trimmed the same way, and both the submit check and the request use
                // this value.
                code = s.toString().trim();
            }
        });
    }

    @OnClick(R.id.bind_mobile_get_verify_code)
    public void onMBindMobileGetVerifyCodeClicked() {
        // Only the number is needed to ask for a code; the code itself is not checked until
        // submit.
        if (mobile == null || TextUtils.isEmpty(mobile)) {
            ToastUtils.showShort(R.string.tips_mobile_must_not_be_null);
            return;
        }

        NetworkAwareObserver<Response<Void>> observer = new NetworkAwareObserver<Response<Void>>() {
            @Override
            public void onNext(Response<Void> response) {
                ToastUtils.showShort(R.string.tips_send_success);

                mBindMobileCode.requestFocus();
                // A countdown left from an earlier successful request is disposed first, so two
                // timers never write to the button at once.
                if (countdownDisposable != null && !countdownDisposable.isDisposed()) {
                    countdownDisposable.dispose();
                    countdownDisposable = null;
                }

                // 60-second countdown before the code can be requested again
                countdownDisposable = Observable.interval(1, TimeUnit.SECONDS)
                        .compose(RxSchedulers.mainThread())
                        .doOnNext(new Consumer<Long>() {
                            @Override
                            public void accept(Long x) {
                                // interval emits 0, 1, 2 and so on, one second apart. While x is
                                // below 60 the button is disabled and shows 60 − x, so x = 0 shows
                                // 60S and x = 59 shows 1S.
                                if (x < 60) {
                                    mBindMobileGetVerifyCode.setEnabled(false);
                                    mBindMobileGetVerifyCode.setText((60 - x)+"S");
                                } else {
                                    // From x = 60 on, the button is enabled again and shows its
                                    // original get-code label.
                                    mBindMobileGetVerifyCode.setEnabled(true);
                                    mBindMobileGetVerifyCode.setText(R.string.button_sign_in_get_verify_code);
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
        addDisposable(observer);
        ApiRepository.getInstance()
                .requestSmsCode(mobile)
                .compose(RxSchedulers.ioToMain())
                .subscribe(observer);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing here stops interval ticks from touching the button after the activity is
        // destroyed. Nulling the field matches the reset done before each new countdown.
        if (countdownDisposable != null && !countdownDisposable.isDisposed()) {
            countdownDisposable.dispose();
            countdownDisposable = null;
        }
    }
}
