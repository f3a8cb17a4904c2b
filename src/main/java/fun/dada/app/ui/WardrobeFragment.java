/*
 * Shows the wardrobe screen: a filter bar above a child list fragment, or a sign-in placeholder
 * when no access token exists. `loadData` calls `refreshContent`, which sets visibility from the
 * token. When signed in, it fetches categories, colors and tags in that order, feeds each to the
 * filter view on the main thread, and then shows the list. Filter changes are stored in fields,
 * and `showWardrobeList` passes them to a newly built child fragment. The fragment registers with
 * EventBus in `onCreate` and unregisters in `onDestroy`, and certain event codes trigger a
 * refresh. `selectMode` comes from the route argument and decides whether the title bar gets a
 * back button or an add button.
 */
package fun.dada.app.ui;

import android.Manifest;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ToastUtils;
import com.doumidou.core.sdk.util.NumberUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;

import fun.dada.app.R;
import fun.dada.app.base.AFragment;
import fun.dada.app.common.AccessTokenStore;
import fun.dada.app.common.UiUtils;
import fun.dada.app.data.ApiRepository;
import fun.dada.app.data.exception.BaseException;
import fun.dada.app.data.model.Category;
import fun.dada.app.data.model.ColorData;
import fun.dada.app.data.model.Tag;
import fun.dada.app.event.EventCenter;
import fun.dada.app.widgets.TitleBar;
import fun.dada.app.widgets.WardrobeFilterView;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/ui/wardrobe")
public class WardrobeFragment extends AFragment {
    @BindView(R.id.title_bar)
    TitleBar mTitleBar;
    @BindView(R.id.wardrobe_filter)
    WardrobeFilterView mWardrobeFilterView;

    @BindView(R.id.wardrobe_list)
    FrameLayout mWardrobeList;

    @BindView(R.id.wardrobe_need_sign_in_container)
    FrameLayout mWardrobeNeedSignInContainer;

    /**
     * Filled from the IS_SELECT_MODE route argument. It is true when hosted by
     * WardrobeFilterActivity and is forwarded unchanged to the child list.
     */
    @Autowired(name = "IS_SELECT_MODE")
    public boolean selectMode;

    /**
     * These six filter fields start as null or 0 until the filter view first reports a change.
     * Whatever they hold is passed as-is to the child list in `showWardrobeList`.
     */
    private Category selectedCategory;

    private ColorData selectedColor;

    private int selectedSeason;

    private String priceLow;

    private String priceHigh;

    private ArrayList<String> selectedTags;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_wardrobe;
    }

    @Override
    protected void initView() {
        this.mTitleBar.setTitle(R.string.label_wardrobe);
        if (!selectMode) {
            if (AccessTokenStore.getInstance().exists()) {
                this.mTitleBar.setRightImageButton(R.drawable.ic_title_bar_add, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The token is checked again at click time. If it was removed after the
                        // button appeared, the click opens "/ui/sign_in" instead of asking for
                        // permission.
                        if (!AccessTokenStore.getInstance().exists()) {
                            ARouter.getInstance().build("/ui/sign_in").navigation();
                        } else {
                            // A granted storage permission opens "/ui/wardrobe_detail" with
                            // IS_ADD_MODE set to true. A denial shows a toast, and errors from the
                            // request are ignored.
                            new RxPermissions(getActivity()).request(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Observer<Boolean>() {
                                @Override
                                public void onSubscribe(Disposable d) {

                                }

                                @Override
                                public void onNext(Boolean granted) {
                                    if (granted) {
                                        ARouter.getInstance().build("/ui/wardrobe_detail").withBoolean("IS_ADD_MODE", true).navigation();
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
                    }
                });
            }
        } else {
            this.mTitleBar.bindBackButton(this.getActivity());
        }

        // All conditions are stored before validation. A rejected price range is therefore still
        // held and is sent with the next `showWardrobeList` call, such as the one made by a
        // refresh.
        this.mWardrobeFilterView.setOnConditionChangedListener(new WardrobeFilterView.OnConditionChangedListener() {
            @Override
            public void onConditionChanged(Category category, ColorData color, int season, String priceLow, String priceHigh, ArrayList<String> tags) {
                selectedCategory = category;
                selectedColor = color;
                selectedSeason = season;
                WardrobeFragment.this.priceLow = priceLow;
                WardrobeFragment.this.priceHigh = priceHigh;
                selectedTags = tags;
                // The price check applies only when both bounds are non-empty. If
                // `NumberUtils.subtract(priceLow, priceHigh)` is positive, a toast is shown and
                // the current list is kept. An empty bound skips the check.
                if (WardrobeFragment.this.priceLow != null && !TextUtils.isEmpty(WardrobeFragment.this.priceLow)
                        && WardrobeFragment.this.priceHigh != null && !TextUtils.isEmpty(WardrobeFragment.this.priceHigh)
                        && NumberUtils.isPositive(NumberUtils.subtract(priceLow, WardrobeFragment.this.priceHigh))) {
                    ToastUtils.showShort(R.string.tips_price_input_error);
                    return;
                }
                showWardrobeList();
            }
        });
    }

    @Override
    protected boolean shouldLoadLazily() {
        return false;
    }

    /**
     * Data loading simply runs `refreshContent`, the same path that EventBus events use.
     */
    @Override
    protected void loadData() {
        refreshContent();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration in `onCreate` is paired with unregistration in `onDestroy`. Moving only one
        // of the two would leave a stale subscriber or cause a double registration, which EventBus
        // rejects.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread. Events with code 0, 1 or 5 refresh the whole screen, including the
     * network chain. Null events and other codes are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventCenter eventCenter) {
        if (eventCenter != null) {
            if (eventCenter.getCode() == 0
                    || eventCenter.getCode() == 1
                    || eventCenter.getCode() == 5) {
                this.refreshContent();
            }
        }
    }

    private void refreshContent() {
        // The token state decides which part of the screen is visible. Signed out, only the
        // sign-in container shows and the filter and list are hidden.
        this.mWardrobeFilterView.setVisibility(AccessTokenStore.getInstance().exists() ? View.VISIBLE : View.GONE);
        this.mWardrobeList.setVisibility(AccessTokenStore.getInstance().exists() ? View.VISIBLE : View.GONE);
        this.mWardrobeNeedSignInContainer.setVisibility(AccessTokenStore.getInstance().exists() ? View.GONE : View.VISIBLE);
        if (!AccessTokenStore.getInstance().exists()) {
            // When signed out, a new "/ui/need_sign_in" fragment replaces the container on every
            // refresh, and the add button is hidden.
            getChildFragmentManager().beginTransaction()
                    .replace(R.id.wardrobe_need_sign_in_container,
                            (Fragment) ARouter.getInstance().build("/ui/need_sign_in").navigation())
                    .commit();
            this.mTitleBar.hideRightImageButton();
        } else {
            // When signed in, the add button is set again with the same click behaviour as in
            // `initView`.
            mTitleBar.setRightImageButton(R.drawable.ic_title_bar_add, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!AccessTokenStore.getInstance().exists()) {
                        ARouter.getInstance().build("/ui/sign_in").navigation();
                    } else {
                        new RxPermissions(getActivity()).request(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Observer<Boolean>() {
                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            public void onNext(Boolean granted) {
                                if (granted) {
                                    ARouter.getInstance().build("/ui/wardrobe_detail").withBoolean("IS_ADD_MODE", true).navigation();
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
                }
            });
            // Each network call runs on the io scheduler, and each view update runs on the main
            // thread, which is why the `observeOn` calls alternate. The stages run strictly in
            // order: categories, then colors, then tags. An error at any stage skips the rest.
            addDisposable(ApiRepository.getInstance().getCategories()
                    .subscribeOn(Schedulers.io())
                    .flatMap(new Function<List<Category>, ObservableSource<List<Category>>>() {
                        @Override
                        public ObservableSource<List<Category>> apply(List<Category> categories) {
                            // The result list always starts with a synthetic "All" group whose id
                            // and parentId are both -1. With a null or empty API response, that
                            // entry is the only one.
                            List<Category> originCategories = new ArrayList<>();
                            Category allCategoryGroup = new Category();
                            allCategoryGroup.id = -1;
                            allCategoryGroup.parentId = -1;
                            allCategoryGroup.name = getResources().getString(R.string.label_all);
                            allCategoryGroup.parentName = getResources().getString(R.string.label_all);
                            originCategories.add(allCategoryGroup);
                            if (categories != null && !categories.isEmpty()) {
                                int size = categories.size();
                                for (int i = 0; i < size; i++) {
                                    Category cg = categories.get(i);
                                    int position = UiUtils.indexOfParent(originCategories, cg);
                                    // A category with no match from UiUtils.indexOfParent
                                    // becomes a top-level entry. A matched category is appended to
                                    // the children of that entry.
                                    if (position == -1) {
                                        originCategories.add(cg);
                                    } else {
                                        // The first time a child is added under an entry whose
                                        // children list is empty, an "All" child is inserted
                                        // first, with id equal to `cg.parentId`. For example, a cg
                                        // with parentId 3 gives that entry the children [All (id
                                        // 3), cg].
                                        List<Category> childCategories = originCategories.get(position).children;
                                        if (childCategories == null || childCategories.isEmpty()) {
                                            Category allCategory = new Category();
                                            allCategory.id = cg.parentId;
                                            allCategory.parentId = cg.parentId;
                                            allCategory.parentName = originCategories.get(position).name;
                                            allCategory.name = getResources().getString(R.string.label_all);
                                            childCategories.add(allCategory);
                                        }
                                        childCategories.add(cg);
                                    }
                                }
                            }
                            // The finished tree is emitted as a single item, which the next stage
                            // delivers to the filter view.
                            return Observable.just(originCategories);
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext(new Consumer<List<Category>>() {
                        @Override
                        public void accept(List<Category> categories) {
                            mWardrobeFilterView.setCategories(categories);
                        }
                    })
                    .observeOn(Schedulers.io())
                    .flatMap(new Function<List<Category>, ObservableSource<List<ColorData>>>() {
                        @Override
                        public ObservableSource<List<ColorData>> apply(List<Category> categories) {
                            return ApiRepository.getInstance().getColors();
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext(new Consumer<List<ColorData>>() {
                        @Override
                        public void accept(List<ColorData> colors) {
                            // Inserts an "All" color at index 0 with `checked` set to true, so it
                            // starts out selected. This requires the list from `getColors` to be
                            // mutable, because `add(0, …)` modifies it in place.
                            ColorData cd = new ColorData();
                            cd.color = "#######";
                            cd.name = getResources().getString(R.string.label_all);
                            cd.checked = true;
                            colors.add(0, cd);
                            mWardrobeFilterView.setColors(colors);
                        }
                    })
                    .observeOn(Schedulers.io())
                    .flatMap(new Function<List<ColorData>, ObservableSource<List<Tag>>>() {
                        @Override
                        public ObservableSource<List<Tag>> apply(List<ColorData> colors) {
                            // Requests the user's tags with the argument "items". The color list
                            // passed in is not used.
                            return ApiRepository.getInstance().getMyTags("items");
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext(new Consumer<List<Tag>>() {
                        @Override
                        public void accept(List<Tag> tags) {
                            // The list is first shown only after all three sets of filter data
                            // have loaded. At that point it uses the current filter fields, which
                            // are null or 0 on a first load.
                            mWardrobeFilterView.setTags(tags);
                            showWardrobeList();
                        }
                    })
                    .doOnError(new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            ToastUtils.showShort(BaseException.messageOf(throwable));
                        }
                    })
                    .onErrorResumeNext(Observable.<List<Tag>>empty())
                    .subscribe());
        }
    }

    /**
     * Each call commits a new child fragment into `wardrobe_list`, replacing the previous one,
     * with the current selection flag and filter values. Null values are passed through without
     * change.
     */
    private void showWardrobeList() {
        getChildFragmentManager().beginTransaction()
                .replace(R.id.wardrobe_list,
                        (Fragment) ARouter.getInstance().build("/ui/wardrobe_child")
                                .withBoolean("IS_SELECT_MODE", selectMode)
                                .withParcelable("WARDROBE_CHILD_CATEGORY", selectedCategory)
                                .withParcelable("WARDROBE_CHILD_COLOR", selectedColor)
                                .withInt("WARDROBE_CHILD_SEASON", selectedSeason)
                                .withString("WARDROBE_CHILD_PRICE_LOW", priceLow)
                                .withString("WARDROBE_CHILD_PRICE_HIGH", priceHigh)
                                .withStringArrayList("WARDROBE_CHILD_TAGS", selectedTags)
                                .navigation())
                .commit();
    }
}
