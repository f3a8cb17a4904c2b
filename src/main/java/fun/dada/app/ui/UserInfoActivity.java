/*
 * Shows the signed-in user's profile and lets the user edit each field. Edits go through in-place
 * pickers, a shared text-editing route, a tag route or an image picker with cropping. initData
 * fills the option lists that loadUserInfo searches with indexOf to turn stored values into index
 * fields. The pickers start from those indexes, and their confirm handlers compare against them to
 * skip unchanged values. Results from other screens return through onActivityResult, keyed by the
 * REQUEST_ codes. Every field change is sent to the server as a partial ProfileUpdateRequest
 * through saveProfile.
 */
package fun.dada.app.ui;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bilibili.boxing.Boxing;
import com.bilibili.boxing.model.config.BoxingConfig;
import com.bilibili.boxing.model.config.BoxingCropOption;
import com.bilibili.boxing.model.entity.BaseMedia;
import com.bilibili.boxing.model.entity.impl.ImageMedia;
import com.bilibili.boxing.utils.BoxingFileHelper;
import com.bilibili.boxing_impl.ui.BoxingActivity;
import com.blankj.utilcode.util.PathUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.doumidou.core.sdk.image.ImageLoader;
import com.doumidou.core.sdk.image.ImageOptions;
import com.doumidou.core.sdk.rx.RxUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;

import fun.dada.app.R;
import fun.dada.app.DateFormats;
import fun.dada.app.event.EventCenter;
import fun.dada.app.common.UiUtils;
import fun.dada.app.common.GsonHolder;
import fun.dada.app.common.UserInfoStore;
import fun.dada.app.base.AActivity;
import fun.dada.app.data.ApiRepository;
import fun.dada.app.data.api.observer.ApiObserver;
import fun.dada.app.data.api.request.ProfileUpdateRequest;
import fun.dada.app.data.model.Tag;
import fun.dada.app.data.model.UserInfo;
import fun.dada.app.widgets.AreaPickerDialog;
import fun.dada.app.widgets.DatePickerDialog;
import fun.dada.app.widgets.MeasurementsPickerDialog;
import fun.dada.app.widgets.OptionPickerDialog;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;

import retrofit2.Response;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;
import top.zibin.luban.OnRenameListener;

/**
 * ARouter path under which this screen is registered; other screens reach it by building this
 * path.
 */
@Route(path = "/ui/user_info")
public class UserInfoActivity extends AActivity {

    /**
     * Request codes only need to differ from one another, so that the switch in onActivityResult
     * can tell the returning screen apart. REQUEST_AVATAR goes to the Boxing picker, and the rest
     * go to ARouter navigation.
     */
    static final int REQUEST_AVATAR = 2048;
    static final int REQUEST_ACCOUNT = 4;
    static final int REQUEST_POSITION = 5;
    static final int REQUEST_SIGNATURE = 6;
    static final int REQUEST_TAGS = 12;

    @BindView(R.id.user_info_account)
    TextView mUserInfoAccount;
    @BindView(R.id.user_info_location)
    TextView mUserInfoLocation;
    @BindView(R.id.user_info_occupation)
    TextView mUserInfoOccupation;
    @BindView(R.id.user_info_signature)
    TextView mUserInfoSignature;
    @BindView(R.id.user_info_tags)
    TextView mUserInfoTags;
    @BindView(R.id.user_info_sex)
    TextView mUserInfoSex;
    @BindView(R.id.user_info_birthday)
    TextView mUserInfoBirthday;
    @BindView(R.id.user_info_height)
    TextView mUserInfoHeight;
    @BindView(R.id.user_info_weight)
    TextView mUserInfoWeight;
    @BindView(R.id.user_info_avatar)
    ImageView mUserInfoAvatar;
    @BindView(R.id.user_info_measurements)
    TextView mUserInfoMeasurements;

    /**
     * The location, birthday and measurements dialogs are built on first use and then reused, so
     * their listeners are created once. optionPicker is replaced on every showOptionPicker call.
     */
    private AreaPickerDialog locationPicker = null;
    private DatePickerDialog birthdayPicker = null;
    private OptionPickerDialog optionPicker = null;
    private MeasurementsPickerDialog measurementsPicker = null;
    /**
     * Display strings for the pickers. A picker reports the position of the chosen entry, and that
     * position is what the index fields below hold.
     */
    private List<String> sexOptions = new ArrayList<>();
    private List<String> heightOptions = new ArrayList<>();
    private List<String> weightOptions = new ArrayList<>();
    private List<String> bustOptions = new ArrayList<>();
    private List<String> waistOptions = new ArrayList<>();
    private List<String> hipOptions = new ArrayList<>();
    /**
     * Here -1 means no known selection. indexOf also yields -1 when a stored value lies outside a
     * list; for example, a height of 210 gives "210cm", which is not in the 130–200 list.
     */
    private int sexIndex = -1;
    private int heightIndex = -1;
    private int weightIndex = -1;
    private int bustIndex = -1;
    private int waistIndex = -1;
    private int hipIndex = -1;
    /**
     * Profile object taken from UserInfoStore. The edit handlers write accepted changes back into
     * it, so later pickers and equality checks see the new values.
     */
    private UserInfo userInfo = null;
    /**
     * Tag names handed to the tag screen as its starting list. The list is replaced wholesale by
     * that screen's result.
     */
    private ArrayList<String> tagNames = null;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_info;
    }

    @Override
    protected void initData() {
        setTitle(R.string.label_setting_user_info);
        // Position 0 and 1 of this list are what sexIndex and the sent sex value refer to.
        sexOptions.add("女");
        sexOptions.add("男");
        // Gives 71 entries, so the index is height minus 130; for example, 175cm sits at index 45.
        for (int i = 130; i <= 200; i++) {
            heightOptions.add(i + "cm");
        }
        // Gives 116 entries, so the index is weight minus 35; for example, 60kg sits at index 25.
        for (int i = 35; i <= 150; i++) {
            weightOptions.add(i + "kg");
        }
        // The three body measurement lists share the range 50–150cm, 101 entries each, so the
        // index is the value minus 50.
        for (int i = 50; i <= 150; i++) {
            bustOptions.add(i + "cm");
            waistOptions.add(i + "cm");
            hipOptions.add(i + "cm");
        }
        // Must exist before loadUserInfo runs, because that method appends the stored tag names to
        // it.
        tagNames = new ArrayList<>();
    }

    @Override
    protected void loadUserInfo() {
        // Nothing on screen is filled when the store returns null, and all index fields then stay
        // -1.
        userInfo = UserInfoStore.getInstance().getUserInfo();
        if (userInfo != null) {
            // Avatar from the stored URI, falling back to a default image chosen by the stored sex
            // while loading and on failure.
            ImageLoader.getInstance().load(this, new ImageOptions.Builder()
                    .uri(Uri.parse(userInfo.getAvatar()))
                    .transform(2)
                    .placeholder(UiUtils.getDefaultAvatar(userInfo.sex))
                    .error(UiUtils.getDefaultAvatar(userInfo.sex))
                    .target(mUserInfoAvatar)
                    .build());
            String nickName = userInfo.nickName;
            if (nickName != null && !TextUtils.isEmpty(nickName)) {
                mUserInfoAccount.setText(nickName);
            }
            // Province and city are joined with no separator. The field is left empty when both
            // are missing, and shows just one of them when the other is missing.
            String location = "";
            if (userInfo.province != null && !TextUtils.isEmpty(userInfo.province)) {
                location = userInfo.province;
            }
            if (userInfo.city != null && !TextUtils.isEmpty(userInfo.city)) {
                location = location + userInfo.city;
            }
            mUserInfoLocation.setText(location);
            String occupation = userInfo.occupation;
            if (occupation != null && !TextUtils.isEmpty(occupation)) {
                mUserInfoOccupation.setText(occupation);
            }
            String signature = userInfo.signature;
            if (signature != null && !TextUtils.isEmpty(signature)) {
                mUserInfoSignature.setText(signature);
            }
            String birthday = userInfo.birthday;
            if (birthday != null && !TextUtils.isEmpty(birthday)) {
                mUserInfoBirthday.setText(birthday);
            }
            // bwh is a JSON array of bust, waist and hip numbers without units, the same form
            // showMeasurementsPicker writes. For example, ["88","62","90"] is shown as "88cm 62cm
            // 90cm" and sets the indexes to 38, 12 and 40.
            String bwh = userInfo.bwh;
            if (bwh != null && !TextUtils.isEmpty(bwh)) {
                try {
                    JSONArray array = new JSONArray(bwh);
                    if (array.length() > 0) {
                        StringBuilder builder = new StringBuilder();
                        // Every element is displayed, but only the first three set indexes. A
                        // value outside 50–150 leaves its index at -1.
                        for (int i = 0; i < array.length(); i++) {
                            String data = array.getString(i);
                            builder.append(data);
                            builder.append("cm").append(" ");
                            if (i == 0) {
                                bustIndex = bustOptions.indexOf(data+"cm");
                            } else if (i == 1) {
                                waistIndex = waistOptions.indexOf(data+"cm");
                            } else if (i == 2) {
                                hipIndex = hipOptions.indexOf(data+"cm");
                            }
                        }
                        // trim drops the space appended after the last value.
                        mUserInfoMeasurements.setText(builder.toString().trim());
                    }
                } catch (JSONException e) {
                    // Malformed JSON leaves the measurement text and the three indexes unchanged.
                    e.printStackTrace();
                }
            }
            // The stored sex number is used directly as a position in sexOptions.
            sexIndex = userInfo.sex;
            mUserInfoSex.setText(UiUtils.getSexName(userInfo.sex));
            // A height of 0 or less counts as unset: the view keeps its layout text and
            // heightIndex stays -1.
            if (userInfo.height > 0) {
                heightIndex = heightOptions.indexOf(userInfo.height+"cm");
                mUserInfoHeight.setText(userInfo.height+"cm");
            }
            if (userInfo.weight > 0) {
                weightIndex = weightOptions.indexOf(userInfo.weight+"kg");
                mUserInfoWeight.setText(userInfo.weight+"kg");
            }
            // Names are shown comma-joined without spaces, for example "music,travel", and are
            // also collected into tagNames for the tag screen.
            if (userInfo.tags != null && !userInfo.tags.isEmpty()) {
                StringBuilder builder = new StringBuilder();
                int size = userInfo.tags.size();
                for (int i = 0; i < size; i++) {
                    Tag.TagsModel model = userInfo.tags.get(i);
                    tagNames.add(model.name);
                    builder.append(model.name);
                    if (i != size - 1) {
                        builder.append(",");
                    }
                }
                mUserInfoTags.setText(builder.toString().trim());
            }
        }
    }

    @OnClick(R.id.setting_user_info_avatar_container)
    public void onMSettingUserInfoAvatarContainerClicked() {
        // Picking and cropping only starts after the storage permission is granted. A refusal only
        // shows a toast.
        new RxPermissions(this)
                .request(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE})
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Boolean granted) {
                        onPermissionResult(granted);
                    }

                    public void onPermissionResult(Boolean permission) {
                        if (permission) {
                            // An empty cache directory means there is nowhere to write the cropped
                            // image, so the flow stops with a toast.
                            String directory = BoxingFileHelper.getCacheDir(UserInfoActivity.this);
                            if (TextUtils.isEmpty(directory)) {
                                Toast.makeText(getApplicationContext(),
                                        R.string.boxing_storage_deny, Toast.LENGTH_SHORT).show();
                                return;
                            }
                            // The crop output file is named after the current time in
                            // milliseconds, so each pick writes a new file in the cache directory.
                            Uri uri = new Uri.Builder()
                                    .scheme("file")
                                    .appendPath(directory)
                                    .appendPath(String.format(
                                            Locale.US, "%s.png", System.currentTimeMillis())).build();
                            // Square crop, limited to 400×400 pixels.
                            BoxingCropOption cropOption = new BoxingCropOption(uri)
                                    .aspectRatio(1f, 1f).withMaxResultSize(400, 400);
                            BoxingConfig config = new BoxingConfig(BoxingConfig.Mode.SINGLE_IMG)
                                    .needCamera(R.drawable.ic_camera)
                                    .withViewer(BoxingConfig.ViewMode.PREVIEW)
                                    .withCropOption(cropOption);
                            // Single-image mode with a camera entry and preview. The result comes
                            // back to onActivityResult under REQUEST_AVATAR.
                            Boxing.of(config)
                                    .withIntent(UserInfoActivity.this, BoxingActivity.class)
                                    .start(UserInfoActivity.this, REQUEST_AVATAR);
                        } else {
                            ToastUtils.showShort(R.string.error_tips_request_permission);
                        }
                    }
                });
    }

    @OnClick(R.id.user_info_account_container)
    public void onMUserInfoAccountContainerClicked() {
        // The editing route receives the current text as OLD_CONTENT and returns the edited text
        // in the "modify_content_resp" extra.
        ARouter.getInstance().build("/ui/modify_content")
                .withString("OLD_CONTENT", mUserInfoAccount.getText().toString())
                .navigation(this, REQUEST_ACCOUNT);
    }

    @OnClick(R.id.user_info_location_container)
    public void onMUserInfoLocationContainerClicked() {
        showLocationPicker();
    }

    @OnClick(R.id.user_info_occupation_container)
    public void onMUserInfoCarrierContainerClicked() {
        // Same editing route as the nickname, told apart only by REQUEST_POSITION when the result
        // returns.
        ARouter.getInstance().build("/ui/modify_content")
                .withString("OLD_CONTENT", mUserInfoOccupation.getText().toString())
                .navigation(this, REQUEST_POSITION);
    }

    @OnClick(R.id.user_info_signature_container)
    public void onMUserInfoSignatureContainerClicked() {
        // Same editing route again; the result is handled under REQUEST_SIGNATURE.
        ARouter.getInstance().build("/ui/modify_content")
                .withString("OLD_CONTENT", mUserInfoSignature.getText().toString())
                .navigation(this, REQUEST_SIGNATURE);
    }

    @OnClick(R.id.user_info_tags_container)
    public void onMUserInfoTagContainerClicked() {
        // TAG_TYPE "users" is passed to the tag screen along with the current names. The selection
        // comes back as a string list under "modify_content_resp".
        ARouter.getInstance().build("/ui/tags")
                .withStringArrayList("OLD_CONTENT", tagNames)
                .withString("TAG_TYPE", "users")
                .navigation(this, REQUEST_TAGS);
    }

    @OnClick(R.id.user_info_tags)
    public void onMUserInfoTagsClicked() {
        // Tapping the tag text itself opens the same tag screen with the same arguments as its
        // container.
        ARouter.getInstance()
                .build("/ui/tags")
                .withStringArrayList("OLD_CONTENT", tagNames)
                .withString("TAG_TYPE", "users")
                .navigation(this, REQUEST_TAGS);
    }

    @OnClick(R.id.user_info_sex_container)
    public void onMUserInfoSexContainerClicked() {
        // Type codes for showOptionPicker: 0 for sex, 1 for height, 2 for weight.
        showOptionPicker(0);
    }

    @OnClick(R.id.user_info_birthday_container)
    public void onMUserInfoBirthdayContainerClicked() {
        showBirthdayPicker();
    }

    @OnClick(R.id.user_info_height_container)
    public void onMUserInfoHeightContainerClicked() {
        showOptionPicker(1);
    }

    @OnClick(R.id.user_info_weight_container)
    public void onMUserInfoWeightContainerClicked() {
        showOptionPicker(2);
    }

    @OnClick(R.id.user_info_measurements_container)
    public void onMUserInfoMeasurementsContainerClicked() {
        showMeasurementsPicker();
    }

    /**
     * The listener is attached only when the dialog is first built. It reads the userInfo field
     * when confirm fires, so it always writes into the current profile object.
     */
    private void showLocationPicker() {
        if (locationPicker == null) {
            locationPicker = new AreaPickerDialog(this);
            locationPicker.setOnAreaSelectedListener(new AreaPickerDialog.OnAreaSelectedListener() {
                @Override
                public void onConfirm(String province, String city, String area) {
                    // The request carries only province and city; the area argument is neither
                    // sent nor shown.
                    ProfileUpdateRequest request = new ProfileUpdateRequest();
                    request.province = province;
                    request.city = city;
                    // Kept, so that reopening the picker starts at the saved area.
                    userInfo.province = province;
                    userInfo.city = city;
                    saveProfile(request);
                    mUserInfoLocation.setText(province + city);
                }

                @Override
                public void onCancel() {
                }
            });
        }
        // Each time the dialog is shown it is re-seeded with the current profile location, so an
        // earlier confirm is reflected.
        if (userInfo != null) {
            locationPicker.setSelectedArea(userInfo.province, userInfo.city);
        }
        locationPicker.show();
    }

    /**
     * The birthday is formatted and parsed with the same DateFormats.BIRTHDAY pattern. The stored
     * text, the displayed text and the sent value are therefore one string.
     */
    private void showBirthdayPicker() {
        if (birthdayPicker == null) {
            birthdayPicker = new DatePickerDialog(this);
            birthdayPicker.setListener(new DatePickerDialog.OnDateChosenListener() {
                @Override
                public void onConfirm(Date date) {
                    // The chosen date is sent on every confirm, even if it equals the stored
                    // birthday.
                    String selectedBirthday = TimeUtils.date2String(date, DateFormats.BIRTHDAY);
                    userInfo.birthday = selectedBirthday;
                    ProfileUpdateRequest request = new ProfileUpdateRequest();
                    request.birthday = selectedBirthday;
                    saveProfile(request);
                    mUserInfoBirthday.setText(selectedBirthday);
                }

                @Override
                public void onCancel() {
                }
            });
        }
        // The dialog keeps its own starting date when no birthday is stored.
        if (userInfo.birthday != null && !TextUtils.isEmpty(userInfo.birthday)) {
            birthdayPicker.setDate(TimeUtils.string2Date(userInfo.birthday, DateFormats.BIRTHDAY));
        }
        birthdayPicker.show();
    }

    private void showOptionPicker(final int type) {
        // A new dialog is built on each call, so its listener captures this call's type and cannot
        // act on the field that was opened before.
        optionPicker = new OptionPickerDialog(this);
        optionPicker.setOnOptionSelectedListener(new OptionPickerDialog.OnOptionSelectedListener() {
            @Override
            public void onSelected(int selected) {
                if (type == 0) {
                    // Choosing the already-selected entry only refreshes the text and sends no
                    // request. The sent sex is the position as a string, for example "1" for the
                    // second entry.
                    if (selected != sexIndex) {
                        sexIndex = selected;
                        ProfileUpdateRequest request = new ProfileUpdateRequest();
                        request.sex = String.valueOf(selected);
                        saveProfile(request);
                    }
                    mUserInfoSex.setText(UiUtils.getSexName(selected));
                } else if (type == 1) {
                    // Example: selecting position 45 gives "175cm", so "175" is sent and
                    // heightIndex becomes 45.
                    String selectedValue = heightOptions.get(selected);
                    if (selected != heightIndex) {
                        heightIndex = selected;
                        ProfileUpdateRequest request = new ProfileUpdateRequest();
                        // strip the "cm" suffix
                        request.height = selectedValue.substring(0, selectedValue.length() - 2);
                        saveProfile(request);
                    }
                    mUserInfoHeight.setText(selectedValue);
                } else if (type == 2) {
                    // Example: selecting position 25 gives "60kg", so "60" is sent and weightIndex
                    // becomes 25.
                    String selectedValue = weightOptions.get(selected);
                    if (selected != weightIndex) {
                        weightIndex = selected;
                        ProfileUpdateRequest request = new ProfileUpdateRequest();
                        // strip the "kg" suffix
                        request.weight = selectedValue.substring(0, selectedValue.length() - 2);
                        saveProfile(request);
                    }
                    mUserInfoWeight.setText(selectedValue);
                }
            }

            @Override
            public void onCancel() {
            }
        });
        // The current index is passed as the starting selection, and -1 is passed when no value is
        // known.
        if (type == 0) {
            optionPicker.setOptions(sexOptions, sexIndex);
        } else if (type == 1) {
            optionPicker.setOptions(heightOptions, heightIndex);
        } else if (type == 2) {
            optionPicker.setOptions(weightOptions, weightIndex);
        }
        optionPicker.show();
    }

    private void showMeasurementsPicker() {
        if (measurementsPicker == null) {
            // Built once. setData below runs on every show, so the dialog always starts from the
            // latest indexes.
            measurementsPicker = new MeasurementsPickerDialog(this);
            measurementsPicker.setListener(new MeasurementsPickerDialog.OnMeasurementsSelectedListener() {
                @Override
                public void onConfirm(int bust, int waist, int hip) {
                    // The picker reports positions, and these are turned back into display strings
                    // through the shared lists.
                    String bustValue = bustOptions.get(bust);
                    String waistValue = waistOptions.get(waist);
                    String hipValue = hipOptions.get(hip);
                    // A change to any one of the three values sends all three together in a single
                    // bwh array.
                    if (bust != bustIndex || waist != waistIndex || hip != hipIndex) {
                        bustIndex = bust;
                        waistIndex = waist;
                        hipIndex = hip;
                        // Units are removed before sending. For example, positions 38, 12 and 40
                        // give ["88","62","90"], which is the format loadUserInfo parses.
                        JSONArray array = new JSONArray();
                        array.put(bustValue.substring(0, bustValue.length() - 2));
                        array.put(waistValue.substring(0, waistValue.length() - 2));
                        array.put(hipValue.substring(0, hipValue.length() - 2));
                        ProfileUpdateRequest request = new ProfileUpdateRequest();
                        request.bwh = array.toString();
                        saveProfile(request);
                    }
                    // Same space-separated format as loadUserInfo, so the text looks the same
                    // before and after editing.
                    mUserInfoMeasurements.setText(bustValue + " " + waistValue + " " + hipValue);
                }

                @Override
                public void onCancel() {
                }
            });
        }
        measurementsPicker.setData(bustOptions, waistOptions, hipOptions,
                bustIndex, waistIndex, hipIndex);
        measurementsPicker.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored for every request code.
        if (resultCode == RESULT_OK) {
            // The Boxing result is read for every request code, but only the avatar case uses it.
            ArrayList<BaseMedia> media = Boxing.getResult(data);
            switch (requestCode) {
                case REQUEST_AVATAR:
                    // Single-image mode returns one item; the first is taken, and anything that is
                    // not an image ends handling.
                    BaseMedia baseMedia = media.get(0);
                    if (!(baseMedia instanceof ImageMedia)) {
                        return;
                    }
                    ImageMedia imageMedia = (ImageMedia) baseMedia;
                    // Luban compresses the cropped image into the app's internal cache. Files at
                    // or below about 100 KB are left uncompressed, and the filter below also
                    // excludes GIFs and empty paths from compression.
                    Luban
                            .with(this)
                            .load(imageMedia.getPath())
                            .ignoreBy(100)
                            .setTargetDir(PathUtils.getInternalAppCachePath())
                            .setFocusAlpha(false)
                            .filter(new CompressionPredicate() {
                                @Override
                                public boolean apply(String path) {
                                    return !TextUtils.isEmpty(path)
                                            && !path.toLowerCase().endsWith(".gif");
                                }
                            })
                            .setRenameListener(new OnRenameListener() {

                                // names the compressed file after the MD5 of its source path
                                @Override
                                public String rename(String filePath) {
                                    try {
                                        MessageDigest instance = MessageDigest.getInstance("MD5");
                                        instance.update(filePath.getBytes());
                                        // The signum 1 keeps the digest positive. Base-32 text
                                        // drops leading zeros, so name lengths can vary.
                                        return new BigInteger(1, instance.digest()).toString(32);
                                    } catch (NoSuchAlgorithmException e) {
                                        e.printStackTrace();
                                    }
                                    return "";
                                }
                            })
                            .setCompressListener(new OnCompressListener() {
                                @Override
                                public void onSuccess(File file) {
                                    // A missing output file ends the flow without showing or
                                    // uploading anything.
                                    if (!file.exists()) {
                                        return;
                                    }
                                    // The local compressed file is shown at once, before and
                                    // independently of whether the upload succeeds.
                                    ImageLoader.getInstance().load(UserInfoActivity.this, new ImageOptions.Builder()
                                            .uri(Uri.fromFile(file))
                                            .transform(2)
                                            .placeholder(UiUtils.getDefaultAvatar(userInfo.sex))
                                            .error(UiUtils.getDefaultAvatar(userInfo.sex))
                                            .target(mUserInfoAvatar)
                                            .build());
                                    // Upload result handling matches saveProfile: success posts
                                    // EventCenter code 2, here also with a success toast, and
                                    // failure shows the server message.
                                    ApiRepository.getInstance().uploadAvatar(file)
                                            .compose(RxUtils.applySchedulers())
                                            .subscribe(new ApiObserver<Response<Void>>() {
                                                @Override
                                                public void onNext(Response<Void> response) {
                                                    onResponse(response);
                                                }

                                                public void onResponse(Response<Void> response) {
                                                    EventBus.getDefault().post(new EventCenter(2));
                                                    ToastUtils.showShort(R.string.tips_success);
                                                }

                                                @Override
                                                protected void onFailure(String message) {
                                                    ToastUtils.showShort(message);
                                                }
                                            });
                                }

                                @Override
                                public void onStart() {
                                }

                                @Override
                                public void onError(Throwable e) {
                                }
                            }).launch();
                    break;
                case REQUEST_ACCOUNT:
                    String account = data.getStringExtra("modify_content_resp");
                    // An empty nickname is refused. The method returns before the view is touched,
                    // so the old name stays on screen.
                    if (account == null || TextUtils.isEmpty(account)) {
                        ToastUtils.showShort(R.string.tips_nick_name_must_not_be_null);
                        return;
                    }
                    mUserInfoAccount.setText(account);
                    // The comparison ignores case, so changing only letter case, for example "Tom"
                    // to "tom", updates the view but sends no request and leaves userInfo
                    // unchanged.
                    if (userInfo.nickName == null || TextUtils.isEmpty(userInfo.nickName)
                            || !userInfo.nickName.equalsIgnoreCase(account)) {
                        ProfileUpdateRequest request = new ProfileUpdateRequest();
                        request.nickname = account;
                        userInfo.nickName = account;
                        saveProfile(request);
                    }
                    break;
                case REQUEST_POSITION:
                    String job = data.getStringExtra("modify_content_resp");
                    // An empty occupation is accepted. It is shown and stored as "" but set to
                    // null in the request.
                    if (job == null || TextUtils.isEmpty(job)) {
                        job = "";
                    }
                    mUserInfoOccupation.setText(job);
                    // A request is made whenever the stored value is empty, even if the new value
                    // is empty too, and otherwise only when the two differ ignoring case.
                    if (userInfo.occupation == null || TextUtils.isEmpty(userInfo.occupation)
                            || !userInfo.occupation.equalsIgnoreCase(job)) {
                        ProfileUpdateRequest request = new ProfileUpdateRequest();
                        request.occupation = job;
                        userInfo.occupation = job;
                        if (job == null || TextUtils.isEmpty(job)) {
                            request.occupation = null;
                        }
                        saveProfile(request);
                    }
                    break;
                case REQUEST_SIGNATURE:
                    String signature = data.getStringExtra("modify_content_resp");
                    // Handled like the occupation: an empty result is shown and stored as "" and
                    // sent as null.
                    if (signature == null || TextUtils.isEmpty(signature)) {
                        signature = "";
                    }
                    mUserInfoSignature.setText(signature);
                    if (userInfo.signature == null || TextUtils.isEmpty(userInfo.signature)
                            || !userInfo.signature.equalsIgnoreCase(signature)) {
                        ProfileUpdateRequest request = new ProfileUpdateRequest();
                        request.signature = signature;
                        userInfo.signature = signature;
                        if (signature == null || TextUtils.isEmpty(signature)) {
                            request.signature = null;
                        }
                        saveProfile(request);
                    }
                    break;
                case REQUEST_TAGS:
                    // The returned list replaces tagNames outright and may be null, in which case
                    // the next tag screen receives no starting list.
                    tagNames = data.getStringArrayListExtra("modify_content_resp");
                    if (tagNames != null && !tagNames.isEmpty()) {
                        StringBuilder builder = new StringBuilder();
                        int size = tagNames.size();
                        for (int i = 0; i < size; i++) {
                            builder.append(tagNames.get(i));
                            if (i != size - 1) {
                                builder.append(",");
                            }
                        }
                        mUserInfoTags.setText(builder.toString().trim());
                    } else {
                        mUserInfoTags.setText("");
                    }
                    // A request is always sent, with no comparison against the old tags. The names
                    // go as a Gson JSON array, for example ["music","travel"], or as "" when none
                    // were chosen.
                    ProfileUpdateRequest request = new ProfileUpdateRequest();
                    request.tags = tagNames != null && !tagNames.isEmpty()
                            ? GsonHolder.getInstance().getGson().toJson(tagNames) : "";
                    saveProfile(request);
                    break;
            }
        }
    }

    /**
     * Only the fields set on the request are filled. Success posts EventCenter code 2, and failure
     * passes the server message to ToastUtils.showShort.
     */
    private void saveProfile(ProfileUpdateRequest request) {
        // Each call builds its own observer, so several saves in flight report independently.
        ApiObserver<Response<Void>> observer = new ApiObserver<Response<Void>>() {

            @Override
            public void onNext(Response<Void> response) {
                onResponse(response);
            }

            public void onResponse(Response<Void> response) {
                EventBus.getDefault().post(new EventCenter(2));
            }

            @Override
            protected void onFailure(String message) {
                ToastUtils.showShort(message);
            }
        };
        // The observer is handed to the base class's addDisposable before subscribing.
        addDisposable(observer);
        ApiRepository.getInstance().updateProfile(request).compose(RxUtils.applySchedulers()).subscribe(observer);
    }
}
