/*
 * Checks the home screen's four tabs. Tapping an indicator title selects its pager page and
 * accents only that title, and sign-in and sign-out events posted on the default EventBus switch
 * the mine and wardrobe tabs between their sign-in prompts and their content. The activity is laid
 * out before use so that clicks and synthetic drags reach measured views; the swipe helper drags a
 * pager to show whether it pages by touch.
 */
package fun.dada.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import fun.dada.app.R;
import fun.dada.app.common.AccessTokenStore;
import fun.dada.app.event.EventCenter;

import java.util.List;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;

/** J03: the home screen's four tabs. */
public class HomeTest extends ScreenTestBase {

    private static HomeActivity home() throws Exception {
        HomeActivity home = startHome();
        // Layout gives the views sizes, which the title clicks and the touch coordinates in swipe
        // rely on.
        laidOut(home.getWindow().getDecorView());
        return home;
    }

    private static <T extends Fragment> T page(HomeActivity home, int position) {
        return page(home.getSupportFragmentManager(), R.id.home_view_pager, position);
    }

    /** A finger dragged across the pager, towards the next page (-1) or the previous one (1). */
    private static void swipe(ViewPager pager, int direction) {
        long t = SystemClock.uptimeMillis();
        // Ten events 10 ms apart, DOWN first and UP last; x = 500 + direction·(100·step − 400), so
        // direction −1 drags from 900 to 0 (next page) and direction 1 drags from 100 to 1000
        // (previous page), both at y = 500.
        for (int step = 0; step <= 9; step++) {
            int action = step == 0 ? MotionEvent.ACTION_DOWN : step == 9 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * step, action, 500 + direction * (100 * step - 400), 500, 0));
        }
        // Queued work runs before the caller reads the current item.
        idle();
    }

    @Test
    public void aTapOnATitleShowsItsPageAndOnlyItsTitleIsAccented() throws Exception {
        HomeActivity home = home();
        List<CommonPagerTitleView> titles = find(home.mIndicator, CommonPagerTitleView.class);
        assertEquals(4, titles.size());
        // The tabs are visited out of order, so each tap moves the selection away from the one
        // before.
        for (int tab : new int[]{2, 3, 1, 0}) {
            click(titles.get(tab));
            assertEquals(tab, home.mViewPager.getCurrentItem());
            for (int other = 0; other < 4; other++) {
                TextView name = titles.get(other).findViewById(R.id.home_tab_name);
                // The chosen title takes the accent colour and all three others take gray.
                assertEquals(home.getColor(other == tab ? R.color.colorAccent : R.color.colorGray), name.getCurrentTextColor());
            }
        }
        // With tab 0 chosen, a drag toward the next page leaves the home pager on 0, so it does
        // not page by touch.
        swipe(home.mViewPager, -1);
        assertEquals(0, home.mViewPager.getCurrentItem());
    }

    @Test
    public void tabsShowTheSignInPromptOrTheContentAsTheUserSignsInAndOut() throws Exception {
        HomeActivity home = home();
        HomeFragment feeds = page(home, 0);
        MineFragment mine = page(home, 3);
        WardrobeFragment wardrobe = page(home, 2);
        assertTrue(shown(mine) instanceof NeedSignInFragment);
        assertEquals(View.VISIBLE, wardrobe.mWardrobeNeedSignInContainer.getVisibility());
        // Each drag toward the previous page moves the feeds pager by one page: to 1 while signed
        // out, then to 0 once signed in.
        swipe(feeds.mViewPager, 1);
        assertEquals(1, feeds.mViewPager.getCurrentItem());

        // Event code 0, carrying the signed-in user, announces the sign-in; the tabs react once
        // the looper is idle.
        EventBus.getDefault().post(new EventCenter(0, signInAs(newMobile())));
        idle();
        assertTrue(shown(mine) instanceof UserCenterFragment);
        assertEquals(View.GONE, wardrobe.mWardrobeNeedSignInContainer.getVisibility());
        swipe(feeds.mViewPager, 1);
        assertEquals(0, feeds.mViewPager.getCurrentItem());

        // The token store is cleared before code 1 is posted, so the tabs find no session when
        // they react to the sign-out.
        AccessTokenStore.getInstance().clear();
        EventBus.getDefault().post(new EventCenter(1));
        idle();
        assertTrue(shown(mine) instanceof NeedSignInFragment);
        assertEquals(View.VISIBLE, wardrobe.mWardrobeNeedSignInContainer.getVisibility());
    }
}
