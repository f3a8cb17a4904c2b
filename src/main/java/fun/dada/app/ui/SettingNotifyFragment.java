/*
 * Shows a user's notification preferences as six switches and sends each change to the server.
 * initViews must run before loadData: it creates the shared settings object and attaches the
 * switch listeners, which write 1 or 0 into that object and send the whole object through
 * saveSettings. loadData replaces the object with the server copy and sets the switches from it,
 * which fires the same listeners for any switch whose state changes. The new-message switch acts
 * as a master over the follow, like and comment switches: it checks, unchecks, enables and
 * disables them together, and it turns itself off when all three are off.
 */
package fun.dada.app.ui;

import android.widget.CompoundButton;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.ToastUtils;
import com.doumidou.core.sdk.rx.RxTransformers;

import fun.dada.app.R;
import fun.dada.app.base.AFragment;
import fun.dada.app.data.ApiRepository;
import fun.dada.app.data.api.observer.NetworkAwareObserver;
import fun.dada.app.data.api.request.NotificationSettings;

import retrofit2.Response;

/**
 * Registers the fragment with ARouter under this path so it can be opened by route.
 */
@Route(path = "/ui/setting_notify")
public class SettingNotifyFragment extends AFragment {

    /**
     * Shared by every listener and both network calls. Each save sends what this object holds at
     * that moment, and loadData swaps in a new instance.
     */
    private NotificationSettings settings;

    @BindView(R.id.setting_notify_activity_switch)
    SwitchCompat mSettingNotifyActivitySwitch;
    @BindView(R.id.setting_notify_comment_switch)
    SwitchCompat mSettingNotifyCommentSwitch;
    @BindView(R.id.setting_notify_follow_switch)
    SwitchCompat mSettingNotifyFollowSwitch;
    @BindView(R.id.setting_notify_like_switch)
    SwitchCompat mSettingNotifyLikeSwitch;
    @BindView(R.id.setting_notify_new_msg_switch)
    SwitchCompat mSettingNotifyNewMsgSwitch;

    @BindView(R.id.setting_notify_show_detail_switch)
    SwitchCompat mSettingNotifyShowDetailSwitch;

    @Override
    protected void initViews() {
        // Default object, so listeners have something to write to before loadData replaces it with
        // the server copy; only the fields they set are sent from it.
        settings = new NotificationSettings();

        // The master has no field of its own in settings, so toggling it saves nothing directly.
        // Its three setChecked calls fire the child listeners, and each of those saves. For
        // example, turning the master off sends one request for each child that was on, then
        // leaves all three children disabled so their rows ignore taps.
        mSettingNotifyNewMsgSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                mSettingNotifyFollowSwitch.setChecked(isChecked);
                mSettingNotifyLikeSwitch.setChecked(isChecked);
                mSettingNotifyCommentSwitch.setChecked(isChecked);

                // The enabled state only gates the container taps below. setChecked still changes
                // a disabled switch, as bindSettings does.
                mSettingNotifyFollowSwitch.setEnabled(isChecked);
                mSettingNotifyLikeSwitch.setEnabled(isChecked);
                mSettingNotifyCommentSwitch.setEnabled(isChecked);
            }
        });

        mSettingNotifyFollowSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // When the last of the three goes off, the master is unchecked, which runs its
                // listener again: the children are already off and now become disabled. During the
                // master's own cascade only the third child's listener meets this condition, and
                // its setChecked(false) then changes nothing because the master is already off.
                if (!isChecked && !mSettingNotifyLikeSwitch.isChecked() && !mSettingNotifyCommentSwitch.isChecked()) {
                    mSettingNotifyNewMsgSwitch.setChecked(false);
                }
                // Flags are written as 1 for on and 0 for off; bindSettings treats any value other
                // than 1 as off.
                settings.notificationFollowed = isChecked ? 1 : 0;
                saveSettings();
            }
        });

        mSettingNotifyLikeSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!isChecked && !mSettingNotifyFollowSwitch.isChecked() && !mSettingNotifyCommentSwitch.isChecked()) {
                    mSettingNotifyNewMsgSwitch.setChecked(false);
                }
                settings.notificationLiked = isChecked ? 1 : 0;
                saveSettings();
            }
        });

        mSettingNotifyCommentSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!isChecked && !mSettingNotifyLikeSwitch.isChecked() && !mSettingNotifyFollowSwitch.isChecked()) {
                    mSettingNotifyNewMsgSwitch.setChecked(false);
                }
                settings.notificationCommented = isChecked ? 1 : 0;
                saveSettings();
            }
        });

        mSettingNotifyActivitySwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // This switch writes notificationFollowings, not notificationFollowed, which
                // belongs to the follow switch.
                settings.notificationFollowings = isChecked ? 1 : 0;
                saveSettings();
            }
        });

        mSettingNotifyShowDetailSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                settings.notificationDetailed = isChecked ? 1 : 0;
                saveSettings();
            }
        });
    }

    @Override
    protected void loadData() {
        // A failure is told; the switches keep their current state.
        NetworkAwareObserver<NotificationSettings> subscriber = new NetworkAwareObserver<NotificationSettings>() {
            @Override
            public void onNext(NotificationSettings settings) {
                bindSettings(settings);
            }

            public void bindSettings(NotificationSettings settings) {
                // A null body leaves both the default object and the switches as they are.
                if (settings != null) {
                    // The parameter shadows the field, so the field is reached through the
                    // qualified name.
                    SettingNotifyFragment.this.settings = settings;
                    // Each setChecked that changes a switch fires its listener, which writes the
                    // same value back and sends a save. Because follow, like and comment are set
                    // in that order, a load that turns the last of them off also unchecks and
                    // disables through the master. The master itself is not set from the loaded
                    // values.
                    mSettingNotifyFollowSwitch.setChecked(settings.notificationFollowed == 1);
                    mSettingNotifyLikeSwitch.setChecked(settings.notificationLiked == 1);
                    mSettingNotifyCommentSwitch.setChecked(settings.notificationCommented == 1);
                    mSettingNotifyActivitySwitch.setChecked(settings.notificationFollowings == 1);
                    mSettingNotifyShowDetailSwitch.setChecked(settings.notificationDetailed == 1);
                }
            }

            @Override
            protected void onFailure(String msg) {
                ToastUtils.showShort(msg);
            }
        };
        addDisposable(subscriber);
        ApiRepository.getInstance().getNotificationSettings()
                .compose(RxTransformers.applySchedulers())
                .subscribe(subscriber);
    }

    @OnClick({R.id.setting_notify_new_msg_switch_container})
    public void onMSettingNotifyNewMsgSwitchContainerClicked() {
        // Toggles the master, and its listener then cascades to the three child switches.
        mSettingNotifyNewMsgSwitch.setChecked(!mSettingNotifyNewMsgSwitch.isChecked());
    }

    @OnClick({R.id.setting_notify_follow_switch_container})
    public void onMSettingNotifyFollowSwitchContainerClicked() {
        // The follow switch is disabled while the master is off, so a tap on its row does nothing
        // then; the like and comment rows behave the same way.
        if (mSettingNotifyFollowSwitch.isEnabled()) {
            mSettingNotifyFollowSwitch.setChecked(!mSettingNotifyFollowSwitch.isChecked());
        }
    }

    @OnClick({R.id.setting_notify_like_switch_container})
    public void onMSettingNotifyLikeSwitchContainerClicked() {
        if (mSettingNotifyLikeSwitch.isEnabled()) {
            mSettingNotifyLikeSwitch.setChecked(!mSettingNotifyLikeSwitch.isChecked());
        }
    }

    @OnClick({R.id.setting_notify_comment_switch_container})
    public void onMSettingNotifyCommentSwitchContainerClicked() {
        if (mSettingNotifyCommentSwitch.isEnabled()) {
            mSettingNotifyCommentSwitch.setChecked(!mSettingNotifyCommentSwitch.isChecked());
        }
    }

    @OnClick({R.id.setting_notify_activity_switch_container})
    public void onMSettingNotifyActivitySwitchContainerClicked() {
        mSettingNotifyActivitySwitch.setChecked(!mSettingNotifyActivitySwitch.isChecked());
    }

    @OnClick({R.id.setting_notify_show_detail_switch_container})
    public void onMSettingNotifyShowDetailSwitchContainerClicked() {
        mSettingNotifyShowDetailSwitch.setChecked(!mSettingNotifyShowDetailSwitch.isChecked());
    }


    /**
     * Each call starts a separate request carrying the current object: every field once loaded,
     * else the ones set. The reply is ignored and a failure is told.
     */
    private void saveSettings() {
        // Several saves can be in flight at once, for example three from one master toggle, and
        // nothing here waits for an earlier one to finish.
        NetworkAwareObserver<Response<Void>> subscriber = new NetworkAwareObserver<Response<Void>>() {
            @Override
            public void onNext(Response<Void> response) {
                onSaved(response);
            }

            @Override
            protected void onFailure(String msg) {
                ToastUtils.showShort(msg);
            }

            public void onSaved(Response<Void> response) {
            }
        };
        addDisposable(subscriber);
        ApiRepository.getInstance().updateNotificationSettings(settings)
                .compose(RxTransformers.applySchedulers())
                .subscribe(subscriber);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_setting_notify;
    }

    @Override
    protected boolean isLoginRequired() {
        // Returns false, so the base class is not told that this screen needs a login.
        return false;
    }
}
