/*
 * Shows a pager of routed collocation fragments, one per entry in the home_top_tabs array, beneath
 * a TitleBar whose indicator tabs mirror the pages. initView gives the names to the TitleBar; its
 * tab clicks move the pager, and pager callbacks are relayed back to the indicator. Swiping starts
 * enabled only when an access token exists at setup. Later, EventCenter codes 0 and 1 switch it on
 * and off. Pages are children of this fragment, and the count comes from tabNames, so initView
 * must fill that array before the adapter is attached.
 */
package fun.dada.app.ui;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.doumidou.core.sdk.uikit.ultraviewpager.UltraViewPager;

import fun.dada.app.R;
import fun.dada.app.base.AFragment;
import fun.dada.app.event.EventCenter;
import fun.dada.app.common.AccessTokenStore;
import fun.dada.app.ui.adapter.TabNavigatorAdapter;
import fun.dada.app.widgets.TitleBar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/ui/home_tab")
public class HomeFragment extends AFragment {

  @BindView(R.id.title_bar)
  TitleBar mTitleBar;
  @BindView(R.id.home_tab_view_pager)
  UltraViewPager mViewPager;

  private String[] tabNames = null;

  @Override protected int getLayoutId() {
    return R.layout.fragment_home;
  }

  @Override protected boolean shouldShowToolbar() {
    return false;
  }

  @Override protected void initView() {
    this.tabNames = getResources().getStringArray(R.array.home_top_tabs);
    mTitleBar.setIndicatorTitles(this.tabNames, new TabNavigatorAdapter.OnTabClickListener() {
      @Override public void onTabClick(int position) {
        mViewPager.setCurrentItem(position);
      }
    });
    // Token present gives horizontal swiping. Without a token, swiping is off and only tab clicks
    // change pages.
    mViewPager.setScrollMode(AccessTokenStore.getInstance().exists()
        ? UltraViewPager.ScrollMode.HORIZONTAL
        : UltraViewPager.ScrollMode.NONE);
    mViewPager.disableAutoScroll();
    mViewPager.disableIndicator();
    // A limit equal to the tab count keeps every page fragment alive once it has been created.
    mViewPager.setOffscreenPageLimit(this.tabNames.length);
    // The child fragment manager ties the pages to this fragment's lifecycle rather than the
    // activity's.
    CollocationPagerAdapter pagerAdapter = new CollocationPagerAdapter(
        getChildFragmentManager());
    mViewPager.setAdapter(pagerAdapter);
    mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        mTitleBar.getTitleBarIndicator().onPageScrolled(position, positionOffset, positionOffsetPixels);
      }
      @Override public void onPageSelected(int position) {
        mTitleBar.getTitleBarIndicator().onPageSelected(position);
      }
      @Override public void onPageScrollStateChanged(int state) {
        mTitleBar.getTitleBarIndicator().onPageScrollStateChanged(state);
      }
    });
    // Opens on the second tab (index 1) rather than the first.
    mViewPager.setCurrentItem(1);
  }

  @Override protected void onLazyLoad() { }

  @Override public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    EventBus.getDefault().register(this);
  }

  @Override public void onDestroy() {
    super.onDestroy();
    EventBus.getDefault().unregister(this);
  }

  /**
   * Runs on the main thread because it changes a view. Code 0 turns horizontal swiping on and code
   * 1 turns it off. A null event or any other code leaves the mode unchanged.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(EventCenter event) {
    if (event == null) return;
    if (event.getCode() == 0) {
      mViewPager.setScrollMode(UltraViewPager.ScrollMode.HORIZONTAL);
    } else if (event.getCode() == 1) {
      mViewPager.setScrollMode(UltraViewPager.ScrollMode.NONE);
    }
  }

  private class CollocationPagerAdapter extends FragmentPagerAdapter {

    public CollocationPagerAdapter(@NonNull FragmentManager fm) {
      super(fm);
    }

    /**
     * Every page is the same routed fragment, distinguished only by its tab name, passed under
     * COLLOCATION_TAB_NAME.
     */
    @NonNull @Override public Fragment getItem(int position) {
      return (Fragment) ARouter.getInstance().build("/ui/collocation")
          .withString("COLLOCATION_TAB_NAME", tabNames[position]).navigation();
    }

    @Override public int getCount() {
      return tabNames.length;
    }

  }

}
