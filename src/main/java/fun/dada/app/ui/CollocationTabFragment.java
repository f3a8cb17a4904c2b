/*
 * Shows a row of collocation tabs whose titles come from a string array, and builds each page as a
 * fragment fetched from the router with that tab's name. The title bar indicator and the view
 * pager follow each other: a tab tap sets the pager item, and every pager callback is passed on to
 * the indicator. When an access token is stored, an add button in the title bar asks for storage
 * write permission and then opens the editor in add mode; the button is hidden on the tab at index
 * 1. EventCenter codes 0 and 1 from the EventBus turn swiping and the add button on or off for as
 * long as the fragment lives.
 */
package fun.dada.app.ui;

import android.Manifest;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ToastUtils;
import com.doumidou.core.sdk.uikit.ultraviewpager.UltraViewPager;
import com.tbruyelle.rxpermissions2.RxPermissions;

import fun.dada.app.R;
import fun.dada.app.base.AFragment;
import fun.dada.app.common.AccessTokenStore;
import fun.dada.app.event.EventCenter;
import fun.dada.app.ui.adapter.TabNavigatorAdapter;
import fun.dada.app.widgets.TitleBar;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/ui/collocation_tab")
public class CollocationTabFragment extends AFragment {

    /**
     * Filled by CollocationTabFragment_ViewBinding from the layout's title_bar view and cleared
     * again when it unbinds.
     */
    @BindView(R.id.title_bar)
    TitleBar mTitleBar;
    @BindView(R.id.home_tab_view_pager)
    UltraViewPager mViewPager;

    /**
     * Null until initViews runs; the pager adapter's getItem and getCount index this array, so it
     * must be set before the adapter is created.
     */
    private String[] tabNames = null;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    protected void initViews() {
        // Must come before the pager setup below, because setOffscreenPageLimit and the adapter
        // both read tabNames.length.
        tabNames = getResources().getStringArray(R.array.collocation_top_tabs);

        mTitleBar.setIndicatorTitles(tabNames, new TabNavigatorAdapter.OnTabClickListener() {
            @Override
            public void onTabClick(int position) {
                mViewPager.setCurrentItem(position);
            }
        });

        // The add button is only set up here when a token already exists; a later event with code
        // 0 adds it through onEvent instead.
        if (AccessTokenStore.getInstance().exists()) {
            mTitleBar.setRightImageButton(R.drawable.ic_title_bar_add, new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The token is checked again at click time because it may have been cleared
                    // after the button was shown; in that case the click leads to sign-in rather
                    // than to the editor.
                    if (!AccessTokenStore.getInstance().exists()) {
                        ARouter.getInstance().build("/ui/sign_in").navigation();
                    } else {
                        // RxPermissions emits one Boolean for this request, and it is true only
                        // when WRITE_EXTERNAL_STORAGE is granted.
                        RxPermissions rxPermissions = new RxPermissions(CollocationTabFragment.this.getActivity());
                        rxPermissions
                                .request(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE})
                                .subscribe(new Observer<Boolean>() {
                                    @Override
                                    public void onSubscribe(Disposable d) {
                                    }

                                    @Override
                                    public void onNext(Boolean granted) {
                                        onPermissionResult(granted);
                                    }

                                    @Override
                                    public void onError(Throwable e) {

                                    }

                                    @Override
                                    public void onComplete() {

                                    }

                                    // Granted opens the editor in add mode; denied passes the
                                    // permission error string to ToastUtils.showShort and stays on this
                                    // screen.
                                    private void onPermissionResult(Boolean granted) {
                                        if (granted) {
                                            ARouter.getInstance().build("/ui/collocation_edit")
                                                    .withBoolean("IS_ADD_MODE", true).navigation();
                                        } else {
                                            ToastUtils.showShort(R.string.error_tips_request_permission);
                                        }
                                    }
                                });
                    }

                }
            });
        }

        // Without a token the pager cannot be swiped, so the page only changes when an indicator
        // tab is tapped.
        mViewPager.setScrollMode(AccessTokenStore.getInstance().exists() ? UltraViewPager.ScrollMode.HORIZONTAL : UltraViewPager.ScrollMode.NONE);
        mViewPager.disableAutoScroll();
        mViewPager.disableIndicator();
        // The limit equals the tab count, so once created every page stays alive: with 3 tabs, all
        // 3 pages are kept rather than only the neighbours of the current one.
        mViewPager.setOffscreenPageLimit(tabNames.length);
        mViewPager.setAdapter(new CollocationPagerAdapter(getChildFragmentManager()));
        // Each pager callback is forwarded to the title bar indicator so that swipes move the
        // indicator the same way taps move the pager.
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                mTitleBar.getTitleBarIndicator().onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                mTitleBar.getTitleBarIndicator().onPageSelected(position);
                // Without a token the button state is left alone here.
                if (AccessTokenStore.getInstance().exists()) {
                    // Only the tab at index 1 hides the add button, and every other tab shows it;
                    // for example, moving from index 1 to index 0 shows it again.
                    if (position == 1) {
                        mTitleBar.hideRightImageButton();
                    } else {
                        mTitleBar.showRightImageButton();
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                mTitleBar.getTitleBarIndicator().onPageScrollStateChanged(state);
            }
        });

        // The fragment opens on the tab at index 1, the one on which onPageSelected hides the add
        // button.
        mViewPager.setCurrentItem(1);
    }

    @Override
    protected boolean isLazyLoad() {
        // Returns false; all page setup happens in initViews and lazyLoad does nothing.
        return false;
    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration in onCreate and removal in onDestroy cover the whole fragment lifetime, so
        // onEvent can arrive while the views are being rebuilt.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * ThreadMode.MAIN delivers the event on the main thread, which this method needs because it
     * changes views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventCenter eventCenter) {
        if (eventCenter == null) {
            return;
        }

        // Code 0 turns swiping on and installs the add button with the same click behaviour as the
        // one set in initViews.
        if (eventCenter.getCode() == 0) {
            mViewPager.setScrollMode(UltraViewPager.ScrollMode.HORIZONTAL);
            mTitleBar.setRightImageButton(R.drawable.ic_title_bar_add, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!AccessTokenStore.getInstance().exists()) {
                        ARouter.getInstance().build("/ui/sign_in").navigation();
                    } else {
                        RxPermissions rxPermissions = new RxPermissions(CollocationTabFragment.this.getActivity());
                        rxPermissions
                                .request(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE})
                                .subscribe(new Observer<Boolean>() {
                                    @Override
                                    public void onSubscribe(Disposable d) {
                                    }

                                    @Override
                                    public void onNext(Boolean granted) {
                                        onPermissionResult(granted);
                                    }

                                    @Override
                                    public void onError(Throwable e) {

                                    }

                                    @Override
                                    public void onComplete() {

                                    }

                                    // Gives the same outcome as the handler in initViews: the
                                    // editor opens in add mode when permission is granted, and a
                                    // toast is shown when it is denied.
                                    private void onPermissionResult(Boolean granted) {
                                        if (granted) {
                                            ARouter.getInstance().build("/ui/collocation_edit")
                                                    .withBoolean("IS_ADD_MODE", true).navigation();
                                        } else {
                                            ToastUtils.showShort(R.string.error_tips_request_permission);
                                        }
                                    }
                                });
                    }
                }
            });
            // Applies the onPageSelected rule to a button that was just installed: if the pager
            // already stands on index 1, the button is hidden at once.
            if (mViewPager != null && mViewPager.getCurrentItem() == 1) {
                mTitleBar.hideRightImageButton();
            }
        } else if (eventCenter.getCode() == 1) {
            // Code 1 turns swiping off and hides the add button; any other code leaves the screen
            // unchanged.
            mViewPager.setScrollMode(UltraViewPager.ScrollMode.NONE);
            mTitleBar.hideRightImageButton();
        }
    }

    /**
     * An inner class rather than a static one, because it reads tabNames from the fragment for
     * both the page count and each page's name.
     */
    private class CollocationPagerAdapter extends FragmentPagerAdapter {

        public CollocationPagerAdapter(@NonNull FragmentManager fm) {
            super(fm);
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            // Every page comes from the same route, differing only in its tab name and always
            // carrying "MINE" as the user-center flag; the cast assumes the router returns a
            // Fragment for this path.
            return (Fragment) ARouter.getInstance().build("/ui/collocation")
                    .withString("COLLOCATION_TAB_NAME", tabNames[position])
                    .withString("USER_CENTER_FLAG", "MINE")
                    .navigation();
        }

        @Override
        public int getCount() {
            // The page count equals the number of tab titles, so the titles and the pages always
            // match one to one.
            return tabNames.length;
        }
    }

}
