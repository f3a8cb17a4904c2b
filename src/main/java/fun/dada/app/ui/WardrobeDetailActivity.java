/*
 * Shows one wardrobe item and, depending on the IS_ADD_MODE extra, either lets the user create a
 * new item or view, edit, share and delete an existing one. setupContent loads the colour list
 * into the header in both modes. In view mode it builds a two-page pager with a tab indicator and
 * fetches the item; an owner check on that item then picks the tab labels and the title-bar
 * button. In add mode it hides the pager, pins the app bar and calls the header's takePhoto.
 * Adding and editing both go through submitWardrobeItem, which reads the header's inputs and sends
 * either an add request or an image upload zipped with an update. Successful add, edit and delete
 * post EventCenter(5) on EventBus, and the activity itself listens for code 9 to swap the content
 * for an empty-state message.
 */
package fun.dada.app.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.doumidou.core.sdk.rx.RxTransformers;
import com.doumidou.core.social.core.exception.SocialError;
import com.doumidou.core.social.core.listener.OnShareListener;
import com.doumidou.core.social.core.manager.ShareManager;
import com.doumidou.core.social.core.model.ShareObj;
import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.listener.OnOperItemClickL;
import com.flyco.dialog.widget.ActionSheetDialog;
import com.flyco.dialog.widget.NormalDialog;
import com.google.android.material.appbar.AppBarLayout;
import com.zyyoona7.popup.EasyPopup;
import com.zyyoona7.popup.XGravity;
import com.zyyoona7.popup.YGravity;

import fun.dada.app.R;
import fun.dada.app.base.AActivity;
import fun.dada.app.common.GsonHolder;
import fun.dada.app.common.UserInfoStore;
import fun.dada.app.data.ApiRepository;
import fun.dada.app.data.model.ColorData;
import fun.dada.app.data.model.UserInfo;
import fun.dada.app.data.model.WardrobeItem;
import fun.dada.app.data.api.observer.NetworkAwareObserver;
import fun.dada.app.data.api.request.ItemRequest;
import fun.dada.app.event.EventCenter;
import fun.dada.app.ui.adapter.TabNavigatorAdapter;
import fun.dada.app.widgets.TriangleDrawable;
import fun.dada.app.widgets.WardrobeDetailHeader;

import io.reactivex.Observable;
import io.reactivex.functions.BiFunction;

import java.io.File;
import java.util.List;
import java.util.Map;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;

import retrofit2.Response;

@Route(path = "/ui/wardrobe_detail")
public class WardrobeDetailActivity extends AActivity {
    /**
     * Header widget holding the item form. submitWardrobeItem reads every input from it, and
     * setEditMode switches it between the read view and the edit form.
     */
    @BindView(R.id.wardrobe_detail_header)
    WardrobeDetailHeader mWardrobeDetailHeader;
    @BindView(R.id.wardrobe_detail_indicator)
    MagicIndicator mWardrobeDetailIndicator;
    @BindView(R.id.wardrobe_detail_pager)
    ViewPager mWardrobeDetailPager;
    @BindView(R.id.wardrobe_detail_appbar)
    AppBarLayout mAppBarLayout;
    @BindView(R.id.wardrobe_detail_coordinator)
    CoordinatorLayout mWardrobeDetailCoordinator;
    @BindView(R.id.wardrobe_detail_empty)
    LinearLayout mWardrobeDetailEmpty;
    @BindView(R.id.wardrobe_detail_empty_content)
    TextView mWardrobeDetailEmptyContent;

    /**
     * Filled from the IS_ADD_MODE extra by the generated injector. initViews and setupContent
     * branch on it to either build the add form or show an existing item.
     */
    @Autowired(name = "IS_ADD_MODE")
    public boolean isAddMode;//是否为添加模式
    /**
     * Server id of the shown item, filled from the WARDROBE_ITEM_ID extra. It is used to fetch,
     * update, upload images and delete, and it is passed to both pager fragments; the add path
     * never reads it.
     */
    @Autowired(name = "WARDROBE_ITEM_ID")
    public int wardrobeItemId;//单品ID

    /**
     * Created lazily by showShareDialog on the first share and reused for every later one.
     */
    private ActionSheetDialog shareDialog = null;
    /**
     * Created lazily on the first delete request and reused afterwards.
     */
    private NormalDialog deleteDialog;
    /**
     * Mirrors whether the app bar's drag callback currently forbids dragging, so lockAppBarDrag
     * can ignore requests for the state it already holds.
     */
    private boolean appBarDragLocked;
    /**
     * Popup under the title-bar more button, built on the first tap and kept for later taps.
     */
    private EasyPopup morePopup;

    /**
     * Pager page index. It starts at 1, so view mode opens on the second page, and onPageSelected
     * keeps it current so the indicator can be re-selected after the tabs are rebuilt.
     */
    private int currentPage = 1;
    /**
     * Last item returned by loadWardrobeItem and null until the first response arrives. The share
     * dialog, the edit path of submitWardrobeItem and setEditMode all read it.
     */
    private WardrobeItem wardrobeItem;
    /**
     * Created only in view mode. loadWardrobeItem sets its adapter, so it must exist before that
     * response arrives.
     */
    private CommonNavigator navigator = null;

    /**
     * Whether the header shows the edit form. It is flipped by the popup's edit entry and again
     * after a successful edit, then applied through setEditMode.
     */
    private boolean editMode;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wardrobe_detail;
    }

    @Override
    protected void initViews() {
        setTitle(isAddMode ? R.string.button_add : R.string.label_item);
        mWardrobeDetailHeader.setActivity(this);
    }

    @Override
    protected void setupContent() {
        // Colour options are fetched in both modes, and the header receives the whole list on
        // success. A failure only shows a toast and leaves the rest of the screen working.
        NetworkAwareObserver<List<ColorData>> colorObserver = new NetworkAwareObserver<List<ColorData>>() {
            @Override
            protected void onFailure(String errorMessage) {
                ToastUtils.showShort(errorMessage);
            }

            @Override
            public void onNext(List<ColorData> colorDataList) {
                handleColors(colorDataList);
            }

            public void handleColors(List<ColorData> colorDataList) {
                mWardrobeDetailHeader.setColorDataList(colorDataList);
            }
        };
        addDisposable(colorObserver);
        ApiRepository.getInstance()
                .getColors()
                .compose(RxTransformers.applySchedulers())
                .subscribe(colorObserver);

        // View mode wires the pager and indicator before the item arrives; the tab labels are
        // filled in later by loadWardrobeItem, once ownership is known.
        if (!isAddMode) {
            navigator = new CommonNavigator(this);
            mWardrobeDetailIndicator.setNavigator(navigator);

            mWardrobeDetailPager.setAdapter(new WardrobePagerAdapter(getSupportFragmentManager()));
            // Forwards pager scroll events to the MagicIndicator so its tabs follow swipes, and
            // records each selected page in currentPage.
            mWardrobeDetailPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPx) {
                    mWardrobeDetailIndicator.onPageScrolled(position, positionOffset, positionOffsetPx);
                }

                @Override
                public void onPageSelected(int position) {
                    currentPage = position;
                    mWardrobeDetailIndicator.onPageSelected(position);
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                    mWardrobeDetailIndicator.onPageScrollStateChanged(state);
                }
            });

            // On first entry currentPage is 1, so the second of the two pages is shown first.
            mWardrobeDetailPager.setCurrentItem(currentPage);

            // Fetching the item last means the navigator and pager already exist by the time its
            // response is handled.
            loadWardrobeItem();
        } else {
            // Add mode: the title bar's text button submits the new item. Success posts
            // EventCenter(5) and closes the screen; failure hides the loading view and shows the
            // message.
            titleBar.setRightTextButton(R.string.button_confirm, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NetworkAwareObserver<Response<Void>> observer = new NetworkAwareObserver<Response<Void>>() {
                        @Override
                        protected void onStart() {
                            super.onStart();
                            showLoading(getString(R.string.tips_submit));
                        }

                        @Override
                        protected void onFailure(String errorMessage) {
                            hideLoading();
                            ToastUtils.showShort(errorMessage);
                        }

                        @Override
                        public void onNext(Response<Void> data) {
                            handleSuccess(data);
                        }

                        public void handleSuccess(Response<Void> data) {
                            EventBus.getDefault().post(new EventCenter(5));

                            hideLoading();
                            finish();
                        }
                    };

                    // submitWardrobeItem may show a toast and return without subscribing when no
                    // image, or no category, is chosen. In that case this observer is never used.
                    submitWardrobeItem(observer);
                }
            });

            // No item exists yet, so the tabs and pager are hidden and only the header form
            // remains.
            mWardrobeDetailIndicator.setVisibility(View.GONE);
            mWardrobeDetailPager.setVisibility(View.GONE);

            // Offset 0 with dragging locked keeps the whole header in place while the form is
            // filled in.
            resetAppBarOffset();
            lockAppBarDrag(true);

            // No images are loaded yet, so null is passed; the header is then asked to take a
            // photo straight away.
            mWardrobeDetailHeader.setEditMode(isAddMode, null);
            mWardrobeDetailHeader.takePhoto();
        }
    }

    /**
     * Exactly two pages, because getCount returns 2. Both fragments get the item id and a tab name
     * through ARouter extras. Any other position yields a blank Fragment.
     */
    private class WardrobePagerAdapter extends FragmentPagerAdapter {
        public WardrobePagerAdapter(@NonNull FragmentManager fm) {
            super(fm);
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            // Each case builds its fragment through ARouter navigation and casts the result, so
            // each route must resolve to a Fragment or the cast throws.
            switch (position) {
                case 0:
                    return (Fragment) ARouter.getInstance().build("/ui/collocation")
                            .withString("COLLOCATION_TAB_NAME", getString(R.string.title_collocation))
                            .withInt("WARDROBE_ITEM_ID", wardrobeItemId)
                            .navigation();
                case 1:
                    return (Fragment) ARouter.getInstance().build("/ui/wardrobe_child")
                            .withString("COLLOCATION_TAB_NAME", getString(R.string.title_smart_collocation))
                            .withInt("WARDROBE_ITEM_ID", wardrobeItemId)
                            .navigation();
                default:
                    return new Fragment();
            }
        }

        @Override
        public int getCount() {
            return 2;
        }
    }

    /**
     * Fetches the item by wardrobeItemId and rebuilds the tabs and the title-bar button from it.
     * It runs on entry in view mode and again after each successful edit, so every run replaces
     * the navigator adapter and the right button, while an already built more popup is kept.
     */
    private void loadWardrobeItem() {
        NetworkAwareObserver<WardrobeItem> observer = new NetworkAwareObserver<WardrobeItem>() {
            @Override
            protected void onFailure(String errorMessage) {
                ToastUtils.showShort(errorMessage);
            }

            @Override
            public void onNext(WardrobeItem data) {
                handleItem(data);
            }

            public void handleItem(WardrobeItem data) {
                // Stored first, because the owner check below, the share dialog and the edit path
                // of submitWardrobeItem all read this field.
                wardrobeItem = data;
                mWardrobeDetailHeader.fillItem(data);

                // Ownership compares the logged-in user's id with item.userId. With no stored
                // user, the other-user branch runs, which offers only sharing.
                UserInfo userInfo = UserInfoStore.getInstance().getUserInfo();
                if (userInfo != null && userInfo.id == wardrobeItem.userId) {
                    final String[] tabNames = {"我的搭配", getString(R.string.title_smart_collocation)};
                    TabNavigatorAdapter mTabAdapter = new TabNavigatorAdapter(tabNames);
                    mTabAdapter.setOnTabClickListener(new TabNavigatorAdapter.OnTabClickListener() {
                        @Override
                        public void onTabClick(final int index) {
                            mWardrobeDetailPager.setCurrentItem(index);
                        }
                    });

                    // notifyDataSetChanged makes the navigator build tab views from the new
                    // adapter, and onPageSelected then marks currentPage as selected on those
                    // rebuilt tabs.
                    navigator.setAdapter(mTabAdapter);
                    navigator.notifyDataSetChanged();
                    mWardrobeDetailIndicator.onPageSelected(currentPage);

                    // The owner gets a more button whose popup offers share, edit and delete.
                    titleBar.setRightImageButton(R.drawable.ic_title_bar_more, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Built on the first tap only; later taps reuse it and just recompute
                            // the offsets and show it.
                            if (morePopup == null) {
                                morePopup = EasyPopup.create(WardrobeDetailActivity.this)
                                        .setContentView(R.layout.layout_popup_more)
                                        .setOnViewListener(new EasyPopup.OnViewListener() {
                                            @Override
                                            public void initViews(View contentView, EasyPopup popup) {
                                                contentView.findViewById(R.id.popup_more_triangle).setBackground(new TriangleDrawable(12, Color.WHITE));
                                                TextView shareView = contentView.findViewById(R.id.popup_more_share);
                                                TextView editView = contentView.findViewById(R.id.popup_more_edit);
                                                TextView deleteView = contentView.findViewById(R.id.popup_more_delete);

                                                shareView.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        morePopup.dismiss();
                                                        showShareDialog(true);
                                                    }
                                                });

                                                editView.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        morePopup.dismiss();
                                                        // Toggling rather than setting lets the same entry
                                                        // both enter and leave the edit form.
                                                        editMode = !editMode;
                                                        setEditMode(editMode);
                                                    }
                                                });

                                                deleteView.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        morePopup.dismiss();
                                                        showDeleteDialog();
                                                    }
                                                });
                                            }
                                        })
                                        .setAnchorView(titleBar.getTitleBarRightIb())
                                        .setBackgroundDimEnable(true)
                                        .setDimColor(Color.BLACK)
                                        .setDimValue(0.2f)
                                        .apply();
                            }

                            // x is SizeUtils.dp2px(20f) minus half the button width. y centres the button
                            // vertically in the toolbar: a toolbar 56 high with a button 48 high
                            // gives y = (56 - 48) / 2 = 4.
                            int x = SizeUtils.dp2px(20f) - titleBar.getTitleBarRightIb().getWidth() / 2;
                            int y = (titleBar.getHeight() - titleBar.getTitleBarRightIb().getHeight()) / 2;

                            // Shown below the button, aligned to its right edge, and shifted by
                            // the x and y offsets.
                            morePopup.showAtAnchorView(titleBar.getTitleBarRightIb(),
                                    YGravity.BELOW,
                                    XGravity.ALIGN_RIGHT,
                                    x,
                                    y);
                        }
                    });
                } else {
                    // Non-owners get the other-user tab label and a share button only, so no edit
                    // or delete entry is reachable.
                    final String[] tabNames = {"TA的搭配", getString(R.string.title_smart_collocation)};
                    TabNavigatorAdapter mTabAdapter = new TabNavigatorAdapter(tabNames);
                    mTabAdapter.setOnTabClickListener(new TabNavigatorAdapter.OnTabClickListener() {
                        @Override
                        public void onTabClick(final int index) {
                            mWardrobeDetailPager.setCurrentItem(index);
                        }
                    });

                    navigator.setAdapter(mTabAdapter);
                    navigator.notifyDataSetChanged();
                    mWardrobeDetailIndicator.onPageSelected(currentPage);

                    titleBar.setRightImageButton(R.drawable.ic_title_bar_share, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // isSelf false selects the other-user share title.
                            showShareDialog(false);
                        }
                    });
                }

                // Re-applied after every load so the title bar and header match editMode. After a
                // successful edit, editMode has already flipped back to false, so this returns the
                // screen to the read view.
                setEditMode(editMode);
            }
        };
        addDisposable(observer);

        ApiRepository.getInstance().getWardrobeItem(wardrobeItemId).compose(RxTransformers.applySchedulers()).subscribe(observer);
    }

    /**
     * Moves the app bar back to offset 0 only when its behavior is an AppBarLayout.Behavior and it
     * is currently shifted. For example, an app bar collapsed by 120 px has offset -120 and is
     * reset to 0; any other behavior type is left alone.
     */
    private void resetAppBarOffset() {
        CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) mAppBarLayout.getLayoutParams();
        CoordinatorLayout.Behavior behavior = layoutParams.getBehavior();
        if (behavior instanceof AppBarLayout.Behavior) {
            AppBarLayout.Behavior appBarLayoutBehavior = (AppBarLayout.Behavior) behavior;
            int topAndBottomOffset = appBarLayoutBehavior.getTopAndBottomOffset();
            if (topAndBottomOffset != 0)
                appBarLayoutBehavior.setTopAndBottomOffset(0);
        }
    }

    /**
     * Switches the app bar between undraggable and the behavior's default drag rule, which a null
     * callback restores. The flag is updated at once, even when the callback change waits for
     * layout, so a repeat call made before layout does nothing.
     */
    private void lockAppBarDrag(boolean lock) {
        // For example, setEditMode(false) runs after every load, and while the bar is already
        // unlocked this returns immediately.
        if (lock == appBarDragLocked)
            return;

        if (lock) {
            appBarDragLocked = true;

            // When ViewCompat.isLaidOut reports false, the callback is deferred to the next global layout.
            // The listener removes itself so it runs only once.
            if (ViewCompat.isLaidOut(mAppBarLayout)) {
                setDragCallback(new AppBarLayout.Behavior.DragCallback() {
                    @Override
                    public boolean canDrag(@NonNull AppBarLayout appBarLayout) {
                        // Returning false stops the app bar from being dragged by touches on
                        // itself.
                        return false;
                    }
                });
            } else {
                mAppBarLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // removeOnGlobalLayoutListener exists from API 16 (JELLY_BEAN) onward;
                        // older releases only have the deprecated removeGlobalOnLayoutListener.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
                            mAppBarLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        else
                            mAppBarLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);

                        setDragCallback(new AppBarLayout.Behavior.DragCallback() {
                            @Override
                            public boolean canDrag(@NonNull AppBarLayout appBarLayout) {
                                return false;
                            }
                        });
                    }
                });
            }
        } else {
            appBarDragLocked = false;

            if (ViewCompat.isLaidOut(mAppBarLayout)) {
                setDragCallback(null);
            } else {
                mAppBarLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
                            mAppBarLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        else
                            mAppBarLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);

                        setDragCallback(null);
                    }
                });
            }
        }
    }

    /**
     * Precondition: mAppBarLayout must carry an AppBarLayout.Behavior, because this cast is not
     * checked the way resetAppBarOffset checks with instanceof.
     */
    private void setDragCallback(AppBarLayout.Behavior.DragCallback dragCallback) {
        CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) mAppBarLayout.getLayoutParams();
        CoordinatorLayout.Behavior behavior = layoutParams.getBehavior();
        ((AppBarLayout.Behavior) behavior).setDragCallback(dragCallback);
    }

    /**
     * Forwards every result to the header without filtering by requestCode, leaving the header to
     * pick out its own requests.
     */
    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (mWardrobeDetailHeader != null) {
            mWardrobeDetailHeader.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Builds the confirmation dialog once and reuses it. The first button only dismisses; the
     * second sends deleteItem for wardrobeItemId, then either posts EventCenter(5) and finishes,
     * or hides loading and shows the error message.
     */
    private void showDeleteDialog() {
        if (deleteDialog == null) {
            deleteDialog = new NormalDialog(this);
            deleteDialog.style(NormalDialog.STYLE_TWO);
            deleteDialog.title(getResources().getString(R.string.title_attention)); //设置标题
            deleteDialog.content(getResources().getString(R.string.tips_delete)); //设置内容
            deleteDialog.titleTextSize(16.0F);
            deleteDialog.contentTextColor(ContextCompat.getColor(this, R.color.colorGrayDark));
            deleteDialog.titleTextColor(ContextCompat.getColor(this, R.color.colorAccent));
            deleteDialog.contentTextSize(15.0F);
            deleteDialog.btnNum(2); //设置两个按钮
            deleteDialog.widthScale(0.60f);

            deleteDialog.btnTextSize(new float[]{12});
            deleteDialog.btnText(new String[]{getResources().getString(R.string.button_cancel), getResources().getString(R.string.button_confirm)});
            deleteDialog.btnTextColor(new int[]{ContextCompat.getColor(this, R.color.colorGray), ContextCompat.getColor(this, R.color.colorAccent)});

            // Listeners are given in the same order as btnText: cancel first, then confirm.
            deleteDialog.setOnBtnClickL(new OnBtnClickL[]{
                    new OnBtnClickL() {
                        public void onBtnClick() {
                            deleteDialog.dismiss();
                        }
                    },
                    new OnBtnClickL() {
                        public void onBtnClick() {
                            deleteDialog.dismiss();

                            NetworkAwareObserver<Response<Void>> observer = new NetworkAwareObserver<Response<Void>>() {
                                @Override
                                protected void onStart() {
                                    super.onStart();
                                    showLoading(getResources().getString(R.string.tips_submit));
                                }

                                @Override
                                protected void onFailure(String errorMessage) {
                                    hideLoading();

                                    ToastUtils.showShort(errorMessage);
                                }

                                @Override
                                public void onNext(Response<Void> data) {
                                    handleSuccess(data);
                                }

                                public void handleSuccess(Response<Void> data) {
                                    EventBus.getDefault().post(new EventCenter(5));

                                    hideLoading();
                                    finish();
                                }
                            };
                            addDisposable(observer);
                            ApiRepository.getInstance().deleteItem(wardrobeItemId).compose(RxTransformers.applySchedulers()).subscribe(observer);
                        }
                    }
            });
        }

        // A visible dialog is closed before show, so each call ends with the dialog freshly shown.
        if (deleteDialog.isShowing()) {
            deleteDialog.dismiss();
        }

        deleteDialog.show();
    }

    /**
     * Lists the share_list targets in an action sheet and shares a web link for the loaded item to
     * the one picked. The sheet and its item listener are created only on the first call.
     */
    private void showShareDialog(final boolean isSelf) {
        if (shareDialog == null) {
            // Items come from the share_list array, and their order must match the position switch
            // below. With the title hidden, the sheet lists only the targets.
            shareDialog = new ActionSheetDialog(this, getResources().getStringArray(R.array.share_list), null);
            shareDialog.isTitleShow(false);
            shareDialog.itemTextColor(ContextCompat.getColor(this, R.color.colorAccent));

            shareDialog.setOnOperItemClickL(new OnOperItemClickL() {
                @Override
                public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                    shareDialog.dismiss();

                    // A tap before the item has loaded only shows a toast.
                    if (wardrobeItem == null) {
                        ToastUtils.showShort(R.string.tips_content_null);
                        return;
                    }

                    // The title depends on isSelf. The description fills the category name into a
                    // format string, or is empty when there is no name, so category must be
                    // non-null. The thumbnail is the first image, so images must not be empty, and
                    // the link ends with the item id.
                    final ShareObj shareObj = ShareObj.buildWebObj(
                            getString(isSelf ? R.string.title_share_wardrobe_item_self : R.string.title_share_wardrobe_item_other),
                            (wardrobeItem.category.name != null && !TextUtils.isEmpty(wardrobeItem.category.name)) ? String.format(getString(R.string.place_holder_share_wardrobe_item), wardrobeItem.category.name) : "",
                            wardrobeItem.images.get(0).url,
                            "https://h5.wardrobe.example/wardrobe-detail?id=" + wardrobeItem.id
                    );

                    OnShareListener onShareListener = new OnShareListener() {
                        @Override
                        public void onStart(int type, ShareObj shareObj) {
                            showLoading(getString(R.string.tips_share));
                        }

                        @Override
                        public void onSuccess(int type) {
                            hideLoading();
                        }

                        @Override
                        public void onFailure(SocialError socialError) {
                            hideLoading();

                            // Uses the error's own message when it has text, and otherwise the
                            // generic share-failed string.
                            ToastUtils.showShort((socialError.getError().getMessage() != null && !TextUtils.isEmpty(socialError.getError().getMessage())) ? socialError.getError().getMessage() : getString(R.string.tips_share_failed));
                        }

                        @Override
                        public void onCancel() {
                            hideLoading();
                            ToastUtils.showShort(R.string.tips_share_cancel);
                        }

                        // Returns the share object unchanged; nothing is prepared in the
                        // background.
                        @Override
                        public ShareObj onPrepareInBackground(int type, ShareObj shareObj) {
                            return shareObj;
                        }
                    };

                    // Positions 0 to 3 map in order to share types 300 to 303. Any other position
                    // shares nothing once the sheet is closed.
                    switch (position) {
                        case 0:
                            ShareManager.share(WardrobeDetailActivity.this, 300, shareObj, onShareListener);
                            break;
                        case 1:
                            ShareManager.share(WardrobeDetailActivity.this, 301, shareObj, onShareListener);
                            break;
                        case 2:
                            ShareManager.share(WardrobeDetailActivity.this, 302, shareObj, onShareListener);
                            break;
                        case 3:
                            ShareManager.share(WardrobeDetailActivity.this, 303, shareObj, onShareListener);
                            break;
                    }
                }
            });
        }

        if (shareDialog.isShowing()) {
            shareDialog.dismiss();
        }

        shareDialog.show();
    }

    /**
     * Checks the header input, then either adds a new item or updates the loaded one, reporting to
     * the given observer. A failed check shows a toast and returns without subscribing, so none of
     * the observer's callbacks run.
     */
    private void submitWardrobeItem(NetworkAwareObserver<Response<Void>> observer) {
        final Map<String, File> selectedImages = mWardrobeDetailHeader.getSelectedImages();
        // At least one selected image is required in both modes.
        if (selectedImages == null || selectedImages.isEmpty()) {
            ToastUtils.showShort(R.string.tips_add_collocation_image_null);
            return;
        }

        int categoryId = mWardrobeDetailHeader.getCategoryId();
        // A category id of 0 means none was chosen. It is rejected only when adding, because an
        // edit falls back to the loaded item's category.
        if (isAddMode && categoryId == 0) {
            ToastUtils.showShort(R.string.tips_category_must_not_be_null);

            return;
        }

        final List<String> selectedColors = mWardrobeDetailHeader.getSelectedColors();
        final List<String> tags = mWardrobeDetailHeader.getTags();
        final String brand = mWardrobeDetailHeader.getBrand();
        final String price = mWardrobeDetailHeader.getPrice();
        final String remark = mWardrobeDetailHeader.getRemark();
        final int season = mWardrobeDetailHeader.getSeasonIndex();

        if (isAddMode) {
            // Colours are sent as a JSON array through the shared Gson. An empty price becomes
            // null, and tags become a JSON array or an empty string when there are none.
            ApiRepository.getInstance()
                    .addWardrobeItem(
                            categoryId,
                            GsonHolder.getInstance().getGson().toJson(selectedColors),
                            season,
                            brand,
                            (price == null || TextUtils.isEmpty(price)) ? null : price,
                            remark,
                            (tags != null && !tags.isEmpty()) ? GsonHolder.getInstance().getGson().toJson(tags) : "",
                            selectedImages)
                    .compose(RxTransformers.applySchedulers())
                    .subscribe(observer);
        } else {
            // Edit path: it needs wardrobeItem to be loaded. Brand, price and remark are set only
            // when non-empty and different from the loaded value ignoring case; for example,
            // entering "ABC" over a stored "abc" leaves brand unset. Season and tags are always
            // sent.
            ItemRequest request = new ItemRequest();

            // A header category of 0 keeps the item's own category; for example, 0 with a stored
            // category of 7 sends "7".
            request.categoryId = String.valueOf((categoryId > 0) ? categoryId : wardrobeItem.categoryId);
            // Colour ids are sent only when at least one colour is selected.
            if (!selectedColors.isEmpty()) {
                request.colorIds = GsonHolder.getInstance().getGson().toJson(selectedColors);
            }

            if (brand != null && !TextUtils.isEmpty(brand) && !brand.equalsIgnoreCase(wardrobeItem.brand)) {
                request.brand = brand;
            }
            if (price != null && !TextUtils.isEmpty(price) && !price.equalsIgnoreCase(wardrobeItem.price)) {
                request.price = price;
            }
            if (remark != null && !TextUtils.isEmpty(remark) && !remark.equalsIgnoreCase(wardrobeItem.remark)) {
                request.remark = remark;
            }

            request.season = season;
            request.tags = (tags != null && !tags.isEmpty()) ? GsonHolder.getInstance().getGson().toJson(tags) : "";

            // zip subscribes to both the image upload and the field update and waits for one
            // response from each. The observer then receives the image upload response; an error
            // in either request ends the zipped stream with that error.
            Observable.zip(
                    ApiRepository.getInstance().uploadItemImages(wardrobeItemId, selectedImages),
                    ApiRepository.getInstance().updateWardrobeItem(wardrobeItemId, request),
                    new BiFunction<Response<Void>, Response<Void>, Response<Void>>() {
                        @Override
                        public Response<Void> apply(Response<Void> imageResp, Response<Void> itemResp) {
                            return imageResp;
                        }
                    })
                    .compose(RxTransformers.applySchedulers())
                    .subscribe(observer);
        }
    }

    /**
     * Switches between the read view and the edit form. Edit shows a confirm text button, hides
     * the tabs and pager, resets and locks the app bar, and gives the header the loaded images;
     * leaving edit restores the image button and unlocks dragging.
     */
    private void setEditMode(boolean isEdit) {
        if (isEdit) {
            titleBar.hideRightImageButton();
            titleBar.showRightTextButton();
            // A successful edit posts EventCenter(5), flips editMode back and reloads the item,
            // and that reload's setEditMode call returns the screen to the read view. Unlike add
            // mode, the activity stays open.
            titleBar.setRightTextButton(R.string.button_confirm, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NetworkAwareObserver<Response<Void>> observer = new NetworkAwareObserver<Response<Void>>() {
                        @Override
                        protected void onStart() {
                            super.onStart();
                            showLoading(getString(R.string.tips_submit));
                        }

                        @Override
                        protected void onFailure(String errorMessage) {
                            hideLoading();
                            ToastUtils.showShort(errorMessage);
                        }

                        @Override
                        public void onNext(Response<Void> data) {
                            handleSuccess(data);
                        }

                        public void handleSuccess(Response<Void> data) {
                            EventBus.getDefault().post(new EventCenter(5));

                            hideLoading();

                            editMode = !editMode;
                            loadWardrobeItem();
                        }
                    };

                    submitWardrobeItem(observer);
                }
            });
        } else {
            titleBar.showRightImageButton();
            titleBar.hideRightTextButton();
        }

        mWardrobeDetailIndicator.setVisibility(isEdit ? View.GONE : View.VISIBLE);
        mWardrobeDetailPager.setVisibility(isEdit ? View.GONE : View.VISIBLE);

        if (isEdit) {
            resetAppBarOffset();
        }

        lockAppBarDrag(isEdit);

        if (mWardrobeDetailHeader != null) {
            // Gives the header the loaded images to start the form from, or null while no item is
            // loaded.
            mWardrobeDetailHeader.setEditMode(isEdit, (wardrobeItem != null) ? wardrobeItem.images : null);
        }
    }


    /**
     * Paired with EventBus.getDefault().unregister(this) in onDestroy, so the subscription spans exactly the activity's
     * lifetime.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread because it changes views. Only code 9 is handled: its data must be a
     * String, which becomes the empty-state text, and the item content and right image button are
     * hidden. Every other code is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventCenter event) {
        if (event == null)
            return;

        switch (event.getCode()) {
            case 9: {
                String message = (String) event.getData();
                mWardrobeDetailEmptyContent.setText(message);
                mWardrobeDetailEmpty.setVisibility(View.VISIBLE);
                mWardrobeDetailCoordinator.setVisibility(View.GONE);

                titleBar.hideRightImageButton();
            }
            break;
        }
    }
}
