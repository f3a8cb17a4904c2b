/*
 * Shows a wardrobe item's details in a header view and lets the user edit them in place: category,
 * colors, brand, price, note, tags, season and photos. fillItem copies an item into the views.
 * setEditMode switches between a read-only photo pager with dot indicators and an editable
 * four-column photo grid. While editing, each row click opens a picker screen or dialog through
 * the host activity passed to setActivity. That activity must forward its onActivityResult here,
 * where request codes send each answer back to the matching view or field. The getters then read
 * the edited values back, mostly from the displayed text.
 */
package fun.dada.app.widgets;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bilibili.boxing.Boxing;
import com.bilibili.boxing.model.config.BoxingConfig;
import com.bilibili.boxing.model.config.BoxingCropOption;
import com.bilibili.boxing.model.entity.BaseMedia;
import com.bilibili.boxing.model.entity.impl.ImageMedia;
import com.bilibili.boxing.utils.BoxingFileHelper;
import com.bilibili.boxing_impl.ui.BoxingActivity;
import com.blankj.utilcode.util.PathUtils;
import com.blankj.utilcode.util.Utils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.doumidou.core.sdk.imageloader.ImageConfig;
import com.doumidou.core.sdk.imageloader.ImageLoader;
import com.doumidou.core.sdk.rx.RxSchedulers;
import com.doumidou.core.sdk.uikit.pager.RecyclerViewPager;
import com.doumidou.core.sdk.uikit.roundimageview.RoundedImageView;
import com.flyco.dialog.listener.OnOperItemClickL;
import com.flyco.dialog.widget.ActionSheetDialog;
import com.tbruyelle.rxpermissions2.RxPermissions;

import fun.dada.app.R;
import fun.dada.app.data.exception.BaseException;
import fun.dada.app.data.model.Category;
import fun.dada.app.data.model.ColorData;
import fun.dada.app.data.model.Image;
import fun.dada.app.data.model.LocalImage;
import fun.dada.app.data.model.Tag;
import fun.dada.app.data.model.WardrobeItem;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;
import top.zibin.luban.OnRenameListener;

import java.io.File;
import java.lang.ref.WeakReference;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutionException;

/**
 * Inflates its layout into itself, so it works from XML or from code, and every constructor ends
 * in initView.
 */
public class WardrobeDetailHeader extends FrameLayout {

    /**
     * These views are injected by ButterKnife in initView and released in onDetachedFromWindow, so
     * they are only usable between those two points.
     */
    @BindView(R.id.wardrobe_detail_header_images_pager)
    RecyclerViewPager mWardrobeDetailHeaderImagesPager;
    @BindView(R.id.wardrobe_detail_header_images_pager_indicator)
    LinearLayout mWardrobeDetailHeaderImagesPagerIndicator;
    @BindView(R.id.wardrobe_detail_header_category)
    TextView mWardrobeDetailHeaderCategory;
    @BindView(R.id.wardrobe_detail_header_category_arrow)
    ImageView mWardrobeDetailHeaderCategoryArrow;
    @BindView(R.id.wardrobe_detail_header_color)
    LinearLayout mWardrobeDetailHeaderColor;
    @BindView(R.id.wardrobe_detail_header_images)
    RecyclerView mWardrobeDetailHeaderImages;
    @BindView(R.id.wardrobe_detail_header_category_title)
    TextView mWardrobeDetailHeaderCategoryTitle;
    @BindView(R.id.wardrobe_detail_header_color_arrow)
    ImageView mWardrobeDetailHeaderColorArrow;
    @BindView(R.id.wardrobe_detail_header_brand)
    TextView mWardrobeDetailHeaderBrand;
    @BindView(R.id.wardrobe_detail_header_brand_arrow)
    ImageView mWardrobeDetailHeaderBrandArrow;
    @BindView(R.id.wardrobe_detail_header_price)
    TextView mWardrobeDetailHeaderPrice;
    @BindView(R.id.wardrobe_detail_header_price_arrow)
    ImageView mWardrobeDetailHeaderPriceArrow;
    @BindView(R.id.wardrobe_detail_header_note)
    TextView mWardrobeDetailHeaderNote;
    @BindView(R.id.wardrobe_detail_header_note_arrow)
    ImageView mWardrobeDetailHeaderNoteArrow;
    @BindView(R.id.wardrobe_detail_header_tags)
    TextView mWardrobeDetailHeaderTags;
    @BindView(R.id.wardrobe_detail_header_tags_arrow)
    ImageView mWardrobeDetailHeaderTagsArrow;
    @BindView(R.id.wardrobe_detail_header_season)
    TextView mWardrobeDetailHeaderSeason;
    @BindView(R.id.wardrobe_detail_header_season_arrow)
    ImageView mWardrobeDetailHeaderSeasonArrow;

    /**
     * Grid data for edit mode: entries of type 0 are the add (camera) button and type 1 are local
     * photo files. refreshAddButton appends the button only when the list is empty, or when it
     * ends in a photo and has fewer than nine entries.
     */
    private AddImageAdapter addImageAdapter = null;
    /**
     * Read-only pager data, filled with the item's server images by fillItem.
     */
    private ImagePagerAdapter imagePagerAdapter = null;
    /**
     * Held weakly so the header does not keep the host alive. It is set by setActivity, cleared on
     * detach, and needed by every picker navigation and by takePhoto.
     */
    private WeakReference<FragmentActivity> activityRef = null;
    /**
     * Starts as an empty Category from initView and is replaced by fillItem or by a category pick;
     * getCategoryId reads its id.
     */
    private Category category = null;
    /**
     * The same list object handed to the pager by fillItem, and also passed to the image viewer on
     * a pager click; it stays null until an item with images is filled.
     */
    private List<Image> images = null;
    private Unbinder unbinder;
    /**
     * Gates every row click handler; it stays false until setEditMode(true, ...) is called.
     */
    private boolean editMode;
    // 季节选择器
    private ActionSheetDialog seasonDialog = null;
    /**
     * Index into the season_list string array, set from the item in fillItem and from the tapped
     * position in showSeasonPicker.
     */
    private int seasonIndex;

    /**
     * Tag names in display order; they are sent to the tags screen as its starting list and
     * replaced by that screen's result.
     */
    private ArrayList<String> tags = null;
    // 颜色选择器
    private ColorPickerSheet colorDialog;
    // 选中的颜色 id
    private List<String> selectedColors = new ArrayList<>(5);
    private View contentView;
    /**
     * Full color palette supplied by setColorDataList; showColorPicker rewrites each entry's
     * selected flag before showing it.
     */
    private List<ColorData> colorDataList = new ArrayList<>();

    /**
     * All constructors end here, so the inflation and adapter wiring in initView happen once per
     * instance.
     */
    public WardrobeDetailHeader(
            @NonNull Context context,
            @Nullable AttributeSet attrs,
            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public WardrobeDetailHeader(@NonNull Context context) {
        // Chains to the two-argument constructor with no attributes, which then passes a default
        // style attribute of 0.
        this(context, null);
    }

    public WardrobeDetailHeader(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initView(Context context) {
        // Passing this as root attaches the inflated layout as a child of this FrameLayout, and
        // the returned view is the header itself.
        contentView = inflate(context, R.layout.layout_wardrobe_detail_header, this);
        // Binding must come before any use of the annotated fields below, or they would still be
        // null.
        unbinder = ButterKnife.bind(this, contentView);
        category = new Category();
        tags = new ArrayList<>();

        addImageAdapter = new AddImageAdapter(R.layout.item_single_add_image);
        addImageAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Clicks are ignored while no live activity is attached, because the camera flow
                // needs it for the permission request and the picker result.
                if (activityRef != null && activityRef.get() != null) {
                    LocalImage localImage = addImageAdapter.getItem(position);
                    if (localImage.type == 0) { // 添加按钮，触发相机拍照
                        takePhoto();
                    } // else 图片，不做操作
                }
            }
        });
        // AddImageAdapter registers only the delete icon as a child click, so this removes that
        // photo. The refresh then re-appends the add button if the list now ends in a photo and
        // has fewer than nine entries.
        addImageAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                addImageAdapter.remove(position);
                refreshAddButton();
            }
        });
        // Four columns, matching the cell size AddImageAdapter gets by dividing the usable width
        // by 4.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 4);
        mWardrobeDetailHeaderImages.setLayoutManager(layoutManager);
        mWardrobeDetailHeaderImages.setAdapter(addImageAdapter);
        // On the still-empty grid this appends the lone add button.
        refreshAddButton();

        imagePagerAdapter = new ImagePagerAdapter(R.layout.item_single_image);
        // Horizontal and not reversed, so pages run left to right in the same order as the
        // indicator dots.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayout.HORIZONTAL, false);
        mWardrobeDetailHeaderImagesPager.setLayoutManager(linearLayoutManager);
        mWardrobeDetailHeaderImagesPager.setAdapter(imagePagerAdapter);
        imagePagerAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens the image viewer with the whole server image list and the tapped index, so
                // the viewer can start on that photo.
                ARouter.getInstance().build("/ui/images")
                        .withObject("IMAGES", images)
                        .withInt("IMAGES_POSITION", position)
                        .navigation();
            }
        });

        mWardrobeDetailHeaderImagesPager.addOnPageChangedListener(new RecyclerViewPager.OnPageChangedListener() {
            @Override
            public void onPageChanged(int oldPosition, int newPosition) {
                // Recolors every dot on each page change: the dot at newPosition gets the selected
                // background and all others the normal one. fillItem builds the dots in image
                // order, so dot indices match page indices.
                if (mWardrobeDetailHeaderImagesPagerIndicator.getChildCount() > 0) {
                    for (int i = 0; i < mWardrobeDetailHeaderImagesPagerIndicator.getChildCount(); i++) {
                        // The cast holds because fillItem adds only ImageView children to the
                        // indicator.
                        ImageView childAt = (ImageView) mWardrobeDetailHeaderImagesPagerIndicator.getChildAt(i);
                        childAt.setBackgroundResource(i == newPosition ? R.drawable.bg_dot_selected : R.drawable.bg_dot_normal);
                    }
                }
            }
        });
    }

    /**
     * Requires setActivity to have been called with a live activity, since activityRef is
     * dereferenced here without a check. The picked photo comes back through the activity's
     * onActivityResult under request code 2048.
     */
    public void takePhoto() {
        RxPermissions permissions = new RxPermissions(activityRef.get());
        permissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull Boolean granted) {
                        onPermissionResult(granted);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }

                    // On grant, builds a crop output URI in Boxing's cache directory, named after
                    // the current time in milliseconds with a .png suffix, so successive photos
                    // get distinct names.
                    public void onPermissionResult(Boolean granted) {
                        if (granted) {
                            String path = BoxingFileHelper.getCacheDir(activityRef.get());
                            // An empty cache path means there is nowhere to write the crop, so the
                            // user is told instead of the picker starting.
                            if (!TextUtils.isEmpty(path)) {
                                Uri uri = new Uri.Builder()
                                        .scheme("file")
                                        .appendPath(path)
                                        .appendPath(String.format(Locale.US, "%s.png", System.currentTimeMillis()))
                                        .build();
                                // Single-image mode with a camera tile and a preview. The crop is
                                // locked to 3:4, the same width-to-height ratio the pager uses for
                                // its pages.
                                BoxingConfig cropConfig = new BoxingConfig(BoxingConfig.Mode.SINGLE_IMG).needCamera(R.drawable.ic_camera)
                                        .withViewer(BoxingConfig.ViewMode.PREVIEW)
                                        .withCropOption(new BoxingCropOption(uri).aspectRatio(3f, 4f));
                                // Request code 2048 is the value onActivityResult sends to
                                // compressImage.
                                Boxing.of(cropConfig).withIntent(activityRef.get(), BoxingActivity.class)
                                        .start(activityRef.get(), 2048);
                            } else {
                                ToastUtils.showLong(R.string.boxing_storage_deny);
                            }
                        } else {
                            ToastUtils.showShort(R.string.error_tips_request_permission);
                        }
                    }
                });
    }

    /**
     * Must be called before any edit interaction; only a weak reference to the activity is kept.
     */
    public void setActivity(FragmentActivity activity) {
        this.activityRef = new WeakReference<>(activity);
    }

    /**
     * Each section is overwritten only when the item carries a non-empty value, so fields missing
     * from the item keep whatever the views showed before. Season is the exception and is always
     * applied.
     */
    public void fillItem(WardrobeItem item) {
        if (item.category != null && item.category.name != null && !TextUtils.isEmpty(item.category.name)) {
            this.category = item.category;
            mWardrobeDetailHeaderCategory.setText(item.category.name);
        }
        if (item.colors != null && !item.colors.isEmpty()) {
            // Clears both the chips and selectedColors so the two stay in step. Ids are stored as
            // strings, which is the form isColorSelected compares against.
            mWardrobeDetailHeaderColor.removeAllViews();
            selectedColors.clear();
            for (ColorData colorData : item.colors) {
                selectedColors.add(String.valueOf(colorData.id));
                RoundedImageView roundedImageView = new RoundedImageView(getContext());
                roundedImageView.setBorderColor(ContextCompat.getColor(getContext(), R.color.colorDivider));
                roundedImageView.setBorderWidth(1f);
                roundedImageView.setCornerRadius(8f);
                roundedImageView.mutateBackground(true);
                try {
                    // The marker value selects a special drawable instead of a parsed color. Any
                    // other value goes to Color.parseColor; a value it cannot parse throws, is
                    // caught, and leaves the chip without a color fill.
                    if ("#######".equalsIgnoreCase(colorData.color.trim())) {
                        roundedImageView.setBackgroundResource(R.drawable.ic_other_color);
                    } else {
                        roundedImageView.setBackgroundColor(Color.parseColor(colorData.color.trim()));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // A fixed 30dp square chip with a 10dp gap on its left.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(SizeUtils.dp2px(30f), SizeUtils.dp2px(30f));
                layoutParams.leftMargin = SizeUtils.dp2px(10f);
                mWardrobeDetailHeaderColor.addView(roundedImageView, layoutParams);
            }
        }
        if (item.brand != null && !TextUtils.isEmpty(item.brand)) {
            mWardrobeDetailHeaderBrand.setText(item.brand);
        }
        if (item.price != null && !TextUtils.isEmpty(item.price)) {
            // The price is shown through the place_holder_price format. The price click and
            // getPrice later strip the last character of this text to recover the raw value.
            mWardrobeDetailHeaderPrice.setText(String.format(getContext().getString(R.string.place_holder_price), item.price));
        }
        if (item.remark != null && !TextUtils.isEmpty(item.remark)) {
            mWardrobeDetailHeaderNote.setText(item.remark);
        }
        if (item.images != null && !item.images.isEmpty()) {
            // 添加图片到 pager
            images = item.images;
            imagePagerAdapter.setNewData(item.images);
            // 添加图片标志到 indicators
            mWardrobeDetailHeaderImagesPagerIndicator.removeAllViews();
            // One 5dp dot per image; the first starts selected because the pager starts on page 0.
            for (int i = 0; i < item.images.size(); i++) {
                ImageView imageView = new ImageView(getContext());
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(SizeUtils.dp2px(5f), SizeUtils.dp2px(5f));
                layoutParams.leftMargin = SizeUtils.dp2px(5f);
                imageView.setBackgroundResource(i == 0 ? R.drawable.bg_dot_selected : R.drawable.bg_dot_normal);
                mWardrobeDetailHeaderImagesPagerIndicator.addView(imageView, layoutParams);
            }
        }
        if (item.tags != null && !item.tags.isEmpty()) {
            tags.clear();
            StringBuilder sb = new StringBuilder();
            int size = item.tags.size();
            Tag.TagsModel tagsModel;
            for (int i = 0; i < size; i++) {
                tagsModel = item.tags.get(i);
                // tags keeps the bare names while the label joins them with commas, e.g. names [a,
                // b, c] display as a,b,c.
                tags.add(tagsModel.name);
                sb.append(tagsModel.name);
                if (i != size - 1) {
                    sb.append(",");
                }
            }
            mWardrobeDetailHeaderTags.setText(sb.toString().trim());
        }
        // Used directly as an index into season_list, so the item's season must fall within that
        // array's range.
        seasonIndex = item.season;
        mWardrobeDetailHeaderSeason.setText(getContext().getResources().getStringArray(R.array.season_list)[seasonIndex]);
    }

    /**
     * When edit is true, shows the edit arrows and the photo grid; when false, shows the read-only
     * pager and dots. The images argument is used only to seed the grid when entering edit mode.
     */
    public void setEditMode(boolean edit, List<Image> images) {
        editMode = edit;
        mWardrobeDetailHeaderCategoryTitle.setText(edit ? R.string.label_category_need : R.string.label_category);
        mWardrobeDetailHeaderCategoryArrow.setVisibility(edit ? VISIBLE : GONE);
        mWardrobeDetailHeaderColorArrow.setVisibility(edit ? VISIBLE : GONE);
        mWardrobeDetailHeaderSeasonArrow.setVisibility(edit ? VISIBLE : GONE);
        mWardrobeDetailHeaderBrandArrow.setVisibility(edit ? VISIBLE : GONE);
        mWardrobeDetailHeaderPriceArrow.setVisibility(edit ? VISIBLE : GONE);
        mWardrobeDetailHeaderNoteArrow.setVisibility(edit ? VISIBLE : GONE);
        mWardrobeDetailHeaderTagsArrow.setVisibility(edit ? VISIBLE : GONE);

        mWardrobeDetailHeaderImages.setVisibility(edit ? VISIBLE : GONE);
        mWardrobeDetailHeaderImagesPager.setVisibility(edit ? GONE : VISIBLE);
        mWardrobeDetailHeaderImagesPagerIndicator.setVisibility(edit ? GONE : VISIBLE);

        // The server images are copied into the grid only when entering edit mode with images
        // present. After initView the grid always holds at least the add button, so the isEmpty
        // check passes on a fresh header.
        if (!edit || addImageAdapter == null || addImageAdapter.getData().isEmpty() || images == null || images.isEmpty()) {
            return;
        }
        // The grid is emptied, add button included, so the downloaded photos are appended first
        // and a fresh add button is added after them when the stream completes.
        addImageAdapter.getData().clear();
        addImageAdapter.notifyDataSetChanged();
        // Each server image is fetched into Glide's download cache at the grid's cell size. It is
        // then wrapped as a type-1 LocalImage pointing at the cached file, so getSelectedImages
        // can return it as a local file like a newly taken photo.
        Observable.fromIterable(images)
                .flatMap(new Function<Image, ObservableSource<File>>() {
                    @Override
                    public ObservableSource<File> apply(Image image) throws InterruptedException, ExecutionException {
                        // Uses the same cell size as AddImageAdapter, four cells per row to match
                        // the grid's span count. For example, if ScreenUtils.getScreenWidth() returns 1080 and SizeUtils.dp2px(24f)
                        // returns 72, each side is (1080 - 72) / 4 = 252.
                        int size = (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(24f)) / 4;
                        // Glide is tied to the host activity here, so this step also needs
                        // setActivity to have been called.
                        RequestManager requestManager = Glide.with(activityRef.get());
                        // get() blocks until the cached file is ready or throws, and an exception
                        // thrown here ends the chain through the error handling further down.
                        return Observable.just(
                                requestManager.downloadOnly()
                                        .load(image.url)
                                        .submit(size, size)
                                        .get()
                        );
                    }
                })
                .compose(RxSchedulers.ioToMain())
                .flatMap(new Function<File, ObservableSource<LocalImage>>() {
                    @Override
                    public ObservableSource<LocalImage> apply(File file) {
                        // Type 1 marks a real photo, which shows the delete icon and is included
                        // by getSelectedImages.
                        LocalImage localImage = new LocalImage(1);
                        localImage.path = file.getAbsolutePath();
                        return Observable.just(localImage);
                    }
                })
                .doOnNext(new Consumer<LocalImage>() {
                    @Override
                    public void accept(LocalImage localImage) {
                        // Appended in emission order, ahead of the add button that completion
                        // adds.
                        addImageAdapter.addData(localImage);
                    }
                })
                // A photo that fails to download is told and left out; the add button still follows.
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
                        // Runs once the stream ends, including after a swallowed error. It appends
                        // the add button when the grid ends in a photo and has fewer than nine
                        // entries.
                        refreshAddButton();
                    }
                })
                .subscribe();
    }

    @OnClick(R.id.wardrobe_detail_header_category_container)
    public void onMWardrobeDetailHeaderCategoryContainerClicked() {
        if (!editMode) {
            return;
        }
        // Request code 1. The current category is passed so the filter screen can start from it,
        // and the choice returns in the category_filter_resp extra.
        if (activityRef != null && activityRef.get() != null) {
            ARouter.getInstance().build("/ui/category_filter")
                    .withParcelable("CATEGORY", category)
                    .navigation(activityRef.get(), 1);
        }
    }

    @OnClick(R.id.wardrobe_detail_header_color_container)
    public void onMWardrobeDetailHeaderColorContainerClicked() {
        if (!editMode) {
            return;
        }
        showColorPicker();
    }

    @OnClick(R.id.wardrobe_detail_header_brand_container)
    public void onMWardrobeDetailHeaderBrandContainerClicked() {
        if (!editMode) {
            return;
        }
        if (activityRef != null && activityRef.get() != null) {
            // Request code 8; the brand editor starts from the text currently shown.
            ARouter.getInstance().build("/ui/modify_content")
                    .withString("OLD_CONTENT", mWardrobeDetailHeaderBrand.getText().toString())
                    .navigation(activityRef.get(), 8);
        }
    }

    @OnClick(R.id.wardrobe_detail_header_price_container)
    public void onMWardrobeDetailHeaderPriceContainerClicked() {
        if (!editMode) {
            return;
        }
        if (activityRef != null && activityRef.get() != null) {
            // Removes the final character of the displayed price, the same trimming getPrice
            // applies, e.g. a displayed 120Y becomes 120. An empty label is passed on as empty.
            String priceStr = mWardrobeDetailHeaderPrice.getText().toString().trim();
            if (priceStr != null && !TextUtils.isEmpty(priceStr)) {
                priceStr = priceStr.substring(0, priceStr.length() - 1);
            }
            // Request code 9 with numeric input; the answer comes back and is formatted again in
            // onActivityResult.
            ARouter.getInstance().build("/ui/modify_content")
                    .withBoolean("IS_NUMBER_INPUT", true)
                    .withString("OLD_CONTENT", priceStr)
                    .navigation(activityRef.get(), 9);
        }
    }

    @OnClick(R.id.wardrobe_detail_header_note_container)
    public void onMWardrobeDetailHeaderNoteContainerClicked() {
        if (!editMode) {
            return;
        }
        if (activityRef != null && activityRef.get() != null) {
            // Request code 10; the note editor starts from the displayed note.
            ARouter.getInstance().build("/ui/modify_content")
                    .withString("OLD_CONTENT", mWardrobeDetailHeaderNote.getText().toString())
                    .navigation(activityRef.get(), 10);
        }
    }

    /**
     * Compresses the picked photo with Luban into the app cache, then swaps it into the grid.
     * Called from onActivityResult for request code 2048.
     */
    public void compressImage(String imagePath) {
        // Files below 100 KB are left uncompressed. Output goes to the directory given by PathUtils.getInternalAppCachePath().
        Luban.with(getContext())
                .load(imagePath)
                .ignoreBy(100)
                .setTargetDir(PathUtils.getInternalAppCachePath())
                .setFocusAlpha(false)
                .filter(new CompressionPredicate() {
                    @Override
                    public boolean apply(String path) {
                        // Returning false skips compression for empty paths and for GIFs, whatever
                        // the case of the extension, e.g. A.GIF.
                        return !TextUtils.isEmpty(path) && !path.toLowerCase().endsWith(".gif");
                    }
                })
                .setRenameListener(new OnRenameListener() {
                    @Override
                    public String rename(String filePath) {
                        // Names the output after the MD5 of the source path, written in base 32
                        // from a non-negative BigInteger, so the same source path always gives the
                        // same output file name.
                        try {
                            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
                            messageDigest.update(filePath.getBytes());
                            return new BigInteger(1, messageDigest.digest()).toString(32);
                        } catch (NoSuchAlgorithmException e) {
                            e.printStackTrace();
                        }
                        return "";
                    }
                })
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures are only shown to the user, and the grid is left unchanged.
                        ToastUtils.showShort(BaseException.messageOf(e));
                    }

                    @Override
                    public void onSuccess(File file) {
                        // The grid's last entry is removed before the photo is appended. When that
                        // entry is the add button, the photo takes its place and refreshAddButton
                        // re-appends the button, e.g. [p1, p2, add] becomes [p1, p2, p3, add].
                        if (addImageAdapter != null && addImageAdapter.getItemCount() > 0) {
                            addImageAdapter.remove(addImageAdapter.getItemCount() - 1);
                        }
                        LocalImage localImage = new LocalImage(1);
                        localImage.path = file.getAbsolutePath();
                        addImageAdapter.addData(localImage);
                        refreshAddButton();
                    }
                }).launch();
    }

    @OnClick(R.id.wardrobe_detail_header_season_container)
    public void onSeasonContainerClicked() {
        if (!editMode) {
            return;
        }
        showSeasonPicker();
    }

    /**
     * Both the tags row and the tags text open the same picker, and openTagsPicker checks editMode
     * for both paths.
     */
    @OnClick(R.id.wardrobe_detail_header_tags_container)
    public void onTagsContainerClicked() {
        openTagsPicker();
    }

    @OnClick(R.id.wardrobe_detail_header_tags)
    public void onTagsClicked() {
        openTagsPicker();
    }

    private void openTagsPicker() {
        if (!editMode) {
            return;
        }
        // Request code 12, with the current tag names as the starting list. activityRef is read
        // without a null check here, so an attached activity is required.
        ARouter.getInstance()
                .build("/ui/tags")
                .withStringArrayList("OLD_CONTENT", tags)
                .withString("TAG_TYPE", "items")
                .navigation(activityRef.get(), 12);
    }

    /**
     * Keeps the add button as the grid's last entry. For example, [p1..p8] ends in a photo with 8
     * < 9 entries, so a button is appended for 9 in total, while [p1..p9] gets none. A list that
     * already ends in the button is left unchanged, so repeated calls do not stack buttons.
     */
    private void refreshAddButton() {
        if (addImageAdapter == null) {
            return;
        }
        // 列表为空，或末项是图片且不足 9 项时，追加添加按钮
        boolean addButtonEnable = addImageAdapter.getData().isEmpty()
                || (addImageAdapter.getData().get(addImageAdapter.getItemCount() - 1).type != 0
                && addImageAdapter.getItemCount() < 9);
        if (addButtonEnable) {
            LocalImage localImage = new LocalImage(0);
            addImageAdapter.addData(localImage);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // After a detach the bound view fields and the activity are released, and setActivity must
        // be called again before any picker is used.
        if (unbinder != null && unbinder != Unbinder.EMPTY) {
            unbinder.unbind();
            unbinder = null;
        }
        if (activityRef != null) {
            activityRef.clear();
            activityRef = null;
        }
    }

    /**
     * The host activity must forward its results here, because every screen in this class is
     * started through that activity. Only RESULT_OK is handled, and each case below matches a
     * request code used by a navigation call in this class.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            // Computed for every request code, though only the 2048 branch uses it.
            ArrayList<BaseMedia> medias = Boxing.getResult(data);
            switch (requestCode) {
                case 2048:
                    // Takes the first returned item; media that is not an image is ignored.
                    BaseMedia baseMedia = medias.get(0);
                    if (!(baseMedia instanceof ImageMedia)) {
                        return;
                    }
                    compressImage(((ImageMedia) baseMedia).getPath());
                    break;
                case 1:
                    // A missing extra leaves the previous category in place.
                    Category selectedCategory = data.getParcelableExtra("category_filter_resp");
                    if (selectedCategory != null) {
                        category = selectedCategory;
                        mWardrobeDetailHeaderCategory.setText(selectedCategory.name != null && !TextUtils.isEmpty(selectedCategory.name) ? selectedCategory.name : "");
                    }
                    break;
                case 8:
                    String brand = data.getStringExtra("modify_content_resp");
                    // An empty or missing result clears the label rather than keeping the old
                    // brand.
                    mWardrobeDetailHeaderBrand.setText(brand != null && !TextUtils.isEmpty(brand) ? brand : "");
                    break;
                case 9:
                    String price = data.getStringExtra("modify_content_resp");
                    // Formats the answer again with place_holder_price so getPrice's trimming
                    // still applies. An empty answer clears the label, and getPrice then returns
                    // null.
                    mWardrobeDetailHeaderPrice.setText(price != null && !TextUtils.isEmpty(price)
                            ? String.format(getContext().getString(R.string.place_holder_price), price)
                            : "");
                    break;
                case 10:
                    String note = data.getStringExtra("modify_content_resp");
                    mWardrobeDetailHeaderNote.setText(note != null && !TextUtils.isEmpty(note) ? note : "");
                    break;
                case 12:
                    // Replaces the tags field itself, which becomes null when the extra is
                    // missing; getTags then returns null.
                    tags = data.getStringArrayListExtra("modify_content_resp");
                    if (tags != null && !tags.isEmpty()) {
                        // Joins the names with commas, e.g. [a, b] shows as a,b; an empty or
                        // missing list clears the label instead.
                        StringBuilder sb = new StringBuilder();
                        int size = tags.size();
                        for (int i = 0; i < size; i++) {
                            sb.append(tags.get(i));
                            if (i != size - 1) {
                                sb.append(",");
                            }
                        }

                        mWardrobeDetailHeaderTags.setText(sb.toString().trim());
                    } else {
                        mWardrobeDetailHeaderTags.setText("");
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Id of the current category, which is the empty one from initView until a category is filled
     * or picked.
     */
    public int getCategoryId() {
        return category.id;
    }

    public String getBrand() {
        // Read from the label, so it reflects both fillItem and any brand edit.
        return mWardrobeDetailHeaderBrand.getText().toString();
    }

    public String getPrice() {
        // Strips the last character of the displayed text, e.g. 99Y gives 99; an empty label gives
        // null.
        String price = mWardrobeDetailHeaderPrice.getText().toString();
        if (price != null && !TextUtils.isEmpty(price)) {
            return price.substring(0, price.length() - 1);
        }
        return null;
    }

    public String getRemark() {
        return mWardrobeDetailHeaderNote.getText().toString();
    }

    /**
     * Keys are "image" plus the entry's 1-based grid position, and only type-1 entries are
     * included. For example, [p1, p2, add] maps image1 and image2 to the two photo files.
     */
    public Map<String, File> getSelectedImages() {
        Map<String, File> selectedImages = new HashMap<>(9);
        int size = addImageAdapter.getData().size();
        for (int i = 1; i <= size; i++) {
            if (addImageAdapter.getData().get(i - 1).type == 1) {
                selectedImages.put("image" + i, new File(addImageAdapter.getData().get(i - 1).path));
            }
        }
        return selectedImages;
    }

    public void setColorDataList(List<ColorData> data) {
        // Keeps the caller's list itself, and showColorPicker later writes selected flags into its
        // entries.
        colorDataList = data;
    }

    public List<String> getSelectedColors() {
        // Returns the live list of selected color ids as strings, not a copy.
        return selectedColors;
    }

    /**
     * The sheet is built once and reused. Each opening marks the palette entries whose ids are in
     * selectedColors, then shows the sheet.
     */
    private void showColorPicker() {
        if (colorDialog == null) {
            colorDialog = new ColorPickerSheet(getContext());
        }
        ColorPickerSheet.OnColorSelectedListener colorSelectedListener = new ColorPickerSheet.OnColorSelectedListener() {
            @Override
            public void onConfirm(List<ColorData> colorDataList) {
                mWardrobeDetailHeaderColor.removeAllViews();
                selectedColors.clear();
                for (ColorData colorData : colorDataList) {
                    selectedColors.add(String.valueOf(colorData.id));
                    RoundedImageView roundedImageView = new RoundedImageView(getContext());
                    roundedImageView.setBorderColor(ContextCompat.getColor(getContext(), R.color.colorDivider));
                    roundedImageView.setBorderWidth(1f);
                    roundedImageView.setCornerRadius(8f);
                    roundedImageView.mutateBackground(true);
                    try {
                        if ("#######".equalsIgnoreCase(colorData.color.trim())) {
                            roundedImageView.setBackgroundResource(R.drawable.ic_other_color);
                        } else {
                            roundedImageView.setBackgroundColor(Color.parseColor(colorData.color.trim()));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(SizeUtils.dp2px(30f), SizeUtils.dp2px(30f));
                    layoutParams.leftMargin = SizeUtils.dp2px(10f);
                    mWardrobeDetailHeaderColor.addView(roundedImageView, layoutParams);
                }
            }

            @Override
            public void onCancel() {
            }
        };
        // Sets the flag on every entry, so colors deselected earlier are cleared too, e.g. a
        // selectedColors of ["3"] marks only the entry with id 3.
        if (colorDataList != null && !colorDataList.isEmpty()) {
            int size = colorDataList.size();
            for (int i = 0; i < size; i++) {
                colorDataList.get(i).selected = isColorSelected(colorDataList.get(i).id);
            }
        }
        colorDialog.show(colorDataList, R.string.label_color, colorSelectedListener);
        colorDialog.show();
    }

    private boolean isColorSelected(int id) {
        // Compares ids as strings because selectedColors stores them through String.valueOf.
        return selectedColors != null && !selectedColors.isEmpty() && selectedColors.contains(String.valueOf(id));
    }

    /**
     * The action sheet is built once from season_list; a tap stores its position as seasonIndex
     * and shows that entry.
     */
    private void showSeasonPicker() {
        if (seasonDialog == null) {
            seasonDialog = new ActionSheetDialog(getContext(), getResources().getStringArray(R.array.season_list), null);
            seasonDialog.isTitleShow(false);
            seasonDialog.itemTextColor(ContextCompat.getColor(getContext(), R.color.colorAccent));
            seasonDialog.setOnOperItemClickL(new OnOperItemClickL() {
                @Override
                public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                    seasonDialog.dismiss();
                    mWardrobeDetailHeaderSeason.setText(getResources().getStringArray(R.array.season_list)[position]);
                    seasonIndex = position;
                }
            });
        }
        if (seasonDialog.isShowing()) {
            seasonDialog.dismiss();
        }
        seasonDialog.show();
    }

    public int getSeasonIndex() {
        return seasonIndex;
    }

    public ArrayList<String> getTags() {
        return tags;
    }

    /**
     * Renders the edit grid as square cells: a camera tile for type 0, and a local file thumbnail
     * with a delete icon for type 1.
     */
    private static class AddImageAdapter extends BaseQuickAdapter<LocalImage, BaseViewHolder> {
        private int cellWidth;
        private int cellHeight;

        public AddImageAdapter(int layoutResId) {
            super(layoutResId);
            // Screen width minus 24dp, split four ways, e.g. a 720px screen with 24dp = 48px gives
            // (720 - 48) / 4 = 168px square cells.
            cellWidth = (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(24f)) / 4;
            cellHeight = cellWidth;
        }

        @Override
        protected void convert(BaseViewHolder helper, LocalImage item) {
            bindImage(helper, item);
        }

        /**
         * 给图片添加绑定数据
         */
        protected void bindImage(BaseViewHolder helper, LocalImage item) {
            // 设置图片容器宽高
            RelativeLayout container = helper.getView(R.id.item_single_add_image_container);
            // Cells are resized on every bind, because a recycled view may come from any position.
            ViewGroup.LayoutParams layoutParams = container.getLayoutParams();
            layoutParams.width = cellWidth;
            layoutParams.height = cellHeight;
            container.requestLayout();

            // 设置图片数据
            ImageView imageView = helper.getView(R.id.item_single_add_image_view);
            // CENTER_INSIDE keeps the camera icon at its own size inside the cell, while photos
            // use FIT_CENTER to scale into it.
            if (item.type == 0) { // 添加按钮
                imageView.setImageResource(R.drawable.ic_camera);
                imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            } else { // 图片
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                ImageLoader.getInstance().loadImage(
                        imageView.getContext(),
                        new ImageConfig.Builder()
                                .uri(Uri.fromFile(new File(item.path)))
                                .placeholder(Utils.getApp().getResources().getDrawable(R.drawable.image_place_holder))
                                .errorPlaceholder(Utils.getApp().getResources().getDrawable(R.drawable.image_place_holder))
                                .imageView(imageView).build()
                );
            }

            // 设置删除按钮
            helper.setVisible(R.id.item_single_add_image_delete, item.type == 1);
            // Registers the delete icon as a child click for the header's removal listener; the
            // line above keeps the icon hidden for the add button.
            helper.addOnClickListener(R.id.item_single_add_image_delete);
        }
    }

    /**
     * Renders the read-only pager, where each page shows a server image in a box half the screen
     * wide with a 3:4 width-to-height ratio.
     */
    private static class ImagePagerAdapter extends BaseQuickAdapter<Image, BaseViewHolder> {
        private int imageWidth;
        private int imageHeight;

        public ImagePagerAdapter(int layoutResId) {
            super(layoutResId);
            // For example, a 1080px-wide screen gives 540 x 720 pixels, since 540 * 4 / 3 = 720.
            imageWidth = ScreenUtils.getScreenWidth() / 2;
            imageHeight = imageWidth * 4 / 3;
        }

        @Override
        protected void convert(BaseViewHolder helper, Image item) {
            bindImage(helper, item);
        }

        protected void bindImage(BaseViewHolder helper, Image item) {
            FrameLayout layout = helper.getView(R.id.item_single_image_container);
            ResizeImageView imageView = helper.getView(R.id.item_single_image_view);

            // The cast assumes the image view sits directly inside a FrameLayout in
            // item_single_image.
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) imageView.getLayoutParams();
            params.width = imageWidth;
            params.height = imageHeight;
            imageView.requestLayout();
            imageView.setInitSize(imageWidth, imageHeight);

            // Loads the server URL directly, showing the placeholder while loading and on failure.
            ImageLoader.getInstance().loadImage(
                    helper.itemView.getContext(),
                    new ImageConfig.Builder()
                            .uri(Uri.parse(item.url))
                            .placeholder(Utils.getApp().getResources().getDrawable(R.drawable.image_place_holder))
                            .errorPlaceholder(Utils.getApp().getResources().getDrawable(R.drawable.image_place_holder))
                            .imageView(imageView).build()
            );
        }
    }
}
