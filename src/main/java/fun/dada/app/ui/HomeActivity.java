/*
 * Hosts a pager of routed fragments, kept in step with a row of icon-and-label tabs, and fills the
 * shared region list in the background. initView reads the tab names from resources and builds the
 * tab row from TitleAdapter. It then installs HomePagerAdapter and relays every pager callback to
 * the indicator, so the highlighted tab follows the page, while tapping a tab moves the pager.
 * Both adapters size themselves from tabNames, so that array must be filled before either adapter
 * is attached. initData parses a bundled JSON asset into RegionHolder on an IO thread, unless the
 * holder already has items.
 */
package fun.dada.app.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ResourceUtils;
import com.doumidou.core.sdk.uikit.ultraviewpager.UltraViewPager;
import com.google.gson.reflect.TypeToken;

import fun.dada.app.R;
import fun.dada.app.base.AActivity;
import fun.dada.app.data.model.Region;
import fun.dada.app.event.EventCenter;
import fun.dada.app.common.GsonHolder;
import fun.dada.app.common.RegionHolder;

import io.reactivex.schedulers.Schedulers;

import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/ui/home")
public class HomeActivity extends AActivity {

  @BindView(R.id.home_view_pager)
  UltraViewPager mViewPager;
  @BindView(R.id.home_indicator)
  MagicIndicator mIndicator;

  /**
   * Filled in initView from the tab_names array. Its length sets the page count, the tab count and
   * the off-screen limit. Each entry is read by position alongside tabIcons, so tab_names may not
   * have more entries than tabIcons or getTitleView goes out of range.
   */
  private String[] tabNames = null;
  /**
   * Icons by tab position, in the same order as the routes in HomePagerAdapter.getItem: home tab,
   * collocation, wardrobe, mine.
   */
  private final int[] tabIcons =
      new int[] { R.drawable.ic_tab_home, R.drawable.ic_tab_collocation, R.drawable.ic_tab_wardrobe,
          R.drawable.ic_tab_mine, };

  private HomePagerAdapter pagerAdapter = null;

  @Override protected void initView() {
    this.tabNames = getResources().getStringArray(R.array.tab_names);
    CommonNavigator commonNavigator = new CommonNavigator(this);
    // Adjust mode makes the titles share the navigator's width instead of scrolling as a strip.
    commonNavigator.setAdjustMode(true);
    commonNavigator.setAdapter(new TitleAdapter());
    mIndicator.setNavigator(commonNavigator);

    // Swiping is off, so pages change only through setCurrentItem from tab clicks. Auto scroll and
    // the pager's own indicator are off because MagicIndicator shows the position instead.
    mViewPager.setScrollMode(UltraViewPager.ScrollMode.NONE);
    mViewPager.disableAutoScroll();
    mViewPager.disableIndicator();
    // A limit equal to the tab count keeps every created tab fragment attached, so switching tabs
    // does not destroy and rebuild the others.
    mViewPager.setOffscreenPageLimit(this.tabNames.length);
    pagerAdapter = new HomePagerAdapter(getSupportFragmentManager());
    mViewPager.setAdapter(pagerAdapter);
    // The pager is the one source of position: each callback is passed to the indicator, which
    // then fires onSelected and onDeselected on the title views.
    mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        mIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
      }
      @Override public void onPageSelected(int position) {
        mIndicator.onPageSelected(position);
      }
      @Override public void onPageScrollStateChanged(int state) {
        mIndicator.onPageScrollStateChanged(state);
      }
    });
    mViewPager.setCurrentItem(0);
  }

  @Override protected void initData() {
    // The list is parsed only while RegionHolder is empty; once it holds items, later calls
    // reuse them.
    if (RegionHolder.getInstance().hasItems()) return;
    // Parse the bundled city list off the main thread.
    Schedulers.io()
        .scheduleDirect(new Runnable() {
          @Override public void run() {
            // Reads the whole asset into one string. Gson maps the JSON array to a List<Region>
            // through the TypeToken, which keeps the element type that erasure would otherwise
            // drop.
            String cities = ResourceUtils.readAssets2String("cities.json");
            LogUtils.a(cities);
            List<Region> regions = GsonHolder.getInstance().getGson().fromJson(cities,
                new TypeToken<List<Region>>() {}.getType());
            // Storing the list here is what makes the hasItems check above skip later calls.
            RegionHolder.getInstance().setItems(regions);
          }
        });
  }

  @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Registration is needed for onEvent to receive anything. The unregister in onDestroy stops
    // events from reaching a destroyed activity.
    EventBus.getDefault().register(this);
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    EventBus.getDefault().unregister(this);
  }

  @Override protected int getLayoutId() {
    return R.layout.activity_home;
  }

  @Override protected boolean shouldShowToolbar() {
    return false;
  }

  @Override protected boolean shouldShowStatusBar() {
    return false;
  }

  /**
   * Delivered on the main thread. The body is empty, so events are accepted and ignored by this
   * screen.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(EventCenter event) { }

  /**
   * Maps each pager position to a fragment created through an ARouter route. FragmentPagerAdapter
   * calls getItem only the first time a position is needed and reuses that fragment afterwards.
   */
  private class HomePagerAdapter extends FragmentPagerAdapter {

    public HomePagerAdapter(@NonNull FragmentManager fm) {
      super(fm);
    }

    @NonNull @Override public Fragment getItem(int position) {
      switch (position) {
        case 0:
          // For a fragment route, navigation() returns a new fragment instance, hence the cast.
          // Positions past 3 get an empty Fragment instead of a route.
          return (Fragment) ARouter.getInstance().build("/ui/home_tab").navigation();
        case 1:
          return (Fragment) ARouter.getInstance().build("/ui/collocation_tab").navigation();
        case 2:
          return (Fragment) ARouter.getInstance().build("/ui/wardrobe").navigation();
        case 3:
          return (Fragment) ARouter.getInstance().build("/ui/mine").navigation();
        default:
          return new Fragment();
      }
    }

    @Override public int getCount() {
      return tabNames.length;
    }

  }

  /**
   * Builds one clickable title per tab for the CommonNavigator, each inflated from layout_home_tab
   * and filled with the icon and name for its position.
   */
  private class TitleAdapter extends CommonNavigatorAdapter {

    private final LayoutInflater inflater;

    public TitleAdapter() {
      this.inflater = LayoutInflater.from(HomeActivity.this);
    }

    /**
     * Returning null gives no indicator line under the tabs, so the selected tab is shown only by
     * its label color.
     */
    @Override public IPagerIndicator getIndicator(Context context) {
      return null;
    }

    @Override public IPagerTitleView getTitleView(Context context, final int position) {
      CommonPagerTitleView titleView = new CommonPagerTitleView(context);
      // Inflated with no parent; setContentView below attaches it to the title view.
      View contentView = inflater.inflate(R.layout.layout_home_tab, null);
      final ImageView iconView = contentView.findViewById(R.id.home_tab_icon);
      final TextView nameView = contentView.findViewById(R.id.home_tab_name);
      iconView.setImageResource(tabIcons[position]);
      nameView.setText(tabNames[position]);
      titleView.setContentView(contentView);

      // Selection changes only recolor the label: accent when selected, gray otherwise. The enter
      // and leave callbacks that report swipe progress are empty, so the color switches at once
      // rather than fading.
      titleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {
        @Override public void onSelected(int index, int totalCount) {
          nameView.setTextColor(ContextCompat.getColor(HomeActivity.this, R.color.colorAccent));
        }
        @Override public void onDeselected(int index, int totalCount) {
          nameView.setTextColor(ContextCompat.getColor(HomeActivity.this, R.color.colorGray));
        }
        @Override public void onLeave(int index, int totalCount, float percent, boolean leftToRight) {}
        @Override public void onEnter(int index, int totalCount, float percent, boolean leftToRight) {}
      });

      // position is captured as a final value, so each title moves the pager to its own page. The
      // page callbacks that follow then update the indicator.
      titleView.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          mViewPager.setCurrentItem(position);
        }
      });
      return titleView;
    }

    @Override public int getCount() {
      return tabNames.length;
    }

  }

}
