/*
 * The settings hub: each row click opens a route, clears the cache, opens the app's market page or
 * signs out. initData shows the current cache size. The sign-out row calls the logout API and, on
 * success, clears the token and user info, posts EventCenter(1) and finishes. The activity also
 * listens on the default EventBus between onCreate and onDestroy and finishes itself on any code-1
 * event, so a sign-out from another screen, such as PasswordSettingActivity, closes it too.
 */
package fun.dada.app.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.doumidou.core.sdk.cache.CacheManager;
import com.doumidou.core.sdk.rx.RxUtils;

import fun.dada.app.R;
import fun.dada.app.common.UiUtils;
import fun.dada.app.common.UserInfoStore;
import fun.dada.app.common.AccessTokenStore;
import fun.dada.app.base.AActivity;
import fun.dada.app.data.api.observer.NetworkAwareObserver;
import fun.dada.app.data.ApiRepository;
import fun.dada.app.event.EventCenter;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;

import retrofit2.Response;

@Route(path = "/ui/setting")
public class SettingActivity extends AActivity {

    @BindView(R.id.setting_clear_cache_content)
    TextView mSettingClearCacheContent;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void initViews() {
        setTitle(R.string.button_setting);
    }

    @Override
    protected void initData() {
        // The cache size is read once here. Afterwards only the clear-cache click changes the
        // label, by setting it directly to "0M".
        showCacheSize();
    }

    @OnClick(R.id.setting_user_info)
    public void onMSettingUserInfoClicked() {
        ARouter.getInstance().build("/ui/user_info").navigation();
    }

    @OnClick(R.id.setting_account)
    public void onMSettingAccountClicked() {
        ARouter.getInstance().build("/ui/account").navigation();
    }

    @OnClick(R.id.setting_notify)
    public void onMSettingNotifyClicked() {
        // The fragment_container route gets its content from FRAGMENT_ID and its title from TITLE;
        // the notify, secret and about rows differ only in these two extras.
        ARouter.getInstance().build("/ui/fragment_container")
                .withString("TITLE", getString(R.string.label_setting_notify))
                .withInt("FRAGMENT_ID", 3)
                .navigation();
    }

    @OnClick(R.id.setting_secret)
    public void onMSettingSecretClicked() {
        ARouter.getInstance().build("/ui/fragment_container")
                .withString("TITLE", getString(R.string.label_setting_secret))
                .withInt("FRAGMENT_ID", 4)
                .navigation();
    }


    @OnClick({R.id.setting_clear_cache})
    public void onMSettingClearCacheClicked() {
        // Clearing runs on RxJava's io scheduler, off the main thread, while the label is set to
        // "0M" at once, before clearing has finished. Nothing from clearCache is reported back to
        // the screen.
        Schedulers.io().scheduleDirect(new Runnable(){

            @Override
            public void run() {
                CacheManager.getInstance().clearCache(SettingActivity.this);
            }
        });
        mSettingClearCacheContent.setText("0M");
    }


    @OnClick(R.id.setting_about)
    public void onMSettingAboutClicked() {
        ARouter.getInstance().build("/ui/fragment_container")
                .withString("TITLE", getString(R.string.label_setting_about))
                .withInt("FRAGMENT_ID", 2)
                .navigation();
    }


    @OnClick({R.id.setting_help})
    public void onMSettingHelpClicked() {

    }

    @OnClick(R.id.setting_encourage)
    public void onMSettingEncourageClicked() {
        // Passes the running app's own package name, so the market page opened belongs to this
        // app.
        UiUtils.openMarket(this, AppUtils.getAppPackageName());
    }

    @OnClick(R.id.setting_feedback)
    public void onMSettingFeedbackClicked() {
        ARouter.getInstance().build("/ui/feedbacks").navigation();

    }

    @OnClick(R.id.setting_sign_out)
    public void onMSettingSignOutClicked() {
        // Any Response from logout is treated as success. onFailure only shows the message as a
        // toast, leaving the stores and the screen as they were.
        NetworkAwareObserver<Response<Void>> observer = new NetworkAwareObserver<Response<Void>>() {
            @Override
            public void onNext(Response<Void> response) {
                onSuccess(response);
            }

            @Override
            protected void onFailure(String errorMsg) {
                ToastUtils.showShort(errorMsg);
            }

            public void onSuccess(Response<Void> data) {
                // Local sign-out happens only after the logout call reports success. The stores
                // are cleared before code 1 is posted, so subscribers already see no token.
                AccessTokenStore.getInstance().clear();
                UserInfoStore.getInstance().clear();
                // This activity is itself subscribed, so its onEvent also receives code 1 and
                // calls finish; finish can therefore be reached by both paths.
                EventBus.getDefault().post(new EventCenter(1));
                SettingActivity.this.finish();

            }
        };
        ApiRepository.getInstance().logout().compose(RxUtils.applySchedulers()).subscribe(observer);
    }

    private void showCacheSize() {
        // byte2FitMemorySize formats the byte count with a unit. A zero count gives "0.000B",
        // which, like a null or empty result, is shown as "0M" to match what the clear-cache click
        // sets.
        String totalCacheSize = ConvertUtils.byte2FitMemorySize(CacheManager.getInstance().getCacheSize(this));
        if (totalCacheSize != null && !TextUtils.isEmpty(totalCacheSize) && !"0.000B".equalsIgnoreCase(totalCacheSize)) {
            mSettingClearCacheContent.setText(totalCacheSize);
        } else {
            mSettingClearCacheContent.setText("0M");
        }
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // EventBus throws on register if the class has no @Subscribe method; onEvent is that
        // method.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventCenter eventCenter) {
        if (eventCenter == null) {
            return;
        }
        // Only code 1 closes this screen; every other code is ignored.
        if (eventCenter.getCode() == 1) {
            this.finish();
        }
    }


}
