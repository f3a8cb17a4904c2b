/*
 * Shows three privacy choices, for friends, wardrobe and collocation, each as a label taken from
 * the secret_list string array, and saves each pick to the server. initViews labels all three with
 * the array's first entry and creates a default settings object. loadData replaces that object
 * with the server copy and relabels the rows from the stored indexes. Tapping a row records which
 * row it was in selectedItem and opens one shared action sheet; the picked position becomes that
 * row's field value, and the whole object is sent through saveSettings.
 */
package fun.dada.app.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.ToastUtils;
import com.doumidou.core.sdk.rx.RxTransformers;
import com.flyco.dialog.listener.OnOperItemClickL;
import com.flyco.dialog.widget.ActionSheetDialog;

import fun.dada.app.R;
import fun.dada.app.base.AFragment;
import fun.dada.app.data.ApiRepository;
import fun.dada.app.data.api.observer.NetworkAwareObserver;
import fun.dada.app.data.api.request.PrivacySettings;

import retrofit2.Response;

/**
 * Registered with ARouter under this path so the fragment can be opened by route.
 */
@Route(path = "/ui/setting_secret")
public class SettingSecretFragment extends AFragment {

    /**
     * Built on the first tap and reused for every row after that; its item listener reads
     * selectedItem at the moment an item is tapped.
     */
    private ActionSheetDialog dialog = null;

    /**
     * Records which row the open sheet belongs to: -1 for friends, 0 for wardrobe, 1 for
     * collocation. These codes are unrelated to the list positions the sheet reports.
     */
    private int selectedItem;

    private PrivacySettings settings;

    @BindView(R.id.setting_secret_collocation_content)
    TextView mSettingSecretCollocationContent;
    @BindView(R.id.setting_secret_friends_content)
    TextView mSettingSecretFriendsContent;
    @BindView(R.id.setting_secret_wardrobe_content)
    TextView mSettingSecretWardrobeContent;

    @Override
    protected void initViews() {
        // Default object, so a pick made before loadData completes still has a target; only the
        // picked field is sent from it.
        settings = new PrivacySettings();

        // Shown until loadData returns. Entry 0 is also what bindSettings falls back to for a
        // value out of range.
        mSettingSecretFriendsContent.setText(getResources().getStringArray(R.array.secret_list)[0]);
        mSettingSecretWardrobeContent.setText(getResources().getStringArray(R.array.secret_list)[0]);
        mSettingSecretCollocationContent.setText(getResources().getStringArray(R.array.secret_list)[0]);
    }

    @Override
    protected void loadData() {
        NetworkAwareObserver<PrivacySettings> subscriber = new NetworkAwareObserver<PrivacySettings>() {
            @Override
            public void onNext(PrivacySettings settings) {
                bindSettings(settings);

            }

            public void bindSettings(PrivacySettings privacy) {
                if (privacy != null) {
                    // The object is kept even when a value is out of range, so a later save sends
                    // that raw value back for the rows that were not picked.
                    SettingSecretFragment.this.settings = privacy;

                    String[] privacyList = getResources().getStringArray(R.array.secret_list);

                    // Each stored value is an index into secret_list, and anything negative or not
                    // below the array length shows entry 0. For example, a value equal to the
                    // array length would overflow the array, so it shows entry 0.
                    mSettingSecretFriendsContent
                            .setText(privacy.privacyFriends >= 0 && privacy.privacyFriends < privacyList.length
                                    ? privacyList[privacy.privacyFriends]
                                    : privacyList[0]);

                    mSettingSecretWardrobeContent
                            .setText(privacy.privacyItems >= 0 && privacy.privacyItems < privacyList.length
                                    ? privacyList[privacy.privacyItems]
                                    : privacyList[0]);

                    mSettingSecretCollocationContent
                            .setText(privacy.privacyCoordinates >= 0 && privacy.privacyCoordinates < privacyList.length
                                    ? privacyList[privacy.privacyCoordinates]
                                    : privacyList[0]);

                }
            }

            @Override
            protected void onFailure(String msg) {
                ToastUtils.showShort(msg);
            }
        };
        addDisposable(subscriber);
        // Privacy values are read through getPrivacySettings and written through
        // updatePrivacySettings; both carry PrivacySettings.
        ApiRepository.getInstance().getPrivacySettings()
                .compose(RxTransformers.applySchedulers())
                .subscribe(subscriber);
    }

    @OnClick({R.id.setting_secret_friends})
    public void onMSettingSecretFriendsClicked() {
        selectedItem = -1;
        showPicker();
    }

    @OnClick({R.id.setting_secret_wardrobe})
    public void onMSettingSecretWardrobeClicked() {
        selectedItem = 0;
        showPicker();
    }

    @OnClick({R.id.setting_secret_collocation})
    public void onMSettingSecretCollocationClicked() {

        selectedItem = 1;
        showPicker();
    }

    private void showPicker() {
        // The dialog is built only once, so the string array, the accent colour and the listener
        // are set up on the first tap; later taps only show it again.
        if (dialog == null) {
            dialog = new ActionSheetDialog(getContext(), getResources().getStringArray(R.array.secret_list), null);
            dialog.isTitleShow(false);
            dialog.itemTextColor(ContextCompat.getColor(getContext(), R.color.colorAccent));
            dialog.setOnOperItemClickL(new OnOperItemClickL() {
                @Override
                public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {

                    dialog.dismiss();

                    // The tapped position is written straight into the field, so the saved value
                    // is the list index of the label now shown.
                    if (selectedItem == -1) {
                        mSettingSecretFriendsContent.setText(getResources().getStringArray(R.array.secret_list)[position]);
                        settings.privacyFriends = position;
                        saveSettings();

                    } else if (selectedItem == 0) {
                        mSettingSecretWardrobeContent.setText(getResources().getStringArray(R.array.secret_list)[position]);
                        settings.privacyItems = position;
                        saveSettings();

                    } else if (selectedItem == 1) {
                        mSettingSecretCollocationContent.setText(getResources().getStringArray(R.array.secret_list)[position]);
                        settings.privacyCoordinates = position;
                        saveSettings();

                    }
                }
            });
        }

        // An open sheet is dismissed and then shown again, rather than calling show on a dialog
        // that is already showing.
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog.show();
    }

    /**
     * Sends the settings object after each pick: every field once loaded, else the picked ones.
     * The reply is ignored and a failure is told.
     */
    private void saveSettings() {
        // Each pick sends its own request, and nothing here waits for an earlier save to finish.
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
        ApiRepository.getInstance().updatePrivacySettings(settings)
                .compose(RxTransformers.applySchedulers())
                .subscribe(subscriber);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_setting_secret;
    }

    @Override
    protected boolean isLoginRequired() {
        return false;
    }
}
