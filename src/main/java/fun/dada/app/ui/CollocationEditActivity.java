/*
 * Screen that creates a new outfit post or edits an existing one from a grid of up to nine local
 * images, a grid of wardrobe items, a description, a location, a date, a topic and tags. In add
 * mode, initView seeds both grids with their add cells and opens the image picker at once. In edit
 * mode, loadData fetches the post, fills the fields and downloads its remote photos to local
 * files, so both modes submit local file paths. Picker results return through onActivityResult by
 * request code (2048 crop, 3 wardrobe item, 11 topic, 12 tags), and after every change the ensure
 * methods restore the add cell at the end of each grid while it holds fewer than nine cells. The
 * fields province, city, date, description, topic and tags are written by the pickers, the text
 * watcher and loadData, and submit reads them to either create the post in one call or zip an
 * image upload with a field update.
 */
package fun.dada.app.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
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
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.Utils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.doumidou.core.sdk.image.ImageLoader;
import com.doumidou.core.sdk.image.ImageOptions;
import com.doumidou.core.sdk.rx.RxSchedulers;
import com.tbruyelle.rxpermissions2.RxPermissions;

import fun.dada.app.DateFormats;
import fun.dada.app.R;
import fun.dada.app.base.AActivity;
import fun.dada.app.common.GsonHolder;
import fun.dada.app.data.ApiRepository;
import fun.dada.app.data.exception.BaseException;
import fun.dada.app.data.model.Image;
import fun.dada.app.data.model.LocalImage;
import fun.dada.app.data.model.Post;
import fun.dada.app.data.model.Tag;
import fun.dada.app.data.model.Topic;
import fun.dada.app.data.model.WardrobeItem;
import fun.dada.app.data.api.observer.NetworkAwareObserver;
import fun.dada.app.data.api.request.OutfitRequest;
import fun.dada.app.event.EventCenter;
import fun.dada.app.widgets.AreaPickerDialog;
import fun.dada.app.widgets.DatePickerDialog;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.io.File;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutionException;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Response;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;
import top.zibin.luban.OnRenameListener;

@Route(path = "/ui/collocation_edit")
public class CollocationEditActivity extends AActivity {
    /**
     * Picks the title, the right-button label, whether loadData fetches anything and whether
     * submit creates or updates.
     */
    @Autowired(name = "IS_ADD_MODE")
    public boolean isAddMode;
    /**
     * Id of the post that loadData fetches and that the image upload and field update in submit
     * target; add mode never reads it.
     */
    @Autowired(name = "COORDINATES_ID")
    public int coordinatesId;
    @BindView(R.id.collocation_edit_images)
    RecyclerView mAddCollocationImages;
    @BindView(R.id.collocation_edit_wardrobe_title)
    TextView mAddCollocationWardrobeTitle;
    @BindView(R.id.collocation_edit_wardrobe)
    RecyclerView mAddCollocationWardrobe;
    @BindView(R.id.collocation_edit_desc)
    AppCompatEditText mAddCollocationDesc;
    @BindView(R.id.collocation_edit_location_container)
    LinearLayout mAddCollocationLocationContainer;
    @BindView(R.id.collocation_edit_location)
    TextView mAddCollocationLocation;
    @BindView(R.id.collocation_edit_topic)
    TextView mCollocationEditTopic;
    @BindView(R.id.collocation_edit_date_container)
    LinearLayout mAddCollocationDateContainer;
    @BindView(R.id.collocation_edit_date)
    TextView mAddCollocationDate;
    @BindView(R.id.collocation_edit_tags)
    TextView mCollocationEditTags;

    /**
     * Measured width of the wardrobe title, 0 until layout has run; WardrobeItemAdapter subtracts
     * it when sizing cells, so it must be set before the cell widths are right.
     */
    private int titleWidth;

    private LocalImageAdapter localImageAdapter = null;
    private WardrobeItemAdapter wardrobeAdapter = null;
    /**
     * Both pickers are created on first click and then reused, so each listener is attached only
     * once and the dialog keeps its state between opens.
     */
    private DatePickerDialog datePicker = null;
    private AreaPickerDialog locationPicker = null;

    /**
     * Form state sent by submit; each stays null until a picker, the text watcher or loadData sets
     * it, and submit copies only non-empty values in edit mode.
     */
    private String province = null;
    private String city = null;
    private String date = null;
    private String description = null;
    private Topic topic = null;
    /**
     * Replaced wholesale by the tags screen result in onActivityResult, so it can become null or
     * empty there; submit treats both as no tags.
     */
    private ArrayList<String> tags = null;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_collocation_edit;
    }

    @Override
    protected void initView() {
        // Add mode shows "add" and "publish", edit mode shows "edit" and "confirm"; both buttons
        // run the same submit.
        setTitle(isAddMode ? R.string.button_add : R.string.button_edit);
        titleBar.setRightButton(isAddMode ? R.string.button_publish : R.string.button_confirm, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });

        localImageAdapter = new LocalImageAdapter(R.layout.item_single_add_image);
        localImageAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter,
                                    View view,
                                    int position) {
                LocalImage item = localImageAdapter.getItem(position);
                // type 0 is the "add" placeholder, type 1 a chosen image
                if (item.type == 0) {
                    pickImage();
                }
            }
        });
        // Only the delete icon is registered for child clicks in bindItem, so this runs when a
        // chosen image is removed. The add cell is restored afterwards because removing from a
        // full nine-image grid leaves no add cell.
        localImageAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                localImageAdapter.remove(position);
                ensureLocalImagePlaceholder();
            }
        });
        // Four columns, matching LocalImageAdapter, which sizes each cell as a quarter of the
        // screen width minus 24dp.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 4);
        mAddCollocationImages.setLayoutManager(layoutManager);
        mAddCollocationImages.setAdapter(localImageAdapter);
        wardrobeAdapter = new WardrobeItemAdapter(R.layout.item_single_add_image);
        wardrobeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                WardrobeItem item = wardrobeAdapter.getItem(position);
                // position 0 marks the add cell; tapping it opens the wardrobe filter screen,
                // whose result comes back under request code 3.
                if (item.position == 0) {
                    ARouter.getInstance().build("/ui/wardrobe_filter")
                            .navigation(CollocationEditActivity.this, 3);
                }
            }
        });
        wardrobeAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                wardrobeAdapter.remove(position);
                ensureWardrobePlaceholder();
            }
        });
        GridLayoutManager layoutManagerWardrobe = new GridLayoutManager(this, 4);
        mAddCollocationWardrobe.setLayoutManager(layoutManagerWardrobe);
        mAddCollocationWardrobe.setAdapter(wardrobeAdapter);

        // The title width is recorded only once the view has been laid out, so it is not available
        // synchronously; the wardrobe cells are then sized again with it.
        SizeUtils.forceGetViewSize(mAddCollocationWardrobeTitle, new SizeUtils.OnGetSizeListener() {
            @Override
            public void onGetSize(View view) {
                titleWidth = view.getWidth();
                // Rebinding every cell makes WardrobeItemAdapter.bindItem recompute the cell width
                // with the measured title width instead of 0.
                wardrobeAdapter.notifyDataSetChanged();
            }
        });

        // Defaults to today in DateFormats.dateFormat; in edit mode loadData overwrites it with
        // the post's date, which may be empty.
        date = TimeUtils.getNowString(DateFormats.dateFormat);
        mAddCollocationDate.setText(date);

        mAddCollocationDesc.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Stored trimmed, so text made only of spaces counts as empty and submit rejects
                // it.
                description = s.toString().trim();
            }
        });

        // loadData's onNext calls tags.clear() and the tags screen is handed this list, so it must
        // exist before either runs.
        tags = new ArrayList<>();

        // The add cells must be in place before the picker opens, because the crop result handler
        // removes the last cell on the assumption that it is the add cell.
        if (isAddMode) {
            ensureLocalImagePlaceholder();
            ensureWardrobePlaceholder();
            pickImage();
        }
    }

    /**
     * Validates the form, then sends either a create request or an image upload zipped with a
     * field update; the shared observer shows loading, reports failures and closes the screen on
     * success.
     */
    private void submit() {
        // At least one cell of type 1 (a real image) is required; a grid holding only the add cell
        // fails here.
        List<LocalImage> localImages = localImageAdapter.getData();
        int localImageSize = localImages.size();
        boolean imageAdded = false;
        for (int i = 0; i < localImageSize; i++) {
            LocalImage item = localImageAdapter.getData().get(i);
            if (item.type == 1) {
                imageAdded = true;
                break;
            }
        }

        if (!imageAdded) {
            ToastUtils.showShort(R.string.tips_add_collocation_image_null);
            return;
        }

        // description is null until the user types or loadData fills it, so both null and empty
        // are rejected.
        if (description == null || TextUtils.isEmpty(description)) {
            ToastUtils.showShort(R.string.tips_add_collocation_summary_null);
            return;
        }

        // Builds a bracketed id list of the real wardrobe items, skipping the trailing add cell.
        // For example, with [item 5, item 7, add cell] the last cell is not real, so a comma is
        // added unless i == size - 2, giving "[5,7]". With nine real items a comma is added unless
        // i is the last index, and an empty selection gives "[]".
        StringBuilder wardrobeIds = new StringBuilder();
        wardrobeIds.append("[");
        if (wardrobeAdapter != null && !wardrobeAdapter.getData().isEmpty()) {
            int size = wardrobeAdapter.getData().size();
            for (int i = 0; i < size; i++) {
                if (wardrobeAdapter.getData().get(i).position == 1) {
                    wardrobeIds.append(wardrobeAdapter.getData().get(i).id);
                    // without a trailing placeholder the last entry is a real item
                    if (wardrobeAdapter.getData().get(size - 1).position == 1) {
                        if (i != (size - 1)) {
                            wardrobeIds.append(",");
                        }
                    } else {
                        if (i != (size - 2)) {
                            wardrobeIds.append(",");
                        }
                    }
                }
            }
        }
        wardrobeIds.append("]");

        // Keys use the 1-based grid position, so images at positions 1 and 2 become "image1" and
        // "image2"; the map holds at least one file because submit returned earlier when no image
        // was chosen.
        Map<String, File> images = new HashMap<>(9);
        int size = localImageAdapter.getData().size();
        for (int i = 1; i <= size; i++) {
            if (localImageAdapter.getData().get(i - 1).type == 1) {
                images.put("image" + i, new File(localImageAdapter.getData().get(i - 1).path));
            }
        }

        // One observer serves both branches; onFailure hides the loading dialog and shows the
        // message without closing the screen, so the user can retry.
        NetworkAwareObserver<Response<Void>> observer = new NetworkAwareObserver<Response<Void>>() {
            @Override
            protected void onStart() {
                super.onStart();
                showLoading(getString(R.string.tips_submit));
            }

            @Override
            protected void onFailure(String message) {
                hideLoading();
                ToastUtils.showShort(message);
            }

            @Override
            public void onNext(Response<Void> data) {
                // Notifies EventBus subscribers with EventCenter code 4 before the screen closes.
                EventBus.getDefault().post(new EventCenter(4));

                hideLoading();
                finish();
            }
        };

        // Create branch: an empty "[]" id list is sent as null, a missing topic as id 0 and empty
        // tags as "", while non-empty tags go as a Gson JSON array such as ["a","b"]. province and
        // city stay null until the location picker is confirmed.
        if (isAddMode) {
            ApiRepository.getInstance()
                    .createCoordinate(description,
                            TextUtils.isEmpty(wardrobeIds.toString().trim()) || "[]".equalsIgnoreCase(wardrobeIds.toString().trim()) ? null : wardrobeIds.toString().trim(),
                            topic != null ? topic.id : 0,
                            province,
                            city,
                            date,
                            this.tags == null || this.tags.isEmpty() ? "" : GsonHolder.getInstance().getGson().toJson(this.tags),
                            images)
                    .compose(RxSchedulers.ioToMain())
                    .subscribe(observer);
        } else {
            // Only non-empty values are copied onto the request, so a field the user never set
            // keeps the default of a new OutfitRequest.
            OutfitRequest outfitRequest = new OutfitRequest();
            outfitRequest.summary = description;
            if (province != null && !TextUtils.isEmpty(province)) {
                outfitRequest.province = province;
            }
            if (city != null && !TextUtils.isEmpty(city)) {
                outfitRequest.city = city;
            }
            if (date != null && !TextUtils.isEmpty(date)) {
                outfitRequest.date = date;
            }
            if (topic != null) {
                outfitRequest.topicId = topic.id;
            }
            if (!TextUtils.isEmpty(wardrobeIds.toString().trim()) && !"[]".equalsIgnoreCase(wardrobeIds.toString().trim())) {
                outfitRequest.itemIds = wardrobeIds.toString().trim();
            }
            outfitRequest.tags = this.tags == null || this.tags.isEmpty() ? "" : GsonHolder.getInstance().getGson().toJson(this.tags);
            // both requests must finish; only the first response is passed on
            Observable.zip(ApiRepository.getInstance()
                    .uploadCoordinateImages(
                            coordinatesId,
                            images),
                    ApiRepository.getInstance()
                            .updateCoordinate(
                                    coordinatesId,
                                    outfitRequest),
                    new BiFunction<Response<Void>, Response<Void>, Response<Void>>() {
                        // Because zip emits only when both sources have emitted, onNext waits for
                        // both calls; an error from either one ends the stream and reaches the
                        // observer's failure path.
                        @Override
                        public Response<Void> apply(Response<Void> imageResponse, Response<Void> updateResponse) {
                            return imageResponse;
                        }
                    })
                    .compose(RxSchedulers.ioToMain())
                    .subscribe(observer);
        }
    }

    /**
     * Asks for storage write permission, then opens the single-image picker with a camera cell and
     * cropping; the cropped image returns to onActivityResult under request code 2048. onError is
     * empty, so a failed permission request shows nothing.
     */
    private void pickImage() {
        new RxPermissions(this)
                .request(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE})
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Boolean granted) {
                        onPermissionResult(granted);
                    }

                    public void onPermissionResult(Boolean granted) {
                        if (granted) {
                            // Without a cache directory there is nowhere to write the crop, so the
                            // user is told and the picker is not opened.
                            String path = BoxingFileHelper.getCacheDir(CollocationEditActivity.this);
                            if (TextUtils.isEmpty(path)) {
                                Toast.makeText(getApplicationContext(),
                                        R.string.boxing_storage_deny,
                                        Toast.LENGTH_SHORT).show();
                                return;
                            }
                            // The crop target is named after the current time in milliseconds plus
                            // ".png", so each crop writes a new file in the picker's cache
                            // directory.
                            Uri destination =
                                    new Uri.Builder().scheme("file")
                                            .appendPath(path)
                                            .appendPath(String.format(Locale.US,
                                                    "%s.png",
                                                    System.currentTimeMillis()))
                                            .build();
                            // The crop keeps the source image's aspect ratio rather than forcing a
                            // fixed shape.
                            BoxingConfig singleCropConfig =
                                    new BoxingConfig(BoxingConfig.Mode.SINGLE_IMG).needCamera(R.drawable.ic_camera)
                                            .withViewer(BoxingConfig.ViewMode.PREVIEW)
                                            .withCropOption(new BoxingCropOption(destination).useSourceImageAspectRatio());
                            Boxing.of(singleCropConfig)
                                    .withIntent(CollocationEditActivity.this,
                                            BoxingActivity.class)
                                    .start(CollocationEditActivity.this, 2048);
                        } else {
                            ToastUtils.showShort(R.string.error_tips_request_permission);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    protected void loadData() {
        // Edit mode only; add mode starts from an empty form.
        if (!isAddMode) {
            NetworkAwareObserver<Post> observer = new NetworkAwareObserver<Post>() {
                @Override
                protected void onFailure(String message) {
                    ToastUtils.showShort(message);
                }

                @Override
                public void onNext(Post data) {
                    // Each text view falls back to "" when the post lacks the value, while the
                    // fields keep the raw value, which may be null, for submit to check.
                    description = data.summary;
                    mAddCollocationDesc.setText(description != null && !TextUtils.isEmpty(description) ? description : "");

                    province = data.province;
                    city = data.city;
                    // Province and city are joined with no separator, so "A" and "B" show as "AB",
                    // the same as the location picker's confirm handler.
                    mAddCollocationLocation.setText((province != null && !TextUtils.isEmpty(province) ? province : "") +
                            (city != null && !TextUtils.isEmpty(city) ? city : ""));

                    topic = data.topic;
                    mCollocationEditTopic.setText(data.topic != null && data.topic.name != null && !TextUtils.isEmpty(data.topic.name) ? data.topic.name : "");

                    date = data.date;
                    mAddCollocationDate.setText(date != null && !TextUtils.isEmpty(date) ? date : "");

                    // Tags are replaced only when the post has some; otherwise the empty list from
                    // initView stays. For example, tags "a" and "b" show as "a,b".
                    if (data.tags != null && !data.tags.isEmpty()) {
                        tags.clear();

                        StringBuilder builder = new StringBuilder();
                        int count = data.tags.size();
                        for (int i = 0; i < count; i++) {
                            Tag.TagsModel tag = data.tags.get(i);
                            tags.add(tag.name);
                            builder.append(tag.name);
                            if (i != count - 1) {
                                builder.append(",");
                            }
                        }
                        mCollocationEditTags.setText(builder.toString().trim());
                    }

                    // Each loaded item is marked position 1 so it counts as real for deletion,
                    // rendering and the id list in submit. The add cell is appended after all of
                    // them, and none is added when the post has nine or more items.
                    List<WardrobeItem> itemsList = data.items;
                    if (itemsList != null && !itemsList.isEmpty()) {
                        int size = itemsList.size();
                        for (int i = 0; i < size; i++) {
                            WardrobeItem wardrobeItem = itemsList.get(i);
                            wardrobeItem.position = 1;
                            wardrobeAdapter.addData(wardrobeItem);
                        }
                    }
                    ensureWardrobePlaceholder();

                    List<Image> imagesList = data.images;
                    if (imagesList != null && !imagesList.isEmpty()) {
                        // download each remote image to a local file so it can be shown like a picked one
                        Observable
                                .fromIterable(imagesList)
                                .flatMap(new Function<Image, ObservableSource<File>>() {
                                    @Override
                                    public ObservableSource<File> apply(Image img) throws InterruptedException, ExecutionException {
                                        // Same square size as a LocalImageAdapter cell; for
                                        // example, a 1080px-wide screen at density 3 gives (1080 -
                                        // 72) / 4 = 252px.
                                        int size = (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(24)) / 4;
                                        // get() blocks the calling thread until Glide has the
                                        // file, and a failed download throws, which turns into a
                                        // stream error handled by doOnError below.
                                        return
                                                Observable.just(
                                                        Glide.with(CollocationEditActivity.this)
                                                                .downloadOnly()
                                                                .load(img.url)
                                                                .submit(size, size)
                                                                .get());
                                    }
                                })
                                .compose(RxSchedulers.ioToMain())
                                .flatMap(new Function<File, ObservableSource<LocalImage>>() {
                                    @Override
                                    public ObservableSource<LocalImage> apply(File file) {
                                        // Type 1 marks a real image, so the cell shows the photo
                                        // and its delete icon and counts for submit.
                                        LocalImage localImage = new LocalImage(1);
                                        localImage.path = file.getAbsolutePath();
                                        return Observable.just(localImage);
                                    }
                                })
                                .doOnNext(new Consumer<LocalImage>() {
                                    @Override
                                    public void accept(LocalImage localImage) {
                                        localImageAdapter.addData(localImage);
                                    }
                                })
                                // A photo that fails to download is told and left out;
                                // the add cell still follows.
                                .doOnError(new Consumer<Throwable>() {
                                    @Override
                                    public void accept(Throwable throwable) {
                                        ToastUtils.showShort(BaseException.messageOf(throwable));
                                    }
                                })
                                .onErrorResumeNext(Observable.<LocalImage>empty())
                                .doOnComplete(new Action() {
                                    @Override
                                    public void run() {
                                        // Runs after every photo has been added, or after an error
                                        // has been turned into an empty completion, so the add
                                        // cell always ends up last.
                                        ensureLocalImagePlaceholder();
                                    }
                                })
                                .subscribe();
                    }
                }
            };
            // The observer is handed to addDisposable before it is subscribed.
            addDisposable(observer);
            ApiRepository.getInstance()
                    .getCoordinate(coordinatesId)
                    .compose(RxSchedulers.ioToMain())
                    .subscribe(observer);
        }
    }

    @OnClick(R.id.collocation_edit_location_container)
    public void onMAddCollocationLocationContainerClicked() {
        if (locationPicker == null) {
            locationPicker = new AreaPickerDialog(this);
            locationPicker.setOnAreaSelectedListener(new AreaPickerDialog.OnAreaSelectedListener() {
                @Override
                public void onConfirm(String selectedProvince, String selectedCity, String selectedArea) {
                    province = selectedProvince;
                    city = selectedCity;

                    // The picker's province and city are joined with no separator, as in loadData.
                    mAddCollocationLocation.setText(province + city);
                }

                @Override
                public void onCancel() {

                }
            });
        }
        // Opens on the current province and city, which may still be null before the first choice.
        locationPicker.setSelectedArea(province, city);
        locationPicker.show();
    }

    @OnClick(R.id.collocation_edit_date_container)
    public void onMAddCollocationDateContainerClicked() {
        if (datePicker == null) {
            datePicker = new DatePickerDialog(this);
            datePicker.setListener(new DatePickerDialog.OnDateChosenListener() {
                @Override
                public void onConfirm(Date date) {
                    // The qualified field name is needed because the listener's parameter is also
                    // called date.
                    CollocationEditActivity.this.date = TimeUtils.date2String(date, DateFormats.dateFormat);
                    mAddCollocationDate.setText(CollocationEditActivity.this.date);
                }

                @Override
                public void onCancel() {

                }
            });
        }

        // Reopens on the date chosen earlier; the same DateFormats.dateFormat is used for writing
        // and parsing, so the text round-trips.
        if (date != null && !TextUtils.isEmpty(date)) {
            datePicker.setDate(TimeUtils.string2Date(date, DateFormats.dateFormat));
        }
        datePicker.show();
    }

    /**
     * Passes the current topic, possibly null, under "OLD_CONTENT"; the chosen topic returns under
     * request code 11.
     */
    @OnClick(R.id.collocation_edit_topic_container)
    public void onMAddCollocationTopicContainerClicked() {
        ARouter.getInstance()
                .build("/ui/topics")
                .withParcelable("OLD_CONTENT", topic)
                .navigation(CollocationEditActivity.this, 11);
    }

    /**
     * Tapping either the tags container or the tags text opens the same tags screen with the
     * current list, possibly null, and the result returns under request code 12.
     */
    @OnClick(R.id.collocation_edit_tags_container)
    public void onMAddCollocationTagsContainerClicked() {
        ARouter.getInstance()
                .build("/ui/tags")
                .withStringArrayList("OLD_CONTENT", tags)
                .withString("TAG_TYPE", "coordinates")
                .navigation(CollocationEditActivity.this, 12);
    }

    /**
     * Same navigation as the container handler, so both views behave alike.
     */
    @OnClick(R.id.collocation_edit_tags)
    public void onMAddCollocationTagsClicked() {
        ARouter.getInstance()
                .build("/ui/tags")
                .withStringArrayList("OLD_CONTENT", tags)
                .withString("TAG_TYPE", "coordinates")
                .navigation(CollocationEditActivity.this, 12);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled or failed results are ignored for every request code. Boxing.getResult is read
        // for each code, but only the crop case uses resultList.
        if (resultCode == Activity.RESULT_OK) {
            ArrayList<BaseMedia> resultList = Boxing.getResult(data);
            switch (requestCode) {
                // cropped image from the picker
                case 2048: {
                    // Single-image mode returns one media item; anything other than an ImageMedia
                    // ends handling without changing the grid.
                    BaseMedia media = resultList.get(0);
                    if (media instanceof ImageMedia) {
                        ImageMedia imageMedia = (ImageMedia) media;
                        // Compresses the cropped file into the app's internal cache before it is
                        // added to the grid; the path sent by submit is the compressed file's.
                        Luban
                                .with(this)
                                .load(imageMedia.getPath())
                                .ignoreBy(100)
                                .setTargetDir(PathUtils.getInternalAppCachePath())
                                .filter(new CompressionPredicate() {
                                    // Returning false skips compression for an empty path or a
                                    // GIF.
                                    @Override
                                    public boolean apply(String path) {
                                        if (TextUtils.isEmpty(path)) {
                                            return false;
                                        }
                                        return !path.toLowerCase().endsWith(".gif");
                                    }
                                })
                                .setRenameListener(new OnRenameListener() {
                                    // The compressed file is named after the MD5 of the source
                                    // path, written in base 32, so the same source path always
                                    // maps to the same file name.
                                    @Override
                                    public String rename(String filePath) {
                                        // compressed file is named after the MD5 of the source path
                                        try {
                                            MessageDigest digest = MessageDigest.getInstance("MD5");
                                            digest.update(filePath.getBytes());
                                            return new BigInteger(1, digest.digest()).toString(32);
                                        } catch (NoSuchAlgorithmException e) {
                                            e.printStackTrace();
                                            return "";
                                        }
                                    }
                                })
                                .setFocusAlpha(false)
                                .setCompressListener(new OnCompressListener() {
                                    @Override
                                    public void onStart() {
                                    }

                                    @Override
                                    public void onSuccess(File file) {
                                        // Removes the add cell that opened the picker before
                                        // appending the new image, then puts it back while there
                                        // is room. For example, [img, add] becomes [img], then
                                        // [img, new], then [img, new, add], while eight images
                                        // plus the new one fill all nine cells with no add cell.
                                        if (localImageAdapter != null && localImageAdapter.getItemCount() > 0) {
                                            localImageAdapter.remove(localImageAdapter.getItemCount() - 1);
                                        }
                                        LocalImage localImage = new LocalImage(1);
                                        localImage.path = file.getAbsolutePath();
                                        localImageAdapter.addData(localImage);

                                        ensureLocalImagePlaceholder();
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        ToastUtils.showShort(BaseException.messageOf(e));
                                    }
                                })
                                .launch();
                    } else {
                        return;
                    }
                }
                break;
                case 3: {
                    // A missing result changes nothing, and an item whose id is already in the
                    // grid is ignored, so each wardrobe item appears at most once.
                    WardrobeItem wardrobeItem = data.getParcelableExtra("wardrobe_filter_resp");
                    if (wardrobeItem == null) {
                        return;
                    }
                    boolean exists = false;
                    int size = wardrobeAdapter.getData().size();
                    for (int i = 0; i < size; i++) {
                        if (wardrobeItem.id == wardrobeAdapter.getData().get(i).id) {
                            exists = true;
                            break;
                        }
                    }
                    if (exists) {
                        return;
                    }

                    // Same pattern as the crop case: drop the trailing add cell, append the item
                    // marked as real, then restore the add cell if fewer than nine cells remain.
                    if (wardrobeAdapter != null && wardrobeAdapter.getItemCount() > 0) {
                        wardrobeAdapter.remove(wardrobeAdapter.getItemCount() - 1);
                    }
                    wardrobeItem.position = 1;
                    wardrobeAdapter.addData(wardrobeItem);

                    ensureWardrobePlaceholder();
                }
                break;
                case 11: {
                    // A result without a named topic leaves the shown and sent topic as it was.
                    Topic picked = data.getParcelableExtra("modify_content_resp");
                    if (picked == null) {
                        return;
                    }
                    if (picked.name == null || TextUtils.isEmpty(picked.name)) {
                        return;
                    }
                    topic = picked;
                    mCollocationEditTopic.setText(topic.name);
                }
                break;
                case 12: {
                    // The returned list replaces tags even when it is null or empty; the text is
                    // cleared then, and submit sends no tags.
                    tags = data.getStringArrayListExtra("modify_content_resp");
                    // A non-empty result is shown comma-joined, for example ["a","b"] becomes
                    // "a,b".
                    if (tags == null || tags.isEmpty()) {
                        mCollocationEditTags.setText("");
                        return;
                    }

                    StringBuilder builder = new StringBuilder();
                    int count = tags.size();
                    for (int i = 0; i < count; i++) {
                        builder.append(tags.get(i));
                        if (i != count - 1) {
                            builder.append(",");
                        }
                    }
                    mCollocationEditTags.setText(builder.toString().trim());
                }
                break;
            }
        }
    }

    // appends the "add" placeholder unless it is already last or the grid holds 9 entries
    private void ensureLocalImagePlaceholder() {
        if (localImageAdapter == null) {
            return;
        }
        // Adds an add cell to an empty grid, or when the last cell is a real image and fewer than
        // nine cells exist. For example, eight images give nine cells with the add cell, while
        // nine images get none, which caps the grid at nine photos.
        boolean add = localImageAdapter.getData().isEmpty() ||
                (localImageAdapter.getData().get(localImageAdapter.getItemCount() - 1).type != 0 && localImageAdapter.getItemCount() < 9);
        if (add) {
            LocalImage localImage = new LocalImage(0);
            localImageAdapter.addData(localImage);
        }
    }

    /**
     * Same rule as the image grid, with position 0 marking the add cell and position 1 a real
     * item.
     */
    private void ensureWardrobePlaceholder() {
        if (wardrobeAdapter == null) {
            return;
        }
        boolean add = wardrobeAdapter.getData().isEmpty() ||
                (wardrobeAdapter.getData().get(wardrobeAdapter.getItemCount() - 1).position != 0 && wardrobeAdapter.getItemCount() < 9);
        if (add) {
            WardrobeItem wardrobeItem = new WardrobeItem();
            wardrobeItem.position = 0;
            wardrobeAdapter.addData(wardrobeItem);
        }
    }

    /**
     * Square cells whose size is fixed when the adapter is built, a quarter of the screen width
     * minus 24dp, matching the four-column grid.
     */
    private class LocalImageAdapter extends BaseQuickAdapter<LocalImage, BaseViewHolder> {
        private int itemWidth;
        private int itemHeight;

        public LocalImageAdapter(int layoutResId) {
            super(layoutResId);
            itemWidth = (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(24f)) / 4;
            itemHeight = itemWidth;
        }

        @Override
        protected void convert(BaseViewHolder helper, LocalImage item) {
            bindItem(helper, item);
        }

        /**
         * The add cell shows the camera icon centred; a real image is loaded from its local file
         * with a placeholder for loading and errors.
         */
        protected void bindItem(BaseViewHolder helper, LocalImage item) {
            RelativeLayout container = helper.getView(R.id.item_single_add_image_container);
            ViewGroup.LayoutParams params = container.getLayoutParams();
            params.width = itemWidth;
            params.height = itemHeight;
            container.requestLayout();
            ImageView imageView = helper.getView(R.id.item_single_add_image_view);
            if (item.type == 0) {
                imageView.setImageResource(R.drawable.ic_camera);
                imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            } else {
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                if (item.path != null && !TextUtils.isEmpty(item.path)) {
                    ImageLoader
                            .getInstance()
                            .loadImage(imageView.getContext(),
                                    new ImageOptions.Builder()
                                            .uri(Uri.fromFile(new File(item.path)))
                                            .placeholder(Utils.getApp().getResources()
                                                    .getDrawable(R.drawable.image_place_holder))
                                            .error(Utils.getApp().getResources()
                                                    .getDrawable(R.drawable.image_place_holder))
                                            .target(imageView).build());
                }
            }
            // The delete icon is visible only on real images, while its click is registered on
            // every cell, so the hidden icon on the add cell cannot be tapped.
            helper.setVisible(R.id.item_single_add_image_delete, item.type == 1);
            helper.addOnClickListener(R.id.item_single_add_image_delete);
        }
    }

    /**
     * Cell size depends on the title width, so unlike LocalImageAdapter it is recomputed on every
     * bind instead of in the constructor.
     */
    private class WardrobeItemAdapter extends BaseQuickAdapter<WardrobeItem, BaseViewHolder> {
        private int itemWidth;
        private int itemHeight;

        public WardrobeItemAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder helper, WardrobeItem item) {
            bindItem(helper, item);
        }

        protected void bindItem(BaseViewHolder helper, WardrobeItem item) {
            // titleWidth is read at each bind: the title has its width only once it is laid out.
            itemWidth = (ScreenUtils.getScreenWidth() - titleWidth - SizeUtils.dp2px(30) - SizeUtils.dp2px(32)) / 4;
            // For example, a 1080px-wide screen at density 3 with a 180px title gives (1080 - 180
            // - 90 - 96) / 4 = 178px after integer division.
            itemHeight = itemWidth;
            RelativeLayout container = helper.getView(R.id.item_single_add_image_container);
            ViewGroup.LayoutParams params = container.getLayoutParams();
            params.width = itemWidth;
            params.height = itemHeight;
            container.requestLayout();
            ImageView imageView = helper.getView(R.id.item_single_add_image_view);
            if (item.position == 0) {
                imageView.setImageResource(R.drawable.ic_add);
                imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            } else {
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                // A real item shows the first of its remote images by URL; an item without images
                // loads nothing.
                if (item.images != null && !item.images.isEmpty()) {
                    ImageLoader
                            .getInstance()
                            .loadImage(imageView.getContext(),
                                    new ImageOptions.Builder()
                                            .uri(Uri.parse(item.images.get(0).url))
                                            .placeholder(Utils.getApp().getResources()
                                                    .getDrawable(R.drawable.image_place_holder))
                                            .error(Utils.getApp().getResources()
                                                    .getDrawable(R.drawable.image_place_holder))
                                            .target(imageView).build());
                }
            }
            // As in the image grid, the delete icon shows only on real items (position 1), so only
            // they can be removed.
            helper.setVisible(R.id.item_single_add_image_delete, item.position == 1);
            helper.addOnClickListener(R.id.item_single_add_image_delete);
        }
    }
}
