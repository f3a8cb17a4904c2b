/*
 * Lets a signed-in user set a new password and then signs them out locally. Two text watchers keep
 * trimmed copies of both fields in password and passwordConfirm. The submit button validates those
 * copies in order and, if all checks pass, sends a ProfileUpdateRequest through ApiRepository. A
 * successful response clears the token and user-info stores, posts EventCenter(1) so subscribers
 * such as MineFragment and SettingActivity switch to the signed-out state, and closes the screen.
 */
package fun.dada.app.ui;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.ToastUtils;
import com.doumidou.core.sdk.rx.RxUtils;

import fun.dada.app.R;
import fun.dada.app.common.AccessTokenStore;
import fun.dada.app.common.UserInfoStore;
import fun.dada.app.base.AActivity;
import fun.dada.app.data.api.observer.NetworkAwareObserver;
import fun.dada.app.data.api.request.ProfileUpdateRequest;
import fun.dada.app.data.ApiRepository;
import fun.dada.app.event.EventCenter;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Response;

@Route(path = "/ui/password_setting")
public class PasswordSettingActivity extends AActivity {

    @BindView(R.id.password_setting_password)
    AppCompatEditText mPasswordSettingPassword;
    @BindView(R.id.password_setting_password_confirm)
    AppCompatEditText mPasswordSettingPasswordConfirm;

    /**
     * Trimmed text of the two edit boxes. Each stays null until the user first types into that
     * box.
     */
    private String password;
    private String passwordConfirm;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_password_setting;
    }

    @Override
    protected void initViews() {
        setTitle(R.string.title_password_setting);
        titleBar.setRightTextButton(R.string.button_submit, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run in a fixed order and stop at the first failure, so only one toast
                // appears: empty password, then empty confirmation, then mismatch, then length.
                if (password == null || TextUtils.isEmpty(password)) {
                    ToastUtils.showShort(R.string.tips_password_must_not_be_null);
                    return;
                }
                if (passwordConfirm == null || TextUtils.isEmpty(passwordConfirm)) {
                    ToastUtils.showShort(R.string.tips_password_confirm_must_not_be_null);
                    return;
                }
                // The comparison keeps case, so "Abc123" and "abc123" differ.
                if(!password.equals(passwordConfirm)) {
                    ToastUtils.showShort(R.string.tips_password_not_equal);
                    return;
                }
                // Length is checked on the trimmed value, with both bounds inclusive: 6 to 20
                // characters pass. For example, "  abc12 " trims to 5 characters and is refused,
                // while "abc123" passes.
                if (password.length() < 6 || password.length() > 20) {
                    // The label_password_setting string doubles as the toast text for a bad
                    // length.
                    ToastUtils.showShort(R.string.label_password_setting);
                    return;
                }
                NetworkAwareObserver<Response<Void>> observer = new NetworkAwareObserver<Response<Void>>() {
                    @Override
                    public void onNext(Response<Void> response) {
                        // onNext hands each Response to onSuccess without reading it.
                        onSuccess(response);
                    }

                    @Override
                    protected void onFailure(String errorMsg) {
                        ToastUtils.showShort(errorMsg);
                    }

                    public void onSuccess(Response<Void> data) {
                        ToastUtils.showShort(R.string.tips_success);
                        // The local token and user info are cleared after the password change, so
                        // the user must sign in again. Code 1 is posted after clearing, so
                        // subscribers already see empty stores.
                        AccessTokenStore.getInstance().clear();
                        UserInfoStore.getInstance().clear();
                        EventBus.getDefault().post(new EventCenter(1));
                        PasswordSettingActivity.this.finish();
                    }
                };
                addDisposable(observer);
                ProfileUpdateRequest profileUpdateRequest = new ProfileUpdateRequest();
                profileUpdateRequest.password = password;
                profileUpdateRequest.passwordConfirmation = passwordConfirm;
                ApiRepository.getInstance().updateProfile(profileUpdateRequest).compose(RxUtils.applySchedulers()).subscribe(observer);
            }
        });
        mPasswordSettingPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Stores the trimmed text, so spaces around the password are never sent.
                password = s.toString().trim();
            }
        });
        mPasswordSettingPasswordConfirm.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trimmed the same way as the password, so the equals check and the request
                // compare like with like.
                passwordConfirm = s.toString().trim();
            }
        });
    }

    @Override
    protected void initData() {

    }

}
